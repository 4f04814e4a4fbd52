/*
 * Acts as an infrared TV remote: each on-screen button stands for a fixed numeric key code and
 * sends that code for the selected device once the key has been learned. initDatas reads the
 * SmartControl passed in by the caller, fetches the learned keys for the stored indoor unit, cell
 * and uid, and fills keyModelContor keyed by the code as a string; initKeys then hands each button
 * and its entry, or null, to setKeyIsUse. A press sets mKey and mKeyName and calls workDevice,
 * which broadcasts a "smart.control" intent and starts a 10 second timer with a loading dialog.
 * Whichever comes first ends the wait: an UPDATE_STATE broadcast handled by receiver, or the timer
 * handled by handler, and both cancel the timer and close the dialog.
 */
package com.valvavex.nxz2017;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.model.KeyModelDetail;
import com.valvavex.nxz2017.vo.RsSmartIRList;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.nxz2017.vo.SmartIR;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceKnowTVActivity extends BaseIRActivity {
    /**
     * Action the result broadcast must carry; receiver listens for it from onCreate until
     * onDestroy.
     */
    public static String UPDATE_STATE = "UPDATE_MAIN_DEVICEKNOWTVACTIVITY_STATE";

    /**
     * Device being controlled, taken from the launching intent; its UID and CELLID go into both
     * the key request and every command broadcast.
     */
    SmartControl smartControl;

    TextView titleName;

    /**
     * Holds the timer from the latest work call; it is null until the first key is sent, which is
     * why cancelTimer checks for null.
     */
    private Timer mTimer;

    @Override
    protected void cancelTimer() {
        if (null != mTimer) {
            mTimer.cancel();
        }
    }

    @Override
    protected void work() {
        mTimer = new Timer();
        // Scheduled with a delay and no period, so it fires once: after 10 * 1000 ms = 10 s
        // without a result, the timer thread posts message 1 to handler and the failure handling
        // runs on the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 10 * 1000);
        // Shown after the timer is scheduled; it stays up until receiver or handler dismisses it.
        Util.showLoadDialog(this, "操作中，请等待");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_know_tv);
        typeIndex = 1;

        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_STATE);
        // Registering here and unregistering in onDestroy keep the two calls paired over the
        // activity's life.
        registerReceiver(receiver, intentFilter);
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one before the key request has answered, when
        // every lookup still returns null; initDatas calls initKeys again once keys arrive.
        initKeys();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Cancelling here stops a pending timeout from posting to handler after the screen is
        // gone.
        cancelTimer();
    }

    private void initViews() {
        titleName = (TextView) findViewById(R.id.top_tv_name);

        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    private void initDatas() {
        smartControl = (SmartControl) getIntent().getSerializableExtra("smartControl");
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this);
        // The query sends the stored indoor unit id plus the device's CELLID and UID; if no
        // "smartControl" extra was passed, smartControl is null and this line throws.
        okHttpUtil.getJson("http://203.0.113.20:8080/appIndoorUnit/getEtAndEtKey.do"+ "?INDOORUNITID="+INDOORUNITID + "&CELLID="+smartControl.getCELLID()+"&UID="+smartControl.getUID(),INDOORUNITID+"",new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String body) {
                RsSmartIRList result= DataPaser.json2Bean(body,RsSmartIRList.class);
                // Only code "101" counts as success; any other code shows the server's msg. A
                // "101" reply with no data or a null detail list leaves the map and the buttons as
                // they were.
                if("101".equals(result.getCode())){
                    if(result.getData().size()>0&&result.getData().get(0).getDetail() != null) {
                        // Only the first data entry's detail list is used; a repeated ETKEY
                        // replaces the earlier entry in the map.
                        for (KeyModelDetail keyModelDetail : result.getData().get(0).getDetail()) {
                            keyModelContor.put(keyModelDetail.ETKEY, keyModelDetail);
                        }
                        initKeys();
                    }
                }else{
                    ToastUtil.showMessage(DeviceKnowTVActivity.this,result.getMsg());
                }
            }
        });
    }

    /**
     * Learned keys by key code text, e.g. "8203" for the power button; initKeys and workDevice
     * look up with the int code plus "" so the strings match.
     */
    public Map<String, KeyModelDetail> keyModelContor = new HashMap<String, KeyModelDetail>();


    private void initKeys() {
        TextView view = (TextView) findViewById(R.id.text_fragment_step_study_tv_power);
        // Only the power button registers this activity as its click listener here.
        view.setOnClickListener(this);
        // Each button is paired with its code the same way; a null lookup means the key has not
        // been learned.
        setKeyIsUse(view, keyModelContor.get(8203 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_1), keyModelContor.get(8207 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_2), keyModelContor.get(8209 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_3), keyModelContor.get(8211 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_mute), keyModelContor.get(8205 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_4), keyModelContor.get(8213 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_5), keyModelContor.get(8215 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_6), keyModelContor.get(8217 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_menu), keyModelContor.get(8197 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_7), keyModelContor.get(8219 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_8), keyModelContor.get(8221 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_9), keyModelContor.get(8223 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_ok), keyModelContor.get(8233 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_select), keyModelContor.get(8225 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_0), keyModelContor.get(8227 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_av), keyModelContor.get(8229 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_back), keyModelContor.get(8231 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_vol_add), keyModelContor.get(8201 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_ch_add), keyModelContor.get(8195 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_vol_sub), keyModelContor.get(8193 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_ch_sub), keyModelContor.get(8199 + ""));

        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_up), keyModelContor.get(8235 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_left), keyModelContor.get(8237 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_right), keyModelContor.get(8239 + ""));
        setKeyIsUse((TextView) findViewById(R.id.text_fragment_step_study_tv_down), keyModelContor.get(8241 + ""));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_fragment_step_study_tv_power: {
                // Each case stores the code and display name in mKey and mKeyName, and workDevice
                // reads mKey right away. The codes must match those in initKeys, e.g. mute is 8205
                // in both places.
                mKey = 8203;
                mKeyName = getString(R.string.str_other_power);
                workDevice();
            }
            break;
            case R.id.text_fragment_step_study_tv_1:
                mKey = 8207;
                mKeyName = getString(R.string.str_num_1);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_2:
                mKey = 8209;
                mKeyName = getString(R.string.str_num_2);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_3:
                mKey = 8211;
                mKeyName = getString(R.string.str_num_3);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_mute:
                mKey = 8205;
                mKeyName = getString(R.string.str_other_mute);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_4:
                mKey = 8213;
                mKeyName = getString(R.string.str_num_4);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_5:
                mKey = 8215;
                mKeyName = getString(R.string.str_num_5);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_6:
                mKey = 8217;
                mKeyName = getString(R.string.str_num_6);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_menu:
                mKey = 8197;
                mKeyName = getString(R.string.str_other_menu);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_7:
                mKey = 8219;
                mKeyName = getString(R.string.str_num_7);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_8:
                mKey = 8221;
                mKeyName = getString(R.string.str_num_8);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_9:
                mKey = 8223;
                mKeyName = getString(R.string.str_num_9);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_ok:
                mKey = 8233;
                mKeyName = getString(R.string.str_other_ok);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_select:
                mKey = 8225;
                mKeyName = getString(R.string.str_other_select);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_0:
                mKey = 8227;
                mKeyName = getString(R.string.str_num_0);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_av:
                mKey = 8229;
                mKeyName = getString(R.string.str_other_av);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_back:
                mKey = 8231;
                mKeyName = getString(R.string.str_other_back);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_vol_add:
                mKey = 8201;
                mKeyName = getString(R.string.str_other_voladd);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_ch_add:
                mKey = 8195;
                mKeyName = getString(R.string.str_other_chadd);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_vol_sub:
                mKey = 8193;
                mKeyName = getString(R.string.str_other_volsub);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_ch_sub:
                mKey = 8199;
                mKeyName = getString(R.string.str_other_chsub);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_up:
                mKey = 8235;
                mKeyName = getString(R.string.str_dir_up);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_left:
                mKey = 8237;
                mKeyName = getString(R.string.str_dir_left);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_right:
                mKey = 8239;
                mKeyName = getString(R.string.str_dir_right);
                workDevice();
                break;
            case R.id.text_fragment_step_study_tv_down:
                mKey = 8241;
                mKeyName = getString(R.string.str_dir_down);
                workDevice();
                break;
        }
    }

    private void workDevice() {
        // E.g. after a power press mKey is 8203, so this looks up "8203"; a key missing from the
        // server reply gives null and the not-learned toast, with no broadcast and no timer.
        KeyModelDetail keyModelDetail=keyModelContor.get(mKey+"");
        if(keyModelDetail!=null) {
            Intent intent = new Intent("smart.control");
            // The command carries type 9, status 0, the device's UID and CELLID, and the key code
            // as a String.
            intent.putExtra("type", 9);
            intent.putExtra("uid", smartControl.getUID());
            intent.putExtra("status", 0);
            intent.putExtra("currentCellid", smartControl.getCELLID());
            intent.putExtra("mKey", mKey + "");
            sendBroadcast(intent);
            // The wait starts only after a broadcast is sent, so an unlearned key never shows the
            // loading dialog.
            work();
        }else{
          ToastUtil.showMessage(this,"当前按键没有学习");
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so the Handler is
     * bound to the main looper and handleMessage runs there. Any message, whatever its what value,
     * is treated as a timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showMessage(DeviceKnowTVActivity.this, "操作失败，请检查设备是否在线");
            cancelTimer();
            Util.dismissLoadDialog();
        }

    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result arrives as the String extra "type"; "1" gives the success toast and any
            // other value the failure toast. The timer is cancelled first so the pending timeout
            // does not fire after a result has come in.
            String type = intent.getStringExtra("type");
            cancelTimer();
            Util.dismissLoadDialog();
            if (type.equals("1")) {
                ToastUtil.showMessage(getApplicationContext(), "操作成功");
            } else {
                ToastUtil.showMessage(getApplicationContext(), "操作失败，请检测红外转发器");
            }
        }
    };
}
