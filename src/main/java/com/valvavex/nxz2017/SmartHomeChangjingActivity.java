/*
 * Lists the scenes of the stored indoor unit and reloads them on every resume, so edits made
 * elsewhere appear on return. Tapping a row opens SmartQingjingAdd with that scene, and the add
 * button opens it empty. A long press shows CommonHintDialog, which calls getChoiceData with the
 * row position; that method deletes the scene on the server and, on success, removes the row
 * locally.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.SmartChangjingAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsSceneList;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommonHintDialog.onCheckedChanged so the dialog can hand back the chosen row through
 * getChoiceData.
 */
public class SmartHomeChangjingActivity extends BaseActivity implements View.OnClickListener, CommonHintDialog.onCheckedChanged {
    private SmartChangjingAdapter sceneAdapter;
    private Context context;
    /**
     * Row chosen for deletion, saved by getChoiceData.
     */
    private int position;
    /**
     * Starts empty, then is replaced by each server list; click and delete index into it, so it
     * must stay in the adapter's order.
     */
    private List<SceneList> deviceInfos;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.smart_home_changjing_s_add);
        ListView listView = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        deviceInfos = new ArrayList<>();
        sceneAdapter = new SmartChangjingAdapter(context, deviceInfos);
        listView.setAdapter(sceneAdapter);
        /***
         * 点击
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The scene is passed as a Serializable extra, so SceneList must implement
                // Serializable or this cast fails.
                bundle.putSerializable("deviceInfo", (Serializable) deviceInfos.get(position));
                openActivity(SmartQingjingAdd.class, bundle);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the long-pressed position on the dialog so the callback can report it
                // back.
                CommonHintDialog commonHintDialog = new CommonHintDialog(SmartHomeChangjingActivity.this, R.style.dialog, 7);
                commonHintDialog.setPosition(position);
                commonHintDialog.setOnCheckedChanged(SmartHomeChangjingActivity.this);
                commonHintDialog.show();
                // Returning true consumes the long press so the item click does not also open the
                // editor.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first display, since onResume follows onCreate.
        inResume();
    }

    /***
     * 加载数据
     */
    public void inResume() {
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", context);
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getScene.do?INDOORUNITID=" + INDOORUNITID + "&ISUSED=A", INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsSceneList rsSceneList = DataPaser.json2Bean(json, RsSceneList.class);
                // An unparsable reply is ignored; a non-"101" code shows the server message and
                // keeps the current list.
                if (rsSceneList == null) return;
                if ("101".equals(rsSceneList.getCode())) {
                    // Replaces the field with the fresh list and hands the same list to the
                    // adapter, so later deletes change what the adapter shows.
                    deviceInfos = rsSceneList.getData();
                    sceneAdapter.setDeviceInfos(deviceInfos);
                } else {
                    ToastUtil.showMessage(SmartHomeChangjingActivity.this, rsSceneList.getMsg());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add:
                openActivity(SmartQingjingAdd.class);//任务新增
                break;
        }
    }

    @Override
    public void getChoiceData(final int position) {
        this.position = position;
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        // The scene is identified to the server by its master's name, URL-encoded.
        String SCENENAME = deviceInfos.get(position).getMaster().getSCENENAME();
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/delScene.do?INDOORUNITID=" + INDOORUNITID + "&SCENENAME=" + android.net.Uri.encode(SCENENAME), INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
                if (baseModel != null) {
                    if ("101".equals(baseModel.getCode())) {
                        ToastUtil.showMessage(SmartHomeChangjingActivity.this, baseModel.getMsg());
                        // Removes by the position captured at long-press time; if a resume reload
                        // finishes first, the index points into the new list.
                        deviceInfos.remove(position);
                        sceneAdapter.setDeviceInfos(deviceInfos);
                        // Refresh the adapter with the shortened list after the server confirms
                        // the delete.
                        sceneAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMessage(SmartHomeChangjingActivity.this, baseModel.getMsg());
                    }
                }

            }
        });
    }

}
