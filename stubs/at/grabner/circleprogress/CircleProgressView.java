package at.grabner.circleprogress;

import android.content.Context;
import android.util.AttributeSet;

import standin.RingView;

/**
 * Stand-in for jakob-grabner's Circle-Progress-View (not served here): a ring for its value.
 */
public class CircleProgressView extends RingView {

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // below the middle, where the screen's own percent label doesn't cover it
        textMiddle = 0.72f;
    }

    public void setValue(float value) {
        setProgress(Math.round(value));
        invalidate();
    }

    @Override
    protected String text() {
        return String.valueOf(getProgress());
    }
}
