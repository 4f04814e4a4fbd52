package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

/**
 * What a scene switch can be bound to: the switch devices, or (the constructor with a mode) the
 * scenes, by name. The scene switch being bound is passed in but not shown.
 */
public class SceneSwichAdapter extends BaseAdapter {

	private final Context context;
	private List<SmartControl> deviceInfos;
	private List<SceneList> senceInfos;

	public SceneSwichAdapter(Context context, ArrayList<SmartControl> deviceInfos, SmartControl swich) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public SceneSwichAdapter(Context context, List<SceneList> senceInfos, SmartControl swich, int mode) {
		this.context = context;
		this.senceInfos = senceInfos;
	}

	public void setDeviceInfos(ArrayList<SmartControl> deviceInfos) {
		this.deviceInfos = deviceInfos;
	}

	public void setSenceInfos(List<SceneList> senceInfos) {
		this.senceInfos = senceInfos;
	}

	@Override
	public int getCount() {
		return senceInfos != null ? senceInfos.size() : deviceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return senceInfos != null ? senceInfos.get(position) : deviceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
		}
		String text;
		if (senceInfos != null) {
			text = senceInfos.get(position).getMaster().getSCENENAME();
		} else {
			SmartControl d = deviceInfos.get(position);
			text = d.getNAME() != null ? d.getNAME() : d.getDEVICENAME() + "_ID:" + d.getUID();
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}
}
