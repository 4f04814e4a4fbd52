/*
 * Shows the infrared-controlled devices for the stored indoor unit id as a grid, fetched from the
 * getEt.do endpoint on every onResume. The adapter starts with the empty deviceInfos list. After
 * the first successful fetch it is handed smartControls, which every later fetch refills in place.
 * Clicks read from smartControls, so positions line up with the grid only once that list has been
 * handed to the adapter. Tapping a control of type "D" opens DeviceKnowTVActivity with that
 * control attached.
 */
package com.valvavex.nxz2017.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valvavex.nxz2017.DeviceKnowTVActivity;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.adapter.SmartHomeAdapter;
import com.valvavex.nxz2017.adapter.SmartIRAdapter;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SmartHomeIRFragment extends Fragment implements  View.OnClickListener{
    private Context context;
    /**
     * Empty list the adapter is built with; no fetch ever adds to it.
     */
    private List<SmartControl> deviceInfos;
    private SmartIRAdapter irAdapter;
    /**
     * Cleared and refilled by each fetch, never reassigned, so the adapter and the click handler
     * keep the same reference.
     */
    private List<SmartControl> smartControls = new ArrayList<>();
    public static SmartHomeIRFragment newInstance() {
        return new SmartHomeIRFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.smart_home_ir_fragment, null);
        GridView gridView = (GridView) view.findViewById(R.id.message_listView1);
        gridView.setAdapter(new SmartHomeAdapter(getActivity()));
        deviceInfos =  new ArrayList<>();
        irAdapter = new SmartIRAdapter(getActivity(),deviceInfos);
        gridView.setAdapter(irAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmartControl smartControl = smartControls.get(position);
                String controlType = smartControl.getTYPE();
                // A switch on a String compares with equals. For example, TYPE "D" opens
                // DeviceKnowTVActivity, and any other value does nothing.
                switch (controlType){
                    case "D":
                        startDeviceAcitity(DeviceKnowTVActivity.class,smartControl);
                        break;
                }
            }
        });
        return view;
    }
    /**
     * Builds an explicit intent with the context captured in onCreateView; the target activity
     * reads the control under the key "smartControl".
     */
    private void startDeviceAcitity(Class<?> cls,SmartControl smartControl){
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("smartControl",smartControl);
        startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        inResume();
    }

    public void inResume() {
        // Uses the context field, which onCreateView has already set by the time onResume runs.
        String indoorUnitID = PrefrenceUtils.getStringUser("INDOORUNITID",context);
        okHttpUtil.getJson("http://203.0.113.1:8080/appIndoorUnit/getEt.do?INDOORUNITID="+indoorUnitID, indoorUnitID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String res) {
                // The list is cleared before the code is checked, so a non-"101" reply leaves it
                // empty; the adapter is told either way.
                smartControls.clear();
                RsSmartControlList rsSmartControlList = DataPaser.json2Bean(res, RsSmartControlList.class);
                if (rsSmartControlList != null && "101".equals(rsSmartControlList.getCode())){
                    // Items are copied one by one into the existing list, so the list the click
                    // handler uses stays the same object.
                    for (SmartControl smartControl : rsSmartControlList.getData()) {
                        smartControls.add(smartControl);
                    }
                    irAdapter.setDeviceInfos(smartControls);
                } else {
                    irAdapter.notifyDataSetChanged();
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
        v.getId();
    }
}
