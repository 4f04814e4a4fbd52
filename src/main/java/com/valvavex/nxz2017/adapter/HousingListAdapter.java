package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsHousing;
import com.valvavex.util.PrefrenceUtils;

import java.util.List;

/** 我的房屋: each house's address and its state (审核中, 当前房屋 for the one in use, or 已认证). */
public class HousingListAdapter extends BaseAdapter {
	private final Context context;
	private List<RsHousing.Housing> list;

	public HousingListAdapter(Context context, List<RsHousing.Housing> list) {
		this.context = context;
		this.list = list;
	}

	public void setDate(List<RsHousing.Housing> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.housing_item, parent, false);
		}
		RsHousing.Housing h = list.get(position);
		String cell = h.getCEllNAME() == null ? "" : h.getCEllNAME();
		((TextView) convertView.findViewById(R.id.tv_community)).setText(h.getCOMMUNITYNAME());
		((TextView) convertView.findViewById(R.id.tv_unit)).setText(h.getBLOCKNAME() + cell + h.getUNITNO() + "室");
		String state;
		if ("P".equals(h.getSTATE())) {
			state = "审核中";
		} else if (String.valueOf(h.getUNITID()).equals(PrefrenceUtils.getStringUser("UNITID", context))) {
			state = "当前房屋";
		} else {
			state = "已认证";
		}
		((TextView) convertView.findViewById(R.id.tv_state)).setText(state);
		return convertView;
	}
}
