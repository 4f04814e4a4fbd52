package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.model.RsIndoor;

import java.util.List;

/**
 * My indoor units: the MAC and the date each was registered.
 */
public class IndoorUnitAdapter extends BaseAdapter {

	private final Context context;
	private List<RsIndoor.Indoor> data;

	public IndoorUnitAdapter(Context context, List<RsIndoor.Indoor> data) {
		this.context = context;
		this.data = data;
	}

	public void setDate(List<RsIndoor.Indoor> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		RsIndoor.Indoor indoor = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText("室内机MAC:" + indoor.getMAC());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(indoor.getCREDATE());
		return convertView;
	}
}
