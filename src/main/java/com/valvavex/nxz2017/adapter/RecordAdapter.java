package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsRecord;

import java.util.ArrayList;

/**
 * Alarm records: "device--content" and the time, as the sensor screens show them.
 */
public class RecordAdapter extends BaseAdapter {

	private final ArrayList<RsRecord.RecordVo> records;
	private final Context context;

	public RecordAdapter(ArrayList<RsRecord.RecordVo> records, Context context) {
		this.records = records;
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.sensor_door_item, null);
		}
		RsRecord.RecordVo record = records.get(position);
		((TextView) convertView.findViewById(R.id.tv_name_state)).setText(record.getDEVICENAME() + "--" + record.getCONTENT());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getADDTIME());
		return convertView;
	}
}
