package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加访客: the server makes a guest password for the visitor's phone at the current house; the
 * guest pass list reloads when this screen closes.
 */
public class GuestPassAddActivity extends MBaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_pass_add);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_submit:
                String phone = etPhone.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.showMessage(this, "访客手机号不能为空");
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("USERID", PrefrenceUtils.getStringUser("userId", this));
                params.put("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
                params.put("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
                params.put("PHONE", phone);
                params.put("GUESTTYPE", "V");
                okHttpUtil.postMap("http://203.0.113.10:8080/appcity/reduceGuestPassword.do", params, phone,
                        new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String data) {
                                BaseModel model = DataPaser.json2Bean(data, BaseModel.class);
                                if (model == null) {
                                    return;
                                }
                                ToastUtil.showMessage1(getApplicationContext(), model.getMsg(), ToastUtil.LENGTH_LONG);
                                if ("101".equals(model.getCode())) {
                                    GuestPassActivity.isRefresh = true;
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
