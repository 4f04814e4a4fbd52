/*
 * Shows the alarm records for the indoor unit and cell ids stored in preferences, loaded from
 * getIndoorUnitCellAlarm.do. The records are loaded when the view is created and again on
 * pull-to-refresh after a 2-second hold. A reply with code "101" puts a new RecordAdapter on the
 * list. Any other code shows the server's message in a toast and leaves the list unchanged.
 * initView must run before initData because the callback writes to lvSmartSecurity.
 */
package com.valvavex.nxz2017.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.adapter.RecordAdapter;
import com.valvavex.nxz2017.vo.RsRecord;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

public class SmartHomeSecurityFragment extends Fragment {
    private View mView;
    private ListView lvSmartSecurity;
    private SwipeRefreshLayout refreshSecurity;
    private OkHttpUtil okHttpUtil= new OkHttpUtil();
    private RecordAdapter recordAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.smart_home_security, null);
        // Order matters: the list view must be looked up before a reply can try to set its
        // adapter.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        String indoorUnitID = PrefrenceUtils.getStringUser("INDOORUNITID",getActivity());
        String cellid = PrefrenceUtils.getStringUser("CELLID",getActivity());
        // Unlike the other fragments, the raw id is passed as the second argument, with no ""
        // appended.
        okHttpUtil.getJson("http://203.0.113.1:8080/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID="+indoorUnitID+"&CELLID="+cellid, indoorUnitID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                RsRecord rsRecord = DataPaser.json2Bean(result, RsRecord.class);
                // Each success builds a fresh adapter instead of updating the existing one.
                if ("101".equals(rsRecord.getCode())){
                recordAdapter = new RecordAdapter(rsRecord.getData(),getActivity());
                lvSmartSecurity.setAdapter(recordAdapter);
                }else {
                    Toast.makeText(getActivity(),rsRecord.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        lvSmartSecurity = (ListView) mView.findViewById(R.id.lv_smart_security);
        refreshSecurity = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_security);
        refreshSecurity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request starts after 2000 ms and the spinner stops at once, without waiting
                // for the reply.
                refreshSecurity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshSecurity.setRefreshing(false);//刷新动画停止
                    }
                }, 2000);
            }
        });
    }
}
