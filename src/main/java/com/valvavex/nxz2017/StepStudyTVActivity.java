/*
 * Lets the user pick a TV remote button to learn. Each button's view is styled from the shared
 * keyModelDetails map by its key code. A click stores that code and its label in the inherited
 * mKey and mKeyName fields and calls work(). An UPDATE_STATE broadcast carrying the learned key
 * then ends the wait and opens StepStudyTestActivity. initKeys runs on every onResume, so it
 * re-reads the map after StepStudyTestActivity has stored a confirmed key and finished.
 */
package com.valvavex.nxz2017;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class StepStudyTVActivity extends BaseIRActivity {

	/**
	 * Action string the receiver listens for; a sender must use this exact value to hand a learned
	 * key back to this screen.
	 */
	public static String UPDATE_STATE = "UPDATE_MAIN_STEPSTUDYTVACTIVITY_STATE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_study_tv);
		// Assigned before the views and keys are set up, so any inherited code that reads
		// typeIndex during setup already sees 1.
		typeIndex = 1;
		initViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_STATE);
		// Registered here and unregistered in onDestroy, so the receiver stays active while
		// StepStudyTestActivity is in front of this screen.
		registerReceiver(receiver, intentFilter);
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than once in onCreate, so entries that StepStudyTestActivity
		// writes into keyModelDetails show up when the user comes back.
		initKeys();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered and any pending timeout is cancelled before the type 12
		// broadcast goes out on "smart.control".
		unregisterReceiver(receiver);
		cancelTimer();
		Intent intent = new Intent("smart.control");
		intent.putExtra("type", 12);
		sendBroadcast(intent);
	}

	private void initViews() {
		Button button = (Button) findViewById(R.id.top_bt_verfiy);
		TextView textView = (TextView) findViewById(R.id.top_tv_name);
		// The top button acts as the save action; onClick routes its id to save("D") instead of
		// learning a key.
		button.setOnClickListener(this);
		button.setText(getString(R.string.sz_title_save));
		textView.setText(getString(R.string.str_step_study_tv));

		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initDatas() {
	}

	/**
	 * Looks up each view's entry in keyModelDetails by its numeric key code turned into a String
	 * (8203 becomes "8203") and passes it to setKeyIsUse. A code with no entry passes null. Each
	 * code here matches the one onClick assigns for the same view, so the view styled from an
	 * entry is the one whose click learns it.
	 */
	private void initKeys() {
		TextView power;
		TextView one;
		TextView two;
		TextView three;
		TextView mute;
		TextView four;
		TextView five;
		TextView six;
		TextView menu;
		TextView seven;
		TextView eight;
		TextView nine;
		TextView ok;
		TextView select;
		TextView zero;
		TextView av;
		TextView back;
		TextView volAdd;
		TextView chAdd;
		TextView volSub;
		TextView chSub;
		TextView up;
		TextView left;
		TextView right;
		TextView down;
		power = (TextView) findViewById(R.id.text_fragment_step_study_tv_power);
		power.setOnClickListener(this);
		setKeyIsUse(power, keyModelDetails.get(8203
				+ ""));
		one = (TextView) findViewById(R.id.text_fragment_step_study_tv_1);
		setKeyIsUse(one, keyModelDetails.get(8207 + ""));
		two = (TextView) findViewById(R.id.text_fragment_step_study_tv_2);
		setKeyIsUse(two, keyModelDetails.get(8209 + ""));
		three = (TextView) findViewById(R.id.text_fragment_step_study_tv_3);
		setKeyIsUse(three, keyModelDetails.get(8211 + ""));
		mute = (TextView) findViewById(R.id.text_fragment_step_study_tv_mute);
		setKeyIsUse(mute, keyModelDetails.get(8205
				+ ""));
		four = (TextView) findViewById(R.id.text_fragment_step_study_tv_4);
		setKeyIsUse(four, keyModelDetails.get(8213 + ""));
		five = (TextView) findViewById(R.id.text_fragment_step_study_tv_5);
		setKeyIsUse(five, keyModelDetails.get(8215 + ""));
		six = (TextView) findViewById(R.id.text_fragment_step_study_tv_6);
		setKeyIsUse(six, keyModelDetails.get(8217 + ""));
		menu = (TextView) findViewById(R.id.text_fragment_step_study_tv_menu);
		setKeyIsUse(menu, keyModelDetails.get(8197
				+ ""));
		seven = (TextView) findViewById(R.id.text_fragment_step_study_tv_7);
		setKeyIsUse(seven, keyModelDetails.get(8219 + ""));
		eight = (TextView) findViewById(R.id.text_fragment_step_study_tv_8);
		setKeyIsUse(eight, keyModelDetails.get(8221 + ""));
		nine = (TextView) findViewById(R.id.text_fragment_step_study_tv_9);
		setKeyIsUse(nine, keyModelDetails.get(8223 + ""));
		ok = (TextView) findViewById(R.id.text_fragment_step_study_tv_ok);
		setKeyIsUse(ok, keyModelDetails.get(8233
				+ ""));
		select = (TextView) findViewById(R.id.text_fragment_step_study_tv_select);
		setKeyIsUse(select, keyModelDetails
				.get(8225 + ""));
		zero = (TextView) findViewById(R.id.text_fragment_step_study_tv_0);
		setKeyIsUse(zero, keyModelDetails.get(8227 + ""));
		av = (TextView) findViewById(R.id.text_fragment_step_study_tv_av);
		setKeyIsUse(av, keyModelDetails.get(8229
				+ ""));
		back = (TextView) findViewById(R.id.text_fragment_step_study_tv_back);
		setKeyIsUse(back, keyModelDetails.get(8231
				+ ""));
		volAdd = (TextView) findViewById(R.id.text_fragment_step_study_tv_vol_add);
		setKeyIsUse(volAdd, keyModelDetails
				.get(8201 + ""));
		chAdd = (TextView) findViewById(R.id.text_fragment_step_study_tv_ch_add);
		setKeyIsUse(chAdd, keyModelDetails
				.get(8195 + ""));
		volSub = (TextView) findViewById(R.id.text_fragment_step_study_tv_vol_sub);
		setKeyIsUse(volSub, keyModelDetails
				.get(8193 + ""));
		chSub = (TextView) findViewById(R.id.text_fragment_step_study_tv_ch_sub);
		setKeyIsUse(chSub, keyModelDetails
				.get(8199 + ""));
		up = (TextView) findViewById(R.id.text_fragment_step_study_tv_up);
		setKeyIsUse(up, keyModelDetails.get(8235 + ""));
		left = (TextView) findViewById(R.id.text_fragment_step_study_tv_left);
		setKeyIsUse(left, keyModelDetails.get(8237
				+ ""));
		right = (TextView) findViewById(R.id.text_fragment_step_study_tv_right);
		setKeyIsUse(right, keyModelDetails.get(8239
				+ ""));
		down = (TextView) findViewById(R.id.text_fragment_step_study_tv_down);
		setKeyIsUse(down, keyModelDetails.get(8241
				+ ""));
	}

	/**
	 * Every key case sets mKey and mKeyName before calling work(), because work() runs with
	 * whatever those fields hold at that moment. For example, tapping the OK view sets mKey to
	 * 8233, the same code initKeys uses to look up that view's entry.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bt_verfiy:
			// 保存所有
			save("D");
			break;
		case R.id.text_fragment_step_study_tv_0:
			mKey = 8227;
			mKeyName = getString(R.string.str_num_0);
			work();
			break;
		case R.id.text_fragment_step_study_tv_1:
			mKey = 8207;
			mKeyName = getString(R.string.str_num_1);
			work();
			break;
		case R.id.text_fragment_step_study_tv_2:
			mKey = 8209;
			mKeyName = getString(R.string.str_num_2);
			work();
			break;
		case R.id.text_fragment_step_study_tv_3:
			mKey = 8211;
			mKeyName = getString(R.string.str_num_3);
			work();
			break;
		case R.id.text_fragment_step_study_tv_4:
			mKey = 8213;
			mKeyName = getString(R.string.str_num_4);
			work();
			break;
		case R.id.text_fragment_step_study_tv_5:
			mKey = 8215;
			mKeyName = getString(R.string.str_num_5);
			work();
			break;
		case R.id.text_fragment_step_study_tv_6:
			mKey = 8217;
			mKeyName = getString(R.string.str_num_6);
			work();
			break;
		case R.id.text_fragment_step_study_tv_7:
			mKey = 8219;
			mKeyName = getString(R.string.str_num_7);
			work();
			break;
		case R.id.text_fragment_step_study_tv_8:
			mKey = 8221;
			mKeyName = getString(R.string.str_num_8);
			work();
			break;
		case R.id.text_fragment_step_study_tv_9:
			mKey = 8223;
			mKeyName = getString(R.string.str_num_9);
			work();
			break;
		case R.id.text_fragment_step_study_tv_power:
			mKey = 8203;
			mKeyName = getString(R.string.str_other_power);
			work();
			break;
		case R.id.text_fragment_step_study_tv_ok:
			mKey = 8233;
			mKeyName = getString(R.string.str_other_ok);
			work();
			break;
		case R.id.text_fragment_step_study_tv_mute:
			mKey = 8205;
			mKeyName = getString(R.string.str_other_mute);
			work();
			break;
		case R.id.text_fragment_step_study_tv_back:
			mKey = 8231;
			mKeyName = getString(R.string.str_other_back);
			work();
			break;
		case R.id.text_fragment_step_study_tv_av:
			mKey = 8229;
			mKeyName = getString(R.string.str_other_av);
			work();
			break;
		case R.id.text_fragment_step_study_tv_menu:
			mKey = 8197;
			mKeyName = getString(R.string.str_other_menu);
			work();
			break;
		case R.id.text_fragment_step_study_tv_select:
			mKey = 8225;
			mKeyName = getString(R.string.str_other_select);
			work();
			break;
		case R.id.text_fragment_step_study_tv_vol_add:
			mKey = 8201;
			mKeyName = getString(R.string.str_other_voladd);
			work();
			break;
		case R.id.text_fragment_step_study_tv_ch_add:
			mKey = 8195;
			mKeyName = getString(R.string.str_other_chadd);
			work();
			break;
		case R.id.text_fragment_step_study_tv_vol_sub:
			mKey = 8193;
			mKeyName = getString(R.string.str_other_volsub);
			work();
			break;
		case R.id.text_fragment_step_study_tv_ch_sub:
			mKey = 8199;
			mKeyName = getString(R.string.str_other_chsub);
			work();
			break;
		case R.id.text_fragment_step_study_tv_up:
			mKey = 8235;
			mKeyName = getString(R.string.str_dir_up);
			work();
			break;
		case R.id.text_fragment_step_study_tv_left:
			mKey = 8237;
			mKeyName = getString(R.string.str_dir_left);
			work();
			break;
		case R.id.text_fragment_step_study_tv_right:
			mKey = 8239;
			mKeyName = getString(R.string.str_dir_right);
			work();
			break;
		case R.id.text_fragment_step_study_tv_down:
			mKey = 8241;
			mKeyName = getString(R.string.str_dir_down);
			work();
			break;
		// Ids not listed above are ignored.
		default:
			break;
		}
	}

	/**
	 * On an UPDATE_STATE broadcast, closes the loading dialog and cancels the timeout started by
	 * work(), then opens StepStudyTestActivity with the key code and label taken from the
	 * broadcast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// These locals hide the inherited mKey and mKeyName fields, so the values passed on
			// come from the broadcast, not from the last clicked key. Either one is null if the
			// sender left that extra out.
			String mKey = intent.getStringExtra("mKey");
			String mKeyName = intent.getStringExtra("mKeyName");
			dismissDialog();
			cancelTimer();
			Bundle bundle = new Bundle();
			bundle.putString("mKey", mKey);
			bundle.putString("mKeyName", mKeyName);
			// The bundle keys match the names StepStudyTestActivity reads back in initDatas.
			openActivity(StepStudyTestActivity.class, bundle);
		}
	};
}
