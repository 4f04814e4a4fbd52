package com.valvavex.nxz2017.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavex.nxz2017.R;
import com.valvavex.util.Util;

import java.util.ArrayList;

/** The pictures of a repair request, one square cell each, loaded from their addresses. */
public class Image_Adapter2 extends BaseAdapter {
	private final ArrayList<String> urls;
	private final Context context;
	private final Activity activity;

	public Image_Adapter2(ArrayList<String> urls, Context context, Activity activity) {
		this.urls = urls;
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 80)));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		Glide.with(activity).load(urls.get(position)).error(R.drawable.default_image).into(image);
		return image;
	}
}
