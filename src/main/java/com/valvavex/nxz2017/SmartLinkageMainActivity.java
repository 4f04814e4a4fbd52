/*
 * Shows the linkages of the user's indoor unit in a list and lets the user open one for editing,
 * add a new one, or delete one after confirming in a dialog. The list is reloaded from the server
 * on every resume. onResume calls initData, which fetches linkages for the INDOORUNITID kept in
 * user preferences and stores the parsed reply in rsLinkage. The click, long-click and delete
 * paths all index into that same list by row position. A long press opens a CommonHintDialog whose
 * confirmed position comes back through getChoiceData, which asks the server to delete by name
 * and, on success, removes the row locally instead of reloading.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.LinkageAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.LinkageMaster;
import com.valvavex.nxz2017.vo.RsLinkage;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

public class SmartLinkageMainActivity extends BaseActivity implements
		View.OnClickListener ,CommonHintDialog.onCheckedChanged{

	/**
	 * Created only when a load returns at least one linkage; getChoiceData refreshes it in place
	 * after a delete.
	 */
	private LinkageAdapter linkageAdapter;

	private Context context;

	/**
	 * Last successful reply; list rows are built from its data list, so a row position indexes
	 * straight into it.
	 */
	private RsLinkage rsLinkage;

	private int position;

	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.smart_home_linkage);
		listView = (ListView) findViewById(R.id.message_listView1);
		
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// The adapter was built on this same list, so the clicked row position picks its
				// LinkageMaster, which is passed to the add screen under the key "data".
				LinkageMaster linkageMaster = rsLinkage.getData().get(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", linkageMaster);
				openActivity(SmartLinkageAddActivity.class, bundle);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				// The dialog keeps the row position and hands it back to getChoiceData once the
				// user confirms.
				CommonHintDialog commonHintDialog = new CommonHintDialog(SmartLinkageMainActivity.this,R.style.dialog,5);
				commonHintDialog.setPosition(position);
				commonHintDialog.setOnCheckedChanged(SmartLinkageMainActivity.this);
				commonHintDialog.show();
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}
		});
	}

	private void initData() {
		final String INDOORUNITID = PrefrenceUtils.getStringUser(
				"INDOORUNITID", getApplicationContext());

		// The indoor unit id is sent both as a query parameter and as the second argument to
		// getJson.
		okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getLinkage.do"
				+ "?INDOORUNITID=" + INDOORUNITID, "" + INDOORUNITID,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						RsLinkage rs = DataPaser.json2Bean(json, RsLinkage.class);
						// Only a parsed reply with code "101" replaces rsLinkage; any other
						// outcome leaves the previous list and adapter in place.
						if (rs != null && "101".equals(rs.getCode())) {
							rsLinkage = rs;
							if (rsLinkage.getData().size() == 0) {
								ToastUtil
										.showMessage1(
												SmartLinkageMainActivity.this,
												"当前没有消息数据！",
												300);
								// An empty result clears the adapter, so rows from an earlier load
								// do not stay on screen.
								listView.setAdapter(null);
								return;
							}

							linkageAdapter = new LinkageAdapter(
									getApplicationContext(), rsLinkage.getData());
							listView.setAdapter(linkageAdapter);

						}

					}
				});

	}

	

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate means that coming back from the add screen shows
		// new or edited linkages.
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.add:
			// Unlike a row click, no linkage bundle is passed here.
			setClass(getApplicationContext(),SmartLinkageAddActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void getChoiceData(final int position) {
		this.position =position;
		final String INDOORUNITID = PrefrenceUtils.getStringUser(
				"INDOORUNITID", getApplicationContext());
		// The server deletes by linkage name, so the name is read from the row at the confirmed
		// position.
		String NAME = rsLinkage.getData().get(position).getMaster().getNAME();
		
		okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/delLinkage.do"
				+ "?INDOORUNITID=" + INDOORUNITID +"&NAME="+NAME, "" + INDOORUNITID,
				new OkHttpUtil.HttpCallBack() {
			
			@Override
			public void onSusscess(String json) {

				BaseModel baseModel =DataPaser.json2Bean(json, BaseModel.class);
				if(baseModel!=null){
					if("101".equals(baseModel.getCode())){
						ToastUtil.showMessage(SmartLinkageMainActivity.this, baseModel.getMsg());
						// the indoor unit loads its linkages again, as after adding or editing one
						sendBroadcast(new Intent("smart.control").putExtra("type", 4));
						// On success the row is dropped locally without a new request; for
						// example, deleting row 2 of 5 leaves 4 rows, with the later rows moved up
						// by one.
						rsLinkage.getData().remove(position);
						linkageAdapter.setDeviceInfos(rsLinkage.getData());
						linkageAdapter.notifyDataSetChanged();
					}else {
						// Any other code only shows the server message; the list stays as it was.
						ToastUtil.showMessage(SmartLinkageMainActivity.this, baseModel.getMsg());
					}
				}
				
			}
		});
		
		
	}
}
