package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsUsersKeysListResultVO;

import java.util.List;

/**
 * The door units (video door phones) of my house, by name.
 */
public class MacDoorAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<RsUsersKeysListResultVO.UsersKeys> list;

	public MacDoorAdapter(Context context, List<RsUsersKeysListResultVO.UsersKeys> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.macdoor_item, parent, false));
		name.setText(list.get(position).getLOCKNAME());
		return name;
	}
}
