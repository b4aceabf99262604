/*
 * Stand-in for the Aliyun player SDK's native player (a renderer, not rebuilt): it decodes and
 * draws nothing. It keeps every value set on it, opens the source on prepare() to tell a readable
 * one from a broken one, and, like the real player, reports its events later on the main looper,
 * never inside the call, and none after release().
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AliPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IPlayer.OnInfoListener mOnInfoListener;
    private IPlayer.OnTrackReadyListener mOnTrackReadyListener;
    private IPlayer.OnErrorListener mOnErrorListener;
    private IPlayer.OnSeiDataListener mOnSeiDataListener;
    private IPlayer.OnPreparedListener mOnPreparedListener;
    /**
     * This listener is never called here, as nothing plays to an end; the SDK calls it when
     * playback finishes.
     */
    private IPlayer.OnCompletionListener mOnCompletionListener;
    private IPlayer.OnTrackChangedListener mOnTrackChangedListener;
    private IPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IPlayer.OnLoadingStatusListener mOnLoadingStatusListener;
    private IPlayer.OnRenderingStartListener mOnRenderingStartListener;
    private IPlayer.OnStateChangedListener mOnStateChangedListener;
    /**
     * This listener is never called here, unlike the SDK, which reports the video's size once it
     * knows it.
     */
    private IPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private UrlSource mSource;
    private MediaInfo mMediaInfo;
    private PlayerConfig mConfig = new PlayerConfig();
    private CacheConfig mCacheConfig;
    private Surface mSurface;
    private boolean mMute, mAutoPlay, mLoop, mHardwareDecoder = true, mRendered, mReleased;
    private float mVolume = 1f, mSpeed = 1f;
    private int mDefaultBandWidth;
    private IPlayer.ScaleMode mScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    private IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;

    public void setOnInfoListener(IPlayer.OnInfoListener l) { mOnInfoListener = l; }
    public void setOnTrackReadyListener(IPlayer.OnTrackReadyListener l) { mOnTrackReadyListener = l; }
    public void setOnErrorListener(IPlayer.OnErrorListener l) { mOnErrorListener = l; }
    public void setOnSeiDataListener(IPlayer.OnSeiDataListener l) { mOnSeiDataListener = l; }
    public void setOnPreparedListener(IPlayer.OnPreparedListener l) { mOnPreparedListener = l; }
    public void setOnCompletionListener(IPlayer.OnCompletionListener l) { mOnCompletionListener = l; }
    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener l) { mOnTrackChangedListener = l; }
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) { mOnSeekCompleteListener = l; }
    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener l) { mOnLoadingStatusListener = l; }
    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener l) { mOnRenderingStartListener = l; }
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener l) { mOnStateChangedListener = l; }
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener l) { mOnVideoSizeChangedListener = l; }

    public void setDataSource(UrlSource source) { mSource = source; }
    public void setMute(boolean mute) { mMute = mute; }
    public boolean isMute() { return mMute; }
    public float getVolume() { return mVolume; }
    public void setVolume(float volume) { mVolume = volume; }
    public void setAutoPlay(boolean autoPlay) { mAutoPlay = autoPlay; }
    public void setSpeed(float speed) { mSpeed = speed; }
    public boolean isLoop() { return mLoop; }
    public void setLoop(boolean loop) { mLoop = loop; }
    public void setCacheConfig(CacheConfig cacheConfig) { mCacheConfig = cacheConfig; }
    public PlayerConfig getConfig() { return mConfig; }
    public void setConfig(PlayerConfig config) { mConfig = config; }
    public IPlayer.ScaleMode getScaleMode() { return mScaleMode; }
    public void setScaleMode(IPlayer.ScaleMode mode) { mScaleMode = mode; }
    public IPlayer.RotateMode getRotateMode() { return mRotateMode; }
    public void setRotateMode(IPlayer.RotateMode mode) { mRotateMode = mode; }
    public IPlayer.MirrorMode getMirrorMode() { return mMirrorMode; }
    public void setMirrorMode(IPlayer.MirrorMode mode) { mMirrorMode = mode; }
    public MediaInfo getMediaInfo() { return mMediaInfo; }
    public void enableHardwareDecoder(boolean enable) { mHardwareDecoder = enable; }
    public void setDefaultBandWidth(int bandWidth) { mDefaultBandWidth = bandWidth; }
    public void setSurface(Surface surface) { mSurface = surface; }

    /** Nothing is drawn, so a new surface size changes nothing. */
    public void surfaceChanged() {
    }

    /** Nothing is decoded, so the length is unknown. */
    public long getDuration() {
        return 0;
    }

    /** Nothing is decoded, so there is no track. */
    public TrackInfo currentTrack(TrackInfo.Type type) {
        return null;
    }

    public TrackInfo currentTrack(int index) {
        return null;
    }

    /**
     * Opens the source here, then reports loading, prepared, the tracks and state 2, and starts
     * when autoplay is on; a source that can't be read gives state 7 and an error. Events still
     * queued from an earlier source are dropped.
     */
    public void prepare() {
        mHandler.removeCallbacksAndMessages(null);
        // The source is read on the calling thread, so prepare() can block for up to the config's
        // timeout times one more than its retry count. The SDK's prepare() returns at once and
        // opens the source in the background.
        boolean readable = mSource != null && canRead(mSource.getUri());
        mRendered = false;
        post(() -> {
            if (!readable) {
                mOnStateChangedListener.onStateChanged(7);
                mOnErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_SOURCE_UNREADABLE));
                return;
            }
            mOnLoadingStatusListener.onLoadingBegin();
            mOnLoadingStatusListener.onLoadingEnd();
            mMediaInfo = new MediaInfo();
            mOnPreparedListener.onPrepared();
            mOnTrackReadyListener.onTrackReady(mMediaInfo);
            mOnStateChangedListener.onStateChanged(2);
            if (mAutoPlay) {
                start();
            }
        });
    }

    public void reload() {
        prepare();
    }

    public void start() {
        boolean firstFrame = mSurface != null && !mRendered;
        mRendered |= firstFrame;
        post(() -> {
            mOnStateChangedListener.onStateChanged(3);
            if (firstFrame) {
                mOnRenderingStartListener.onRenderingStart();
            }
        });
    }

    public void pause() {
        post(() -> mOnStateChangedListener.onStateChanged(4));
    }

    public void stop() {
        post(() -> mOnStateChangedListener.onStateChanged(5));
    }

    /**
     * seekMode is ignored here, while in the SDK accurate and inaccurate seeks differ in where
     * they land.
     */
    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        post(() -> {
            mOnInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            mOnSeekCompleteListener.onSeekComplete();
        });
    }

    public void release() {
        // This only stops queued and later events; nothing is freed and setters still work. The
        // SDK's release() frees the player for good.
        mReleased = true;
    }

    private void post(Runnable event) {
        mHandler.post(() -> {
            if (!mReleased) {
                event.run();
            }
        });
    }

    /**
     * Reads the first byte of a URL or file path, with the config's timeout, referrer, user agent
     * and headers, trying again as many times as the config's retry count allows.
     */
    private boolean canRead(String uri) {
        for (int attempt = 0; uri != null && attempt <= mConfig.mNetworkRetryCount; attempt++) {
            try {
                URLConnection connection = (uri.contains("://") ? new URL(uri) : new File(uri).toURI().toURL()).openConnection();
                connection.setConnectTimeout(mConfig.mNetworkTimeout);
                connection.setReadTimeout(mConfig.mNetworkTimeout);
                if (mConfig.mReferrer != null) connection.setRequestProperty("Referer", mConfig.mReferrer);
                if (mConfig.mUserAgent != null) connection.setRequestProperty("User-Agent", mConfig.mUserAgent);
                for (String header : mConfig.getCustomHeaders()) {
                    String[] nameValue = header.split(":", 2);
                    if (nameValue.length == 2) connection.setRequestProperty(nameValue[0].trim(), nameValue[1].trim());
                }
                try (InputStream in = connection.getInputStream()) {
                    in.read();
                    return true;
                }
            } catch (IOException | IllegalArgumentException e) {
                // tried again below while the retry count allows
            }
        }
        return false;
    }
}
