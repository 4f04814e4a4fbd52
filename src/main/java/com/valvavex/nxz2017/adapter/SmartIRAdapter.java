package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.SmartControl;

import java.util.List;

/**
 * The grid of every remote learned on the unit's IR transponders: icon and name.
 */
public class SmartIRAdapter extends SmartHongwaiChildAdapter {

	public SmartIRAdapter(Context context, List<SmartControl> deviceInfos) {
		super(context, deviceInfos);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_global_item, parent, false);
		}
		SmartControl c = deviceInfos.get(i);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(c.getNAME());
		((ImageView) convertView.findViewById(R.id.image)).setBackgroundResource(icon(c));
		return convertView;
	}
}
