package com.lorvelin.mobile_windows;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A count badge: small white text on a red pill, drawn only while it has a text.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setTextColor(0xFFFFFFFF);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setIncludeFontPadding(false);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (TextUtils.isEmpty(text)) {
			setBackgroundDrawable(null);
		} else {
			GradientDrawable pill = new GradientDrawable();
			pill.setColor(0xFFE53935);
			pill.setCornerRadius(100);
			setBackgroundDrawable(pill);
		}
	}
}
