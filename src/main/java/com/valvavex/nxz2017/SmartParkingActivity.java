/*
 * Shows parking fee entries for one car plate in a pull-to-refresh list, fetched again on every
 * resume and on every pull. initData builds a signed POST request: the parameters are joined in a
 * fixed order together with the key, and the result is hashed with MD5. That hash is sent as the
 * sign in a form map alongside the parameters. A reply with result code "1" is parsed into
 * SmartParkingVo and bound to the list through a new adapter. The scan button opens the QR code
 * scanner, whose result comes back through onActivityResult.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.SmartSparkAdapter;
import com.valvavex.nxz2017.vo.SmartParkingVo;
import com.valvavex.util.DataPaser;
import com.valvavex.util.MD5Util;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.Util;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class SmartParkingActivity extends MBaseActivity implements
		View.OnClickListener {
	private ListView carlist;
	private SmartParkingActivity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smart_parking_layout);
		mContext = this;
		initView();

	}

	private SwipeRefreshLayout main_srl_view;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private SmartParkingVo SmartParkingvo;

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		// The plate number queried is fixed in the code.
		String id = "粤B45678";
		// A fresh random string for each request makes every signed request differ, even when the
		// other parameters repeat.
		String randstr = Util.getUUID();
		String key = "YOUR_API_KEY";
		String type = "1";
		String appid = "YOUR_APP_ID";
		// sign = MD5 of the parameters in alphabetical order followed by the key
		String data = "appid=" + appid + "&id=" + id + "&randstr=" + randstr
				+ "&type=" + type + "&key=" + key;
		String sign = MD5Util.MD5Encode(data);
		// The key goes only into the hashed string; the map sent carries the four parameters plus
		// the sign derived from them.
		Map<String, String> ma = new HashMap<>();
		ma.put("type", type);
		ma.put("id", id);
		ma.put("appid", appid);
		ma.put("randstr", randstr);
		ma.put("sign", sign);

		okHttpUtil.postMap("http://api.ctecar.com/HSHS/QueryFee", ma, "", new OkHttpUtil.HttpCallBack() {

			@Override
			public void onSusscess(String json) {
				SmartParkingvo = DataPaser
						.json2Bean(json, SmartParkingVo.class);
				// A reply that fails to parse, or that has any other result code, leaves the list
				// showing its previous entries.
				if (SmartParkingvo != null
						&& "1".equals(SmartParkingvo.getResultCode())) {
					SmartSparkAdapter smartSparkAdapter = new SmartSparkAdapter(
							mContext, SmartParkingvo.getData());
					carlist.setAdapter(smartSparkAdapter);
				}

			}
		});

	}

	@SuppressLint("NewApi")
	private void initView() {
		carlist = (ListView) findViewById(R.id.carlist);
		findViewById(R.id.tx_scan).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tx_payment).setOnClickListener(this);
		findViewById(R.id.tx_mycar).setOnClickListener(this);
		findViewById(R.id.tx_coupons).setOnClickListener(this);
		
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);

		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After 2000 ms the spinner is hidden and a new load starts; the list itself
				// changes later, when that request returns.
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Skipped once the activity is destroyed, so a pull made just before
						// leaving neither touches the view nor starts a request.
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
						
							initData();
						}
					}
				}, 2000);
			}
		});
		
		// Sets the refresh spinner to a black arrow on a white disc.
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tx_scan:
			// Request code 0 marks the scan; onActivityResult reads any result that returns
			// RESULT_OK, whatever its request code.
			startActivityForResult(new Intent(this,
					com.zxing.activity.CaptureActivity.class), 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理二维码扫描结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan returns no data and is ignored; a successful scan carries the scanned
		// text in the "result" extra.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				String result = bundle.getString("result");
			}
		}
	}
}
