/*
 * Shows a bottom popup that lists the logged-in user's door keys and opens a door when one is
 * tapped. The constructor shows the window and wires its views. It then requests the key list
 * using ids read from PrefrenceUtils, and the callback parses the reply and fills the horizontal
 * GridView. When the UCSManager connection is up, a tap sends an open command over it. If
 * OpenDoorUtil.isOpenDoorSuccess is still false 1.5 seconds later, the same request goes out over
 * HTTP. With no connection, a tap goes straight to HTTP, and dismissing this window also dismisses
 * the companion Main_AdPopuWindow.
 */
package com.valvavex.nxz2017.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.adapter.UnLockAdapter;
import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsUsersKeysListResultVO;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.OpenDoorUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Main_UnLockPopuWindow extends PopupWindow  implements View.OnClickListener,AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,ILoginListener{
	private Context mContext;
	private View view;
	private RsUsersKeysListResultVO rsUsersKeysListResultVO;		
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;
	private UnLockAdapter myadapter;
	private ImageView linearLayout01;
	private GridView unlock_gridview;
	private Main_AdPopuWindow adPopuWindow;
	/**
	 * Lock address of the most recently tapped key. TimeCount.onFinish reads it later, so
	 * onItemClick must set it before the timer starts.
	 */
	private String mac ="";

	public Main_UnLockPopuWindow(Activity context,View v,int height,Main_AdPopuWindow popuWindow,int postion) {
		this.mContext=context;
		this.adPopuWindow = popuWindow;
		view = View.inflate(mContext, R.layout.unlock_popwindow, null);
		setContentView(view);
		setHeight(height);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.mypopwindow_anim_style);
		// Setting a background drawable lets outside touches and the back key dismiss the window,
		// as enabled above, on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		setOnDismissListener(this);
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
		// initView runs before the key request is sent, so unlock_gridview already exists when the
		// callback reaches keyList.
		initView();
		//获取钥匙
		String communityId= PrefrenceUtils.getStringUser("COMMUNITYID", context);
		// CELLID and UNITID are read with getStringUser_ and the other ids with getStringUser. The
		// community id is also passed to getJson as its second argument.
		okHttpUtil.getJson(Http.GETLOCK+"USERID="+PrefrenceUtils.getStringUser("userId", mContext)+"&BLOCKID="+
				PrefrenceUtils.getStringUser("BLOCKID", mContext)+"&COMMUNITYID="+communityId+"&CELLID="+PrefrenceUtils.getStringUser_("CELLID", mContext)+"&UNITID="+PrefrenceUtils.getStringUser_("UNITID", mContext),communityId,new OkHttpUtil.HttpCallBack() {
								
			@Override
			public void onSusscess(String t) {
				keyList(t);	
			}
		});
	}
	private void initView() {
		linearLayout01=(ImageView) view.findViewById(R.id.linearLayout01);
		linearLayout01.setOnClickListener(this);	
		unlock_gridview=(GridView) view.findViewById(R.id.unlock_gridview);
		unlock_gridview.setOnItemClickListener(this);	
	}
         //钥匙列表
	protected void keyList(String t) {
		if(t!=null){
			// Nothing is shown when the body is null, fails to parse, or carries a code other than
			// "101". Only a "101" reply with empty data produces the "no keys" toast.
			rsUsersKeysListResultVO = DataPaser.json2Bean(t, RsUsersKeysListResultVO.class);
			if(rsUsersKeysListResultVO!=null){
				if("101".equals(rsUsersKeysListResultVO.getCode())){
					if(rsUsersKeysListResultVO.getData().size()==0){
						ToastUtil.showMessage1(mContext, "当前没有钥匙！",300);
					}else{
						//新建list集合 保存门钥匙
						List<RsUsersKeysListResultVO.UsersKeys> userKEys=new ArrayList<RsUsersKeysListResultVO.UsersKeys>();
						// Only keys whose LOCKTYPE is "W" are kept, so the grid can be empty even
						// when the reply held keys.
						for (RsUsersKeysListResultVO.UsersKeys usersKey : rsUsersKeysListResultVO.getData()) {
							//保存门钥匙
							if(usersKey.getLOCKTYPE().equals("W")){
								userKEys.add(usersKey);
							}
						}
						// usersKeys is the same list the adapter receives, so a grid position in
						// onItemClick indexes straight into it.
						usersKeys=userKEys;
						myadapter=new UnLockAdapter(mContext, usersKeys);
						unlock_gridview.setAdapter(myadapter);
						setGrid(unlock_gridview, 100, usersKeys);					
					}
				}
			}
		}	
	}
	/** 
	 * @param gridView 要横向排列的GridView
	 * @param itemWidthDP item宽度(dp) 
	 * @param datalist 数据集合，决定列数
	 */  
	private void setGrid(GridView gridView, int itemWidthDP, List<?> datalist) {  
		// One column per item with no stretching lays every key out in a single horizontal row.
		int size = datalist.size();// item数量  
		int betweenDP = 12;  
		int itemWidthPX = Util.dip2px(mContext,itemWidthDP);// item宽度  
		int betweenPX = Util.dip2px(mContext,betweenDP);// item间间距  
		gridView.setColumnWidth(itemWidthPX);  // 设置列表项宽 
		gridView.setNumColumns(size); // 设置列数量=列表集合数  
		gridView.setHorizontalSpacing(betweenPX);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// Spacing is counted only between items. For example, with itemWidthPX 200 and betweenPX
		// 24, three keys give 3*(200+24)-24 = 648 px.
		int gridviewWidth = size * (itemWidthPX + betweenPX) -betweenPX;  
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params); 
	}  

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout01:
			// The close image dismisses the companion window and then this one, and onDismiss then
			// calls adPopuWindow.dismiss() again.
			adPopuWindow.dismiss();
			dismiss();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int postion, long arg3) {
		try {
			// A key with a null GAP is ignored. A GAP other than "T" only shows the device-offline
			// toast.
			if(usersKeys.get(postion).getGAP()!=null){
				if(usersKeys.get(postion).getGAP().equals("T")){
					mac=usersKeys.get(postion).getLOCKMAC();
					if(UCSManager.isConnect()){
						// The static flag is cleared before sending so that the 1.5 second
						// TimeCount check sees only this attempt. The MAC is sent with its colons
						// removed.
						OpenDoorUtil.isOpenDoorSuccess=false;
						new TimeCount(1500, 1000).start();
						OpenDoorUtil.sendtransopendoor(mContext, usersKeys.get(postion).getLOCKMAC().replaceAll(":", ""), PrefrenceUtils.getStringUser("userId", mContext)+"/openDoor");
					}else{
						String userid=PrefrenceUtils.getStringUser_("userId", mContext);
						// Without a UCS connection the HTTP request is sent at once, using the MAC
						// as stored, colons included.
						okHttpUtil.getJson(Http.OPENDOORBYALIYUN+"LOCKMAC="+mac+"&USERID="+userid,mac, new OkHttpUtil.HttpCallBack() {
							@Override
							public void onSusscess(String t) {
								BaseModel openDoorSuccessEntity=DataPaser.json2Bean(t, BaseModel.class);
								if(openDoorSuccessEntity!=null){
									if("101".equals(openDoorSuccessEntity.getCode())){
										ToastUtil.showMessage(mContext, "开门成功");
										dismiss();
									}else{
										ToastUtil.showMessage(mContext, openDoorSuccessEntity.getMsg());
									}
								}					
							}
						});
					}
					// The window closes right after either request is sent, before any reply
					// arrives, so later toasts appear after it is gone.
					dismiss();	
				}else{
					ToastUtil.showMessage(mContext, "请稍后，当前设备不在线");
				}
			}		
		} catch (Exception e) {
			// Any exception raised in this handler is printed and goes no further.
			e.printStackTrace();
		}			

	}
	//开门请求
	private void openDoor(int postion) {
		// Sends the open request with the block, community, cell and user ids and the MAC of the
		// key at postion. A "101" reply toasts success and dismisses the window, and any other
		// code toasts the server message.
		String communityId= PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String userId= PrefrenceUtils.getStringUser("userId", mContext);
		okHttpUtil.getJson(Http.OPENDOORBYMOBILE+"BLOCKID="+PrefrenceUtils.getStringUser("BLOCKID", mContext)+"&COMMUNITYID="+communityId+"&CELLID="+
				PrefrenceUtils.getStringUser_("CELLID", mContext)+"&USERID="
				+userId+"&LOCKMAC="+usersKeys.get(postion).getLOCKMAC(),communityId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String t) {
				BaseModel openDoorSuccessEntity=DataPaser.json2Bean(t, BaseModel.class);
				if(openDoorSuccessEntity!=null){
					if(openDoorSuccessEntity.getCode().equals("101")){
						ToastUtil.showMessage(mContext, "开门成功");
						dismiss();
					}else{
						ToastUtil.showMessage(mContext, openDoorSuccessEntity.getMsg());
					}
				}					
			}
		});
	}
	
	@Override
	public void onDismiss() {
		// Closing this window by any path, including an outside touch, also closes the companion
		// Main_AdPopuWindow.
		adPopuWindow.dismiss();
	}
	/**
	 * Only onFinish does work. With 1500 ms and a 1000 ms interval it fires once, about 1.5 s
	 * after start().
	 */
	class TimeCount extends CountDownTimer{  

		public TimeCount(long millisInFuture, long countDownInterval) {  
			//millisInFuture表示要经历的时间，countDownInterval表示间隔时间  
			super(millisInFuture, countDownInterval);  
		}  
		@SuppressLint({ "ResourceAsColor", "NewApi" })  
		@Override  
		public void onFinish() {  
			Log.e("1234", "开门状态="+OpenDoorUtil.isOpenDoorSuccess);
			// If the UCS send has not set the flag by now, the HTTP request used when disconnected
			// is sent as a fallback. It uses the mac field captured at tap time and shows plain
			// Toasts rather than ToastUtil.
			if(!OpenDoorUtil.isOpenDoorSuccess){
				String userId=PrefrenceUtils.getStringUser_("userId", mContext);//获取登录的用户ID
				okHttpUtil.getJson(Http.OPENDOORBYALIYUN+"LOCKMAC="+mac+"&USERID="+userId, mac, new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String t) {
						BaseModel openDoorSuccessEntity=DataPaser.json2Bean(t, BaseModel.class);
						if(openDoorSuccessEntity!=null){
							if("101".equals(openDoorSuccessEntity.getCode())){
								Toast.makeText(mContext, "开门成功", Toast.LENGTH_SHORT).show();				
							}else{
								Toast.makeText(mContext, openDoorSuccessEntity.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			}else{
				ToastUtil.showMessage(mContext, "开门成功");
			}
		}
		@SuppressLint("ResourceAsColor")  
		@Override  
		public void onTick(long millisUntilFinished) {  

		} 
	}  
	@Override
	public void onLogin(UcsReason arg0) {		
	}
}
