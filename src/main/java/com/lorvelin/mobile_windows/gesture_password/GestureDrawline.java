package com.lorvelin.mobile_windows.gesture_password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the 3 x 3 points and the lines the finger connects. The points are numbered 1 to 9, row
 * by row; passWordSb holds the numbers of the points connected, in order.
 */
public class GestureDrawline extends View {

	public interface GestureCallBack {
		void onGestureCodeInput(String inputCode);

		void checkedSuccess();

		void checkedFail();
	}

	public StringBuilder passWordSb = new StringBuilder();

	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	private final List<Integer> chosen = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawing;
	private boolean finished;
	private boolean error;
	private boolean clearing;
	private float fingerX, fingerY;

	public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
		super(context);
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	private float centerX(int point) {
		return getWidth() * (1 + 2 * ((point - 1) % 3)) / 6f;
	}

	private float centerY(int point) {
		return getHeight() * (1 + 2 * ((point - 1) / 3)) / 6f;
	}

	private int pointAt(float x, float y) {
		float radius = Math.min(getWidth(), getHeight()) / 9f;
		for (int p = 1; p <= 9; p++) {
			if (Math.hypot(x - centerX(p), y - centerY(p)) <= radius) {
				return p;
			}
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearing) {
			return true;
		}
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (finished) {
					clear();
				}
				drawing = true;
				// fall through: the first point may be under the finger
			case MotionEvent.ACTION_MOVE:
				int p = pointAt(fingerX, fingerY);
				if (drawing && p != 0 && !chosen.contains(p)) {
					chosen.add(p);
					passWordSb.append(p);
				}
				break;
			case MotionEvent.ACTION_UP:
				drawing = false;
				if (chosen.isEmpty()) {
					break;
				}
				finished = true;
				if (!isVerify) {
					callBack.onGestureCodeInput(passWordSb.toString());
				} else if (passWordSb.toString().equals(passWord)) {
					callBack.checkedSuccess();
				} else {
					callBack.checkedFail();
				}
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}

	public void clearDrawlineState(int delayTime, boolean result) {
		error = !result;
		clearing = true;
		invalidate();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				clear();
			}
		}, Math.max(delayTime, 0));
	}

	private void clear() {
		passWordSb = new StringBuilder();
		chosen.clear();
		finished = false;
		error = false;
		clearing = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = error ? 0xFFE53935 : 0xFF2196F3;
		float radius = Math.min(getWidth(), getHeight()) / 18f;
		for (int p = 1; p <= 9; p++) {
			paint.setColor(chosen.contains(p) ? color : 0xFFB0B0B0);
			canvas.drawCircle(centerX(p), centerY(p), radius, paint);
		}
		paint.setColor(color);
		for (int i = 1; i < chosen.size(); i++) {
			canvas.drawLine(centerX(chosen.get(i - 1)), centerY(chosen.get(i - 1)),
					centerX(chosen.get(i)), centerY(chosen.get(i)), paint);
		}
		if (drawing && !chosen.isEmpty()) {
			int last = chosen.get(chosen.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
		}
	}
}
