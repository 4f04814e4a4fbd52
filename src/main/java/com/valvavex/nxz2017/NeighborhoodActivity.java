/*
 * Loads a community's friend list from a server and shows it in a list whose header holds the
 * user's avatar. The user and community IDs come from stored preferences. onCreate builds the
 * views, wires the listeners and then starts the first request. The static isRefresh flag is
 * cleared each time a request is started, so onResume reloads only if other code sets it back to
 * true. A swipe-to-refresh gesture reloads the list after a 2-second delay.
 */
package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavex.nxz2017.adapter.NeighborhoodAdapter;
import com.valvavex.nxz2017.model.Neighborhood;
import com.valvavex.nxz2017.view.CircleImageView;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

public class NeighborhoodActivity extends BaseActivity implements View.OnClickListener {

    private ListView lvNbh;
    private NeighborhoodAdapter adapter;
    private Neighborhood neighborhood;
    private ImageView ivMeImage;
    private ImageView ivBack;
    private TextView tvAdd;
    private RelativeLayout relNeighbor;
    private CircleImageView ivHeadImage;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Static, so any class can ask for a reload on the next onResume by setting this to true.
     */
    public static boolean isRefresh = true;
    private SwipeRefreshLayout refreshNeoghbor;
    private String COMMUNITYID;
    private String userId;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighborhood);
        // initView must run first: initEvent needs the back and add views, and initData needs the
        // IDs read there.
        initView();
        initEvent();
        initData();
    }


    private void initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.listview_head_item, null);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAdd = (TextView) findViewById(R.id.add_neighborhood);
        lvNbh = (ListView) findViewById(R.id.lv_nbh);
        ivMeImage = (ImageView) view.findViewById(R.id.iv_me_image);
        ivHeadImage = (CircleImageView) view.findViewById(R.id.civ_userHead);
        imgUrl = PrefrenceUtils.getStringUser("photo", NeighborhoodActivity.this);
        // A stored value of "0" means there is no photo, so the header keeps its layout image; if
        // loading fails, Glide shows R.drawable.head instead.
        if (!imgUrl.equals("0")) {
            Glide.with(this).load("http://203.0.113.10:8080/images/" + imgUrl).error(R.drawable.head).into(ivHeadImage);
        }
        relNeighbor = (RelativeLayout) findViewById(R.id.rel_neighbor);
        relNeighbor.setVisibility(View.GONE);
        lvNbh.addHeaderView(view);
        COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        userId = PrefrenceUtils.getStringUser("userId", this);
    }

    private void initData() {
        String url = "http://203.0.113.10:8080/appcf/getUfrienddatas.do?USERID=" + userId + "&COMMUNITYID=" + COMMUNITYID;
        okHttpUtil.getJson(url, userId, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String body) {
                neighborhood = DataPaser.json2Bean(body, Neighborhood.class);
                // Only response code "101" fills the list; any other code leaves the current list
                // as it is. Each successful load builds a new adapter that replaces the old one.
                if ("101".equals(neighborhood.getCode())) {
                    adapter = new NeighborhoodAdapter(NeighborhoodActivity.this, neighborhood.getData());
                    lvNbh.setAdapter(adapter);
                }

            }
        });
        // This runs as soon as the request is started, not when the response arrives.
        isRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate, initData has already set the flag to false, so the
        // list is not loaded a second time.
        if (isRefresh) {
            initData();
        }

    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        refreshNeoghbor = (SwipeRefreshLayout) findViewById(R.id.refresh_neoghbor);

        refreshNeoghbor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms this starts a new request and hides the spinner at once, without
                // waiting for the response.
                refreshNeoghbor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //滑动逻辑
                        initData();
                        refreshNeoghbor.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        relNeighbor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_neighborhood:
                startActivity(new Intent(this, AddNeighborhoodActivity.class));
                break;
        }
    }
}
