/*
 * Shows the face records saved for the user's community, block, cell and unit, deletes one after a
 * long press and confirmation, and opens AddFaceActivity to add more. initData reads the four
 * location ids from preferences, requests the list and keeps the parsed RsFaceList in a field. The
 * long-press handler uses that field to find the chosen record and removes it locally once the
 * server confirms the delete. The list loads on create, on resume while isRefresh is true, and two
 * seconds after a swipe refresh.
 */
package com.valvavex.nxz2017;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvavex.nxz2017.adapter.FaceAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsFaceList;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

public class FaceListActivity extends BaseActivity implements View.OnClickListener{

    private ListView lvFace;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private RsFaceList rsFaceList;

    /**
     * Checked in onResume and cleared by initData as soon as its request is sent; being public and
     * static, it can be set from other classes to force a reload the next time this screen
     * resumes.
     */
    public static boolean isRefresh=true;

    /**
     * Set to "F" after a load or delete leaves records in the list and to "T" when the list is
     * empty; it keeps its initial "T" until a "101" reply arrives.
     */
    public static String isShow="T";

    /**
     * Index of the row last long-pressed; the delete callback removes this index from the loaded
     * list.
     */
    private int pos=0;
    private SwipeRefreshLayout main_srl_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list);
        initData();
        initView();
    }

    /**
     * On first launch onCreate has already run initData, which set isRefresh to false, so this
     * first onResume sends no second request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isRefresh){
            initData();
        }
    }

    private void initView() {
        lvFace = (ListView) findViewById(R.id.lv_face);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.add_face).setOnClickListener(this);
        main_srl_view= (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner shows for 2000 ms and is hidden before the reload is sent, so it
                // does not follow the request itself; the isDestroyed check keeps the delayed task
                // off the views of a finished activity.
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
                R.color.black,R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

        lvFace.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Kept in a field because the confirm callback runs later; if another row is
                // long-pressed before the server answers, the later index is the one removed.
                pos=i;
                final RsFaceList.FaceList faceList=rsFaceList.getData().get(i);

                AlertDialog.Builder builder = new AlertDialog.Builder(FaceListActivity.this);  //先得到构造器
                builder.setMessage("确认删除\""+faceList.getNAME()+"的人脸\"?"); //设置内容

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {//设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String commity = PrefrenceUtils.getStringUser_("COMMUNITYID", FaceListActivity.this);
                        String Block = PrefrenceUtils.getStringUser_("BLOCKID", FaceListActivity.this);
                        String Cell = PrefrenceUtils.getStringUser_("CELLID", FaceListActivity.this);
                        String unit = PrefrenceUtils.getStringUser_("UNITID", FaceListActivity.this);

                        // The record is named by its IMAGE value together with the same four
                        // location ids used to load the list.
                        String URL = "http://203.0.113.10:8080/appcity/delFaceFile.do?" +
                                "COMMUNITYID=" + commity +
                                "&BLOCKID=" + Block +
                                "&CELLID=" + Cell +
                                "&UNITID=" + unit +
                                "&IMAGE=" + faceList.getIMAGE();
                        okHttpUtil.getJson(URL,""+commity, new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String result) {
                                BaseModel baseModel = DataPaser.json2Bean(result,
                                        BaseModel.class);
                                if (baseModel != null) {
                                    // Only a "101" code removes the row and builds a fresh adapter
                                    // over the shortened list; other codes show the server's
                                    // message, and an unparsable reply changes nothing.
                                    if (baseModel.getCode().equals("101")) {
                                        rsFaceList.getData().remove(pos);
                                        lvFace.setAdapter(new FaceAdapter(FaceListActivity.this, rsFaceList.getData()));
                                        if (rsFaceList.getData().size()>0){
                                            isShow = "F";
                                        }else{
                                            isShow = "T";
                                        }
                                        ToastUtil.showMessage1(FaceListActivity.this, "删除成功", ToastUtil.LENGTH_LONG);
                                    } else {
                                        ToastUtil.showMessage1(FaceListActivity.this, baseModel.getMsg(), ToastUtil.LENGTH_LONG);
                                    }
                                }
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();//显示对话框
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    /**
     * On a "101" reply the adapter is replaced, and an empty result clears the list view; other
     * codes and unparsable replies leave the current rows on screen.
     */
    private void initData() {
        String commity = PrefrenceUtils.getStringUser_("COMMUNITYID", this);
        String Block = PrefrenceUtils.getStringUser_("BLOCKID", this);
        String Cell = PrefrenceUtils.getStringUser_("CELLID", this);
        String unit = PrefrenceUtils.getStringUser_("UNITID", this);

        String URL="http://203.0.113.10:8080/appcity/getFaceFile.do?" +
                "COMMUNITYID="+commity +
                "&BLOCKID="+Block+
                "&CELLID="+Cell+
                "&UNITID="+unit;
        okHttpUtil.getJson(URL,commity,new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                rsFaceList = DataPaser.json2Bean(result, RsFaceList.class);
                if (rsFaceList!=null){
                    if ("101".equals(rsFaceList.getCode())){
                        if (rsFaceList.getData().size()>0){
                            isShow="F";
                            lvFace.setAdapter(new FaceAdapter(FaceListActivity.this,rsFaceList.getData()));
                        }else{
                            isShow="T";
                            lvFace.setAdapter(null);
                        }
                    }
                }
            }
        });

        // Cleared when the request is sent, not when the reply arrives, so a load that fails is
        // not retried on the next resume.
        isRefresh=false;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.add_face:
                startActivity(new Intent(this,AddFaceActivity.class));
                break;
        }
    }
}
