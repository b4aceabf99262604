/*
 * Stand-in for the uni-app host SDK (not served): the base of a native module. The host creates
 * the module by its registered name and sets its page instance.
 */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Lacks the host's activity lifecycle callbacks.
 */
public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
