/*
 * Screen for writing a neighborhood post, made of text of up to 200 characters and up to nine
 * images. The images show in a grid whose last cell is an add button while fewer than nine are
 * chosen. Images come from the camera or a multi-image picker, and their results arrive in
 * onActivityResult, which updates the shared path list behind the adapter. Tapping an existing
 * image offers a full-size view or deletion. Camera and album use is gated by a permission check
 * that, when the permission is missing, requests it and ends the tap. Publishing needs non-empty
 * text, shows a loading dialog and posts the form from a background thread, once per image.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvavex.cropimage.ImageConfig;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AddNeighborhoodActivity extends BaseActivity implements View.OnClickListener{


    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private ImageView ivBack;
    private TextView tvAdd;
    private TextView number;
    private EditText etContent;
    private GridView gridview;
    private ImageAdapter adapter;
    /**
     * Local image paths chosen so far. The adapter holds this same list, so every change must be
     * followed by notifyDataSetChanged. The picker caps a selection at nine, and the add cell only
     * appears below nine.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Request code for runtime permission requests, and the only code onRequestPermissionsResult
     * reacts to.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Activity result code for the multi-image picker; the camera uses REQUEST_CODE_CAMERA below.
     */
    private static final int REQUEST_CODE_LOCAL = 1;
    private static final int REQUEST_CODE_CAMERA = 0;
    /**
     * Target file of the pending camera capture; onActivityResult adds it only if the camera
     * actually wrote it.
     */
    private File cameraFile;
    private ProgressDialog dialog;
    private ImageConfig imageConfig;
    private int temp = 0;
    private List<String> nameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_neighborhood);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//初始隐藏软键盘，避免弹出;
        initView();
        initEvent();
    }

    private void initView(){
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAdd = (TextView) findViewById(R.id.add_neighborhood);
        number = (TextView) findViewById(R.id.number_tx);
        etContent = (EditText) findViewById(R.id.et_content);
        gridview = (GridView) findViewById(R.id.gridview);
        adapter = new ImageAdapter(this,path);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the trailing add cell, which exists only
                // while fewer than nine images are chosen. For example, with 3 images, position 3
                // opens the photo dialog and positions 0 to 2 open the image actions.
                if(path.size() < 9 && position == path.size()){
                    showPhotoDialog();
                }else{
                    checkDialog(position);
                }

            }
        });
    }

    private void initEvent(){
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        etContent.addTextChangedListener(mTextWatcher);  //设置监听
    }


    /**
     * Grid adapter over the activity's path list. It adds one extra add-button cell at the end
     * while the list holds fewer than nine paths.
     */
    class ImageAdapter extends BaseAdapter{
        private Context context;
        private List<String> list;
        private LayoutInflater inflater;
        public ImageAdapter(Context context,List<String> list){
            this.context = context;
            this.list = list;
            inflater= LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            int size = list.size();
            // For example, 4 images give 5 cells, and 9 images give 9 cells with no add cell.
            return size < 9 ? size + 1 : size;
        }

        @Override
        public String getItem(int i) {
            // Valid only for positions below the list size; getView never calls it for the add
            // cell.
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View image = inflater.inflate(R.layout.item_gridview_image, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView)image.findViewById(R.id.sdv_image);
            // Same add-cell test as the click listener, so the placeholder appears exactly where a
            // click opens the photo dialog.
            if (position == list.size() && list.size() < 9) {
                simpleDraweeView.getHierarchy().setPlaceholderImage(R.drawable.icon_tag_add);
            }else{
                String str = getItem(position);
                // Glide loads the local path with full disk caching and falls back to a default
                // image if loading fails.
                Glide.with(AddNeighborhoodActivity.this).load(str).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(simpleDraweeView);
            }
            return image;
        }
    }

    /**
     * 显示照片弹窗
     */
    private void showPhotoDialog() {

        // The two-option dialog offers a photo capture in the first option and the album picker in
        // the second.
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_social_main);
        TextView takePic = (TextView) window.findViewById(R.id.tv_content1);
        takePic.setText(R.string.attach_take_pic);
        takePic.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {
                // Without camera permission the tap only starts the request; after granting, the
                // user must tap again.
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    return;
                }
                if (Util.isSdcardExist()) {
                    // A timestamped name in the app's external cache dir keeps each capture
                    // distinct. The camera app writes the photo there through EXTRA_OUTPUT. The
                    // dialog is closed only when the camera is launched and stays open when no SD
                    // card is present.
                    cameraFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
                    dlg.cancel();
                } else {
                    Toast.makeText(AddNeighborhoodActivity.this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView album = (TextView)window.findViewById(R.id.tv_content2);
        album.setText(R.string.image_manager);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The album picker is gated on storage write permission.
                if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                // The current paths are passed as the preselected set, so the picker returns the
                // full new selection, which onActivityResult uses in place of the old list.
                MultiImageSelector.create(AddNeighborhoodActivity.this)
                        .showCamera(true) // show camera or not
                        .count(9) // max select image size
                        .multi() // multi mode
                        .origin(path) // original select data set
                        .start(AddNeighborhoodActivity.this, REQUEST_CODE_LOCAL);

                dlg.cancel();
            }
        });

    }

    /**
     * 检查权限
     *
     */
    private boolean checkPermission(String permission) {
        // On denial this shows a toast, asks for the permission under REQUEST_CODE and returns
        // false so the caller stops this tap.
        if (getPackageManager().checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Toast.makeText(this, R.string.no_permission_camera, Toast.LENGTH_SHORT).show();
            requestPermissions(new String[]{permission}, REQUEST_CODE);
            return false;
        }
    }

    /**
     * @param requestCode 权限对应码
     * @param permissions 许可权限
     * @param grantResults 授权结果
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only denials of camera or storage are reported; a grant needs no action because the
        // original tap is not retried.
        if (requestCode == REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                //比对是否通过
                if ((permissions[i].equals(Manifest.permission.CAMERA) ||
                        permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                        grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,R.string.permission_error,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    //检查弹框
    private void checkDialog(final int position){
        // Action dialog for the image at position, offering either the full-size viewer opened at
        // that page or deletion.
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_social_main);
        TextView bigimg = (TextView) window.findViewById(R.id.tv_content1);
        bigimg.setText("看大图");
        bigimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddNeighborhoodActivity.this, BigImageActivity.class);
                // The viewer gets an array of all local paths, the tapped position as its starting
                // page, and a flag marking the entries as local files rather than network URLs.
                intent.putExtra("images", path.toArray(new String[path.size()]));
                intent.putExtra("page", position);
                intent.putExtra("isNetUrl", false);
                startActivity(intent);
                dlg.cancel();
            }
        });

        TextView detail = (TextView)window.findViewById(R.id.tv_content2);
        detail.setText(R.string.delete);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Removing an image shifts later images down one position. The notify redraws the
                // grid and brings back the add cell once the count drops below nine.
                path.remove(position);
                adapter.notifyDataSetChanged();
                dlg.cancel();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_neighborhood:
                // The text is trimmed only for the emptiness check; addNeighborhood reads it again
                // untrimmed for posting.
                String content = etContent.getText().toString().trim();
                if(content.equals("")){
                    Toast.makeText(AddNeighborhoodActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                addNeighborhood();
                break;
            default:
                break;
        }
    }

    //发布邻里说
    private void addNeighborhood(){
        // The loading dialog is dismissed in the success callback.
        Util.showLoadDialog(this,"请求中,请稍候...");
        // The form is built and posted off the main thread. User and community ids come from the
        // stored user preferences.
        new Thread(){
            @Override
            public void run() {
                String content = etContent.getText().toString();
                String commUnityId = PrefrenceUtils.getStringUser("COMMUNITYID",AddNeighborhoodActivity.this);
                String userId = PrefrenceUtils.getStringUser("userId",getApplicationContext());
                Map<String,String> map = new HashMap<String,String>();
                map.put("USERID",userId);  //发布者ID
                map.put("COMMUNITYID",commUnityId);  //小区ID
                map.put("TYPE","1");
                map.put("OPERAUTH","0");
                map.put("CONTENTINFO",content);
                // One request per image, each carrying the same full form map. With no images, one
                // request without a file is sent.
                for(int i=0;i<Math.max(1,path.size());i++){
                    // The empty check guards path.get: with no images, the single pass sends a
                    // null file instead of indexing an empty list. For example, 3 images give 3
                    // posts with files 0, 1 and 2.
                    okHttpUtil.postMapByImage("http://203.0.113.10:8080/appcf/addUfrienddatas.do",map,userId+"",path.isEmpty()?null:new File(path.get(i)), new OkHttpUtil.HttpCallBack(){

                        @Override
                        public void onSusscess(String json) {
                            Util.dismissLoadDialog();
                            BaseModel result = DataPaser.json2Bean(json,BaseModel.class);
                            if(result != null){
                                // The code "101" counts as success: it flags the neighborhood list
                                // to refresh, closes this screen and shows the server message.
                                // Other codes only show the message, and a reply that fails to
                                // parse shows nothing.
                                if("101".equals(result.getCode())){
                                    NeighborhoodActivity.isRefresh = true;
                                    finish();
                                    DisplayToast(result.getMsg());
                                }else{
                                    DisplayToast(result.getMsg());
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures or selections are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {  //拍照
                // Only adds the capture if the camera actually produced the file.
                if (cameraFile != null && cameraFile.exists()) {
                    path.add(cameraFile.getAbsolutePath());
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {  //本地
                if (data != null) {
                    ArrayList<String> selectImages = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (selectImages != null) {
                        // The picker was seeded with the current paths, so its result is the full
                        // new selection and replaces the list rather than being appended to it.
                        path.clear();
                        path.addAll(selectImages);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }


    //对文字的输入统计
    TextWatcher mTextWatcher = new TextWatcher() {
        // Keeps the counter view in step with the text and trims input beyond 200 characters.
        private int editStart;
        private int editEnd;
        private CharSequence temp;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Holds the text reference whose length afterTextChanged checks against the limit.
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows start + count, the offset where the inserted text ends. When typing at the end
            // this equals the length; for example, appending one character to 10 shows 11.
            int number = start + count;
            String tempNum = String.valueOf(number);
            AddNeighborhoodActivity.this.number.setText(tempNum);
        }

        public void afterTextChanged(Editable s) {
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();
            // Over 200 characters, the text from one before the selection start up to the
            // selection end is cut and the cursor put back. For example, at 201 characters with
            // the cursor at the end, character 201 is deleted. setText then re-enters this
            // watcher, but at 200 characters the branch is skipped.
            if (temp.length() > 200) {
                DisplayToast("你输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                etContent.setText(s);
                etContent.setSelection(tempSelection);
            }
        }
    };
}
