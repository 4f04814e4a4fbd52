/*
 * Lets the user build a new scene or change an existing one (passed as the "deviceInfo" extra),
 * then sends it off as JSON. On create it registers a receiver for UPDATE_STATE and builds three
 * fragments that share R.id.fragment. It also loads the indoor unit's devices over HTTP into two
 * device lists, each with a parallel label list. A spinner switches fragments for a new scene,
 * while an existing scene's name fixes which fragment shows. Saving reads entries from the custom
 * and 布防 fragments, broadcasts the payload on "smart.control" and waits up to ten seconds for an
 * UPDATE_STATE broadcast before reporting failure.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.fragment.SmartQingjingAddBufangFragment;
import com.valvavex.nxz2017.fragment.SmartQingjingAddChefangFragment;
import com.valvavex.nxz2017.fragment.SmartQingjingAddCustomFragment;
import com.valvavex.nxz2017.vo.QijngjingMaster;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SenceDetailAdd;
import com.valvavex.nxz2017.vo.SencesEntiey;
import com.valvavex.nxz2017.vo.SencesMasterAdd;
import com.valvavex.nxz2017.vo.SencesMasterVo;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class SmartQingjingAdd extends MBaseActivity implements View.OnClickListener{

	private TextView sure;
	private TextView title;
	private Context mContext;
	private Fragment currentFragment;
	private Fragment smartQingjingAddCustomFragment;
	private Fragment smartQingjingAddBufangFragment;
	private Fragment smartQingjingAddChefangFragment;
	private TextView linkage_txt;
	private SceneList deviceInfo;
	private OkHttpUtil okHttpUtil=new OkHttpUtil();
	/**
	 * Action of the broadcast that marks a save as done; any broadcast with it dismisses the wait
	 * dialog and closes the screen.
	 */
	public static String UPDATE_STATE = "UPDATE_MAIN_SMARTQINGJINGADD_STATE";
	/**
	 * Devices of type A, A1, A2, A3 or H1; custom-scene entries index into this list, and
	 * shebeiStr holds one label per element in the same order.
	 */
	public List<SmartControl> shebeis;
	/**
	 * Every device whose type is neither C nor I, so a type-A device sits in both lists at
	 * different positions; 布防 entries index into this list, paired with shebeiChuanGanStr.
	 */
	public List<SmartControl> shebeiChangans;
	public List<String> shebeiStr=new ArrayList<String>();
	public List<String> shebeiChuanGanStr=new ArrayList<String>();
	/**
	 * True while sure reads 修改: a click then only unlocks the fragments and flips this to false,
	 * and only a click while it is false saves. An existing scene therefore needs two clicks to
	 * save, a new one needs one.
	 */
	private boolean isEdit=true;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext =this;
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_STATE);
		// Registered before anything can be sent so the completion broadcast cannot be missed;
		// onDestroy unregisters it.
		mContext.registerReceiver(receiver, filter);
		setContentView(R.layout.smart_home_qingjing_add);
		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		linkage_txt = (TextView) findViewById(R.id.linkage_txt);
		deviceInfo=(SceneList) getIntent().getSerializableExtra("deviceInfo");

		shebeis=new ArrayList<SmartControl>();
		shebeiChangans=new ArrayList<SmartControl>();
		// The label lists are handed over here while still empty; initData's callback fills them
		// later.
		smartQingjingAddCustomFragment=new SmartQingjingAddCustomFragment(deviceInfo,shebeiStr);
		((SmartQingjingAddCustomFragment)smartQingjingAddCustomFragment).setEdit(isEdit);
		smartQingjingAddBufangFragment=new SmartQingjingAddBufangFragment(this,deviceInfo);
		((SmartQingjingAddBufangFragment)smartQingjingAddBufangFragment).setEdit(isEdit);
		smartQingjingAddChefangFragment=new SmartQingjingAddChefangFragment(deviceInfo,shebeiChuanGanStr);
		Spinner linkage_type = (Spinner) findViewById(R.id.linkage_type);
		if(deviceInfo!=null){

			isEdit=true ;
			((TextView)findViewById(R.id.title)).setText("情景编辑");
			linkage_type.setVisibility(View.GONE);
			linkage_txt.setVisibility(View.VISIBLE);
			sure.setText("修改");
		}else {

			isEdit=false ;
			sure.setText("完成");
		}
		initData();
		linkage_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
					case 0:
						// Spinner positions 0, 1 and 2 map to the custom, 布防 and 撤防 fragments.
						clickLayout(smartQingjingAddCustomFragment);
						break;
					case 1:
						clickLayout(smartQingjingAddBufangFragment);
						break;
					case 2:
						clickLayout(smartQingjingAddChefangFragment);
						break;

					default:
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		initTab();

	}
	private void initTab() {

		if(deviceInfo!=null){
			// The scene's name alone decides which fragment is shown: the two fixed names pick
			// their own fragment and any other name is treated as a custom scene.
			switch (deviceInfo.getMaster().getSCENENAME()) {
				case "布防":
					title.setText("布防");
					linkage_txt.setText("布防");
					initbufang();
					break;
				case "撤防":
					linkage_txt.setText("撤防");
					title.setText("撤防");
					// No save button here: the 撤防 scene is built from the 布防 entries whenever 布防
					// data is saved.
					sure.setVisibility(View.GONE);
					initchefang();
					break;
				default:
					title.setText("自定义");
					linkage_txt.setText("自定义");
					initzidingyi();
					break;
			}
		}else{
			initzidingyi();
		}

	}

	/**
	 * Each init method adds its fragment only once and records it as currentFragment, which
	 * addOrShowFragment later hides when the spinner switches.
	 */
	private void initbufang() {
		if(!smartQingjingAddBufangFragment.isAdded()){
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment,smartQingjingAddBufangFragment)
					.commit();
			currentFragment = smartQingjingAddBufangFragment;
		}
	}
	private void initchefang() {
		if(!smartQingjingAddChefangFragment.isAdded()){
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment,smartQingjingAddChefangFragment)
					.commit();
			currentFragment = smartQingjingAddChefangFragment;
		}
	}

	private void initzidingyi() {
		if(!smartQingjingAddCustomFragment.isAdded()){
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment,smartQingjingAddCustomFragment)
					.commit();
			currentFragment = smartQingjingAddCustomFragment;
		}
	}
	private void clickLayout(Fragment newFragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		addOrShowFragment(transaction, newFragment);
	}
	/**
	 * Hides instead of removing, so each fragment keeps what the user entered; save reads the
	 * custom and 布防 fragments whichever one is visible. Reselecting the fragment already shown
	 * does nothing.
	 */
	private void addOrShowFragment(FragmentTransaction transaction,
								   Fragment fragment) {

		if (currentFragment == fragment)
			return;
		if (!fragment.isAdded()) {
			transaction.hide(currentFragment).add(R.id.fragment, fragment).commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}
		currentFragment = fragment;
	}
	private void initData() {

		final String indorid=PrefrenceUtils.getStringUser("INDOORUNITID", SmartQingjingAdd.this);
		// The unit id from preferences goes into the query string and is also passed as a separate
		// argument to getJson.
		final String url="http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID="+indorid;
		okHttpUtil.getJson(url,""+indorid,new OkHttpUtil.HttpCallBack() {

			@Override
			public void onSusscess(String json) {
				RsSmartControlList rslist = DataPaser.json2Bean(json,
						RsSmartControlList.class);
				// Only a response with code "101" fills the lists; any other reply, or a parse
				// that yields null, leaves them empty.
				if (rslist != null && "101".equals(rslist.getCode())) {
					String name2;
					for (SmartControl smartcontrol : rslist.getData()) {
						String type = smartcontrol.getTYPE();
						// Example: devices [C lamp, A1 socket, B sensor] give shebeis [socket] and
						// shebeiChangans [socket, sensor].
						if(type.equals("A")||type.equals("A1")||type.equals("A2")||type.equals("A3")||type.equals("H1")){
							shebeis.add(smartcontrol);
							name2=smartcontrol.getNAME();
							// The label is AREANAME_NAME, just NAME when there is no area, or
							// DEVICENAME_ID:UID when NAME is null; area Kitchen and name Light
							// give "Kitchen_Light".
							if(name2!=null){
								String areaname=smartcontrol.getAREANAME();
								if(areaname!=null){
									name2=areaname+"_"+name2;
								}
								shebeiStr.add(name2);
							}else{
								shebeiStr.add(smartcontrol.getDEVICENAME()+"_ID:"+smartcontrol.getUID());
							}
						}
						if(!smartcontrol.getTYPE().equals("C")&&!smartcontrol.getTYPE().equals("I")){
							shebeiChangans.add(smartcontrol);
							name2=smartcontrol.getNAME();
							if(name2!=null){
								String areaname=smartcontrol.getAREANAME();
								if(areaname!=null){
									name2=areaname+"_"+name2;
								}
								shebeiChuanGanStr.add(name2);
							}else{
								shebeiChuanGanStr.add(smartcontrol.getDEVICENAME()+"_ID:"+smartcontrol.getUID());
							}
						}


					}
					// Only an existing scene pushes the loaded labels and devices to a fragment
					// here, chosen by the same name test as initTab.
					if(deviceInfo!=null){
						switch (deviceInfo.getMaster().getSCENENAME()) {
							case "布防":
								((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).setDevices(shebeiStr,shebeis);
								break;
							case "撤防":
								((SmartQingjingAddChefangFragment)smartQingjingAddChefangFragment).setDevices(shebeiStr,shebeis);
								break;
							default:
								((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).setDevices(shebeiStr,shebeis);
								break;
						}
					}
				}
			}
		});

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.sure:
				// First click on an existing scene unlocks editing in the shown fragment and
				// resends the devices; the 撤防 case changes nothing but the button label.
				if(isEdit){
					sure.setText("完成");
					isEdit=false ;
					if(deviceInfo!=null){
						switch (deviceInfo.getMaster().getSCENENAME()) {
							case "布防":
								((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).setEdit(isEdit);
								((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).setDevices(shebeiStr,shebeis);
								break;
							case "撤防":
								break;
							default:
								((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).setEdit(isEdit);
								((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).setDevices(shebeiStr,shebeis);
								break;
						}
					}
				}else{
					// Both entry lists are read on every save, whichever fragment the spinner
					// shows.
					List<SencesEntiey> data1=((SmartQingjingAddCustomFragment)smartQingjingAddCustomFragment).getLinkageMap();
					List<SencesEntiey> data2=((SmartQingjingAddBufangFragment)smartQingjingAddBufangFragment).getLinkageMap();
					EditText et=  ((SmartQingjingAddCustomFragment)smartQingjingAddCustomFragment).getLinkage_name();
					String name="";
					if(et!=null){
						name=et.getText().toString();
					}
					// Nothing is sent when there is no custom name and no 布防 entry; custom entries
					// without a name are also dropped by the check below.
					if(name.equals("")&&data2.size()==0){
						ToastUtil.showMessage(SmartQingjingAdd.this, "当前没有情景信息保存");
						return;
					}

					SencesMasterVo sencesMasterVo=new SencesMasterVo();
					ArrayList<SencesMasterAdd> list=new ArrayList<SencesMasterAdd>();

					// Custom entries become one master with TYPE B named after the text field;
					// each entry's getEquipmentStr1 is an index into shebeis, and a value of 开
					// maps to state 1, anything else to 0.
					if(data1.size() > 0&&!name.equals("")){

						SencesMasterAdd e=new SencesMasterAdd();
						QijngjingMaster m=new QijngjingMaster();
						m.setISUSED("A");
						m.setTYPE("B");
						m.setSCENEID("1");
						m.setICONURL(""+((SmartQingjingAddCustomFragment)smartQingjingAddCustomFragment).path);
						m.setSCENENAME(name);
						SenceDetailAdd add;
						ArrayList<SenceDetailAdd> list2=new ArrayList<SenceDetailAdd>();
						for(SencesEntiey en:data1){

							int state=0;

							if(en.getValue1().equals("开")){
								state=1;

							}
							add=new SenceDetailAdd(shebeis.get(en.getEquipmentStr1()).getDEVICENAME(),
									shebeis.get(en.getEquipmentStr1()).getUID(),
									""+state, en.getDate(),
									shebeis.get(en.getEquipmentStr1()).getDEVICEID());
							list2.add(add);
						}
						e.setMaster(m);
						e.setDetail(list2);
						list.add(e);
					}

					// 布防 entries yield two masters over the same devices: 布防 with ISBF T and 撤防
					// with ISBF F. An entry set to 报警 gives state 1 in 布防 and 0 in 撤防, while an
					// entry set to anything else gives 0 and 1.
					if(data2.size()>0){

						SencesMasterAdd e=new SencesMasterAdd();
						QijngjingMaster m=new QijngjingMaster();
						m.setISUSED("A");
						m.setTYPE("A");
						m.setISBF("T");
						m.setSCENEID("1");
						m.setSCENENAME("布防");
						m.setICONURL(""+((SmartQingjingAddBufangFragment)smartQingjingAddBufangFragment).path);
						SenceDetailAdd add;
						ArrayList<SenceDetailAdd> list2=new ArrayList<SenceDetailAdd>();
						for(SencesEntiey en:data2){
							int state=0;

							// a sensor's 报警 arms it as a switch's 开 turns it on
							if(en.getValue1().equals("开")||en.getValue1().equals("报警")){
								state=1;

							}
							// Here the entry index goes into shebeiChangans, not shebeis.
							add=new SenceDetailAdd(
									shebeiChangans.get(en.getEquipmentStr1()).getDEVICENAME(),
									shebeiChangans.get(en.getEquipmentStr1()).getUID(),
									""+state, en.getDate(),
									shebeiChangans.get(en.getEquipmentStr1()).getDEVICEID());
							list2.add(add);
						}
						e.setMaster(m);
						e.setDetail(list2);
						list.add(e);


						SencesMasterAdd e2=new SencesMasterAdd();
						QijngjingMaster m2=new QijngjingMaster();
						m2.setISUSED("A");
						m2.setTYPE("A");
						m2.setISBF("F");
						m2.setSCENEID("1");
						m2.setICONURL(""+((SmartQingjingAddBufangFragment)smartQingjingAddBufangFragment).path);
						m2.setSCENENAME("撤防");
						SenceDetailAdd add2;
						ArrayList<SenceDetailAdd> list3=new ArrayList<SenceDetailAdd>();
						for(SencesEntiey en:data2){

							int state=0;

							// disarm scene uses the inverse of the arm setting
							if(!en.getValue1().equals("开")&&!en.getValue1().equals("报警")){
								state=1;

							}else{
								state=0;
							}
							add2=new SenceDetailAdd(
									shebeiChangans.get(en.getEquipmentStr1()).getDEVICENAME(),
									shebeiChangans.get(en.getEquipmentStr1()).getUID(),
									""+state, en.getDate(),
									shebeiChangans.get(en.getEquipmentStr1()).getDEVICEID());
							list3.add(add2);
						}
						e2.setMaster(m2);
						e2.setDetail(list3);
						list.add(e2);
					}

					// Type 1 marks an edit of an existing scene, 0 a new one.
					sencesMasterVo.setData(list);
					if(deviceInfo!=null  ){
						sencesMasterVo.setType(1);

					}else{
						sencesMasterVo.setType(0);
					}

					// The payload goes out as a broadcast rather than an HTTP call, and completion
					// is awaited as an UPDATE_STATE broadcast.
					Intent sceneIntent=new Intent("smart.control");
					sceneIntent.putExtra("type", 1);
					sceneIntent.putExtra("addSenceObj", DataPaser.bean2Json(sencesMasterVo));
					sendBroadcast(sceneIntent);
					// Started after sending, so the ten-second timeout covers the wait for the
					// reply.
					work();

				}

				break;

		}
	}

	/**
	 * Any UPDATE_STATE broadcast counts as success; its extras are not read.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Util.dismissLoadDialog();
			cancelTimer();
			ToastUtil.showMessage(SmartQingjingAdd.this, "设置成功");
			finish();
		}
	};

	/**
	 * Replaced on every work() call, so cancelTimer stops only the latest one.
	 */
	private Timer mTimer;

	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * Created on the main thread, so the timer thread's message runs the toast and dialog
	 * dismissal on the UI thread; any message means ten seconds passed without a reply.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(SmartQingjingAdd.this, "操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		}
	};

	/**
	 * Whichever comes first wins: the receiver cancels the timer and closes the screen, or after
	 * 10000 ms the handler reports failure and leaves the screen open.
	 */
	protected void work() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 10000);
		Util.showLoadDialog(this, "操作中，请等待");
	}

}
