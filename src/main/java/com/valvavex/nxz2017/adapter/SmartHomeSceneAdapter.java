/*
 * Feeds a list of SceneList entries to an Android adapter view. Each row shows the scene name from
 * the entry's master record and an icon chosen from the drawable arrays in SelectPopuWindow, at
 * the index parsed from the ICONURL string. Row views are recycled through a ViewHolder kept as
 * the view's tag. setDeviceInfos swaps the whole list and asks the widget to redraw.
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
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SceneMaster;

import java.util.List;

/**
 * 全局界面show适配器
 */
public class SmartHomeSceneAdapter extends BaseAdapter {


	Context context;
	List<SceneList> deviceInfos;

	public SmartHomeSceneAdapter(Context context, List<SceneList> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public void setDeviceInfos(List<SceneList> deviceInfos) {
		this.deviceInfos = deviceInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// deviceInfos must be non-null here, since the constructor and setDeviceInfos store
		// whatever they receive.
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
		// Only a newly inflated view does the findViewById lookups. A recycled view already
		// carries its holder in the tag, so every field below must be set on each bind, or it
		// keeps the previous row's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.smart_home_global_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SceneList sceneList=deviceInfos.get(i);
		SceneMaster masterBean=sceneList.getMaster();
		String scenenaName=masterBean.getSCENENAME();
		holder.tv_title.setText(scenenaName);

		String icocurl=deviceInfos.get(i).getMaster().getICONURL();
		// A null or empty ICONURL falls back to index 0. A non-numeric string makes parseInt throw
		// NumberFormatException, and an index past the end of the array throws at lookup.
		int icoInt=0;
		if(icocurl!=null &&!icocurl.equals("")){
			icoInt = Integer.parseInt( icocurl);
		}
		// The value -1 is mapped to 0, so ICONURL "-1" shows the same icon as "0". Other negative
		// values are not remapped.
		if(-1==icoInt){
			icoInt=0;
		}


		// Only these two scene names switch to qingjingPathsSelect, and only when their state is
		// "T". Every other scene, and these two with a null or other state, uses qingjingPaths at
		// the same index.
		if((scenenaName.equals("布防")) || (scenenaName.equals("撤防"))){
			String staString=masterBean.getState();
			if(staString != null)
			{
				if (staString.equals("T")) {

					holder.image.setBackgroundResource(SelectPopuWindow.qingjingPathsSelect[icoInt]);
				} else {

					holder.image.setBackgroundResource(SelectPopuWindow.qingjingPaths[icoInt]);
				}
			}
			else
			{
				holder.image.setBackgroundResource(SelectPopuWindow.qingjingPaths[icoInt]);
			}

		}else {

			holder.image.setBackgroundResource(SelectPopuWindow.qingjingPaths[icoInt]);
		}
		return convertView;
	}



	class ViewHolder {

		TextView tv_title;
		ImageView image;

	}

}
