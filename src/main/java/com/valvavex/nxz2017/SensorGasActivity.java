/*
 * Shows a gas sensor passed in as a SmartControl extra, with its tamper and battery values in the
 * header and a list of alarm records loaded from the server. onCreate builds the views, sets an
 * empty records list behind RecordAdapter and starts initData. The request callback later swaps
 * the records reference and notifies the adapter. The adapter never caches the list, so every
 * getCount and getView call sees whichever list the field holds at that moment.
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

public class SensorGasActivity extends BaseActivity {
    private TextView tv_deviceState, tv_electricity, tv_name,tv_tamper;
    private ListView lv_record;
    private RecordAdapter recordAdapter;
    private SmartControl deviceInfo;
    private OkHttpUtil okHttpUtil=new OkHttpUtil();
    private ArrayList<RsRecord.RecordVo> records;
    private C2BHttpRequest c2bHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_gas_main);
        // Read once and kept for the activity's lifetime; the header, the request URL and the row
        // check in getView all use it.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_tamper= (TextView) findViewById(R.id.tv_tamper);


        tv_name.setText(deviceInfo.getDEVICENAME());

        tv_tamper.setText("防拆:"+deviceInfo.getTAMPER());
        tv_electricity.setText("电量:"+deviceInfo.getBATTERY());

        recordAdapter = new RecordAdapter();
        // Set before the list is wired up, so getCount returns 0 instead of failing while no reply
        // has been accepted.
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
        // The request carries the indoor unit id stored in preferences. That id is also passed,
        // turned into a String, as getJson's second argument.
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID="+indoorUnitID
                +"&CELLID="+(Util.isEmpty(deviceInfo.getUID())?deviceInfo.getUID() : "0"), ""+indoorUnitID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsRecord rs = DataPaser.json2Bean(json, RsRecord.class);

                // The constant sits on the left of equals, so a null code simply fails the check.
                // A null parse result is caught by the first test.
                if (rs != null && "101".equals(rs.getCode())) {
                    records = rs.getData();

                    // Without this call the ListView would keep showing the old row count and
                    // rows.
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
            // Row views are reused. Only a fresh row is inflated and given a ViewHolder tag; a
            // recycled one just reads its holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(SensorGasActivity.this).inflate(R.layout.sensor_door_item, null);
                holder = new ViewHolder();
                holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RsRecord.RecordVo recordVo = records.get(position);

            if (deviceInfo != null) {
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
