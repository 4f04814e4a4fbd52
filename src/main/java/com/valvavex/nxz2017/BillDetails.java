/*
 * Shows the detail rows of one bill and lets the user go on to pay it. onCreate reads the bill's
 * uuid, index and price from the launching intent and builds the views. onResume then fetches the
 * bill detail as JSON, parses it and fills the list, so the data is reloaded each time the screen
 * returns to the front, for example after coming back from PayActivity. A pull-to-refresh gesture
 * reloads it again after a two-second delay. The pay button is shown only when the first detail
 * row is not in state "P", and tapping it passes the same index, price and uuid on to PayActivity.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.adapter.BillDetailsAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsPaymentDetail;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

@SuppressLint("NewApi")
public class BillDetails extends MBaseActivity implements View.OnClickListener {
	private SwipeRefreshLayout main_srl_view;// 下拉刷新
	private TextView title, tv_price, tv_pay;
	private ListView message_listView1;
	private String price; // 价格
	private int index;
	private BillDetails mContext;
	private String uuid;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_details_laout);
		// -1 is kept when the launcher gave no index; this screen never reads the value itself and
		// only forwards it to PayActivity.
		index = getIntent().getIntExtra("index", -1);
		mContext = this;
		uuid = getIntent().getStringExtra("uuid");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		// The uuid is appended raw to the query string and is also passed as the second argument
		// to getJson.
		okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getMyBillDetail.do?BILLUUID=" + uuid, uuid + "",
				new OkHttpUtil.HttpCallBack() {

					@Override
					public void onSusscess(String json) {
						RsPaymentDetail Whole = DataPaser.json2Bean(json, RsPaymentDetail.class);
						// A response that fails to parse, or whose code is not "101", is dropped
						// without a message, leaving the list as it was.
						if (Whole != null && "101".equals(Whole.getCode())) {
							if (Whole.getData().size() == 0) {
								ToastUtil.showMessage1(mContext, "当前没有消息数据！", 300);
								return;
							}

							// Only the first row's BILLSTATE decides whether the pay button shows;
							// the click listener is attached again on each load that shows the
							// button.
							if (Whole.getData().get(0).getBILLSTATE().equals("P")) {
								tv_pay.setVisibility(View.GONE);
							} else {
								tv_pay.setVisibility(View.VISIBLE);
								tv_pay.setOnClickListener(mContext);
							}
							message_listView1.setAdapter(new BillDetailsAdapter(mContext, Whole.getData()));
						}

					}

				});
	}

	private void initView() {
		price = getIntent().getStringExtra("price");
		title = (TextView) findViewById(R.id.title);
		tv_price = (TextView) findViewById(R.id.price);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_price.setText(price);
		title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
		
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The delayed task can fire after the screen has closed, so this check
						// keeps it from touching views or starting a request on a destroyed
						// activity.
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		// 设置下拉圆圈的颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		// 设置下拉进度的背景颜色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_pay:
			intent = new Intent(this, PayActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("price", price);
			intent.putExtra("uuid", uuid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
