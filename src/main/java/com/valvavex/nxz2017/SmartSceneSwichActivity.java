/*
 * Binds scenes and other devices to one switch device, received as the "info" extra. bind opens
 * SmartSceneSwichControlActivity, and each OK result appends the chosen SceneList or SmartControl
 * to one of two lists. On each resume, two seconds later and only when a list is non-empty, it
 * shows the chosen devices. It then posts all choices to the server as one switch master with its
 * detail rows.
 */
package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.adapter.SceneSwichAdapter;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SceneMaster;
import com.valvavex.nxz2017.vo.SencesSwichMaster;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.nxz2017.vo.SwichDetail;
import com.valvavex.nxz2017.vo.SwichMaster;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartSceneSwichActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private SmartControl deviceInfo;
    private ListView lv_sence;
    private ListView lv_device;
    private List<SceneList> senceInfos;
    private ArrayList<SmartControl> deviceInfos;
    private SceneSwichAdapter deviceAdapter;
    private SceneSwichAdapter senceAdapter;
    private OkHttpUtil okHttpUtil=new OkHttpUtil();
    private int isOpen=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sence_switch);
        // Required: the title and every upload read from this device.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        findViewById(R.id.regis_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        lv_sence = (ListView) findViewById(R.id.lv_sence);
        lv_device = (ListView) findViewById(R.id.lv_device);
        title.setText(deviceInfo.getDEVICENAME());
        deviceInfos = new ArrayList<SmartControl>();
        senceInfos = new ArrayList<SceneList>();
    }

    @Override
    protected void onResume() {
        // The upload is delayed by 2 seconds and runs on every resume once something is chosen, so
        // returning from the bind screen sends the lists again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Nothing chosen on this screen yet: the stored bindings stay as they are.
                if (senceInfos.size() + deviceInfos.size() == 0) {
                    return;
                }
                // Only the device list gets an adapter, rebuilt on each run so it shows everything
                // chosen so far.
                if (deviceInfos.size() > 0) {
                    deviceAdapter = new SceneSwichAdapter(SmartSceneSwichActivity.this,
                            deviceInfos, deviceInfo);
                    lv_device.setAdapter(deviceAdapter);
                }

                // The unit id is read from preferences on each run and is also passed to postMap
                // beside the URL.
                final String indorid = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
                Log.i("JASON", indorid+"=====");
                List<SencesSwichMaster> data = new ArrayList<SencesSwichMaster>();

                SencesSwichMaster bmaster = new SencesSwichMaster();
                // The switch itself is the master, with UID and DEVICEID turned into strings and a
                // fixed type A3.
                SwichMaster master = new SwichMaster(
                        deviceInfo.getDEVICENAME(), deviceInfo.getUID()+"", deviceInfo.getDEVICEID()+"", "A3");
                bmaster.setMaster(master);
                ArrayList<SwichDetail> list = new ArrayList<SwichDetail>();
                // Scenes add rows of kind A carrying the scene name, and devices add rows of kind
                // B carrying the UID; one scene X and devices with UIDs 5 and 7 give [A, X], [B,
                // 5], [B, 7].
                for (int i = 0; i < senceInfos.size(); i++) {
                    SceneMaster s=senceInfos.get(i).getMaster();
                    SwichDetail detail = new SwichDetail("A",s.getSCENENAME(),
                            "", "", "");
                    list.add(detail);
                }
                for (int k = 0; k < deviceInfos.size(); k++) {
                    SmartControl shebei=deviceInfos.get(k);
                    SwichDetail detail = new SwichDetail("B","", shebei.getUID()+"", "", "");
                    list.add(detail);
                }
                bmaster.setDetail(list);
                data.add(bmaster);
                // Sent as form fields: the unit id, and DATA as a JSON array holding the single
                // master.
                Map<String,String> m=new HashMap<String,String>();

                m.put("INDOORUNITID",indorid);
                m.put("DATA", DataPaser.bean2Json(data));
                okHttpUtil.postMap("http://203.0.113.10:8080/appIndoorUnit/addCellOnOff.do", m,""+indorid, new OkHttpUtil.HttpCallBack() {

                    @Override
                    public void onSusscess(String json) {
                        BaseModel rlAdd=DataPaser.json2Bean(json, BaseModel.class);
                        if(rlAdd!=null&&"101".equals(rlAdd.getCode()) ){

                        }

                    }
                });
            }
        }, 2000);


        super.onResume();
    }

    public void bind(View view){
        Intent i=new Intent(SmartSceneSwichActivity.this, SmartSceneSwichControlActivity.class);
        i.putExtra("deviceInfo", deviceInfo);
        startActivityForResult(i, 1);
    }

    /** A scene or device chosen in SmartSceneSwichControlActivity joins the lists the upload sends. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled whatever its request code. A choice that is not a SceneList is
        // cast to SmartControl, and a repeated choice is appended again, giving a duplicate detail
        // row.
        if (resultCode == RESULT_OK) {
            Object choice = data.getSerializableExtra("choice");
            if (choice instanceof SceneList) {
                senceInfos.add((SceneList) choice);
            } else {
                deviceInfos.add((SmartControl) choice);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
        }
    }
}
