package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.vo.SmartQuyu;

import java.util.List;

/**
 * The area grid: each area's icon and name.
 */
public class GlobalAdapter extends BaseAdapter {

	private final Context context;
	private List<SmartQuyu> deviceInfos;

	public GlobalAdapter(Context context, List<SmartQuyu> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public void setDeviceInfos(List<SmartQuyu> deviceInfos) {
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
		SmartQuyu area = deviceInfos.get(position);
		((ImageView) convertView.findViewById(R.id.image)).setBackgroundResource(SelectPopuWindow.quyuPaths[
				SmartControlAdapter.iconIndex(area.getMaster().getICONURL(), SelectPopuWindow.quyuPaths)]);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(area.getMaster().getSCENENAME());
		return convertView;
	}
}
