/*
 * Shows a user's personal space page from the data that started it. initView finds the views
 * first, because initData writes into them: it loads the avatar named by the "photo" extra with
 * Glide and puts the "USERNAME" extra into the title.
 */
package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavex.nxz2017.view.CircleImageView;

public class SpaceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private CircleImageView civHead;
    private TextView tvTitle;
    private String headImgUrl;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        civHead = (CircleImageView) findViewById(R.id.civ_space_head);
        ivBack.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        headImgUrl = intent.getStringExtra("photo");
        userName = intent.getStringExtra("USERNAME");
        // The photo value is a file name appended to the server's image path; the head drawable is
        // shown if the load fails.
        Glide.with(this)
                .load("http://203.0.113.10:8080/images/" + headImgUrl)
                .error(R.drawable.head)
                .into(civHead);
        // With no USERNAME extra the string concatenation gives "null的空间".
        tvTitle.setText(userName + "的空间");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:

        }
    }
}
