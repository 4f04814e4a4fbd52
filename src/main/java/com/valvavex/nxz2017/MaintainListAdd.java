/*
 * Collects a trouble report with a title, a body of up to 200 characters and up to five attached
 * images, then posts it to the server. Camera captures and picker selections both go into the
 * shared `path` list. The grid adapter holds that same list, so the grid shows every image plus
 * one "add" tile while fewer than five are held. Tapping the add tile opens a source dialog, and
 * tapping an image opens a view or delete dialog. Submitting requires a non-empty title and body,
 * then sends one multipart request per image, or one with no file, on a background thread;
 * response code "101" finishes the screen and raises the list's refresh flag.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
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

public class MaintainListAdd extends BaseActivity implements View.OnClickListener{
	private EditText et_title,et_content;
	private TextView number_tx;
	private EditText etPhone, etUserName;
	/**
	 * Holds this activity so that toasts and preference reads inside anonymous listeners and the
	 * upload thread have a Context.
	 */
	private MaintainListAdd mContext;
	/**
	 * 拍照获取图片
	 */
	private static final int REQUEST_CODE_CAMERA = 0;
	/**
	 * 从相册选择图片
	 */
	private static final int REQUEST_CODE_LOCAL = 1;
	/**
	 * Used only for runtime permission requests and kept apart from the activity-result codes 0
	 * and 1, so the two callbacks never mix them up.
	 */
	private static final int REQUEST_CODE = 100;

	private GridView gridview;
	private File cameraFile;
	private ImageAdapter adapter;
	/**
	 * Absolute file paths of the attached images. The adapter, the viewer, deletion and the upload
	 * all read this same list object. The add tile appears only below five entries and the picker
	 * allows at most five, so it never holds more than five.
	 */
	private ArrayList<String> path = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintain_add_layout);
		// Keeps the keyboard hidden when the screen opens, so the image grid and fields are
		// visible first.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mContext=MaintainListAdd.this;
		initView();
	}
	private void initView() {
		et_title=(EditText)findViewById(R.id.et_title);
		et_content=(EditText)findViewById(R.id.et_content);
		etUserName = (EditText)findViewById(R.id.et_username);
		findViewById(R.id.lv_sumbut).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		number_tx=(TextView)findViewById(R.id.number_tx);
		et_content.addTextChangedListener(mTextWatcher);
		etPhone = (EditText)findViewById(R.id.et_phone);
		// Pre-fills the contact phone and name from stored user preferences so the user can edit
		// them rather than type them.
		etPhone.setText(PrefrenceUtils.getStringUser_("MOBILE",MaintainListAdd.this));
		etUserName.setText(PrefrenceUtils.getStringUser("REALNAME",MaintainListAdd.this));

		gridview = (GridView) findViewById(R.id.gridview);
		adapter = new ImageAdapter(this, path);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The add tile sits at index path.size() and exists only while fewer than five
				// images are held. With 3 images, positions 0–2 are images and position 3 opens
				// the source dialog. With 5 images, every position is an image and goes to
				// checkDialog.
				if (path.size() < 5 && position == path.size()) {
					showPhotoDialog();
				} else {
					// 查看大图/删除
					checkDialog(position);
				}
			}
		});
	}

	private void showPhotoDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_social_main);
		TextView tv_content1 = (TextView) window.findViewById(R.id.tv_content1);
		tv_content1.setText(R.string.attach_take_pic);
		tv_content1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View view) {
				// If the permission is missing, checkPermission starts the request and returns
				// false. The dialog stays open, so the user taps again once the permission is
				// granted.
				if(!checkPermission(Manifest.permission.CAMERA)){
					return ;
				}
				if (!Util.isSdcardExist()) {
					Toast.makeText(MaintainListAdd.this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
					return;
				}
				// A timestamp name gives each capture a new file. The field keeps the file so
				// onActivityResult can confirm the camera actually wrote it.
				cameraFile = new File(getExternalCacheDir(), System.currentTimeMillis()+ ".jpg");
				startActivityForResult(
						new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
								MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
				dlg.cancel();
			}
		});
		TextView tv_content2 = (TextView) window.findViewById(R.id.tv_content2);
		tv_content2.setText(R.string.image_manager);
		tv_content2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					return ;
				}
				// origin(path) preselects the current images, and onActivityResult replaces the
				// whole list with the picker's result, so count(5) caps the total at five.
				MultiImageSelector.create(MaintainListAdd.this).showCamera(true).count(5).multi().origin(path)
						.start(MaintainListAdd.this, REQUEST_CODE_LOCAL);
				dlg.cancel();
			}
		});
	}
	/**
	 * 检查是否有权限，如没有就请求该权限
	 * @return 如果此时有对应权限则返回true，否则发出请求并返回false
	 */
	private boolean checkPermission(String permission){
		// Checks the permission through the package manager. When a request is made, the answer
		// arrives later in onRequestPermissionsResult, not here.
		String[] permissions = new String[]{permission};
		boolean granted = getPackageManager().checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		if(!granted){
			requestPermissions(permissions, REQUEST_CODE);
		}
		return granted;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
										   @NonNull int[] grantResults) {
		//权限请求回调
		if(requestCode == REQUEST_CODE){
			// A denial only produces a toast. The action the user tried is not retried, even when
			// the permission is granted.
			for (int i = 0; i < permissions.length; i++) {
				if(permissions[i].equals(Manifest.permission.CAMERA) || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
						//权限被拒绝，提醒用户
						Toast.makeText(mContext, R.string.permission_error, Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
	}

	/**
	 * 查看大图/删除
	 */
	private void checkDialog(final int position) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_social_main);
		TextView tv_content1 = (TextView) window.findViewById(R.id.tv_content1);
		tv_content1.setText("看大图");
		tv_content1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(MaintainListAdd.this, BigImageActivity.class);
				// The viewer gets every attached path and opens at the tapped position. isNetUrl
				// is false because these are local file paths.
				intent.putExtra("images", path.toArray(new String[path.size()]));
				intent.putExtra("page", position);
				intent.putExtra("isNetUrl", false);
				startActivity(intent);
				dlg.cancel();
			}
		});
		TextView tv_content2 = (TextView) window.findViewById(R.id.tv_content2);
		tv_content2.setText(R.string.delete);
		tv_content2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the entry from the list the adapter shares, so notifying redraws the
				// grid. Dropping below five brings the add tile back.
				path.remove(position);
				adapter.notifyDataSetChanged();
				dlg.cancel();
			}
		});
	}

	/**
	 * 计算已经输入的字数
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows start + count, the end of the just-changed range. For one character typed at
			// the end of 10 characters, start = 10 and count = 1, so 11 is shown.
			number_tx.setText(String.valueOf(start + count));
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		public void afterTextChanged(Editable s) {
			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();
			// Once the text passes 200 characters, removes the range from one before the cursor to
			// the selection end, writes the text back and moves the cursor.
			if (temp.length() > 200) {
				DisplayToast("你输入的字数已经超过了限制！");
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_content.setText(s);
				et_content.setSelection(tempSelection);
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. The camera branch checks the file itself,
		// because a capture with EXTRA_OUTPUT writes to that file instead of returning data.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAMERA) {
				if (cameraFile != null && cameraFile.exists()){
					path.add(cameraFile.getAbsolutePath());
					adapter.notifyDataSetChanged();
				}
					
			} else if (requestCode == REQUEST_CODE_LOCAL) {
				if (data != null) {
					ArrayList<String> photos = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
					if (photos != null) {
						// The picker returns the full selection, including the preselected paths,
						// so the list is replaced rather than appended to.
						path.clear();
						path.addAll(photos);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	/**
	 * Wraps the activity's own path list, so any change to it shows up after notifyDataSetChanged.
	 */
	class ImageAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<String> list;

		public ImageAdapter(Context context, List<String> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			int count = list.size();
			// Adds one cell for the add tile below five images: 3 images give 4 cells, and 5
			// images give 5 cells.
			return count < 5 ? count + 1 : count;
		}

		@Override
		public String getItem(int position) {
			// Valid only for image positions. The add tile's index is past the end of the list, so
			// getView checks for that tile before calling this.
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.item_gridview_image, null);
			SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
			// The add tile shows the add icon as a placeholder. Every other cell loads its local
			// path through Glide and falls back to the default image on error.
			if (position == list.size() && list.size()<5) {
				draweeView.getHierarchy().setPlaceholderImage(R.drawable.icon_tag_add);
			} else {
				String url = getItem(position);
				Glide.with(MaintainListAdd.this)
						.load(url)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.default_image)
						.into(draweeView);
			}
			return view;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_sumbut:
			// Trimming makes whitespace-only input count as empty, so it is rejected with the
			// "incomplete information" toast.
			String title = et_title.getText().toString().trim();
			String content = et_content.getText().toString().trim();
			if (title.equals("") || content.equals("")) {
				Toast.makeText(mContext, "请输入完整信息", Toast.LENGTH_SHORT).show();
				return;
			}
			sendProt(title, content);
			break;

		case R.id.regis_back:
			finish();
			break;
		default:
			break;
		}
		
	}	
	
	@SuppressLint("NewApi") private void sendProt(final String title,final String content) {
		// Each upload callback dismisses this dialog when the server responds.
		Util.showLoadDialog(this, "请求中,请稍候...");
		new Thread() {
			@Override
			public void run() {
				
				OkHttpUtil okHttpUtil = new OkHttpUtil();
				Map<String, String> map = new HashMap<>();
				// The user id goes into the form fields and is also passed separately to
				// postMapByImage.
				String userId = PrefrenceUtils.getStringUser("userId", mContext);
				map.put("TROUBLETITLE", title);
				map.put("REMARK", content);
				map.put("UNITID", PrefrenceUtils.getStringUser("UNITID", mContext));//单元房
				map.put("BLOCKID",PrefrenceUtils.getStringUser("BLOCKID", mContext));//栋
				map.put("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", mContext));//小区id
				map.put("USERID", userId);
				// Math.max guarantees at least one request. With no images, one request carries a
				// null file. With 3 images, three requests each carry the same fields and one
				// file, and every successful callback can finish the activity.
				for(int i = 0;i<Math.max(path.size(), 1);i++) {
					okHttpUtil.postMapByImage("http://203.0.113.10:8080/appcity/addTrouble.do", map, userId,
							path.isEmpty() ? null : new File(path.get(i)), new OkHttpUtil.HttpCallBack() {
								@Override
								public void onSusscess(String results) {
									Util.dismissLoadDialog();
									BaseModel mode=DataPaser.json2Bean(results, BaseModel.class);
									if (mode != null) {
										// "101" is the success code. On success the screen closes,
										// MaintainList's static isRefresh flag is raised, and the
										// server's message is shown either way.
										if ("101".equals(mode.getCode())) {
											finish();
											MaintainList.isRefresh = true;
											DisplayToast(mode.getMsg());
										} else {
											DisplayToast(mode.getMsg());
										}
									}
								}
							});
				}
			}
		}.start();
	}
	
}
