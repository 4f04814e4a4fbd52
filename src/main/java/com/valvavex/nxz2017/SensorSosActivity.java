/*
 * Presents a sensor taken from the "info" Intent extra and a list of its alarm records loaded over
 * HTTP. onCreate fills in name, tamper and battery, attaches RecordAdapter over an empty records
 * list, sets the back button to finish the activity, and starts initData. When the reply passes
 * the code check, the callback replaces records and notifies the adapter. The adapter looks the
 * field up on every call rather than holding its own copy.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.base.C2BHttpRequest;
import com.valvavex.nxz2017.vo.RsRecord;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.util.ArrayList;

public class SensorSosActivity extends BaseActivity {
    private TextView tv_deviceState, tv_electricity, tv_name, tv_tamper;
    private ListView lv_record;
    private RecordAdapter recordAdapter;
    /**
     * Set in onCreate and read by the header, by the request URL and by the guard in getView.
     */
    private SmartControl deviceInfo;
    private C2BHttpRequest c2bHttpRequest;
    private OkHttpUtil okHttpUtil=new OkHttpUtil();
    private ArrayList<RsRecord.RecordVo> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_sos_main);
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_tamper = (TextView) findViewById(R.id.tv_tamper);

        tv_name.setText(deviceInfo.getDEVICENAME());


        tv_tamper.setText("防拆:" + deviceInfo.getTAMPER());
        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());

        recordAdapter = new RecordAdapter();
        // Done before setAdapter, so the ListView's first getCount sees a size of 0 rather than a
        // null list.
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
        // The id is whatever PrefrenceUtils stores under INDOORUNITID. It ends up both in the URL
        // and, converted with "" +, as getJson's second argument.
        final String indoorUnitID= PrefrenceUtils.getStringUser("INDOORUNITID",
                getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID="+indoorUnitID
                +"&CELLID="+(Util.isEmpty(deviceInfo.getUID())?deviceInfo.getUID() : "0"), ""+indoorUnitID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsRecord rs = DataPaser.json2Bean(json, RsRecord.class);

                // The code is checked with "101".equals, so a null code fails the test without
                // throwing. A null rs is rejected first.
                if (rs != null && "101".equals(rs.getCode())) {
                    // The returned list replaces the empty one outright rather than being appended
                    // to it.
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
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so the same record can get a different id after a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // New rows get a ViewHolder tag once, and recycled rows read it back, which avoids
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(SensorSosActivity.this).inflate(R.layout.sensor_door_item, null);
                holder = new ViewHolder();
                holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RsRecord.RecordVo recordVo = records.get(position);

            if (deviceInfo != null) {
                // Produces "DEVICENAME--CONTENT", so "Gate" and "SOS" give "Gate--SOS".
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
