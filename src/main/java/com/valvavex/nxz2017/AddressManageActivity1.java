/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and reloads them from the
 * server on every resume and after each pull. Tapping a row opens the edit screen with that
 * address, and the add button opens it empty. A long press opens a hint dialog, and its choice
 * callback deletes that address by its RID and then reloads. listVo holds the last parsed
 * response, and the click and delete handlers index into it, so row positions must match the list
 * the adapter was built from.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.AddressManageAdapter1;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.AddressListVo;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

/**
 * 收货地址管理页面
 */
public class AddressManageActivity1 extends BaseActivity implements
		View.OnClickListener, CommonHintDialog.onCheckedChanged {
	/**
	 * A new adapter is built on each successful load; the existing one is never updated in place.
	 */
	private AddressManageAdapter1 addressManageAdapter;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private ImageView iv_isDefault;
	public ListView lv_address_manage;
	/**
	 * Rows only exist once an adapter has been built from this list, so it is set by the time any
	 * click handler reads it.
	 */
	private AddressListVo listVo;
	/** 下拉刷新view */
	private SwipeRefreshLayout main_srl_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manage1_activity_layout);

		initView();
	}

	protected void initView() {
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		iv_isDefault = (ImageView) findViewById(R.id.isdefault);

		main_srl_view
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 这里是对刷新的监听
						// 延迟2000毫秒后停止刷新并重新加载数据
						main_srl_view.postDelayed(new Runnable() {
							@SuppressLint("NewApi")
							@Override
							public void run() {
								// The delayed task can run after the activity has been destroyed;
								// this check skips touching the views and starting a request in
								// that case.
								if (!isDestroyed()) {
									main_srl_view.setRefreshing(false);
									initData();
								}
							}
						}, 2000);
					}
				});
		// 随意设置颜色
		main_srl_view.setColorSchemeResources(R.color.black,
				R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

		lv_address_manage = (ListView) findViewById(R.id.lv_address);

		findViewById(R.id.tv_add_address).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		lv_address_manage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(AddressManageActivity1.this,
						AddressEditActivity.class);
				// The position maps straight into listVo's data because the adapter was built from
				// that same list.
				intent.putExtra("address", listVo.getData().get(position));
				// Returning from the edit screen triggers onResume, which reloads the list.
				startActivityForResult(intent, 1);
			}
		});

		lv_address_manage
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {

						CommonHintDialog commonHintDialog = new CommonHintDialog(
								AddressManageActivity1.this, R.style.dialog, 2);
						// The dialog holds the position and hands it back through getChoiceData.
						commonHintDialog.setPosition(position);
						commonHintDialog
								.setOnCheckedChanged(AddressManageActivity1.this);
						commonHintDialog.show();
						// Returning true consumes the long press, so the item click does not also
						// fire.
						return true;
					}

				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		String userId=PrefrenceUtils.getStringUser("userId", this);
		
		okHttpUtil.getJson("http://203.0.113.10:8080/appOto/getAdrrByUserId.do?USERID="+userId+"&OPERID="+ PrefrenceUtils.getStringUser("OPERID", this),""+userId,
				
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String data) {
						listVo = DataPaser.json2Bean(data, AddressListVo.class);
						if (listVo != null) {
							// Code "101" means success here and in the delete reply. Any other
							// code clears the list and shows the server's message, while a null
							// parse leaves the list as it was.
							if (listVo.getCode().equals("101")) {
								addressManageAdapter = new AddressManageAdapter1(AddressManageActivity1.this, listVo.getData());
								lv_address_manage.setAdapter(addressManageAdapter);

							} else {
								lv_address_manage.setAdapter(null);
								ToastUtil.showMessage(
										getApplicationContext(),
										listVo.getMsg());
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_address:
			Intent intent = new Intent(this, AddressEditActivity.class);
			startActivityForResult(intent, 1);
			break;
		// 返回按钮
		case R.id.regis_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void getChoiceData(int position) {
		// The position indexes listVo as it stood when the dialog opened, and RID identifies the
		// record to delete.
		int rid = listVo.getData().get(position).getRID();
		okHttpUtil.getJson("http://203.0.113.10:8080/appOto/deleteRecevieAdrr.do?RID=" + rid,""+rid, new OkHttpUtil.HttpCallBack() {

			@Override
			public void onSusscess(String data) {
				BaseModel model = DataPaser.json2Bean(data, BaseModel.class);
				if (model != null) {
					if ("101".equals(model.getCode())) {
						// Reloading after a successful delete removes the row and keeps positions
						// aligned with listVo.
						initData();
						ToastUtil.showMessage(AddressManageActivity1.this,
								model.getMsg());
					} else {
						ToastUtil.showMessage(AddressManageActivity1.this,
								model.getMsg());
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
