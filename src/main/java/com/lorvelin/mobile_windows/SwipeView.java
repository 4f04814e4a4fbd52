package com.lorvelin.mobile_windows;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally paged scroll view: the pages added with addView sit side by side, one view wide;
 * a swipe snaps to the nearest page and reports the page change.
 */
public class SwipeView extends HorizontalScrollView {

	public interface OnPageChangedListener {
		void onPageChanged(int page, int totalPages);
	}

	private final LinearLayout mPages;
	private OnPageChangedListener mListener;
	private int mCurrentPage;

	public SwipeView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		mPages = new LinearLayout(context);
		mPages.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(mPages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		mListener = listener;
	}

	/** The width of all pages together. */
	public void setScrollContentSize(int width) {
		mPages.setMinimumWidth(width);
	}

	@Override
	public void addView(View page) {
		mPages.addView(page, new LinearLayout.LayoutParams(pageWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private int pageWidth() {
		return getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : getWidth();
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void scrollToPage(int page) {
		int last = Math.max(mPages.getChildCount() - 1, 0);
		page = Math.max(0, Math.min(page, last));
		smoothScrollTo(page * pageWidth(), 0);
		if (page != mCurrentPage) {
			mCurrentPage = page;
			if (mListener != null) {
				mListener.onPageChanged(page, mPages.getChildCount());
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pageWidth() > 0) {
			scrollToPage((getScrollX() + pageWidth() / 2) / pageWidth());
		}
		return handled;
	}
}
