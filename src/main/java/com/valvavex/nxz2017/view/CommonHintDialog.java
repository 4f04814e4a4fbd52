package com.valvavex.nxz2017.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvavex.nxz2017.R;

/**
 * A confirmation dialog. The type, numbered by the callers, chooses the question: 2 delete an
 * address, 3 delete a house, 4 delete a guest pass, 5 delete a linkage, 6 edit a device, 7 delete
 * (an indoor unit or a scene), 10 open the phone's permission settings for notifications. The
 * confirm button hands the position back through {@link onCheckedChanged#getChoiceData(int)}.
 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {

    private final int type;
    private int position;
    private onCheckedChanged listener;

    public CommonHintDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_hint);
        TextView content = (TextView) findViewById(R.id.tv_hint_content);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        switch (type) {
            case 2:
                content.setText("确定删除该收货地址吗？");
                break;
            case 3:
                content.setText("确定删除该房屋吗？");
                break;
            case 4:
                content.setText("确定删除该访客通行吗？");
                break;
            case 5:
                content.setText("确定删除该联动吗？");
                break;
            case 6:
                content.setText("确定编辑该设备吗？");
                confirm.setText("编辑");
                break;
            case 10:
                content.setText("如收不到消息通知，请在手机设置中允许本应用的通知和后台运行");
                confirm.setText("去设置");
                break;
            default:
                content.setText("确定删除吗？");
                break;
        }
        confirm.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.getChoiceData(position);
        }
    }

    public interface onCheckedChanged {
        void getChoiceData(int position);
    }
}
