/*
 * Runs the settings screen: do-not-disturb, the message switches, cache size and clearing, the
 * service hotline, feedback, the update check and logout. onCreate wires the views, loads the
 * cache size and hotline, sets up the notice dialogs, and then fetches the do-not-disturb state
 * from the server. Rows that need confirmation go through showDialog, whose positive button passes
 * an index to dialogDisspose: 1 calls, 2 clears the cache, 3 logs out. Cache work runs on
 * CacheThread and reports back through cachehandler, which stores the size in the "cache"
 * preferences that getCacheSize reads to skip a rescan within an hour.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavex.nxz2017.base.MyActivityManager;
import com.valvavex.nxz2017.update.CacheThread;
import com.valvavex.nxz2017.update.DataCleanManager;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.view.SwitchButton;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.NoDisturb;
import com.valvavex.nxz2017.vo.ReUpdateVO;
import com.valvavex.util.DataPaser;
import com.valvavex.util.DownloadUtils;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class SetActivity extends BaseActivity implements View.OnClickListener, CommonHintDialog.onCheckedChanged {
    private SwitchButton sbDND;
    private RelativeLayout rlBg;
    private RelativeLayout rlNotice;
    private SwitchButton sb_msg_remind;
    private SwitchButton sb_msg_voice;
    private SwitchButton sb_msg_shake;
    private TextView tv_clean_cache;
    private TextView tv_current_versions;
    private TextView tv_new_versions;
    private RelativeLayout rel_exit;
    /**
     * The hotline number is set in initData and read later by the call dialog text and by
     * callPhone.
     */
    private String tel;
    private TextView tvhotPhone;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity_layout);
        initView();
        initData();
        initEvent();
        // Runs after initView, because its callback turns sbDND on or off.
        getDndStatus();
    }

    private void getDndStatus() {
        final String USERID = PrefrenceUtils.getStringUser("userId", this);
        okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getMyNoDisturbTime.do?USERID="
                + USERID, USERID + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                NoDisturb nodisturb = DataPaser.json2Bean(json,
                        NoDisturb.class);
                // Code "101" checks only the first entry's STATUS, and "T" turns the switch on.
                // Code "204" turns it off, and any other code leaves the switch as it is.
                if ("101".equals(nodisturb.getCode())) {
                    if (nodisturb.getData().get(0).getSTATUS().equals("T")) {
                        sbDND.setOn(true);
                    } else {
                        sbDND.setOn(false);
                    }
                } else if ("204".equals(nodisturb.getCode())) {
                    sbDND.setOn(false);
                }
            }

        });
    }

    /**
     * 初始化组件
     */
    protected void initView() {
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);
        sbDND = (SwitchButton) findViewById(R.id.sb_dnd);
        sb_msg_remind = (SwitchButton) findViewById(R.id.sb_msg_remind);
        sb_msg_voice = (SwitchButton) findViewById(R.id.sb_msg_voice);
        sb_msg_shake = (SwitchButton) findViewById(R.id.sb_msg_shake);
        tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);

        tv_current_versions = (TextView) findViewById(R.id.tv_current_versions);
        tv_new_versions = (TextView) findViewById(R.id.tv_new_versions);
        rel_exit = (RelativeLayout) findViewById(R.id.rel_exit);
        findViewById(R.id.rel_synopsis).setOnClickListener(this);
        findViewById(R.id.rel_phone).setOnClickListener(this);
        findViewById(R.id.rel_feedback).setOnClickListener(this);
        findViewById(R.id.rel_clean_cache).setOnClickListener(this);
        tvhotPhone = (TextView) findViewById(R.id.tv_hotPhone);
        ((TextView) findViewById(R.id.tv_app_name)).setText(
                "关于" + getResources().getString(R.string.app_name));
        rel_exit.setOnClickListener(this);
        findViewById(R.id.rel_versions).setOnClickListener(this);

        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three message switches start on every time, and nothing here restores a saved value.
        sb_msg_remind.setOn(true);
        sb_msg_voice.setOn(true);
        sb_msg_shake.setOn(true);
        PackageManager packageManager = getPackageManager();
        String current_versionCode = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            current_versionCode = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name in the title comes from the package info. If the lookup fails, the
        // label keeps its layout text.
        try {
            String versionName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
            tv_current_versions.setText("版本升级(当前V" + versionName + ")");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        sbDND.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // The status sent follows the switch's current state, "T" for on and "F" for off,
                // so the server record matches what the user sees.
                String status = "F";
                if (sbDND.isOn()) {
                    status = "T";
                }
                final String USERID = PrefrenceUtils.getStringUser("userId", SetActivity.this);
                okHttpUtil.getJson("http://203.0.113.10:8080/appcity/addMyNoDisturbTime.do?USERID="
                        + USERID + "&STATUS=" + status, USERID + "", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String json) {
                        BaseModel msgCode = DataPaser.json2Bean(json,
                                BaseModel.class);
                        // The toast appears only when the server answers "101". On other codes the
                        // switch keeps its new position and no message is shown.
                        if ("101".equals(msgCode.getCode())) {
                            if (sbDND.isOn()) {
                                Toast.makeText(SetActivity.this, "勿扰模式已开启", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SetActivity.this, "勿扰模式已关闭", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });

            }
        });

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Both rows open the same choice dialog at position 0, with this activity as listener, so
        // any choice reaches getChoiceData.
        rlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHintDialog commonHintDialog = new CommonHintDialog(
                        SetActivity.this, R.style.dialog, 10);
                commonHintDialog.setPosition(0);
                commonHintDialog.setOnCheckedChanged(SetActivity.this);
                commonHintDialog.show();

            }
        });
        rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHintDialog commonHintDialog = new CommonHintDialog(
                        SetActivity.this, R.style.dialog, 10);
                commonHintDialog.setPosition(0);
                commonHintDialog.setOnCheckedChanged(SetActivity.this);
                commonHintDialog.show();
            }
        });
    }

    /**
     * 初始化数据
     */
    protected void initData() {

        // Called before the hotline is read. It either shows the stored size or starts a
        // background scan.
        getCacheSize();
        // An empty SERVICEPHONE preference falls back to the placeholder number, which is then
        // both shown and dialled.
        tel = PrefrenceUtils.getStringUser_("SERVICEPHONE", this).equals("") ? "000-00000000" : PrefrenceUtils.getStringUser_("SERVICEPHONE", this);
        tvhotPhone.setText(tel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A state of "0" hides the logout row. Checking in onResume updates the row each time the
        // screen comes back, for example after returning from the login screen.
        if (PrefrenceUtils.getStringUser("state", SetActivity.this).equals("0")) {
            rel_exit.setVisibility(View.GONE);
        } else {
            rel_exit.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_synopsis:
                openActivity(SynopsisActivity.class);
                break;
            case R.id.rel_phone:
                showDialog("拨打电话", "客服热线:" + tel, 1);
                break;
            case R.id.rel_feedback:
                // Same state check as onResume: with "0" the user is sent to login instead of the
                // feedback form.
                if (PrefrenceUtils.getStringUser("state", SetActivity.this).equals("0")) {
                    openActivity(Login_Activity.class);
                } else {
                    openActivity(FeedbackActivity.class);
                }
                break;
            case R.id.rel_clean_cache:
                showDialog("清楚缓存", "确定清除缓存吗？", 2);
                break;
            case R.id.rel_exit:
                if (PrefrenceUtils.getStringUser("userId", SetActivity.this).equals("0")) {
                    showDialog("退出", "确定退出吗", 3);
                } else {
                    showDialog("退出", "确定退出吗？", 3);
                }
                break;
            case R.id.rel_versions:
                String OPERID = PrefrenceUtils.getStringUser_("OPERID", SetActivity.this);
                // An empty OPERID is sent as "0".
                okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getUpgrade.do?TYPE=3&OPERID="
                        + (TextUtils.isEmpty(OPERID) ? "0" : OPERID), "3", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String json) {
                        ReUpdateVO reUpdateVO = DataPaser.json2Bean(json, ReUpdateVO.class);
                        if (reUpdateVO != null && reUpdateVO.getCode().equals("101")) {
                            // The server's VERSIONNUMBER is parsed as an integer and compared with
                            // the installed versionCode. For example, 12 against 11 offers the
                            // download, while 11 against 11 shows the up-to-date toast. getVersion
                            // returns 0 on failure, so in that case any positive server number
                            // offers an update.
                            if (Integer.parseInt(reUpdateVO.getData().getVERSIONNUMBER()) > getVersion(getApplicationContext())) {
                                final String url = reUpdateVO.getData().getURL();

                                new AlertDialog.Builder(SetActivity.this)
                                        .setTitle("系统提示")
                                        .setMessage("有新版本是否更新？")
                                        .setNegativeButton("取消",
                                                null)
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {
                                                        // The URL from the reply is appended to the server's
                                                        // images base to form the download address.
                                                        downLoadApk("http://203.0.113.10:8080/images/" + url);
                                                    }
                                                }).show();
                            } else {
                                Toast.makeText(SetActivity.this, "当前已是最新版本了", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * index is captured by the positive button's listener and picks the action in dialogDisspose.
     * Cancel only closes the dialog.
     */
    public void showDialog(String title, String msg, int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogDisspose(index);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    protected void dialogDisspose(int index) {
        switch (index) {
            case 1:
                // From Android M the call permission is granted at runtime. If it is missing, the
                // request goes out with code 1 and onRequestPermissionsResult places the call
                // later; older versions call straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(SetActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SetActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        callPhone();
                    }
                } else {
                    callPhone();
                }
                break;
            case 2:
                clearCache();
                break;
            case 3:
                // Util.exit and MyActivityManager.killAllActivity both run before the login screen
                // is opened, so login is started after they finish.
                Util.exit(this);
                MyActivityManager.killAllActivity();
                openActivity(Login_Activity.class);
                break;
            default:

                break;
        }
    }

    private void callPhone() {
        try {
            // ACTION_CALL dials directly and needs CALL_PHONE. A SecurityException is caught and
            // only logged, so a refused permission ends with no call and no message.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + tel));
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 matches the one sent from dialogDisspose. An empty result array
            // counts as a denial and shows the permission error toast.
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callPhone();
                    } else {
                        Toast.makeText(SetActivity.this,
                                R.string.permission_error, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "cache", Context.MODE_PRIVATE);
        // A stored time of 0 means no clear has been recorded yet. Otherwise 1000 * 60 * 60 is
        // 3,600,000 ms, one hour. For example, a clear 30 minutes ago (1,800,000 ms) takes the
        // else branch and only shows the toast, while one 2 hours ago starts a new clear.
        long lastClearTime = sharedPreferences.getLong(
                "lastcleartime", 0);
        // 判断距上次清除缓存时间
        if (lastClearTime == 0
                || (System.currentTimeMillis() - lastClearTime) > 1000 * 60 * 60) {// 时间差大于1小时
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The timestamp is stored before the thread starts, so a second tap straight away
            // falls inside the one-hour window.
            editor.putLong("lastcleartime",
                    System.currentTimeMillis());
            editor.apply();
            // Started with true here and with false in getCacheSize. Either way, cachehandler is
            // the handler given to the thread.
            CacheThread cacheThread = new CacheThread(SetActivity.this, cachehandler,
                    true);
            cacheThread.start();
        } else {
            Toast.makeText(this, "成功清除缓存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取开始缓存大小
     */
    public void getCacheSize() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "cache", Context.MODE_PRIVATE);
        // lastgetsize is the value cachehandler last stored. Within an hour of a scan the label is
        // filled from it, and no thread is started.
        long lastgettime = sharedPreferences.getLong(
                "lastgettime", 0);
        long lastgetsize = sharedPreferences.getLong(
                "lastgetsize", 0);
        // The same one-hour window as clearCache, but keyed on lastgettime, so scanning and
        // clearing are timed separately.
        if (lastgettime == 0
                || (System.currentTimeMillis() - lastgettime) > 1000 * 60 * 60) {// 时间差大于1小时
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("lastgettime", System.currentTimeMillis());
            editor.apply();
            CacheThread cacheThread = new CacheThread(SetActivity.this, cachehandler,
                    false);
            cacheThread.start();
        } else {
            tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(lastgetsize) + ")");
        }

    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so handleMessage may update tv_clean_cache. Only what == 101 supplies a size, which
     * is unboxed as a long from obj. Any other message stores and shows 0.
     */
    Handler cachehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long cacheSize = 0;
            if (msg.what == 101) {
                cacheSize = (long) msg.obj;
            }
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("lastgetsize", cacheSize);
            editor.apply();
            tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(cacheSize) + ")");
        }
    };

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails. It is used only by the
     * update comparison in onClick.
     */
    private static int getVersion(Context context) {// 获取版本号
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 下载新版本app
     */
    private void downLoadApk(String url) {

        // Nothing happens when external storage is not mounted, not even a toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File file = new File(sdCardDir.getAbsolutePath(), "nxz.apk");
            // An existing nxz.apk at the root of external storage is removed first, so the
            // download writes a new file under the same name.
            if (file.exists()) {
                file.delete();
            }
            Toast.makeText(SetActivity.this, "通知栏下载中", Toast.LENGTH_SHORT).show();
            DownloadUtils downloadUtils = new DownloadUtils(SetActivity.this);
            downloadUtils.downloadAPK(url, "nxz.apk");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any choice from the notice dialog leads to the permission screens, and the position is
     * ignored.
     */
    @Override
    public void getChoiceData(int position) {
        gotoMiuiPermission();
    }

    /**
     * 适配各种手机
     */
    private void gotoMiuiPermission() {
        // Tries a vendor-specific permission editor first. If starting it throws, for example
        // because the component is absent, the next vendor screen is tried, and the chain ends at
        // the standard app-details settings page.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", getPackageName());
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoMeizuPermission();
        }
    }

    /**
     * 魅族
     */
    private void gotoMeizuPermission() {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package name is written out literally here, while the other attempts use
        // getPackageName().
        intent.putExtra("packageName","com.valvavex.nxz2017");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoHuaweiPermission();
        }
    }

    /**
     * 华为
     */
    private void gotoHuaweiPermission() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp =new ComponentName("com.huawei.systemmanager",                   "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Last fallback: the standard app-details settings page for this package. It sits
            // inside the catch with no try of its own, so a failure here is not caught.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.fromParts("package", getPackageName(), null)));
        }
    }

}
