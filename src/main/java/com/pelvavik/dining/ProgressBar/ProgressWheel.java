/*
 * Draws a full ring with a 90-degree arc on top, taking the arc's start angle from the uptime
 * clock, then asks for another frame while visible, so the arc turns once per second.
 */
package com.pelvavik.dining.ProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A spinning arc shown while loading; it turns once a second while visible.
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both strokes are 3dp, converted to pixels for this screen's density.
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(0x22000000);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setColor(0xFF5588FF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insets by half the stroke width, because a stroke is centred on the oval's edge and
		// would otherwise be clipped at the padding.
		float inset = barPaint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Maps the last 1000 ms to 0 to 360 degrees: at 250 ms past a whole second the arc starts
		// at 90.
		float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
		canvas.drawArc(bounds, start, 90, false, barPaint);
		// Checks only this view's own visibility flag; while it is VISIBLE, each drawn frame
		// schedules the next.
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
