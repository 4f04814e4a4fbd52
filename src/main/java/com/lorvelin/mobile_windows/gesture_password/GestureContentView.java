package com.lorvelin.mobile_windows.gesture_password;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The gesture (pattern) password pad: a 3 x 3 grid of points to connect, drawn by its
 * gestureDrawline, which fills it.
 */
public class GestureContentView extends FrameLayout {

	public GestureDrawline gestureDrawline;

	/**
	 * isVerify: each gesture is checked against password (checkedSuccess / checkedFail);
	 * otherwise each gesture is handed on as entered (onGestureCodeInput).
	 */
	public GestureContentView(Context context, boolean isVerify, String password,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		gestureDrawline = new GestureDrawline(context, isVerify, password, callBack);
		addView(gestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Puts the pad into parent. */
	public void setParentView(ViewGroup parent) {
		parent.addView(this);
	}

	/**
	 * Ends the gesture shown: after delayTime ms the points and lines are cleared and the pattern
	 * is forgotten; until then a wrong one (result false) is shown in red.
	 */
	public void clearDrawlineState(int delayTime, boolean result) {
		gestureDrawline.clearDrawlineState(delayTime, result);
	}
}
