/*
 * Shows the devices of one area, passed in as a SmartQuyu under "deviceInfo", in a grid and lets
 * the user toggle or open them. Tapping a switch-type device sends a "smart.control" broadcast
 * with the new status, then starts a 1000 ms timer and a wait dialog. An UPDATE_STATE broadcast
 * for that uid cancels the timer, closes the dialog and updates the cell. If none arrives in time,
 * the timer message sent through handler shows a failure toast. SMARTHOMEGLOBALCHILDACTIVITY_STATE
 * broadcasts only update a cell, other types open a per-type detail screen with the device as
 * "info", and the receiver lives from onCreate to onDestroy.
 */
package com.valvavex.nxz2017;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valvavex.nxz2017.adapter.GlobalChildAdapter;
import com.valvavex.nxz2017.base.C2BHttpRequest;
import com.valvavex.nxz2017.base.HttpListener;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.nxz2017.vo.SmartQuyu;
import com.valvavex.util.Util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能家居-情景模式/全局管理
 *
 */
public class SmartHomeGlobalChildActivity extends BaseActivity implements
        HttpListener, View.OnClickListener {
    /**
     * Both broadcast actions carry "state" and "uid" extras.
     */
    public static final String SMARTHOMEGLOBALCHILDACTIVITY_STATE = "SMARTHOMEGLOBALCHILDACTIVITY_STATE";
    public static final String UPDATE_STATE = "UPDATE_STATE";
    public static final int StudyIntervalTime = 1000;
    public static final int StudyShowTimeOut = 10000;
    private C2BHttpRequest c2bHttpRequest;
    private Context context;
    private GlobalChildAdapter sceneAdapter;
    private SmartQuyu deviceInfo;
    private TextView title;


    /**
     * For either action it finds the first detail whose UID equals the extra, writes the new state
     * into it and refreshes the adapter; a uid not in this area changes nothing.
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String state = intent.getStringExtra("state");
            String uid = intent.getStringExtra("uid");

            switch (action) {
                case SMARTHOMEGLOBALCHILDACTIVITY_STATE:
                    for (int i = 0; i < deviceInfo.getDetail().size(); i++) {
                        if (deviceInfo.getDetail().get(i).getUID().equals(uid)) {
                            deviceInfo.getDetail().get(i).setDEVICESTATE(state);
                            sceneAdapter.setDeviceInfos(deviceInfo.getDetail());
                            return;
                        }
                    }
                    break;
                // Only a matching uid ends the wait, so replies for devices in other areas leave
                // the timer running.
                case UPDATE_STATE:
                    for (int i = 0; i < deviceInfo.getDetail().size(); i++) {
                        if (deviceInfo.getDetail().get(i).getUID().equals(uid)) {
                            cancelTimer();
                            Util.dismissLoadDialog();
                            deviceInfo.getDetail().get(i).setDEVICESTATE(state);
                            sceneAdapter.setDeviceInfos(deviceInfo.getDetail());
                            return;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Any message it receives is taken as a timeout, closing the dialog with a failure toast;
     * posting from the Timer thread through it moves this work onto the activity's UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showMessage(context,"操作失败，请检查设备是否在线");
            cancelTimer();
            Util.dismissLoadDialog();
        }
    };
    private Timer mTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver!=null)unregisterReceiver(receiver);
        cancelTimer();
    }

    /**
     * A null mTimer means no toggle has been started; Timer.cancel may be called more than once.
     */
    protected void cancelTimer() {//取消定时
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter=new IntentFilter();
        filter.addAction(UPDATE_STATE);
        filter.addAction(SMARTHOMEGLOBALCHILDACTIVITY_STATE);
        registerReceiver(receiver,filter);
        context=this;

        setContentView(R.layout.smart_home_global_child);
        GridView listview = (GridView) findViewById(R.id.message_listView1);
        // deviceInfo is required: its master scene name becomes the title, and its detail list
        // backs the grid and is updated in place by the receiver.
        deviceInfo= (SmartQuyu) getIntent().getSerializableExtra("deviceInfo");
        findViewById(R.id.regis_back).setOnClickListener(this);
        title= (TextView)findViewById(R.id.title);
        title.setText(deviceInfo.getMaster().getSCENENAME());
        c2bHttpRequest = new C2BHttpRequest(this, this);
        sceneAdapter = new GlobalChildAdapter(context, deviceInfo.getDetail());
        listview.setAdapter(sceneAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();

                ArrayList<SmartControl> deviceInfos = deviceInfo.getDetail();
                intent.putExtra("info", deviceInfos.get(position));
                // Types A, A1 and H1 are toggled in place; the other listed types open a detail
                // screen.
                switch (deviceInfos.get(position).getTYPE()){
                    case "A":
                    case "A1":
                    case "H1":
                        // The status flips: a state of "1" sends 0, and any other state sends 1.
                        if (deviceInfos.get(position).getDEVICESTATE().equals("1")) {
                            swich(deviceInfos.get(position), 0);
                        } else {
                            swich(deviceInfos.get(position), 1);
                        }
                        // The timeout is started after the broadcast has been sent.
                        work();
                        return;
                    case "A2":
                        intent.setClass(context, SwitchActivity.class);
                        break;
                    case "C":
                        intent.setClass(context, SensorThtbActivity.class);
                        break;
                    case "D":
                        intent.setClass(context, SensorDoorActivity.class);
                        break;
                    case "E":
                        intent.setClass(context, SensorHumanActivity.class);
                        break;
                    case "F":
                        intent.setClass(context, SensorGasActivity.class);
                        break;
                    case "G":
                        intent.setClass(context, SensorSmokeActivity.class);
                        break;
                    case "F1":
                        intent.setClass(context, SensorSosActivity.class);
                        break;
                    case "F2":
                        intent.setClass(context, SensorWaterActivity.class);
                        break;
                    // Any other type shows a notice and opens nothing.
                    default:
                        ToastUtil.showMessage(context, "功能开发中");
                        return;
                }
                startActivity(intent);
            }
        });

    }
    /**
     * 启动超时定时并显示等待对话框
     */
    protected void work() {
        // mTimer holds only the latest timer, and cancelTimer stops that one.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1000);
        Util.showLoadDialog(context, "操作中，请等待");
    }


    @Override
    public void OnResponse(String c2bResp, int respType) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:// 返回
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the control broadcast with type 2, senceId 0, the device uid and the target status of
     * 0 or 1.
     */
    private void swich(SmartControl info, int status) {
        Intent intent = new Intent();
        intent.setAction("smart.control");
        intent.putExtra("type", 2);
        intent.putExtra("senceId", 0);
        intent.putExtra("uid", info.getUID());
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }
}
