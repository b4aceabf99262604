/*
 * Stand-in for the Aliyun player SDK (not served): the player's callbacks and modes.
 */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

public interface IPlayer {
    enum SeekMode { Accurate, Inaccurate }

    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    enum RotateMode { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }

    /**
     * Only MIRROR_MODE_NONE exists here; the SDK also has horizontal and vertical mirroring.
     */
    enum MirrorMode { MIRROR_MODE_NONE }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnTrackReadyListener { void onTrackReady(MediaInfo mediaInfo); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnSeiDataListener { void onSeiData(int type, byte[] data); }

    interface OnPreparedListener { void onPrepared(); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnRenderingStartListener { void onRenderingStart(); }

    /** States: 2 prepared, 3 started, 4 paused, 5 stopped, 7 error. */
    interface OnStateChangedListener { void onStateChanged(int newState); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height); }
}
