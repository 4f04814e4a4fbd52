/*
 * Shows the alarm record list for the indoor unit stored in user preferences, fetched once in
 * onCreate, and finishes when the back icon is tapped.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.RecordAdapter;
import com.valvavex.nxz2017.vo.RsRecord;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

//智能家居--》 报警界面
public class SmartHomeActivity extends BaseActivity {
    private ListView lv_record;
    private RecordAdapter recordAdapter;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_home_security_layout);
        lv_record = (ListView) findViewById(R.id.lv_record);
        initData();
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the stored unit id with an empty cell filter. Only a "101" reply fills the list; any
     * other code leaves it empty.
     */
    private void initData() {
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID=" + INDOORUNITID + "&CELLID=", INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsRecord rsRecord = DataPaser.json2Bean(json, RsRecord.class);
                if ("101".equals(rsRecord.getCode())) {
                    // A new adapter is built from the returned data on each successful load.
                    recordAdapter = new RecordAdapter(rsRecord.getData(), SmartHomeActivity.this);
                    lv_record.setAdapter(recordAdapter);
                    recordAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

}
