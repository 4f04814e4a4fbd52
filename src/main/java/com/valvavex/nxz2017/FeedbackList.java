/*
 * Lists the feedback the current user has sent, fetched by the user id stored in preferences. It
 * loads on create, on resume whenever the static isRefresh is true, and two seconds after a swipe
 * refresh. FeedbackActivity sets that flag after a successful submit. The add button opens
 * FeedbackActivity and back closes the screen.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.FeedBackAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.RsFeedBackVO;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

/**
 * 意见反馈列表
 */
@SuppressLint("NewApi")
public class FeedbackList extends MBaseActivity implements View.OnClickListener {
    private ListView message_listView1;
    private RsFeedBackVO rsFeedBack;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private FeedbackList mContext;
    /**
     * initData clears this during onCreate, so the onResume after the first launch does not fetch
     * a second time.
     */
    public static boolean isRefresh = true;
    private SwipeRefreshLayout main_srl_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feed_back_laout);
        mContext = this;
        initView();
        initData();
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
        String uri = "http://203.0.113.10:8080/appcity/getMySuggestion.do?USERID=" + userId;
        okHttpUtil.getJson(uri, userId, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                rsFeedBack = DataPaser
                        .json2Bean(result, RsFeedBackVO.class);
                if (rsFeedBack != null) {
                    if ("101".equals(rsFeedBack.getCode())) {
                        // An empty list only shows a toast and returns without touching the
                        // adapter, so rows from an earlier load stay visible.
                        if (rsFeedBack.getData().size() == 0) {
                            ToastUtil.showMessage1(FeedbackList.this, "当前没有消息数据！", 300);
                            return;
                        } else {
                            FeedBackAdapter adapter = new FeedBackAdapter(FeedbackList.this, rsFeedBack.getData());
                            message_listView1.setAdapter(adapter);
                        }
                    }
                }
            }
        });
        // Cleared when the request is sent rather than when the reply comes, so a failed load is
        // not repeated on resume.
        isRefresh = false;
    }

    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.add_maintain).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        message_listView1.setOnItemClickListener(new myOnitemClick());
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms, hides the spinner, then reloads; the isDestroyed check keeps the
                // delayed task from touching a finished activity's views.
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
                openActivity(FeedbackActivity.class);
                break;
            case R.id.regis_back:
                finish();
                break;
        }
    }

    /**
     * Attached to the list in initView, but item clicks do nothing.
     */
    public class myOnitemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        }
    }
}
