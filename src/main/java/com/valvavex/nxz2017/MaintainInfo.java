/*
 * Shows one repair request passed in the intent extras and lets the user rate it. initView fills
 * the text fields and picks the visible score panel from the request state. It also turns the
 * comma-separated IMAGES field into full URLs for a grid, and a tap opens ImagePagerActivity at
 * that image. The save button sends the rating bar's progress with the request's RID; a "101"
 * reply shows the message and closes the screen, other replies only show the message.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavex.nxz2017.adapter.Image_Adapter2;
import com.valvavex.nxz2017.view.MyGridView;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.MaintainListment;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;

public class MaintainInfo extends BaseActivity implements OnClickListener{
	private MaintainListment maintainListment;
	private MyGridView gridViewMaintain;
	private ArrayList<String> ImageList = new ArrayList<>();
	private TextView tvTitle,tvDate,tvContent;
	private RatingBar ratingBar,ratingBarHas;
	private TextView tvCommit;
	private BaseModel model;
	private LinearLayout scoreLayoout,hasScoreLayout;

	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairs_info);
		initView();
	}

	private void initView() {
		// Requires the launching intent to carry the serialized request under "maintainListment".
		Bundle mBundle = getIntent().getExtras();
		maintainListment = (MaintainListment) mBundle.getSerializable("maintainListment");

		gridViewMaintain = (MyGridView) findViewById(R.id.gridView_maintain);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvContent = (TextView) findViewById(R.id.tv_content);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		ratingBarHas = (RatingBar) findViewById(R.id.ratingbar_has);
		tvCommit = (TextView) findViewById(R.id.tv_save);
		scoreLayoout = (LinearLayout) findViewById(R.id.layout_score);
		hasScoreLayout = (LinearLayout) findViewById(R.id.layout_has_score);

		tvTitle.setText(maintainListment.getTROUBLETITLE());
		tvDate.setText(maintainListment.getCREDATE());
		tvContent.setText(maintainListment.getREMARK());
		tvCommit.setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		String mark = maintainListment.getMARK();
		// N and S hide both score panels, W shows the rating input, and D shows the stored mark
		// read-only when one exists; other states keep the layout's default visibility.
		switch (maintainListment.getSTATE()){
			case "N":
			case "S":
				scoreLayoout.setVisibility(View.GONE);
				hasScoreLayout.setVisibility(View.GONE);
				break;
			case "W":
				scoreLayoout.setVisibility(View.VISIBLE);
				break;
			case "D":
				if (!TextUtils.isEmpty(mark)){
					hasScoreLayout.setVisibility(View.VISIBLE);
					// The stored mark is set as progress, the same unit that onClick submits from
					// ratingBar.getProgress().
					ratingBarHas.setProgress(Integer.parseInt(mark));
				}
				break;
		}
		// Splitting an empty string yields one empty element, which the splices[0] check rejects;
		// "a.jpg,b.jpg" yields two URLs under the images path.
		String[] splices = maintainListment.getIMAGES().split(",");
		if (splices.length>0 && !splices[0].equals("")){
			for (int i=0;i<splices.length;i++){
				ImageList.add("http://203.0.113.10:8080/images/"+splices[i]);
			}
		}

		// ImageList is created with the field and only appended to, so the size check is what
		// decides whether the grid shows.
		if (ImageList==null || ImageList.size()==0){
			gridViewMaintain.setVisibility(View.GONE);
		}else {
			gridViewMaintain.setVisibility(View.VISIBLE);
			Image_Adapter2 adapter = new Image_Adapter2(ImageList, this,this);
			gridViewMaintain.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		gridViewMaintain.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the full URL list and the tapped index so the pager opens on that image.
				ImagePagerActivity.startImagePagerActivity(MaintainInfo.this, ImageList, position,
						new ImagePagerActivity.ImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.tv_save:
				String userid = PrefrenceUtils.getStringUser("userId", MaintainInfo.this);
				String unitID = PrefrenceUtils.getStringUser("UNITID", MaintainInfo.this);
				// MARK is the rating bar's current progress, and RID names the request being
				// rated.
				String url = "http://203.0.113.10:8080/appcity/editMyTrouble.do" + "?USERID=" + userid + "&UNITID=" + unitID + "&MARK=" + ratingBar.getProgress() + "&RID=" + maintainListment.getRID();

				okHttpUtil.getJson(url, userid + "", new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						model = DataPaser.json2Bean(json, BaseModel.class);

						if (null != model) {
							if (model.getCode().equals("101")) {
								Toast.makeText(MaintainInfo.this, model.getMsg(), Toast.LENGTH_SHORT).show();
								// The screen closes only after the server confirms with "101".
								finish();

							} else {
								Toast.makeText(MaintainInfo.this, model.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				break;
		}
	}
}
