/*
 * Shows a sensor from the "info" SmartControl extra, with tamper and battery in the header, and a
 * list of alarm records fetched from the server for the saved indoor unit. onCreate sets up the
 * views and an empty records list, attaches RecordAdapter and then calls initData. The network
 * callback swaps in the received list and calls notifyDataSetChanged. The adapter reads the
 * records field on each call, so it always shows the latest list.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.vo.RsRecord;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.util.ArrayList;

public class SensorSmokeActivity extends BaseActivity {
	private TextView tv_deviceState, tv_electricity, tv_name, tv_tamper;
	private ListView lv_record;
	private RecordAdapter recordAdapter;
	private SmartControl deviceInfo;
	private OkHttpUtil okHttpUtil=new OkHttpUtil();
	private ArrayList<RsRecord.RecordVo> records;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_smoke_main);
        // getSerializableExtra needs a matching "info" entry, because the following setText calls
        // dereference the result directly.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_tamper = (TextView) findViewById(R.id.tv_tamper);

        tv_name.setText(deviceInfo.getDEVICENAME());


        tv_tamper.setText("防拆:"+deviceInfo.getTAMPER());
        tv_electricity.setText("电量:"+deviceInfo.getBATTERY());

        recordAdapter = new RecordAdapter();
        // Must be assigned before setAdapter, because the ListView calls getCount, which reads
        // this field.
        records=new ArrayList<>();

        initDatabase();
        lv_record.setAdapter(recordAdapter);
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }



    private void initData() {
        final String indoorUnitID= PrefrenceUtils.getStringUser("INDOORUNITID",
                getApplicationContext());
        // The indoor unit id is read fresh from preferences on each call and placed in the query
        // string. Writing "" + id also turns it into the String that getJson takes as its second
        // argument.
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID="+indoorUnitID
                +"&CELLID="+(Util.isEmpty(deviceInfo.getUID())?deviceInfo.getUID() : "0"), ""+indoorUnitID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsRecord rs = DataPaser.json2Bean(json, RsRecord.class);

                // Both a failed parse and a code other than "101" are ignored, leaving the list
                // untouched.
                if (rs != null && "101".equals(rs.getCode())) {
                    records = rs.getData();

                    recordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initDatabase() {

    }


    class RecordAdapter extends BaseAdapter {



        @Override
        public int getCount() {
            // The size is taken from the current records reference, and stays 0 until a reply is
            // accepted.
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
            final ViewHolder holder;
            // A row is inflated only when none is recycled, and its two TextViews are kept in a
            // tagged ViewHolder for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(SensorSmokeActivity.this).inflate(R.layout.sensor_door_item, null);
                holder = new ViewHolder();
                holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RsRecord.RecordVo recordVo = records.get(position);

            if (deviceInfo != null) {
                // The row joins DEVICENAME and CONTENT with "--", so "Kitchen" and "Alarm" show as
                // "Kitchen--Alarm".
                holder.tv_name_state.setText(recordVo.getDEVICENAME()+"--"+recordVo.getCONTENT());
                holder.tv_time.setText(recordVo.getADDTIME());

            }
            return convertView;
        }

        private final class ViewHolder {
            TextView tv_name_state, tv_time;
        }
    }
}
