/*
 * Runs a video call to a door device named in the launching intent, from dialing to closing.
 * onCreate reads the device id and name, sets up the views and camera layouts, then broadcasts a
 * dial request. The receiver reacts to the answer by refreshing the camera views, muting the mic
 * and starting a 60-second countdown. hanUp is the one exit path, reached from the button, a
 * hang-up broadcast or the countdown's end; it closes the screen a second later through the
 * handler.
 */
package com.valvavex.chad4;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.lanlevio.api.RotateType;
import com.lanlevio.api.UCSCall;
import com.lanlevio.api.UCSCameraType;
import com.lanlevio.api.UCSFrameType;
import com.lanlevio.tool.UIDfineAction;

public class VideoDoorActivity extends ConverseActivity {
    private LinearLayout llLocal, llRemote;

    private TextView tvName, tvTime;//名称 时间
    private RelativeLayout rlHanup;//挂断
    private CoutDownCallTime callTime;//计时
    private String USERID, USERNAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏 屏幕常亮
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_door);
        initView();
        // Registered before the dial broadcast below, so an answer or hang-up intent sent in reply
        // can be received.
        registerReceiver();

        // Needs initView first because it writes tvName, and must come before the dial broadcast,
        // which reads USERID and USERNAME.
        initData();
        initEvent();

        UCSCall.initCameraConfig(this, llRemote, llLocal);
        UCSCall.switchCameraDevice(0, RotateType.RETATE_0);
        sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL).putExtra("call_uid", USERID).putExtra("type", 3)
                .putExtra("HOUSINGINFO", USERNAME));

    }

    private void initView() {
        llLocal = (LinearLayout) findViewById(R.id.ll_local);
        llRemote = (LinearLayout) findViewById(R.id.ll_remote);


        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rlHanup = (RelativeLayout) findViewById(R.id.rl_hanup);
    }

    private void initData() {
        USERID = getIntent().getStringExtra("MacId");
        USERNAME = getIntent().getStringExtra("MacName");
        tvName.setText(USERNAME);
        // 60000 ms in total with a tick every 1000 ms, so the call is capped at one minute once
        // answered.
        callTime = new CoutDownCallTime(60000, 1000);

    }

    private void initEvent() {
        rlHanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hanUp();
            }
        });
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UIDfineAction.ACTION_ANSWER);
        filter.addAction(UIDfineAction.ACTION_DIAL_HANGUP);
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent intent) {
            // Only two actions are registered, so anything other than ANSWER here is DIAL_HANGUP
            // and ends the call.
            if (intent.getAction().equals(UIDfineAction.ACTION_ANSWER)) {
                UCSCall.refreshCamera(UCSCameraType.ALL, UCSFrameType.FULLSCREEN);
                UCSCall.setSpeakerphone(VideoDoorActivity.this, false);
                UCSCall.setMicMute(true);
                // The countdown starts only after the answer; its onFinish calls hanUp.
                callTime.start();
            } else {
                hanUp();
            }
        }
    };


    private void hanUp() {
        // Also reached when the call was never answered; cancelling a timer that never started
        // does nothing.
        callTime.cancel();
        UCSCall.hangUp("");
        UCSCall.stopRinging(VideoDoorActivity.this);
        // Finishing waits 1000 ms by posting message 1, which the handler below turns into
        // finish().
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent by hanUp, closes the activity.
            if (msg.what == 1) {
                VideoDoorActivity.this.finish();
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(receiver);
    }


    class CoutDownCallTime extends CountDownTimer {

        CoutDownCallTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {
            hanUp();
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, e.g. 42500 ms displays as 42.
            tvTime.setText("" + millisUntilFinished / 1000);
        }

    }

}
