/*
 * Wraps a VodPlayerView as a uni-app component. Page props configure the player, JS methods drive
 * playback, and player callbacks are forwarded as page events whose payload sits under "detail". A
 * ControlView and a plain gesture View are built alongside the player and are moved into the
 * activity's content view for fullscreen. An OrientationEventListener reports device tilt as
 * orientationchanged events. playerState, updated by onStateChanged, drives the control bar and
 * switchPlay. release tears everything down once, guarded by isInitiated.
 */
package com.evnoza.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesture.GestureControl;
import com.aliyun.player.alivcplayerexpand.widget.VodPlayerListener;
import com.aliyun.player.alivcplayerexpand.widget.VodPlayerView;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerView extends UniComponent<VodPlayerView> implements VodPlayerListener {
   /**
    * These two maps and the current and orientation pairs below are reused for every event of
    * their kind, so each event overwrites the same keys instead of allocating new maps.
    */
   private final Map<String, Object> bufferedParams = new HashMap<>();
   private final Map<String, Object> bufferedDetail = new HashMap<>();
   private final Map<String, Object> currentParams = new HashMap<>();
   private final Map<String, Object> currentDetail = new HashMap<>();
   private final Map<String, Object> orientationParams = new HashMap<>();
   private final Map<String, Object> orientationDetail = new HashMap<>();
   /**
    * Set true at the end of initComponentHostView and false at the end of release. release is
    * reached from destroy, onActivityDestroy and JS, and this flag makes only the first call do
    * the teardown.
    */
   private boolean isInitiated = false;
   /**
    * Taken from the host view's hash code and used only in log lines, to tell player instances
    * apart.
    */
   private int playerCode = 0;
   /**
    * Used by seekTo and retry. Changing the accurate prop affects only later seeks.
    */
   private IPlayer.SeekMode seekMode = IPlayer.SeekMode.Accurate;
   /**
    * Kept so setSrc can apply it again before each prepare.
    */
   private boolean autoPlay = false;
   /**
    * The last value from onStateChanged. isPlaying, isNotPlay and isPrepared compare against it.
    */
   private int playerState = 0;
   private long videoDuration = 0L;
   /**
    * The last buffered position sent to the page. onInfo uses it to skip repeats, and release
    * resets it to 0.
    */
   private long bufferedPosition = 0L;
   /**
    * The last reported playback position, which retry seeks back to.
    */
   private long currentPosition = 0L;
   private int videoWidth = 0;
   private int videoHeight = 0;
   /**
    * Records whether enterFullscreen forced landscape, so exitFullscreen restores portrait only in
    * that case.
    */
   private boolean isLandscape = false;
   private boolean isFullscreen = false;
   private ControlView controlView = null;
   private View gestureView = null;
   private GestureControl gestureControl = null;
   private OrientationEventListener orientationEventListener = null;
   /**
    * Starts as ORIENTATION_UNKNOWN, which no mapped value equals, so the first real reading always
    * fires an event.
    */
   private int screenDirection = OrientationEventListener.ORIENTATION_UNKNOWN;

   public PlayerView(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
      super(instance, parent, basicComponentData);
   }

   @Override
   protected VodPlayerView initComponentHostView(Context context) {
      VodPlayerView hostView = new VodPlayerView(context);
      hostView.initPlayerListener(this);
      // Autoplay starts off. setSrc applies the autoplay prop before it prepares.
      hostView.setAutoPlay(false);
      hostView.setLoop(false);
      hostView.setMute(false);
      hostView.setRotateModel(IPlayer.RotateMode.ROTATE_0);
      hostView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
      hostView.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);
      hostView.enableHardwareDecoder(true);
      hostView.setDefaultBandWidth(GlobalPlayerConfig.MUTIRATE.RATE_3000.getValue());

      // Both helpers get the context from mUniSDKInstance, so they do not depend on hostView,
      // which is returned only afterwards.
      initControlView();
      initOrientation();

      isInitiated = true;
      playerCode = hostView.hashCode();
      Util.logI("init player[" + playerCode + "]");

      return hostView;
   }

   /**
    * Every new src builds a fresh UrlSource and prepares it at once. Autoplay is set before
    * prepare so the autoplay prop applies to this source.
    */
   @UniComponentProp(name = "src") public void setSrc(String value) {
      UrlSource source = new UrlSource();
      source.setUri(value);

      VodPlayerView hostView = getHostView();
      hostView.setAutoPlay(autoPlay);
      hostView.setDataSource(source);
      hostView.prepare();
   }

   @UniComponentProp(name = "accurate") public void setAccurate(boolean value) {
      seekMode = value ? IPlayer.SeekMode.Accurate : IPlayer.SeekMode.Inaccurate;
   }

   @UniComponentProp(name = "autoplay") public void setAutoPlay(boolean value) {
      autoPlay = value;
      getHostView().setAutoPlay(value);
   }

   @UniComponentProp(name = "loop") public void setLoop(boolean value) {
      getHostView().setLoop(value);
   }

   @UniComponentProp(name = "mute") public void setMute(boolean value) {
      getHostView().setMute(value);
   }

   /**
    * 90, 180 and 270 map to the matching rotation, and any other value falls back to ROTATE_0. For
    * example, 45 and -90 both give ROTATE_0.
    */
   @UniComponentProp(name = "direction") public void setDirection(int value) {
      switch (value) {
         case 90:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_90);
            break;
         case 180:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_180);
            break;
         case 270:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_270);
            break;
         default:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_0);
            break;
      }
   }

   /**
    * 1 selects aspect fill and 2 stretches to fill. Every other value, including 0, keeps aspect
    * fit.
    */
   @UniComponentProp(name = "scale") public void setScale(int value) {
      switch (value) {
         case 1:
            getHostView().setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            break;
         case 2:
            getHostView().setScaleModel(IPlayer.ScaleMode.SCALE_TO_FILL);
            break;
         default:
            getHostView().setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            break;
      }
   }

   @UniComponentProp(name = "poster") public void setPoster(String value) {
      getHostView().setPoster(value);
   }

   /**
    * Reads only entries already stored through PlayerManager.setPlayerConfig. An unknown group
    * leaves the player unchanged, so the config must be registered before this prop arrives.
    */
   @UniComponentProp(name = "group") public void setGroup(String value) {
      Config config = PlayerManager.configMap.get(value);
      if (config != null) {
         // Reads the player's current settings and writes them back, so any field skipped below
         // keeps its existing value. For example, networkTimeout 0 leaves mNetworkTimeout as it
         // was.
         PlayerConfig playerConfig = getHostView().getPlayerConfig();

         if (config.getReferer() != null) {
            playerConfig.mReferrer = config.getReferer();
         }

         if (config.getUserAgent() != null) {
            playerConfig.mUserAgent = config.getUserAgent();
         }

         if (config.getNetworkTimeout() > 0) {
            playerConfig.mNetworkTimeout = config.getNetworkTimeout();
         }

         if (config.getNetworkRetryCount() > 0) {
            playerConfig.mNetworkRetryCount = config.getNetworkRetryCount();
         }

         if (config.getHttpHeaders() != null && config.getHttpHeaders().length > 0) {
            playerConfig.setCustomHeaders(config.getHttpHeaders());
         }

         getHostView().setPlayerConfig(playerConfig);
         Util.logI("setGroup: " + value + ", " + config);
      }
   }

   @UniJSMethod public void start() {
      getHostView().start();
   }

   @UniJSMethod public void pause() {
      getHostView().pause();
   }

   @UniJSMethod public void stop() {
      getHostView().stop();
   }

   @UniJSMethod public void seekTo(long position) {
      getHostView().seekTo(position, seekMode);
   }

   /**
    * Does nothing if already fullscreen. It also does nothing, and fires no event, when no
    * Activity can be found from the context.
    */
   @UniJSMethod public void enterFullscreen(boolean isLandscape) {
      if (isFullscreen) return;

      VodPlayerView hostView = getHostView();
      Activity activity = Util.scanForActivity(mUniSDKInstance.getContext());
      if (activity != null) {
         WindowInsetsControllerCompat ctrl = WindowCompat.getInsetsController(activity.getWindow(), hostView);
         if (ctrl != null) {
            ctrl.hide(WindowInsetsCompat.Type.systemBars());
            // System bars stay hidden, and a swipe shows them only for a while.
            ctrl.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
         }

         // Moves the player, gesture view and control view into the activity's root content view.
         hostView.moveViews(activity.findViewById(android.R.id.content), gestureView, controlView);
         if (isLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         }

         this.isLandscape = isLandscape;
         this.isFullscreen = true;

         Map<String, Object> params = new HashMap<>();
         params.put("status", true);

         Map<String, Object> paramsInfo = new HashMap<>();
         paramsInfo.put("detail", params);

         fireEvent("fullscreenchanged", paramsInfo);
      }
   }

   /**
    * Reverses enterFullscreen and fires fullscreenchanged with status false. It does nothing if
    * not fullscreen.
    */
   @UniJSMethod public void exitFullscreen() {
      if (!isFullscreen) return;

      VodPlayerView hostView = getHostView();
      Activity activity = Util.scanForActivity(mUniSDKInstance.getContext());
      if (activity != null) {
         WindowInsetsControllerCompat ctrl = WindowCompat.getInsetsController(activity.getWindow(), hostView);
         if (ctrl != null) {
            ctrl.show(WindowInsetsCompat.Type.systemBars());
         }

         hostView.moveViewsToPlayer(activity.findViewById(android.R.id.content), gestureView, controlView);
         if (isLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         }

         this.isFullscreen = false;

         Map<String, Object> params = new HashMap<>();
         params.put("status", false);

         Map<String, Object> paramsInfo = new HashMap<>();
         paramsInfo.put("detail", params);

         fireEvent("fullscreenchanged", paramsInfo);
      }
   }

   /**
    * Prepares again, seeks to the last reported position and starts playback.
    */
   @UniJSMethod public void retry() {
      VodPlayerView hostView = getHostView();
      hostView.prepare();
      hostView.seekTo(currentPosition, seekMode);
      hostView.start();
   }

   /**
    * Unlike retry, it does not seek after prepare.
    */
   @UniJSMethod public void replay() {
      VodPlayerView hostView = getHostView();
      hostView.prepare();
      hostView.start();
   }

   @UniJSMethod public void reload() {
      getHostView().reload();
   }

   @UniJSMethod public void release() {
      Util.logI("release player[" + playerCode + "], isInitiated: " + isInitiated);
      if (isInitiated) {
         bufferedPosition = 0L;
         screenDirection = OrientationEventListener.ORIENTATION_UNKNOWN;
         // Runs before the view references below are set to null, so moveViewsToPlayer still
         // receives the gesture and control views.
         exitFullscreen();

         gestureControl.setOnGestureControlListener(null);
         gestureControl = null;
         gestureView = null;
         controlView.setControlListener(null);
         controlView = null;
         // Stops orientation callbacks, which would otherwise keep firing orientationchanged after
         // release.
         orientationEventListener.disable();
         orientationEventListener = null;
         getHostView().release();

         bufferedParams.clear();
         bufferedDetail.clear();
         currentParams.clear();
         currentDetail.clear();

         isInitiated = false;
      }
   }

   /**
    * Uses the same mapping as the direction prop, so a page can change rotation through a JS call
    * instead of the prop.
    */
   @UniJSMethod public void updateDirection(int value) {
      switch (value) {
         case 90:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_90);
            break;
         case 180:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_180);
            break;
         case 270:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_270);
            break;
         default:
            getHostView().setRotateModel(IPlayer.RotateMode.ROTATE_0);
            break;
      }
   }

   @Override
   public void onActivityDestroy() {
      release();
      super.onActivityDestroy();
   }

   @Override
   public void destroy() {
      release();
      super.destroy();
   }

   /**
    * State 3 marks the play button as playing. States 2 and 4 to 7 mark it as paused, and state 2
    * also reads the duration. Any other state only fires the changed event.
    */
   @Override
   public void onStateChanged(int newState) {
      playerState = newState;

      if (isPlaying()) {
         controlView.updatePlayState(true);
      } else if (isNotPlay()) {
         controlView.updatePlayState(false);

         if (isPrepared()) {
            videoDuration = getHostView().getDuration();
            controlView.setMediaDuration((int)videoDuration);
         }
      }

      Map<String, Object> params = new HashMap<>();
      params.put("state", newState);

      Map<String, Object> paramsInfo = new HashMap<>();
      paramsInfo.put("detail", params);

      fireEvent("changed", paramsInfo);
      Util.logI("player[" + playerCode + "] onStateChanged: " + newState + ", videoDuration: " + videoDuration);
   }

   @Override
   public void onPrepared() {
      // Duration is read here as well as on state 2, and both paths pass it to the control bar as
      // an int.
      videoDuration = getHostView().getDuration();
      controlView.setMediaDuration((int)videoDuration);
      fireEvent("prepared");

      Util.logI("player[" + playerCode + "] onPrepared: " + videoDuration);
   }

   @Override
   public void onCompletion() {
      fireEvent("ended");
   }

   /**
    * CurrentPosition fires current on every report. BufferedPosition fires buffered only when the
    * value differs from the last one. Other codes, AutoPlayStart included, are ignored.
    */
   @Override
   public void onInfo(InfoBean infoBean) {
      switch (infoBean.getCode()) {
         case CurrentPosition:
            currentPosition = infoBean.getExtraValue();
            controlView.setVideoPosition((int)currentPosition);

            currentDetail.put("position", currentPosition);
            currentDetail.put("duration", videoDuration);
            currentParams.put("detail", currentDetail);

            fireEvent("current", currentParams);
            break;

         case BufferedPosition:
            // Two buffered reports of 8000 in a row produce one event, because the second equals
            // bufferedPosition.
            if (infoBean.getExtraValue() == bufferedPosition) return;

            bufferedPosition = infoBean.getExtraValue();
            controlView.setVideoBufferPosition((int)bufferedPosition);

            bufferedDetail.put("position", bufferedPosition);
            bufferedDetail.put("duration", videoDuration);
            bufferedParams.put("detail", bufferedDetail);

            fireEvent("buffered", bufferedParams);
            break;

         case AutoPlayStart:
             break;
      }
   }

   /**
    * Hides the poster and forwards the error's numeric code as detail.code.
    */
   @Override
   public void onError(ErrorInfo errorInfo) {
      getHostView().showPoster(false);

      Map<String, Object> params = new HashMap<>();
      params.put("code", errorInfo.getCode().getValue());

      Map<String, Object> paramsInfo = new HashMap<>();
      paramsInfo.put("detail", params);

      fireEvent("error", paramsInfo);
   }

   @Override
   public void onLoadingBegin() {
      fireEvent("loading");
   }


   /**
    * Only percent is forwarded; netSpeed is not passed to the page.
    */
   @Override
   public void onLoadingProgress(int percent, float netSpeed) {
      Map<String, Object> params = new HashMap<>();
      params.put("percent", percent);

      Map<String, Object> paramsInfo = new HashMap<>();
      paramsInfo.put("detail", params);

      fireEvent("progress", paramsInfo);
   }

   @Override
   public void onLoadingEnd() {
      fireEvent("loadingend");
   }

   @Override
   public void onSeekComplete() {
      fireEvent("seeked");
   }

   @Override
   public void onSeiData(int type, byte[] data) {
       Util.logI("player[" + playerCode + "] onSeiData");
   }

   @Override
   public void onChangedSuccess(TrackInfo trackInfo) {
      Util.logI("player[" + playerCode + "] onChangedSuccess");
   }

   @Override
   public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
      Util.logI("player[" + playerCode + "] onChangedFail");
   }

   @Override
   public void onRenderingStart() {
      // The poster is hidden once frames render, as it is in onError.
      getHostView().showPoster(false);
      fireEvent("rendering");
   }

   /**
    * Width and height come from the first track only. An empty track list reports the previous
    * values, which start at 0.
    */
   @Override
   public void onTrackReady(MediaInfo mediaInfo) {
      List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
      if (trackInfos.size() > 0) {
         videoWidth = trackInfos.get(0).getVideoWidth();
         videoHeight = trackInfos.get(0).getVideoHeight();
      }

      Map<String, Object> params = new HashMap<>();
      params.put("width", videoWidth);
      params.put("height", videoHeight);

      Map<String, Object> paramsInfo = new HashMap<>();
      paramsInfo.put("detail", params);

      fireEvent("trackready", paramsInfo);
      Util.logI("player[" + playerCode + "] onTrackReady: " + videoWidth + " - " + videoHeight);
   }

   @Override
   public void onVideoSizeChanged(int width, int height) {
      Util.logI("player[" + playerCode + "] onVideoSizeChanged: " + width + " - " + height);
   }

   /**
    * Play button clicks and double taps go to switchPlay. A finished drag moves the bar and then
    * seeks. The screen-mode and back buttons both exit fullscreen, and a single tap goes to
    * controlView.singleTap.
    */
   private void initControlView() {
      Context context = mUniSDKInstance.getContext();
      controlView = new ControlView(context);
      controlView.setControlListener(new ControlView.ControlListener() {
         @Override
         public void onPlayStateClick() {
            switchPlay();
         }

         @Override
         public void onSeekStart(int position) {
         }

         @Override
         public void onProgressChanged(int position) {
         }

         @Override
         public void onSeekEnd(int position) {
             // Moves the bar to the drop position before the seek is issued.
             controlView.setVideoPosition(position);
             seekTo(position);
         }

         @Override
         public void onScreenModeClick() {
            exitFullscreen();
         }

         @Override
         public void onBackClick() {
             exitFullscreen();
         }
      });

      gestureView = new View(context);
      gestureControl = new GestureControl(context, gestureView);
      gestureControl.setView(gestureView);
      gestureControl.enableGesture(false);
      gestureControl.setOnGestureControlListener(new GestureControl.GestureListener() {

         @Override
         public void onSingleTap() {
            controlView.singleTap();
         }

         @Override
         public void onDoubleTap() {
             switchPlay();
         }

         @Override
         public void onHorizontalDistance(float downX, float nowX) {
         }

         @Override
         public void onLeftVerticalDistance(float downY, float nowY) {
         }

         @Override
         public void onRightVerticalDistance(float downY, float nowY) {
         }

         @Override
         public void onGestureEnd() {
         }
      });
   }

   /**
    * The listener is built on the Activity found from the context and enabled at once. release
    * disables it.
    */
   private void initOrientation() {
      Activity activity = Util.scanForActivity(mUniSDKInstance.getContext());
      orientationEventListener = new OrientationEventListener(activity) {
         @Override
         public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
               return;
            }

            // device tilt mapped to the opposite screen rotation in degrees
            int newOrientation = 0;

            // Examples: 100 maps to 270, 200 to 180 and 300 to 90. Readings of 315 to 359 match no
            // range, so they keep the starting 0.
            if ((orientation >= 0) && (orientation < 45)) {
               newOrientation = 0;
            }

            if ((orientation >= 45) && (orientation < 135)) {
               newOrientation = 270;
            }

            if ((orientation >= 135) && (orientation < 225)) {
               newOrientation = 180;
            }

            if ((orientation >= 225) && (orientation < 315)) {
               newOrientation = 90;
            }

            // Readings of 10 and then 30 both map to 0, so only the first of them fires an event.
            if (newOrientation == screenDirection) return;

            Util.logI("player[" + playerCode + "] onOrientationChanged: " + screenDirection + " -> " + newOrientation);
            screenDirection = newOrientation;
            orientationDetail.put("direction", screenDirection);
            orientationParams.put("detail", orientationDetail);
            fireEvent("orientationchanged", orientationParams);
         }
      };
      orientationEventListener.enable();
   }

   /**
    * 3 is the only state treated as playing.
    */
   private boolean isPlaying() {
      return playerState == 3;
   }

   private boolean isNotPlay() {
      return playerState == 2
              || playerState == 4
              || playerState == 5
              || playerState == 6
              || playerState == 7;
   }

   private boolean isPrepared() {
      return playerState == 2;
   }

   /**
    * Pauses when the state is 3 and starts when it is 2 or 4 to 7. Any other state, such as 0 or
    * 1, does nothing.
    */
   private void switchPlay() {
      if (isPlaying()) {
         pause();
      } else if (isNotPlay()) {
         start();
      }
   }
}
