package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsFeedBackVO;

import java.util.List;

/** Rows of my complaints and suggestions: kind, date, text. */
public class FeedBackAdapter extends BaseAdapter {
	private final List<RsFeedBackVO.FeedBack> list;
	private final LayoutInflater inflater;

	public FeedBackAdapter(Context context, List<RsFeedBackVO.FeedBack> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.feedback_item, null);
		}
		RsFeedBackVO.FeedBack item = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText("1".equals(item.getTYPE()) ? "投诉" : "建议");
		((TextView) convertView.findViewById(R.id.date)).setText(item.getCREDATE());
		((TextView) convertView.findViewById(R.id.content)).setText(item.getMEMO());
		return convertView;
	}
}
