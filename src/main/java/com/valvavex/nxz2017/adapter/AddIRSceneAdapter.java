/*
 * Shows a fixed set of eight infrared device types, each as an icon and a Chinese label (air
 * conditioner, DVD player, fan, network set-top box, projector, set-top box, TV, lamp). Each row's
 * content comes only from its position, so the adapter holds no data list, and it reuses recycled
 * rows through a tag holder.
 */
package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;

public class AddIRSceneAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	
	public AddIRSceneAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Matches the eight cases of the switch in getView, which cover positions 0 through 7.
		return 8;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, boxed as an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Blurb blurb;
		// Inflates and looks up the child views only for a new row; a recycled row already carries
		// its holder in its tag.
		if (convertView == null) {
			blurb = new Blurb();
			convertView = inflater.inflate(R.layout.add_ir_scene_item, null);
			blurb.name = (TextView) convertView.findViewById(R.id.title);
			blurb.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(blurb);
		}else {
			blurb = (Blurb) convertView.getTag();
		}
		String name = "";
		int resId = 0;
		// Positions 3 and 5 share the set-top box icon and differ only in their label.
		switch(position){
		case 0:{
			resId = R.drawable.ic_air;
			name = "空调";
			break;
		}
		case 1:{
			resId = R.drawable.ic_dvd;
			name = "影碟机";
			break;
		}
		case 2:{
			resId = R.drawable.ic_fans;
			name = "风扇";
			break;
		}
		case 3:{
			name = "网络机顶盒";
			resId = R.drawable.ic_stb;
			break;
		}
		case 4:{
			resId = R.drawable.ic_pjt;
			name = "投影仪";
			break;
		}
		case 5:{
			name = "机顶盒";
			resId = R.drawable.ic_stb;
			break;
		}
		case 6:{
			resId = R.drawable.ic_tv;
			name = "电视";
			break;
		}
		case 7:{
			resId = R.drawable.ic_grid_light;
			name = "电灯";
			break;
		}
		}
		blurb.name.setText(name);
		blurb.image.setBackgroundResource(resId);
		return convertView;
	}
	
	class Blurb{
		TextView name;
		ImageView image;
		ImageView checkBox;
	}
}
