/*
 * Runs a started service that turns app broadcasts into user feedback and IM traffic. A receiver
 * registered at startup shows pushed message text as a toast, packs smart-control extras into one
 * pipe-separated text message sent through IMManager to a target built from the stored MAC, and
 * clears notifications on request. onCreate sets up the vibrator, a handler that maps result codes
 * to toasts, and the receiver. The service cannot be bound, and on destruction it asks for itself
 * to be started again. A separate helper posts a high-priority notification that opens
 * SmartHomeActivity.
 */
package com.valvavex.nxz2017.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.SmartHomeActivity;
import com.valvavex.nxz2017.base.C2BHttpRequest;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.util.PrefrenceUtils;
import com.yzxIM.IMManager;
import com.yzxIM.data.MSGTYPE;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.SingleChat;

public class MainService extends Service {
    /**
     * Stays null until initHandler runs from onCreate.
     */
    protected Handler handler = null;
    public static final String CALL = "CLL_REGISTER";
    AlarmManager mAlarmManager = null;
    PendingIntent mPendingIntent = null;

    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String SMART_CONTROL = "smart.control";
    public static String info;
    public static final String NOTIFICATIONMANAGER_CANCEL = "notificationManager.cancel";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private Vibrator vibrator;
    private NotificationManager manager;
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    private String token = null;
    C2BHttpRequest c2BHttpRequest = null;

    /**
     * Service lifecycle entry, which the system calls once before any start command is handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        initHandler();
        initJPush();
        if (!PrefrenceUtils.getStringUser("userId", getApplicationContext()).equals("0")) {
        }
    }

    public static String fromNo;

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers the receiver dynamically, so it only hears broadcasts while this service instance
     * is alive.
     */
    private void initJPush() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only changes delivery order among receivers of ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction(SMART_CONTROL);
        filter.addAction(NOTIFICATIONMANAGER_CANCEL);
        // Connectivity, CALL, "JPush" and "call" broadcasts are matched by the filter but have no
        // case in onReceive, so they arrive and do nothing.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(CALL);
        filter.addAction("JPush");
        filter.addAction("call");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a String calls hashCode on it, so an intent with a null action would
            // throw NullPointerException here.
            switch (intent.getAction()) {
                case MESSAGE_RECEIVED_ACTION:
                    if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                        // A missing extra gives null, and the concatenation then shows the text
                        // "message : null".
                        String messge = intent.getStringExtra(KEY_MESSAGE);
                        StringBuilder sb = new StringBuilder();
                        sb.append("message : " + messge + "\n");
                        ToastUtil.showMessage(getApplicationContext(), sb.toString() + "");

                    }
                    break;
                case SMART_CONTROL:
                    // Missing int extras default to 0, while missing String extras stay null and
                    // are written as the text "null".
                    int type = intent.getIntExtra("type", 0);
                    String senceName = intent.getStringExtra("senceName");
                    String uid = intent.getStringExtra("uid");
                    int status = intent.getIntExtra("status", 0);
                    String cellStr = intent.getStringExtra("CELLSTR");
                    String name = intent.getStringExtra("NAME");
                    String irType = intent.getStringExtra("irType");
                    String mKey = intent.getStringExtra("mKey");
                    String addSenceObj = intent.getStringExtra("addSenceObj");
                    String currentCellid = intent.getStringExtra("currentCellid");
                    String mKeyName = intent.getStringExtra("mKeyName");
                    String remoteName = intent.getStringExtra("remoteName");
                    String remoteType = intent.getStringExtra("remoteType");
                    ChatMessage chatMessage = new SingleChat();
                    // Colons are stripped, so a stored "AA:BB:CC" becomes the target id "AABBCC".
                    String mac = PrefrenceUtils.getStringUser("MAC", getApplicationContext()).replaceAll(":", "");
                    chatMessage.setTargetId(mac);
                    chatMessage.setMsgType(MSGTYPE.MSG_DATA_TEXT);
                    // Positions in this pipe-separated string are fixed by concatenation order, so
                    // adding or reordering a field shifts every later position. Example: type 2,
                    // senceName "Home", status 1, everything else absent gives
                    // "2|Home|null|1|null|null|null|null|null|null|null|null|null".
                    chatMessage.setContent(type + "|" + senceName + "|" + uid + "|" + status + "|" + cellStr + "|" + name + "|" + irType + "|" + mKey + "|" + addSenceObj + "|" + currentCellid + "|" + mKeyName + "|" + remoteName + "|" + remoteType);
                    chatMessage.setFromMyself(true);
                    // The message is flagged as sent by this user and handed to IMManager for
                    // sending.
                    IMManager.getInstance(getApplicationContext()).sendmessage(chatMessage);

                    break;
                case NOTIFICATIONMANAGER_CANCEL:
                    // Clears only when a notification manager has been assigned to manager.
                    cancelNotify();
                    break;
            }
        }
    }

    protected void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread, and onCreate runs on
        // the main thread, so toasts are shown from the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://直接控制终端设备
                        // For direct device control, arg1 holds a status code: 200 shows success,
                        // 404 reports that the indoor host does not exist, and any other value
                        // reports it as offline.
                        switch (msg.arg1) {
                            case 200:
                                ToastUtil.showMessage(getApplicationContext(), "操作成功...");
                                break;
                            case 404:
                                ToastUtil.showMessage(getApplicationContext(), "操作失败，室内主机不存在");
                                break;
                            default:
                                ToastUtil.showMessage(getApplicationContext(), "操作失败，室内主机不在线，请检查网络或重启室内主机");
                                break;
                        }
                        break;
                    case 7:
                        Toast.makeText(getApplicationContext(), "消息发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 8:
                        Toast.makeText(getApplicationContext(), "消息发送失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 106:  //网络转态改变
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        //IM被踢下线（切换账号）
                        Toast.makeText(getApplicationContext(), "您的帐号在异地登录，请及时更改密码！", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Cancels every notification this app has posted through that manager, not just one.
     */
    public void cancelNotify() {
        if (manager != null) {
            manager.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends a start request for this same service class, so a destroyed instance is recreated
        // whenever the system accepts that request.
        startService(new Intent(getApplicationContext(), MainService.class));
    }


    /**
     * Marked for API 21 and up because setVisibility on Notification.Builder needs that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void sendNotication(String title, String text) {
        int NOTIFICATION_ID = 1;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(getApplicationContext(), SmartHomeActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 100 and creates
        // a fresh one, so only the latest notification's intent stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentTitle(title)
                .setContentText(text)
                .setTicker("您收到新的报警记录")
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(bmp)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setContentIntent(pendingIntent);
        updateNotification = builder.build();
        // The fixed ID 1 means each call replaces the previous notification instead of adding
        // another.
        updateNotificationManager.notify(NOTIFICATION_ID, updateNotification);
    }
}
