/*
 * Lists the scenes for the stored indoor unit id (endpoint getScene.do, filter ISUSED=A) in a
 * 3-column grid. The list is reloaded on each onResume and on pull-to-refresh after a 2-second
 * hold. Tapping a scene sends a "smart.control" broadcast with the scene name, but only while
 * UCSService reports a connection. The tap then opens a 10-second timer and a loading dialog. If a
 * broadcast with action UPDATE_STATE arrives carrying a matching scene name first, the timer is
 * cancelled, success is shown and the list reloads. If the timer fires first, the handler shows a
 * failure message. work, cancelTimer, the receiver and the handler all share mTimer.
 */
package com.valvavex.nxz2017.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.adapter.SmartHomeSceneAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsSceneList;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;
import com.lanlevio.api.UCSService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class SmartHomeSceneFragment extends Fragment implements View.OnClickListener {
    /**
     * Action the receiver listens for; the confirming intent must carry the scene name in its
     * "name" extra.
     */
    public static String UPDATE_STATE = "UPDATE_SMARTHOMESCENEFRAGMENT_STATE";
    private Context context;
    private SwipeRefreshLayout swipeRefreshScene;
    private List<SceneList> deviceInfos = new ArrayList<>();
    private SmartHomeSceneAdapter sceneAdapter;
    /**
     * Set anew by each tap, so cancelTimer stops only the most recently started timer.
     */
    private Timer mTimer;

    public static SmartHomeSceneFragment newInstance() {
        return new SmartHomeSceneFragment();
    }

    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_STATE);
        context.registerReceiver(receiver, filter);
        // Reuses the area layout, so its grid and refresh view ids must match the ones looked up
        // here.
        View view = inflater.inflate(R.layout.smart_home_global_fragment, null);
        GridView gridView = (GridView) view.findViewById(R.id.message_listView1);
        swipeRefreshScene = (SwipeRefreshLayout) view.findViewById(R.id.refresh_security);
        gridView.setNumColumns(3);
        deviceInfos = new ArrayList<>();
        swipeRefreshScene.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshScene.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inResume();
                        swipeRefreshScene.setRefreshing(false);//刷新动画停止
                    }
                }, 2000);
            }
        });
        sceneAdapter = new SmartHomeSceneAdapter(getActivity(), deviceInfos);
        gridView.setAdapter(sceneAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When there is no connection, no broadcast is sent and no timer starts; only an
                // error toast is shown.
                if (UCSService.isConnected()) {
                    SceneList sceneList = deviceInfos.get(position);
                    // The tap only sends an app-wide broadcast; no HTTP request is made here.
                    Intent intent = new Intent("smart.control");
                    intent.putExtra("type", 1);//1是情景
                    intent.putExtra("senceName", sceneList.getMaster().getSCENENAME());
                    intent.putExtra("uid", "1");
                    intent.putExtra("status", 0);
                    context.sendBroadcast(intent);
                    // Started after the broadcast, so the 10-second window covers the wait for the
                    // confirming reply.
                    work();
                } else {
                    Toast.makeText(context, "操作异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        inResume();
    }

    /**
     * Same flow as the area list: a "101" reply replaces deviceInfos, and any other reply empties
     * the grid.
     */
    public void inResume() {
        String indoorUnitID = PrefrenceUtils.getStringUser("INDOORUNITID", context);
        okHttpUtil.getJson("http://203.0.113.1:8080/appIndoorUnit/getScene.do?INDOORUNITID=" + indoorUnitID + "&ISUSED=A", indoorUnitID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String res) {
                RsSceneList rsSceneList = DataPaser.json2Bean(res, RsSceneList.class);
                if (rsSceneList != null && "101".equals(rsSceneList.getCode())) {
                    deviceInfos = rsSceneList.getData();
                    sceneAdapter.setDeviceInfos(deviceInfos);
                } else {
                    deviceInfos.clear();
                    sceneAdapter.setDeviceInfos(deviceInfos);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scene names are compared exactly, and the first match ends the search. For example,
            // name "Home" against the list "Away", "Home" matches at index 1; a name that matches
            // nothing is ignored and the timer keeps running.
            String sceneName = intent.getStringExtra("name");
            for (int i = 0; i < deviceInfos.size(); i++) {
                String scenename = deviceInfos.get(i).getMaster().getSCENENAME();
                if (scenename.equals(sceneName)) {
                    // Cancelling first keeps the pending timeout from showing a failure after the
                    // success message.
                    cancelTimer();
                    Util.dismissLoadDialog();
                    ToastUtil.showMessage(getActivity(), "设置成功");
                    inResume();
                    return;
                }
            }
        }
    };

    /**
     * The null check covers the case where no scene has been tapped yet.
     */
    protected void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Schedules one run after 10000 ms. TimerTask runs on the timer's own thread, so it only posts
     * a message, and the UI work happens in the handler.
     */
    protected void work() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 10000);
        Util.showLoadDialog(getActivity(), "操作中，请等待");
    }
    /**
     * Created together with the fragment, so its messages run on that thread's looper. msg.what is
     * never checked, so any message counts as a timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showMessage(getActivity(), "操作失败，请检查设备是否在线");
            cancelTimer();
            Util.dismissLoadDialog();
        }
    };
}
