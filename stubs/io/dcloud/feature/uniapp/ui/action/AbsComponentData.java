/*
 * Stand-in for the uni-app host SDK (not served): the page's data for one component.
 */
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
