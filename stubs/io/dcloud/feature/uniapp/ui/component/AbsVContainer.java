/*
 * Stand-in for the uni-app host SDK (not served): the container component a component sits in.
 */
package io.dcloud.feature.uniapp.ui.component;

public class AbsVContainer {
}
