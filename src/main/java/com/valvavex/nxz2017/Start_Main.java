package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.lanlevio.service.ConnectionService;
import com.valvavex.nxz2017.popuwindow.Main_AdPopuWindow;
import com.valvavex.nxz2017.popuwindow.Main_UnLockPopuWindow;
import com.valvavex.nxz2017.service.MainService;

/**
 * The app's main screen after login: a tab bar over the home, smart home and me pages. The page
 * shown is refreshed when its tab is chosen and when the screen comes back from another.
 */
public class Start_Main extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabs;
	private MainActivity home;
	private SmartHome smartHome;
	private Me_Activity me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_main);
		startService(new Intent(this, MainService.class));
		startService(new Intent(this, ConnectionService.class));
		MainActivity.isRefresh = true;
		MainActivity.isgetHous = true;
		home = new MainActivity();
		smartHome = new SmartHome();
		me = new Me_Activity();
		getSupportFragmentManager().beginTransaction().add(R.id.main_content, home).commit();
		tabs = (RadioGroup) findViewById(R.id.main_tabs);
		tabs.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refresh();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment shown = shown();
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		for (Fragment f : new Fragment[] {home, smartHome, me}) {
			if (f == shown) {
				if (f.isAdded()) {
					t.show(f);
				} else {
					t.add(R.id.main_content, f);
				}
			} else if (f.isAdded()) {
				t.hide(f);
			}
		}
		t.commitNow();
		refresh();
	}

	private Fragment shown() {
		int checked = tabs.getCheckedRadioButtonId();
		return checked == R.id.tab_smart ? smartHome : checked == R.id.tab_me ? me : home;
	}

	private void refresh() {
		Fragment shown = shown();
		if (shown == home) {
			home.refresh();
		} else if (shown == smartHome) {
			smartHome.refresh();
		} else {
			me.refresh();
		}
	}

	/** The unlock button of the tab bar: my keys over the lower half of the screen, an ad above them. */
	public void openUnlock(View v) {
		int half = getResources().getDisplayMetrics().heightPixels / 2;
		new Main_UnLockPopuWindow(this, v, half, new Main_AdPopuWindow(this, v, half), 0);
	}
}
