/*
 * Shows the property management contacts for the user's community and lets the user call one.
 * initData reads the stored community id, fetches the contact list over HTTP and, on a "101" reply
 * with at least one entry, keeps the reply in contacts and binds its data to the list through
 * ContactPropertyAdapter. Tapping a row stores its index in pos and opens a confirm dialog;
 * confirming either calls at once or first asks for CALL_PHONE, and the permission result then
 * places the call. callPhone reads the number through contacts and pos, so a row tap must set both
 * before it runs. Pull to refresh reloads the same data after a pause.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvavex.nxz2017.adapter.ContactPropertyAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsContact;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

@SuppressLint("NewApi")
public class ContactPropertyList extends MBaseActivity  implements View.OnClickListener{
    private ListView message_listView1;
    /**
     * Holds this activity itself, so inner classes and callbacks can pass it as a Context.
     */
    private ContactPropertyList mContext;
    private SwipeRefreshLayout main_srl_view;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Last successful non-empty reply; the list rows and callPhone both index into its data list.
     */
    private RsContact contacts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact_property_laout);
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        // Community id saved for the user in preferences; it goes both into the query string and
        // as the second argument of getJson.
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        okHttpUtil.getJson("http://203.0.113.20:8080/appcity/getContact.do?COMMUNITYID="+COMMUNITYID,COMMUNITYID,new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String body) {
                RsContact reply = DataPaser.json2Bean(body, RsContact.class);
                // A null parse result or any code other than "101" is ignored with no message. An
                // empty list shows a toast and leaves in place the adapter and contacts set by an
                // earlier load.
                if(reply!=null&&"101".equals(reply.getCode())){
                    if(reply.getData().size()==0){
                        ToastUtil.showMessage1(ContactPropertyList.this, "当前没有物业联系方式！", 300);
                    }else {
                        contacts = reply;
                        message_listView1.setAdapter(new ContactPropertyAdapter(mContext, contacts.getData()));
                    }
                }
            }
        });
    }

    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        message_listView1.setOnItemClickListener(new myOnitemClick());
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        //刷新事件
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays for 2000 ms, then is stopped and initData starts a new
                // request; the spinner does not wait for that request to finish.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed Runnable can fire after the user has left; checking
                        // isDestroyed keeps it from touching the views of a destroyed activity.
                        if (!isDestroyed()) {//判断当前activity是否销毁
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        //设置主题颜色
        main_srl_view.setColorSchemeResources(R.color.black,
                R.color.black,
                R.color.black);
        //设置背景颜色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    public class myOnitemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // pos keeps the tapped index so callPhone, which may run later from
            // onRequestPermissionsResult, dials the same entry.
            pos = position;
            // contacts is always set here, because items exist only after a successful load.
            showDialog("拨打电话",contacts.getData().get(position).getDEPARTMENT()+":"+contacts.getData().get(position).getTEL(), contacts.getData().get(position).getTEL());
        }
    }

    private int pos = 0;

    /**
     * Builds a two-button confirm dialog; only the positive button leads to a call, and both
     * buttons dismiss it.
     */
    public void showDialog(String title,String msg,final String tel){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runtime permission checks exist from Android 6.0 (M) up; on older versions
                // CALL_PHONE is granted at install, so the call goes straight through.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(ContactPropertyList.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 ties this request to the case 1 branch of
                        // onRequestPermissionsResult; the dialog is dismissed right away while the
                        // system prompt is shown.
                        ActivityCompat.requestPermissions(ContactPropertyList.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        callPhone();
                    }
                } else {
                    callPhone();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void callPhone() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contacts.getData().get(pos).getTEL()));
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // An empty grantResults array, which the system gives when the request is
                    // interrupted, is treated like a denial.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callPhone();
                    } else {
                        Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.regis_back:
                finish();
                break;
        }
    }
}
