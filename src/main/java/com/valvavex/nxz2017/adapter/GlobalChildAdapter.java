package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.vo.SmartControl;

import java.util.ArrayList;

/**
 * An area's devices in a grid; a switch that is on shows its icon's chosen look.
 */
public class GlobalChildAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<SmartControl> deviceInfos;

	public GlobalChildAdapter(Context context, ArrayList<SmartControl> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public void setDeviceInfos(ArrayList<SmartControl> deviceInfos) {
		this.deviceInfos = deviceInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return deviceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.smart_home_global_item, null);
		}
		SmartControl d = deviceInfos.get(position);
		int icon = SmartControlAdapter.iconIndex(d.getIcon(), SelectPopuWindow.shebeiPaths);
		boolean on = SmartControlAdapter.isSwitch(d.getTYPE()) && "1".equals(d.getDEVICESTATE());
		((ImageView) convertView.findViewById(R.id.image)).setBackgroundResource(
				on ? SelectPopuWindow.shebeiPathsSelect[icon] : SelectPopuWindow.shebeiPaths[icon]);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(d.getNAME() != null ? d.getNAME() : d.getDEVICENAME());
		return convertView;
	}
}
