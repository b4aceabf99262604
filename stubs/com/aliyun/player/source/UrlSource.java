/*
 * Stand-in for the Aliyun player SDK (not served): a source given by URL or file path.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String mUri;

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
