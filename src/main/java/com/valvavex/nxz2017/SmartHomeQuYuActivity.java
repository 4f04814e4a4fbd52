/*
 * Lists the areas of the indoor unit saved in preferences and lets the user add, rename and delete
 * them through server requests. inResume fetches the areas and replaces deviceInfos with the
 * server's list. Add and rename re-run inResume when the response code is "101", while delete
 * removes rows from the local list. Tapping a row opens SmartHomeControlActivity with that area. A
 * long press opens EditAndDelDialog, which calls back goEditWindow for a rename (through
 * EditQyPopuWindow and then getNameImage2) or getChoiceData for a delete. The add button opens
 * AddSelectName, whose choice arrives in getNameImage.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.SmartQuyuAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.AddSelectName;
import com.valvavex.nxz2017.popuwindow.EditQyPopuWindow;
import com.valvavex.nxz2017.view.EditAndDelDialog;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsSmartQuyuList;
import com.valvavex.nxz2017.vo.SmartQuyu;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SmartHomeQuYuActivity extends BaseActivity implements View.OnClickListener
, AddSelectName.OnNameImageListener ,EditQyPopuWindow.OnNameImageListener2,EditAndDelDialog.onCheckedChanged{
	private Context context;
	private SmartQuyuAdapter sceneAdapter;//列表显示适配器
	private List<SmartQuyu> deviceInfos;
	private View addview;
	private int position;
	private OkHttpUtil okHttpUtil=new OkHttpUtil();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.smart_home_quyu_s_add);
		ListView lv=(ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		addview=findViewById(R.id.add);
		addview.setOnClickListener(this);		
		deviceInfos = new ArrayList<SmartQuyu>();
		
		inResume();
		sceneAdapter = new SmartQuyuAdapter(context,deviceInfos);
		lv.setAdapter(sceneAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle data=new Bundle();
				// The whole SmartQuyu row is passed under the key "deviceInfo".
				data.putSerializable("deviceInfo",deviceInfos.get(position));
				openActivity(SmartHomeControlActivity.class,data);
			}
		});
        //列表长按点击//修改和删除
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is loaded with the row's position, RID, name and icon index, and
                // hands them back through goEditWindow or getChoiceData.
                final EditAndDelDialog mPopWindow=new EditAndDelDialog(SmartHomeQuYuActivity.this,R.style.dialog,2);
                mPopWindow.setPosition(position);
                mPopWindow.setRid(deviceInfos.get(position).getMaster().getRID()+"");
                mPopWindow.setNameVal(deviceInfos.get(position).getMaster().getSCENENAME()+"");
                // ICONURL holds the icon index as numeric text; it is parsed only when present,
                // otherwise the dialog keeps its own default index.
                if(deviceInfos.get(position).getMaster().getICONURL()!=null){
                    mPopWindow.setImgIndex(Integer.parseInt(deviceInfos.get(position).getMaster().getICONURL()));
                }
                mPopWindow.setOnCheckedChanged(SmartHomeQuYuActivity.this);
                mPopWindow.show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the control screen.
                return true;
            }
        });
	}
	
	public void inResume(){
        final String indoorUnitId= PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
        // ISUSED=B is the same value sent by the add and rename requests, so areas created here
        // come back in this list.
        String detailQueryUrl="http://203.0.113.10:8080"+ "/appIndoorUnit/getArea.do?INDOORUNITID="+indoorUnitId+"&ISUSED=B";
        okHttpUtil.getJson(detailQueryUrl, indoorUnitId+"", new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String strResult) {
				RsSmartQuyuList result=DataPaser.json2Bean(strResult, RsSmartQuyuList.class);
				if("101".equals(result.getCode())){
					// The field is pointed at the server's list, and the click listeners read the
					// field, so they index the same list the adapter now shows.
					deviceInfos=result.getData();
					sceneAdapter.setDeviceInfos(deviceInfos);
				}else{
                	 ToastUtil.showMessage(context, result.getMsg());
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
			AddSelectName s=new AddSelectName(SmartHomeQuYuActivity.this, v);
			s.setNameImageListener(this);
			break;
		case R.id.regis_back:
			finish();
			break;
		default:
			break;
		}
		
	}

	//选择添加区域
	@Override
	public void getNameImage(String name, int imageIndex) {
		final String indoorUnitId= PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());

		// The name is URL-encoded and the icon index sent as a plain number; for example a name
		// "a&b" is sent as "a%26b", so it cannot split the query.
		String addscenesUrl ="http://203.0.113.10:8080"+ "/appIndoorUnit/addArea.do?INDOORUNITID="+indoorUnitId+"&SCENENAME="+encodeParam(name)+"&ICONURL="+imageIndex+"&ISUSED=B";
		okHttpUtil.getJson(addscenesUrl, indoorUnitId+"", new OkHttpUtil.HttpCallBack() {
			
			@Override
			public void onSusscess(String strResult) {
                BaseModel baseModel=DataPaser.json2Bean(strResult,BaseModel.class);
	            if ("101".equals(baseModel.getCode())){
	            	// On success the whole list is fetched again rather than the new area being
	            	// inserted locally.
	            	inResume();
	            }else{
	            	ToastUtil.showMessage(context, baseModel.getMsg());
	            }
				
			}
		});
	}
	@Override
	public void getNameImage2(String rid,String name, int imageIndex) {

		// A rename is keyed by the area's RID rather than the indoor unit id, and the RID is also
		// the second argument to getJson.
		String addscenesUrl ="http://203.0.113.10:8080"+ "/appIndoorUnit/editScene.do?RID="+encodeParam(rid)+"&SCENENAME="+encodeParam(name)+"&ICONURL="+imageIndex+"&ISUSED=B";
		okHttpUtil.getJson(addscenesUrl, rid+"", new OkHttpUtil.HttpCallBack() {
			
			@Override
			public void onSusscess(String strResult) {
                BaseModel baseModel=DataPaser.json2Bean(strResult,BaseModel.class);
	            if ("101".equals(baseModel.getCode())){
	            	inResume();
	            }else{
	            	ToastUtil.showMessage(context, baseModel.getMsg());
	            }
				
			}
		});
		
	}

	@Override
	public void getChoiceData(final int position) {
		this.position=position;
		final String indoorUnitId= PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
		// The delete request names the area by indoor unit and scene name, read from the row
		// before the request is sent.
		final String sceneName=deviceInfos.get(position).getMaster().getSCENENAME();
		String addscenesUrl = "http://203.0.113.10:8080" + "/appIndoorUnit/delScene.do?INDOORUNITID="+indoorUnitId+"&SCENENAME="+encodeParam(sceneName);
		
		okHttpUtil.getJson(addscenesUrl, indoorUnitId+"", new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String strResult) {

				BaseModel baseModel=DataPaser.json2Bean(strResult, BaseModel.class);
				if(baseModel!=null){
					if("101".equals(baseModel.getCode())){
						ToastUtil.showMessage(SmartHomeQuYuActivity.this, baseModel.getMsg());
						
						// The name is read again from the list before removal, because after the
						// removal the position points at a different row.
						String delScenename=deviceInfos.get(position).getMaster().getSCENENAME();
						deviceInfos.remove(position);
						// The two paired scene names are treated as a pair: deleting one of them
						// also removes rows carrying the other name from the local list.
						if(delScenename.equals("布防")){
		    				for(int i=0;i<deviceInfos.size();i++){
								if(deviceInfos.get(i).getMaster().getSCENENAME().equals("撤防")){
									deviceInfos.remove(i);
								}
							}
						}else if (delScenename.equals("撤防")){
		    				for(int i=0;i<deviceInfos.size();i++){
								if(deviceInfos.get(i).getMaster().getSCENENAME().equals("布防")){
									deviceInfos.remove(i);
								}
							}
						}
						// The adapter gets the list after the local removals, so the deletion
						// shows without a new fetch.
						sceneAdapter.setDeviceInfos(deviceInfos);
						sceneAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showMessage(SmartHomeQuYuActivity.this, baseModel.getMsg());
					}
				}
			}
		});
	}
	
	/**
	 * A null value becomes the text "null". Any other value is form-encoded as UTF-8, so "Living
	 * room" becomes "Living+room". UTF-8 is a standard Java charset, so the raw-value fallback is
	 * not reached in practice.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public void goEditWindow(int position,View view, String rid,String snenName,int imageIndex) {
		new EditQyPopuWindow(SmartHomeQuYuActivity.this, addview, rid,snenName, imageIndex)
        .setNameImageListener2(SmartHomeQuYuActivity.this);		
	}

}
