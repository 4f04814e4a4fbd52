/*
 * Shows the stored disarming (撤防) scene as read-only text rows. On first view creation it requests
 * the scene for the INDOORUNITID kept in preferences and adds one row per detail of the first
 * returned scene. Each row shows the device name and a state label derived from TYPE and STATE.
 * Icon picks pass through SelectPopuWindow to getNameImage, which updates path.
 */
package com.valvavex.nxz2017.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow.OnImageListener;
import com.valvavex.nxz2017.vo.RsSceneList;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SencesEntiey;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * When the framework recreates this fragment it uses the no-argument constructor, which leaves
 * deviceInfo null and shebeiStr empty.
 */
@SuppressLint("ValidFragment")
public class SmartQingjingAddChefangFragment extends Fragment implements
		OnClickListener, OnImageListener {

	private View mView;
	private Context mContext;
	private LinearLayout listView;
	private ImageView image;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	public List<SencesEntiey> getLinkageMap() {
		return linkageMap;
	}

	private List<SencesEntiey> linkageMap = new ArrayList<>();
	/**
	 * Only its size is checked, to decide whether onClick may add a row.
	 */
	private List<String> shebeiStr = new ArrayList<String>();
	/**
	 * Stays -1 until getNameImage runs; no starting icon is drawn here.
	 */
	public int path = -1;

	private SceneList deviceInfo;

	public SmartQingjingAddChefangFragment() {
	}

	public SmartQingjingAddChefangFragment(SceneList deviceInfo,
			List<String> shebeiStr) {

		this.deviceInfo = deviceInfo;
		this.shebeiStr = shebeiStr;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached, so the request runs only once per fragment instance.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(R.layout.smart_home_qingjing_add_chefang,
					container, false);
			// 智能联动listView
			listView = (LinearLayout) mView.findViewById(R.id.message_listView1);

			// 添加联动
			mView.findViewById(R.id.add).setOnClickListener(this);

			image = (ImageView) mView.findViewById(R.id.img);
			image.setOnClickListener(this);
			String userName = PrefrenceUtils.getStringUser("INDOORUNITID",
					mContext);
			String url = "http://203.0.113.1:8080/appIndoorUnit/getScene.do?INDOORUNITID=" + userName
					+ "&ISUSED=A&SCENENAME=撤防";
			okHttpUtil.getJson(url, userName + "",
					new OkHttpUtil.HttpCallBack() {

				@Override
				public void onSusscess(String result) {
					RsSceneList rsSceneList = DataPaser
							.json2Bean(result, RsSceneList.class);
					// Code "101" is treated as success, and only the first scene in data is used.
					// An empty data list makes get(0) throw.
					if ("101".equals(rsSceneList.getCode())) {
						List<SceneList> datas = rsSceneList.getData();
						for (int i = 0; i < datas.get(0).getDetail()
								.size(); i++) {
							listView.addView(getView(datas.get(0)
									.getDetail().get(i)));
						}
					} else
						ToastUtil.showMessage(getActivity(),
								rsSceneList.getMsg());
				}
			});
		}
		return mView;
	}

	/**
	 * A null smartControl gives a row that keeps the item layout's own texts.
	 */
	public View getView(final SmartControl smartControl) {


		LayoutInflater inflater = LayoutInflater.from(mContext);
		View convertView = inflater.inflate(
				R.layout.smart_home_qingjing_add_chefang_item, null);

		// 设备
		TextView equipment = (TextView) convertView
				.findViewById(R.id.equipment1);
		TextView value = (TextView) convertView.findViewById(R.id.value2);

		// The NAME set first is overwritten below. A null NAME falls back to DEVICENAME plus UID:
		// DEVICENAME "Door" with UID "7" shows "Door_ID:7".
		if (smartControl != null) {
			equipment.setText(smartControl.getNAME());
			String name = smartControl.getNAME();
			if (name != null) {
				equipment.setText(name);
			} else {
				equipment.setText(smartControl.getDEVICENAME() + "_ID:"
						+ smartControl.getUID());
			}
			String type = smartControl.getTYPE();
			// Types A, A1, A2 and H get the 开到关 label when STATE is "1" and 关到开 otherwise. Other
			// types get 无报警 or 报警. The string comparison treats "01" as not "1", and a null TYPE
			// throws.
			if (type.equals("A") || type.equals("A1") || type.equals("A2")
					|| type.equals("H")) {
				if (!smartControl.getSTATE().equals("1")) {
					value.setText("关到开");
				} else {
					value.setText("开到关");
				}
			} else {
				if (!smartControl.getSTATE().equals("1")) {
					value.setText("报警");
				} else {
					value.setText("无报警");
				}
			}

		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add:
			// A row can be added only when shebeiStr is non-empty; a row added here has no device
			// data.
			if (shebeiStr.size() > 0) {
				listView.addView(getView(null));
			} else {
				ToastUtil.showMessage(mContext, "当前没有设备可以选择");
			}
			break;
		case R.id.img:
			SelectPopuWindow selectPopuWindow = new SelectPopuWindow(
					getActivity(), view,2);
			selectPopuWindow.setOnImageListener(this);
			break;
		}
	}

	/**
	 * Does nothing here; rows come only from the server response.
	 */
	public void setDevices(List<String> shebeiStr, List<SmartControl> shebeis) {
	}

	@Override
	public void getNameImage(int index, int res) {
		// Stores the picked index in path and shows the resource it was given.
		this.path = index;
		image.setBackgroundResource(res);

	}
}
