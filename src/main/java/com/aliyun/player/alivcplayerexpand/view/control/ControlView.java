/*
 * Builds the player's controls in code and links them two ways: user actions go out through
 * ControlListener, and the player pushes state in through updatePlayState, setMediaDuration,
 * setVideoPosition and setVideoBufferPosition. Every call to the listener checks it for null, so
 * it can be set at any time. mSeeking is shared by the seek bar's listener and setVideoPosition,
 * so a drag and the player's updates don't fight over the thumb. Durations and positions share one
 * unit, the one TimeFormatter.formatMs reads.
 */
package com.aliyun.player.alivcplayerexpand.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.util.TimeFormatter;

/**
 * The player's controls, built in code: a back button at the top, and at the bottom a bar with the
 * play/pause button, the position, a seek bar, the duration and the screen-mode button. A single
 * tap shows or hides them.
 */
public class ControlView extends RelativeLayout {
    private final Button mBackButton;
    private final Button mPlayStateButton;
    private final Button mScreenModeButton;
    private final TextView mPositionText;
    private final TextView mDurationText;
    private final SeekBar mSeekBar;
    private final LinearLayout mControlBar;
    /**
     * May be null; events before it is set are dropped.
     */
    private ControlListener mControlListener;
    /**
     * While the user drags, position updates from the player leave the seek bar alone.
     */
    private boolean mSeeking = false;

    public ControlView(Context context) {
        super(context);
        mBackButton = newButton("Back");
        mBackButton.setOnClickListener(v -> {
            if (mControlListener != null) mControlListener.onBackClick();
        });
        // Added with default layout params, so the back button sits at the top left.
        addView(mBackButton);

        mControlBar = new LinearLayout(context);
        mControlBar.setGravity(Gravity.CENTER_VERTICAL);
        // Translucent black behind the bar's buttons and text.
        mControlBar.setBackgroundColor(0x99000000);
        mPlayStateButton = newButton("Play");
        mPlayStateButton.setOnClickListener(v -> {
            if (mControlListener != null) mControlListener.onPlayStateClick();
        });
        mPositionText = newText();
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before the listener hears of it, so no player update moves the thumb during
                // the drag.
                mSeeking = true;
                if (mControlListener != null) mControlListener.onSeekStart(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setVideoPosition's setProgress arrives with fromUser false, so player updates
                // never echo back to the listener as seeks.
                if (fromUser) {
                    mPositionText.setText(TimeFormatter.formatMs(progress));
                    if (mControlListener != null) mControlListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeeking = false;
                if (mControlListener != null) mControlListener.onSeekEnd(seekBar.getProgress());
            }
        });
        mDurationText = newText();
        mScreenModeButton = newButton("Screen");
        mScreenModeButton.setOnClickListener(v -> {
            if (mControlListener != null) mControlListener.onScreenModeClick();
        });
        mControlBar.addView(mPlayStateButton);
        mControlBar.addView(mPositionText);
        // Zero width with weight 1 gives the seek bar all the width the other views leave.
        mControlBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mControlBar.addView(mDurationText);
        mControlBar.addView(mScreenModeButton);
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mControlBar, barParams);

        // Starts at 0 for both; mSeeking is still false, so the position is applied.
        setMediaDuration(0);
        setVideoPosition(0);
    }

    private Button newButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        return button;
    }

    private TextView newText() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setPadding(8, 0, 8, 0);
        return textView;
    }

    public void setControlListener(ControlListener listener) {
        mControlListener = listener;
    }

    public void updatePlayState(boolean isPlaying) {
        mPlayStateButton.setText(isPlaying ? "Pause" : "Play");
    }

    public void setMediaDuration(int duration) {
        // The bar's maximum is the duration, so progress is a position: duration 90000 with
        // position 45000 puts the thumb halfway.
        mSeekBar.setMax(duration);
        mDurationText.setText(TimeFormatter.formatMs(duration));
    }

    public void setVideoPosition(int position) {
        if (!mSeeking) {
            mSeekBar.setProgress(position);
            mPositionText.setText(TimeFormatter.formatMs(position));
        }
    }

    public void setVideoBufferPosition(int position) {
        mSeekBar.setSecondaryProgress(position);
    }

    public void singleTap() {
        // The bar's current visibility decides the next one, and the back button follows it; GONE
        // frees the space as well as hiding.
        int visibility = mControlBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mControlBar.setVisibility(visibility);
        mBackButton.setVisibility(visibility);
    }

    public interface ControlListener {
        void onPlayStateClick();

        void onSeekStart(int position);

        void onProgressChanged(int position);

        void onSeekEnd(int position);

        void onScreenModeClick();

        void onBackClick();
    }
}
