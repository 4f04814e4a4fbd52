package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvavex.nxz2017.base.MyActivityManager;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Second step of the house verification: the address picked in HousingAuthorityActivity, the
 * resident's real name, ID card and relation to the house. The property manager then approves
 * the request; until then the house is pending (STATE "P").
 */
public class HousingAuthorityDetailsActivity extends BaseActivity implements View.OnClickListener {
    private EditText etRealName;
    private EditText etIdCard;
    private RadioGroup rgUserType;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_authority_details);
        Bundle b = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_address)).setText(b.getString("citys") + b.getString("communitys")
                + b.getString("blocks") + b.getString("STRCELL") + b.getString("units"));
        etRealName = (EditText) findViewById(R.id.et_realname);
        etIdCard = (EditText) findViewById(R.id.et_idcard);
        rgUserType = (RadioGroup) findViewById(R.id.rg_usertype);
        etRealName.setText(PrefrenceUtils.getStringUser_("REALNAME", this));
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
                submit();
                break;
        }
    }

    private void submit() {
        String realName = etRealName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (realName.isEmpty()) {
            ToastUtil.showMessage(this, "请输入真实姓名");
            return;
        }
        if (idCard.isEmpty()) {
            ToastUtil.showMessage(this, "请输入身份证号");
            return;
        }
        Bundle b = getIntent().getExtras();
        Map<String, String> params = new HashMap<String, String>();
        params.put("USERID", PrefrenceUtils.getStringUser("userId", this));
        params.put("MOBILE", PrefrenceUtils.getStringUser("MOBILE", this));
        params.put("COMMUNITYID", b.getString("COMMUNITYID"));
        params.put("BLOCKID", b.getString("BLOCKID"));
        params.put("BLOCKNO", b.getString("BLOCKNO"));
        params.put("UNITID", b.getString("UNITID"));
        params.put("UNITNO", b.getString("UNITNO"));
        params.put("REALNAME", realName);
        params.put("IDCARD", idCard);
        // 1 业主, 2 家属, 3 租客
        params.put("USERTYPE", rgUserType.getCheckedRadioButtonId() == R.id.rb_family ? "2"
                : rgUserType.getCheckedRadioButtonId() == R.id.rb_tenant ? "3" : "1");
        okHttpUtil.postMap("http://203.0.113.10:8080/appcity/authentication.do", params, b.getString("UNITID"),
                new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String data) {
                        BaseModel model = DataPaser.json2Bean(data, BaseModel.class);
                        if (model == null) {
                            return;
                        }
                        ToastUtil.showMessage(getApplicationContext(), model.getMsg());
                        if ("101".equals(model.getCode())) {
                            // With no other house, the user's only house is now waiting for approval.
                            if ("1".equals(PrefrenceUtils.getStringUser("state", getApplicationContext()))) {
                                PrefrenceUtils.saveUser("state", "3", getApplicationContext());
                            }
                            MyActivityManager.getInstance().killActivity(HousingAuthorityActivity.class);
                            finish();
                        }
                    }
                });
    }
}
