/*
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco: an AAR with native image-pipeline
 * parts, which does not run on the JVM): an ImageView that shows the picture at a URI through
 * Glide, and its hierarchy's placeholder while it has no picture. Only the members the app calls.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {

	private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GenericDraweeHierarchy getHierarchy() {
		return hierarchy;
	}

	@Override
	public void setImageURI(Uri uri) {
		Glide.with(getContext()).load(uri).into(this);
	}
}
