/*
 * Lists the indoor unit's devices of TYPE J, fetched by inResume for the stored INDOORUNITID, and
 * opens SmartHomeHongwaiChildActivity for a tapped row with the device UID as CELLID and its name
 * as NAME.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.SmartHongwaiAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能家居-红外
 *
 */
public class SmartHomeHongwaiActivity extends BaseActivity implements
        View.OnClickListener  {
    private Context context;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SmartHongwaiAdapter sceneAdapter;
    private List<SmartControl> smartControls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.smart_home_hongwai);
        ListView listview = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);

        // The adapter is bound to this same list, and it is refreshed when the callback appends
        // the fetched devices.
        smartControls=new ArrayList<>();

        inResume();

        sceneAdapter = new SmartHongwaiAdapter(context, smartControls);
        listview.setAdapter(sceneAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle=new Bundle();
                // The row position indexes smartControls directly because the adapter shows that
                // list in its own order.
                bundle.putString("CELLID",smartControls.get(position).getUID());
                bundle.putString("NAME",smartControls.get(position).getDEVICENAME());
                openActivity(SmartHomeHongwaiChildActivity.class,bundle);

            }
        });
    }
    /**
     * On code "101" every returned device is appended to smartControls and the adapter refreshed;
     * otherwise the server message is shown. The list is never cleared, so each call adds to what
     * is already there.
     */
    public void inResume() {
        final String sn = PrefrenceUtils.getStringUser("INDOORUNITID",context);
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + sn+"&TYPE=J","" + sn, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String out) {
                RsSmartControlList result = DataPaser.json2Bean(out, RsSmartControlList.class);
                if ("101".equals(result.getCode())) {
                    for(SmartControl smartControl:result.getData()){
                        smartControls.add(smartControl);
                    }
                    sceneAdapter.setDeviceInfos(smartControls);
                }else{
                    ToastUtil.showMessage(context, result.getMsg());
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
        switch (v.getId()) {
            case R.id.regis_back:// 返回
                finish();
                break;

            default:
                break;
        }
    }
}
