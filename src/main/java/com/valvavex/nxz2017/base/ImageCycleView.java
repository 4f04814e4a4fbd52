package com.valvavex.nxz2017.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The ad carousel of the home page before the banner; only its click contract is still used. */
public class ImageCycleView extends LinearLayout {

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
