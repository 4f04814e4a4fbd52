/*
 * Builds alarm linkage rules as a vertical list of rows. Each row has four spinners: source
 * device, target device or scene, source state and target state. Each row's selections are written
 * into its own Linkage object, kept in linkageMap. The host activity passes device and scene name
 * lists and an optional existing LinkageMaster. setDevices then fills the name, the image and one
 * row per stored detail, locking them when isEdit is set. The add button appends empty rows, and
 * the image button opens SelectPopuWindow, whose getNameImage callback records the chosen image
 * index in path. setDevices touches views created in onCreateView, so it must run after that, and
 * setEdit must run before it to take effect.
 */
package com.valvavex.nxz2017.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.SmartLinkageAddActivity;
import com.valvavex.nxz2017.base.C2BHttpRequest;
import com.valvavex.nxz2017.base.HttpListener;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.vo.Linkage;
import com.valvavex.nxz2017.vo.LinkageDetailVo;
import com.valvavex.nxz2017.vo.LinkageMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动告警Fragment
 */
@SuppressLint("ValidFragment")
public class BaojinLinkageAdd extends Fragment implements View.OnClickListener, HttpListener,
        SelectPopuWindow.OnImageListener {
    private View mView;
    private LinearLayout listView;
    private ImageView add;
    private Context mContext;
    private C2BHttpRequest c2BHttpRequest;
    private boolean isEdit;//是否是编辑状态
    List<String> devices = new ArrayList<>();
    /**
     * getView treats this list as all devices followed by all scenes: scene i sits at position
     * devLen + i.
     */
    List<String> deviceScenarios = new ArrayList<>();
    /**
     * One Linkage per row, in the order the rows were created; deleting a row removes its entry
     * here too.
     */
    public List<Linkage> linkageMap = new ArrayList<>();
    private SmartLinkageAddActivity smartLinkageAddActivity;
    private LinkageMaster data;
    private EditText linkage_name;
    private ImageView image;
    /**
     * Index into SelectPopuWindow.liandongPaths of the chosen image; 0 matches the default image
     * set in onCreateView.
     */
    public int path = 0;

    public BaojinLinkageAdd() {
    }

    public BaojinLinkageAdd(SmartLinkageAddActivity smartLinkageAddActivity, List<String> devices, List<String> deviceScenarios, LinkageMaster data) {
        // deviceInfos and senceInfos on this activity are read later by getView to preselect rows.
        this.smartLinkageAddActivity = smartLinkageAddActivity;
        this.devices = devices;
        this.deviceScenarios = deviceScenarios;
        this.data = data;
    }

    public List<Linkage> getLinkageMap() {
        return linkageMap;
    }

    public EditText getLinkage_name() {
        return linkage_name;
    }

    /**
     * True only when the view exists and the name field holds non-empty text; before onCreateView
     * it returns false.
     */
    public boolean isLinkage_name() {
        if (linkage_name != null) {
            if (!linkage_name.getText().toString().equals("")) {
                return true;
            }
        }
        return false;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so rows and typed text survive
        // when the fragment's view is recreated.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.smart_home_linkage_baojin_add, container, false);
            listView = (LinearLayout) mView.findViewById(R.id.message_listView1);
            linkage_name = (EditText) mView.findViewById(R.id.linkage_name);
            add = (ImageView) mView.findViewById(R.id.add);
            add.setOnClickListener(this);
            image = (ImageView) mView.findViewById(R.id.img);
            image.setBackgroundResource(SelectPopuWindow.liandongPaths[0]);
            image.setOnClickListener(this);
            return mView;
        } else {
            return mView;
        }
    }

    /**
     * 创建一条联动条目视图
     *
     * @return 条目视图
     */
    public View getView(final LinkageDetailVo vo) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.smart_home_linkage_add_item, null);
        final Spinner equipment1 = convertView.findViewById(R.id.equipment1);
        final Spinner equipment2 = convertView.findViewById(R.id.equipment2);
        final Spinner value1 = convertView.findViewById(R.id.value1);
        final Spinner value2 = convertView.findViewById(R.id.value2);
        // Each row owns one Linkage captured by its listeners, so each spinner change updates only
        // that row's entry.
        final Linkage linkage = new Linkage();
        RelativeLayout delete = (RelativeLayout) convertView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the Linkage and the view together keeps linkageMap and listView in
                // step.
                linkageMap.remove(linkage);
                listView.removeView(convertView);
            }
        });
        // Every row built here gets type 1.
        linkage.setType(1);
        //初始化第一个控件
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, devices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        equipment1.setAdapter(adapter);
        //添加事件Spinner事件监听
        equipment1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    TextView tv = (TextView) adapter.getView(i, null, null);
                    if (arg2 == i) {
                        tv.setTextColor(getResources().getColor(R.color.theme_color));// 设置颜色
                    } else {
                        tv.setTextColor(mContext.getResources().getColor(R.color.black));// 设置颜色
                    }
                }
                // Stores the selected position in devices, not the device name.
                linkage.setEquipmentStr1(arg2);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //初始化第二个控件
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, deviceScenarios);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        equipment2.setAdapter(adapter2);
        //添加事件Spinner事件监听
        equipment2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stores the position in deviceScenarios, where devices come first and scenes
                // follow.
                linkage.setEquipmentStr2(arg2);
            }
            public void onNothingSelected(AdapterView<?>arg0){}
        });
        //值1控件事件触发
        value1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The spinner position is looked up in the baojing array, so the spinner's entries
                // must line up with that array.
                String[] ff = getResources().getStringArray(R.array.baojing);
                linkage.setValue1(ff[position]);
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //值2控件事件触发
        value2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                String[] ff = getResources().getStringArray(R.array.kaiguan);
                linkage.setValue2(ff[position]);
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // A null vo gives a blank row left at default selections and enabled as inflated; a
        // non-null vo preselects stored values.
        if (vo != null) {
            int index1 = 0;
            int index2 = -1;
            String srcName = vo.getSRCCELLID();
            String execellid = vo.getEXECELLID();
            //设置设备下拉框值
            int devLen = smartLinkageAddActivity.deviceInfos.size();
            int senLen = smartLinkageAddActivity.senceInfos.size();
            // index1 stays 0 if the source UID is not found, and index2 stays -1 when no device
            // matches the target; a device matching the source is not also checked as the target.
            for (int i = 0; i < devLen; i++) {
                String devName = smartLinkageAddActivity.deviceInfos.get(i).getUID();
                if (srcName.equals(devName)) {
                    index1 = i;
                } else if (execellid.equals(devName)) {
                    index2 = i;
                }
            }
            int index3 = -1;
            // Scenes are searched only when the target is not a device; if several scenes match,
            // the last one wins.
            if (index2 == -1) {
                for (int i = 0; i < senLen; i++) {
                    String senName = smartLinkageAddActivity.senceInfos.get(i).getSenceName();
                    if (execellid.equals(senName)) {
                        index3 = i;
                    }
                }
            }
            // Example: with 3 devices and the target being the scene at index 1, index2 becomes 4;
            // if neither list matches, the first entry is selected.
            if (index2 == -1 && index3 != -1) {
                index2 = devLen + index3;
            } else if (index2 == -1) {
                index2 = 0;
            }
            equipment1.setSelection(index1);
            equipment2.setSelection(index2);
            // 设置值1下拉框值
            if ("T".equals(vo.getSRCSTATE())) {
                value1.setSelection(0);
            } else {
                value1.setSelection(1);
            }
            // 设置值2下拉框值
            if ("T".equals(vo.getEXESTATE())) {
                value2.setSelection(0);
            } else {
                value2.setSelection(1);
            }
            // In edit mode stored rows become read-only and cannot be deleted.
            if (isEdit) {
                equipment1.setEnabled(false);
                equipment2.setEnabled(false);
                value1.setEnabled(false);
                value2.setEnabled(false);
                delete.setVisibility(View.GONE);
            } else {
                equipment1.setEnabled(true);
                equipment2.setEnabled(true);
                value1.setEnabled(true);
                value2.setEnabled(true);
                delete.setVisibility(View.VISIBLE);
            }
        }
        // The Linkage is registered here, before the caller attaches the returned view to
        // listView.
        linkageMap.add(linkage);
        return convertView;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
        // Rows are only rebuilt when existing data was supplied; otherwise only the device list
        // changes.
        if (data != null) {
            if (isEdit) {
                //编辑时隐藏添加按钮
                add.setVisibility(View.GONE);
                linkage_name.setEnabled(false);
            } else {//新建
                linkage_name.setEnabled(true);
                add.setVisibility(View.VISIBLE);
                image.setOnClickListener(this);
            }
            linkage_name.setText(data.getMaster().getNAME());
            String path = data.getMaster().getIMAGE();
            int path2 = 0;
            if (path != null) {
                // A null IMAGE falls back to image 0; non-numeric text makes parseInt throw
                // NumberFormatException.
                path2 = Integer.parseInt(path);
            }
            this.path = path2;
            image.setBackgroundResource(SelectPopuWindow.liandongPaths[path2]);
            // Clearing both first makes linkageMap match exactly the rows rebuilt below, since
            // getView adds each row's Linkage again.
            listView.removeAllViews();
            linkageMap.clear();
            for (int i = 0; i < data.getDetail().size(); i++) {
                LinkageDetailVo vo = data.getDetail().get(i);
                listView.addView(getView(vo));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // A new row needs at least one device to choose from; otherwise a toast explains
                // that none is available.
                if (devices.size() > 0) {
                    listView.addView(getView(null));
                } else {
                    ToastUtil.showMessage(mContext, "当前没有设备可以选择");
                }
                break;
            case R.id.img:
                // Opens the picker anchored on the image view; its choice comes back through
                // getNameImage.
                new SelectPopuWindow(getActivity(), view, 4).setOnImageListener(this);
                break;
        }
    }

    @Override
    public void OnResponse(String msg, int tag) {

    }

    @Override
    public void getNameImage(int path, int drawable) {
        // Keeps the index for saving and shows the matching drawable.
        this.path = path;
        image.setBackgroundResource(drawable);
    }
}
