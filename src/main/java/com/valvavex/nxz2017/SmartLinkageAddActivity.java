/*
 * Lets the user create or edit a linkage rule. It chooses one of three rule-editing fragments
 * (BaojinLinkageAdd, DingshiLinkageAdd, TiaojianLinkageAdd) and posts the result to the server.
 * onCreate reads an optional LinkageMaster from the intent, builds the fragments around shared
 * name lists, shows the matching fragment, and then starts an asynchronous fetch in inResume. That
 * fetch fills the device and scene lists that the fragments were given and hands them to the
 * active fragment. On confirm, onClick turns each fragment's rows into
 * LinkageMaster/LinkageDetailVo objects, resolving list indexes back to device UIDs or scene
 * names, and sends them as JSON to the edit or add endpoint.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.fragment.BaojinLinkageAdd;
import com.valvavex.nxz2017.fragment.DingshiLinkageAdd;
import com.valvavex.nxz2017.fragment.TiaojianLinkageAdd;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.Linkage;
import com.valvavex.nxz2017.vo.LinkageDetailVo;
import com.valvavex.nxz2017.vo.LinkageMaster;
import com.valvavex.nxz2017.vo.LinkageMasterVo;
import com.valvavex.nxz2017.vo.RsSmartControlList;
import com.valvavex.nxz2017.vo.SenceInfo;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLinkageAddActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private Fragment dingshiLinkageAdd;
    private Fragment baojinLinkageAdd;
    private Fragment tiaojianLinkageAdd;
    /**
     * The linkage passed in as the "data" extra when editing. It is null when creating a new
     * linkage, and every edit-versus-add branch in this class tests it.
     */
    private LinkageMaster linkData;
    /**
     * Devices whose server TYPE is "A", in server order. Index i here matches index i of devices
     * and of the first part of deviceScenarios, so a fragment's selected index resolves straight
     * to a UID.
     */
    public List<SmartControl> deviceInfos = new ArrayList<>();
    /**
     * Scenes (server TYPE "B"), in the same order as the scene names appended to the end of
     * deviceScenarios.
     */
    public List<SenceInfo> senceInfos = new ArrayList<>();
    /**
     * The fragment now shown in R.id.fragment. addOrShowFragment hides it before showing another
     * one.
     */
    private Fragment currentFragment;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Display names of the type-"A" devices only. This list is handed to the fragments by
     * reference and filled later by inResume, so the fragments see the names that arrive
     * afterwards.
     */
    public List<String> devices = new ArrayList<>();
    /**
     * Device display names followed by scene names. All device names come before every scene name,
     * and the scene-index arithmetic in onClick depends on that.
     */
    public List<String> deviceScenarios = new ArrayList<>();
    /**
     * True while an existing linkage is shown locked. The first press of sure clears it, and only
     * a press while it is false builds and submits data.
     */
    private boolean isEdit = true;
    private TextView linkage_txt;
    private TextView sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.smart_home_linkage_add);
        // Replaces the two field-initialised lists with new empty ones before inResume starts
        // adding to them. devices and deviceScenarios are not replaced, because initView hands
        // them to the fragments.
        deviceInfos = new ArrayList<>();
        senceInfos = new ArrayList<>();
        // initData must run first, because initView reads isEdit and linkData to label the button
        // and choose which fragment to add.
        initData();
        initView();
        // The fetch completes later on its callback. Until then the shared lists are empty and the
        // fragments have only what they got in their constructors.
        inResume();
    }

    private void initData() {
        // Any intent without a "data" extra gives null, which puts the screen in add mode with the
        // button labelled "完成".
        linkData = (LinkageMaster) getIntent().getSerializableExtra("data");
        if (linkData != null) {
            isEdit = true;
        } else {
            isEdit = false;
        }
    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        if(isEdit){
            sure.setText("修改");
        }else{
            sure.setText("完成");
        }
        linkage_txt = ((TextView) findViewById(R.id.linkage_txt));
        // All three fragments are built at once with the same list references and linkData. Only
        // the one chosen in initTab is attached now, and the others are attached on demand by
        // addOrShowFragment.
        baojinLinkageAdd = new BaojinLinkageAdd(this, devices, deviceScenarios,linkData);
        ((BaojinLinkageAdd) baojinLinkageAdd).setEdit(isEdit);
        dingshiLinkageAdd = new DingshiLinkageAdd(this, deviceScenarios,linkData);
        ((DingshiLinkageAdd) dingshiLinkageAdd).setEdit(isEdit);
        tiaojianLinkageAdd = new TiaojianLinkageAdd(this, devices, deviceScenarios, linkData);
        ((TiaojianLinkageAdd) tiaojianLinkageAdd).setEdit(isEdit);
        Spinner spinner = ((Spinner) findViewById(R.id.linkage_type));
        // In edit mode the rule type is fixed: the spinner is hidden and linkage_txt shows the
        // type name that initTab sets instead.
        if(linkData != null) {
            ((TextView) findViewById(R.id.title)).setText("联动模式编辑");
            spinner.setVisibility(View.GONE);
            linkage_txt.setVisibility(View.VISIBLE);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id)
            {
                //position就是点击位置的索引
                switch (position){
                    case 0:
                        clickLayout(baojinLinkageAdd);
                        break;
                    case 1:
                        clickLayout(dingshiLinkageAdd);
                        break;
                    case 2:
                        clickLayout(tiaojianLinkageAdd);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        initTab();
    }
    /**
     * In edit mode the master TYPE picks the fragment: "A" Baojin, "B" Dingshi, "C" Tiaojian. Any
     * other TYPE adds no fragment. In add mode Baojin is shown by default.
     */
    private void initTab(){
        if(linkData != null){
            switch (linkData.getMaster().getTYPE()){
                case "A":
                    linkage_txt.setText("报警联动");
                    initbaojin();
                    break;
                case "B":
                    linkage_txt.setText("定时联动");
                    initdingshi();
                    break;
                case "C":
                    linkage_txt.setText("条件联动");
                    inittiaojian();
                    break;
            }
        }else{
            initbaojin();
        }
    }
    private void initbaojin(){
        // The isAdded check keeps the fragment from being added to the container twice.
        // currentFragment is set only when this call actually adds it.
        if (!baojinLinkageAdd.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, baojinLinkageAdd).commit();
            currentFragment = baojinLinkageAdd;
        }
    }
    private void initdingshi(){
        if (!dingshiLinkageAdd.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, dingshiLinkageAdd).commit();
            currentFragment = dingshiLinkageAdd;
        }
    }
    private void inittiaojian(){
        if (!tiaojianLinkageAdd.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, tiaojianLinkageAdd).commit();
            currentFragment = tiaojianLinkageAdd;
        }
    }

    /**
     * Starts a fresh transaction for each spinner selection. addOrShowFragment commits it or, if
     * the fragment is already current, leaves it uncommitted.
     */
    private void clickLayout(Fragment newFragment) {
        //显示新page
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        addOrShowFragment(transaction, newFragment);
    }

    // 判断fragment是否已经被添加过，已添加过则显示，未添加过则添加。
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Reselecting the visible fragment does nothing, so it is never hidden and shown again in
        // the same transaction.
        if (currentFragment == fragment)
            return;

        // Each fragment is added only once. Later switches just hide and show, so the rows typed
        // into a hidden fragment are kept and are still read on submit.
        if (!fragment.isAdded()) { // 先判断是否被add过
            transaction.hide(currentFragment).add(R.id.fragment, fragment).commit();//隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
        }
        currentFragment = fragment;
    }
    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()){
            case R.id.regis_back:
                this.finish();
                break;
            case R.id.sure:
                // First press in edit mode: relabel the button, clear isEdit, then unlock the
                // fragment for the linkage's type and give it the current name lists. The next
                // press submits.
                if(isEdit){
                    sure.setText("完成");
                    isEdit = false;
                    if(linkData!=null){
                        // Turns the master TYPE into the spinner-position numbering, for example
                        // "B" gives 1 → Dingshi. An unknown TYPE stays -1 and matches no case, so
                        // no fragment is unlocked.
                        int t_type = -1;
                        String type = linkData.getMaster().getTYPE();
                        switch (type){
                            case "A":
                                t_type = 0;
                                break;
                            case "B":
                                t_type = 1;
                                break;
                            case "C":
                                t_type = 2;
                                break;
                            default:
                                break;
                        }
                        switch (t_type){
                            case 0:
                                ((BaojinLinkageAdd)baojinLinkageAdd).setEdit(isEdit);
                                ((BaojinLinkageAdd)baojinLinkageAdd).setDevices(devices);
                                break;
                            case 1:
                                ((DingshiLinkageAdd)dingshiLinkageAdd).setEdit(isEdit);
                                ((DingshiLinkageAdd)dingshiLinkageAdd).setDevices(deviceScenarios);
                                break;
                            case 2:
                                ((TiaojianLinkageAdd)tiaojianLinkageAdd).setEdit(isEdit);
                                ((TiaojianLinkageAdd)tiaojianLinkageAdd).setDevices(devices,deviceScenarios);
                                break;
                        }
                    }
                }else{
                    // All three fragments are read, not only the visible one. A type is saved only
                    // when its name field is non-empty and it has at least one row, so one submit
                    // can post up to three linkages.
                    List<Linkage> baojinData = ((BaojinLinkageAdd)baojinLinkageAdd).getLinkageMap();
                    List<Linkage> dingshiData = ((DingshiLinkageAdd)dingshiLinkageAdd).getLinkageMap();
                    List<Linkage> tiaojianData = ((TiaojianLinkageAdd)tiaojianLinkageAdd).getLinkageMap();
                    EditText baojinName = ((BaojinLinkageAdd)baojinLinkageAdd).getLinkage_name();
                    EditText dingshiName = ((DingshiLinkageAdd)dingshiLinkageAdd).getLinkage_name();
                    EditText tiaojianName = ((TiaojianLinkageAdd)tiaojianLinkageAdd).getLinkage_name();
                    String name_1 = "";
                    if(baojinName != null){
                        name_1 = baojinName.getText().toString();
                    }
                    String name_2 = "";
                    if(dingshiName !=  null){
                        name_2 = dingshiName.getText().toString();
                    }
                    String name_3 = "";
                    if(tiaojianName != null){
                        name_3 = tiaojianName.getText().toString();
                    }
                    // If all three names are empty, nothing is sent; the user sees a toast and the
                    // screen stays open.
                    if(name_3.equals("") && name_2.equals("") && name_1.equals("")){
                        ToastUtil.showMessage(context,"当前没有联动信息保存");
                        return;
                    }

                    List<LinkageMaster> linkageMasters = new ArrayList<LinkageMaster>();
                    // Type "A": each row becomes a detail with a source device, a source state and
                    // a target that is either a device or a scene. ""+path turns a null path into
                    // the text "null".
                    if(baojinData.size() != 0 && !name_1.equals("")){
                        LinkageMaster linkageMaster = new LinkageMaster();
                        LinkageMasterVo vo = new LinkageMasterVo();
                        vo.setTYPE("A");
                        vo.setNAME(name_1);
                        vo.setIMAGE(""+((BaojinLinkageAdd)baojinLinkageAdd).path);
                        ArrayList<LinkageDetailVo> detail = new ArrayList<LinkageDetailVo>();
                        for(int i=0;i<baojinData.size();i++){
                            LinkageDetailVo detailVO = new LinkageDetailVo();
                            detailVO.setTYPE("A");
                            // getEquipmentStr1 is an index into the devices list, which lines up
                            // with deviceInfos, so it maps directly to the source device's UID.
                            detailVO.setSRCCELLID(""+deviceInfos.get(baojinData.get(i).getEquipmentStr1()).getUID());
                            // A value1 of "报警" gives source state "T", and any other text gives
                            // "F".
                            if(baojinData.get(i).getValue1().equals("报警")){
                                detailVO.setSRCSTATE("T");
                            }else{
                                detailVO.setSRCSTATE("F");
                            }
                            String exetype = "A";
                            int equipmentStr2 = baojinData.get(i).getEquipmentStr2();
                            // An index at or past the device count points into the scene part of
                            // deviceScenarios. The formula reduces to equipmentStr2 minus the
                            // device count. Example: 3 devices and 2 scenes give 2-5+4=1 for index
                            // 4, the second scene. For a scene, the scene name (not its id) is
                            // sent as EXECELLID, with EXETYPE "B".
                            if(equipmentStr2>=deviceInfos.size()){//场景
                                int senceIndex = deviceScenarios.size();
                                detailVO.setEXECELLID(""+senceInfos.get(senceInfos.size()-senceIndex+equipmentStr2).getSenceName());
                                exetype = "B";
                            }else{//电器
                                detailVO.setEXECELLID(""+deviceInfos.get(equipmentStr2).getUID());
                            }
                            detailVO.setEXETYPE(exetype);
                            // A value2 of "开" gives target state "T", and anything else gives "F".
                            // Types "B" and "C" apply the same rule.
                            if(baojinData.get(i).getValue2().equals("开")){
                                detailVO.setEXESTATE("T");
                            }else{
                                detailVO.setEXESTATE("F");
                            }
                            detail.add(detailVO);
                        }
                        linkageMaster.setMaster(vo);
                        linkageMaster.setDetail(detail);
                        linkageMasters.add(linkageMaster);
                    }
                    // Type "B" rows have no source device or source state. They carry only the
                    // target, its state and the time from getDate.
                    if(dingshiData.size() != 0 && !name_2.equals("")){
                        LinkageMaster linkageMaster = new LinkageMaster();
                        LinkageMasterVo vo = new LinkageMasterVo();
                        vo.setTYPE("B");
                        vo.setIMAGE(""+((DingshiLinkageAdd)dingshiLinkageAdd).path);
                        vo.setNAME(name_2);
                        ArrayList<LinkageDetailVo> detail = new ArrayList<LinkageDetailVo>();
                        for(int i=0;i<dingshiData.size();i++){
                            LinkageDetailVo detailVO = new LinkageDetailVo();
                            detailVO.setTYPE("B");
                            int equipmentStr2 = dingshiData.get(i).getEquipmentStr2();
                            String exetype = "A";
                            if(equipmentStr2>=deviceInfos.size()){//场景
                                int senceIndex = deviceScenarios.size();
                                detailVO.setEXECELLID(""+senceInfos.get(senceInfos.size()-senceIndex+equipmentStr2).getSenceName());
                                exetype = "B";
                            }else{//电器
                                detailVO.setEXECELLID(""+deviceInfos.get(equipmentStr2).getUID());
                            }
                            if(dingshiData.get(i).getValue2().equals("开")){
                                detailVO.setEXESTATE("T");
                            }else{
                                detailVO.setEXESTATE("F");
                            }
                            detailVO.setEXETYPE(exetype);
                            detailVO.setTIME(dingshiData.get(i).getDate());
                            detail.add(detailVO);
                        }
                        linkageMaster.setMaster(vo);
                        linkageMaster.setDetail(detail);
                        linkageMasters.add(linkageMaster);
                    }
                    // Type "C" builds its rows like type "A", except that the source state is "T"
                    // when value1 is exactly "0" rather than "报警".
                    if(tiaojianData.size() != 0 && !name_3.equals("")){
                        LinkageMasterVo vo = new LinkageMasterVo();
                        LinkageMaster linkageMaster = new LinkageMaster();
                        vo.setTYPE("C");
                        vo.setIMAGE(""+((TiaojianLinkageAdd)tiaojianLinkageAdd).path);
                        vo.setNAME(name_3);
                        ArrayList<LinkageDetailVo> detail = new ArrayList<LinkageDetailVo>();
                        for(int i=0;i<tiaojianData.size();i++){
                            LinkageDetailVo detailVO = new LinkageDetailVo();
                            detailVO.setTYPE("C");
                            detailVO.setSRCCELLID(""+deviceInfos.get(tiaojianData.get(i).getEquipmentStr1()).getUID());
                            if(tiaojianData.get(i).getValue1().equals("0")){
                                detailVO.setSRCSTATE("T");
                            }else{
                                detailVO.setSRCSTATE("F");
                            }
                            String exetype = "A";
                            int equipmentStr2 = tiaojianData.get(i).getEquipmentStr2();
                            if(equipmentStr2>=deviceInfos.size()){//场景
                                int senceIndex = deviceScenarios.size();
                                detailVO.setEXECELLID(""+senceInfos.get(senceInfos.size()-senceIndex+equipmentStr2).getSenceName());
                                exetype = "B";
                            }else{//电器
                                detailVO.setEXECELLID(""+deviceInfos.get(equipmentStr2).getUID());
                            }
                            if(tiaojianData.get(i).getValue2().equals("开")){
                                detailVO.setEXESTATE("T");
                            }else{
                                detailVO.setEXESTATE("F");
                            }
                            detailVO.setEXETYPE(exetype);
                            detail.add(detailVO);
                        }
                        linkageMaster.setMaster(vo);
                        linkageMaster.setDetail(detail);
                        linkageMasters.add(linkageMaster);
                    }
                    // The indoor unit id saved in preferences identifies the home. It is sent both
                    // in the form data and as the extra string argument of postMap.
                    String indeoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
                    Map<String,Object> maps = new HashMap<String,Object>();
                    maps.put("INDOORUNITID",indeoorUnitId);
                    // DATA is the whole list of LinkageMaster objects serialised to one JSON
                    // string, so it may hold one, two or three linkages.
                    maps.put("DATA", DataPaser.bean2Json(linkageMasters));
                    // Editing posts to the edit endpoint and adding posts to the add endpoint. The
                    // form data and the callback handling are the same for both.
                    if(linkData != null){
                        okHttpUtil.postMap("http://203.0.113.10:8080/appIndoorUnit/editLinkage.do", maps, ""+indeoorUnitId,new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String json) {
                                BaseModel baseModel = DataPaser.json2Bean(json,BaseModel.class);
                                // On code "101" it broadcasts action "smart.control" with type 4,
                                // shows a toast and closes the screen. For any other code it shows
                                // the server's msg and stays open so the user can retry.
                                if("101".equals(baseModel.getCode())){
                                    Intent intent = new Intent("smart.control");
                                    intent.putExtra("type",4);
                                    sendBroadcast(intent);
                                    ToastUtil.showMessage1(SmartLinkageAddActivity.this, "添加成功",300);
                                    SmartLinkageAddActivity.this.finish();
                                }else{
                                    ToastUtil.showMessage1(SmartLinkageAddActivity.this, baseModel.getMsg(),300);
                                }
                            }
                        });
                    }else{
                        okHttpUtil.postMap("http://203.0.113.10:8080/appIndoorUnit/addLinkage.do", maps, ""+indeoorUnitId,new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String json) {
                                BaseModel baseModel = DataPaser.json2Bean(json,BaseModel.class);
                                if("101".equals(baseModel.getCode())){
                                    Intent intent = new Intent("smart.control");
                                    intent.putExtra("type",4);
                                    sendBroadcast(intent);
                                    ToastUtil.showMessage1(SmartLinkageAddActivity.this, "添加成功",300);
                                    SmartLinkageAddActivity.this.finish();
                                }else{
                                    ToastUtil.showMessage1(SmartLinkageAddActivity.this, baseModel.getMsg(),300);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }
    public void inResume() {
        String indeoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        // Requests the list of executable cells for this indoor unit. The results are appended to
        // the existing lists and are not cleared first, so this method expects to run once per
        // activity instance.
        okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/getExeCell.do?INDOORUNITID="+indeoorUnitId,""+indeoorUnitId, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                RsSmartControlList rsSmartControlList = DataPaser.json2Bean(json,RsSmartControlList.class);
                if("101".equals(rsSmartControlList.getCode())){
                    // First pass: only TYPE "A" entries are kept, as devices. Doing this before
                    // the scene pass puts every device name ahead of every scene name in
                    // deviceScenarios.
                    for (SmartControl sData : rsSmartControlList.getData()) {
                        if (sData.getTYPE().equals("H"))
                            continue;
                        if (sData.getTYPE().equals("I"))
                            continue;
                        if (sData.getTYPE().equals("A")){
                            deviceInfos.add(sData);
                            String deviceName = sData.getNAME();
                            if (deviceName != null) {
                                String homeName = sData.getAREANAME();
                                // The display name is "AREANAME_NAME" when both are present and
                                // just NAME when the area is null, for example area "Kitchen" with
                                // name "Light" gives "Kitchen_Light".
                                if (homeName != null)
                                    deviceName = homeName + "_" + deviceName;
                                devices.add(deviceName);
                                deviceScenarios.add(deviceName);
                            } else {
                                // With no NAME, the label falls back to DEVICENAME plus "_ID:" and
                                // the UID, so the entry still lines up with its deviceInfos index.
                                devices.add(sData.getDEVICENAME()+"_ID:" + sData.getUID());
                                deviceScenarios.add(sData.getDEVICENAME()+"_ID:" + sData.getUID());
                            }
                        }

                    }
                    // Second pass: TYPE "B" entries become scenes, appended after all devices in
                    // deviceScenarios and in matching order in senceInfos.
                    for (SmartControl sData : rsSmartControlList.getData()) {
                        if (sData.getTYPE().equals("H"))
                            continue;
                        if (sData.getTYPE().equals("I"))
                            continue;
                        if (sData.getTYPE().equals("B")) {
                            SenceInfo senceInfo = new SenceInfo();
                            // The UID must parse as an int, or Integer.parseInt throws
                            // NumberFormatException inside the callback. The cast to short keeps
                            // only the low 16 bits.
                            senceInfo.setSenceId((short)Integer.parseInt(sData.getUID()));
                            senceInfo.setSenceName(sData.getDEVICENAME());
                            senceInfos.add(senceInfo);
                            deviceScenarios.add(senceInfo.getSenceName());
                        }
                    }
                    // Hands the filled lists to the fragment for this linkage's type, or to Baojin
                    // in add mode. The fragments got the same list objects in their constructors,
                    // so this call is what lets them react to the new contents.
                    if(linkData != null){
                        switch (linkData.getMaster().getTYPE()){
                            case "A":
                                ((BaojinLinkageAdd)baojinLinkageAdd).setDevices(devices);
                                break;
                            case "B":
                                ((DingshiLinkageAdd)dingshiLinkageAdd).setDevices(deviceScenarios);
                                break;
                            case "C":
                                ((TiaojianLinkageAdd)tiaojianLinkageAdd).setDevices(devices,deviceScenarios);
                                break;
                        }
                    }else{
                        ((BaojinLinkageAdd)baojinLinkageAdd).setDevices(devices);
                    }
                }else{
                    ToastUtil.showMessage(context,rsSmartControlList.getMsg());
                }
            }
        });

    }
}
