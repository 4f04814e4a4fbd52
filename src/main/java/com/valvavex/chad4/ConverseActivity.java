package com.valvavex.chad4;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.api.UCSCall;
import com.lanlevio.tool.UIDfineAction;
import com.valvavex.nxz2017.R;
import com.valvavex.util.PrefrenceUtils;

/**
 * Base of the call screens. A call to another home (Audio/VideoConverseActivity) goes through
 * call(type): it shows the home's name (extra userName) and dials its numbers (pref PHONE_ARRAY,
 * "|"-separated, from CALL_HUHU_COUNT on) one after the other until one answers; when none does,
 * the last reason is shown and the screen closes. rl_hanup hangs up. A call to the phone (extra
 * callId, from ConnectionService) rings instead, until rl_answer answers it.
 */
public class ConverseActivity extends Activity {
    protected TextView tvTime;
    private int type;
    private boolean talking, ended;

    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ended) {
                return;
            }
            if (UIDfineAction.ACTION_ANSWER.equals(intent.getAction())) {
                talking = true;
                tvTime.setText("通话中");
                onAnswered();
                return;
            }
            String[] phones = PrefrenceUtils.getStringUser_("PHONE_ARRAY", ConverseActivity.this).split("\\|");
            int next = Integer.parseInt(PrefrenceUtils.getStringUser("CALL_HUHU_COUNT", ConverseActivity.this)) + 1;
            if (!talking && next < phones.length) {
                PrefrenceUtils.saveUser("CALL_HUHU_COUNT", String.valueOf(next), ConverseActivity.this);
                dial(phones[next]);
                return;
            }
            ended = true;
            String msg = intent.getStringExtra("msg");
            Toast.makeText(ConverseActivity.this, talking ? "通话结束" : msg, Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /** Sets up the call screen and dials the first number; type 1 audio, 2 video. */
    protected void call(int type) {
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_door);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("userName"));
        tvTime = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.rl_hanup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ended = true;
                UCSCall.hangUp("");
                finish();
            }
        });
        IntentFilter filter = new IntentFilter(UIDfineAction.ACTION_ANSWER);
        filter.addAction(UIDfineAction.ACTION_DIAL_HANGUP);
        registerReceiver(callReceiver, filter);
        final String callId = getIntent().getStringExtra("callId");
        if (callId == null) {
            dial(getIntent().getStringExtra("userId"));
            return;
        }
        final View answer = findViewById(R.id.rl_answer);
        answer.setVisibility(View.VISIBLE);
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setVisibility(View.GONE);
                UCSCall.answer(callId);
            }
        });
    }

    private void dial(String userId) {
        tvTime.setText("正在呼叫...");
        sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL).putExtra("call_uid", userId).putExtra("type", type)
                .putExtra("HOUSINGINFO", getIntent().getStringExtra("HOUSINGINFO")));
    }

    /** The callee answered. */
    protected void onAnswered() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tvTime != null) {
            unregisterReceiver(callReceiver);
        }
    }
}
