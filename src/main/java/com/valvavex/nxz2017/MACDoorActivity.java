/*
 * Lists the user's door locks of type "W" and opens a video door screen for the tapped lock.
 * onCreate wires the views, then initData reads the user, community, block, cell and unit ids from
 * preferences and requests the lock list. On a "101" reply the callback filters the parsed keys
 * and installs a new adapter; any other code shows the server message as a toast. usersKeys, set
 * in that callback, is the list that item clicks index into.
 */
package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvavex.chad4.VideoDoorActivity;
import com.valvavex.nxz2017.adapter.MacDoorAdapter;
import com.valvavex.nxz2017.vo.RsUsersKeysListResultVO;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MACDoorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ListView lvMacDoor;
    private SwipeRefreshLayout refreshMacDoor;
    private RsUsersKeysListResultVO rsUsersKeys;
    /**
     * Filtered list behind the current adapter; onItemClick reads it by row position, so it has to
     * stay the same list the adapter was built from.
     */
    private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;
    private MacDoorAdapter adapter;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macdoor);
        initView();
        initData();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.mac_back);
        lvMacDoor = (ListView) findViewById(R.id.lv_mac_door);
        refreshMacDoor = (SwipeRefreshLayout) findViewById(R.id.refresh_mac_door);
        refreshMacDoor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload runs 2000 ms later on the view's handler, and setRefreshing(false)
                // follows as soon as initData returns, without waiting for the network callback.
                refreshMacDoor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshMacDoor.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        lvMacDoor.setOnItemClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MACDoorActivity.this.finish();
            }
        });
    }

    private void initData() {
        String communityid = PrefrenceUtils.getStringUser("COMMUNITYID", MACDoorActivity.this);
        String userid = PrefrenceUtils.getStringUser("userId", MACDoorActivity.this);
        String blockId = PrefrenceUtils.getStringUser("BLOCKID", MACDoorActivity.this);
        String cellID = PrefrenceUtils.getStringUser_("CELLID", MACDoorActivity.this);
        String unitID = PrefrenceUtils.getStringUser_("UNITID", MACDoorActivity.this);
        // Each id is concatenated into the query exactly as read from preferences.
        String url = "http://203.0.113.10:8080/appcity/getLock.do" + "?USERID=" + userid + "&BLOCKID=" + blockId + "&COMMUNITYID=" + communityid + "&CELLID=" + cellID + "&UNITID=" + unitID;
        okHttpUtil.getJson(url, communityid, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {

                rsUsersKeys = DataPaser.json2Bean(json,
                        RsUsersKeysListResultVO.class);

                // A reply that fails to parse leaves the list and adapter as they were, with no
                // message.
                if (null != rsUsersKeys) {
                    if ("101".equals(rsUsersKeys.getCode())) {
                        // only keep locks of type "W"
                        List<RsUsersKeysListResultVO.UsersKeys> temp = new ArrayList<>();
                        for (RsUsersKeysListResultVO.UsersKeys item : rsUsersKeys.getData()) {
                            // Exact, case-sensitive match, so only keys whose LOCKTYPE is "W"
                            // reach the list.
                            if (item.getLOCKTYPE().equals("W")) {
                                temp.add(item);
                            }
                        }
                        // Each successful load replaces both the list and the adapter, so a
                        // refresh rebuilds the rows from scratch.
                        usersKeys = temp;
                        adapter = new MacDoorAdapter(MACDoorActivity.this, usersKeys);
                        lvMacDoor.setAdapter(adapter);
                    } else {
                        Toast.makeText(MACDoorActivity.this, rsUsersKeys.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was built from usersKeys, so a row position maps straight to its key.
        RsUsersKeysListResultVO.UsersKeys macKey = usersKeys.get(position);
        Intent intent = new Intent(MACDoorActivity.this, VideoDoorActivity.class);
        // Brings an existing VideoDoorActivity to the front instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("MacName", macKey.getLOCKNAME());
        // Colons are stripped from the MAC, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        intent.putExtra("MacId", macKey.getLOCKMAC().replaceAll(":", ""));
        startActivity(intent);
    }
}
