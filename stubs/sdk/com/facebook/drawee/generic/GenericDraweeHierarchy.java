/*
 * Stand-in for Fresco's GenericDraweeHierarchy (see SimpleDraweeView): the placeholder picture of
 * one view, shown while the view has no picture of its own.
 */
package com.facebook.drawee.generic;

import android.widget.ImageView;

public class GenericDraweeHierarchy {

	private final ImageView view;

	public GenericDraweeHierarchy(ImageView view) {
		this.view = view;
	}

	public void setPlaceholderImage(int resourceId) {
		if (view.getDrawable() == null) {
			view.setImageResource(resourceId);
		}
	}
}
