/*
 * Stand-in for the Aliyun player SDK (not served): the network settings the player opens its
 * source with.
 */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public String mReferrer;
    public String mUserAgent;
    /** Milliseconds. */
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    private String[] mCustomHeaders = new String[0];

    /** Each header as "Name: value". */
    public void setCustomHeaders(String[] headers) {
        mCustomHeaders = headers;
    }

    public String[] getCustomHeaders() {
        return mCustomHeaders;
    }
}
