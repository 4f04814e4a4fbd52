package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.vo.LinkageMaster;

import java.util.List;

/**
 * The linkage list: each linkage's icon (SelectPopuWindow.liandongPaths by IMAGE) and name.
 */
public class LinkageAdapter extends BaseAdapter {

	Context context;
	List<LinkageMaster> deviceInfos;

	public LinkageAdapter(Context context, List<LinkageMaster> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public void setDeviceInfos(List<LinkageMaster> deviceInfos) {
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
		((TextView) convertView.findViewById(R.id.tv_name)).setText(deviceInfos.get(i).getMaster().getNAME());
		((ImageView) convertView.findViewById(R.id.img)).setBackgroundResource(
				SelectPopuWindow.liandongPaths[SmartControlAdapter.iconIndex(deviceInfos.get(i).getMaster().getIMAGE(), SelectPopuWindow.liandongPaths)]);
		return convertView;
	}
}
