/*
 * An on-screen keypad for calling another unit. Keypad buttons append characters to a number field
 * the user cannot type into directly. The call and video buttons check that the number is exactly
 * 8 digits and split it into block, cell and unit parts. If it matches the user's own stored call
 * info, the call is refused; otherwise a server lookup finds the unit. On a "101" reply, the first
 * mobile in the unit's call-order list becomes the callee, and an audio or video call activity is
 * started with a room label built from the number.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.chad4.AudioConverseActivity;
import com.valvavex.chad4.VideoConverseActivity;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.FindUtil;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuhutongActivity extends MBaseActivity implements View.OnClickListener {
    private EditText edtNumber;
    private ImageView btnCancel;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private FindUtil findUtil;
    /**
     * Set by checkUser on each call attempt from the 8-digit number. The block and cell parts are
     * trimmed there before the server query uses them.
     */
    private String BLOCKNO, CELLNO, UNITNO, callInfo = "";
    private Context mContext;
    private TextView tvHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huhutong_layout);
        mContext = this;
        edtNumber = (EditText) findViewById(R.id.edtNumber);

        // With no input type, no soft keyboard appears, so digits only arrive through the keypad
        // buttons below.
        edtNumber.setInputType(InputType.TYPE_NULL);
        btnCancel = (ImageView) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.btn_xin).setOnClickListener(this);
        findViewById(R.id.huhubohao).setOnClickListener(this);
        findViewById(R.id.huhuvideo).setOnClickListener(this);
        findViewById(R.id.btn_jin).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.iv_guide).setOnClickListener(this);
        findViewById(R.id.shiyongzhinan).setOnClickListener(this);
        tvHelp=(TextView)findViewById(R.id.tv_help);
    }

    @Override
    public void onClick(View v) {
        // Every view not matched by an id case falls to default, so any new clickable view must
        // carry a keypad tag or get its own case.
        switch (v.getId()) {
            case R.id.huhubohao:
                checkUser(1);
                break;
            case R.id.huhuvideo:
                checkUser(2);
                break;
            case R.id.iv_guide:
            case R.id.shiyongzhinan:
                // INVISIBLE rather than GONE keeps the help text's layout space when it is hidden.
                if(tvHelp.getVisibility()==View.VISIBLE){
                    tvHelp.setVisibility(View.INVISIBLE);
                }else{
                    tvHelp.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.regis_back:
                finish();
                break;
            case R.id.btnCancel:
                setEditValue();
                break;
            default:
                // keypad buttons carry their character in the tag; append it to the number
                String tag = v.getTag().toString();
                if (tag != null && !tag.equals("")) {
                    Editable editable = edtNumber.getText();
                    // Both branches insert at the end of the text, so keypad input is always
                    // appended whatever the cursor position.
                    if (editable.length() > 0) {
                        editable.insert(editable.length(), tag);
                    } else {
                        editable.insert(0, tag);
                    }
                }
                break;
        }
    }

    /**
     * The requestId only selects the screen opened after a successful lookup: 1 opens the audio
     * call, 2 the video call. Validation and the query are the same for both.
     */
    private void checkUser(final int requestId) {
        String number = edtNumber.getText().toString();
        if (number.equals("")) {
            ToastUtil.showMessage(getApplicationContext(), "呼叫号码不能为空");
            return;
        }

        // The pattern also matches an empty string, but the empty case was already rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(number);
        if (!isNum.matches()) {
            ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
            return;
        }
        if (number.length() != 8) {
            ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
            return;
        }
        // Fixed slices of the 8 digits. For example, "03021501" gives block "03", cell "02" and
        // unit "1501".
        BLOCKNO = number.substring(0, 2);
        CELLNO = number.substring(2, 4);
        UNITNO = number.substring(4, 8);


        //判断是否呼叫自己
        callInfo = PrefrenceUtils.getStringUser("COMMUNITYID", this) + BLOCKNO + UNITNO;
        // The self-call check uses the untrimmed block and leaves the cell out. "03021501"
        // compares the community id + "03" + "1501" with the stored CALLINFO.
        if (callInfo.equals(PrefrenceUtils.getStringUser("CALLINFO", this))) {
            ToastUtil.showMessage(getApplicationContext(), "不能呼叫自己");
            return;
        }

        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        // A cell of "00" means there is no cell. It is sent empty in the query and left out of the
        // room label.
        if (CELLNO.equals("00")) {
            CELLNO = "";
        }
        final String HOUSINGINFO = PrefrenceUtils.getStringUser_("HOUSINGINFO",this);
        final String userName;
        // Only one leading zero is removed: "03" becomes "3", and "00" becomes "0". This runs
        // before the URL is built, so the server receives the trimmed block.
        if (BLOCKNO.subSequence(0, 1).equals("0")) {
            BLOCKNO = BLOCKNO.substring(1, BLOCKNO.length());
        }
        // "03001501" gives "3栋1501室". "03021501" trims the cell to "2" and gives "3栋2单元1501室".
        if (CELLNO.equals("") || CELLNO.length() < 2) {
            userName = BLOCKNO + "栋" + UNITNO + "室";
        } else {
            if (CELLNO.subSequence(0, 1).equals("0")) {
                CELLNO = CELLNO.substring(1, CELLNO.length());
            }
            userName = BLOCKNO + "栋" + CELLNO + "单元" + UNITNO + "室";

        }


        // The trimmed block and cell and the untrimmed unit are sent as query parameters. The
        // reply is handled only in the success callback.
        okHttpUtil.getJson("http://203.0.113.10:8080/appcity/findUnit.do?COMMUNITYID=" + COMMUNITYID + "&BLOCKNO=" + BLOCKNO + "&CELLNO=" + CELLNO + "&UNITNO=" + UNITNO, COMMUNITYID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                switch (requestId) {
                    case 1:
                        // If parsing gives null, nothing happens and no message is shown.
                        findUtil = DataPaser.json2Bean(json, FindUtil.class);
                        if (findUtil != null) {
                            if (findUtil.getCode().equals("101")) {
                                // The hunt-call counter is reset to "0" before each new call.
                                PrefrenceUtils.saveUser("CALL_HUHU_COUNT","0",mContext);
                                // The call-order list is stored and then read back. Its first
                                // "|"-separated entry is the callee: "a|b" yields "a". A list with
                                // no "|" yields the whole string.
                                PrefrenceUtils.saveUser("PHONE_ARRAY", findUtil.getUnit().getCallOrderMobile(), mContext);
                                String phone = PrefrenceUtils.getStringUser("PHONE_ARRAY", mContext);
                                String userId = phone.split("\\|")[0];

                                String call_phone = PrefrenceUtils.getStringUser("MOBILE", mContext);
                                Intent intent = new Intent(HuhutongActivity.this, AudioConverseActivity.class);
                                // Reorder-to-front brings an existing call activity forward
                                // instead of stacking a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("userName", userName);
                                intent.putExtra("userId", userId);
                                intent.putExtra("call_phone", call_phone);
                                // Only the audio intent carries call_type. The video intent below
                                // sends no such extra.
                                intent.putExtra("call_type", 1);
                                intent.putExtra("HOUSINGINFO", HOUSINGINFO);
                                // Stores which kind of call was placed ("1" audio, "2" video) for
                                // later reading.
                                PrefrenceUtils.saveUser("CALL_TYPE_HUHU","1",mContext);
                                startActivity(intent);
                            }else{
                                // Any code other than "101" shows the server's own message and
                                // starts no call.
                                ToastUtil.showMessage1(getApplicationContext(), findUtil.getMsg(), ToastUtil.LENGTH_LONG);
                            }
                        }
                        break;
                    case 2:
                        findUtil = DataPaser.json2Bean(json, FindUtil.class);
                        if (findUtil != null) {
                            if (findUtil.getCode().equals("101")) {
                                PrefrenceUtils.saveUser("CALL_HUHU_COUNT","0",mContext);
                                // Same steps as the audio case, except for the target activity,
                                // the missing call_type extra and the stored call type "2".
                                PrefrenceUtils.saveUser("PHONE_ARRAY", findUtil.getUnit().getCallOrderMobile(), mContext);
                                String phone = PrefrenceUtils.getStringUser("PHONE_ARRAY", mContext);
                                String userId = phone.split("\\|")[0];

                                String call_phone = PrefrenceUtils.getStringUser("MOBILE", mContext);
                                Intent intent = new Intent(HuhutongActivity.this, VideoConverseActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("userName", userName);
                                intent.putExtra("userId", userId);
                                intent.putExtra("call_phone", call_phone);
                                intent.putExtra("HOUSINGINFO", HOUSINGINFO);
                                PrefrenceUtils.saveUser("CALL_TYPE_HUHU","2",mContext);
                                startActivity(intent);
                            }else{
                                ToastUtil.showMessage1(getApplicationContext(), findUtil.getMsg(), ToastUtil.LENGTH_LONG);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Acts as backspace: removes the character just before the cursor, and does nothing when the
     * cursor is at position 0 or the field is empty.
     */
    private void setEditValue() {
        int selectionStart = edtNumber.getSelectionStart();
        if (selectionStart > 0) {
            Editable editable = edtNumber.getText();
            editable.delete(selectionStart - 1, selectionStart);
        }
    }

}
