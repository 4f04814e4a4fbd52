/*
 * Shows the controls of one cell, whose id comes in as the CELLID extra, and reloads them from the
 * server each time the screen resumes. onCreate ties the ListView to the shared smartControls list
 * through the adapter. onResume closes any add popup and calls inResume, whose callback refills
 * that same list and hands it to the adapter. Tapping a row whose TYPE is "D" opens
 * DeviceKnowTVActivity with that control; rows of other types do nothing.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.SmartHongwaiChildAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.AddIRScenePopuWindow;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeHongwaiChildActivity extends BaseActivity implements View.OnClickListener{
	private AddIRScenePopuWindow addIRScenePopuWindow;
	private Context context;
	private SmartHongwaiChildAdapter sceneAdapter;//列表显示适配器
	private List<SmartControl> smartControls;
	private OkHttpUtil okHttpUtil=new OkHttpUtil();
	
	/**
	 * Static, so it holds the cell id of whichever instance ran onCreate last; inResume reads it
	 * when it builds the query.
	 */
	public static String currentCellid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.smart_home_hongwai_child);
		ListView	lv=(ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		
		smartControls = new ArrayList<SmartControl>();
		
		// Set here in onCreate, which always runs before the first onResume, so inResume never
		// builds its URL before the id is read.
		currentCellid=getIntent().getStringExtra("CELLID");
		sceneAdapter = new SmartHongwaiChildAdapter(context,smartControls);
		lv.setAdapter(sceneAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes smartControls, the same list object the adapter was given,
				// so a tapped row maps to the control it shows.
				SmartControl smartControl=smartControls.get(position);
				switch (smartControl.getTYPE()) {
				case "D":
					startDeviceAcitity(DeviceKnowTVActivity.class,smartControl);
					break;
				default:
					break;
				}
				
			}

			
		});
	}
	
	/**
	 * The control goes under the key "smartControl", so the started screen must read it with that
	 * key.
	 */
	private void startDeviceAcitity(Class<?> cls,SmartControl smartControl){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtra("smartControl", smartControl);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns to the front, an add popup opened by onClick is dismissed
		// if still showing and its reference dropped.
		if(addIRScenePopuWindow!=null){
			if (addIRScenePopuWindow.isShowing()) {
				addIRScenePopuWindow.dismiss();
			}
			addIRScenePopuWindow=null;
		}
		inResume();
		
	}
	
	public void inResume(){
        final String indoorUnitId= PrefrenceUtils.getStringUser("INDOORUNITID",context);
        String detailQueryUrl= "http://203.0.113.10:8080"+"/appIndoorUnit/getEt.do?INDOORUNITID="+indoorUnitId+"&CELLID="+currentCellid;
        okHttpUtil.getJson(detailQueryUrl, indoorUnitId+"", new OkHttpUtil.HttpCallBack() {
			
			@Override
			public void onSusscess(String strResult) {
				// Clearing before parsing means a failed or empty response leaves an empty list;
				// the else branch then notifies the adapter so the old rows disappear.
				smartControls.clear();
				RsSmartControlList result=DataPaser.json2Bean(strResult, RsSmartControlList.class);
				// Only a code of "101" refills the list; a parse result of null gives an empty
				// list with no toast, and any other code shows the server message.
				if(result!=null&&"101".equals(result.getCode())){
			    	  for(SmartControl smartControl:result.getData()){
			    		  smartControls.add(smartControl);
			    	  }
			    	  sceneAdapter.setDeviceInfos(smartControls);
				}else{
					sceneAdapter.notifyDataSetChanged();
                	if(result!=null)ToastUtil.showMessage(context, result.getMsg());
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
		case R.id.add:
			addIRScenePopuWindow =	new AddIRScenePopuWindow(SmartHomeHongwaiChildActivity.this, v);
			break;
		case R.id.regis_back:
			finish();
			break;
		default:
			break;
		}
		
	}

}
