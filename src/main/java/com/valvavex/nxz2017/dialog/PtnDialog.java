/*
 * Builds a dialog from a layout with a tip text and an OK button, placed at the top centre of the
 * window and pushed down by a vertical margin. The caller sets the message with setTipText and
 * receives OK presses through an OnSignListener registered with setOnSignListener.
 */
package com.valvavex.nxz2017.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valvavex.nxz2017.R;

public class PtnDialog extends Dialog {

    private TextView tip;

    public PtnDialog(Context context) {
        super(context, R.style.NormalDialog);
        // 指定布局
        View view = View.inflate(context, R.layout.layout_ptn_dialog, null);
        setContentView(view);
        // 设置窗口位置
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        context.getResources().getDisplayMetrics();
        // Vertical margin is a fraction of the window height, so 0.1 moves the top-gravity dialog
        // down by a tenth of the screen.
        params.verticalMargin = 0.1f;

        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setAttributes(params);

        tip = view.findViewById(R.id.tv_sing_tip);
        Button btn = view.findViewById(R.id.btn_sing_ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click calls the listener with no null check, so setOnSignListener must run
                // before the user can press OK.
                listener.onClick();
            }
        });
    }

    public void setTipText(String value) {
        tip.setText(value);
    }

    private OnSignListener listener;

    public void setOnSignListener(OnSignListener listener) {
        this.listener = listener;
    }

    public interface OnSignListener {
        void onClick();
    }
}
