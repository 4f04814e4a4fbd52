package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: the logged-in user gives the old password and the new one twice.
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText etOldPwd, etNewPwd, etConfirmPwd;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd);
		etOldPwd = (ClearEditText) findViewById(R.id.et_old_pwd);
		etNewPwd = (ClearEditText) findViewById(R.id.et_new_pwd);
		etConfirmPwd = (ClearEditText) findViewById(R.id.et_confirm_pwd);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		String oldPwd = etOldPwd.getText().toString();
		String pwd1 = etNewPwd.getText().toString();
		String pwd2 = etConfirmPwd.getText().toString();
		if (oldPwd.equals("")) {
			DisplayToast("原密码不能为空");
		} else if (pwd1.equals("")) {
			DisplayToast("新密码不能为空");
		} else if (!pwd1.equals(pwd2)) {
			DisplayToast("两次密码输入不一样");
		} else if (pwd1.length() < 6 || pwd1.length() > 12) {
			DisplayToast("密码长度应为6-12位");
		} else {
			String userId = PrefrenceUtils.getStringUser("userId", this);
			Map<String, String> map = new HashMap<String, String>();
			map.put("USERID", userId);
			map.put("PASSWORD", oldPwd);
			map.put("NEWPASSWORD", pwd1);
			okHttpUtil.postMap(Http.EDITPASSWORD, map, userId, new OkHttpUtil.HttpCallBack() {
				@Override
				public void onSusscess(String result) {
					BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
					if (baseModel == null) {
						return;
					}
					Toast.makeText(getApplicationContext(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
					if ("101".equals(baseModel.getCode())) {
						finish();
					}
				}
			});
		}
	}
}
