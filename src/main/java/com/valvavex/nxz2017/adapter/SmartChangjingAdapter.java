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
import com.valvavex.nxz2017.vo.SceneList;

import java.util.List;

/**
 * The scene list of the scene settings: each scene's icon (SelectPopuWindow.qingjingPaths by
 * ICONURL) and name.
 */
public class SmartChangjingAdapter extends BaseAdapter {

	Context context;
	List<SceneList> deviceInfos;

	public SmartChangjingAdapter(Context context, List<SceneList> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public void setDeviceInfos(List<SceneList> deviceInfos) {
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
		((TextView) convertView.findViewById(R.id.tv_name)).setText(deviceInfos.get(i).getMaster().getSCENENAME());
		((ImageView) convertView.findViewById(R.id.img)).setBackgroundResource(SelectPopuWindow.qingjingPaths[
				SmartControlAdapter.iconIndex(deviceInfos.get(i).getMaster().getICONURL(), SelectPopuWindow.qingjingPaths)]);
		return convertView;
	}
}
