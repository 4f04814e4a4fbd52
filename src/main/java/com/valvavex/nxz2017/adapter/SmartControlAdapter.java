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
import com.valvavex.nxz2017.vo.SmartQuyu;

import java.util.List;

/**
 * The devices of an indoor unit, or of one area: icon, name, area and, for switches, on or off.
 */
public class SmartControlAdapter extends BaseAdapter {

	private final Context context;
	private List<SmartControl> deviceInfos;
	private SmartQuyu area;

	public SmartControlAdapter(Context context, List<SmartControl> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	/** The area being listed, or null for all devices. */
	public void setDeviceInfo(SmartQuyu area) {
		this.area = area;
	}

	public void setDeviceInfos(List<SmartControl> deviceInfos) {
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
			convertView = View.inflate(context, R.layout.smart_control_item, null);
		}
		SmartControl d = deviceInfos.get(position);
		((ImageView) convertView.findViewById(R.id.img)).setImageResource(SelectPopuWindow.shebeiPaths[iconIndex(d.getIcon(), SelectPopuWindow.shebeiPaths)]);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(d.getNAME() != null ? d.getNAME() : d.getDEVICENAME() + "_ID:" + d.getUID());
		String areaName = d.getAREANAME() != null ? d.getAREANAME() : area != null ? area.getMaster().getSCENENAME() : "未分区";
		((TextView) convertView.findViewById(R.id.tv_area)).setText(areaName);
		((TextView) convertView.findViewById(R.id.tv_state)).setText(isSwitch(d.getTYPE()) ? ("1".equals(d.getDEVICESTATE()) ? "开" : "关") : "");
		return convertView;
	}

	static boolean isSwitch(String type) {
		return "A".equals(type) || "A1".equals(type) || "A2".equals(type) || "H1".equals(type);
	}

	/** The stored icon index into paths; none, "-1" or one out of range shows the first icon. */
	static int iconIndex(String icon, int[] paths) {
		try {
			int i = Integer.parseInt(icon);
			return i >= 0 && i < paths.length ? i : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
