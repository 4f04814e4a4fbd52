/*
 * Builds a form of condition rows, each a set of spinners whose choices are written into a Linkage
 * object. onCreateView inflates and caches the layout once. getView then builds a row, wires its
 * spinners to fill a new Linkage and appends that Linkage to linkageMap, which the host reads back
 * through getLinkageMap. Rows come from the add button or from setDevices, which refills the name,
 * icon and rows from the LinkageMaster when one was given. setDevices and the add button use views
 * created in onCreateView, so onCreateView must have run first.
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
import com.valvavex.nxz2017.base.HttpListener;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.valvavex.nxz2017.vo.Linkage;
import com.valvavex.nxz2017.vo.LinkageDetailVo;
import com.valvavex.nxz2017.vo.LinkageMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint's ValidFragment check, which flags fragments whose only constructor takes
 * arguments.
 */
@SuppressLint("ValidFragment")
public class TiaojianLinkageAdd extends Fragment implements View.OnClickListener, HttpListener, SelectPopuWindow.OnImageListener {

    /**
     * Labels for the first spinner of every row; getView preselects it by the position of the
     * detail's SRCCELLID among the host's deviceInfos.
     */
    List<String> devices1 = new ArrayList<>();
    /**
     * Labels for the second spinner; an empty list blocks the add button, and getView selects
     * device positions first and scene positions offset by the device count, so entries are
     * expected in that order.
     */
    List<String> devices = new ArrayList<>();
    /**
     * Reassigned by every getView call, so it only refers to the adapter of the most recently
     * built row.
     */
    ArrayAdapter adapter2;
    private Context mContext;
    private View mView;
    private LinearLayout listView;
    private EditText linkage_name;
    private ImageView add;//添加条件联动项
    private ImageView image;
    /**
     * One Linkage per row currently shown, in the order the rows were added; a row's delete button
     * removes its entry and its view together.
     */
    private List<Linkage> linkageMap = new ArrayList<>();
    /**
     * Index into SelectPopuWindow.liandongPaths for the chosen icon, set by the picker callback or
     * parsed from the master's IMAGE text.
     */
    public int path = 0;
    /**
     * Options of each row's first value spinner, loaded from the tiaojian string array in
     * onCreateView.
     */
    String[] languages;
    private SmartLinkageAddActivity smartLinkageAddActivity;
    /**
     * When null, setDevices only swaps the label lists and leaves the form as it is.
     */
    private LinkageMaster data;
    //是否是修改
    private boolean isEdit;

    /**
     * The lists and the master are stored by reference; no view exists yet, so nothing is shown
     * until onCreateView and setDevices run.
     */
    public TiaojianLinkageAdd(SmartLinkageAddActivity context, List<String> devices1, List<String> devices, LinkageMaster data) {
        smartLinkageAddActivity = context;
        this.devices1 = devices1;
        this.devices = devices;
        this.data = data;
    }


    public EditText getLinkage_name() {
        return linkage_name;
    }

    public List<Linkage> getLinkageMap() {
        return linkageMap;
    }

    /**
     * 联动名称是否已填写
     *
     * @return
     */
    public boolean isLinkage_name() {

        // Empty text counts as not filled while whitespace-only text passes; before onCreateView
        // the field is null and the result is false.
        if (linkage_name == null || linkage_name.getText().toString().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Read only while rows are built and in setDevices, so it must be set before those calls to
     * take effect.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view, so rows already added
        // to listView are kept.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.smart_home_linkage_tiaojian_add, container, false);
            languages = getResources().getStringArray(R.array.tiaojian);
            listView = mView.findViewById(R.id.message_listView1);
            linkage_name = mView.findViewById(R.id.linkage_name);
            add = mView.findViewById(R.id.add);
            add.setOnClickListener(this);
            image = mView.findViewById(R.id.img);
            // Starts on the first icon, matching the initial path of 0.
            image.setBackgroundResource(SelectPopuWindow.liandongPaths[0]);
            image.setOnClickListener(this);
        }
        return mView;
    }

    //每一行布局
    public View getView(LinkageDetailVo vo) {
        // With null the row keeps its spinner defaults; otherwise it is preselected from the
        // detail record and, when isEdit is true, locked without a delete button. In both cases
        // its Linkage is appended to linkageMap before returning, and the caller must add the view
        // to listView.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.smart_home_linkage_tiaojian_add_item, null);
        Spinner equipment1 = convertView.findViewById(R.id.equipment1);

        Spinner equipment2 = convertView.findViewById(R.id.equipment2);

        Spinner equipment11 = convertView.findViewById(R.id.value1);

        Spinner equipment22 = convertView.findViewById(R.id.value2);
        // The spinner listeners below write into this object, so it follows the row's current
        // choices.
        final Linkage linkage = new Linkage();

        final RelativeLayout delete = convertView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry and the view together so linkageMap keeps matching the rows on
                // screen.
                linkageMap.remove(linkage);
                listView.removeView(convertView);
            }
        });
        TextView wendu = convertView.findViewById(R.id.wendu);

        linkage.setType(3);
        //Spinner中的内容
        // 将可选内容与ArrayAdapter连接起来
        final ArrayAdapter adapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, devices1);
        // 设置下拉列表的风格
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter1 添加到spinner中
        equipment1.setAdapter(adapter1);
        // 添加事件Spinner事件监听
        equipment1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the position, not the label; it lines up with devices1.
                linkage.setEquipmentStr1(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        adapter2 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, languages);
        // 设置下拉列表的风格
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 将adapter2 添加到spinner中
        equipment11.setAdapter(adapter2);

        // 添加事件Spinner事件监听
        equipment11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored as the position's text, so the second entry gives "1".
                linkage.setValue1(i + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // 将可选内容与ArrayAdapter连接起来
        ArrayAdapter adapter3 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, devices);
        // 设置下拉列表的风格
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter3 添加到spinner中
        equipment2.setAdapter(adapter3);
        // 添加事件Spinner事件监听
        equipment2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A position below the device count is a device; higher positions are scenes (see
                // the lookup further down).
                linkage.setEquipmentStr2(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        equipment22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the text at the same index of the kaiguan array, so that array must be
                // at least as long as this spinner's item list.
                String[] isOpens = getResources().getStringArray(R.array.kaiguan);
                linkage.setValue2(isOpens[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //显示已有的联动条件
        if (vo != null) {
            // In edit mode existing rows are read-only and cannot be deleted.
            if (isEdit) {
                equipment1.setEnabled(false);
                equipment2.setEnabled(false);
                equipment11.setEnabled(false);
                equipment22.setEnabled(false);
                delete.setVisibility(View.GONE);
            } else {
                equipment1.setEnabled(true);
                equipment2.setEnabled(true);
                equipment11.setEnabled(true);
                equipment22.setEnabled(true);
                delete.setVisibility(View.VISIBLE);
            }

            // Both ids are the receivers of equals below, so a null SRCCELLID or EXECELLID throws
            // NullPointerException.
            String srccellid = vo.getSRCCELLID();
            String execellid = vo.getEXECELLID();
            int deviceLength = smartLinkageAddActivity.deviceInfos.size();
            int sengceLength = smartLinkageAddActivity.senceInfos.size();
            // srcIndex falls back to 0 when no uid matches; eeIndex starts at -1 so a failed
            // device search can be detected.
            int srcIndex = 0, eeIndex = -1;
            for (int i = 0; i < deviceLength; i++) {
                String uid = smartLinkageAddActivity.deviceInfos.get(i).getUID();
                // Because of the else, a device matching the source is never taken as the target;
                // with repeated uids the last match wins.
                if (srccellid.equals(uid)) {
                    srcIndex = i;
                } else if (execellid.equals(uid)) {
                    eeIndex = i;
                }
            }
            int senceeeIndex = -1;

            //设备里没有就去情景模式里找
            if (eeIndex == -1)
                for (int i = 0; i < sengceLength; i++) {
                    if (execellid.equals(smartLinkageAddActivity.senceInfos.get(i).getSenceName())) {
                        senceeeIndex = i;
                    }
                }
            // With 5 devices and a target matching scene 2, the second spinner is set to 7; with
            // no match anywhere it falls back to 0.
            if (eeIndex == -1 && senceeeIndex != -1) {
                eeIndex = senceeeIndex + deviceLength;
            } else if (eeIndex == -1) {
                eeIndex = 0;
            }

            equipment1.setSelection(srcIndex);
            equipment2.setSelection(eeIndex);
            // Only "T" picks the first entry; any other value, null included, picks the second.
            if ("T".equals(vo.getSRCSTATE()))
                equipment11.setSelection(0);
            else
                equipment11.setSelection(1);
            if ("T".equals(vo.getEXESTATE()))
                equipment22.setSelection(0);
            else
                equipment22.setSelection(1);
            //添加温度
            linkage.setWendu(wendu.getText().toString());
        }
        linkageMap.add(linkage);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Without any label for the second spinner a toast is shown and no row is added.
                if (devices.size() > 0) {
                    listView.addView(getView(null));
                } else ToastUtil.showMessage(mContext, "当前没有设备可以选择");
                break;
            case R.id.img:
                // The icon picked in the window comes back through getNameImage.
                new SelectPopuWindow(getActivity(), v, 4).setOnImageListener(this);
                break;
        }

    }

    /**
     * Rows already built keep the adapters made from the old lists. Only when a master was given
     * is the whole form rebuilt.
     */
    public void setDevices(List<String> devices1, List<String> devices) {
        this.devices1 = devices1;
        this.devices = devices;
        if (data != null) {

            // Edit mode hides the add button and locks the name field.
            if (isEdit) {
                add.setVisibility(View.GONE);
                linkage_name.setEnabled(false);
            } else {
                linkage_name.setEnabled(true);
                add.setVisibility(View.VISIBLE);
                image.setOnClickListener(this);
            }

            linkage_name.setText(data.getMaster().getNAME());
            // A null IMAGE gives icon 0; other values must parse as an int within liandongPaths,
            // so "2" shows liandongPaths[2] and non-numeric text throws NumberFormatException.
            path = data.getMaster().getIMAGE() != null ? Integer.parseInt(data.getMaster().getIMAGE()) : 0;
            image.setBackgroundResource(SelectPopuWindow.liandongPaths[path]);
            // Views and Linkage entries are cleared together so repeated calls do not duplicate
            // rows; getView then adds one entry per detail.
            listView.removeAllViews();
            linkageMap.clear();
            for (int i = 0; i < data.getDetail().size(); i++) {
                listView.addView(getView(data.getDetail().get(i)));
            }
        }
    }

    /**
     * Responses are ignored here.
     */
    @Override
    public void OnResponse(String load, int tag) {

    }

    @Override
    public void getNameImage(int position, int resId) {
        // The picker reports both the position, kept in path, and the resource to show.
        path = position;
        image.setBackgroundResource(resId);
    }
}
