package com.valvavex.nxz2017;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.model.FaceVo;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加人脸: a photo taken with the camera and the person's name, uploaded for the current house;
 * the face list reloads when this screen closes.
 */
public class AddFaceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivFace;
    private EditText etName;
    private File camera;
    private File photo;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_face);
        ivFace = (ImageView) findViewById(R.id.iv_face);
        etName = (EditText) findViewById(R.id.et_name);
        ivFace.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_face:
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    takePhoto();
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void takePhoto() {
        camera = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camera));
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtil.showMessage(this, getString(R.string.permission_error));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && camera != null && camera.exists()) {
            photo = camera;
            ivFace.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
        }
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        if (photo == null) {
            ToastUtil.showMessage(this, "请先拍摄人脸照片");
            return;
        }
        if (name.isEmpty()) {
            ToastUtil.showMessage(this, "请输入姓名");
            return;
        }
        String unit = PrefrenceUtils.getStringUser_("UNITID", this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("COMMUNITYID", PrefrenceUtils.getStringUser_("COMMUNITYID", this));
        params.put("BLOCKID", PrefrenceUtils.getStringUser_("BLOCKID", this));
        params.put("CELLID", PrefrenceUtils.getStringUser_("CELLID", this));
        params.put("UNITID", unit);
        params.put("NAME", name);
        okHttpUtil.postMapByImage("http://203.0.113.10:8080/appcity/addFaceFile.do", params, unit, photo,
                new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String result) {
                        FaceVo faceVo = DataPaser.json2Bean(result, FaceVo.class);
                        if (faceVo == null) {
                            return;
                        }
                        ToastUtil.showMessage1(getApplicationContext(), faceVo.getMsg(), ToastUtil.LENGTH_LONG);
                        if ("101".equals(faceVo.getCode())) {
                            FaceListActivity.isRefresh = true;
                            finish();
                        }
                    }
                });
    }
}
