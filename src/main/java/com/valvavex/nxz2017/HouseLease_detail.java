/*
 * Shows one lease listing passed in through the launching intent: it fills the text views, builds
 * an image carousel from the listing's image names, and lets the user confirm and then dial the
 * contact number. onCreate must call initView before initData, because initData writes into the
 * views that initView looks up. The image URLs that initData builds are kept in the images list
 * and reused by OnBannerClick to open a full-screen pager at the tapped picture. The contact name
 * and phone fall back to the signed-in user's stored values when the listing leaves them empty.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.vo.HouseLease;
import com.valvavex.util.GlideImageLoader;
import com.valvavex.util.PrefrenceUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HouseLease_detail extends BaseActivity implements View.OnClickListener, OnBannerListener {

    private ImageView ivBack;
    private Banner banner;
    /**
     * Filled once in initData. Banner click positions index into this list in the same order.
     */
    private List<String> images = new ArrayList<>();
    private HouseLease msg;
    private TextView tvContent;
    private TextView tvData;
    private TextView tvModel;
    private TextView tvArea;
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvPhone;
    private Button btnCallPhone;
    private TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_lease_detail);

        // The listing arrives as a Serializable extra under the key "msg", and every later read of
        // msg assumes it is present.
        msg = (HouseLease) getIntent().getSerializableExtra("msg");
        initView();
        initData();
    }

    private void initData() {
        // These stored user values are used only when the listing's own name or number is empty.
        String nickName = PrefrenceUtils.getStringUser("REALNAME", this);
        String myNumber = PrefrenceUtils.getStringUser("MOBILE", this);

        // Both null and the empty string count as missing. For example, an empty REALNAME shows
        // the stored name followed by a colon.
        if (msg.getREALNAME() != null && !msg.getREALNAME().equals("")) {
            tvName.setText(msg.getREALNAME() + ":");
        } else {
            tvName.setText(nickName + ":");
        }
        if (msg.getMOBILE() != null && !msg.getMOBILE().equals("")) {
            tvPhone.setText(msg.getMOBILE() );
        } else {
            tvPhone.setText(myNumber );
        }
        tvContent.setText(msg.getCONTENT());
        tvData.setText(msg.getCREDATE());
        tvModel.setText(msg.getROOM());
        tvArea.setText(msg.getUNITAREA() + "㎡");
        // A price of exactly 0 shows a fixed label instead of an amount. For example, 1500 shows
        // as "1500元".
        if (msg.getPRICE() != 0) {
            tvPrice.setText(msg.getPRICE() + "元");
        } else
            tvPrice.setText("面议");
        // The three address parts are joined with no separator between them.
        tvAddress.setText(msg.getCOMMUNITYNAME() + msg.getBLOCKNAME() + msg.getUNITNO());
        // An empty IMAGES string hides the banner. Otherwise the string is split on commas and
        // each name is appended to a fixed server prefix. For example, "a.jpg,b.jpg" yields two
        // URLs in that order.
        if (msg.getIMAGES().equals("")) {
            banner.setVisibility(View.GONE);
        } else {
            String[] image = msg.getIMAGES().split(",");
            for (int i = 0; i < image.length; i++) {
                images.add("http://203.0.113.10:8080/images/" + image[i]);
            }
            // The banner autoplays every 3000 ms, and taps are routed to this activity's
            // OnBannerClick.
            banner.setImageLoader(new GlideImageLoader())
                    .setDelayTime(3000)
                    .setOnBannerListener(this)
                    .setImages(images)
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setBannerAnimation(Transformer.Default)
                    .start();
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.regis_back);
        ivBack.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvData = (TextView) findViewById(R.id.tv_data);
        tvModel = (TextView) findViewById(R.id.tv_model);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnCallPhone = (Button) findViewById(R.id.btn_call_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        btnCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        // The number is read back from tvPhone, so the dialog and the call both use whatever
        // initData displayed, including the fallback number.
        builder.setMessage("确认拨打: " + tvPhone.getText().toString());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // ACTION_CALL dials directly and needs the CALL_PHONE runtime permission. Without
                // it, this requests the permission with code 1 and returns, so this tap places no
                // call.
                if (ContextCompat.checkSelfPermission(HouseLease_detail.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HouseLease_detail.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvPhone.getText().toString()));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is routed here, because the call button has its own listener.
        switch (view.getId()) {
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner position is passed straight through as the starting index into images.
        ImagePagerActivity.startImagePagerActivity(this,images,position,
                new ImagePagerActivity.ImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
