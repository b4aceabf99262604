/*
 * Stand-in for the uni-app host SDK (not served): a script callback handed to a module method.
 */
package io.dcloud.feature.uniapp.bridge;

/**
 * Lacks the host SDK's invokeAndKeepAlive.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
