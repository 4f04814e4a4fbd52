package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.HouseLease;
import com.valvavex.nxz2017.vo.RsHouseLease;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

/**
 * 房屋租赁: the houses offered for rent in the current community; a row opens HouseLease_detail.
 */
public class HouseLeaseList extends BaseActivity {
    private ListView lvLease;
    private RsHouseLease rsHouseLease;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_lease_list);
        lvLease = (ListView) findViewById(R.id.lv_lease);
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvLease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(HouseLeaseList.this, HouseLease_detail.class)
                        .putExtra("msg", rsHouseLease.getData().get(position)));
            }
        });
        String communityId = PrefrenceUtils.getStringUser_("COMMUNITYID", this);
        okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getAllLeaseHouse.do?COMMUNITYID=" + communityId, communityId,
                new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String result) {
                        rsHouseLease = DataPaser.json2Bean(result, RsHouseLease.class);
                        if (rsHouseLease == null) {
                            return;
                        }
                        if ("101".equals(rsHouseLease.getCode())) {
                            lvLease.setAdapter(new LeaseAdapter());
                        } else {
                            ToastUtil.showMessage(HouseLeaseList.this, rsHouseLease.getMsg());
                        }
                    }
                });
    }

    private class LeaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rsHouseLease.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return rsHouseLease.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseLeaseList.this).inflate(R.layout.house_lease_item, parent, false);
            }
            HouseLease lease = rsHouseLease.getData().get(position);
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(lease.getCOMMUNITYNAME() + lease.getBLOCKNAME() + lease.getUNITNO());
            ((TextView) convertView.findViewById(R.id.tv_model)).setText(lease.getROOM() + "  " + lease.getUNITAREA() + "㎡");
            ((TextView) convertView.findViewById(R.id.tv_price)).setText(lease.getPRICE() != 0 ? lease.getPRICE() + "元/月" : "面议");
            if (!lease.getIMAGES().equals("")) {
                Glide.with(HouseLeaseList.this).load("http://203.0.113.10:8080/images/" + lease.getIMAGES().split(",")[0])
                        .error(R.drawable.default_image).centerCrop().into((ImageView) convertView.findViewById(R.id.iv_image));
            }
            return convertView;
        }
    }
}
