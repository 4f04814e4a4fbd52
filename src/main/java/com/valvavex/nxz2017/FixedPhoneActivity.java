/*
 * Shows the phone number saved under MOBILE in preferences. Tapping its row opens an input dialog
 * for a new fixed-line number. Confirming only echoes the typed text in a toast, or a fixed
 * message when nothing was typed; neither the stored value nor the shown number changes.
 */
package com.valvavex.nxz2017;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavex.util.PrefrenceUtils;

public class FixedPhoneActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout currentLayout;
    private TextView tvCurrentNumber;
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_phone);
        // initView must run first, because initData writes to the text view that initView looks
        // up.
        initView();
        initData();
    }

    private void initData() {
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        tvCurrentNumber.setText(mobile);
    }

    private void initView() {
        currentLayout = (LinearLayout) findViewById(R.id.current_layout);
        tvCurrentNumber = (TextView) findViewById(R.id.tv_current_number);
        ivBack = (ImageView) findViewById(R.id.regis_back);
        ivBack.setOnClickListener(this);
        currentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.regis_back:
                finish();
                break;

            case R.id.current_layout:
                // Declared final so the OK handler can read the typed text when the button is
                // pressed.
                final EditText editText = new EditText(FixedPhoneActivity.this);
                AlertDialog.Builder inputDialog = new AlertDialog.Builder(FixedPhoneActivity.this);
                inputDialog.setTitle("修改固话").setView(editText);
                inputDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Empty input shows a fixed message; any other text is shown back
                                // in a short toast. Passing null for CANCEL just closes the
                                // dialog.
                                if (editText.getText().toString().equals("")){
                                    Toast.makeText(FixedPhoneActivity.this, "ssss", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(FixedPhoneActivity.this, editText.getText().toString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }).setNegativeButton("CANCEL",
                        null).show();
                break;
        }
    }
}
