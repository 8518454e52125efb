package com.moos.library;

import android.content.Context;
import android.util.AttributeSet;

import standin.RingView;

/**
 * Stand-in for Moosphan's Material-ProgressView (not served here): a ring that takes its end
 * progress when its animation starts (no animation is drawn), with the percent in the middle.
 */
public class CircleProgressView extends RingView {

    private int endProgress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setEndProgress(float progress) {
        endProgress = Math.round(progress);
    }

    public void startProgressAnimation() {
        setProgress(endProgress);
        invalidate();
    }

    @Override
    protected String text() {
        return getProgress() + "%";
    }
}
