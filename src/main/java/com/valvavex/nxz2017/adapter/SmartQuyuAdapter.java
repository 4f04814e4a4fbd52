/*
 * Feeds SmartQuyu entries to an adapter view. Each row shows its master scene name and an icon
 * taken from SelectPopuWindow.quyuPaths at the index parsed from ICONURL. Rows are recycled
 * through a ViewHolder kept in the view tag, and setDeviceInfos replaces the list and triggers a
 * redraw.
 */
package com.valvavex.nxz2017.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.vo.SmartQuyu;

import java.util.List;

public class SmartQuyuAdapter extends BaseAdapter {
	
	Context context;
	List<SmartQuyu>  deviceInfos;
	
	public SmartQuyuAdapter(Context context,List<SmartQuyu> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public void setDeviceInfos(List<SmartQuyu> deviceInfos) {
		this.deviceInfos = deviceInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Assumes deviceInfos is non-null.
		return this.deviceInfos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return deviceInfos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_quyu_item, null);
			holder = new ViewHolder();
			holder.tv_name =  (TextView) convertView.findViewById(R.id.tv_name);
			holder.img =  (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_name.setText(deviceInfos.get(i).getMaster().getSCENENAME());
		
		// Visibility is reset on every bind, so a recycled view always ends up with its icon
		// shown.
		holder.img.setVisibility(View.VISIBLE);
		
		String icocurl=deviceInfos.get(i).getMaster().getICONURL();
		// Only null falls back to index 0 here. An empty or non-numeric string reaches parseInt
		// and throws NumberFormatException. Because -1 is not remapped, "-1" throws at the array
		// lookup.
		int icoInt=0;
		if(icocurl!=null)
		{
			icoInt = Integer.parseInt( icocurl);
		}

		holder.img.setBackgroundResource(SelectPopuWindow.quyuPaths[icoInt]);

		return convertView;
	}

	
	
	
	
	
	class ViewHolder {
		
		TextView tv_name;
		ImageView img;
		
	}

}
