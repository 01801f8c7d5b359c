/*
 * Draws a 270-degree arc inside the view and turns it 8 degrees on each draw. Each onDraw asks for
 * the next redraw about 16 ms later while the view is visible, so drawing itself drives the
 * animation, and the animation stops once the view is hidden.
 */
package com.fenretor.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenretor.materialdesign.utils.Utils;

/**
 * Indeterminate circular progress: an arc that keeps turning while the view is shown.
 */
public class ProgressBarCircularIndeterminate extends View {

    private static final int FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startAngle = 0;

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dpToPx(3, getResources()));
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps it
        // inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        startAngle = (startAngle + 8) % 360;
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
