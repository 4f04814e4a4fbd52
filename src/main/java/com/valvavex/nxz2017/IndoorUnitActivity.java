/*
 * Shows the indoor units for the stored unit ID in a pull-to-refresh list, and lets the user pick,
 * register or delete one. A GET request loads the list, and its parsed result is kept in rsIndoor.
 * The adapter, the item click handler and the delete callback all share rsIndoor, so a list
 * position indexes straight into its data list. Tapping a row stores that unit's MAC and ID in
 * preferences and closes the screen through the handler. A long press opens a CommonHintDialog,
 * which calls back into getChoiceData to delete the row. The add button posts a new MAC and
 * reloads the list when the server accepts it.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.valvavex.nxz2017.adapter.IndoorUnitAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.model.RsIndoor;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses lint's API-level warning, which covers calls such as isDestroyed (API 17) used in the
 * refresh runnable.
 */
@SuppressLint("NewApi")
public class IndoorUnitActivity extends MBaseActivity implements View.OnClickListener, CommonHintDialog.onCheckedChanged {



	/**
	 * One client instance serves the list load, the register request and the delete request.
	 */
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private ListView message_listView1;
	private SwipeRefreshLayout main_srl_view;
	private IndoorUnitAdapter myadapter;
	/**
	 * Last parsed list response; stays null until the first parse succeeds and is replaced on
	 * every reload.
	 */
	private RsIndoor rsIndoor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.indoor_unit_layout);
		// initView runs first because the initData callback writes into message_listView1, which
		// initView looks up.
		initView();
		initData();

	}

	/**
	 * 获取室内机列表
	 */
	private void initData() {
		// "userId" and "UNITID" are the preference keys Login_Activity writes after a successful
		// login.
		final	String  userId=PrefrenceUtils.getStringUser("userId", IndoorUnitActivity.this);
		final	String  unitid=PrefrenceUtils.getStringUser("UNITID", IndoorUnitActivity.this);
		String url="http://203.0.113.10:8080/appIndoorUnit/getIndoorUnit.do?USERID="+userId+"&UNITID="+unitid;
		okHttpUtil.getJson(url, userId, new OkHttpUtil.HttpCallBack(){
		
			@Override
			public void onSusscess(String result) {
				rsIndoor = DataPaser 
														.json2Bean(  
														result,RsIndoor.class);
				// A failed parse (null) or any code other than "101" leaves the list as it was and
				// shows no message.
				if (rsIndoor != null) {
					if ("101".equals(rsIndoor.getCode())) {

						// On an empty list the adapter is cleared so rows from an earlier load
						// disappear; otherwise a new adapter is built over the fresh data.
						if(rsIndoor.getData().size()==0){

							ToastUtil.showMessage1(IndoorUnitActivity.this,"当前没有消息数据！",300);
							message_listView1.setAdapter(null);

						}else{
							myadapter = new IndoorUnitAdapter(
										IndoorUnitActivity.this,rsIndoor.getData());
								message_listView1.setAdapter(myadapter);
						}

					}
				};
			}
		});
	}


	private void initView() {

		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The refresh waits 2000 ms, then hides the spinner and reloads; the isDestroyed
				// check skips this if the activity was destroyed during the delay.
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!isDestroyed()){
							// The spinner is hidden before the request starts, so it does not wait
							// for the response.
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}

		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);


		message_listView1=(ListView) findViewById(R.id.message_listView1);

		message_listView1.setOnItemClickListener(new myOnitemClick());
		message_listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {


				CommonHintDialog dialog = new CommonHintDialog(IndoorUnitActivity.this, R.style.dialog, 7);
				// The dialog keeps the pressed position and reports the user's choice back through
				// getChoiceData with it.
				dialog.setPosition(position);
				dialog.setOnCheckedChanged(IndoorUnitActivity.this);
				dialog.show();

				// Returning true consumes the long press, so the item click listener does not also
				// fire for it.
				return true;
			}
		});

		findViewById(R.id.add_housing).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);

	}
	/**
	 * Runs on the main thread: what 1 shows a toast, dismisses the load dialog and finishes; what
	 * 2 only shows a toast and dismisses. In this file only what 1 is sent.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					ToastUtil.showMessage(getApplicationContext(),"切换成功");
					Util.dismissLoadDialog();
					finish();
					break;
				case 2:
					ToastUtil.showMessage(getApplicationContext(),"认证成功");
					Util.dismissLoadDialog();

					break;
				default:
					break;
			}
		}
	};
	
	public class myOnitemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
					// The row position maps directly to the index in rsIndoor's data, which the
					// adapter displays.
					RsIndoor.Indoor listBean= rsIndoor.getData().get(position);
					PrefrenceUtils.saveUser("MAC",""+listBean.getMAC(),IndoorUnitActivity.this);
					PrefrenceUtils.saveUser("INDOORUNITID",""+listBean.getINDOORUNITID(),IndoorUnitActivity.this);
					// Finishing goes through the handler queue, so it happens after this listener
					// returns.
					handler.sendEmptyMessage(1);

			

		}
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.add_housing:

				final EditText et = new EditText(this);
				new AlertDialog.Builder(this).setTitle("请输入室内机mac").setView(et).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
												int arg1) {

								String input = et.getText().toString();
								// An empty MAC shows a toast and sends nothing; AlertDialog still
								// closes on the positive button, so the user must reopen it.
								if (input.equals("")) {
									Toast.makeText(getApplicationContext(),"室内主机的mac不能为空！"
													+ input, Toast.LENGTH_LONG).show();
								}
								else {
									// The registration payload combines the user, unit, block and
									// community IDs from preferences with the entered MAC.
									String	userId=PrefrenceUtils.getStringUser("userId", getApplicationContext());
									String	unitid=PrefrenceUtils.getStringUser("UNITID", getApplicationContext());

									String	blockid=PrefrenceUtils.getStringUser("BLOCKID", getApplicationContext());
									String	communityid=PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext());
									String url="http://203.0.113.10:8080/appIndoorUnit/register.do";
									Map<String, String> map=new HashMap<>();
									map.put("USERID", userId);
									map.put("UNITID", unitid);
									map.put("BLOCKID", blockid);
									map.put("COMMUNITYID", communityid);
									map.put("MAC", input);

									okHttpUtil.postMap(
											url
											, map, userId + "", new OkHttpUtil.HttpCallBack() {

												@Override
												public void onSusscess(
														String result) {
													BaseModel model = DataPaser
															.json2Bean( result,BaseModel.class);
													if (model != null) {
														// On "101" the server message is shown and the whole
														// list is reloaded so the new unit appears; other
														// codes only show the message.
														if("101".equals(model.getCode())){
															ToastUtil.showMessage(IndoorUnitActivity.this, model.getMsg());
															initData();
														}else{
															ToastUtil.showMessage(IndoorUnitActivity.this, model.getMsg());
														}
													}
												}
											});
								}
							}
						}).setNegativeButton("取消", null).show();
				break;
			case R.id.regis_back:
				finish();
				break;
			default:
				break;
		}

	}
	/**
	 * The row chosen in the most recent getChoiceData call.
	 */
	private int position;

	/**
	 * Looks up the unit ID at the chosen position and sends a delete GET. On "101" it removes that
	 * row from rsIndoor's list and passes the same list to the adapter through setDate.
	 */
	@Override
	public void getChoiceData(int position) {
		this.position = position;
		RsIndoor.Indoor listBean = rsIndoor.getData().get(position);
		int INDOORUNITID = listBean.getINDOORUNITID(); 
		final String userId = PrefrenceUtils.getStringUser("userId", this);
		okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/delIndoorUnit.do?USERID="+userId+"&INDOORUNITID="+INDOORUNITID, userId + "", new OkHttpUtil.HttpCallBack() {

			@Override
			public void onSusscess(String result) {
				BaseModel model = DataPaser
														  .json2Bean(  
														  result,BaseModel.class);
				if(model!=null){
					if("101".equals(model.getCode())){
						ToastUtil.showMessage(IndoorUnitActivity.this, model.getMsg());
						// An int argument selects List.remove(int), which removes by index;
						// deleting position 1 from [A, B, C] leaves [A, C].
						rsIndoor.getData().remove(position);
						myadapter.setDate(rsIndoor.getData());
					}else{
						ToastUtil.showMessage(IndoorUnitActivity.this, model.getMsg());
					}
				}

			}
		});

	}
	

}
