package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.vo.OpenDoorAccess;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开闸记录: the doors I opened in my community, newest first (door name and time).
 */
public class OpenDoorRecordActivity extends BaseActivity {

	private ListView lvRecord;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_door_record);
		lvRecord = (ListView) findViewById(R.id.lv_record);
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String url = Http.OPENDOORACCESS + "USERID=" + userId + "&COMMUNITYID=" + PrefrenceUtils.getStringUser("COMMUNITYID", this);
		okHttpUtil.getJson(url, userId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String json) {
				OpenDoorAccess access = DataPaser.json2Bean(json, OpenDoorAccess.class);
				if (access == null) {
					return;
				}
				if (!"101".equals(access.getCode()) || access.getData() == null) {
					Toast.makeText(OpenDoorRecordActivity.this, access.getMsg(), Toast.LENGTH_SHORT).show();
					return;
				}
				List<Map<String, String>> rows = new ArrayList<>();
				for (OpenDoorAccess.Access a : access.getData()) {
					Map<String, String> row = new HashMap<>();
					row.put("name", a.getLOCKNAME());
					row.put("time", a.getCREDATE());
					rows.add(row);
				}
				lvRecord.setAdapter(new SimpleAdapter(OpenDoorRecordActivity.this, rows, android.R.layout.simple_list_item_2,
						new String[] {"name", "time"}, new int[] {android.R.id.text1, android.R.id.text2}));
			}
		});
	}
}
