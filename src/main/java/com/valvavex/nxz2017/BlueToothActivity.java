/*
 * Lists the Bluetooth door keys for the user's stored community, block and cell, and opens a door
 * when one of them is tapped. initData posts the stored location ids. On a "101" response it fills
 * the list from the parsed devices and starts a device scan, whose results are matched back to the
 * listed devices by serial and passed to the adapter's sortList. deviceList holds the last parsed
 * response and is shared by the request callback and both scan callbacks. Tapping a row checks
 * that Bluetooth is on, takes that row's LibDevModel from the adapter and calls openDoor. openDoor
 * reports both an immediate return code and a later result through a callback.
 */
package com.valvavex.nxz2017;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.valvavex.nxz2017.adapter.BlueToothAdapter;
import com.valvavex.nxz2017.vo.BlueToothDeviceBean;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BlueToothActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private ListView lvDevices;
    private BluetoothAdapter bluetoothAdapter;
    private BlueToothAdapter adapter;
    private SwipeRefreshLayout booltoothRefresh;
    private BlueToothDeviceBean deviceList;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.regis_back);
        lvDevices = (ListView) findViewById(R.id.device_listview);
        booltoothRefresh = (SwipeRefreshLayout) findViewById(R.id.bluetooth_regresh);
        booltoothRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits two seconds, then reloads the keys, which also restarts the scan, before
                // hiding the spinner.
                booltoothRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        booltoothRefresh.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        ivBack.setOnClickListener(this);
        lvDevices.setOnItemClickListener(this);
    }

    private void initData() {
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String boardId = PrefrenceUtils.getStringUser("BLOCKID", this);
        String roomId = PrefrenceUtils.getStringUser("CELLID", this);

        Map<String, String> map = new HashMap<>();
        map.put("COMMUNITYID", communityId);
        // Empty block or cell ids are sent as "0", so a user with only a community id stored posts
        // BLOCKID=0 and CELLID=0.
        map.put("BLOCKID", TextUtils.isEmpty(boardId) ? "0" : boardId);
        map.put("CELLID", TextUtils.isEmpty(roomId) ? "0" : roomId);

        // communityId is also passed to postMap as its third argument, next to the form map.
        okHttpUtil.postMap("http://203.0.113.10:8080/appcity/getBlueTooth", map, communityId, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSusscess(String s) {
                deviceList = DataPaser.json2Bean(s, BlueToothDeviceBean.class);
                if (deviceList != null) {
                    if ("101".equals(deviceList.getCode())) {
                        //加载结果成功
                        adapter = new BlueToothAdapter(BlueToothActivity.this, (ArrayList<BlueToothDeviceBean.BlueToothDevice>) deviceList.getData());
                        lvDevices.setAdapter(adapter);
                        // The scan starts only after the adapter exists, because the scan
                        // callbacks read deviceList and call adapter.sortList.
                        initScanList();
                    } else {
                        Toast.makeText(BlueToothActivity.this, "当前没有蓝牙钥匙", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //请求接口错误
                    Toast.makeText(BlueToothActivity.this, "请求接口错误", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Nothing is sent to the lock while Bluetooth is off; the user is only asked to turn it
        // on.
        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(BlueToothActivity.this, "请打开蓝牙", Toast.LENGTH_SHORT).show();
        } else {
            LibDevModel dev = adapter.getDev(position);
            openDoor(dev);
        }
    }

    private void openDoor(LibDevModel model) {
        // res is the immediate return code; the final outcome arrives later in setResult, where 0
        // shows a success toast, 0x30 shows its own toast, -0x01 is logged with its own message
        // and any other code is only logged.
        int res = LibDevModel.openDoor(this, model, new LibInterface.ManagerCallback() {
            @Override
            public void setResult(final int result, Bundle bundle) {
                // 开门结果返回，在主线程更新UI
                BlueToothActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (result == 0) {
                            Toast.makeText(BlueToothActivity.this, "开门成功", Toast.LENGTH_SHORT).show();
                        } else if (result == 0x30) {//48
                            Toast.makeText(BlueToothActivity.this.getApplicationContext(), "开门超时", Toast.LENGTH_SHORT).show();
                        } else if (result == -0x01) {
                            Log.e("error", "卡号为空" + result);
                        } else {
                            Log.e("error", "开门失败" + "----->错误码:"
                                    + result);
                        }
                    }
                });
            }
        });

        // Every nonzero immediate code is logged, and only -0x6b also shows a toast asking the
        // user to wait.
        if (res != 0) {
            // 开门异常在这里处理
            Log.e("error", "开门失败" + "----->错误码:" + res);
            if (-0x6b == res) {
                Toast.makeText(
                        this,
                        "正在开门中请稍后...",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    private void initScanList() {
        // Results arrive both as a batch of serials with matching signal strengths in onScanResult
        // and one device at a time in onScanResultAtOnce; both feed the same matching logic.
        int res = LibDevModel.scanDevice(this, false, 2000, new ScanCallback() {
            @Override
            public void onScanResult(final ArrayList<String> devSnList, final ArrayList<Integer> strengthList) {

                BlueToothActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Returns early when the key list is empty, so no matching is attempted.
                        if (deviceList.getData().size() == 0 || deviceList.getData().isEmpty()) {
                            return;
                        }
                        for (BlueToothDeviceBean.BlueToothDevice o : deviceList.getData()) {
                            for (int i = 0; i < devSnList.size(); i++){
                                // Serials are compared ignoring case, and on a match the stored
                                // serial takes the scanned form, so a listed "ab12" seen as "AB12"
                                // becomes "AB12" before the device goes to sortList; strengthList
                                // is not used here.
                                if (o.getDevSn().equalsIgnoreCase(devSnList.get(i))) {
                                    o.setDevSn(devSnList.get(i));
                                    adapter.sortList(o);
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onScanResultAtOnce(final String devSn, final int rssi) {
                Log.e(devSn, devSn + " :[" + rssi + "]");
                BlueToothActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (deviceList.getData().size() == 0 || deviceList.getData().isEmpty()) {
                            return;
                        }
                        // Same matching as the batch case, run for the single device reported each
                        // time one is found.
                        for(BlueToothDeviceBean.BlueToothDevice o:deviceList.getData()){
                            if (o.getDevSn().equalsIgnoreCase(devSn)) {
                                o.setDevSn(devSn);
                                adapter.sortList(o);
                            }
                        }

                    }
                });
            }
        });
        // A nonzero return from scanDevice is shown to the user only as the raw number in a toast.
        if (res != 0) {
            Toast.makeText(this, res + "", Toast.LENGTH_SHORT)
                    .show();
        }
    }


}
