/*
 * Feeds a view's touches to a GestureDetector and passes what it finds to GestureListener. setView
 * installs the touch listener, which does nothing while disabled and ends a drag on up or cancel.
 * mDrag is set by a drag's first scroll and kept until that end, so a drag never switches kind
 * midway.
 */
package com.aliyun.player.alivcplayerexpand.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a view into single taps, double taps and drags while gestures are enabled. A
 * drag is horizontal or vertical by its first move; a vertical drag is reported for the half of
 * the view where it began. Each distance is reported as the start and current coordinate.
 */
public class GestureControl {
    /**
     * Kinds of drag, fixed for the rest of a gesture once chosen.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_HORIZONTAL = 1;
    private static final int DRAG_LEFT_VERTICAL = 2;
    private static final int DRAG_RIGHT_VERTICAL = 3;

    private final GestureDetector mGestureDetector;
    private GestureListener mGestureListener;
    private View mView;
    private boolean mEnabled = true;
    private int mDrag = DRAG_NONE;

    public GestureControl(Context context, View view) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes the touch listener return true, so the view receives the
                // moves and the up that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so a double tap never also gives a
                // single tap.
                if (mGestureListener != null) mGestureListener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) mGestureListener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // Without a listener the scroll is not handled and no kind is chosen.
                if (down == null || mGestureListener == null) return false;
                if (mDrag == DRAG_NONE) {
                    // Compares the whole distance from the down: from (100, 100) to (130, 110) is
                    // 30 across and 10 down, so horizontal; a tie counts as vertical.
                    if (Math.abs(move.getX() - down.getX()) > Math.abs(move.getY() - down.getY())) {
                        mDrag = DRAG_HORIZONTAL;
                    } else {
                        // On a view 1080 wide, a drag starting at x 400 is left.
                        mDrag = down.getX() < mView.getWidth() / 2f ? DRAG_LEFT_VERTICAL : DRAG_RIGHT_VERTICAL;
                    }
                }
                if (mDrag == DRAG_HORIZONTAL) {
                    // Start and current coordinates are passed rather than distanceX, so the
                    // listener works out the offset itself.
                    mGestureListener.onHorizontalDistance(down.getX(), move.getX());
                } else if (mDrag == DRAG_LEFT_VERTICAL) {
                    mGestureListener.onLeftVerticalDistance(down.getY(), move.getY());
                } else {
                    mGestureListener.onRightVerticalDistance(down.getY(), move.getY());
                }
                return true;
            }
        });
        setView(view);
    }

    public void setView(View view) {
        mView = view;
        view.setOnTouchListener((v, event) -> {
            if (!mEnabled) return false;
            boolean handled = mGestureDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            // Checked after the detector has seen the event; onGestureEnd is sent only when a drag
            // took place, and the reset readies the next gesture.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (mDrag != DRAG_NONE && mGestureListener != null) mGestureListener.onGestureEnd();
                mDrag = DRAG_NONE;
            }
            return handled;
        });
    }

    public void enableGesture(boolean enable) {
        mEnabled = enable;
    }

    public void setOnGestureControlListener(GestureListener listener) {
        mGestureListener = listener;
    }

    public interface GestureListener {
        void onSingleTap();

        void onDoubleTap();

        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();
    }
}
