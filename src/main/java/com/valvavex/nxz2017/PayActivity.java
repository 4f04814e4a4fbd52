package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 缴费: pays a bill (extras "uuid", "price") through the payment service (appBillPay/eAppWinXinPay.do).
 * Only a reply of "101" means paid; anything else leaves the bill unpaid and says so.
 */
public class PayActivity extends MBaseActivity implements View.OnClickListener {
	private TextView tv_state;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_layout);
		((TextView) findViewById(R.id.price)).setText("￥" + getIntent().getStringExtra("price"));
		tv_state = (TextView) findViewById(R.id.tv_state);
		findViewById(R.id.tv_pay).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("BILLUUID", getIntent().getStringExtra("uuid"));
		params.put("USERID", PrefrenceUtils.getStringUser("userId", this));
		tv_state.setText("支付中...");
		okHttpUtil.postMap(Http.EAPPWINXINPAY, params, params.get("BILLUUID"), new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
				if (model != null && "101".equals(model.getCode())) {
					DisplayToast(model.getMsg());
					finish();
				} else {
					tv_state.setText("支付未完成，账单仍未缴纳" + (model == null ? "" : "：" + model.getMsg()));
				}
			}

			@Override
			public void onError(String msg) {
				tv_state.setText("支付未完成，账单仍未缴纳：" + msg);
			}
		});
	}
}
