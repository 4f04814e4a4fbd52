/*
 * Edits either the user name or the signature of the UserInfo passed in the intent. The index
 * extra chooses which one: 1, also the default, means the user name, and any other value means the
 * signature. The matching field is shown and the other hidden, and the title comes from the
 * intent. A shared text watcher shows the save button only for a real change. Save copies the
 * edited value into userInfo, posts the whole profile, and on the code "101" stores the fields in
 * preferences, finishes and shows a mode-specific toast.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.UserInfo;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack;
	private TextView tvTitle, tvSave;
	private ClearEditText etUpdate;
	private EditText etSintrue;
	private String title;
	/**
	 * 1 selects the user-name field; any other value selects the signature field.
	 */
	private int index;
	private UserInfo userInfo;
	private Context mContext;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);
		mContext = this;
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		index = intent.getIntExtra("index", 1);
		userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
		tvTitle.setText(title);
		// userInfo and the chosen field must be non-null; setSelection places the cursor after the
		// prefilled text.
		if (index == 1) {
			etUpdate.setText(userInfo.getUserName());
			etUpdate.setSelection(userInfo.getUserName().length());
			etUpdate.setVisibility(View.VISIBLE);
			etSintrue.setVisibility(View.GONE);
		} else {
			etUpdate.setVisibility(View.GONE);
			etSintrue.setVisibility(View.VISIBLE);
			etSintrue.setText(userInfo.getSignature());
			etSintrue.setSelection(userInfo.getSignature().length());
		}
		// Added after the prefill so setText does not fire the watcher; the same watcher serves
		// both fields and checks index itself.
		etUpdate.addTextChangedListener(textWatcher);
		etSintrue.addTextChangedListener(textWatcher);
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvSave = (TextView) findViewById(R.id.tv_save);
		etUpdate = (ClearEditText) findViewById(R.id.et_update);
		etSintrue = (EditText) findViewById(R.id.et_sintrue);
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_save:
			// The edited value is copied into userInfo so that the map below sends it; all other
			// fields are sent as loaded.
			if (index == 1) {
				userInfo.setUserName(etUpdate.getText().toString());
				if (etUpdate.getText().toString().equals("")) {
					Toast.makeText(UpdateUserInfoActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				Log.e("1234", etUpdate.getText().toString());
			} else {
				if (etSintrue.getText().toString().equals("")) {
					Toast.makeText(UpdateUserInfoActivity.this, "签名不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				userInfo.setSignature(etSintrue.getText().toString());
				Log.e("1234", etUpdate.getText().toString());
			}
			// The endpoint receives the full profile, so unchanged fields are resent too.
			Map<String, String> map = new HashMap<>();
			map.put("USERID", userInfo.getUserId());
			map.put("USERNAME", userInfo.getUserName());
			map.put("HEADIMGURL", userInfo.getHeadImgUrl());
			map.put("SEX", userInfo.getSex());
			map.put("BIRTHDATE", userInfo.getBirthday());
			map.put("EDUCATION", userInfo.getSchool());
			map.put("JOB", userInfo.getJob());
			map.put("SIGNATURE", userInfo.getSignature());
			map.put("REALNAME", userInfo.getRealName());
			okHttpUtil.postMap("http://203.0.113.10:8080/appcity/perfectAppUser", map, "" + userInfo.getUserId(), new OkHttpUtil.HttpCallBack() {

				@Override
				public void onSusscess(String json) {
					BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
					// Calling equals on the literal keeps a null code from throwing; only "101"
					// leads to saving and closing.
					if ("101".equals(baseModel.getCode())) {
						PrefrenceUtils.saveUser("REALNAME", userInfo.getRealName(), mContext);
						PrefrenceUtils.saveUser("USERNAME", userInfo.getUserName(), mContext);
						PrefrenceUtils.saveUser("SEX", userInfo.getSex(), mContext);
						PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), mContext);
						PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), mContext);
						PrefrenceUtils.saveUser("JOB", userInfo.getJob(), mContext);
						PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), mContext);
						// The toast is raised after finish through mContext; its text depends on
						// which field was edited.
						finish();
						if (index == 1) {
							Toast.makeText(mContext, "修改用户名成功!", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "修改个性签名成功!", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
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
			// Save is shown only when the visible field is non-empty and differs from the value
			// loaded from userInfo.
			if (index == 1) {
				if (userInfo.getUserName().equals(etUpdate.getText().toString())
						|| etUpdate.getText().toString().equals("")) {
					tvSave.setVisibility(View.GONE);
				} else {
					tvSave.setVisibility(View.VISIBLE);
				}
			} else {
				if (userInfo.getSignature().equals(etSintrue.getText().toString())
						|| etSintrue.getText().toString().equals("")) {
					tvSave.setVisibility(View.GONE);
				} else {
					tvSave.setVisibility(View.VISIBLE);
				}
				// Runs on every change while the signature is over 50 characters; it only shows a
				// toast, leaving the text and the save button as set above.
				if (etSintrue.getText().toString().length() > 50) {
					Toast.makeText(UpdateUserInfoActivity.this, "最多只能输入50个字符", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
	};

}
