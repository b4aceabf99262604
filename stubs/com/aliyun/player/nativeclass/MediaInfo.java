/*
 * Stand-in for the Aliyun player SDK (not served): what the player found in a source. The stand-in
 * decodes nothing, so it lists no tracks.
 */
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> mTrackInfos = new ArrayList<>();

    public List<TrackInfo> getTrackInfos() {
        return mTrackInfos;
    }
}
