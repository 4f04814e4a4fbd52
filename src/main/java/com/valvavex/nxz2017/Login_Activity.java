/*
 * Logs in with a mobile number and password, copies the returned profile and first housing record
 * into preferences, then opens Start_Main. login checks the network, shows a progress dialog and
 * posts the credentials. putlogin parses the response and stops on null or a non-"101" code.
 * Otherwise it writes the profile, a "state" value chosen from the housing list, the user ID and
 * the credentials, uploads the device MAC and moves on. UserName and Password are set by the click
 * handler and read again in putlogin. initView prefills the form from LOGIN_MOBILE and LOGIN_PWD.
 */
package com.valvavex.nxz2017;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvavex.nxz2017.base.CommMeth;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.runtimepermissions.PermissionsManager;
import com.valvavex.nxz2017.runtimepermissions.PermissionsResultAction;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsHousing;
import com.valvavex.nxz2017.vo.RsSUserVO;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;
import com.valvavex.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class Login_Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * The activity itself, set in onCreate and used as the context inside network callbacks.
	 */
	private Login_Activity mContext;
	private CheckBox ckRemberPwd;
	private TextView login_textView02;
	private TextView login_textView03;
	private TextView login_textView04;

	private ClearEditText login_editText1,login_editText2;

	private RsSUserVO rsSUserInfoResultVO;
	/**
	 * Hold the last submitted credentials; onClick sets them and putlogin saves them.
	 */
	private String UserName = "";
	private String Password = "";
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.login);

		// ISLOGIN is set to "true" by putlogin; when it is set, Start_Main is launched at once,
		// and the rest of onCreate still runs.
		if (PrefrenceUtils.getStringUser_("ISLOGIN", this).equals("true")) {
			startActivity(new Intent(this, Start_Main.class));
		}
		requestPermissions();
		initView();
	}



	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermissions() {
			// Requests every permission declared in the manifest; both outcomes are ignored, so
			// login works whether permissions are granted or denied.
			PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {

				@Override
				public void onGranted() {
				}

				@Override
				public void onDenied(String permission) {

				}
			});
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// PermissionsManager learns of the system's answer only through this forwarding call.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}




	//返回数据处理
	private void putlogin(String json ,int state) {
		// The dialog is dismissed first, so every early return below leaves no spinner showing.
		Util.dismissLoadDialog();
		if (json == null) {
			return;
		}
		rsSUserInfoResultVO = DataPaser.json2Bean(json, RsSUserVO.class);
		if (rsSUserInfoResultVO == null) {
			return;
		}
		
		// Any code other than "101" shows the server message and keeps the user on this page.
		if (!rsSUserInfoResultVO.getCode().equals("101")) {
			ToastUtil.showMessage(mContext,rsSUserInfoResultVO.getMsg());
			return;
		}
	
		// 将客服手机号码保存到本地
		PrefrenceUtils.saveUser("SERVICEPHONE", rsSUserInfoResultVO.getMap().getSERVICEPHONE(), mContext);
		PrefrenceUtils.saveUser("PTNADDUP", rsSUserInfoResultVO.getMap().getPTNADDUP(), mContext);
		PrefrenceUtils.saveUser("ISLOGIN", "true", mContext);
		// 将用户其它信息 保存到本地
		PrefrenceUtils.saveUser("REALNAME", rsSUserInfoResultVO.getMap().getREALNAME(), mContext);
		PrefrenceUtils.saveUser("USERNAME", rsSUserInfoResultVO.getMap().getUSERNAME(), mContext);
		PrefrenceUtils.saveUser("SEX", rsSUserInfoResultVO.getMap().getSEX(), mContext);
		PrefrenceUtils.saveUser("BIRTHDATE", rsSUserInfoResultVO.getMap().getBIRTHDATE(), mContext);
		PrefrenceUtils.saveUser("EDUCATION", rsSUserInfoResultVO.getMap().getEDUCATION(), mContext);
		PrefrenceUtils.saveUser("JOB", rsSUserInfoResultVO.getMap().getJOB(), mContext);
		PrefrenceUtils.saveUser("SIGNATURE", rsSUserInfoResultVO.getMap().getSIGNATURE(), mContext);

		// Only the first housing record counts: an empty list saves state "1"; STATE "P" saves "3"
		// and clears COMMUNITYID; anything else saves "2" with the housing fields.
		if (rsSUserInfoResultVO.getData().size() == 0) {

			PrefrenceUtils.saveUser("state", "1", mContext);

		} else {

			if (rsSUserInfoResultVO.getData().get(0).getSTATE().equals("P")) {

				PrefrenceUtils.saveUser("state", "3", mContext);

				PrefrenceUtils.saveUser("COMMUNITYID","", Login_Activity.this);
			} else {
				// 保存房产信息
				RsHousing.Housing housing = rsSUserInfoResultVO.getData().get(0);
				// The cell name is replaced by an empty string when null, so the label never
				// contains "null" for a missing cell.
				PrefrenceUtils.saveUser("HOUSING", housing.getCOMMUNITYNAME() + housing.getBLOCKNAME() + (housing.getCEllNAME() == null ? "" : housing.getCEllNAME()) + housing.getUNITNO() + "室", mContext);
				PrefrenceUtils.saveUser("BLOCKNO", housing.getBLOCKNO() + "", mContext);
				PrefrenceUtils.saveUser("OPERID", housing.getOPERID() + "", mContext);
				PrefrenceUtils.saveUser("UNITAREA", housing.getUNITAREA() + "", mContext);
				PrefrenceUtils.saveUser("UNITID", housing.getUNITID() + "", mContext);
				PrefrenceUtils.saveUser("BLOCKID", housing.getBLOCKID() + "", mContext);
				PrefrenceUtils.saveUser("COMMUNITYID", housing.getCOMMUNITYID() + "", mContext);
				PrefrenceUtils.saveUser("CELLID", housing.getCELLID() + "", mContext);
				PrefrenceUtils.saveUser("CELLNO", housing.getCELLNO() + "", mContext);
				PrefrenceUtils.saveUser("CELLNAME", housing.getCEllNAME() + "", mContext);
				PrefrenceUtils.saveUser("state", "2", mContext);
				PrefrenceUtils.saveUser("CALLINFO", housing.getCOMMUNITYID() + housing.getBLOCKNO() + housing.getCELLNO() + housing.getUNITNO() , mContext);

				// 保存登录凭证
				PrefrenceUtils.saveUser("LOGINTOKEN", rsSUserInfoResultVO.getMap().getLOGINTOKEN() + "", mContext);
				PrefrenceUtils.saveUser("OPENID", rsSUserInfoResultVO.getMap().getOPENID() + "", mContext);
				sendBroadcast(new Intent("YZXLOGIIN"));

			}
		}

		// Only state 0 writes MOBILE and userId; login, the one caller here, always passes 0.
		if (state == 0) {
			PrefrenceUtils.saveUser("MOBILE", UserName, mContext);
			PrefrenceUtils.saveUser("userId", rsSUserInfoResultVO.getRid() + "", mContext);

		}
		// 保存头像地址
		PrefrenceUtils.saveUser("photo",  rsSUserInfoResultVO.getMap().getHEADIMGURL() + "", mContext);
		Log.i("image", rsSUserInfoResultVO.getMap().getHEADIMGURL() + "");
		sendBroadcast(new Intent("JPush"));

		ToastUtil.showMessage(mContext,rsSUserInfoResultVO.getMsg());
		Util.dismissLoadDialog();
		// 保存账号密码
		PrefrenceUtils.saveUser("LOGIN_MOBILE", UserName, mContext);
		// The checkbox decides whether LOGIN_PWD keeps the password or is overwritten with "".
		// initView reads that value to decide whether to pre-check the box.
		if (ckRemberPwd.isChecked()) {
			// 保存密码
			PrefrenceUtils.saveUser("LOGIN_PWD", Password, mContext);

		} else {
			// 清除密码
			PrefrenceUtils.saveUser("LOGIN_PWD", "", mContext);
		}

		// getMac reads the MOBILE value saved above, so it must run after that write.
		getMac();
		Intent intent = new Intent(this, Start_Main.class);
		startActivity(intent);
		finish();
	}



	private void initView() {

		// 注册
		login_textView02 = (TextView) findViewById(R.id.login_textView02);
		login_textView02.setOnClickListener(this);
		// 忘记
		login_textView03 = (TextView) findViewById(R.id.login_textView03);
		login_textView03.setOnClickListener(this);
		// 登录
		login_textView04 = (TextView) findViewById(R.id.login_textView04);
		findViewById(R.id.wxlogin).setOnClickListener(this);
		login_textView04.setOnClickListener(this);

		login_editText1 = (ClearEditText) findViewById(R.id.login_editText1);
		login_editText2 = (ClearEditText) findViewById(R.id.login_editText2);
		login_editText2.setFocusable(true);
		login_editText2.setFocusableInTouchMode(true);
		login_editText2.requestFocus();

		ckRemberPwd = (CheckBox) findViewById(R.id.ck_rember_pwd);
		findViewById(R.id.regis_back).setOnClickListener(this);

		String login_mobile = PrefrenceUtils.getStringUser_("LOGIN_MOBILE", this);
		login_editText1.setText(login_mobile);
		String login_pwd = PrefrenceUtils.getStringUser_("LOGIN_PWD", this);
		// A non-empty saved password means "remember" was checked at the last successful login.
		if (!"".equals(login_pwd)) {
			ckRemberPwd.setChecked(true);
			login_editText2.setText(login_pwd);
		}

	}

	/**
	 * 上传手机mac地址
	 */
	private void getMac() {
		// Sends this device's MAC with the stored mobile number; the reply only produces a toast
		// when its code is not "101".
		String ip = Util.getLocalMacAddressFromIp();
		final String userId = PrefrenceUtils.getStringUser("MOBILE", this);
		okHttpUtil.getJson("http://203.0.113.10:8080/appcity/uploadPhoneCollectMac.do?MOBILE="+userId+"&PHONEMAC="+ip,
						   userId + "", new OkHttpUtil.HttpCallBack() {

							@Override

							public void onSusscess(String result) {

								BaseModel model = DataPaser
																		 .json2Bean(  
																		 result,BaseModel.class);
					
								if (model != null && !"101".equals(model.getCode())) {
									ToastUtil.showMessage(mContext,model.getMsg());
								}
							}
						});
	}


	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.login_textView02) {// 注册
			setClass(mContext, MyRegister_Activity.class);

		} else if (i == R.id.login_textView03) {
			openActivity(ResetPwd_Activity.class);

		} else if (i == R.id.login_textView04) {
			UserName = login_editText1.getText().toString();
			Password = login_editText2.getText().toString();
			// Only an exactly empty string is rejected; whitespace-only input passes and is sent.
			if (UserName.equals("")) {
				ToastUtil.showMessage1(this,"手机号不能为空！",300);
				return;
			}
			if (Password.equals("")) {
				ToastUtil.showMessage1(this,"密码不能为空！",300);
				return;
			}
			login(UserName, Password);



		} else if (i == R.id.regis_back) {
			finish();

		}

	}

	public void login(String mobile, String password) {
		try {
			// When offline, a toast is shown and the method returns before any progress dialog
			// appears.
			if(!CommMeth.checkNetworkState(mContext)){
				ToastUtil.showMessage1(this,getString(R.string.the_current_network),ToastUtil.LENGTH_LONG);
				return;
			}
			showProgressDialog(mContext, "请稍候,正在登录.....");

			Map<String, String> map=new HashMap<>();
			map.put("MOBILE", mobile);
			map.put("PASSWORD", password);
			map.put("PLATFORM", "0");
			okHttpUtil.postMap(
					"http://203.0.113.10:8080/appcity/login.do", 
					map,
					UserName + "", new OkHttpUtil.HttpCallBack() {

				@Override
				public void onSusscess(String result) {
					putlogin(result, 0);
				}



				@Override
				public void onError(String string) {
					// A failed request only dismisses the progress dialog; putlogin is not called
					// and no message is shown.
					super.onError(string);
					Util.dismissLoadDialog();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
