/*
 * Lets the user pick a scene or a device for a scene switch and hands the pick back to the screen
 * that opened it. onCreate reads the switch being configured, starts the device request, then
 * fills two lists with their own adapters. When the device response arrives, its callback keeps
 * only some device types, refreshes the device list and then requests scenes, so the two requests
 * always run one after the other. Tapping a row in either list returns that row's item as the
 * result and closes the screen.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.SceneSwichAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsSceneList;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartSceneSwichControlActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The switch being configured, taken from the "deviceInfo" extra and passed to both adapters;
     * it is null if the extra is absent.
     */
    private SmartControl deviceInfo;
    private ListView lv_sence, lv_device;
    /**
     * Device rows kept by the type filter; each successful device response appends to this list.
     */
    private ArrayList<SmartControl> deviceInfos;
    private List<SceneList> senceInfos;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SceneSwichAdapter senceAdapter;
    private SceneSwichAdapter deviceAdapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_switch);

        deviceInfo = (SmartControl) this.getIntent().getSerializableExtra("deviceInfo");
        lv_sence = (ListView) findViewById(R.id.lv_sence);
        lv_device = (ListView) findViewById(R.id.lv_device);
        findViewById(R.id.regis_back).setOnClickListener(this);
        context = this;
        inResume();
        deviceInfos = new ArrayList<>();
        // The scene response replaces this whole reference instead of adding to it.
        senceInfos = new ArrayList<>();
        senceAdapter = new SceneSwichAdapter(this, senceInfos, deviceInfo, 0);
        deviceAdapter = new SceneSwichAdapter(this, deviceInfos, deviceInfo);
        lv_device.setAdapter(deviceAdapter);
        lv_sence.setAdapter(senceAdapter);
        // One listener serves both lists: getItemAtPosition reads from the adapter of the tapped
        // list, so the result is a SceneList from the scene list or a SmartControl from the device
        // list.
        AdapterView.OnItemClickListener choose = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the scene or device tapped goes back to the scene switch, which binds it
                setResult(RESULT_OK, new Intent().putExtra("choice", (Serializable) parent.getItemAtPosition(position)));
                finish();
            }
        };
        lv_sence.setOnItemClickListener(choose);
        lv_device.setOnItemClickListener(choose);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            default:
        }
    }

    public void inResume() {

        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this.getApplicationContext());
        // The indoor unit id saved for the user goes into the query string, so an id of "7" gives
        // a URL ending in "INDOORUNITID=7"; the second argument is the same id made into a String.
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + INDOORUNITID, INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                RsSmartControlList rsSmartControlList = DataPaser.json2Bean(data, RsSmartControlList.class);
                // Only the code "101" counts as success, and comparing from the literal side sends
                // a null code to the message branch.
                if ("101".equals(rsSmartControlList.getCode())) {
                    for (SmartControl deviceInfo : rsSmartControlList.getData()) {
                        String type = deviceInfo.getTYPE();
                        // Only types A, A1, A2 and H1 are offered, so a device of type "B" is
                        // skipped.
                        if (type.equals("A") || type.equals("A1") || type.equals("A2") || type.equals("H1")) {
                            deviceInfos.add(deviceInfo);
                        }
                    }

                    deviceAdapter.setDeviceInfos(deviceInfos);
                    deviceAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showMessage(context, rsSmartControlList.getMsg());
                }
                // This runs on both branches, so scenes are still requested when the device
                // request reports an error.
                getScene();
            }
        });


    }

    /**
     * 得到情景信息
     */
    private void getScene() {
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this.getApplicationContext());
        // Same indoor unit id as the device request, with ISUSED=A added to filter the scenes.
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getScene.do?INDOORUNITID=" + INDOORUNITID + "&ISUSED=A", INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                RsSceneList rsSceneList = DataPaser.json2Bean(data, RsSceneList.class);

                if ("101".equals(rsSceneList.getCode())) {
                    senceInfos = rsSceneList.getData();
                    // The new list is given to the adapter before the refresh, because the field
                    // was just pointed at a different list.
                    senceAdapter.setSenceInfos(senceInfos);
                    senceAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMessage(SmartSceneSwichControlActivity.this, rsSceneList.getMsg());

                }
            }
        });

    }
}
