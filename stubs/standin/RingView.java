package standin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shared by the circle progress stand-ins in stubs/ (their libraries are not served here): a
 * ProgressBar from 0 to 100 that draws a ring filled to its progress, with a text in the middle.
 */
public abstract class RingView extends ProgressBar {

    protected int ringColor = Color.rgb(0, 145, 234);
    protected int textColor = Color.DKGRAY;
    /** Where the text's middle sits, as a fraction of the height. */
    protected float textMiddle = 0.5f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected RingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** The text drawn in the middle of the ring. */
    protected abstract String text();

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(ringColor);
        canvas.drawArc(ring, -90, 360f * getProgress() / getMax(), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 6f);
        canvas.drawText(text(), getWidth() / 2f, getHeight() * textMiddle + paint.getTextSize() / 2f, paint);
    }
}
