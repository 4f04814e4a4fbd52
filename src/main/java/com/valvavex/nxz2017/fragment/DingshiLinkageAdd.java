/*
 * A fragment that edits one timed linkage: a name, an icon index, and a list of rows. Each row
 * pairs a time of day, a device or scene, and an on/off value. getView inflates each row, creates
 * a Linkage for it, wires the row's pickers to fill that Linkage and appends it to linkageMap, so
 * linkageMap and the rows in listView stay in the same order. The host reads the result through
 * getLinkage_name, getLinkageMap and path. setDevices touches views, so it must run after
 * onCreateView; when a LinkageMaster was given, it rebuilds every row from the master's details
 * and locks them if setEdit(true) was called first.
 */
package com.valvavex.nxz2017.fragment;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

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

@SuppressLint("ValidFragment")
public class DingshiLinkageAdd extends Fragment implements View.OnClickListener, HttpListener, SelectPopuWindow.OnImageListener {
    private View mView;
    private Context mContext;


    private LinearLayout listView;
    //Smart_home_linkage_dingshi_add_item
    private ImageView add;
    private C2BHttpRequest c2BHttpRequest;

    /**
     * Labels for every row's device spinner. The lookup in getView treats the first
     * deviceInfos.size() entries as devices and the entries after them as scenes.
     */
    List<String> devices = new ArrayList<>();
    private EditText linkage_name;
    private int hourOfDay;
    private int minute;
    private boolean isEdit;
    private LinkageMaster data;
    private SmartLinkageAddActivity smartLinkageAddActivity;

    public EditText getLinkage_name() {
        return linkage_name;
    }

    /**
     * True only when the view exists and its text is non-empty; a name made only of spaces still
     * counts as filled.
     */
    public boolean isLinkage_name() {
        if (linkage_name != null && !linkage_name.getText().toString().equals("")) {
            return true;
        }
        return false;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * When the system recreates the fragment it uses the empty constructor, which leaves the
     * activity, device list and master unset; the ValidFragment lint check flags this constructor.
     */
    public DingshiLinkageAdd(SmartLinkageAddActivity smartLinkageAddActivity, List<String> deviceVos, LinkageMaster linkage_Vo) {

        this.smartLinkageAddActivity = smartLinkageAddActivity;
        this.devices = deviceVos;
        data = linkage_Vo;

    }

    public DingshiLinkageAdd() {
    }

    /**
     * One Linkage per row, in row order; a row's delete button removes the row and its Linkage
     * together.
     */
    private List<Linkage> linkageMap = new ArrayList<>();

    public List<Linkage> getLinkageMap() {
        return linkageMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view once and reuses it, so rows and typed text survive later onCreateView
        // calls.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.smart_home_linkage_dingshi_add, container, false);
            listView = mView.findViewById(R.id.message_listView1);
            add = mView.findViewById(R.id.add);
            add.setOnClickListener(this);

            linkage_name = mView.findViewById(R.id.linkage_name);
            image = mView.findViewById(R.id.img);
            // Starts on icon 0, which matches the initial value of path.
            image.setBackgroundResource(SelectPopuWindow.liandongPaths[0]);
            image.setOnClickListener(this);
            return mView;
        } else {
            return mView;
        }
    }

    /**
     * Builds one row and registers its Linkage, which has type 2. A null vo gives a blank row;
     * otherwise the row is filled from vo and disabled in edit mode.
     */
    public View getView(final LinkageDetailVo vo) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.smart_home_linkage_dingshi_add_item, null);

        final TextView equipment1 = view.findViewById(R.id.equipment1);//tv
        Spinner equipment2 = view.findViewById(R.id.equipment2);
        Spinner value2 = view.findViewById(R.id.value2);
        final Linkage linkage = new Linkage();
        RelativeLayout delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkageMap.remove(linkage);
                listView.removeView(view);
            }
        });
        linkage.setType(2);
        equipment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hours and minutes are not zero-padded, so 9 and 5 give "9:5" in both the
                        // label and the Linkage.
                        equipment1.setText(hourOfDay + ":" + minute);
                        linkage.setDate(hourOfDay + ":" + minute);
                    }
                }, hourOfDay, minute, true).show();
            }
        });

        ArrayAdapter<String> equipment2data = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, devices);
        equipment2data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        equipment2.setAdapter(equipment2data);
        equipment2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the spinner position, not the label, so a position at or past the device
                // count refers to a scene.
                linkage.setEquipmentStr2(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        value2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position into the kaiguan array, so the value2 entries must follow that
                // array's order.
                String[] mStrings = getResources().getStringArray(R.array.kaiguan);
                linkage.setValue2(mStrings[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (vo != null) {
            // In edit mode, existing rows are read-only and cannot be deleted.
            if (isEdit) {
                equipment1.setEnabled(false);
                equipment2.setEnabled(false);
                value2.setEnabled(false);

                delete.setVisibility(View.GONE);
            } else {
                equipment1.setEnabled(true);
                equipment2.setEnabled(true);
                value2.setEnabled(true);

                delete.setVisibility(View.VISIBLE);
            }

            // Devices come first in the spinner, scenes follow after them
            String execellid = vo.getEXECELLID();
            int lianId = -1;
            int sceneId = -1;
            int deviceSize = smartLinkageAddActivity.deviceInfos.size();
            int senceSize = smartLinkageAddActivity.senceInfos.size();
            // Tries device UIDs first. If none matches, it tries scene names, and that loop has no
            // break, so the last matching scene wins. Example: with 3 devices and 2 scenes, an
            // EXECELLID equal to the second scene's name gives lianId -1 and sceneId 1, so the
            // selection is 3 + 1 = 4.
            for (int i = 0; i < deviceSize; i++) {

                if (execellid.equals(smartLinkageAddActivity.deviceInfos.get(i).getUID())) {
                    lianId = i;
                    break;
                }

            }
            if (lianId == -1) {
                for (int i = 0; i < senceSize; i++) {
                    if (execellid.equals(smartLinkageAddActivity.senceInfos.get(i).getSenceName())) {
                        sceneId = i;
                    }

                }
            }
            if (lianId != -1) {
                equipment2.setSelection(lianId);
            } else {

                if (sceneId != -1) {
                    equipment2.setSelection(deviceSize + sceneId);
                } else
                    equipment2.setSelection(0);
            }


            // "T" selects the first value; anything else, including null, selects the second.
            if ("T".equals(vo.getEXESTATE()))
                value2.setSelection(0);
            else value2.setSelection(1);


            equipment1.setText(vo.getTIME());

            // Loaded rows never go through onTimeSet, so the stored time is copied into the
            // Linkage here.
            linkage.setDate(vo.getTIME());


        }
        // Blank rows are registered too, so their Linkage has no date until the user picks a time.
        linkageMap.add(linkage);
        return view;
    }

    @Override
    public void OnResponse(String response, int what) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Rows are only added when there is at least one device or scene to choose;
                // otherwise a toast says no device is available.
                if (devices.size() > 0) {
                    listView.addView(getView(null));
                } else {
                    ToastUtil.showMessage(mContext, "当前没有设备可以选择");
                }
                break;
            case R.id.img:
                // The chosen icon comes back through getNameImage.
                new SelectPopuWindow(getActivity(), view, 4).setOnImageListener(this);
                break;
        }
    }

    private ImageView image;

    @Override
    public void getNameImage(int index, int resId) {
        // path keeps the chosen icon index, and the resource resId is only used for display.
        path = index;
        image.setBackgroundResource(resId);
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
        // Without a master there is nothing to prefill; the list is stored and any rows already
        // shown keep their old adapters.
        if (data != null) {
            if (isEdit) {
                add.setVisibility(View.GONE);
                linkage_name.setEnabled(false);
            } else {
                linkage_name.setEnabled(true);
                add.setVisibility(View.VISIBLE);
                image.setOnClickListener(this);
            }
            linkage_name.setText(data.getMaster().getNAME());
            // IMAGE is parsed as an index into liandongPaths, and null gives 0. Non-numeric text
            // throws NumberFormatException, and an index past the array's end throws when used.
            path = data.getMaster().getIMAGE() != null ? Integer.parseInt(data.getMaster().getIMAGE()) : 0;
            image.setBackgroundResource(SelectPopuWindow.liandongPaths[path]);
            // Clears the views and linkageMap together before rebuilding, so a repeated call does
            // not duplicate rows or leave stale Linkages behind.
            listView.removeAllViews();
            linkageMap.clear();
            for (int i = 0; i < data.getDetail().size(); i++) {
                listView.addView(getView(data.getDetail().get(i)));
            }
        }
    }

    /**
     * Index of the chosen icon in SelectPopuWindow.liandongPaths; it is set by getNameImage or
     * loaded from the master.
     */
    public int path = 0;
}
