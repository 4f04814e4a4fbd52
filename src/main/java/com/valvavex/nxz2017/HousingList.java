/*
 * Shows the signed-in user's bound housing units, loaded from the server by the stored MOBILE
 * number each time the screen resumes or is pulled to refresh. Tapping an approved unit copies its
 * fields into the user preferences on a worker thread, and the handler then reports the result.
 * Long-pressing a row opens a hint dialog whose choice comes back in getChoiceData. That method
 * deletes the unit on the server and rewrites the stored housing state from whichever unit is now
 * first. The intent extras pick extra behaviour: index 1 auto-saves the first unit after each
 * load, and num 2 starts with a blocking deleted-housing notice.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvavex.nxz2017.adapter.HousingListAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsHousing;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

@SuppressLint("NewApi")
public class HousingList extends MBaseActivity implements View.OnClickListener, CommonHintDialog.onCheckedChanged {

	private SwipeRefreshLayout main_srl_view;
	private Context mContext;
	private ListView message_listView1;
	private HousingListAdapter myadapter;
	private RsHousing rsHousing;
	/**
	 * Intent extra "index"; when 1, every successful load also saves the first unit's details into
	 * preferences (see initData).
	 */
	private int index;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	/**
	 * Set by getChoiceData, but the delete callback reads that method's own final parameter rather
	 * than this field.
	 */
	private int position;
	/**
	 * Intent extra "num"; only the value 2 has an effect, showing the deleted-housing dialog on
	 * start.
	 */
	private int num;
	public static boolean isRefresh = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housing_laout);
		mContext = this;
		index = getIntent().getIntExtra("index", 0);
		num = getIntent().getIntExtra("num", 0);
		if (num == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除房屋");
			builder.setMessage("当前绑定房屋已被删除");
			// Because of setCancelable(false), back and outside touches do nothing, so this button
			// is the only way out; it closes the screen and flags MainActivity to reload its data
			// and housing.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					MainActivity.isRefresh = true;
					MainActivity.isgetHous = true;
					dialog.dismiss();
				}
			});
			builder.setCancelable(false);
			builder.show();
		}
		// Only views and listeners are set up here; the list itself is filled by initData from
		// onResume.
		initView();
	}

	/**
	 * Acts only on a parsed response whose code is "101"; a null parse or any other code leaves
	 * the current list and adapter untouched. Each successful load builds a new adapter over the
	 * returned list, and rsHousing becomes the list that item clicks and deletes index into.
	 */
	private void initData() {
		// 获取数据
		final String MOBILE = PrefrenceUtils.getStringUser("MOBILE",
				HousingList.this);
		String url = "http://203.0.113.10:8080/appcity/getMyUnit.do?MOBILE="
				+ MOBILE;
		okHttpUtil.getJson(url, MOBILE, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(final String result) {
				rsHousing = DataPaser.json2Bean(result,
						RsHousing.class);
				if (rsHousing != null) {
					if ("101".equals(rsHousing.getCode())) {
						// An empty result shows a toast but keeps the previous adapter, so rows
						// from an earlier load stay on screen.
						if (rsHousing.getData().size() == 0) {
							ToastUtil.showMessage1(HousingList.this, "当前没有消息数据！",
									300);
						} else {
							myadapter = new HousingListAdapter(HousingList.this,
									rsHousing.getData());
							message_listView1.setAdapter(myadapter);
							// Since onResume reruns this load and index never changes, the first
							// unit is saved again on every resume, not once.
							if (index == 1) {
								Util.showLoadDialog(HousingList.this,"认证中,请稍候...");
								// Preferences are written off the main thread, then message 2
								// hands the toast and dialog dismissal to the handler.
								new Thread() {
									public void run() {
										RsHousing.Housing housing = rsHousing
												.getData().get(0);
										
										PrefrenceUtils.saveUser("REALNAME", housing.getREALNAME(), getApplicationContext());
										PrefrenceUtils.saveUser("USERTYPE", housing.getUSERTYPE(), getApplicationContext());
										PrefrenceUtils.saveUser("USERIDCARD", housing.getIDCARD(), getApplicationContext());

										// HOUSING joins community name, block name, optional cell
										// name and unit number plus the 室 suffix; HOUSINGINFO
										// drops the community name. Example: block "B2", null
										// cell, unit "503" gives "B2503室" for HOUSINGINFO.
										PrefrenceUtils.saveUser("HOUSING", housing.getCOMMUNITYNAME() 
												+ housing.getBLOCKNAME() 
												+ (housing.getCEllNAME()==null?"":housing.getCEllNAME())
												+ housing.getUNITNO() + "室", getApplicationContext());
										PrefrenceUtils.saveUser("HOUSINGINFO", 
												housing.getBLOCKNAME() 
												+ (housing.getCEllNAME()==null?"":housing.getCEllNAME()) 
												+ housing.getUNITNO() + "室", getApplicationContext());
										PrefrenceUtils.saveUser("UNITID", housing.getUNITID() + "", getApplicationContext());
										PrefrenceUtils.saveUser("BLOCKID", housing.getBLOCKID() + "", getApplicationContext());
										PrefrenceUtils.saveUser("BLOCKNO", housing.getBLOCKNO() + "", getApplicationContext());
										PrefrenceUtils.saveUser("UNITAREA", housing.getUNITAREA() + "", getApplicationContext());
										PrefrenceUtils.saveUser("COMMUNITYID", housing.getCOMMUNITYID() + "", getApplicationContext());
										PrefrenceUtils.saveUser("OPERID", housing.getOPERID() + "", getApplicationContext());
										PrefrenceUtils.saveUser("LOGINTOKEN", housing.getLOGINTOKEN(), getApplicationContext());
										PrefrenceUtils.saveUser("state", "2", getApplicationContext());
										PrefrenceUtils.saveUser("CELLID", housing.getCELLID()+"", getApplicationContext());
										PrefrenceUtils.saveUser("CELLNO", housing.getCELLNO()+"", getApplicationContext());
										// Appending "" turns a null cell name into the text "null"
										// here, unlike the null check used for HOUSING above.
										PrefrenceUtils.saveUser("CELLNAME", housing.getCEllNAME()+"", getApplicationContext());
										PrefrenceUtils.saveUser("CALLINFO", housing.getCOMMUNITYID()
												+housing.getBLOCKNO()+housing.getCELLNO()+housing.getUNITNO(), 
												getApplicationContext());
										// Sent only after every key above has been written.
										sendBroadcast(new Intent("YZXLOGIIN"));
										handler.sendEmptyMessage(2);
									}
								}.start();
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the list after returning from HousingAuthorityActivity,
		// opened by the add button.
		initData();
	}

	private void initView() {
		// 获取控件
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Keeps the spinner visible for 2000 ms, then stops it and reloads; isDestroyed
				// skips both if the activity was destroyed during the wait.
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		// 设置下拉圆圈的颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);
		// 设置下拉圆圈的背景
		main_srl_view
				.setProgressBackgroundColorSchemeResource(R.color.white);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		message_listView1.setOnItemClickListener(new myOnitemClick());
		message_listView1
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Dialog type 3 with the row position, so the choice callback knows which
						// unit was pressed.
						CommonHintDialog commonHintDialog = new CommonHintDialog(
								HousingList.this, R.style.dialog, 3);
						commonHintDialog.setPosition(position);
						commonHintDialog.setOnCheckedChanged(HousingList.this);
						commonHintDialog.show();
						// Returning true consumes the long press, so the normal item click does
						// not also fire.
						return true;
					}
				});
		findViewById(R.id.add_housing).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_housing:
			openActivity(HousingAuthorityActivity.class);
			break;
		case R.id.regis_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Deletes the unit at position by its RID, then on a "101" reply updates the local list and
	 * the stored housing state before closing the screen. Relies on rsHousing still matching the
	 * rows shown, since position indexes into it.
	 */
	@Override
	public void getChoiceData(final int position) {
		this.position  = position;
		String rid = rsHousing.getData().get(position).getRID() + "";
		String url = "http://203.0.113.10:8080/appcity/deleteMyUnit.do?RID="+rid;
		okHttpUtil.getJson(url,rid,new OkHttpUtil.HttpCallBack() {
			
			@Override
			public void onSusscess(String result) {
				BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
				if (model != null) {
					if ("101".equals(model.getCode())) {
						ToastUtil.showMessage(mContext, model.getMsg());
						// The row is removed locally rather than by reloading, keeping adapter and
						// rsHousing indices aligned.
						rsHousing.getData().remove(position);
						myadapter.setDate(rsHousing.getData());
						// The new state depends only on the first remaining unit. Example:
						// remaining [unit with STATE "P", approved unit] gives state "3" and an
						// empty COMMUNITYID, even though the second unit is approved.
						if (rsHousing.getData().size() == 0) {
							//没有房屋
							PrefrenceUtils.saveUser("state", "1", mContext);
							PrefrenceUtils.saveUser("COMMUNITYID", "", mContext);
						} else {
							//如果不是0,判断这个房屋的审核状态
							RsHousing.Housing housing = rsHousing.getData().get(0);
							if (housing.getSTATE().equals("P")) {
								PrefrenceUtils.saveUser("state", "3", mContext);
								PrefrenceUtils.saveUser("COMMUNITYID", "", mContext);
							}else {
								PrefrenceUtils.saveUser("HOUSING", housing.getCOMMUNITYNAME() 
										+ housing.getBLOCKNAME() 
										+ (housing.getCEllNAME()==null?"":housing.getCEllNAME())
										+ housing.getUNITNO() + "室", mContext);
								// HOUSINGBYNO is the id/number form of HOUSING: community id,
								// block number, optional cell number, unit number.
								PrefrenceUtils.saveUser("HOUSINGBYNO", 
										housing.getCOMMUNITYID() 
										+ housing.getBLOCKNO() 
										+ (housing.getCELLNO()==null?"":housing.getCELLNO())
										+ housing.getUNITNO(), mContext);
								PrefrenceUtils.saveUser("BLOCKNO", 
										housing.getBLOCKNO() + "", mContext);
								 PrefrenceUtils.saveUser("OPERID", housing.getOPERID() + "", mContext);
								PrefrenceUtils.saveUser("UNITAREA", housing.getUNITAREA() + "", mContext);
								PrefrenceUtils.saveUser("UNITID", housing.getUNITID() + "", mContext);
								PrefrenceUtils.saveUser("BLOCKID", housing.getBLOCKID() + "", mContext);
								PrefrenceUtils.saveUser("COMMUNITYID", housing.getCOMMUNITYID() + "", mContext);
								
								PrefrenceUtils.saveUser("CELLID", housing.getCELLID()+"", mContext);
								PrefrenceUtils.saveUser("CELLNO", housing.getCELLNO()+"", mContext);
								PrefrenceUtils.saveUser("CELLNAME", housing.getCEllNAME()+"", mContext);
								PrefrenceUtils.saveUser("state", "2", mContext);
								PrefrenceUtils.saveUser("CALLINFO", housing.getCOMMUNITYID()
										+housing.getBLOCKNO()+housing.getCELLNO()+housing.getUNITNO(), 
										mContext);
								
								sendBroadcast(new Intent("YZXLOGIIN"));
								PrefrenceUtils.saveUser("state", "2", mContext);
							}
						}
						// Reached for every "101" outcome, so the screen closes and MainActivity
						// reloads whether or not units remain.
						finish();
						MainActivity.isRefresh = true;
						MainActivity.isgetHous = true;
					}
				} else {
					// A reply that fails to parse marks the user as having no housing; a parsed
					// non-"101" code changes nothing.
					PrefrenceUtils.saveUser("state", "1", mContext);
				}
			}
		});
	}

	/**
	 * Rows whose STATE is "P" are refused with a toast; any other state makes the tapped unit the
	 * current one.
	 */
	public class myOnitemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			final RsHousing.Housing infoVO = rsHousing.getData().get(
					position);

			if (infoVO.getSTATE().equals("P")) {
				Toast.makeText(HousingList.this, "该房屋还没有审核通过...", Toast.LENGTH_SHORT).show();
			} else {

				Util.showLoadDialog(HousingList.this,"房屋切换中,请稍候...");
				new Thread() {

					public void run() {
						// CALLINFO below ends with this stored user id and has no cell number,
						// unlike the two other CALLINFO builds in this class.
						String USERID = PrefrenceUtils.getStringUser("userId", getApplicationContext());
						PrefrenceUtils.saveUser("HOUSING", 
								infoVO.getCOMMUNITYNAME() 
								+ infoVO.getBLOCKNAME() 
								+ (infoVO.getCEllNAME()==null?"":infoVO.getCEllNAME())
								+ infoVO.getUNITNO() + "室", 
								getApplicationContext());
						
						PrefrenceUtils.saveUser("HOUSINGINFO", 
								infoVO.getBLOCKNAME() 
								+ (infoVO.getCEllNAME()==null?"":infoVO.getCEllNAME())
								+ infoVO.getUNITNO() + "室", 
								getApplicationContext());
						
						PrefrenceUtils.saveUser("UNITID", infoVO.getUNITID() + "", getApplicationContext());
						PrefrenceUtils.saveUser("BLOCKID", infoVO.getBLOCKID() + "", getApplicationContext());
						PrefrenceUtils.saveUser("BLOCKNO", infoVO.getBLOCKNO() + "", getApplicationContext());
						PrefrenceUtils.saveUser("UNITAREA", infoVO.getUNITAREA() + "", getApplicationContext());
						PrefrenceUtils.saveUser("COMMUNITYID", infoVO.getCOMMUNITYID() + "", getApplicationContext());
						PrefrenceUtils.saveUser("OPERID", infoVO.getOPERID() + "", getApplicationContext());
						
						PrefrenceUtils.saveUser("state", "2", getApplicationContext());
						
						PrefrenceUtils.saveUser("CELLID", infoVO.getCELLID() + "", getApplicationContext());
						PrefrenceUtils.saveUser("CELLNO", infoVO.getCELLNO()+"", getApplicationContext());
						PrefrenceUtils.saveUser("CELLNAME", infoVO.getCEllNAME()+"", getApplicationContext());
						PrefrenceUtils.saveUser("CALLINFO", infoVO.getCOMMUNITYID()
								+infoVO.getBLOCKNO()+infoVO.getUNITNO()+USERID, getApplicationContext());
						
						PrefrenceUtils.saveUser("LOGINTOKEN", infoVO.getLOGINTOKEN(), getApplicationContext());
						// MAC and INDOORUNITID are reset to empty, so no value stored for the
						// previously selected unit survives the switch.
						PrefrenceUtils.saveUser("MAC", "", getApplicationContext());
						PrefrenceUtils.saveUser("INDOORUNITID","",getApplicationContext());
						PrefrenceUtils.saveUser("REALNAME", infoVO.getREALNAME(), getApplicationContext());
						PrefrenceUtils.saveUser("USERTYPE", infoVO.getUSERTYPE(), getApplicationContext());
						PrefrenceUtils.saveUser("USERIDCARD", infoVO.getIDCARD(), getApplicationContext());
						sendBroadcast(new Intent("YZXLOGIIN"));
						// Message 1 closes this screen once the switch is saved.
						handler.sendEmptyMessage(1);
					}
				}.start();
			}
		}
	}

	// 1: 房屋切换完成, 2: 认证完成
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Created as a field during construction on the main thread, so it runs there and the
		// worker threads use it for UI work. Message 1 closes the screen after a manual switch;
		// message 2 keeps it open after the index-1 auto-save.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtil.showMessage(getApplicationContext(), "切换成功");
				Util.dismissLoadDialog();
				finish();
				break;
			case 2:
				ToastUtil.showMessage(getApplicationContext(), "认证成功");
				Util.dismissLoadDialog();
				break;
			default:
				break;
			}
		};
	};
}
