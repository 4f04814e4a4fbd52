/*
 * Sends a complaint or a suggestion of up to 200 characters and shows a character count while the
 * user types. The two type buttons set pos and swap their styles. Submit posts the text, the type,
 * and the community and user ids from preferences. On a "101" reply the screen closes and sets
 * FeedbackList.isRefresh, so the list reloads when it resumes.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity  implements View.OnClickListener {
    private EditText et_content, et_contact,et_title;
    private TextView tx_complaints, tx_suggestion;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Sent as TYPE: 0 for a suggestion, 1 for a complaint. It starts at 0, so a submit without
     * touching either button goes out as a suggestion.
     */
    private int pos = 0;
    private TextView number_tx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_feedback_activity_layout);
        initView();
    }
    protected void initView() {
        et_content   = (EditText) findViewById(R.id.et_content);
        et_contact   = (EditText) findViewById(R.id.et_contact);
        tx_complaints= (TextView) findViewById(R.id.tx_complaints);
        tx_suggestion= (TextView) findViewById(R.id.tx_suggestion);
        et_title     = (EditText) findViewById(R.id.et_title);
        number_tx    = (TextView) findViewById(R.id.number_tx);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tx_complaints.setOnClickListener(this);
        tx_suggestion.setOnClickListener(this);
        et_content.addTextChangedListener(mTextWatcher);

    }
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows start plus count, the end of the changed range: typing one character after
            // five gives 6. This matches the text length only when the edit is at the end.
            number_tx.setText(String.valueOf(start+count));
        }
        @Override
        public void afterTextChanged(Editable s) {

            editStart =  et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            // temp is the sequence given to beforeTextChanged. Past 200 it warns and deletes from
            // one before the selection start to the selection end, which with no selection is the
            // character just typed. It then sets the text back and puts the cursor at the saved
            // start.
            if (temp.length() > 200) {
                DisplayToast("你输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                et_content.setText(s);
                et_content.setSelection(tempSelection);
            }

        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back://返回
                finish();
                break;
            case R.id.tx_complaints://投诉
                // The chosen button gets the fd01 color and feedbackbtn1 background, and the other
                // goes grey with feedbackbtn3, so the highlight always matches pos.
                pos=1;
                tx_complaints.setTextColor(getResources().getColor(R.color.fd01));
                tx_complaints.setBackgroundResource(R.drawable.feedbackbtn1);
                tx_suggestion.setTextColor(getResources().getColor(R.color.grey));
                tx_suggestion.setBackgroundResource(R.drawable.feedbackbtn3);
                break;
            case R.id.tx_suggestion://建议
                pos=0;
                tx_suggestion.setTextColor(getResources().getColor(R.color.fd01));
                tx_suggestion.setBackgroundResource(R.drawable.feedbackbtn1);
                tx_complaints.setTextColor(getResources().getColor(R.color.grey));
                tx_complaints.setBackgroundResource(R.drawable.feedbackbtn3);
                break;
            case R.id.tv_submit:
                String content=et_content.getText().toString();
                String title=et_contact.getText().toString();
                // Only an exactly empty string is refused; text made only of spaces is still sent.
                if (content.equals("")) {
                    ToastUtil.showMessage(FeedbackActivity.this,"内容不能为空");
                }else {
                    String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", FeedbackActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("COMMUNITYID", COMMUNITYID);
                    params.put("MEMO", content);
                    params.put("TYPE", "" + pos);
                    params.put("USERID", PrefrenceUtils.getStringUser("userId", FeedbackActivity.this));
                    okHttpUtil.postMap("http://203.0.113.10:8080/appcity/addSuggestion.do", params, "" + COMMUNITYID, new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSusscess(String result) {
                            BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
                            if (model != null) {
                                if ("101".equals(model.getCode())) {
                                    // Sets the list's flag so FeedbackList fetches again in its
                                    // onResume once this form has closed.
                                    finish();
                                    FeedbackList.isRefresh = true;
                                    ToastUtil.showMessage(FeedbackActivity.this, model.getMsg());

                                } else {
                                    // Other codes show the server's message and keep the form open
                                    // with its text; an unparsable reply does nothing.
                                    ToastUtil.showMessage(FeedbackActivity.this, model.getMsg());
                                }
                            }
                        }
                    });
                }
                break;
        }

    }
}
