package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.OrderMaster;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.List;

/**
 * My orders, newest first.
 */
public class OrderActivity extends BaseActivity {

	static class OrderList extends BaseModel {
		List<OrderMaster> data;
	}

	private final OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity);
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ListView list = (ListView) findViewById(R.id.lv_order);
		final TextView empty = (TextView) findViewById(R.id.tv_empty);
		list.setEmptyView(empty);
		String userId = PrefrenceUtils.getStringUser("userId", this);
		okHttpUtil.getJson("http://203.0.113.10:8080/appOto/getOrderByUserId.do?CUSTOMID=" + userId, userId,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String result) {
						OrderList orders = DataPaser.json2Bean(result, OrderList.class);
						if (orders == null) return;
						if (!"101".equals(orders.getCode())) {
							empty.setText(orders.getMsg());
							return;
						}
						list.setAdapter(new ArrayAdapter<OrderMaster>(OrderActivity.this, 0, orders.data) {
							@Override
							public View getView(int position, View view, ViewGroup parent) {
								if (view == null) {
									view = LayoutInflater.from(getContext()).inflate(R.layout.order_item, parent, false);
								}
								OrderMaster o = getItem(position);
								((TextView) view.findViewById(R.id.tv_shop)).setText(o.getSHOPNAME());
								((TextView) view.findViewById(R.id.tv_state)).setText(o.getSTATE());
								((TextView) view.findViewById(R.id.tv_order_num)).setText("订单号：" + o.getORDERNUM());
								((TextView) view.findViewById(R.id.tv_time)).setText(o.getCRETIME());
								((TextView) view.findViewById(R.id.tv_total)).setText(String.format("共%d件 ¥%.2f", o.getTOTALNUM(), o.getTOTALVAL()));
								return view;
							}
						});
					}
				});
	}
}
