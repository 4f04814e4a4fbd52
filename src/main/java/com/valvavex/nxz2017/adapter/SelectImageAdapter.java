package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvavex.nxz2017.R;

/**
 * The icons a {@link com.valvavex.nxz2017.popuwindow.SelectPopuWindow} offers, one a row.
 */
public class SelectImageAdapter extends BaseAdapter {

	private final Context context;
	private final int[] paths;

	public SelectImageAdapter(Context context, int[] paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.select_image_item, null);
		}
		((ImageView) convertView.findViewById(R.id.img)).setImageResource(paths[position]);
		return convertView;
	}
}
