/*
 * Shows messages through one shared Toast whose visible time is controlled by posting a cancel
 * Runnable on a static Handler. Each call first removes any pending cancel. It then updates the
 * text of the existing Toast or creates one, reschedules the cancel and shows the Toast. The show
 * overloads check the context and delegate to showMessage1, which maps the length codes to
 * milliseconds.
 */
package com.valvavex.nxz2017.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created when the class loads, so it binds to that thread's Looper; the class must first be
     * used on a thread that has a Looper, normally the main thread.
     */
    public static Handler handler = new Handler();
    public static Toast toast;

    public static Runnable run = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };
    /**
     * 显示时间类型
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public static void showMessage(Context context, String content) {
        // Dropping the pending cancel keeps an earlier call's timer from hiding this new message
        // too soon.
        handler.removeCallbacks(run);
        if (toast != null) {
            toast.setText(content);
        } else {
            toast = Toast.makeText(context, content, 500);
        }
        handler.postDelayed(run, 500);
        toast.show();
    }

    public static void showMessage1(Context context, String content, int length) {
        handler.removeCallbacks(run);
        // 其他值直接作为毫秒数使用
        int showTime = length;
        switch (length) {
            case LENGTH_SHORT:
                showTime = 300;//300毫秒
                break;
            case LENGTH_LONG:
                showTime = 3000;//3秒钟
                break;
        }
        // Once created, the Toast is reused with only its text replaced, so it keeps the context
        // and duration it was first made with.
        if (toast != null) {
            toast.setText(content);
        } else {
            toast = Toast.makeText(context, content, showTime);
        }
        handler.postDelayed(run, showTime);
        toast.show();
    }

    /**
     * 显示Toast
     *
     * @param ctx     应用环境
     * @param content 显示内容
     * @param length  显示时间
     * @throws NullPointerException 不可为null
     */
    public static void show(Context ctx, String content, int length) throws NullPointerException {
        if (ctx == null) {
            throw new NullPointerException("The ctx is null!");
        }
        showMessage1(ctx, content, length);
    }

    /**
     * Unlike the other overload this is an instance method; it resolves the string resource to
     * text before delegating.
     */
    public void show(Context ctx, int strId, int length) throws NullPointerException {
        if (ctx == null) {
            throw new NullPointerException("The ctx is null!");
        }
        String content = ctx.getResources().getString(strId);
        showMessage1(ctx, content, length);
    }
}
