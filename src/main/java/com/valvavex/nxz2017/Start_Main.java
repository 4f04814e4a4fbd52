package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.valvavex.nxz2017.popuwindow.Main_AdPopuWindow;
import com.valvavex.nxz2017.popuwindow.Main_UnLockPopuWindow;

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

	/** The unlock button of the tab bar: my keys over the lower half of the screen, an ad above them. */
	public void openUnlock(View v) {
		int half = getResources().getDisplayMetrics().heightPixels / 2;
		new Main_UnLockPopuWindow(this, v, half, new Main_AdPopuWindow(this, v, half), 0);
	}
}
