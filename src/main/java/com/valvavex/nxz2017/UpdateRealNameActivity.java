/*
 * Lets the user change the real name on the UserInfo passed in the intent, but only after an SMS
 * verification code sent to the user's phone through SMSSDK checks out. onCreate wires the views,
 * fills the fields, adds listeners and registers an SMSSDK EventHandler that forwards each SDK
 * event as a Message to this activity's handleMessage. Requesting a code sets isGet and starts a
 * 60-second countdown that disables the button. On API 23 and up the RECEIVE_SMS permission must
 * be granted first. Save checks the inputs and submits the code; a successful verification event
 * triggers the inner handler, which posts the whole profile with the new name. onDestroy
 * unregisters the SDK handlers.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.UserInfo;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateRealNameActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

	private ImageView ivBack;
	private TextView tvSave, tvGetVerify, tvPhone;
	private ClearEditText cetRealName, cetVerifyCode;
	private UserInfo userInfo;
	private Context mContext;
	private String verifyCode;
	/**
	 * Set true once a code request has been issued and never reset, so save refuses to submit only
	 * before the first request.
	 */
	private boolean isGet;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	/**
	 * Replaced by a new timer on every code request.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_real_name);
		mContext = this;
		initView();
		// Must run before initEvent, which reads userInfo; the intent extra and its real name must
		// be non-null or these calls throw.
		iniData();
		initEvent();
		initSDK();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvGetVerify = (TextView) findViewById(R.id.tv_get_verify);
		cetRealName = (ClearEditText) findViewById(R.id.cet_real_name);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		cetVerifyCode = (ClearEditText) findViewById(R.id.cet_verify_code);

	}

	private void iniData() {
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		cetRealName.setText(userInfo.getRealName());
		tvPhone.setText(userInfo.getUserPhone());

	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvGetVerify.setOnClickListener(this);
		// Puts the cursor after the prefilled name; the watcher is added afterwards, so the
		// prefill does not change the save button, which keeps its layout visibility until the
		// first edit.
		cetRealName.setSelection(userInfo.getRealName().length());
		cetRealName.addTextChangedListener(textWatcher);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_save:
			// Checks run in order: non-empty name, code already requested, non-empty code; the
			// first failure shows a toast and returns. The outcome of the submission arrives later
			// in handleMessage, not here.
			if (cetRealName.getText().toString().equals("")) {
				Toast.makeText(UpdateRealNameActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			verifyCode = cetVerifyCode.getText().toString();
			if (!isGet) {
				Toast.makeText(UpdateRealNameActivity.this, "请获取验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (verifyCode.equals("")) {
				Toast.makeText(UpdateRealNameActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			SMSSDK.submitVerificationCode("86", userInfo.getUserPhone(), verifyCode);
			break;
		case R.id.tv_get_verify:
			// From API 23 RECEIVE_SMS is a runtime permission: if missing it is requested with
			// request code 1 and the code is sent from onRequestPermissionsResult instead; older
			// versions send it directly.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if (ContextCompat.checkSelfPermission(UpdateRealNameActivity.this,
						Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(UpdateRealNameActivity.this,
							new String[]{Manifest.permission.RECEIVE_SMS},
							1);
				}else{
					SMSSDK.getVerificationCode("86", userInfo.getUserPhone());
					isGet = true;
					// 60000 ms total with a tick every 1000 ms; the button stays unclickable until
					// onFinish.
					time = new TimeCount(60000, 1000);
					time.start();
					tvGetVerify.setClickable(false);
				}
			}else{
				SMSSDK.getVerificationCode("86", userInfo.getUserPhone());
				isGet = true;
				time = new TimeCount(60000, 1000);
				time.start();
				tvGetVerify.setClickable(false);
			}
			break;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){

		// Request code 1 matches the one used in onClick; only the first result is read because
		// one permission was asked, and an empty result array (a cancelled dialog) falls through
		// to the error toast.
		switch (requestCode){
			case 1:
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						SMSSDK.getVerificationCode("86", userInfo.getUserPhone());
						isGet = true;
						time = new TimeCount(60000, 1000);
						time.start();
						tvGetVerify.setClickable(false);
					} else {
						Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Save is shown only when the name differs from the stored one and is not empty.
			if (userInfo.getRealName().equals(cetRealName.getText().toString())
					|| cetRealName.getText().toString().equals("")) {
				tvSave.setVisibility(View.GONE);
			} else {
				tvSave.setVisibility(View.VISIBLE);
			}

		}
	};

	/* 编辑修改真实姓名 */
	Handler handler = new Handler() {
		// Runs when handleMessage posts a message after a successful verification; the server
		// takes the whole profile, so every field is resent from userInfo, and only REALNAME comes
		// from the edited text.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Map<String, String> map = new HashMap<>();
			map.put("USERID", userInfo.getUserId());
			map.put("USERNAME", userInfo.getUserName());
			map.put("HEADIMGURL", userInfo.getHeadImgUrl());
			map.put("SEX", userInfo.getSex());
			map.put("BIRTHDATE", userInfo.getBirthday());
			map.put("EDUCATION", userInfo.getSchool());
			map.put("JOB", userInfo.getJob());
			map.put("SIGNATURE", userInfo.getSignature());
			map.put("REALNAME", cetRealName.getText().toString());
			okHttpUtil.postMap("http://203.0.113.10:8080/appcity/perfectAppUser", map, userInfo.getUserId(), new OkHttpUtil.HttpCallBack() {
				@Override
				public void onSusscess(String json) {
					BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
					// Only the code "101" counts as success: the profile is stored in preferences,
					// the screen finishes and the server message is shown; any other code only
					// shows the message and keeps the screen open.
					if (baseModel.getCode().equals("101")) {
						PrefrenceUtils.saveUser("REALNAME", cetRealName.getText().toString(), mContext);
						PrefrenceUtils.saveUser("USERNAME", userInfo.getUserName(), mContext);
						PrefrenceUtils.saveUser("SEX", userInfo.getSex(), mContext);
						PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), mContext);
						PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), mContext);
						PrefrenceUtils.saveUser("JOB", userInfo.getJob(), mContext);
						PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), mContext);
						finish();
						Toast.makeText(UpdateRealNameActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(UpdateRealNameActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
	};

	/* 计时 */
	class TimeCount extends CountDownTimer {
		// 参数 (总的时间，倒计时间隔)
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 结束
		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {
			// Re-enables the button so another code can be requested; isGet stays true.
			tvGetVerify.setClickable(true);
			tvGetVerify.setText("重新获取");
		}

		// 间隔
		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 5400 ms left shows 5.
			long time = millisUntilFinished / 1000;
			tvGetVerify.setText(time + "秒");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// These are the event, result and data that the EventHandler in initSDK packed into the
		// message.
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		if (result == SMSSDK.RESULT_COMPLETE) {
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				// Submit success starts the profile update through the inner handler; that handler
				// ignores the what value.
				handler.sendEmptyMessage(1);
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				Toast.makeText(UpdateRealNameActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
			}
		} else if (result == SMSSDK.RESULT_ERROR) {
			// On error, data is expected to be a Throwable whose message is JSON; the detail text
			// is shown only when status > 0 and detail is non-empty. A cast or parse failure is
			// swallowed with no toast, and every path returns false.
			try {
				Throwable throwable = (Throwable) data;
				throwable.printStackTrace();
				JSONObject object = new JSONObject(throwable.getMessage());
				String des = object.optString("detail"); // 错误描述
				int status = object.optInt("status");
				if (status > 0 && !TextUtils.isEmpty(des)) {
					Toast.makeText(UpdateRealNameActivity.this, des, Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/** 初始化短信SDK回调 */
	private void initSDK() {

		try {
			// A Handler created on the UI thread with this activity as its callback, so
			// handleMessage runs on the UI thread whichever thread calls afterEvent.
			final Handler handlerMsg = new Handler(this);
			EventHandler eventHandler = new EventHandler() {
				public void afterEvent(int event, int result, Object data) {
					Message msg = new Message();
					msg.arg1 = event;
					msg.arg2 = result;
					msg.obj = data;
					handlerMsg.sendMessage(msg);
				}
			};
			SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every handler registered with SMSSDK, not just the one from initSDK.
		SMSSDK.unregisterAllEventHandler();
	}
}
