/*
 * Shows the smart-home areas for the indoor unit id saved in preferences as a grid, loaded from
 * the getArea.do endpoint. The area list is fetched again on each onResume, on pull-to-refresh
 * after a 2-second hold, and whenever a broadcast with action SMARTHOMEGLOBALFRAGMENT_STATE
 * arrives. Each fetch replaces the deviceInfos field and hands the same list to the adapter. The
 * item click handler indexes deviceInfos, so a grid position and a list index refer to the same
 * area. Tapping an area opens SmartHomeGlobalChildActivity with that area attached under the key
 * "deviceInfo".
 */
package com.valvavex.nxz2017.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.SmartHomeGlobalChildActivity;
import com.valvavex.nxz2017.adapter.GlobalAdapter;
import com.valvavex.nxz2017.vo.RsSmartQuyuList;
import com.valvavex.nxz2017.vo.SmartQuyu;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SmartHomeGlobalFragment extends Fragment implements  View.OnClickListener{
    private Context context;
    private SwipeRefreshLayout srlSecurity;
    private List<SmartQuyu> deviceInfos =  new ArrayList<>();
    private GlobalAdapter areaAdapter;
    /**
     * Action string the receiver is registered for; any broadcast with this action makes the
     * fragment reload its areas.
     */
    public static String SMARTHOMEGLOBALFRAGMENT_STATE = "SMARTHOMEGLOBALFRAGMENT_STATE";

    public static SmartHomeGlobalFragment newInstance() {
        return new SmartHomeGlobalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because onDestroyView unregisters through it, so onDestroyView depends
        // on onCreateView having run first.
        context = getActivity();
        IntentFilter filter= new IntentFilter();
        filter.addAction(SMARTHOMEGLOBALFRAGMENT_STATE);
        // Registered on every onCreateView and unregistered in onDestroyView.
        context.registerReceiver(receiver,filter);
        View view = inflater.inflate(R.layout.smart_home_global_fragment, null);
        GridView gridView = (GridView) view.findViewById(R.id.message_listView1);
        // Each new view starts from an empty list, so the grid is blank until the first fetch
        // answers.
        deviceInfos =  new ArrayList<>();
        srlSecurity = (SwipeRefreshLayout) view.findViewById(R.id.refresh_security);

        srlSecurity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is held for 2000 ms and then stopped right after the request starts,
                // so it stops before the asynchronous reply arrives.
                srlSecurity.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        inResume();
                        srlSecurity.setRefreshing(false);//刷新动画停止
                    }
                }, 2000);
            }
        });
        areaAdapter = new GlobalAdapter(getActivity(),deviceInfos);
        gridView.setAdapter(areaAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SmartHomeGlobalChildActivity.class);
                // The cast to Serializable throws ClassCastException at runtime if SmartQuyu does
                // not implement it.
                intent.putExtra("deviceInfo", (Serializable) deviceInfos.get(position));
                startActivity(intent);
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
     * Builds the request URL from the stored id with the fixed filter ISUSED=B. The id is also
     * passed as the second argument; appending "" turns a null id into the text "null" rather than
     * passing null.
     */
    public void inResume() {
        final String indoorUnitID = PrefrenceUtils.getStringUser("INDOORUNITID",getActivity());
        okHttpUtil.getJson("http://203.0.113.1:8080/appIndoorUnit/getArea.do?INDOORUNITID="+ indoorUnitID+"&ISUSED=B", indoorUnitID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String res) {
                RsSmartQuyuList mRsQy = DataPaser.json2Bean(res, RsSmartQuyuList.class);
                // A reply counts as a success only if it parses and its code is exactly "101";
                // otherwise the grid is emptied.
                if (mRsQy != null && "101".equals(mRsQy.getCode())) {
                    deviceInfos = mRsQy.getData();
                    areaAdapter.setDeviceInfos(deviceInfos);
                } else {
                    // clear() empties whichever list deviceInfos currently refers to, which after
                    // a successful fetch is the list taken from that reply.
                    deviceInfos.clear();
                    areaAdapter.setDeviceInfos(deviceInfos);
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
    /**
     * The intent's content is ignored, so every matching broadcast triggers a full reload.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            inResume();
        }
    };
}
