package com.valvavex.app;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of rows; subclasses make the row views.
 */
public abstract class JwyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private final List<T> list;

	public JwyBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
