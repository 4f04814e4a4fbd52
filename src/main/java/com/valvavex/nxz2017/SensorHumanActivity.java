/*
 * Displays the sensor described by a SmartControl Intent extra and lists its alarm history fetched
 * over HTTP. onCreate shows the device name, tamper and battery, attaches RecordAdapter over an
 * empty records list, wires the back button to finish, and calls initData last. The response
 * callback replaces records and notifies the adapter. Every adapter method reads the activity's
 * records field, so that swap is what makes the new rows appear.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.os.Vibrator;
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

public class SensorHumanActivity extends BaseActivity {
    private TextView tv_deviceState, tv_electricity, tv_name, tv_tamper;
    private ListView lv_record;
    private RecordAdapter recordAdapter;
    private SmartControl deviceInfo;
    private C2BHttpRequest c2bHttpRequest;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private Vibrator vibrator;
    /**
     * Shared by initData's callback, which replaces it, and by the adapter, which reads it on each
     * call.
     */
    private ArrayList<RsRecord.RecordVo> records;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_human_main);
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_tamper = (TextView) findViewById(R.id.tv_tamper);

        tv_name.setText(deviceInfo.getDEVICENAME());

        tv_tamper.setText("防拆:" + deviceInfo.getTAMPER());
        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());

        recordAdapter = new RecordAdapter();
        // Created before setAdapter, so the first getCount call from the ListView finds an empty
        // list rather than null.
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

    /**
     * Sends one request for the cell alarm records of the indoor unit saved in preferences.
     * Nothing is listed until its callback accepts a reply.
     */
    private void initData() {
        final String indoorUnitID = PrefrenceUtils.getStringUser("INDOORUNITID",
                getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID=" + indoorUnitID
                + "&CELLID=" + (Util.isEmpty(deviceInfo.getUID()) ? deviceInfo.getUID() : "0"), "" + indoorUnitID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsRecord rs = DataPaser.json2Bean(json, RsRecord.class);

                // A reply is accepted only when it parses and its code equals "101". Otherwise the
                // list stays as it was, which is empty on the first load.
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
            // Counts the list currently in the field, so after a successful reply this is the size
            // of the server's data.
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
            // The first use of a row inflates sensor_door_item and stores a ViewHolder as its tag.
            // Reuse reads the holder back instead of searching the view tree.
            if (convertView == null) {
                convertView = LayoutInflater.from(SensorHumanActivity.this).inflate(R.layout.sensor_door_item, null);
                holder = new ViewHolder();
                holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RsRecord.RecordVo recordVo = records.get(position);

            if (deviceInfo != null) {
                // Text is "name--content", so "Hall" and "Motion" become "Hall--Motion". The
                // second line shows ADDTIME unchanged.
                holder.tv_name_state.setText(recordVo.getDEVICENAME() + "--" + recordVo.getCONTENT());
                holder.tv_time.setText(recordVo.getADDTIME());

            }
            return convertView;
        }

        private final class ViewHolder {
            TextView tv_name_state, tv_time;
        }
    }
}
