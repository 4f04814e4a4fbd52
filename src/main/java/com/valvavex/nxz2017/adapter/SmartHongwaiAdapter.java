package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.SmartControl;

import java.util.List;

/**
 * The unit's IR transponders (红外转发器), one row each with its name; the base of the lists of
 * learned remotes (SmartHongwaiChildAdapter, SmartIRAdapter).
 */
public class SmartHongwaiAdapter extends BaseAdapter {

	Context context;
	List<SmartControl> deviceInfos;

	public SmartHongwaiAdapter(Context context, List<SmartControl> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_quyu_item, parent, false);
		}
		SmartControl c = deviceInfos.get(i);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(c.getNAME() != null ? c.getNAME() : c.getDEVICENAME());
		((ImageView) convertView.findViewById(R.id.img)).setBackgroundResource(icon(c));
		return convertView;
	}

	protected int icon(SmartControl c) {
		return R.drawable.hongwaichuangan;
	}
}
