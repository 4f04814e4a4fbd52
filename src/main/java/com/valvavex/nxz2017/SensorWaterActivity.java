/*
 * Shows one water sensor's details and its alarm history. onCreate reads the device passed in the
 * launching intent under "info", fills the header text, attaches a RecordAdapter over the records
 * field, and then asks the server for this indoor unit's cell alarms. When the reply carries code
 * "101", the callback swaps in the returned list and notifies the adapter. The adapter reads the
 * outer records field on every call, so the new list shows without rebuilding the adapter.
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

public class SensorWaterActivity extends BaseActivity {


    private ListView lv_record;
    private RecordAdapter recordAdapter;
    private ArrayList<RsRecord.RecordVo> records;
    private TextView tv_name;
    private TextView tv_deviceState;
    private TextView tv_electricity;
    private TextView tv_tamper;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SmartControl deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_water_main);

        // The extra must be present, because the header lines below dereference deviceInfo without
        // a null check.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_tamper = (TextView) findViewById(R.id.tv_tamper);

        tv_name.setText(deviceInfo.getDEVICENAME());
        tv_tamper.setText("防拆:" + deviceInfo.getTAMPER());
        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());
        initDatabase();
        recordAdapter = new RecordAdapter();
        // records has to be non-null before the adapter is attached on the next line, because
        // getCount calls records.size() as soon as the list asks for rows. It stays empty until
        // the server answers.
        records = new ArrayList<>();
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
        // The indoor unit id saved in the user preferences goes both into the query string and
        // into the second argument of getJson.
        final String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID=" + INDOORUNITID
                + "&CELLID=" + (Util.isEmpty(deviceInfo.getUID()) ? deviceInfo.getUID() : "0"), INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsRecord data = DataPaser.json2Bean(json, RsRecord.class);
                // A reply that fails to parse, or that carries any code other than "101", leaves
                // the current list in place.
                if (data != null && "101".equals(data.getCode())) {
                    // Replacing the field rather than the adapter works because every adapter
                    // method reads records afresh.
                    records = data.getData();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when the list has none to reuse. The
            // ViewHolder stored as its tag saves the findViewById lookups on later passes.
            if (convertView == null) {
                convertView = LayoutInflater.from(SensorWaterActivity.this).inflate(R.layout.sensor_door_item, null);
                holder = new ViewHolder();
                holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RsRecord.RecordVo recordVo = records.get(position);
            if (deviceInfo != null) {
                // Each row shows the record's device name and content joined by "--", with its
                // time on the second line.
                holder.tv_name_state.setText(recordVo.getDEVICENAME() + "--" + recordVo.getCONTENT());
                holder.tv_time.setText(recordVo.getADDTIME());
            }
            return convertView;
        }

        private final class ViewHolder {
            TextView tv_name_state;
            TextView tv_time;
        }
    }

}
