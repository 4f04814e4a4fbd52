package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valvavex.nxz2017.vo.SceneList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scenes to choose for the home page, each with a check mark: a tap toggles it (setIndex),
 * and getMap tells which rows are chosen. The scenes on the home page now (a POSITION) start
 * chosen.
 */
public class SmartChangjingSetAdapter extends BaseAdapter {

	Context context;
	List<SceneList> deviceInfos;
	private final Map<Integer, Boolean> map = new LinkedHashMap<>();

	public SmartChangjingSetAdapter(Context context, List<SceneList> deviceInfos) {
		this.context = context;
		setDeviceInfos(deviceInfos);
	}

	public void setDeviceInfos(List<SceneList> deviceInfos) {
		this.deviceInfos = deviceInfos;
		map.clear();
		for (int i = 0; i < deviceInfos.size(); i++) {
			String position = deviceInfos.get(i).getMaster().getPOSITION();
			map.put(i, position != null && !position.isEmpty());
		}
		notifyDataSetChanged();
	}

	public void setIndex(int index) {
		map.put(index, !Boolean.TRUE.equals(map.get(index)));
		notifyDataSetChanged();
	}

	public Map<Integer, Boolean> getMap() {
		return map;
	}

	@Override
	public int getCount() {
		return deviceInfos.size();
	}

	@Override
	public Object getItem(int i) {
		return deviceInfos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		CheckedTextView row = (CheckedTextView) convertView;
		row.setText(deviceInfos.get(i).getMaster().getSCENENAME());
		row.setChecked(Boolean.TRUE.equals(map.get(i)));
		return convertView;
	}
}
