package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

/**
 * The app's main screen after login: a tab bar over the home, smart home and me pages.
 */
public class Start_Main extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_main);
		tabs = (RadioGroup) findViewById(R.id.main_tabs);
		tabs.setOnCheckedChangeListener(this);
		startService(new android.content.Intent(this, com.valvavex.nxz2017.service.MainService.class));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
