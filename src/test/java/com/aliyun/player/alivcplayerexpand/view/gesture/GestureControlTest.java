/*
 * Drives GestureControl with synthetic touches on a 400 by 200 view and checks the order of the
 * callbacks it reports. The sequence is a lone tap, a double tap, a horizontal drag and a vertical
 * drag on the right half, with each drag followed by an end callback. Once gestures are disabled,
 * nothing is reported.
 */
package com.aliyun.player.alivcplayerexpand.view.gesture;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GestureControlTest {
    /**
     * Callbacks append here in arrival order, so the assertions check ordering as well as content.
     */
    private final List<String> gestures = new ArrayList<>();
    private View view;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant with metaState 0; the gaps between taps
        // come from the idleMainLooper calls that advance the simulated clock.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void tapsAndDragsAreReportedOnlyWhileEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new View(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 200));
        GestureControl control = new GestureControl(activity, view);
        control.setOnGestureControlListener(new GestureControl.GestureListener() {
            public void onSingleTap() { gestures.add("tap"); }
            public void onDoubleTap() { gestures.add("double"); }
            public void onHorizontalDistance(float down, float now) { gestures.add("h " + down + ">" + now); }
            public void onLeftVerticalDistance(float down, float now) { gestures.add("left " + down + ">" + now); }
            public void onRightVerticalDistance(float down, float now) { gestures.add("right " + down + ">" + now); }
            public void onGestureEnd() { gestures.add("end"); }
        });

        tap(10, 10);
        // A full second passes, so the pending single tap is delivered as "tap".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(10, 10);
        // Only 100 ms separate these two taps, so together they report one "double" and no single
        // tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(10, 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Moving 100 right and 10 down is mostly horizontal, reported with the down and current x
        // values.
        touch(MotionEvent.ACTION_MOVE, 200, 110);
        touch(MotionEvent.ACTION_UP, 200, 110);
        touch(MotionEvent.ACTION_DOWN, 300, 20);
        // Starting at x 300 on a 400-wide view and moving mostly down, this drag counts as the
        // right side and reports y values.
        touch(MotionEvent.ACTION_MOVE, 305, 150);
        touch(MotionEvent.ACTION_UP, 305, 150);
        assertEquals(Arrays.asList("tap", "double", "h 100.0>200.0", "end", "right 20.0>150.0", "end"), gestures);

        gestures.clear();
        control.enableGesture(false);
        tap(10, 10);
        // Even after the single-tap delay has passed, nothing is recorded while gestures are
        // disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(), gestures);
    }
}
