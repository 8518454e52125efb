package com.emredavarci.circleprogressbar;

import android.content.Context;
import android.util.AttributeSet;

import standin.RingView;

/**
 * Stand-in for emredavarci's circleprogressbar (not served here): a ring for its progress, with
 * the text it is given and its suffix in the middle.
 */
public class CircleProgressBar extends RingView {

    private String text = "";
    private String suffix = "";

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setProgressColor(int color) {
        ringColor = color;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected String text() {
        return text + suffix;
    }
}
