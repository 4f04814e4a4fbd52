/*
 * Shows one door sensor handed over in the launching Intent and lists the alarm records the server
 * returns for it. onCreate fills the header from the SmartControl extra, attaches RecordAdapter
 * over an empty records list, then calls initData to send the request. A reply with code "101"
 * replaces the records field and notifies the adapter. The adapter reads that field on every call,
 * so the list redraws from the new data.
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

public class SensorDoorActivity extends BaseActivity {
    private TextView tv_deviceState, tv_electricity, tv_name, tv_tamper;
    private ListView lv_record;
    private RecordAdapter recordAdapter;
    private SmartControl deviceInfo;
    private OkHttpUtil okHttpUtil=new OkHttpUtil();
    private ArrayList<RsRecord.RecordVo> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_door_main);
        // The "info" extra must be present, because the header lines below and the request URL in
        // initData dereference it without a null check.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_tamper = (TextView) findViewById(R.id.tv_tamper);

        tv_name.setText(deviceInfo.getDEVICENAME());
        tv_name.setText(deviceInfo.getDEVICENAME());
        tv_tamper.setText("防拆:" + deviceInfo.getTAMPER());
        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());
        // Any DEVICESTATE other than "1", including an empty string, is shown as closed. A null
        // state throws here because equals is called on it.
        if (deviceInfo.getDEVICESTATE().equals("1"))
            tv_deviceState.setText("状态:开门");
        else
            tv_deviceState.setText("状态:关门");

        recordAdapter = new RecordAdapter();
        // Has to be non-null before setAdapter, because the ListView then asks getCount for a size
        // and getCount dereferences this field.
        records=new ArrayList<>();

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
        // The saved indoor unit id goes into the query string and, as a String, into getJson's
        // second argument. Concatenating with "" turns a null id into "null".
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID="+indoorUnitID
                +"&CELLID="+(Util.isEmpty(deviceInfo.getUID())?deviceInfo.getUID():"0"), ""+indoorUnitID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsRecord rs = DataPaser.json2Bean(json, RsRecord.class);

                // Only a parsed reply whose code is "101" touches the list. A null parse or any
                // other code keeps whatever records are already shown.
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


    class RecordAdapter extends BaseAdapter {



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

            final ViewHolder holder;
            // When there is no recycled row, a new one is inflated and its two TextViews are
            // cached in a ViewHolder kept as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(SensorDoorActivity.this).inflate(R.layout.sensor_door_item, null);
                holder = new ViewHolder();
                holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RsRecord.RecordVo recordVo = records.get(position);


            if (deviceInfo != null) {
                // Name and content are joined with "--", so name "Hall" and content "Open" give
                // "Hall--Open".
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
