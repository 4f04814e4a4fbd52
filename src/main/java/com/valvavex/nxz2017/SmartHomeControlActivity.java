/*
 * Lists the devices of the stored indoor unit: all of them, or only those whose UID appears in the
 * detail list of a SmartQuyu passed as "deviceInfo". inResume fetches the device data from
 * getIndoorUnitCell.do. A status refresh is separate: initData broadcasts a "smart.control" intent
 * and starts a one-second timer, and whichever finishes first decides the outcome. If an
 * UPDATE_STATE broadcast arrives first, the receiver cancels the timer, hides the loading dialog
 * and reloads the list; if the timer fires first, the handler shows a failure toast instead.
 * Tapping a row opens a screen chosen by the device TYPE, and a long press leads to the add screen
 * with that device.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.adapter.SmartControlAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.nxz2017.vo.SmartQuyu;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartHomeControlActivity extends BaseActivity implements
		View.OnClickListener, CommonHintDialog.onCheckedChanged{
	/**
	 * Each call to work creates a new timer. cancelTimer stops it so the failure message is not
	 * shown after a successful update.
	 */
	private Timer mTimer;
	private TextView add;
	private Context context;
	private List<SmartControl> deviceInfos;
	private SmartControlAdapter sceneAdapter;
	private SmartQuyu deviceInfo;
	private SwipeRefreshLayout main_srl_view;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	/**
	 * Action that reports fresh device state; the receiver is registered for it in onCreate and
	 * unregistered in onDestroy.
	 */
	public static String UPDATE_STATE="UPDATE_MAIN_SMARTHOMECONTROLACTIVITY_STATE";
	BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Getting this broadcast means the refresh answered in time, so the pending timeout is
			// cancelled before the list is fetched again.
			Util.dismissLoadDialog();
			cancelTimer();
			inResume();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_STATE);
		registerReceiver(receiver,intentFilter);
		context = this;
		setContentView(R.layout.smart_home_control_scene_fragment);
		final ListView mListView = (ListView) findViewById(R.id.message_listView1);

		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits two seconds before stopping the spinner and sending the refresh broadcast
				// again. isDestroyed keeps the delayed task from touching views after the activity
				// is gone, and SuppressLint silences the API-level lint check for that call.
				main_srl_view.postDelayed(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						if(!isDestroyed()){
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black,R.color.black,R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(this);
		deviceInfos = new ArrayList<>();
		inResume();
		// When a zone is passed, the add button is hidden and the title shows the zone's scene
		// name. The same object goes to the adapter and is used in inResume to filter devices.
		deviceInfo = (SmartQuyu) getIntent().getSerializableExtra("deviceInfo");
		if(deviceInfo!=null){
			add.setVisibility(View.GONE);
			((TextView)findViewById(R.id.title)).setText(deviceInfo.getMaster().getSCENENAME());
		}
		sceneAdapter = new SmartControlAdapter(context, deviceInfos);
		sceneAdapter.setDeviceInfo(deviceInfo);
		mListView.setAdapter(sceneAdapter);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog reports the chosen position back through getChoiceData, because this
				// activity is registered as its listener.
				CommonHintDialog dialog = new CommonHintDialog(context, R.style.dialog, 6);
				dialog.setPosition(position);
				dialog.setOnCheckedChanged(SmartHomeControlActivity.this);
				dialog.show();
				return true;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent();
				it.putExtra("info", (Serializable) deviceInfos.get(position));
				boolean flag = false;
				switch (deviceInfos.get(position).getTYPE()) {
					case "A":
					case "A1":
					case "A2":
					case "H1":
						it.setClass(context, SwitchActivity.class);
						flag = true;
						break;
					case "C":
						it.setClass(context, SensorThtbActivity.class);
						flag = true;
						break;
					case "D":
						it.setClass(context, SensorDoorActivity.class);
						flag = true;
						break;
					case "E":
						it.setClass(context, SensorHumanActivity.class);
						flag = true;
						break;
					case "F":
						it.setClass(context, SensorGasActivity.class);
						flag = true;
						break;
					case "G":
						it.setClass(context, SensorSmokeActivity.class);
						flag = true;
						break;
					case "F1":
						it.setClass(context, SensorSosActivity.class);
						flag = true;
						break;
					case "F2":
						it.setClass(context, SensorWaterActivity.class);
						flag = true;
						break;
					case "A3":
						it.setClass(context, SmartSceneSwichActivity.class);
						flag = true;
						break;
					case "H":
					case "I":
						break;
				}
				if (flag) {
					startActivity(it);
				} else {
					ToastUtil.showMessage(context, "功能开发中");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; a receiver left registered would keep getting
		// broadcasts for a destroyed activity.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	protected void work(){
		// One-shot timeout: after 1000 ms, message 1 goes to the handler unless the timer was
		// cancelled first. The loading dialog stays open until either the handler or the receiver
		// dismisses it.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000);
		Util.showLoadDialog(this, "设备刷新中，请等待");
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and can show a toast even
	 * though the message comes from the Timer thread. Every message is treated as a timeout,
	 * whatever its what value.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(SmartHomeControlActivity.this,"操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen sends the refresh broadcast again and restarts the timeout.
		initData();
	}

	private void initData() {
		Intent it = new Intent("smart.control");
		it.putExtra("type", 5);
		it.putExtra("uid", "0");
		it.putExtra("status", 0);
		sendBroadcast(it);
		work();
	}

	public void inResume() {
		String INDOORUNITID = PrefrenceUtils
				.getStringUser("INDOORUNITID", getApplicationContext());
		okHttpUtil.getJson("http://203.0.113.10:8080" +
				"/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + INDOORUNITID , INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String json) {
				// Cleared on every reply, before the code is checked, so the shared list is
				// rebuilt from scratch rather than added to.
				deviceInfos.clear();
				RsSmartControlList rs = DataPaser.json2Bean(json,
						RsSmartControlList.class);
				if ("101".equals(rs.getCode())) {
					for (SmartControl d : rs.getData()) {
						if(d.getTYPE().equals("H")||d.getTYPE().equals("I")){
							// H、I 类型设备不在此列表中显示
							continue;
						}
						if(deviceInfo!=null){
							for (SmartControl temp : deviceInfo.getDetail()) {
								if(temp.getUID().equals(d.getUID())){
									deviceInfos.add(d); // 添加设备数据至设备列表
								}
							}
						}else{
							deviceInfos.add(d); // 添加设备数据至设备列表
						}
					}
					sceneAdapter.setDeviceInfos(deviceInfos); // 更新设备列表数据
				} else {
					ToastUtil.showMessage(context, rs.getMsg());
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.add:
			openActivity(SmartHomeControlAddActivity.class);
			break;
		}
	}

	@Override
	public void getChoiceData(int position) {
		// The position indexes deviceInfos, which must still match the list that was shown when
		// the dialog opened. The device goes to SmartHomeControlAddActivity under "info".
		SmartControl smart = deviceInfos.get(position);
		Bundle b = new Bundle();
		b.putSerializable("info", smart);
		openActivity(SmartHomeControlAddActivity.class, b);
	}
}
