/*
 * Shows the scenes that getScene.do returns for the indoor unit stored in preferences, lets the
 * user tick rows, and sends the ticked scene IDs back through editHomeScene.do. onCreate builds
 * the list and adapter, and the callback in inResume puts the fetched scenes into both the
 * deviceInfos field and the adapter. Tapping a row passes its position to the adapter. The
 * adapter's position-to-Boolean map is read when the confirm button is pressed, and a success
 * reply closes the screen.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.SmartChangjingSetAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsSceneList;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartHomeChangjingSetActivity extends BaseActivity implements
		View.OnClickListener {
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private Context context;
	/**
	 * Holds the fetched scenes. Positions in the adapter's checked map are used as indexes into
	 * this list, so both must describe the same data.
	 */
	private List<SceneList> deviceInfos;
	private SmartChangjingSetAdapter sceneAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.smart_home_changjing_set);
		final ListView mListView = (ListView) findViewById(R.id.message_listView1);

		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);
		deviceInfos = new ArrayList<>();
		inResume();

		sceneAdapter = new SmartChangjingSetAdapter(context, deviceInfos);
		mListView.setAdapter(sceneAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter keeps the checked state; the activity only reads it back through
				// getMap on confirm.
				sceneAdapter.setIndex(position);
			}
		});
	}

	public void inResume() {
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", context);
		okHttpUtil.getJson("http://203.0.113.10:8080" +
				"/appIndoorUnit/getScene.do?INDOORUNITID=" + INDOORUNITID+"&ISUSED=A", INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String json) {
				RsSceneList rs = DataPaser.json2Bean(json, RsSceneList.class);
				// Only a code of "101" counts as success; any other reply shows the server's
				// message and leaves the list as it was.
				if ("101".equals(rs.getCode())) {
					// The field is replaced rather than refilled, so the adapter has to be handed
					// the new list as well.
					deviceInfos = rs.getData();
					sceneAdapter.setDeviceInfos(deviceInfos); // 更新设备列表数据
				} else {
					ToastUtil.showMessage(SmartHomeChangjingSetActivity.this,
							rs.getMsg());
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
		case R.id.sure:

			Map<Integer, Boolean> tempMap = sceneAdapter.getMap();
			String SCENEID = "";
			Boolean checked = false;
			// Builds SCENEID by appending each checked row's RID plus a comma, in the map's
			// iteration order. For example, rows 0 and 2 checked with RIDs "a" and "c" give
			// "a,c,". Unchecked entries add nothing, and with none checked the string stays empty.
			for (Map.Entry<Integer, Boolean> entry : tempMap.entrySet()) {
				int key = entry.getKey();
				checked = entry.getValue();
				if(checked){
					SCENEID += deviceInfos.get(key).getMaster().getRID()+",";
				}
			}
			String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", context);
			okHttpUtil.getJson("http://203.0.113.10:8080" +
					"/appIndoorUnit/editHomeScene.do?INDOORUNITID=" + INDOORUNITID+"&SCENENAME="+SCENEID, INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
				@Override
				public void onSusscess(String json) {
					RsSceneList rs = DataPaser.json2Bean(json, RsSceneList.class);
					// The screen closes only on a "101" reply; otherwise the message is shown and
					// the user can press confirm again.
					if ("101".equals(rs.getCode())) {
						ToastUtil.showMessage(SmartHomeChangjingSetActivity.this,
								rs.getMsg());
						finish();
					} else {
						ToastUtil.showMessage(SmartHomeChangjingSetActivity.this,
								rs.getMsg());
					}
				}
			});
			break;
		}
	}
}
