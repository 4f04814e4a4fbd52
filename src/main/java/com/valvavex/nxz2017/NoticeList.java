package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.NoticeListAdapter;
import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsMsg;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

/**
 * 通知公告: the notices of my community (and of my block and cell), as the home page asks for them.
 */
public class NoticeList extends MBaseActivity {
	private ListView message_listView1;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_list_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", this);
		String CELLID = PrefrenceUtils.getStringUser("CELLID", this);
		String url = Http.GETNOTICE + "COMMUNITYID=" + COMMUNITYID + "&BLOCKID=" + (Util.isEmpty(BLOCKID) ? BLOCKID : "0")
				+ "&CELLID=" + (Util.isEmpty(CELLID) ? CELLID : "0");
		okHttpUtil.getJson(url, COMMUNITYID, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				RsMsg rsMsg = DataPaser.json2Bean(result, RsMsg.class);
				if (rsMsg != null && "101".equals(rsMsg.getCode())) {
					message_listView1.setAdapter(new NoticeListAdapter(NoticeList.this, rsMsg.getData()));
				} else if (rsMsg != null) {
					ToastUtil.showMessage(NoticeList.this, rsMsg.getMsg());
				}
			}
		});
	}
}
