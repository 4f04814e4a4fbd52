package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.MaintainListment;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.List;

/**
 * 维修申报: my repair requests; add one (MaintainListAdd), open one to see and rate it (MaintainInfo).
 */
public class MaintainList extends MBaseActivity implements View.OnClickListener {
	public static boolean isRefresh = true;
	private ListView message_listView1;
	private SwipeRefreshLayout main_srl_view;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	/** The reply of getMyTrouble.do. */
	public static class RsMaintain extends BaseModel {
		private List<MaintainListment> data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintain_list_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		message_listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("maintainListment", (MaintainListment) parent.getItemAtPosition(position));
				openActivity(MaintainInfo.class, bundle);
			}
		});
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				main_srl_view.setRefreshing(false);
				initData();
			}
		});
		isRefresh = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			initData();
		}
	}

	private void initData() {
		isRefresh = false;
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String url = Http.GETMYTROUBLE + "USERID=" + userId + "&UNITID=" + PrefrenceUtils.getStringUser("UNITID", this);
		okHttpUtil.getJson(url, userId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				RsMaintain vo = DataPaser.json2Bean(result, RsMaintain.class);
				if (vo != null && "101".equals(vo.getCode())) {
					message_listView1.setAdapter(new ArrayAdapter<MaintainListment>(MaintainList.this,
							R.layout.maintain_item, R.id.title, vo.data) {
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							View row = super.getView(position, convertView, parent);
							MaintainListment m = getItem(position);
							((TextView) row.findViewById(R.id.title)).setText(m.getTROUBLETITLE());
							((TextView) row.findViewById(R.id.date)).setText(m.getCREDATE());
							((TextView) row.findViewById(R.id.state)).setText(state(m.getSTATE()));
							return row;
						}
					});
				} else if (vo != null) {
					message_listView1.setAdapter(null);
					ToastUtil.showMessage(MaintainList.this, vo.getMsg());
				}
			}
		});
	}

	private static String state(String state) {
		switch (String.valueOf(state)) {
		case "N":
			return "待处理";
		case "S":
			return "处理中";
		case "W":
			return "待评价";
		default:
			return "已完成";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_maintain:
			openActivity(MaintainListAdd.class);
			break;
		case R.id.regis_back:
			finish();
			break;
		}
	}
}
