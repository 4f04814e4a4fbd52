/*
 * Registration screen where the user enters a login name, real name, phone number, two passwords
 * and an SMS code. The verify button asks SMSSDK for a code (after the RECEIVE_SMS grant on API
 * 23+) and starts a 60 s countdown that disables the button. The next button checks the name,
 * phone and code and submits the code to SMSSDK. On successful verification, the SDK handler runs
 * checkAndCommit on the UI thread, which validates the real name and passwords and then posts the
 * account to register.do. The handler is registered in onCreate and all handlers are removed in
 * onDestroy.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.util.LogUtils;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRegister_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * login_editText1 holds the login name, login_editText2 the password and login_editText3 the
     * confirmation, as read in onClick.
     */
    private EditText et_verification_code, login_editText1, login_editText2, login_editText3;
    private TextView regis_next;
    private EditText regis_putphone;
    /**
     * user_phone is refreshed at the start of every click and also read by the permission
     * callback.
     */
    private String user_phone, verification_code;
    private TextView ctv_verify;
    /**
     * Replaced by a new countdown each time a code is requested.
     */
    private TimeCount time;
    private ImageView regis_back;
    private  EventHandler eventHandler;
    /**
     * uName, realName, pwd1 and pwd2 are captured on the next tap and read later, when the SDK
     * reports verification, so they hold the values from the last tap.
     */
    private String uName;
    private String realName;
    private String pwd1;
    private String pwd2;
    private EditText et_realname;

    private OkHttpUtil okHttpUtil=new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initSDK();
    }
//初始化SDK
    private void initSDK() {
        //创建EventHandler对象
         eventHandler = new EventHandler(){
            // Each screen update is posted with runOnUiThread, so it runs on the main thread
            // whatever thread delivers the event.
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                // Other completed events are ignored.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 验证码验证成功的逻辑
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkAndCommit();
                        }
                    });

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // 验证码发送成功的逻辑
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage1(MyRegister_Activity.this, "验证码已发送", ToastUtil.LENGTH_LONG);
                        }
                    });

                }
            } else {
             // 输出SDK异常的信息，可以从信息中获取异常所对应的文字描述
                final Throwable throwable = (Throwable) data;
                throwable.printStackTrace();
                try {
                    JSONObject object = new JSONObject(throwable.getMessage());
                    final String des = object.optString("detail");
                 //获取异常信息中的detail字段值
                    if (!TextUtils.isEmpty(des)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessage1(MyRegister_Activity.this, des, ToastUtil.LENGTH_LONG);
                            }
                        });
                        return;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };


// 注册事件回调接口
        SMSSDK.registerEventHandler(eventHandler);
    }
    private void initView() {
        login_editText1 = (EditText) findViewById(R.id.login_username);//登录名
        et_realname = (EditText) findViewById(R.id.realname);//真实姓名
        login_editText3 = (EditText) findViewById(R.id.login_editText3);
        login_editText2 = (EditText) findViewById(R.id.login_editText2);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);

        regis_putphone = (EditText) findViewById(R.id.regis_putphone);
        regis_next = (TextView) findViewById(R.id.regis_next);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        regis_back = (ImageView) findViewById(R.id.regis_back);
        regis_next.setOnClickListener(this);
        regis_back.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Read on every click, so the permission callback uses the number from the tap that asked
        // for the grant.
        user_phone = regis_putphone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.regis_next: {
                uName = login_editText1.getText().toString();//登录名
                realName = et_realname.getText().toString();
                pwd1 = login_editText2.getText().toString();
                pwd2 = login_editText3.getText().toString();

                verification_code = et_verification_code.getText().toString();

                // Checks run in order: login name, phone, code. The first empty one shows a toast
                // and nothing is sent.
                if (!"".equals(uName)&&uName != null) {
                    if (!"".equals(user_phone)&&user_phone != null) {
                        if (!TextUtils.isEmpty(verification_code)) {
                            // Country code "86". The result comes back in afterEvent, and
                            // registration continues only from there.
                            SMSSDK.submitVerificationCode("86", user_phone, verification_code);
                        } else {
                            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtil.showMessage1(MyRegister_Activity.this, "手机号码不能为空", 300);
                    }
                } else {
                    ToastUtil.showMessage1(MyRegister_Activity.this, "用户名不能为空", 300);
                }

                break;
            }

            case R.id.regis_back: {
                finish();
                break;
            }
            //获取验证码 6.0以上需要动态申请权限
            case R.id.ctv_verify: {

                // Request code 1 must match the check in onRequestPermissionsResult. Without the
                // grant, the permission is requested and the code request happens in that callback
                // instead.
                if(Build.VERSION.SDK_INT>=23){
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
                    if(permissionCheck!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECEIVE_SMS},1);
                    }else{
                        if(!TextUtils.isEmpty(user_phone)) {
                            SMSSDK.getVerificationCode("86", user_phone);//86:为中国区号
                            // 60000 ms counted in 1000 ms ticks. The button stays unclickable
                            // until onFinish enables it again.
                            time = new TimeCount(60000, 1000);
                            time.start();
                            ctv_verify.setClickable(false);//验证码按钮不可点击
                        }else{
                            ToastUtil.showMessage1(MyRegister_Activity.this, "手机号码不能为空", ToastUtil.LENGTH_LONG);
                        }
                    }
                }else{
                    if(!TextUtils.isEmpty(user_phone)) {
                        SMSSDK.getVerificationCode("86", user_phone);//86:为中国区号
                        time = new TimeCount(60000, 1000);
                        time.start();
                        ctv_verify.setClickable(false);//验证码按钮不可点击
                    }else{
                        ToastUtil.showMessage1(MyRegister_Activity.this, "手机号码不能为空", ToastUtil.LENGTH_LONG);
                    }

                }

                break;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {//权限回调
        // Repeats the verify-button path once the grant arrives. A denial or an empty result shows
        // permission_error and sends nothing.
        if(requestCode==1&&Build.VERSION.SDK_INT>=23){
            if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                if(!TextUtils.isEmpty(user_phone)) {
                    SMSSDK.getVerificationCode("86", user_phone);//86:为中国区号
                    time = new TimeCount(60000, 1000);
                    time.start();
                    ctv_verify.setClickable(false);//验证码按钮不可点击
                }else{
                    ToastUtil.showMessage1(MyRegister_Activity.this, "手机号码不能为空", ToastUtil.LENGTH_LONG);
                }
            }else{

                Toast.makeText(MyRegister_Activity.this,R.string.permission_error,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 先校验账号密码
     * */

   private void  checkAndCommit(){
       // Checks run in order: real name, password, confirmation, equality, then length. The first
       // failure shows a toast and stops.
       if(!"".equals(realName) && realName != null){//真实姓名
           if(!"".equals(pwd1) && pwd1 != null){
               if(!"".equals(pwd2) && pwd2 != null){
                   // Length limits are inclusive: "12345" is rejected and "123456" passes.
                   if(pwd2.equals(pwd1)){
                       //判断密码长度是否为6~12位
                       if(pwd1.length()>=6&&pwd1.length()<=12){
                           startRegister();
                       }else{
                           Toast.makeText(this, "密码长度应为6-12位", Toast.LENGTH_SHORT).show();
                       }
                   }else{
                        ToastUtil.showMessage1(MyRegister_Activity.this, "两次密码输入不一样", 300);
                   }

               }else{
                   ToastUtil.showMessage1(MyRegister_Activity.this, "确认密码不能为空", 300);
               }
           }else{
               ToastUtil.showMessage1(MyRegister_Activity.this, "密码不能为空", 300);
           }
       }else{
           ToastUtil.showMessage1(MyRegister_Activity.this, "真实姓名不能为空", 300);
       }

   }

    /***
     * 开启注册
     */
    private void startRegister(){
        // Sends the login name, the first password as typed, the phone read at the last click and
        // the real name.
        Map<String ,String> map=new HashMap<>();
        map.put("USERNAME", uName);
        map.put("PASSWORD", pwd1);
        map.put("MOBILE", user_phone);
        map.put("REALNAME", realName);
        okHttpUtil.postMap("http://203.0.113.10:8080/appcity/register.do",map, uName+"", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String s) {
                BaseModel baseModel = DataPaser.json2Bean(s, BaseModel.class);

                if(baseModel!=null){
                    // Code "101" means success; the toast uses the application context because
                    // finish() follows at once. Other codes show the server's message, and a null
                    // parse does nothing.
                    if(baseModel.getCode().equals("101")){
                        ToastUtil.showMessage1(getApplicationContext(), "注册成功", ToastUtil.LENGTH_LONG);
                        finish();

                    }else{

                        LogUtils.d("注册失败"+baseModel.getMsg());
                        ToastUtil.showMessage1(getApplicationContext(), baseModel.getMsg(), ToastUtil.LENGTH_LONG);

                    }
                }

            }
        });


    }


    /**
     * An inner class so that its callbacks can update ctv_verify.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长 countDownInterval时间间隔
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {//计时完毕
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            // Integer division shows whole seconds, e.g. 59500 ms left gives "59秒".
            ctv_verify.setText((millisUntilFinished / 1000) + "秒");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every registered SMSSDK handler, including the one set in initSDK, so none is
        // called after the screen is gone.
        SMSSDK.unregisterAllEventHandler();
    }

}
