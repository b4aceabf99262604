/*
 * Stand-in for the Aliyun player SDK (not served): one track of a source.
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO }

    /**
     * Nothing ever sets these fields in this stub, so both getters always give 0, unlike the SDK,
     * whose tracks carry the video's size.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }
}
