/*
 * Shows a menu of smart-home settings in a window with no title bar. Each entry opens another
 * screen, either through openActivity or through setClass, and the back button closes this one.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class SmartSetActivity extends MBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this line must stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smart_set);
		initView();
	}

	private void initView() {
		// Every view registered here is handled by onClick below, keyed by its view id.
		findViewById(R.id.tongzhi).setOnClickListener(this);
		findViewById(R.id.weixiu).setOnClickListener(this);
		findViewById(R.id.tusu).setOnClickListener(this);
		findViewById(R.id.zhangdan).setOnClickListener(this);
		findViewById(R.id.lianxi).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.hongwai).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tongzhi:
			openActivity(SmartHomeQuYuActivity.class);
			break;
		case R.id.weixiu:
			setClass(this,SmartHomeChangjingActivity.class);
			break;
		case R.id.tusu:
			setClass(this,SmartLinkageMainActivity.class);
			break;
		case R.id.zhangdan:
			break;
		case R.id.hongwai:
			openActivity(SmartHomeHongwaiActivity.class);
			break;
		case R.id.lianxi:
			setClass(this,SmartHomeChangjingSetActivity.class);
			break;

		default:
			break;
		}
	}

 

}
