/*
 * Lets the user bind one device of the indoor unit to an area, with a display name and an icon
 * index. It creates a new entry, or edits an existing one when a SmartControl arrives in the
 * intent as "info". onCreate prepares empty lists and calls inResume, which fetches the areas. Its
 * callback then calls selectShebei to fetch the devices, so the device request starts only after
 * the area reply and both spinners are built in that second callback. The spinner picks are held
 * in quyu and shebei, and the icon in index. Pressing add posts these as a form map, and a reply
 * code of "101" closes the screen.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.RsSmartQuyuList;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.nxz2017.vo.SmartQuyu;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能家居-列表添加
 *
 */
public class SmartHomeControlAddActivity extends BaseActivity implements
        View.OnClickListener , SelectPopuWindow.OnImageListener {
    private ImageView img;
    private Context context;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SmartControl info;
    /**
     * Icon index sent as ICON when saving; it stays -1 until the user picks an icon or an edited
     * entry supplies one.
     */
    private int index=-1;
    private Spinner et_shebei_select;
    private Spinner et_quyu_select;

    private EditText et_name;
    /**
     * Kept in the same order as quyuStr, so position i of the area spinner maps to quyus.get(i).
     */
    private List<SmartQuyu> quyus;
    /**
     * Kept in the same order as shebeiStr, so a spinner position picks shebeis.get(position); the
     * two lists must always be appended together.
     */
    private List<SmartControl> shebeis;
    private List<String> shebeiStr;
    private List<String> quyuStr;
    /**
     * Current spinner picks; shebei stays null until the device spinner reports a selection, and a
     * null shebei blocks saving.
     */
    private SmartQuyu quyu;
    private SmartControl shebei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.smart_home_control_add);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        img=(ImageView)findViewById(R.id.img);
        img.setOnClickListener(this);
        // A non-null info means edit mode, which also changes which devices are listed and locks
        // the device spinner.
        info= (SmartControl) getIntent().getSerializableExtra("info");

        et_shebei_select= (Spinner)findViewById(R.id.et_shebei_select);
        et_quyu_select= (Spinner) findViewById(R.id.et_quyu_select);

        et_name= (EditText) findViewById(R.id.et_name);
        // The lists exist before inResume runs, so the network callbacks can append to them.
        quyus=new ArrayList<>();
        shebeis=new ArrayList<>();
        shebeiStr=new ArrayList<>();
        quyuStr=new ArrayList<>();

        inResume();
        // The first icon is the default; edit mode overrides it below.
        img.setBackgroundResource(SelectPopuWindow.shebeiPaths[0]);
        if(info!=null){
            String icon = info.getIcon();
            int iconIndex =0;
            // ICON is stored as a decimal string: "3" shows shebeiPaths[3], while a null icon or
            // "-1" falls back to 0.
            if (icon!=null) iconIndex=Integer.parseInt(icon);
            if (iconIndex==-1)iconIndex=0;
            // Keeping index in step with the shown icon makes an unchanged edit resend the same
            // ICON, e.g. "3" stays "3", while "-1" is resent as "0".
            index=iconIndex;
            img.setBackgroundResource(SelectPopuWindow.shebeiPaths[iconIndex]);
            if(info.getNAME()!=null){
                et_name.setText(info.getNAME());
            }
        }
    }


    /**
     * Requests the areas in use (ISUSED=B) for the stored indoor unit id and collects each area's
     * scene name into quyuStr. It then chains to selectShebei whether or not the code is "101", so
     * the device spinner is built even when the area lookup fails; a non-null failed result also
     * shows its message.
     */
    public void inResume() {
        String sn = PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getArea.do?INDOORUNITID="+sn+"&ISUSED=B","" + sn, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String out) {
                RsSmartQuyuList result = DataPaser.json2Bean(out, RsSmartQuyuList.class);
                if(result!=null&&"101".equals(result.getCode())){
                    // quyus is replaced by the server list, and quyuStr is built from it in the
                    // same order, which keeps spinner positions aligned.
                    quyus = result.getData();
                    for (SmartQuyu area:quyus){
                        quyuStr.add(area.getMaster().getSCENENAME());
                    }
                    selectShebei();
                }else{
                    selectShebei();
                    if(result!=null)ToastUtil.showMessage(context, result.getMsg());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Fetches every device of the stored indoor unit, filters them into shebeis/shebeiStr, then
     * builds both spinners and, in edit mode, preselects the edited entry.
     */
    private void selectShebei() {
        String sn = PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + sn,"" + sn, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String out) {
                RsSmartControlList result = DataPaser.json2Bean(out, RsSmartControlList.class);
                if (result != null && "101".equals(result.getCode())) {
                    for(SmartControl smartControls:result.getData()){
                        // Devices of type "H" or "I" are never offered.
                        if(smartControls.getTYPE().equals("H")||smartControls.getTYPE().equals("I"))continue;
                        // In edit mode every remaining device is listed so the edited one can be
                        // found; when adding, only devices with no AREANAME are listed.
                        if(info!=null){
                            shebeis.add(smartControls);
                            // The label joins name and UID, e.g. a device "Lamp" with UID 12 shows
                            // as "Lamp_ID:12".
                            shebeiStr.add(smartControls.getDEVICENAME()+ "_ID:" + smartControls.getUID());
                        }else{
                            if(smartControls.getAREANAME()==null){
                                shebeis.add(smartControls);
                                shebeiStr.add(smartControls.getDEVICENAME()+ "_ID:" + smartControls.getUID());
                            }
                        }
                    }

                    //spinner
                    final ArrayAdapter adapter = new ArrayAdapter(SmartHomeControlAddActivity.this,android.R.layout.simple_spinner_item, shebeiStr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    et_shebei_select.setAdapter(adapter);
                    // A selected position is mapped back to its device; this works because shebeis
                    // and shebeiStr were appended together.
                    et_shebei_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            shebei=shebeis.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // The area spinner uses quyuStr, which is complete here because selectShebei
                    // runs only after the area loop has finished.
                    final ArrayAdapter adapter1 = new ArrayAdapter(SmartHomeControlAddActivity.this,android.R.layout.simple_spinner_item, quyuStr);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    et_quyu_select.setAdapter(adapter1);
                    et_quyu_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            quyu=quyus.get(position);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // Preselects the area whose scene name equals the entry's AREANAME and the
                    // device with the same UID; without a match the spinner stays on its first
                    // item.
                    if(info!=null){
                        for (int i=0;i<quyus.size();i++){
                            if(info.getAREANAME()!=null&&info.getAREANAME().equals(quyus.get(i).getMaster().getSCENENAME())){
                                et_quyu_select.setSelection(i);
                                break;
                            }
                        }

                        for (int i=0;i<shebeis.size();i++){
                            if(info.getUID().equals(shebeis.get(i).getUID())){
                                et_shebei_select.setSelection(i);
                                break;
                            }
                        }
                        // The device cannot be changed while editing, so the save keeps the edited
                        // entry's UID.
                        et_shebei_select.setFocusable(false);
                        et_shebei_select.setEnabled(false);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:// 返回
                finish();
                break;
            case R.id.img:// 选择图标
                // The popup reports the chosen icon back through getNameImage.
                SelectPopuWindow popupWindow = new SelectPopuWindow(this,v,3);
                popupWindow.setOnImageListener(this);
                break;
            case R.id.add:// 保存设置
                String name=et_name.getText().toString();;
                // An empty name blocks saving; a name made only of spaces is accepted.
                if(name.equals("")){
                    ToastUtil.showMessage(getApplicationContext(),"设备名字不能为空");
                    return;
                }
                if(shebei==null){
                    ToastUtil.showMessage(getApplicationContext(),"请选择设备");
                    return;
                }
                String sn = PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
                String uid =shebei.getUID();
                String areaName = "";
                // quyu is null when no area was ever selected, e.g. when the area list is empty;
                // the catch then leaves areaName as "" and the save goes ahead with an empty
                // AREANAME.
                try {
                     areaName = quyu.getMaster().getSCENENAME();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Form fields for the save; ICON carries the index as text, e.g. 5 becomes "5".
                Map<String,String> map=new HashMap<>();
                map.put("INDOORUNITID",sn);
                map.put("UID",uid);
                map.put("ICON",""+index);
                map.put("AREANAME",areaName);
                map.put("NAME",name);
                okHttpUtil.postMap("http://203.0.113.10:8080/appIndoorUnit/editIndoorUnitCell.do?",map,""+uid,new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String out) {
                        BaseModel result = DataPaser.json2Bean(out, BaseModel.class);
                        // An unparseable reply is ignored silently and the screen stays open.
                        if(result==null)return;
                        if("101".equals(result.getCode())){
                            ToastUtil.showMessage(context,"设置成功");
                            finish();
                        }else{
                            ToastUtil.showMessage(context, result.getMsg());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Called by the icon popup with the chosen index and its drawable resource; the index is kept
     * for the save and the drawable is shown at once.
     */
    @Override
    public void getNameImage(int index, int icon) {
        this.index=index;
        img.setBackgroundResource(icon);
    }
}
