/*
 * A "me" tab fragment that shows the user's login or verification status and avatar from stored
 * preferences. It sends taps on its rows to other screens, gated by that status. The stored
 * "state" value means 0 not logged in, 1 not verified, 2 verified and 3 under review. The view is
 * inflated once and cached, and inResume re-reads preferences on first creation and through
 * refresh(). Pull-to-refresh only shows a spinner for two seconds, and OnResponse displays any
 * server message it receives.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavex.nxz2017.adapter.ImageLoadUtils;
import com.valvavex.nxz2017.base.C2BHttpRequest;
import com.valvavex.nxz2017.base.HttpListener;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CircleImageView;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

public class Me_Activity extends Fragment implements View.OnClickListener, HttpListener {
	private CircleImageView me_image;
	private RelativeLayout my_hous, myorder, openrecord, number_layout, relDoor, address, rel_layout12;
	private SwipeRefreshLayout main_srl_view;
	private Context mContext;
	private View mView;
	private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(getActivity(), this);
	/**
	 * Created once in onCreateView and passed to every avatar load.
	 */
	private Object[] imageLoadObj;
	private TextView textView12;
	private void inResume(){
		if(mContext!=null) {
			// The state is stored as a string and parsed here. Each case stores the state as the
			// view's tag, so onClick can branch on it without reading preferences again. Any value
			// outside 0–3 leaves the text and tag unchanged.
			int state=Integer.parseInt(PrefrenceUtils.getStringUser("state",mContext));//未登录 0，未认证1 ，已认证 2，认证中 3
			switch (state){
				case 0:
					textView12.setTag(0);
					textView12.setText("登录/注册");
					break;
				case 1:
					textView12.setTag(1);
					textView12.setText("您尚未认证（点击认证房屋）");
					break;
				case 2:
					textView12.setTag(2);
					textView12.setText("" + PrefrenceUtils.getStringUser("HOUSING", mContext));
					break;
				case 3:
					textView12.setTag(3);
					textView12.setText("房屋尚未通过审核(审核中)");
					break;

			}
			String photo = PrefrenceUtils.getStringUser("photo", mContext);
			// A stored "0" means no photo. Any other value is appended as a file name to the
			// server's image path.
			if (!photo.equals("0")) {
				ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + photo, me_image);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup runs only on first creation. Later calls return the cached tree unchanged, so
		// fresh preference values appear only through refresh().
		if (mView==null) {
			mContext=getActivity();
			mView = inflater.inflate(R.layout.me_layout, container, false);
			imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
			initView();
			inResume();
			return mView;
		}else {
			return  mView;
		}
	}
	public void refresh(){
		inResume();
	}
	private void initView() {
		main_srl_view = (SwipeRefreshLayout) mView.findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Stops the spinner after 2000 ms without reloading anything, and only while the
				// host activity still exists.
				main_srl_view.postDelayed(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						if (getActivity() != null && !getActivity().isDestroyed())
							main_srl_view.setRefreshing(false);
					}
				},2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black,
				R.color.black,R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		textView12=(TextView)mView.findViewById(R.id.textView12);
		textView12.setOnClickListener(this);
		me_image = (CircleImageView) mView.findViewById(R.id.me_image);
		my_hous = (RelativeLayout) mView.findViewById(R.id.my_hous);
		myorder = (RelativeLayout) mView.findViewById(R.id.myorder);
		address = (RelativeLayout) mView.findViewById(R.id.address);
		openrecord = (RelativeLayout) mView.findViewById(R.id.openrecord);
		rel_layout12 = (RelativeLayout) mView.findViewById(R.id.rel_layout12);
		number_layout = (RelativeLayout) mView.findViewById(R.id.number_layout);
		relDoor = (RelativeLayout) mView.findViewById(R.id.rel_door);
		relDoor.setOnClickListener(this);
		me_image.setOnClickListener(this);
		my_hous.setOnClickListener(this);
		myorder.setOnClickListener(this);
		address.setOnClickListener(this);
		openrecord.setOnClickListener(this);
		LinearLayout layout=(LinearLayout) mView.findViewById(R.id.layout);
		// Binds every direct child of this layout to onClick, including rows not bound
		// individually above. A child whose id has no case falls through the switch and does
		// nothing.
		for (int index = 0; index < layout.getChildCount(); index++) {
			layout.getChildAt(index).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String state= PrefrenceUtils.getStringUser("state",mContext);
		switch (v.getId()) {
			case R.id.me_image://编辑会员信息
				checkLogin(MemberInfoActivity.class);
				break;
			case R.id.my_hous://房屋管理
				checkLogin(HousingList.class);
				break;
			case R.id.myorder://预约订单
				checkHousing(OrderActivity.class);
				break;
			case R.id.rel_layout12://人脸管理
				checkHousing(FaceListActivity.class);
				break;
			case R.id.address://住址管理
				checkHousing(AddressManageActivity1.class);
				break;
			case R.id.openrecord://开闸记录
				checkHousing(OpenDoorRecordActivity.class);
				break;
			case R.id.number_layout://电话查询
				openActivity(FixedPhoneActivity.class);
				break;
			case R.id.re_bjrecord://智能设备
				openActivity(SmartHomeActivity.class);
				break;
			case R.id.rel_layout3://设置
				// When a stored old service phone is non-empty, a contact is inserted before
				// settings open. Any failure is only printed, and the settings screen still opens.
				if(!PrefrenceUtils.getStringUser_("SERVICEPHONE_OLD",mContext).equals("")) {
					try {
						Util.insertConstacts(mContext,"075500000000");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				openActivity(SetActivity.class);
				break;
			case R.id.rel_layout10://密码修改
				checkLogin(SetPwdActivity.class);
				break;

			case R.id.rel_layout11://室内机
				checkHousing(IndoorUnitActivity.class);
				break;
			case R.id.rel_door:
				checkHousing(MACDoorActivity.class);
				break;
			case R.id.textView12:
				// The cast relies on inResume having set an integer tag, which it does for states
				// 0–3.
				int tag=(int)v.getTag();
				switch (tag){
					case 0:
						openActivity(Login_Activity.class);
						break;
					case 1:
						openActivity(HousingAuthorityActivity.class);
						break;
					case 2:
					case 3:
						openActivity(HousingList.class);
						break;
				}
				break;
		}
	}

	/**
	 * Blocks only logged-out users (state "0"); every other state opens the target.
	 */
	private void checkLogin(Class<?> targetClass) {
		if (PrefrenceUtils.getStringUser("state", mContext).equals("0")) {
			ToastUtil.showMessage(mContext, "请先登录");
			openActivity(Login_Activity.class);
		} else {
			openActivity(targetClass);
		}
	}
	/**
	 * Only state "2", or a value other than 0, 1 and 3, reaches the target. States 1 and 3 show a
	 * message and open the housing list instead.
	 */
	private void checkHousing(Class<?> targetClass) {
		if (PrefrenceUtils.getStringUser("state", mContext).equals("0")) {
			ToastUtil.showMessage(mContext, "请先登录");
			openActivity(Login_Activity.class);
		} else if(PrefrenceUtils.getStringUser("state", mContext).equals("1")){
			ToastUtil.showMessage(mContext, "请先认证房屋");
			openActivity(HousingList.class);
		} else if(PrefrenceUtils.getStringUser("state", mContext).equals("3")){
			ToastUtil.showMessage(mContext, "您的房屋正在审核中,请审核通过后重试");
			openActivity(HousingList.class);
		}else {
				openActivity(targetClass);
		}
	}
	public void openActivity(Class<?> targetClass) {
		startActivity(new Intent(mContext, targetClass));
	}

	@Override
	public void OnResponse(String response, int flag) {
		if (response != null) {
			BaseModel mode = DataPaser.json2Bean(response, BaseModel.class);
			if (mode != null) {
				if ("101".equals(mode.getCode())) {
					ToastUtil.showMessage(getActivity(), mode.getMsg());
				} else {
					ToastUtil.showMessage(getActivity(), mode.getMsg());
				}
			}
		}
	}
}
