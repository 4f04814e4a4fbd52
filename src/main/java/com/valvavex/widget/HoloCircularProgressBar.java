package com.valvavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by its progress (0 to 1), with a text (the rank) where
 * the filled part ends. "progress" is an animatable property.
 */
public class HoloCircularProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();
	private float progress;
	private String thumbText;

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setThumbStrokeText(String text) {
		thumbText = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 16f;
		float r = Math.min(getWidth(), getHeight()) / 2f - stroke * 2;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		ring.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawOval(ring, paint);
		paint.setColor(0xFF2A9DF4);
		canvas.drawArc(ring, -90, 360 * progress, false, paint);
		if (thumbText != null) {
			double a = Math.toRadians(360 * progress - 90);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(stroke * 1.5f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(thumbText, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)) - stroke, paint);
		}
	}
}
