/*
 * Drives the home-screen fragment: it shows a header label for the stored login and housing state,
 * a twelve-tile function grid, an ad banner, up to three priority shops and the latest notice
 * title. Its view is inflated once and cached, and a broadcast receiver toggles the notice-tile
 * badge. When isRefresh is set, onResume refreshes the label and badge and then starts a chain of
 * HTTP requests: ads, then shops, then notices, then, while isgetHous is set, the user's housing
 * unit. The unit step writes the login state and housing fields to preferences and calls inResume,
 * which starts the chain again. That step clears isgetHous first, so the second pass stops after
 * the notices. Grid taps and header taps read the same stored "state" value ("0" to "3") to decide
 * whether to open a feature screen or send the user to log in or verify a house.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.valvavex.nxz2017.adapter.ImageLoadUtils;
import com.valvavex.nxz2017.base.ImageCycleView;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.pay.weixin.Constants;
import com.valvavex.nxz2017.view.NoScrollGridView;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.HomePriorityVo;
import com.valvavex.nxz2017.vo.Msg;
import com.valvavex.nxz2017.vo.ReAdVO;
import com.valvavex.nxz2017.vo.RsHousing;
import com.valvavex.nxz2017.vo.RsMsg;
import com.valvavex.util.DataPaser;
import com.valvavex.util.GlideImageLoader;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.lanlevio.api.UCSService;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends Fragment implements View.OnClickListener, OnBannerListener {

    private NoScrollGridView function_grid;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private TextView main_textView01, tvNotice, tvMore;
    private LinearLayout main_linearLayout09, main_linearLayout10, main_linearLayout11, shopLayout;
    private ImageView main_imageView02, iv_priority1, iv_priority2, iv_priority3;
    private TextView tv_priority1, tv_priority11, tv_priority2, tv_priority22, tv_priority3, tv_priority33;
    private View mView;
    private Banner mainBanner1;
    private Banner mainBanner;
    private ArrayList<String> mImageUrl;
    private FunctionAdapter functionAdapter;
    private RsMsg rsMsg;

    /**
     * Static, so every instance shares it. initDate and getAdvertise clear it, so onResume reloads
     * nothing until it is set true again.
     */
    public static boolean isRefresh = true;
    /**
     * Gates the last step of the request chain (getMyUnit). It starts true, getMyUnit clears it
     * before it calls inResume so the restarted chain stops at the notices, and a swipe refresh
     * sets it again.
     */
    public static boolean isgetHous = true;
    private Context mContext;
    /**
     * Notice titles from the last successful notice response; only the first one is ever shown, by
     * the handler.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Opaque loader state from ImageLoadUtils.initImageLoad, handed back on every loadImage call
     * for the shop images.
     */
    private Object[] imageLoadObj;
    private ReAdVO adVO;
    private HomePriorityVo home;
    private SwipeRefreshLayout main_srl_view;
    public LocationClient mLocationClient = null;
    List<View> views = new ArrayList<>();


    /**
     * Listens for the "ANNOUNCEMENT" action registered in registerBoradcastReceiver. It stores
     * SUPERCRIPT as "false", the value initDate reads as "show the badge", so the badge survives
     * the next refresh as well as being shown at once.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("ANNOUNCEMENT")) {
                PrefrenceUtils.saveUser("SUPERCRIPT", "false", mContext);
                functionAdapter.setselect(true);
                functionAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Bound to the looper of the thread that builds the fragment. Any message shows the first
     * notice title; getNotice sends one only after filling list with at least one title, so
     * list.get(0) has an element.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvNotice.setText(list.get(0));
        }
    };

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
        }
    };

    /**
     * The inflated view is kept in mVeiw-less form only once: mView is created and initView runs
     * only on the first call, and later calls return the same hierarchy with its listeners and
     * adapter intact. mContext and the image loader are set before initView because the adapter
     * and click handlers use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mContext = getActivity();
        imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
        registerBoradcastReceiver();
        if (mView == null) {
            mView = inflater.inflate(R.layout.main_activity, container, false);
            initView();
            return mView;
        } else
            return mView;
    }

    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        // The filter holds only "ANNOUNCEMENT", so the receiver's action check always matches for
        // intents delivered here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ANNOUNCEMENT");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Public entry point for a reload. It goes through inResume, which also calls initDate, so the
     * whole request chain restarts.
     */
    public void refresh() {
        inResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // inResume refreshes the header and, when mContext is set, calls initDate itself,
            // which starts the request chain.
            inResume();
            initDate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on mContext, the same activity the receiver was registered on in
        // registerBoradcastReceiver.
        mContext.unregisterReceiver(mBroadcastReceiver);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }


    /**
     * Maps the stored "state" string to the header text and to an Integer tag that onClick reads
     * back with an (int) cast. The string must parse as an integer. Values outside 0 to 3 leave
     * the previous text and tag in place, for example the "0" set in initView. In state 2 the text
     * is the stored HOUSING string, which getMyUnit builds.
     */
    private void inResume() {
        if (mContext != null) {
            switch (Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext))) {
                case 0:
                    main_textView01.setTag(0);
                    main_textView01.setText("您尚未登录（点击登录）");
                    break;
                case 1:
                    main_textView01.setTag(1);
                    main_textView01.setText("您尚未认证（点击认证房屋）");
                    break;
                case 2:
                    main_textView01.setTag(2);
                    main_textView01.setText(PrefrenceUtils.getStringUser("HOUSING", mContext) + "(点击切换)");
                    break;
                case 3:
                    main_textView01.setTag(3);
                    main_textView01.setText("房屋尚未通过审核(审核中)");
                    break;
                default:
                    break;
            }
            // Every header refresh also refreshes the badge and restarts the ad request. This is
            // how getMyUnit, by calling inResume, starts the chain's second pass.
            initDate();
        }

    }

    /**
     * A stored SUPERCRIPT of "false" turns the notice-tile badge on; any other value turns it off.
     * functionAdapter must already exist, so this may only run after initView.
     */
    private void initDate() {
        if (PrefrenceUtils.getStringUser("SUPERCRIPT", mContext).equals("false")) {
            functionAdapter.setselect(true);
            functionAdapter.notifyDataSetChanged();
        } else {
            functionAdapter.setselect(false);
            functionAdapter.notifyDataSetChanged();
        }
        getAdvertise();
        isRefresh = false;
    }


    /**
     * The first link of the request chain. When OPERID is "0" no request is sent, so shops,
     * notices and the unit lookup are skipped too. For a non-null parsed response, code "101"
     * rebuilds the banner images, code "204" swaps to the second banner, and either way the chain
     * goes on to getShopList. The chain stops only if parsing yields null.
     */
    private void getAdvertise() {
        String usreId = PrefrenceUtils.getStringUser("OPERID", mContext);
        String commId = "0";
        if (!usreId.equals("0")) {
            commId = PrefrenceUtils.getStringUser_("COMMUNITYID", mContext);
            if (!Util.isEmpty(commId)) commId = "0";
            okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getAdByPosition.do?"
                    + "OPERID=" + usreId + "&COMMUNITYID=" + commId + "&COVERS=A", "" + usreId, new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSusscess(String resultStr) {
                    BaseModel baseModel = DataPaser.json2Bean(resultStr, BaseModel.class);
                    if (baseModel != null) {
                        if (baseModel.getCode().equals("101")) {
                            //广告
                            adVO = DataPaser.json2Bean(resultStr, ReAdVO.class);
                            // The URL list is cleared before refilling, so the banner shows only
                            // the current ads, in the same order as adVO.getData(). OnBannerClick
                            // relies on that order.
                            mImageUrl.clear();
                            for (ReAdVO.AdVO vo : adVO.getData()) {
                                mImageUrl.add("http://203.0.113.10:8080/images/" + vo.getPICURL());
                            }

                            // With an empty ad list the banner is left as it was; with ads it is
                            // restarted with a three-second interval and circle indicators.
                            if (mImageUrl.size() > 0) {
                                mainBanner.setBackground(null);
                                mainBanner.setVisibility(View.VISIBLE);
                                mainBanner.setImageLoader(new GlideImageLoader())
                                        .setDelayTime(3000)
                                        .setOnBannerListener(MainActivity.this)
                                        .setImages(mImageUrl)
                                        .setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setBannerAnimation(Transformer.Default).start();
                            }
                        } else if (baseModel.getCode().equals("204")) {
                            mainBanner1.setVisibility(View.VISIBLE);//204
                            mainBanner.setVisibility(View.GONE);
                        }
                        //优先购商家
                        getShopList();
                    }

                }
            });
        }
        isRefresh = false;
    }

    /**
     * Binds all views and listeners and builds the grid adapter and the banner URL list. Both must
     * exist before onResume's first initDate and getAdvertise, which this ordering guarantees
     * because onCreateView runs before onResume.
     */
    @SuppressLint("NewApi")
    private void initView() {
        mainBanner = (Banner) mView.findViewById(R.id.main_banner);
        mainBanner1 = (Banner) mView.findViewById(R.id.main_banner1);
        shopLayout = (LinearLayout) mView.findViewById(R.id.main_shop);
        function_grid = (NoScrollGridView) mView.findViewById(R.id.function_grid);
        main_srl_view = (SwipeRefreshLayout) mView.findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay the refresh only runs while the activity still exists and
                // is not destroyed. It stops the spinner and sets isgetHous so the chain again
                // reaches the housing lookup.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            isgetHous = true;
                            initDate();
                            new Start_Main();
                        }
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        //重新设置progress的背景色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        tv_priority1 = (TextView) mView.findViewById(R.id.tv_priority1);
        tv_priority11 = (TextView) mView.findViewById(R.id.tv_priority11);
        tv_priority2 = (TextView) mView.findViewById(R.id.tv_priority2);
        tv_priority22 = (TextView) mView.findViewById(R.id.tv_priority22);
        tv_priority3 = (TextView) mView.findViewById(R.id.tv_priority3);
        tv_priority33 = (TextView) mView.findViewById(R.id.tv_priority33);
        iv_priority1 = (ImageView) mView.findViewById(R.id.iv_priority1);
        iv_priority2 = (ImageView) mView.findViewById(R.id.iv_priority2);
        iv_priority3 = (ImageView) mView.findViewById(R.id.iv_priority3);
        main_imageView02 = (ImageView) mView.findViewById(R.id.main_imageView02);
        main_imageView02.setOnClickListener(this);
        tvNotice = (TextView) mView.findViewById(R.id.tv_notice);
        tvMore = (TextView) mView.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        main_textView01 = (TextView) mView.findViewById(R.id.main_textView01);
        main_textView01.setOnClickListener(this);
        // Starts in the logged-out form (tag 0) until inResume reads the stored state.
        main_textView01.setTag(0);
        main_textView01.setText("您尚未登录（点击登录）");
        main_linearLayout09 = (LinearLayout) mView.findViewById(R.id.main_linearLayout09);
        main_linearLayout09.setOnClickListener(this);
        main_linearLayout10 = (LinearLayout) mView.findViewById(R.id.main_linearLayout10);
        main_linearLayout10.setOnClickListener(this);
        main_linearLayout11 = (LinearLayout) mView.findViewById(R.id.main_linearLayout11);
        main_linearLayout11.setOnClickListener(this);
        BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" + "temp.jpg");
        mImageUrl = new ArrayList<>();
        functionAdapter = new FunctionAdapter(mContext);
        function_grid.setAdapter(functionAdapter);
        function_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid taps are gated on the stored state: "0" goes to login, "1" to house
                // verification and "3" (under review) to the house list. Any other value, such as
                // "2", reaches the feature switch.
                String states = PrefrenceUtils.getStringUser("state", mContext);
                if (states.equals("0")) {
                    ToastUtil.showMessage(mContext, "请先登录");
                    openActivity(Login_Activity.class);
                    return;
                }
                if (states.equals("1")) {
                    ToastUtil.showMessage(mContext, "请先验证房屋");
                    openActivity(HousingList.class);
                    return;
                }
                if (states.equals("3")) {
                    ToastUtil.showMessage(mContext, "您的房屋正在审核中,请审核通过后重试");
                    openActivity(HousingList.class);
                    return;
                }
                // Positions match the FunctionAdapter array indexes. For example, a tap on
                // position 3 opens the notice list and also clears the badge flag.
                switch (position) {
                    case 0://小门禁通行
                        openActivity(MyQrCodeActivity.class);
                        break;
                    case 1://物业账单
                        openActivity(BillList.class);
                        break;
                    case 2://访客通行
                        openActivity(GuestPassActivity.class);
                        break;
                    case 3://通知公告
                        functionAdapter.setselect(false);
                        functionAdapter.notifyDataSetChanged();
                        openActivity(NoticeList.class);
                        break;
                    case 4://蓝牙开门
                        // Opens the Bluetooth screen only when the default adapter is enabled;
                        // otherwise it shows a toast.
                        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            openActivity(BlueToothActivity.class);
                        } else {
                            Toast.makeText(mContext, "请打开蓝牙", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5://联系物业
                        openActivity(ContactPropertyList.class);
                        break;
                    case 6://维修申报
                        openActivity(MaintainList.class);
                        break;
                    case 7://邻里圈
                        openActivity(NeighborhoodActivity.class);
                        break;
                    case 8://智慧停车
                        openActivity(SmartParkingActivity.class);
                        break;
                    case 9://房屋租赁
                        openActivity(HouseLeaseList.class);
                        break;
                    case 10://投诉建议
                        openActivity(FeedbackList.class);
                        break;
                    case 11://家居控制
                        // Smart-home control needs both a connected UCSService channel and a
                        // stored INDOORUNITID; each missing condition has its own toast.
                        if (UCSService.isConnected()) {
                            if (TextUtils.isEmpty(PrefrenceUtils.getStringUser_("INDOORUNITID", getActivity()))) {
                                Toast.makeText(mContext, "请先选择室内机", Toast.LENGTH_SHORT).show();
                            } else {
                                openActivity(SmartHomeControlActivity.class);
                            }
                        } else {
                            Toast.makeText(mContext, "消息通道未连接", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });


    }


    /**
     * A fixed grid of twelve tiles backed by the parallel names and icons arrays, which getCount
     * must keep in step with. The only mutable state is the badge flag, which swaps the icon of
     * tile 3.
     */
    class FunctionAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        String[] names;
        int[] icons;
        private boolean supersript;

        public FunctionAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
            names = new String[12];
            icons = new int[12];
            icons[0] = R.drawable.owner;
            icons[1] = R.drawable.main_community1;
            icons[2] = R.drawable.main_guest1;
            icons[3] = R.drawable.advertisement;
            icons[4] = R.drawable.lock_scaned;
            icons[5] = R.drawable.contact1;
            icons[6] = R.drawable.main_toll1;
            icons[7] = R.drawable.neighborhood;
            icons[8] = R.drawable.parking;
            icons[9] = R.drawable.rental;
            icons[10] = R.drawable.suggestion;
            icons[11] = R.drawable.jiaju2x;
            names[0] = "小门禁通行";
            names[1] = "物业账单";
            names[2] = "访客通行";
            names[3] = "通知公告";
            names[4] = "蓝牙开门";
            names[5] = "联系物业";
            names[6] = "维修申报";
            names[7] = "邻里圈";
            names[8] = "智慧停车";
            names[9] = "房屋租赁";
            names[10] = "投诉建议";
            names[11] = "家居控制";
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item on every call and ignores convertView. With twelve fixed tiles
            // in a grid that does not scroll, each row is simply rebuilt.
            convertView = inflater.inflate(R.layout.main_grid_item, null);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            if (position == 3 && supersript) {
                icon.setBackgroundResource(R.drawable.advertisement_hava);
            } else {
                icon.setBackgroundResource(icons[position]);
            }
            name.setText(names[position]);
            return convertView;
        }

        /**
         * Only stores the flag; callers must call notifyDataSetChanged, as every caller here does,
         * for the tile to redraw.
         */
        public void setselect(boolean supersript) {
            this.supersript = supersript;
        }

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * The second link of the chain. On code "101" it fills the three shop slots in response order,
     * for example four entries fill slots 0 to 2 and the fourth is dropped. With fewer than three
     * entries, the unfilled slots keep their old text and images. Any other code hides the shop
     * block. A non-null response always goes on to getNotice.
     */
    private void getShopList() {
        String userId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        okHttpUtil.getJson("http://203.0.113.10:8080/appOto/priorityShopList.do?"
                + "COMMUNITYID=" + userId, userId, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String resultStr) {
                home = DataPaser.json2Bean(resultStr, HomePriorityVo.class);
                if (home != null) {
                    if (home.getCode().equals("101")) {

                        shopLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < home.getData().size(); i++) {
                            HomePriorityVo.PriorityVo vo = home.getData().get(i);
                            switch (i) {
                                case 0:
                                    tv_priority1.setText(vo.getSHOPNAME());
                                    tv_priority11.setText(vo.getREMARK());
                                    ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + vo.getSHOPIMAGE(), iv_priority1);
                                    break;
                                case 1:
                                    tv_priority2.setText(vo.getSHOPNAME());
                                    tv_priority22.setText(vo.getREMARK());
                                    ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + vo.getSHOPIMAGE(), iv_priority2);
                                    break;
                                case 2:
                                    tv_priority3.setText(vo.getSHOPNAME());
                                    tv_priority33.setText(vo.getREMARK());
                                    ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + vo.getSHOPIMAGE(), iv_priority3);
                                    break;
                            }
                        }
                    } else {
                        shopLayout.setVisibility(View.GONE);
                    }
                    //城市公告
                    getNotice();
                }
            }
        });
    }


    /**
     * The third link of the chain. The request carries the stored community id with block and cell
     * values that start at "0".
     */
    private void getNotice() {
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);
        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", mContext);
        String BLOCK = "0";
        String CELL = "0";
        if (Util.isEmpty(BLOCKID)) {
            BLOCK = BLOCKID;
        }
        if (Util.isEmpty(CELLID)) {
            CELL = CELLID;
        }
        okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getNotice.do?" + "COMMUNITYID=" + COMMUNITYID + "&BLOCKID=" + BLOCK + "&CELLID=" + CELL, COMMUNITYID, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSusscess(String resultStr) {
                rsMsg = DataPaser.json2Bean(resultStr, RsMsg.class);
                if (rsMsg != null) {
                    // The shown title changes only when the code is "101" and at least one notice
                    // came back; otherwise the previous title stays.
                    if ("101".equals(rsMsg.getCode()) && rsMsg.getData().size() > 0) {
                        list.clear();
                        for (Msg vo : rsMsg.getData()) {
                            list.add(vo.getNOTICETITLE());
                        }
                        handler.sendEmptyMessage(1);
                    }
                    // A non-null response always reaches this check, whatever its code, so the
                    // unit lookup depends only on isgetHous.
                    if (isgetHous) {
                        getMyUnit();
                    }
                }
            }
        });
    }

    /**
     * The last link of the chain; it looks up the user's units by the stored MOBILE value. Code
     * "101" with no units, or any other code, stores state "1". Exactly one unit with STATE "P"
     * stores state "3" and clears COMMUNITYID. Exactly one other unit stores its housing details
     * and state "2". More than one unit leaves the state unchanged, and a null parse saves
     * nothing.
     */
    private void getMyUnit() {
        String MOBILE = PrefrenceUtils.getStringUser("MOBILE", mContext);
        okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getMyUnit.do?" + "MOBILE=" + MOBILE, MOBILE, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSusscess(String resultStr) {
                // Cleared before inResume runs at the end, so the pass it starts ends at getNotice
                // instead of calling this method again.
                isgetHous = false;
                RsHousing rsUnit = DataPaser.json2Bean(resultStr, RsHousing.class);
                if (rsUnit != null) {
                    if ("101".equals(rsUnit.getCode())) {
                        if (rsUnit.getData().size() == 0) {
                            PrefrenceUtils.saveUser("state", "1", mContext);/*没有房屋*/
                        } else if (rsUnit.getData().size() == 1) {
                            if (rsUnit.getData().get(0).getSTATE().equals("P")) {
                                PrefrenceUtils.saveUser("state", "3", mContext);/*房屋未审核*/
                                PrefrenceUtils.saveUser("COMMUNITYID", "", mContext);
                            } else {
                                //有权限的审核通过
                                RsHousing.Housing hs = rsUnit.getData().get(0);
                                PrefrenceUtils.saveUser("REALNAME", hs.getREALNAME(), mContext);
                                PrefrenceUtils.saveUser("USERTYPE", hs.getUSERTYPE(), mContext);
                                PrefrenceUtils.saveUser("USERIDCARD", hs.getIDCARD(), mContext);
                                // Builds the header text shown in state 2: community name + block
                                // name + cell name (empty when null) + unit number + "室". For
                                // example, parts "A", "B", null and "101" give "AB101室".
                                PrefrenceUtils.saveUser("HOUSING", hs.getCOMMUNITYNAME() + hs.getBLOCKNAME() + (hs.getCEllNAME() == null ? "" : hs.getCEllNAME()) + hs.getUNITNO() + "室", mContext);
                                PrefrenceUtils.saveUser("HOUSINGINFO", hs.getBLOCKNAME() + (hs.getCEllNAME() == null ? "" : hs.getCEllNAME()) + hs.getUNITNO() + "室", mContext);
                                PrefrenceUtils.saveUser("UNITID", "" + hs.getUNITID(), mContext);
                                PrefrenceUtils.saveUser("BLOCKID", "" + hs.getBLOCKID(), mContext);
                                PrefrenceUtils.saveUser("BLOCKNO", "" + hs.getBLOCKNO(), mContext);
                                PrefrenceUtils.saveUser("UNITAREA", "" + hs.getUNITAREA(), mContext);
                                PrefrenceUtils.saveUser("COMMUNITYID", "" + hs.getCOMMUNITYID(), mContext);
                                PrefrenceUtils.saveUser("state", "2", mContext);
                                PrefrenceUtils.saveUser("CELLID", "" + hs.getCELLID(), mContext);
                                PrefrenceUtils.saveUser("CELLNO", "" + hs.getCELLNO(), mContext);
                                PrefrenceUtils.saveUser("CELLNAME", "" + hs.getCEllNAME(), mContext);
                                // Joins the community id, block number, cell number and unit
                                // number into one string, with no separators.
                                PrefrenceUtils.saveUser("CALLINFO", hs.getCOMMUNITYID() + hs.getBLOCKNO() + hs.getCELLNO() + hs.getUNITNO(), mContext);
                                // Other screens can react to the newly stored housing data through
                                // this action.
                                mContext.sendBroadcast(new Intent("YZXLOGIIN"));
                                PrefrenceUtils.saveUser("state", "2", mContext);
                            }
                        }
                    } else {
                        PrefrenceUtils.saveUser("state", "1", mContext);/*没有房屋*/
                    }

                }
                // Always runs, even for a null parse, so the header shows whatever state is now
                // stored, and the chain restarts with isgetHous already false.
                inResume();
            }
        });

    }

    /**
     * position indexes adVO.getData(), which matches the banner image order built in getAdvertise.
     * Ads with an empty ADURL only show a toast. Otherwise Constants.htmlstatus is set to 3 before
     * HtmlLoad opens with the ad's title and URL.
     */
    @Override
    public void OnBannerClick(int position) {
        if (!TextUtils.isEmpty(adVO.getData().get(position).getADURL())) {
            Constants.htmlstatus = 3;
            startActivity(new Intent(mContext, HtmlLoad.class)
                    .putExtra("TITLE", adVO.getData().get(position).getTITLE())
                    .putExtra("URL", adVO.getData().get(position).getADURL())
            );
        } else {
            Toast.makeText(mContext, "无广告链接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the shop detail screen. It passes the shop id, image name, shop name and remark under
     * the SHOPID, IMG, NAME and REMARK keys.
     */
    public void sendSale(int rid, String picurl, String name, String deptName) {
        Intent i = new Intent();
        i.setClass(mContext, SaleDetailsActivity.class);
        i.putExtra("SHOPID", rid);
        i.putExtra("IMG", picurl);
        i.putExtra("NAME", name);
        i.putExtra("REMARK", deptName);
        startActivity(i);

    }


    /**
     * Handles the header label, the two entries to calls and notices, and the three shop slots.
     * The call and notice entries block only states "0" and "1", so unlike the grid they still
     * open while a house is under review ("3").
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_imageView02://呼呼通
            case R.id.tv_more:
                String states = PrefrenceUtils.getStringUser("state", mContext);
                if (states.equals("0")) {
                    ToastUtil.showMessage(mContext, "请先登录");
                    openActivity(Login_Activity.class);
                    return;
                }
                if (states.equals("1")) {
                    ToastUtil.showMessage(mContext, "请先验证房屋");
                    openActivity(HousingList.class);
                    return;
                }
                if (v.getId() == R.id.main_imageView02) {//呼呼通
                    openActivity(HuhutongActivity.class);
                } else {//通知公告
                    openActivity(NoticeList.class);
                }

                break;

            case R.id.main_textView01: //登录注册
                // The tag comes from inResume or initView and is always an Integer here. States 2
                // and 3 both open the house list.
                switch ((int) v.getTag()) {
                    case 0://点击登录
                        openActivity(Login_Activity.class);
                        break;
                    case 1://点击认证房屋
                        openActivity(HousingAuthorityActivity.class);
                        break;
                    case 2:
                    case 3://点击切换
                        openActivity(HousingList.class);
                        break;
                    default:
                        break;
                }
                break;

            // Each of the three shop layouts opens the shop at the same index. The size checks
            // keep a tap on a slot that the last response did not fill from doing anything, and
            // taps before any shop response arrives are ignored too.
            case R.id.main_linearLayout09://(0)
                if (home != null && home.getData() != null) {
                    if (home.getData().size() > 0) {
                        HomePriorityVo.PriorityVo vo = home.getData().get(0);
                        sendSale(vo.getRID(), vo.getSHOPIMAGE(), vo.getSHOPNAME(), vo.getREMARK());
                    }
                }

                break;
            case R.id.main_linearLayout10://(1)
                if (home != null && home.getData() != null && home.getData().size() > 1) {
                    HomePriorityVo.PriorityVo vo = home.getData().get(1);
                    sendSale(vo.getRID(), vo.getSHOPIMAGE(), vo.getSHOPNAME(), vo.getREMARK());
                }
                break;
            case R.id.main_linearLayout11://(2)
                if (home != null && home.getData() != null && home.getData().size() > 2) {
                    HomePriorityVo.PriorityVo vo = home.getData().get(2);
                    sendSale(vo.getRID(), vo.getSHOPIMAGE(), vo.getSHOPNAME(), vo.getREMARK());
                }
                break;
        }
    }

    /**
     * 界面跳转
     *
     * @param category
     */
    public void openActivity(Class<?> category) {
        // Shorthand for launching a screen with no extras.
        openActivity(category, null);
    }

    /**
     * 界面跳转
     *
     * @param category
     * @param extas
     */
    public void openActivity(Class<?> category, Bundle extas) {
        // Extras are copied only when a bundle is given. The intent uses mContext, the hosting
        // activity, as its source.
        Intent intent = new Intent(mContext, category);
        if (extas != null)
            intent.putExtras(extas);
        startActivity(intent);
    }
}
