/*
 * Builds the editable condition list for the arming (布防) scene. Each row pairs a device, taken
 * from the host SmartQingjingAdd's shebeiChuanGanStr and shebeiChangans lists, with a state whose
 * options depend on that device's TYPE. Every row owns one SencesEntiey that lives in linkageMap,
 * and the row's spinner listeners write into it. The host reads the rows through getLinkageMap and
 * the chosen icon index through path. onCreateView must run before setDevices or onClick, because
 * both use the views it assigns; setDevices rebuilds the rows from deviceInfo.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.SmartQingjingAdd;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow.OnImageListener;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SencesEntiey;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * When the framework recreates this fragment it uses the no-argument constructor. deviceInfo and
 * smartQingjingAdd are set only by the two-argument constructor.
 */
@SuppressLint("ValidFragment")
public class SmartQingjingAddBufangFragment extends Fragment implements
		OnClickListener , OnImageListener {

	private View mView;
	private Context mContext;
	private LinearLayout listView;
	private ImageView add; // 添加智能联动
	private ImageView image;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	

	private ArrayAdapter adapter2;
	private SmartQingjingAdd smartQingjingAdd;
	/**
	 * When true, rows built from stored controls are locked and the add button is hidden.
	 * setDevices reads this flag, so set it first.
	 */
	private boolean isEdit;
	

	public List<SencesEntiey> getLinkageMap() {
		return linkageMap;
	}

	/**
	 * Holds one SencesEntiey per row in listView, in the order the rows were added. getView
	 * appends to it and a row's delete button removes from it.
	 */
	private List<SencesEntiey> linkageMap = new ArrayList<>();
	/**
	 * Index into SelectPopuWindow.qingjingPaths for the scene icon. It stays 0 until it is read
	 * from the stored ICONURL or set by getNameImage.
	 */
	public int path = 0;
	/**
	 * Holds the last loaded state options. Every row shares this field, and each device selection
	 * overwrites it.
	 */
	String[] languages;
	private SceneList deviceInfo;

	public SmartQingjingAddBufangFragment() {
	}

	public SmartQingjingAddBufangFragment(SmartQingjingAdd smartQingjingAdd,
			SceneList deviceInfo) {
		this.deviceInfo = deviceInfo;
		this.smartQingjingAdd = smartQingjingAdd;
	}

	public void setEdit(boolean b) {
		isEdit = b;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated tree is cached, so a later call returns the same views and skips setup and
		// the request.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(R.layout.smart_home_qingjing_add_bufang,
					container, false);
			// 智能联动listView
			listView = (LinearLayout) mView.findViewById(R.id.message_listView1);

			// 添加联动
			add = (ImageView) mView.findViewById(R.id.add);
			add.setOnClickListener(this);

			image = (ImageView) mView.findViewById(R.id.img);
			image.setOnClickListener(this);
			languages = getResources().getStringArray(R.array.tiaojian);
			image.setBackgroundResource(SelectPopuWindow.qingjingPaths[0]);
			if (deviceInfo != null) {
				String iconurl = deviceInfo.getMaster().getICONURL();
				// ICONURL holds the icon index as decimal text: "3" selects qingjingPaths[3], and
				// null keeps 0.
				path = iconurl != null ? Integer.parseInt(iconurl) : 0;
				image.setBackgroundResource(SelectPopuWindow.qingjingPaths[path]);
			}
			initData();
		}
		return mView;
	}

	/**
	 * Builds the scene query from the INDOORUNITID stored in preferences and issues it through
	 * okHttpUtil.getJson.
	 */
	public void initData() {
		String userName = PrefrenceUtils.getStringUser("INDOORUNITID",
				getActivity());
		String url = "http://203.0.113.1:8080/appIndoorUnit/getScene.do?INDOORUNITID=" + userName
				+ "&ISUSED=A&SCENENAME=布防";
		okHttpUtil.getJson(url, userName + "",
				new OkHttpUtil.HttpCallBack() {

			@Override
			public void onSusscess(String result) {
			}
		});
	}

	/**
	 * 创建智能联动
	 * 
	 * @param control
	 *            已有的联动设备，为 null 时为新添加的联动
	 * @return
	 */
	public View getView(SmartControl control) {

		// 反馈时间,联动条件
		final SencesEntiey linkage = new SencesEntiey();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The row is inflated without a parent; the caller adds it to listView.
		final View convertView = inflater.inflate(
				R.layout.smart_home_qingjing_add_bufang_item, null);

		// 设备
		final Spinner spinner1 = (Spinner) convertView
				.findViewById(R.id.equipment1);
		final Spinner value2 = (Spinner) convertView.findViewById(R.id.value2);
		final RelativeLayout delete = (RelativeLayout) convertView
				.findViewById(R.id.delete);
		// Removes the entity together with the row, so linkageMap keeps matching the visible rows.
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				linkageMap.remove(linkage);
				listView.removeView(convertView);
			}
		});
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				mContext, android.R.layout.simple_spinner_item,
				smartQingjingAdd.shebeiChuanGanStr);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);

		// On each device pick, TYPE A, A1, A2 or H loads the tiaojian options and any other type
		// loads baojing. value2 then gets a new adapter.
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Stores the position, not the UID. The position indexes shebeiChangans, so that
				// list must stay parallel to shebeiChuanGanStr.
				linkage.setEquipmentStr1(arg2);
				String type = smartQingjingAdd.shebeiChangans.get(arg2)
						.getTYPE();
				if (type.equals("A") || type.equals("A1") || type.equals("A2")
						|| type.equals("H")) {
					languages = getResources().getStringArray(R.array.tiaojian);
				} else {
					languages = getResources().getStringArray(R.array.baojing);
				}
				adapter2 = new ArrayAdapter<String>(
						mContext, android.R.layout.simple_spinner_item,
						languages);
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// keeps the state chosen before the adapter came (a stored row's)
				int state = Math.max(value2.getSelectedItemPosition(), 0);
				// Replacing the adapter would lose the earlier selection, so the position is read
				// before this call and reapplied after it.
				value2.setAdapter(adapter2);
				value2.setSelection(state);
				// This listener replaces the one set below, and stores the option text into
				// value1.
				value2.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						linkage.setValue1((String) arg0.getItemAtPosition(arg2));
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// value2 has no adapter yet at this point; this listener covers selections made before the
		// first device pick.
		value2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				linkage.setValue1((String) arg0.getItemAtPosition(arg2));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// A non-null control is a stored row. In edit mode its spinners are disabled and its
		// delete button is hidden.
		if (control != null) {
			if (isEdit) {
				spinner1.setEnabled(false);
				value2.setEnabled(false);
				delete.setVisibility(View.GONE);
			} else {
				spinner1.setEnabled(true);
				value2.setEnabled(true);
				delete.setVisibility(View.VISIBLE);
			}
			String uid = control.getUID();
			// If no UID matches, index stays 0 and the row shows the first device. The loop bound
			// comes from shebeiChuanGanStr but the reads come from shebeiChangans.
			int index = 0;
			for (int i = 0; i < smartQingjingAdd.shebeiChuanGanStr.size(); i++) {
				if (uid.equals(smartQingjingAdd.shebeiChangans.get(i).getUID())) {
					index = i;
					break;
				}
			}
			spinner1.setSelection(index);
			// STATE is parsed as a byte: "1" selects option 0 and any other number selects option
			// 1. Text that is not a number throws NumberFormatException.
			if (Byte.parseByte(control.getSTATE()) == 1) {
				value2.setSelection(0);
			} else {
				value2.setSelection(1);
			}
		}
		// The entity is appended for new and stored rows alike, so every row has one.
		linkageMap.add(linkage);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add:
			// A row can be added only when the host offers at least one device name.
			if (smartQingjingAdd.shebeiChuanGanStr.size() > 0) {
				
				listView.addView(getView(null));
			} else {
				ToastUtil.showMessage(mContext, "当前没有设备可以选择");
			}
			break;
		case R.id.img:
			// Registers this fragment as the image listener, so the picked icon arrives in
			// getNameImage.
			SelectPopuWindow selectPopuWindow = new SelectPopuWindow(
					getActivity(), view, 2);
			selectPopuWindow.setOnImageListener(this);
			break;
		}
	}

	
	/**
	 * Clears the rows and linkageMap first, so repeated calls don't duplicate rows, then adds one
	 * row per deviceInfo detail. Each row reads its device lists from smartQingjingAdd.
	 */
	public void setDevices(List<String> shebeiStr, List<SmartControl> shebeis) {
		
		if (isEdit) {
			add.setVisibility(View.GONE);
		} else {
			add.setVisibility(View.VISIBLE);
			image.setOnClickListener(this);
		}
		listView.removeAllViews();
		linkageMap.clear();
		if (deviceInfo != null) {
			for (int i = 0; i < deviceInfo.getDetail().size(); i++) {
				listView.addView(getView(deviceInfo.getDetail().get(i)));
			}
		}
		
	}

	@Override
	public void getNameImage(int index, int res) {
		// Stores the picked index in path for the host to read, and shows the resource it was
		// given.
		this.path = index;
		image.setBackgroundResource(res);

	}
}
