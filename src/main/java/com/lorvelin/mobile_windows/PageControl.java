package com.lorvelin.mobile_windows;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the current page's dot is dark.
 */
public class PageControl extends LinearLayout {

	private int mCurrentPage;

	public PageControl(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setPageCount(int count) {
		removeAllViews();
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, lp);
		}
		setCurrentPage(Math.min(mCurrentPage, Math.max(count - 1, 0)));
	}

	public void setCurrentPage(int page) {
		mCurrentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == page ? 0xFF505050 : 0xFFC8C8C8);
			getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}
}
