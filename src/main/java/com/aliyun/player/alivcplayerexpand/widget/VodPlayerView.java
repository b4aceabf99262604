/*
 * Wraps an AliPlayer in a RelativeLayout together with a render view and a poster image, and
 * forwards playback calls to the player. Construction creates the player, adds a
 * SurfaceView-backed render view and then the poster above it. A render callback hands each
 * created surface to the player and detaches it when the surface is destroyed. After release
 * clears the player, most forwarding methods do nothing or return a fallback, so release should be
 * the last call. moveViews and moveViewsToPlayer shuttle the render and poster views between this
 * layout and an outside container.
 */
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.svideo.common.utils.image.ImageLoaderImpl;

import java.lang.ref.WeakReference;

public class VodPlayerView extends RelativeLayout{

    /**
     * Chooses which kind of render view setSurfaceType builds.
     */
    public enum SurfaceType {
        TEXTURE_VIEW,
        SURFACE_VIEW,
    }

    /**
     * The render view most recently built by setSurfaceType; getRenderView and the move methods
     * act on it.
     */
    private IRenderView mIRenderView;
    private AliPlayer mAliPlayer;
    /**
     * The surface most recently handed to the player by the render callback; release clears it.
     */
    private Surface mSurface;
    private Context mContext;
    /**
     * Starts true and changes only through enableHardwareDecoder while a player exists;
     * isHardwareDecoder reports it.
     */
    private boolean mCurrentEnableHardwareDecoder = true;
    /**
     * Nulled by release, which turns setPoster and showPoster into no-ops.
     */
    private AppCompatImageView mPosterView = null;

    public VodPlayerView(Context context) {
        super(context);
        init(context);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The render view is added before the poster, so the poster is drawn over the video, because
     * later children draw on top of earlier ones.
     */
    private void init(Context context) {
        mContext = context;
        // The player is built from the application context, not from this view's context.
        mAliPlayer = AliPlayerFactory.createAliPlayer(mContext.getApplicationContext());
        setSurfaceType(SurfaceType.SURFACE_VIEW);
        mPosterView = new AppCompatImageView(getContext());
        addSubView(mPosterView);
    }

    /**
     * Registers one listener for every callback. The player is used directly here, without the
     * null check the other forwarders make, so call this before release.
     */
    public void initPlayerListener(VodPlayerListener playerListener) {
        mAliPlayer.setOnInfoListener(playerListener);
        mAliPlayer.setOnTrackReadyListener(playerListener);
        mAliPlayer.setOnErrorListener(playerListener);
        mAliPlayer.setOnSeiDataListener(playerListener);
        mAliPlayer.setOnPreparedListener(playerListener);
        mAliPlayer.setOnCompletionListener(playerListener);
        mAliPlayer.setOnTrackChangedListener(playerListener);
        mAliPlayer.setOnSeekCompleteListener(playerListener);
        mAliPlayer.setOnLoadingStatusListener(playerListener);
        mAliPlayer.setOnRenderingStartListener(playerListener);
        mAliPlayer.setOnStateChangedListener(playerListener);
        mAliPlayer.setOnVideoSizeChangedListener(playerListener);
    }

    public AliPlayer getAliPlayer() {
        return mAliPlayer;
    }

    public void setSurfaceType(SurfaceType type) {
        // TEXTURE_VIEW is honored only on API 14 and above; any other case gets a SurfaceView.
        if (type == SurfaceType.TEXTURE_VIEW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mIRenderView = new TextureRenderView(mContext);
        } else {
            mIRenderView = new SurfaceRenderView(mContext);
        }
        // The callback binds each new surface to the player and unbinds it when the surface is
        // destroyed.
        mIRenderView.addRenderCallback(new MyRenderViewCallback(this));
        // Added with addView's default layout params; the poster instead goes through addSubView
        // with MATCH_PARENT.
        addView(mIRenderView.getView());
    }

    public void setDataSource(UrlSource formatVideoSource) {
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(formatVideoSource);
        }

    }

    /**
     * 设置静音
     * @param muted
     */
    public void setMute(boolean muted) {
        if (mAliPlayer != null) {
            mAliPlayer.setMute(muted);
        }
    }

    public float getVolume() {
        if (mAliPlayer != null) {
            return mAliPlayer.getVolume();
        }
        // Reports 0 once release has cleared the player.
        return 0;
    }
    /**
     * 设置音量
     * @param volume
     */
    public void setVolume(float volume) {
        if (mAliPlayer != null) {
            mAliPlayer.setVolume(volume);
        }
    }

    /**
     * 设置自动播放
     * @param autoPlay
     */
    public void setAutoPlay(boolean autoPlay) {
        if (mAliPlayer != null) {
            mAliPlayer.setAutoPlay(autoPlay);
        }
    }

    /**
     * 设置播放速度
     * @param speed
     */
    public void setSpeed(float speed) {
        if (mAliPlayer != null) {
            mAliPlayer.setSpeed(speed);
        }
    }

    /**
     * 是否循环播放
     * @return
     */
    public boolean isLoop() {
        boolean loop = false;
        if (mAliPlayer != null) {
            loop = mAliPlayer.isLoop();
        }
        return  loop;
    }

    /**
     * 设置循环播放
     * @param loop
     */
    public void setLoop(boolean loop) {
        if (mAliPlayer != null) {
            mAliPlayer.setLoop(loop);
        }
    }

    public void stop() {
        if (mAliPlayer != null) {
            mAliPlayer.stop();
        }
    }

    public void prepare() {
        if (mAliPlayer != null) {
            mAliPlayer.prepare();
        }

    }

    public void pause() {
        if (mAliPlayer != null) {
            mAliPlayer.pause();
        }
    }

    public void start() {
        if (mAliPlayer != null) {
            mAliPlayer.start();
        }
    }

    public void reload() {
        if (mAliPlayer != null) {
            mAliPlayer.reload();
        }
    }

    /**
     * 获取总时长
     * @return
     */
    public long getDuration() {
        // Stays 0 when the player has been released.
        long duration = 0;
        if (mAliPlayer != null) {
            duration = mAliPlayer.getDuration();
        }
        return duration;
    }

    public TrackInfo currentTrack(TrackInfo.Type type) {
        TrackInfo trackInfo = null;
        if (mAliPlayer != null) {
            trackInfo = mAliPlayer.currentTrack(type);
        }
        return trackInfo;
    }

    @Deprecated
    public TrackInfo currentTrack(int index) {
        TrackInfo trackInfo = null;
        if (mAliPlayer != null) {
            trackInfo = mAliPlayer.currentTrack(index);
        }
        return trackInfo;
    }

    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        if (mAliPlayer != null) {
            mAliPlayer.seekTo(position, seekMode);
        }

    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        if (mAliPlayer != null) {
            mAliPlayer.setCacheConfig(cacheConfig);
        }
    }

    public PlayerConfig getPlayerConfig() {
        PlayerConfig playerConfig = null;
        if (mAliPlayer != null) {
            playerConfig = mAliPlayer.getConfig();
        }
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        if (mAliPlayer != null) {
            mAliPlayer.setConfig(playerConfig);
        }
    }

    public IPlayer.ScaleMode getScaleModel() {
        // SCALE_ASPECT_FIT is the fallback reported after release.
        IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
        if (mAliPlayer != null) {
            scaleMode = mAliPlayer.getScaleMode();
        }
        return scaleMode;
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        if (mAliPlayer != null) {
            mAliPlayer.setScaleMode(scaleMode);
        }
    }

    public IPlayer.RotateMode getRotateModel() {
        if (mAliPlayer != null) {
            return mAliPlayer.getRotateMode();
        }
        // Falls back to ROTATE_0 when there is no player.
        return IPlayer.RotateMode.ROTATE_0;
    }

    public void setRotateModel(IPlayer.RotateMode rotateMode) {
        if (mAliPlayer != null) {
            mAliPlayer.setRotateMode(rotateMode);
        }
    }

    public IPlayer.MirrorMode getMirrorMode() {
        if (mAliPlayer != null) {
            return mAliPlayer.getMirrorMode();
        }
        // Falls back to MIRROR_MODE_NONE when there is no player.
        return IPlayer.MirrorMode.MIRROR_MODE_NONE;
    }

    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        if (mAliPlayer != null) {
            mAliPlayer.setMirrorMode(mirrorMode);
        }
    }

    public MediaInfo getMediaInfo() {
        if (mAliPlayer != null) {
            return mAliPlayer.getMediaInfo();
        }
        // Callers get null after release.
        return null;
    }

    /**
     * 开启或关闭硬解
     * @param enable
     */
    public void enableHardwareDecoder(boolean enable) {
        if (mAliPlayer != null) {
            // The flag is updated only while a player exists, so after release isHardwareDecoder
            // keeps its last value.
            mCurrentEnableHardwareDecoder = enable;
            mAliPlayer.enableHardwareDecoder(enable);
        }
    }

    public void setDefaultBandWidth(int bitrate) {
        if (mAliPlayer != null) {
            mAliPlayer.setDefaultBandWidth(bitrate);
        }
    }

    public boolean isHardwareDecoder() {
        return mCurrentEnableHardwareDecoder;
    }

    /**
     * Stops playback, detaches the surface and releases the player before dropping the reference.
     * A second call skips the player block and only re-nulls the fields.
     */
    public void release() {
        if (mAliPlayer != null) {
            stop();
            mAliPlayer.setSurface(null);
            mAliPlayer.release();
            mAliPlayer = null;
        }
        mSurface = null;
        mPosterView = null;
    }

    private void addSubView(View renderView) {
        // Fills the whole layout, so the poster covers the render view exactly.
        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        addView(renderView, params);
    }

    public void setPoster(String url) {

        // An empty or null url, or a call after release, leaves the poster unchanged.
        if (mPosterView != null && !TextUtils.isEmpty(url)) {
            new ImageLoaderImpl().loadImage(mContext, url).into(mPosterView);
            mPosterView.setVisibility(VISIBLE);
        }
    }

    public void showPoster(boolean isShown) {
        if (mPosterView != null) {
            // GONE rather than INVISIBLE, so a hidden poster takes no layout space.
            mPosterView.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }

    public View getRenderView() {
        return mIRenderView.getView();
    }

    public View getPosterView() {
        return mPosterView;
    }

    /**
     * 把renderView和posterView移动到容器中
     * @param viewContainer 目标容器
     * @param controlMask 控制view
     */
    public void moveViews(ViewGroup viewContainer, View controlMask, View gestureMask) {
        // The views are appended in order: video, poster, control mask, gesture mask. The gesture
        // mask therefore ends up on top. Both masks must have no parent yet, because
        // ViewGroup.addView throws IllegalStateException for a child that already has one.
        removeView(mIRenderView.getView());
        removeView(mPosterView);
        viewContainer.addView(mIRenderView.getView());
        viewContainer.addView(mPosterView);
        viewContainer.addView(controlMask);
        viewContainer.addView(gestureMask);
    }

    /**
     * 把renderView和posterView加回到播放器中
     * @param viewContainer 当前所在的容器
     * @param controlMask 控制view
     */
    public void moveViewsToPlayer(ViewGroup viewContainer, View controlMask, View gestureMask) {
        // The masks are removed from the container but are not added back here. Adding the render
        // view before the poster keeps the poster above the video, as in init.
        viewContainer.removeView(mIRenderView.getView());
        viewContainer.removeView(mPosterView);
        viewContainer.removeView(controlMask);
        viewContainer.removeView(gestureMask);
        addView(mIRenderView.getView());
        addView(mPosterView);
    }

    /**
     * Holds the player view only weakly, so the render view's callback does not keep it alive.
     * Every method checks both the view and its player, so callbacks that arrive after collection
     * or release do nothing.
     */
    private static class MyRenderViewCallback implements IRenderView.IRenderCallback {
        private WeakReference<VodPlayerView> viewRef;
        private MyRenderViewCallback(VodPlayerView playerView) {
            viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onSurfaceCreate(Surface surface) {
            VodPlayerView playerView = viewRef.get();
            if (playerView != null && playerView.mAliPlayer != null) {
                // The surface is stored and then handed to the player so video frames are drawn
                // onto it.
                playerView.mSurface = surface;
                playerView.mAliPlayer.setSurface(surface);
            }

        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            VodPlayerView playerView = viewRef.get();
            if (playerView != null && playerView.mAliPlayer != null) {
                // Only tells the player that the surface changed; the width and height themselves
                // are not passed on.
                playerView.mAliPlayer.surfaceChanged();
            }
        }

        @Override
        public void onSurfaceDestroyed() {
            VodPlayerView playerView = viewRef.get();
            if (playerView != null && playerView.mAliPlayer != null) {
                // Detaches the destroyed surface from the player; mSurface still holds the old
                // reference.
                playerView.mAliPlayer.setSurface(null);
            }
        }
    }
}
