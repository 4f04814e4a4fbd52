/*
 * Walks the user through a four-step drill-down: city, then community, then block, then unit, with
 * an optional cell step. Each level is fetched over HTTP and shown in one of four stacked panels,
 * and only one panel is visible at a time. A list click hides its panel and shows the next one. It
 * also records the choice in fields and starts a request whose callback refills the list behind
 * the next adapter. A search box filters the city and community lists in place, keeping the parsed
 * response objects in step with the adapters, because click handlers look rows up in those objects
 * by position. The last unit click packs every recorded choice into a Bundle and opens
 * HousingAuthorityDetailsActivity.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.nxz2017.adapter.HouseAuthAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.ReBlockVO;
import com.valvavex.nxz2017.vo.ReCellVO;
import com.valvavex.nxz2017.vo.ReCityVO;
import com.valvavex.nxz2017.vo.ReCommunityVO;
import com.valvavex.nxz2017.vo.ReUnitVO;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Panels mLinearLayout1 to mLinearLayout4 hold the city, community, block and unit lists. The
 * breadcrumb text views inside them let the user jump back to an earlier panel.
 */
public class HousingAuthorityActivity extends BaseActivity {
    private LinearLayout mLinearLayout1, mLinearLayout2, mLinearLayout3, mLinearLayout4;
    private TextView shengTxt2, shengTxt3, shiTxt3, topView3, selectcell, cellname, my_set_adresschoose_sheng_4, my_set_adresschoose_shi_4, my_set_adresschoose_shi_5;
    private ListView mListView1, mListView2, mListView3, mListView4;
    private LinearLayout celllayout;
    private ClearEditText etSearch;
    private String shengStr;
    private String citys;
    private String communitys;
    private String blocks;
    private String units;
    private String quStr;
    private String commentName;
    private HouseAuthAdapter cityAdapter;
    private HouseAuthAdapter communityAdapter;
    private HouseAuthAdapter blockAdapter;
    private HouseAuthAdapter unitAdapter;
    /**
     * Full city list loaded by getCity and the base for filtering; only a new getCity response
     * clears it.
     */
    private List<ReCityVO.CityVO> city = new ArrayList<ReCityVO.CityVO>();
    /**
     * Communities of the chosen city; cleared on every city click so the filter and the list never
     * mix two cities.
     */
    private List<ReCommunityVO.CommunityVO> community = new ArrayList<ReCommunityVO.CommunityVO>();
    /**
     * Block and unit lists are handed to their adapters directly, so changing them and calling
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<String> block = new ArrayList<String>();
    /**
     * Holds cell names while iscell is true and unit labels otherwise.
     */
    private List<String> unit = new ArrayList<String>();
    /**
     * Scratch buffers for the search filter; they are copied before being stored, so clearing them
     * on the next keystroke leaves the stored data intact.
     */
    private List<ReCityVO.CityVO> citydata = new ArrayList<ReCityVO.CityVO>();
    private List<ReCommunityVO.CommunityVO> searchdata = new ArrayList<ReCommunityVO.CommunityVO>();
    /**
     * The parsed responses below are looked up by clicked row position, so each getData() order
     * must match the strings its adapter shows.
     */
    private ReCityVO cityVO;
    private ReCommunityVO reCommunityVO;
    private ReBlockVO reBlockVO;
    private ReUnitVO reUnitVO;
    private ReCellVO reCellVO;
    private int COMMUNITYID;  //小区ID
    private int BLOCKID;
    private String BLOCKNO;
    /**
     * Name of the chosen cell, reset to "" on each block click and passed on as STRCELL.
     */
    private String strcell = "";
    /**
     * True while panel 4 lists cells, so a click there loads units for that cell instead of
     * opening the details screen.
     */
    private boolean iscell = false;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_authority);
        mLinearLayout1 = (LinearLayout) findViewById(R.id.my_set_adresschoose_1);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.my_set_adresschoose_2);
        mLinearLayout3 = (LinearLayout) findViewById(R.id.my_set_adresschoose_3);
        mLinearLayout4 = (LinearLayout) findViewById(R.id.my_set_adresschoose_4);
        celllayout = (LinearLayout) findViewById(R.id.celllayout);

        mLinearLayout1.setVisibility(View.VISIBLE);
        mLinearLayout2.setVisibility(View.GONE);
        mLinearLayout3.setVisibility(View.GONE);
        mLinearLayout4.setVisibility(View.GONE);
        celllayout.setVisibility(View.GONE);
        shengTxt2 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_2);
        shengTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_3);
        my_set_adresschoose_shi_4 = (TextView) findViewById(R.id.my_set_adresschoose_shi_4);
        my_set_adresschoose_shi_5 = (TextView) findViewById(R.id.my_set_adresschoose_shi_5);
        shiTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_shi_3);
        topView3 = (TextView) findViewById(R.id.my_set_adresschoose_textview_3);
        selectcell = (TextView) findViewById(R.id.my_set_adresschoose_textview_4);
        cellname = (TextView) findViewById(R.id.tx_cell);
        my_set_adresschoose_sheng_4 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_4);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke; an empty query restores the full list and breaks out on
                // the first pass of the loop.
                if (city.size() > 0) {
                    citydata.clear();
                    for (final ReCityVO.CityVO vo : city) {
                        String text = s.toString().trim().toLowerCase();
                        if (text.equals("")) {
                            cityVO.setData(city);
                            cityAdapter.setdata(getcityList(city));
                            break;
                        }
                        if (vo.getCITY().trim().toLowerCase().contains(text)) {
                            citydata.add(vo);
                        }
                    }
                    // When nothing matches, the adapter and cityVO keep their previous contents.
                    // Example: with cities Xianyang, Shenyang and Beijing, typing "yang" leaves
                    // two rows, and tapping row 1 resolves through cityVO to Shenyang.
                    if (citydata.size() > 0) {
                        cityVO.setData(new ArrayList<ReCityVO.CityVO>(citydata));
                        cityAdapter.setdata(getcityList(citydata));
                    }
                }

                // city is not cleared when a city is picked, so text typed on the community panel
                // also filters the city list.
                if (community.size() > 0) {
                    searchdata.clear();
                    for (final ReCommunityVO.CommunityVO vo : community) {
                        String text = s.toString().trim().toLowerCase();
                        if (text.equals("")) {
                            reCommunityVO.setData(community);
                            communityAdapter.setdata(getcommunityList(community));
                            break;
                        }
                        if (vo.getCOMMUNITYNAME().trim().toLowerCase().contains(text)) {
                            searchdata.add(vo);
                        }
                    }
                    if (searchdata.size() > 0) {
                        reCommunityVO.setData(new ArrayList<ReCommunityVO.CommunityVO>(searchdata));
                        communityAdapter.setdata(getcommunityList(searchdata));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The response handler writes to cityAdapter, which is created just below, so the adapter
        // must exist by the time the response is delivered.
        getCity();

        // City and community adapters get derived name lists and are refreshed through setdata.
        // Block and unit adapters share the backing lists themselves.
        cityAdapter = new HouseAuthAdapter(this, getcityList(city));
        communityAdapter = new HouseAuthAdapter(this, getcommunityList(community));
        blockAdapter = new HouseAuthAdapter(this, block);
        unitAdapter = new HouseAuthAdapter(this, unit);
        mListView1 = (ListView) findViewById(R.id.my_set_adresschoose_listview_1);
        mListView1.setAdapter(cityAdapter);
        mListView2 = (ListView) findViewById(R.id.my_set_adresschoose_listview_2);
        mListView2.setAdapter(communityAdapter);
        mListView3 = (ListView) findViewById(R.id.my_set_adresschoose_listview_3);
        mListView3.setAdapter(blockAdapter);
        mListView4 = (ListView) findViewById(R.id.my_set_adresschoose_listview_4);
        mListView4.setAdapter(unitAdapter);
        shengTxt2.setOnClickListener(click);
        shengTxt3.setOnClickListener(click);
        shiTxt3.setOnClickListener(click);
        findViewById(R.id.regis_back).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_sheng_4).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_shi_4).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_shi_5).setOnClickListener(click);

        //选择城市
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Cleared before the request so keystrokes during loading no longer match the
                // previous city's communities.
                community.clear();
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                // Read from cityVO, not city, because the filter may have replaced cityVO's data
                // with the currently shown subset.
                String city = cityVO.getData().get(position).getCITY();
                shengStr = city;
                citys = city;
                shengTxt2.setText(city);
                Map<String, String> maparams = new HashMap<String, String>();
                maparams.put("CITY", city);
                // Sends the chosen city name as the CITY form parameter.
                okHttpUtil.postMap("http://203.0.113.10:8080/appcity/getCommunity.do?",
                        maparams, city + "", new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String data) {
                                reCommunityVO = DataPaser.json2Bean(data, ReCommunityVO.class);
                                if (reCommunityVO != null) {
                                    // Only code "101" fills the list. Any other code empties it
                                    // and shows the server message. A null parse result leaves the
                                    // list unchanged.
                                    if (reCommunityVO.getCode().equals("101")) {
                                        // From here on the search box filters communities.
                                        etSearch.setHint("请输入小区名称");
                                        community.clear();
                                        for (ReCommunityVO.CommunityVO vo : reCommunityVO.getData()) {
                                            community.add(vo);
                                        }
                                        communityAdapter.setdata(getcommunityList(community));
                                    } else {
                                        community.clear();
                                        communityAdapter.setdata(getcommunityList(community));
                                        ToastUtil.showMessage(getApplicationContext(), reCommunityVO.getMsg());
                                    }
                                }
                            }
                        });

            }
        });

        //选择小区
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Emptied at once so the previous community's blocks are not shown while the new
                // request is pending.
                block.clear();
                blockAdapter.notifyDataSetChanged();
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.VISIBLE);
                mLinearLayout4.setVisibility(View.GONE);
                // Position indexes reCommunityVO, which the filter keeps aligned with the visible
                // community rows.
                ReCommunityVO.CommunityVO vo = reCommunityVO.getData().get(position);
                COMMUNITYID = vo.getRID();
                shengTxt3.setText(shengStr);
                commentName = vo.getCOMMUNITYNAME();
                shiTxt3.setText(commentName);
                communitys = vo.getCOMMUNITYNAME();
                // The community id goes in the query string.
                okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getBlock.do?COMMUNITYID=" + COMMUNITYID, COMMUNITYID + "", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String data) {
                        reBlockVO = DataPaser.json2Bean(data, ReBlockVO.class);
                        if (reBlockVO != null) {
                            // On any other code the block list stays empty, since it was cleared
                            // at click time.
                            if (reBlockVO.getCode().equals("101")) {
                                block.clear();
                                for (ReBlockVO.BlockVO vo : reBlockVO.getData()) {
                                    // Labels are added in getData() order, so a block row position
                                    // maps straight back to reBlockVO.getData().
                                    block.add(vo.getBLOCKNAME() + "");
                                }
                                blockAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showMessage(getApplicationContext(), reBlockVO.getMsg());
                            }
                        }
                    }
                });
            }
        });

        //选择楼栋
        mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Emptied at once so units or cells of an earlier block are not shown while
                // loading.
                unit.clear();
                unitAdapter.notifyDataSetChanged();
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.VISIBLE);
                // Fields recorded here (blocks, BLOCKID, BLOCKNO) are later copied into the Bundle
                // by jumproom.
                ReBlockVO.BlockVO vo = reBlockVO.getData().get(position);
                shengTxt3.setText(shengStr);
                my_set_adresschoose_shi_4.setText(commentName);
                blocks = vo.getBLOCKNAME();
                shiTxt3.setText(vo.getBLOCKNAME());
                my_set_adresschoose_sheng_4.setText(citys);
                BLOCKID = vo.getRID();
                BLOCKNO = vo.getBLOCKNO();
                my_set_adresschoose_shi_5.setText(blocks);
                // Hides the cell row and forgets any earlier cell, so a cell chosen under another
                // block is not carried forward.
                celllayout.setVisibility(View.GONE);
                strcell = "";
                // CELLREQD equal to "T" fetches cells first. A null or any other value fetches
                // units directly. Each branch sets its own prompt text.
                if (vo.getCELLREQD() != null && vo.getCELLREQD().equals("T")) {
                    selectcell.setText("请选择  单元/其他...");
                    okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getCell.do?BLOCKID=" + vo.getRID(), vo.getRID() + "", new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSusscess(String data) {
                            // Set as soon as any response arrives, before the code is checked, so
                            // later panel 4 clicks are handled as cell picks.
                            iscell = true;
                            reCellVO = DataPaser.json2Bean(data, ReCellVO.class);
                            if (reCellVO != null) {
                                if (reCellVO.getCode().equals("101")) {
                                    // With null data the list stays empty, because it was cleared
                                    // at click time.
                                    if (reCellVO.getData() == null) {
                                        return;
                                    }
                                    unit.clear();
                                    for (ReCellVO.CellVO vo : reCellVO.getData()) {
                                        unit.add(vo.getCELLNAME());
                                    }
                                    unitAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showMessage(getApplicationContext(), reCellVO.getMsg());
                                }
                            }
                        }
                    });
                } else {
                    selectcell.setText("请选择  楼栋/其他...");
                    okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getUnit.do?BLOCKID=" + vo.getRID(), vo.getRID() + "", new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSusscess(String data) {
                            // Clears the cell mode so a panel 4 click goes to jumproom.
                            iscell = false;
                            reUnitVO = DataPaser.json2Bean(data, ReUnitVO.class);
                            if (reUnitVO != null) {
                                if (reUnitVO.getCode().equals("101")) {
                                    if (reUnitVO.getData() == null) {
                                        return;
                                    }
                                    unit.clear();
                                    for (ReUnitVO.UnitVO vo : reUnitVO.getData()) {
                                        // Each label gets a suffix, and jumproom passes this
                                        // labelled text as "units".
                                        unit.add(vo.getUNITNO() + "室");
                                    }
                                    unitAdapter.notifyDataSetChanged();
                                } else {
                                    // Any code other than "101" empties the list and shows the
                                    // server message.
                                    unit.clear();
                                    unitAdapter.notifyDataSetChanged();
                                    ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
                                }
                            }
                        }
                    });
                }
            }
        });

        //单元
        mListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The iscell flag decides whether this click picks a cell or a unit.
                if (iscell) {
                    celllayout.setVisibility(View.VISIBLE);
                    // Cell rows come from reCellVO in the same order as the names in unit.
                    ReCellVO.CellVO vo = reCellVO.getData().get(position);
                    cellname.setText(vo.getCELLNAME());
                    strcell = vo.getCELLNAME();
                    String blockid = vo.getBLOCKID();
                    int rid = vo.getRID();
                    // Asks for the units of this block and cell. The response replaces the cell
                    // names in this same panel and clears iscell, so the next click opens the
                    // details screen.
                    okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getUnit.do?BLOCKID=" + blockid + "&CELLID=" + rid, vo.getBLOCKID() + "", new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSusscess(String data) {
                            iscell = false;
                            reUnitVO = DataPaser.json2Bean(data, ReUnitVO.class);
                            if (reUnitVO != null) {
                                if (reUnitVO.getCode().equals("101")) {
                                    if (reUnitVO.getData() == null) {
                                        return;
                                    }
                                    unit.clear();
                                    for (ReUnitVO.UnitVO vo : reUnitVO.getData()) {
                                        unit.add(vo.getUNITNO() + "室");
                                    }
                                    unitAdapter.notifyDataSetChanged();
                                } else {
                                    unit.clear();
                                    unitAdapter.notifyDataSetChanged();
                                    ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
                                }
                            }
                        }
                    });
                } else {
                    // Only reached when panel 4 lists units.
                    jumproom(position);
                }
            }
        });
    }

    /**
     * Loads the city list once at start-up. Null entries are skipped, and only code "101" fills
     * the list.
     */
    private void getCity() {
        okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getCity.do?", "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                cityVO = DataPaser.json2Bean(data, ReCityVO.class);
                if (cityVO != null) {
                    if (cityVO.getCode().equals("101")) {
                        city.clear();
                        for (ReCityVO.CityVO vo : cityVO.getData()) {
                            if (vo != null) {
                                city.add(vo);
                            }
                        }
                        // Makes cityVO's data the same list object as city, so unfiltered row
                        // positions line up with cityVO.
                        cityVO.setData(city);
                        cityAdapter.setdata(getcityList(city));
                    }
                }
            }

            @Override
            public void onError(String e) {
                // Only passes the error to the base handler; the city list stays as it was.
                super.onError(e);
            }
        });
    }

    /**
     * Each case shows exactly one of the four panels. Both city breadcrumbs and sheng_4 go to
     * cities, shi_3 and shi_4 go to communities, and shi_5 goes to blocks.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // shiTxt3 may show a block name after a block click, yet tapping it still returns
                // to the community panel.
                case R.id.my_set_adresschoose_shi_3:
                    mLinearLayout1.setVisibility(View.GONE);
                    mLinearLayout2.setVisibility(View.VISIBLE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;

                case R.id.my_set_adresschoose_sheng_3:
                    mLinearLayout1.setVisibility(View.VISIBLE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;

                case R.id.my_set_adresschoose_shi_4:
                    mLinearLayout1.setVisibility(View.GONE);
                    mLinearLayout2.setVisibility(View.VISIBLE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                case R.id.my_set_adresschoose_shi_5:
                    mLinearLayout1.setVisibility(View.GONE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.VISIBLE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                case R.id.my_set_adresschoose_sheng_4:
                    mLinearLayout1.setVisibility(View.VISIBLE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                case R.id.my_set_adresschoose_sheng_2:
                    mLinearLayout1.setVisibility(View.VISIBLE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                // Closes the screen and drops every selection made so far.
                case R.id.regis_back:  //返回
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * position indexes both unit and reUnitVO.getData(). This holds because unit is rebuilt from
     * that data in the same order and the search filter never touches it.
     */
    public void jumproom(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("citys", citys);
        bundle.putString("communitys", communitys);
        bundle.putString("blocks", blocks);
        bundle.putString("units", unit.get(position));
        // UNITID, UNITNO and COMMUNITYID come from the chosen unit record; BLOCKID and BLOCKNO
        // come from the block click.
        bundle.putString("UNITID", reUnitVO.getData().get(position).getRID() + "");
        bundle.putString("BLOCKID", BLOCKID + "");
        bundle.putString("UNITNO", reUnitVO.getData().get(position).getUNITNO() + "");
        bundle.putString("BLOCKNO", BLOCKNO + "");
        // Empty when the block needs no cell.
        bundle.putString("STRCELL", strcell);
        // Taken from the unit record, not from the COMMUNITYID field set on the community click.
        bundle.putString("COMMUNITYID", reUnitVO.getData().get(position).getCOMMUNITYID() + "");
        openActivity(HousingAuthorityDetailsActivity.class, bundle);
    }

    /**
     * Maps records to their city names in order, so adapter positions match the record list; empty
     * input yields a new empty list.
     */
    public List<String> getcityList(List<ReCityVO.CityVO> city) {
        List<String> list = new ArrayList<>();
        if (city.size() == 0) {
            return list;
        }
        for (ReCityVO.CityVO vo : city) {
            list.add(vo.getCITY());
        }
        return list;
    }

    /**
     * Same mapping for community names, keeping the positions that the community click relies on.
     */
    public List<String> getcommunityList(List<ReCommunityVO.CommunityVO> community) {
        List<String> list = new ArrayList<>();
        if (community.size() == 0) {
            return list;
        }
        for (ReCommunityVO.CommunityVO vo : community) {
            list.add(vo.getCOMMUNITYNAME());
        }
        return list;
    }
}
