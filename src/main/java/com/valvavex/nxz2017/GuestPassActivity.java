/*
 * Shows the user's visitor passes for the stored community and lets the user cancel one. initData
 * requests guests of type V for the user and community ids in preferences. It keeps only entries
 * whose STATUE is "O" and gives them, with this activity's intent, to GuestPassListAdapter. delete
 * opens a CommonHintDialog with this activity as its listener. getChoiceData then sends the status
 * update and reloads on success. Loading also runs on resume while isRefresh is true, and two
 * seconds after a swipe refresh.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.GuestPassListAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsGuestPass;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客放行
 */
@SuppressLint("NewApi")
public class GuestPassActivity extends MBaseActivity implements
        View.OnClickListener, CommonHintDialog.onCheckedChanged {
    private ListView message_listView1;
    private RsGuestPass guestPass;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private GuestPassActivity mContext;
    /**
     * Cleared by initData when its request is sent; being public and static, it can be set
     * elsewhere to make the next onResume reload.
     */
    public static boolean isRefresh = true;
    private SwipeRefreshLayout main_srl_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guest_pass_laout);
        mContext = this;
        initView();
        initData();
    }

    /**
     * 删除
     *
     * @param positon
     */
    public void delete(int positon) {
        // The dialog gets the position and this activity as its onCheckedChanged listener;
        // getChoiceData is the callback this class supplies for it.
        CommonHintDialog commonHintDialog = new CommonHintDialog(
                GuestPassActivity.this, R.style.dialog, 4);
        commonHintDialog.setPosition(positon);
        commonHintDialog.setOnCheckedChanged(this);
        commonHintDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            initData();
        }
    }

    private void initData() {
        String userId = PrefrenceUtils.getStringUser("userId", mContext);
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String uri = "http://203.0.113.10:8080/appcity/getMyGuest.do?USERID="
                + userId + "&COMMUNITYID=" + COMMUNITYID + "&GUESTTYPE=V";
        okHttpUtil.getJson(uri, userId, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                guestPass = DataPaser
                        .json2Bean(result, RsGuestPass.class);

                if (guestPass != null) {
                    if ("101".equals(guestPass.getCode())) {
                        if (guestPass.getData().size() == 0) {
                            // An empty reply clears the list. A reply whose entries are all
                            // filtered out still gets an adapter, built over an empty list.
                            message_listView1.setAdapter(null);
                        } else {
                            List<RsGuestPass.GuestPass> data = new ArrayList<>();
                            for (RsGuestPass.GuestPass pass : guestPass.getData()) {
                                // Only passes with STATUE "O" are shown; guestPass still holds the
                                // full reply, so its indexes differ from the list rows once
                                // anything is dropped.
                                if (pass.getSTATUE().equals("O")) {
                                    data.add(pass);
                                }
                            }
                            GuestPassListAdapter adapter = new GuestPassListAdapter(
                                    GuestPassActivity.this, getIntent(), data);
                            message_listView1.setAdapter(adapter);
                        }
                    }
                }
            }
        });
        isRefresh = false;
    }

    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.add_maintain).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms, hides the spinner, then reloads unless the activity has been
                // destroyed, so the spinner does not wait for the request.
                main_srl_view.postDelayed(new Runnable() {
                    public void run() {
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }

                    }
                }, 2000);
            }
        });

        main_srl_view.setColorSchemeResources(R.color.black,
                R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_maintain:
                openActivity(GuestPassAddActivity.class);
                break;
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void getChoiceData(int position) {
        // The received number is sent as RID as it stands, without a lookup in the loaded list, so
        // the value given to delete is the value the server receives.
        String url="http://203.0.113.10:8080/appcity/updateGuestStatus.do?RID="+position;
        okHttpUtil.getJson(url,position+"",new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                BaseModel model = DataPaser.json2Bean(result,
                        BaseModel.class);
                if (model != null) {
                    // On a "101" code the whole list is fetched again rather than edited locally;
                    // other codes show the server's message, and an unparsable reply does nothing.
                    if ("101".equals(model.getCode())) {
                        ToastUtil.showMessage1(GuestPassActivity.this, "删除成功", ToastUtil.LENGTH_LONG);
                        initData();
                    } else {
                        ToastUtil.showMessage1(GuestPassActivity.this, model.getMsg(), ToastUtil.LENGTH_LONG);
                    }
                }
            }
        });
    }
}
