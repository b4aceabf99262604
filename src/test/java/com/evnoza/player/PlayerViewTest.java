/*
 * Exercises the evnoza-player component under Robolectric, together with AliPlayer and an emulated
 * accelerometer. setUp builds a host around a live activity, records every event the component
 * sends as text, and then creates the component. Each test calls the component's setters and
 * methods and drains the record with events(). AliPlayer posts all its callbacks to the main
 * looper, so nothing reaches the record until events() idles that looper. Calls made between two
 * drains are therefore reported together, in posting order. Fullscreen tests look for the moved
 * views under the activity's content view.
 */
package com.evnoza.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.widget.VodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;

import host.UniHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {
    /**
     * Each event is stored as its type alone, or as its type, a space and the text of its detail
     * map, such as "changed {state=2}"; only events() empties it.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private UniHost host;
    private PlayerView player;
    private SensorManager sensors;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so it has the content view
        // that fullscreen moves views into.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sensors = activity.getSystemService(SensorManager.class);
        // Robolectric's sensor manager starts with no sensors, so without this getDefaultSensor in
        // tilt() would find none and no reading could be sent.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        host = new UniHost(activity);
        // The listener is registered before the component is created, so nothing fired during
        // creation is lost.
        host.instance.setEventListener((component, type, data) -> events.add(data == null ? type : type + " " + data.get("detail")));
        player = (PlayerView) host.createComponent("evnoza-player");
    }

    private List<String> events() {
        // This runs every task due on the main looper, including ones posted while it runs. With
        // autoplay, AliPlayer's posted prepare step calls start(), which posts state 3, and that
        // event still lands in the same drain. Copying the list before clearing it returns only
        // what arrived since the previous call.
        ShadowLooper.idleMainLooper();
        List<String> fired = new ArrayList<>(events);
        events.clear();
        return fired;
    }

    private AliPlayer aliPlayer() {
        // This is null once the component has been released, as the release test asserts.
        return player.getHostView().getAliPlayer();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private ControlView controlView() {
        // In fullscreen the ControlView sits directly under the content view, so only that view's
        // children are searched; finding none fails the test.
        for (int i = 0; i < content().getChildCount(); i++) {
            if (content().getChildAt(i) instanceof ControlView) return (ControlView) content().getChildAt(i);
        }
        throw new AssertionError("no control view on screen");
    }

    @Test
    public void srcPreparesAndWaitsWithoutAutoplay() {
        // AliPlayer opens a path without "://" as a file, so the test needs a readable file under
        // this name in the working directory. The events follow AliPlayer's prepare step in order,
        // the track size reads 0 by 0 as nothing is decoded, and the list stops at state 2 because
        // autoplay is off.
        player.setSrc("pom.xml");
        assertEquals(Arrays.asList("loading", "loadingend", "prepared", "trackready {width=0, height=0}", "changed {state=2}"), events());
    }

    @Test
    public void srcStartsWithAutoplay() {
        player.setAutoPlay(true);
        player.setSrc("pom.xml");
        List<String> fired = events();
        // Only the last event is checked: state 3 follows state 2 because AliPlayer's prepare step
        // calls start() when autoplay is on.
        assertEquals("changed {state=3}", fired.get(fired.size() - 1));
    }

    @Test
    public void unreadableSrcReportsTheErrorAndHidesThePoster() {
        player.setPoster("http://127.0.0.1:9/poster.png");
        // The poster shows as soon as it is set, before any image could have loaded.
        assertEquals(View.VISIBLE, player.getHostView().getPosterView().getVisibility());
        // The file is missing, so AliPlayer's canRead fails on every attempt the config's retry
        // count allows, then reports state 7 followed by error code 1.
        player.setSrc("no-such-video.mp4");
        assertEquals(Arrays.asList("changed {state=7}", "error {code=1}"), events());
        assertEquals(View.GONE, player.getHostView().getPosterView().getVisibility());
    }

    @Test
    public void firstFrameOnASurfaceHidesThePoster() {
        VodPlayerView hostView = player.getHostView();
        // TEXTURE_VIEW makes the render view a TextureView; the test then calls that view's
        // surface listener directly, in place of the system, so the player gets a surface.
        hostView.setSurfaceType(VodPlayerView.SurfaceType.TEXTURE_VIEW);
        TextureView.SurfaceTextureListener surfaces = ((TextureView) hostView.getRenderView()).getSurfaceTextureListener();
        SurfaceTexture texture = new SurfaceTexture(false);
        surfaces.onSurfaceTextureAvailable(texture, 640, 360);
        // The poster is shown by hand after the surface exists, so the hiding checked below can
        // only come from the first frame.
        hostView.showPoster(true);
        // AliPlayer reports rendering on the first start() after it has a surface, and it marks
        // that frame as drawn. The second start() below therefore gives state 3 alone.
        player.start();
        assertEquals(Arrays.asList("changed {state=3}", "rendering"), events());
        assertEquals(View.GONE, hostView.getPosterView().getVisibility());
        player.start();
        assertEquals(Arrays.asList("changed {state=3}"), events());
        surfaces.onSurfaceTextureDestroyed(texture);
    }

    @Test
    public void propsReachThePlayer() {
        // AliPlayer keeps every value set on it, so reading a value back shows what the component
        // passed down.
        player.setLoop(true);
        player.setMute(true);
        assertTrue(aliPlayer().isLoop());
        assertTrue(aliPlayer().isMute());
        // Degrees map to rotations: 90, 180 and 270 map straight across, and 360 wraps round to
        // ROTATE_0.
        int[] directions = {90, 180, 270, 360};
        IPlayer.RotateMode[] rotations = {IPlayer.RotateMode.ROTATE_90, IPlayer.RotateMode.ROTATE_180, IPlayer.RotateMode.ROTATE_270, IPlayer.RotateMode.ROTATE_0};
        for (int i = 0; i < directions.length; i++) {
            player.setDirection(directions[i]);
            assertEquals(rotations[i], aliPlayer().getRotateMode());
        }
        int[] scales = {1, 2, 5};
        IPlayer.ScaleMode[] modes = {IPlayer.ScaleMode.SCALE_ASPECT_FILL, IPlayer.ScaleMode.SCALE_TO_FILL, IPlayer.ScaleMode.SCALE_ASPECT_FIT};
        for (int i = 0; i < scales.length; i++) {
            player.setScale(scales[i]);
            assertEquals(modes[i], aliPlayer().getScaleMode());
        }
    }

    @Test
    public void groupConfigReachesThePlayerAndKeepsUnsetValues() throws Exception {
        // The manager module stores a config for group "vod" only. It gives a referer, a timeout
        // and one header, but no user agent and no retry count.
        host.call(host.createModule("evnoza-player-manager"), "setPlayerConfig",
                JSON.parseArray("[{\"group\":\"vod\",\"referer\":\"https://a.test/\",\"networkTimeout\":3000,\"httpHeaders\":[\"X-Token: 1\"]}]"), null);
        // A group with no stored config leaves the player's referrer at its null default.
        player.setGroup("other");
        assertEquals(null, aliPlayer().getConfig().mReferrer);
        player.setGroup("vod");
        PlayerConfig config = aliPlayer().getConfig();
        assertEquals("https://a.test/", config.mReferrer);
        // Keys absent from the JSON keep their defaults: the user agent stays null and the retry
        // count equals that of a fresh PlayerConfig, so only the given keys change.
        assertEquals(null, config.mUserAgent);
        assertEquals(3000, config.mNetworkTimeout);
        assertEquals(new PlayerConfig().mNetworkRetryCount, config.mNetworkRetryCount);
        assertEquals("X-Token: 1", config.getCustomHeaders()[0]);
    }

    @Test
    public void startPauseAndSeekAreReported() {
        // Each call posts its own events, so all three land in order in one drain: state 3, state
        // 4, then AliPlayer's seek step, which is a position info of 1500 followed by seek
        // complete. The duration of 0 matches AliPlayer, whose getDuration always returns 0.
        player.start();
        player.pause();
        player.seekTo(1500);
        assertEquals(Arrays.asList("changed {state=3}", "changed {state=4}", "current {duration=0, position=1500}", "seeked"), events());
    }

    @Test
    public void fullscreenMovesTheViewsAndTurnsTheScreen() {
        // Entering twice checks that the second call is silent: only one fullscreenchanged event
        // is expected.
        player.enterFullscreen(true);
        player.enterFullscreen(true);
        assertSame(content(), player.getHostView().getRenderView().getParent());
        assertSame(content(), controlView().getParent());
        // With true, the component is expected to request landscape on entry and portrait on exit.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(Arrays.asList("fullscreenchanged {status=true}"), events());

        player.exitFullscreen();
        // A second exit is likewise expected to fire no event.
        player.exitFullscreen();
        assertSame(player.getHostView(), player.getHostView().getRenderView().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(Arrays.asList("fullscreenchanged {status=false}"), events());

        // With false and an unspecified orientation beforehand, entering and leaving fullscreen
        // must leave the requested orientation as it was.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        player.enterFullscreen(false);
        player.exitFullscreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void controlViewDrivesThePlayer() {
        // A readable source is prepared first; the drain below drops its events and the fullscreen
        // change, so the clicks are checked alone.
        player.setSrc("pom.xml");
        player.enterFullscreen(true);
        events();
        ControlView controls = controlView();
        // The control bar is child 1 of the ControlView, with the play button at index 0 and the
        // seek bar at index 2; child 0 is the button that leaves fullscreen.
        Button play = (Button) ((ViewGroup) controls.getChildAt(1)).getChildAt(0);
        // The play button toggles: the first click starts playback (state 3) and relabels the
        // button "Pause", and the second click pauses (state 4).
        play.performClick();
        assertEquals(Arrays.asList("changed {state=3}"), events());
        assertEquals("Pause", play.getText().toString());
        play.performClick();
        assertEquals(Arrays.asList("changed {state=4}"), events());

        // This gives the control view a 60000 ms length, so a seek to 30000 lands midway.
        controls.setMediaDuration(60000);
        SeekBar seekBar = (SeekBar) ((ViewGroup) controls.getChildAt(1)).getChildAt(2);
        // setProgress alone is not a drag, so the start and stop of tracking are sent through the
        // bar's own listener around it, as a touch would send them.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30000);
        drag.onStopTrackingTouch(seekBar);
        // Ending the drag seeks to the bar's progress, 30000, which AliPlayer echoes as the
        // position before seek complete.
        assertEquals(Arrays.asList("current {duration=0, position=30000}", "seeked"), events());

        controls.getChildAt(0).performClick();
        assertEquals(Arrays.asList("fullscreenchanged {status=false}"), events());
    }

    /** Sends the accelerometer reading of a device tilted by the given degrees. */
    private void tilt(int degrees) {
        // These values form a gravity vector turned by the given degrees in the x-y plane: 0 gives
        // (0, 1) and 90 gives (-1, 0). Its length is 1 rather than gravity's 9.81.
        float x = (float) -Math.sin(Math.toRadians(degrees));
        float y = (float) Math.cos(Math.toRadians(degrees));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, y, 0}).build());
    }

    @Test
    public void orientationIsReportedOncePerBand() {
        // Traced through the expected events: 10 reports 0 and 100 reports 270. 120 falls in the
        // same band as 100 and reports nothing. 200 reports 180, 300 reports 90 and 330 reports 0
        // again, giving five events for six readings.
        int[] tilts = {10, 100, 120, 200, 300, 330};
        for (int degrees : tilts) {
            tilt(degrees);
        }
        assertEquals(Arrays.asList("orientationchanged {direction=0}", "orientationchanged {direction=270}",
                "orientationchanged {direction=180}", "orientationchanged {direction=90}", "orientationchanged {direction=0}"), events());
    }

    @Test
    public void releaseStopsEverythingAndDestroyAfterItDoesNothing() {
        // Entering fullscreen and a first start are drained first, so that only what release does
        // is checked next.
        player.enterFullscreen(true);
        player.start();
        events();
        // This start's state 3 is queued but not yet run when release comes. AliPlayer drops every
        // queued event after release(), so that state never appears.
        player.start();
        player.release();
        assertEquals(Arrays.asList("fullscreenchanged {status=false}"), events());
        assertEquals(null, aliPlayer());
        // No sensor listener stays registered, so the tilt below reaches nothing, and destroy
        // after release adds no event.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        tilt(100);
        player.destroy();
        assertEquals(Arrays.asList(), events());
    }
}
