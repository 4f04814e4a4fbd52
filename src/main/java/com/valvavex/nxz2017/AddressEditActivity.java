/*
 * Form for creating or editing a delivery address. An address passed in the intent under "address"
 * fills in the fields and makes saving use the update endpoint with its record id; otherwise the
 * add endpoint is used. Tapping the region row opens a CitySelectWindow given this activity, and
 * region values reach the save only through refreshCity. The default-address switch is mirrored
 * into a T/F string. Saving requires address, name and phone, and on a "101" reply closes the
 * order-confirmation screen and then this one. A contact pick returned under request code 1 fills
 * in the name and phone.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavex.nxz2017.base.MyActivityManager;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.CitySelectWindow;
import com.valvavex.nxz2017.view.SwitchButton;
import com.valvavex.nxz2017.vo.AddressList;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InlinedApi")
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddressEditActivity";
    private EditText et_contact;
    private EditText et_consignee;
    private TextView et_region;
    private EditText et_details_address;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private BaseModel reply;
    private AddressList address;
    private SwitchButton sb_set_default;
    /**
     * Sent as ISDEFAULT, "T" for default and "F" otherwise. The switch listener and the fill-in
     * from an edited address keep it in sync.
     */
    private String ISDEFAULT = "F";
    /**
     * The region sent on save: the edited address's, or the one picked through refreshCity.
     */
    private String PROVINCE = "";
    private String CITY = "";
    private String DISTRICT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_edit_activity_layout);
        initView();
        initData();
    }

    protected void initView() {
        // Null means a new address; non-null selects update mode in save and the fill-in below.
        address = (AddressList) getIntent().getSerializableExtra("address");

        sb_set_default = (SwitchButton) findViewById(R.id.sb_set_default); // 设为默认地址开关
        findViewById(R.id.rel_region).setOnClickListener(this);        //地区
        findViewById(R.id.regis_back).setOnClickListener(this);        //返回
        findViewById(R.id.tv_save).setOnClickListener(this);            //确定

        et_consignee = (EditText) findViewById(R.id.et_consignee);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_region = (TextView) findViewById(R.id.et_region);
        et_details_address = (EditText) findViewById(R.id.et_details_address);
        // The switch starts off; the fill-in from an edited address may turn it on below.
        sb_set_default.setOn(false);
        sb_set_default.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {

            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    ISDEFAULT = "T";
                } else {
                    ISDEFAULT = "F";
                }
            }
        });
        if (address != null) {
            et_contact.setText(address.getMOBILE());
            et_consignee.setText(address.getNAME());
            et_details_address.setText(address.getADDRESS());
            // Goes through refreshCity so the region fields sent on save match the edited address.
            refreshCity(address.getPROVINCE(), address.getCITY(), address.getDISTRICT());
            if ("T".equals(address.getISDEFAULT())) {
                sb_set_default.setOn(true);
                ISDEFAULT = "T"; // setOn does not call the listener
            } else {
                sb_set_default.setOn(false);
            }
        }

    }

    protected void initData() {
        // A new address starts from the house; an edited one keeps its own.
        if (address == null) et_details_address.setText(PrefrenceUtils.getStringUser("HOUSING", this));
    }

    protected void save() {
        // All spaces, not just those at the ends, are removed from each field before both
        // validation and sending; for example, "a b" is sent as "ab".
        String details_address = et_details_address.getText().toString().replace(" ", "");
        String contact = et_contact.getText().toString().replace(" ", "");
        String consignee = et_consignee.getText().toString().replace(" ", "");
        // Checks run in the order detailed address, name, phone, and only the first failing one is
        // reported.
        if (details_address.equals("")) {
            ToastUtil.showMessage(AddressEditActivity.this, "详细地址不能为空");
            return;
        }
        if (consignee.equals("")) {
            ToastUtil.showMessage(AddressEditActivity.this, "收货人姓名不能为空");
            return;
        }

        if (contact.equals("")) {
            ToastUtil.showMessage(AddressEditActivity.this, "联系电话不能为空");
            return;
        }
        String OPERID = PrefrenceUtils.getStringUser("OPERID", this);
        String USERID = PrefrenceUtils.getStringUser("userId", this);

        Map<String, String> map = new HashMap<String, String>();
        map.put("NAME", consignee);
        map.put("MOBILE", contact);
        // These stay empty strings when no region was ever set, since the region is not validated.
        map.put("PROVINCE", PROVINCE);
        map.put("CITY", CITY);
        map.put("DISTRICT", DISTRICT);
        map.put("ISDEFAULT", ISDEFAULT);
        map.put("ADDRESS", details_address);
        map.put("OPERID", OPERID);// 当前登录用户操作者ID
        map.put("USERID", USERID);
        if (address != null) {
            // The record id turns the request into an update of that address.
            map.put("RID", address.getRID() + "");// 如果传值，则表示要修改，如果不传表示要添加
            okHttpUtil.postMap("http://203.0.113.10:8080/appOto/updateRecevieAdrr.do", map, "" + OPERID, new OkHttpUtil.HttpCallBack() {

                @Override
                public void onSusscess(String json) {
                    reply = DataPaser.json2Bean(json, BaseModel.class);
                    if (reply != null) {
                        if ("101".equals(reply.getCode())) {
                            // On success the order-confirmation screen is closed through the
                            // activity manager before this one finishes and shows the server
                            // message.
                            MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
                            finish();
                            ToastUtil.showMessage(AddressEditActivity.this, reply.getMsg());
                        } else {
                            ToastUtil.showMessage(AddressEditActivity.this, reply.getMsg());
                        }
                    }
                }
            });
        } else {
            // Add endpoint, with the same success handling as the update branch. Here the extra
            // string argument is the phone rather than the operator id.
            okHttpUtil.postMap("http://203.0.113.10:8080/appOto/addRecevieAdrr.do", map, "" + contact, new OkHttpUtil.HttpCallBack() {

                @Override
                public void onSusscess(String json) {
                    reply = DataPaser.json2Bean(json, BaseModel.class);
                    if (reply != null) {
                        if ("101".equals(reply.getCode())) {
                            MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
                            finish();
                            ToastUtil.showMessage(AddressEditActivity.this, reply.getMsg());
                        } else {
                            ToastUtil.showMessage(AddressEditActivity.this, reply.getMsg());
                        }
                    }
                }
            });
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is read as a contact pick, and a result without data is ignored.
        if (requestCode == 1 && data != null) {             //联系人
            String name = "";
            String contactId = "";
            String number = "";

            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);

            // When several rows or phone numbers match, the last one read wins.
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                // Phone numbers are looked up by contact id in the phone data table.
                Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null, null);
                while (phoneCursor.moveToNext()) {
                    number = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                }
            }
            cursor.close();

            // If no name or number is found, the matching field is set empty, replacing earlier
            // input.
            if (!"".equals(name)) {
                et_consignee.setText(name);
            } else {
                et_consignee.setText("");
            }
            if (!"".equals(number)) {
                // Spaces are removed just as save does.
                number = number.replace(" ", "");
                et_contact.setText(number);
            } else {
                et_contact.setText("");
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.rel_region: //地址选择
                new CitySelectWindow(this, v);
                break;
            case R.id.tv_save: //保存
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the region that save sends and shows it space-separated; for example, "A", "B" and
     * "C" show as "A B C".
     */
    public void refreshCity(String province, String city, String district) {
        PROVINCE = province;
        CITY = city;
        DISTRICT = district;
        et_region.setText(province + " " + city + " " + district);
    }

}
