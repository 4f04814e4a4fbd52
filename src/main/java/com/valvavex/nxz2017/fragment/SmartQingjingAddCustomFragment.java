/*
 * Edits a custom scene: a name field, an icon, and rows that each choose a device from shebeiStr,
 * a delay from the shijian array and a value mapped through the kaiguan array. Each row owns one
 * SencesEntiey in linkageMap, which its spinner listeners fill. setDevices supplies the device
 * names and controls. When deviceInfo is present, setDevices also fills the name, icon and rows
 * from it. The host reads the results through getLinkageMap, getLinkage_name and path.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow.OnImageListener;
import com.valvavex.nxz2017.vo.SceneList;
import com.valvavex.nxz2017.vo.SencesEntiey;
import com.valvavex.nxz2017.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

/**
 * When the framework recreates this fragment it uses the no-argument constructor, which leaves
 * deviceInfo null and shebeiStr empty.
 */
@SuppressLint("ValidFragment")
public class SmartQingjingAddCustomFragment extends Fragment implements
		OnClickListener, OnImageListener {
	private View mView;
	private Context mContext;
	private LinearLayout listView;
	private ImageView add; // 添加智能联动
	private ImageView image;
	private EditText linkage_name;

	public List<SencesEntiey> getLinkageMap() {
		return linkageMap;
	}

	public EditText getLinkage_name() {
		return linkage_name;
	}

	private List<SencesEntiey> linkageMap = new ArrayList<>();
	private List<String> shebeiStr = new ArrayList<String>();
	/**
	 * Parallel to shebeiStr and used to turn a stored UID into a spinner position. It stays null
	 * until setDevices, so building a stored row earlier throws.
	 */
	private List<SmartControl> shebeis;

	/**
	 * Index into SelectPopuWindow.qingjingPaths. It starts at 0, which matches the default icon
	 * drawn in onCreateView.
	 */
	public int path = 0;
	private SceneList deviceInfo;
	/**
	 * Read by setDevices and by getView, so set it before setDevices.
	 */
	private boolean isEdit;
	
	public SmartQingjingAddCustomFragment() {
	}

	public SmartQingjingAddCustomFragment(SceneList deviceInfo,
			List<String> shebeiStr) {
		this.deviceInfo = deviceInfo;
		this.shebeiStr = shebeiStr;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached, so a later call reuses the same widgets and the name field keeps its
		// text.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(R.layout.smart_home_qingjing_add_custom,
					container, false);
			// 智能联动listView
			listView = (LinearLayout) mView.findViewById(R.id.message_listView1);

			// 添加联动
			add = (ImageView) mView.findViewById(R.id.add);
			add.setOnClickListener(this);
			// 情景名字
			linkage_name = (EditText) mView.findViewById(R.id.linkage_name);
			image = (ImageView) mView.findViewById(R.id.img);
			image.setOnClickListener(this);
			image.setBackgroundResource(SelectPopuWindow.qingjingPaths[0]);
		}
		return mView;
	}

	public void setEdit(boolean b) {
		isEdit = b;
	}

	public View getView(SmartControl control) {
		// 反馈时间,联动条件
		final SencesEntiey linkage = new SencesEntiey();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View convertView = inflater.inflate(
				R.layout.smart_home_qingjing_add_item, null);

		// 设备
		final Spinner spinner1 = (Spinner) convertView
				.findViewById(R.id.equipment1);
		final Spinner spinner2 = (Spinner) convertView
				.findViewById(R.id.equipment2);
		final Spinner value2 = (Spinner) convertView.findViewById(R.id.value2);
		final RelativeLayout delete = (RelativeLayout) convertView
				.findViewById(R.id.delete);
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				linkageMap.remove(linkage);
				listView.removeView(convertView);
			}
		});
		// The adapter keeps the list it was built with. If setDevices later swaps in another list,
		// existing rows still show the old one.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				mContext, android.R.layout.simple_spinner_item, shebeiStr);
		adapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);

		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Stores the position, which indexes shebeis in the same order as shebeiStr.
				linkage.setEquipmentStr1(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// 反馈时间
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				mContext, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.shijian));
		adapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapter2);
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The delay is stored as text: position 2 stores shijian[2].
				String[] languages = getResources().getStringArray(
						R.array.shijian);
				linkage.setDate(languages[arg2]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// 反馈值
		value2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The position is looked up in kaiguan, so value2's entries must line up with that
				// array.
				String[] languages = getResources().getStringArray(
						R.array.kaiguan);
				linkage.setValue1(languages[arg2]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		if (control != null) {
			if (isEdit) {
				spinner1.setEnabled(false);
				spinner2.setEnabled(false);
				value2.setEnabled(false);
				delete.setVisibility(View.GONE);
			} else {
				spinner1.setEnabled(true);
				spinner2.setEnabled(true);
				value2.setEnabled(true);
				delete.setVisibility(View.VISIBLE);
			}
			String uid = control.getUID();
			int index = 0;
			// If no UID matches, index stays 0 and the row shows the first device.
			for (int i = 0; i < shebeis.size(); i++) {
				if (uid.equals(shebeis.get(i).getUID())) {
					index = i;
					break;
				}
			}
			spinner1.setSelection(index);
			// DELAYTIME and every shijian entry are parsed as bytes (-128 to 127) and compared as
			// numbers, so "05" matches "5". There is no break, so the last match wins, and no
			// match leaves index 0.
			byte time = Byte.parseByte(control.getDELAYTIME());
			int timeIndex = 0;
			String[] shijian = getResources().getStringArray(R.array.shijian);
			for (int i = 0; i < shijian.length; i++) {
				if (time == Byte.parseByte(shijian[i])) {
					timeIndex = i;
				}
			}
			spinner2.setSelection(timeIndex);
			// STATE "1" selects value option 0 and any other number selects option 1.
			if (Byte.parseByte(control.getSTATE()) == 1) {

				value2.setSelection(0);
			} else {
				value2.setSelection(1);
			}
		}
		// The entity is appended for new and stored rows alike, so linkageMap matches the rows.
		linkageMap.add(linkage);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add:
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
	 * Without deviceInfo it only stores the lists. With deviceInfo it clears the rows before
	 * rebuilding, so repeated calls don't duplicate them.
	 */
	public void setDevices(List<String> shebeiStr, List<SmartControl> shebeis) {
		this.shebeis = shebeis;
		this.shebeiStr = shebeiStr;
		if (deviceInfo != null) {
			linkage_name.setText(deviceInfo.getMaster().getSCENENAME());
			
			String iconurl = deviceInfo.getMaster().getICONURL();
			// ICONURL holds the icon index as decimal text: "4" selects qingjingPaths[4], and null
			// selects 0.
			path = iconurl != null ? Integer.parseInt(iconurl) : 0;
			image.setBackgroundResource(SelectPopuWindow.qingjingPaths[path]);
			if (isEdit) {
				add.setVisibility(View.GONE);
				linkage_name.setEnabled(false);
			} else {
				linkage_name.setEnabled(true);
				add.setVisibility(View.VISIBLE);
				image.setOnClickListener(this);
			}
			listView.removeAllViews();
			linkageMap.clear();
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
