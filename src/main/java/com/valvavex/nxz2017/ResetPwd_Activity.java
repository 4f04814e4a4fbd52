/*
 * Resets a forgotten password in two stages: SMS code verification through SMSSDK, then a server
 * request. The verify button requests a code, asking for the RECEIVE_SMS permission first on
 * Android M and later, and starts a 60-second countdown that keeps the button disabled. The next
 * button sends the typed code to SMSSDK. Each SMSSDK result is packed into a Message and handled
 * in handleMessage. A successful verification triggers the inner handler, which checks the two
 * passwords captured at submit time and posts the new one to the server. onDestroy unregisters the
 * SMS event handlers.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPwd_Activity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private ClearEditText regis_putphone;
    private ClearEditText login_editText2;
    private ClearEditText login_editText3;
    private ClearEditText et_verification_code;
    private TextView regis_next;
    private ImageView regis_back;
    /**
     * The current countdown; each new code request replaces it with a fresh 60-second timer.
     */
    private TimeCount time;
    private TextView ctv_verify;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private String user_phone;
    private String pwd1;
    private String pwd2;
    private String verification_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        initView();
        initSDK();
    }

    private void initSDK() {
        try {
            // Because the Handler is created in onCreate, each result is routed to handleMessage
            // on the main thread, where Toasts and view updates are allowed.
            final Handler handlerMsg = new Handler(this);
            EventHandler eventHandler = new EventHandler() {

                @Override
                public void afterEvent(int event, int result, Object data) {
                    // The event goes in arg1, the result in arg2 and the payload in obj;
                    // handleMessage reads these same slots back.
                    Message msg = new Message();
                    msg.arg1 = event;
                    msg.arg2 = result;
                    msg.obj = data;
                    handlerMsg.sendMessage(msg);

                }
            };
            SMSSDK.registerEventHandler(eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        login_editText3 = (ClearEditText) findViewById(R.id.login_editText3);
        login_editText2 = (ClearEditText) findViewById(R.id.login_editText2);
        et_verification_code = (ClearEditText) findViewById(R.id.et_verification_code);
        regis_putphone = (ClearEditText) findViewById(R.id.regis_putphone);
        regis_next = (TextView) findViewById(R.id.regis_next);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        regis_back = (ImageView) findViewById(R.id.regis_back);
        regis_next.setOnClickListener(this);
        regis_back.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
    }

    @SuppressLint({"NewApi", "ShowToast"})
    @Override
    public void onClick(View v) {
        // Read trimmed on every click, so the verify path and the permission callback use this
        // value. The next-button path re-reads it untrimmed.
        user_phone = regis_putphone.getText().toString().trim();
        switch (v.getId()) {
            // The passwords are only captured here. They are checked after SMSSDK confirms the
            // code, in the inner handler.
            case R.id.regis_next:
                user_phone = regis_putphone.getText().toString();// 号码
                pwd1 = login_editText2.getText().toString();
                pwd2 = login_editText3.getText().toString();
                verification_code = et_verification_code.getText().toString();
                if ("".equals(user_phone) || (user_phone == null)) {
                    ToastUtil.showMessage1(ResetPwd_Activity.this, "手机号码不能为空", 300);
                } else if (TextUtils.isEmpty(verification_code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Submits the code with the country code "86". The result arrives later
                    // through the registered EventHandler, not here.
                    SMSSDK.submitVerificationCode("86", user_phone, verification_code);
                }
                break;
            case R.id.ctv_verify:
                // On Android M and later, a missing RECEIVE_SMS permission triggers a request with
                // code 1. The code request is then repeated in onRequestPermissionsResult once the
                // permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
                    } else {
                        if (TextUtils.isEmpty(user_phone)) {
                            ToastUtil.showMessage1(this, "手机号码不能为空", 1);
                            return;
                        }
                        SMSSDK.getVerificationCode("86", user_phone);

                        // Runs 60 seconds and ticks each second. The button stays unclickable
                        // until TimeCount.onFinish re-enables it.
                        time = new TimeCount(60000, 1000);
                        time.start();
                        ctv_verify.setClickable(false);
                    }
                } else {
                    if (TextUtils.isEmpty(user_phone)) {
                        ToastUtil.showMessage1(this, "手机号码不能为空", 1);
                        return;
                    }
                    SMSSDK.getVerificationCode("86", user_phone);

                    time = new TimeCount(60000, 1000);
                    time.start();
                    ctv_verify.setClickable(false);
                }
                break;
            case R.id.regis_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (TextUtils.isEmpty(user_phone)) {
                            ToastUtil.showMessage1(this, "手机号码不能为空", 1);
                            return;
                        }
                        SMSSDK.getVerificationCode("86", user_phone);
                        time = new TimeCount(60000, 1000);
                        time.start();
                        ctv_verify.setClickable(false);
                    } else {
                        Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Countdown for the resend button. It shows the remaining seconds and restores the button's
     * text and clickability when it finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        @SuppressLint({"ResourceAsColor", "NewApi"})
        public void onFinish() {// 计时完毕时触发
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction; for example, 59400 ms remaining displays as
            // "59秒".
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    int index = 0;

    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;

        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                handler.sendEmptyMessage(1);
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
            }
        } else if (result == SMSSDK.RESULT_ERROR) {
            // On error the payload is a Throwable whose message is parsed as JSON. Its "detail" is
            // shown only when "status" is positive and the detail is non-empty. Any parse failure
            // is ignored, and nothing is shown.
            try {
                ((Throwable) data).printStackTrace();
                JSONObject obj = new JSONObject(((Throwable) data).getMessage());
                String des = obj.optString("detail");
                int status = obj.optInt("status");
                if (status > 0 && !TextUtils.isEmpty(des)) {
                    Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 验证码校验通过后提交新密码
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checks run in order: password present, confirmation present, both equal, then length
            // 6 to 12 inclusive; only the first failure is reported. For example, a 5-character
            // matching pair fails the length check.
            if ("".equals(pwd1) || pwd1 == null) {
                ToastUtil.showMessage1(ResetPwd_Activity.this, "密码不能为空", 300);
            } else if ("".equals(pwd2) || pwd2 == null) {
                ToastUtil.showMessage1(ResetPwd_Activity.this, "确认密码不能为空", 300);
            } else if (!pwd2.equals(pwd1)) {
                ToastUtil.showMessage1(ResetPwd_Activity.this, "两次密码输入不一样", 300);
            } else if (pwd1.length() < 6 || pwd1.length() > 12) {
                ToastUtil.showMessage1(ResetPwd_Activity.this, "密码长度应为6-12位", 300);
            } else {
                // Form fields for the reset request: the new password, the mobile number and the
                // fixed type "A".
                Map<String, String> map = new HashMap<String, String>();
                map.put("NEWPASSWORD", pwd1);
                map.put("MOBILE", user_phone);
                map.put("TYPE", "A");
                okHttpUtil.postMap("http://203.0.113.10:8080/appcity/resetPassword.do", map, user_phone + "", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String result) {
                        BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                        if (baseModel != null) {
                            // Code "101" shows the server message and closes the screen. Any other
                            // code shows the message and stays, and an unparsable response shows
                            // nothing.
                            if (baseModel.getCode().equals("101")) {
                                ToastUtil.showMessage1(getApplicationContext(), baseModel.getMsg(), 1);
                                finish();
                            } else {
                                ToastUtil.showMessage1(getApplicationContext(), baseModel.getMsg(), 1);
                            }

                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the event handler registered in initSDK, so later SMSSDK results no longer reach
        // this activity's Handler.
        SMSSDK.unregisterAllEventHandler();
    }
}
