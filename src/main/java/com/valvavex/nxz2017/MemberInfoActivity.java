/*
 * Shows the signed-in member's profile, read from stored user preferences, and lets each row open
 * an editor. Sex, school and job open a popup. Real name, username and signature open separate
 * activities. The PTN row opens PtnActivity, birthday opens a date dialog, and the avatar opens an
 * image picker. onResume reloads every field through initData, so the screen reflects what is
 * stored whenever it returns to the front. Birthday edits post the whole UserInfo to the server
 * and then write the fields back to preferences. Avatar changes need storage and camera
 * permission, go through the image selector with request code 1, and upload the chosen file on a
 * background thread.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valvavex.cropimage.ImageConfig;
import com.valvavex.cropimage.ImageSelector;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.UpdateUserInfoPW;
import com.valvavex.nxz2017.view.CircleImageView;
import com.valvavex.nxz2017.vo.MemberInfoModel;
import com.valvavex.nxz2017.vo.UserInfo;
import com.valvavex.util.DataPaser;
import com.valvavex.util.GlideLoader;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivBack;
    /**
     * illPortreait is the avatar row; both it and civHeadPort start image selection in onClick.
     */
    private RelativeLayout illPortreait, rlUserName, rlSex, rlBirthday, rlSchool, rlProfessional,
            rlRealName, rlPhoneNumber, rlSignature, rlPtn;
    private CircleImageView civHeadPort;
    private TextView tvUserName, tvSex, tvBirthday, tvSchool, tvProfessional, tvRealName,
            tvPhoneNumber, tvSignature, tvPtn;
    private ImageConfig imageConfig;
    private Context mContext;
    /**
     * Cached copies of the preference values, overwritten on every initData call.
     */
    private String headImgUrl, userId, realName, userPhone, sex, birthday,
            school, job, signature, userName, userPtn;
    /**
     * Rebuilt on every initData and handed to the editors; showDateDialog changes its birthday and
     * then sends it to the server.
     */
    private UserInfo userInfo;
    /**
     * One OkHttpUtil instance serves both the profile update and the avatar upload.
     */
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Used only for runtime permission requests, and kept apart from the image selector's request
     * code 1 that onActivityResult matches.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_infomation);
        // Kept so anonymous callbacks can reach the activity, where `this` would mean the callback
        // object.
        mContext = this;

        // initView must run before initEvent, because listeners are attached to the views it looks
        // up; data is loaded later in onResume.
        initView();
        initEvent();
    }

    protected void initView() {
        ivBack = (ImageView)findViewById(R.id.regis_back);
        illPortreait = (RelativeLayout)findViewById(R.id.ill_head_portrait);
        civHeadPort = (CircleImageView)findViewById(R.id.civ_head_portrait);
        rlUserName = (RelativeLayout)findViewById(R.id.rl_username);
        tvUserName = (TextView)findViewById(R.id.tv_username);
        rlSex = (RelativeLayout)findViewById(R.id.rl_sex);
        tvSex = (TextView)findViewById(R.id.tv_sex);
        rlBirthday = (RelativeLayout)findViewById(R.id.rl_birthday);
        tvBirthday = (TextView)findViewById(R.id.tv_birthday);
        rlSchool = (RelativeLayout)findViewById(R.id.rl_school);
        tvSchool = (TextView)findViewById(R.id.tv_school);
        rlProfessional = (RelativeLayout)findViewById(R.id.rl_professional);
        tvProfessional = (TextView)findViewById(R.id.tv_professional);
        rlRealName = (RelativeLayout)findViewById(R.id.rl_realname);
        tvRealName = (TextView)findViewById(R.id.tv_relname);
        rlPhoneNumber = (RelativeLayout)findViewById(R.id.rl_number);
        tvPhoneNumber = (TextView)findViewById(R.id.tv_number);
        rlSignature = (RelativeLayout)findViewById(R.id.rl_signature);
        tvSignature = (TextView)findViewById(R.id.tv_signature);
        rlPtn = (RelativeLayout)findViewById(R.id.rl_ptn);
        tvPtn =(TextView)findViewById(R.id.tv_ptn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads preferences each time the activity comes back to the foreground, so values
        // saved while another screen was open are shown here.
        initData();
    }

    private void initData(){
        //获取用户数据
        headImgUrl = PrefrenceUtils.getStringUser("photo", this);
        userId = PrefrenceUtils.getStringUser("userId", this);
        realName = PrefrenceUtils.getStringUser("REALNAME", this);
        userPhone = PrefrenceUtils.getStringUser("MOBILE", this);
        sex = PrefrenceUtils.getStringUser("SEX", this);
        birthday = PrefrenceUtils.getStringUser("BIRTHDATE", this);
        school = PrefrenceUtils.getStringUser("EDUCATION", this);
        job = PrefrenceUtils.getStringUser("JOB", this);
        signature = PrefrenceUtils.getStringUser("SIGNATURE", this);
        userName = PrefrenceUtils.getStringUser("USERNAME", this);
        userPtn = PrefrenceUtils.getStringUser("PTNADDUP", this);

        // userPtn is displayed but not part of UserInfo, so editors never receive it.
        userInfo = new UserInfo(userId,realName, userName,headImgUrl,sex,
                birthday,school,job,signature,userPhone);
        //显示用户信息
        if (!headImgUrl.equals("0")) {
            Glide.with(this).load("http://203.0.113.1:8080/images/" + headImgUrl).into(civHeadPort);
        }

        tvUserName.setText(userName);
        tvSchool.setText(school);
        tvSex.setText(sex);
        tvBirthday.setText(birthday);
        tvSignature.setText(signature);
        tvPhoneNumber.setText(userPhone);
        tvProfessional.setText(job);
        tvRealName.setText(realName);
        tvPtn.setText(userPtn);
    }

    private void initEvent(){
        // Each row and its text view share one handler, so tapping either part of a row does the
        // same thing.
        ivBack.setOnClickListener(this);
        civHeadPort.setOnClickListener(this);
        illPortreait.setOnClickListener(this);
        rlUserName.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        rlProfessional.setOnClickListener(this);
        tvProfessional.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        tvRealName.setOnClickListener(this);
        rlPhoneNumber.setOnClickListener(this);
        tvPhoneNumber.setOnClickListener(this);
        rlSignature.setOnClickListener(this);
        tvSignature.setOnClickListener(this);
        rlPtn.setOnClickListener(this);
        tvPtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Declared once and reused by the three branches that launch activities.
        Intent intent = null;
        switch (view.getId()){
            case R.id.civ_head_portrait:
            case R.id.ill_head_portrait:
                // 选择照片
                if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    return;
                }
                // requestCode(1) must match case 1 in onActivityResult, which reads the selected
                // path; singleSelect means only the first path is used there.
                imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        .titleBgColor(getResources().getColor(R.color.theme_color))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .singleSelect()
                        .crop(1, 1, 200, 200)
                        .showCamera()
                        .requestCode(1)
                        .build();
                ImageSelector.open(this, imageConfig);

                break;
            case R.id.regis_back:
                finish();
                break;
            case R.id.rl_birthday:
            case R.id.tv_birthday:
                showDateDialog();
                break;
            case R.id.rl_number:
            case R.id.tv_number:
                // The phone number is display-only; tapping it just shows a notice.
                Toast.makeText(this, "暂不支持修改手机号码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_professional:
            case R.id.tv_professional:
                // The third argument picks the field the popup edits; across these branches 1 is
                // sex, 2 is school and 3 is job.
                new UpdateUserInfoPW(this, view, 3, userInfo);
                break;
            case R.id.rl_ptn:
            case R.id.tv_ptn:
                openActivity(PtnActivity.class);
                break;
            case R.id.rl_realname:
            case R.id.tv_relname:
                intent = new Intent(this, UpdateRealNameActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;
            case R.id.rl_school:
            case R.id.tv_school:
                new UpdateUserInfoPW(this, view, 2, userInfo);
                break;
            case R.id.rl_sex:
            case R.id.tv_sex:
                new UpdateUserInfoPW(this, view, 1, userInfo);
                break;
            case R.id.rl_signature:
            case R.id.tv_signature:
                intent = new Intent(this, UpdateUserInfoActivity.class);
                intent.putExtra("title", "个性签名");
                // The index tells UpdateUserInfoActivity which field it edits: 2 for signature
                // here, 1 for username below, with the title as the screen heading.
                intent.putExtra("index", 2);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;
            case R.id.rl_username:
            case R.id.tv_username:
                intent = new Intent(this, UpdateUserInfoActivity.class);
                intent.putExtra("title", "用户名");
                intent.putExtra("index", 1);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;
        }
    }


    /**
     * Returns true only when the permission is already granted. Otherwise it shows the
     * camera-permission toast, even for storage, and requests that single permission. It returns
     * false because the request completes asynchronously.
     */
    private boolean checkPermission(String permission) {
        boolean hasPermission = ( getPackageManager().checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            Toast.makeText(this, R.string.no_permission_camera, Toast.LENGTH_SHORT).show();
            // requestPermissions is an API 23 Activity method, which is why the class carries the
            // NewApi lint suppression.
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only reacts to a denied camera or storage permission with an error toast; a granted
        // result starts nothing.
        if (requestCode == REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.CAMERA)
                        || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 弹出生日选择框
     */
    private void showDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        // The picker starts at 1990-01-01 only when no birthday is stored; otherwise it keeps the
        // picker's own default date, since the stored text is never parsed back.
        if(userInfo.getBirthday()==null||userInfo.getBirthday().equals("")){
            datePicker.updateDate(1990,0,1);
        }
        // Capping at the current time stops future birthdays from being picked.
        datePicker.setMaxDate(new Date().getTime());
        builder.setView(view);
        builder.setTitle("生日选择");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based, hence the +1: picking 5 March 1995 gives
                // getMonth() = 2 and the text "1995年3月5日".
                tvBirthday.setText(
                        datePicker.getYear()+"年"+(datePicker.getMonth()+1)+"月"+datePicker.getDayOfMonth()+"日");
                userInfo.setBirthday(datePicker.getYear()+"年"+(datePicker.getMonth()+1)+"月"+datePicker.getDayOfMonth()+"日");
                // The label has already changed before the server answers; if no success callback
                // arrives, the next initData puts back the stored birthday.
                updateUserInfo(userInfo);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 修改用户信息接口
     */
    public void updateUserInfo(final UserInfo userInfo) {
        // Keys mirror the preference keys; the phone number is not sent.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("USERID",userInfo.getUserId());
        infoMap.put("USERNAME",userInfo.getUserName());
        infoMap.put("HEADIMGURL",userInfo.getHeadImgUrl());
        infoMap.put("SEX",userInfo.getSex());
        infoMap.put("BIRTHDATE",userInfo.getBirthday());
        infoMap.put("EDUCATION",userInfo.getSchool());
        infoMap.put("JOB",userInfo.getJob());
        infoMap.put("SIGNATURE",userInfo.getSignature());
        infoMap.put("REALNAME",userInfo.getRealName());

        // The success handler never looks at the result text, so any call to onSusscess counts as
        // saved and all seven editable fields are written back.
        okHttpUtil.postMap("http://203.0.113.1:8080/appcity/perfectAppUser", infoMap, userInfo.getUserId() + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                PrefrenceUtils.saveUser("REALNAME", userInfo.getRealName(), mContext);
                PrefrenceUtils.saveUser("USERNAME", userInfo.getUserName(), mContext);
                PrefrenceUtils.saveUser("SEX", userInfo.getSex(), mContext);
                PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), mContext);
                PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), mContext);
                PrefrenceUtils.saveUser("JOB", userInfo.getJob(), mContext);
                PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), mContext);
                // Rebuilds userInfo and refreshes every label from the freshly saved preferences.
                initData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 is the request code set on the image selector config in onClick.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    List<String> pathList = data.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
                    File file = new File(pathList.get(0));
                    // The upload is skipped when the selected path no longer points to an existing
                    // file.
                    if (file.exists()) {
                        sendProt(file);
                    }
                }
                break;
        }
    }

    /**
     * 发送更换头像的请求
     */
    @SuppressLint("NewApi")
    private void sendProt(final File file) {
        // The loading dialog is shown before the thread starts and dismissed in the upload's
        // success callback.
        Util.showLoadDialog(this, "请求中,请稍候...");
        new Thread() {
            @Override
            public void run() {
                // The user id is read fresh from preferences inside the thread instead of from the
                // userId field.
                String userid = PrefrenceUtils.getStringUser("userId", MemberInfoActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("USERID", userid);

                okHttpUtil.postMapByImage("http://203.0.113.1:8080/appcity/addUserHeader.do", map, userid + "", file, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String result) {
                        Util.dismissLoadDialog();
                        // A null parse result leaves silently with no message; otherwise the
                        // server's msg is shown in both branches.
                        MemberInfoModel memLogin = DataPaser.json2Bean(result, MemberInfoModel.class);
                        if (memLogin != null) {
                            // Response code "101" is treated as success: rid is stored as the new
                            // photo value, and initData then appends it to the image path to load
                            // the avatar.
                            if ("101".equals(memLogin.getCode())) {//更换头像成功
                                PrefrenceUtils.saveUser("photo", memLogin.getRid(), mContext);
                                ToastUtil.showMessage(mContext,memLogin.getMsg());
                                initData();
                            } else {//更换头像失败
                                ToastUtil.showMessage(mContext, memLogin.getMsg());
                            }
                        }
                    }
                });
            }
        }.start();
    }
}
