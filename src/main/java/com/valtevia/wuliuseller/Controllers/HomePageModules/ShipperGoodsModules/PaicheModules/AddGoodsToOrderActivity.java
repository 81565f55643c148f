/*
 * Runs the dispatch screen that turns a goods order, passed as the "goods" intent extra, into a
 * waybill: the form is prefilled from that order, then collects the goods split, vehicle, driver,
 * places, dates, freight, extra fees and base-station location settings. onCreate wires views,
 * pickers and text watchers, then starts requests for the remaining location count, the interval
 * list, the fee property list and, when asked, the goods detail. Child screens report back through
 * onActivityResult by request code, and each fee edit recomputes both totals. Sending runs
 * validateValues, a confirmation dialog, sendOrder and buildRequestString in that order, all
 * reading the same fields and parallel fee lists.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules.BaseStationLocationActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods.ChooseMyGoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MyMotorcadeActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.TopSearchWithWhereController;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules.MapGetLocationActivity;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.FeePropModel;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.ShipperGoodsService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TimePickerDialog;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ArrayListUtils;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.KeyboardUtil;
import com.valtevia.wuliuseller.Tools.Utils.ListViewForScrollView;
import com.valtevia.wuliuseller.Tools.Utils.LogUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.MoreFeeAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.adapter.lbsTimesAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class AddGoodsToOrderActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AddGoodsToOrderActivity.class.getSimpleName();
    /**
     * Request codes for MapGetLocationActivity when picking the exact origin or destination point
     * from the map buttons.
     */
    private final int ORIGNADDRESS = 2;
    private final int DESTINATIONADDRESS = 3;

    private TextView tvGoodsName;
    private TextView meter;
    private TextView editGoodsWeight;
    private EditText edDriverVehicleNum;
    private TextView tvDriverVehicleType;
    private TextView tvDriverVehicleLength;
    private TextView tvDriverName;
    private TextView tvDriverPhoneNum;
    private EditText edOrigin;
    private TextView tvOriginPro;
    private EditText editOriginAddress;
    private EditText editCustomerName;
    private EditText editCustomerPhoneNum;
    private EditText edDestination;
    private TextView tvDestinationPro;
    private EditText editDestinationAddress;
    private EditText editConsigneeName;
    private EditText editConsigneePhoneNum;
    private EditText edShipDtPlan;
    EditText edArriveDtPlan;
    private EditText boxNum;
    private EditText qianfengNum;
    private EditText editRemark;
    EditText etUnitPrice;
    EditText tvTotalPricesCharge;
    EditText etTotalPricePay;
    private LinearLayout layoutButtonGoodsDetail;
    RelativeLayout relativeLayoutListView;

    private RelativeLayout rlDriverSelect;

    private RelativeLayout rlDriverName;

    RelativeLayout totalPricesChargeLayout;
    RelativeLayout btnOriginLayout;
    RelativeLayout btnDestinationLayout;
    private ImageView btnOrigin;
    private ImageView btnDestination;
    private Button btnSendOutGoods;
    private RelativeLayout goodsWeightAndVolumn;
    private ListViewForScrollView splitList;
    private TextView buttonText;
    private ImageView buttonImage;

    private GridView lbsTimesGrid;
    private ImageView lbs_time_img;
    private ImageView lbs_rate_img;
    private TextView locationLbsRate;
    private TextView locationLbsTotal;
    private TextView locationLbsTime;

    private ListViewForScrollView receiveMoreList;
    private ListViewForScrollView payMoreList;
    private LinearLayout receive_other_fee_layout;
    private TextView receive_fee_add;
    private LinearLayout receive_fee_item;
    private TextView receive_fee_total;
    private LinearLayout pay_other_fee_layout;
    private TextView pay_fee_add;
    private LinearLayout pay_fee_item;
    private TextView pay_fee_total;

    private TextView receive_item_fee_add;
    private TextView pay_fee_item_add;

    private EditText receiveCustomerName;
    private EditText payCustomerName;

    /**
     * Driver and vehicle last returned by the motorcade chooser, which reports under request 1212
     * with RESULT_OK.
     */
    private DriverModel driverModel;
    /**
     * Id sent as driverId. 0 means no driver is chosen, and validateValues then refuses to send.
     * It is set from the goods in the auto-dispatch case, from a picked vehicle's user id, from a
     * picked driver, or from the motorcade chooser.
     */
    private int driverId;
    private int ownVehicleId;
    private TmsOrderVO tmsOrder;
    private ShipperGoodsService shipperGoodsService;
    private TopBarController topBarController;
    /**
     * Goods split items sent as tmsWaybillItems. It is null until the split screen returns, and
     * both validateValues and sendOrder refuse to go on while it is null or empty. The rows on
     * screen come from a separate array returned alongside it.
     */
    private JSONArray myGoodsForUseArray;
    protected MotorcadeService motorcadeService;
    protected WheelViewTextAdapter wheelViewAdapter_type;
    protected WheelPopuWindow wheelPopuWindow_type;
    private AreaPickerPopWindow orign_windos, destination_windows;
    private DatePickerPopWindowToDay datePickerPopWindow1, datePickerPopWindow2;
    private User user;
    private ChoosedSplitAdapter splitAdapter;
    public String originCity;
    public String destinationCity;
    public String destination;
    public String origin;
    TmsGoodsVO goods;

    /**
     * False while the goods detail list is collapsed; showOrCloseListMethod flips it on each tap
     * and restyles the button to match.
     */
    boolean buttonStauts = false;
    /**
     * Split total returned with the goods split. A value of 0 or less makes
     * resultCalculationMethod clear both freight fields.
     */
    double numberCalculationValues = 0;
    private lbsTimesAdapter lbsAdapter;
    /**
     * Location mode. 1 means none chosen, 2 means a repeating interval picked from the wheel, and
     * 3 means a list of fixed times. buildRequestString reads it to shape lbsIntervalBak, and
     * leaves that key out entirely at 1.
     */
    private int lbsStatus = 1;
    /**
     * Fixed location times in the order picked, with no duplicates. lbsTimesGrid shows them, and
     * they are sent with "," as separator when lbsStatus is 3.
     */
    private ArrayList<String> lbsTimes = new ArrayList<String>();
    /**
     * Starts empty so the goods list adapter has something to bind to; refreshGoodsList later
     * points the adapter at the array the split screen returns.
     */
    private JSONArray myGoodsForShowArray = new JSONArray();

    private MoreFeeAdapter receiveFeeAdapter;
    private MoreFeeAdapter payFeeAdapter;

    /**
     * Items returned by AddThirdFeeActivity, each a JSON object string. Each array is replaced as
     * a whole on every return, handed back to that screen on the next launch, and parsed again by
     * trunListToArray when sending.
     */
    private ArrayList<String> receiveFeeArray = new ArrayList<String>();
    private ArrayList<String> payFeeArray = new ArrayList<String>();

    /**
     * Sums reported by AddThirdFeeActivity for its items. They are added into getReceiveFeeTotal
     * and getPayFeeTotal, so the shown totals cover items that have no edit fields on this screen.
     */
    private double receiveFeeSum = 0;
    private double payFeeSum = 0;

    /**
     * Parallel lists filled by lbsAutoIntervalList. keyList holds the interval keys as Integers in
     * ascending order and valueList holds the matching labels, so wheel position i pairs
     * keyList.get(i) with the label at i.
     */
    List keyList;
    List valueList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_goods_to_order);

        // Any exception during setup is caught and printed, so a failure part-way leaves the
        // screen open without the steps after it.
        try {
            motorcadeService = new MotorcadeService();

            UserSharedPreference userSharedPreference = new UserSharedPreference(this);
            // The user loaded here supplies the company name that initView writes into the shipper
            // field, and the ids and token used by the requests.
            user = userSharedPreference.loadFormPreference();

            Intent intent = getIntent();
            // goods has to be read before initView runs, because initView takes the payer name
            // from it.
            goods = (TmsGoodsVO) intent.getSerializableExtra("goods");

            // Order matters here: initView finds the views that initDialog's callbacks,
            // setViewOnClickListener, CalculationAllMethod and locationLbsMethod attach to.
            initView();
            initDialog();
            setViewOnClickListener();
            // Its watchers call getReceiveFeeTotal and getPayFeeTotal, which walk the fee lists
            // created further down. No freight text is set between this call and their creation.
            CalculationAllMethod();

            // 设置定位配置
            locationLbsMethod();

            shipperGoodsService = new ShipperGoodsService();

            topBarController = new TopBarController(this);
            topBarController.setTitle("派车");

            // intService "0" asks for the goods detail right away; the response stores the order's
            // waybill list on goods.
            String intService = intent.getStringExtra("intService");
            if ("0".equals(intService)) {
                requestGoodsDetailUrl();
            }

            // With goods present, the form is prefilled and the place and consignee fields are
            // locked to the order's values.
            if (goods != null) {
                init(goods);
                controlLimits();
                // When goodsFired is "goodsFired", the driver comes from the goods and the driver
                // row stops taking clicks. That setClickable(false) must stay after
                // setViewOnClickListener, because setOnClickListener makes a view clickable again.
                String type = intent.getStringExtra("goodsFired");
                // 是否货源自动派单
                if ("goodsFired".equals(type)) {
                    // 货源自动派单时，屏蔽司机选择
                    rlDriverName.setClickable(false);
                    requestGoodsDetailUrl();
                    initGoodsFired(goods);
                }
            }

            // 其他费用的页面
            receivableHideList = new ArrayList<FeePropModel>();
            // These lists are created empty. getOtherFeeDetail fills the property lists and builds
            // the matching edit, layout and visibility entries when its response arrives.
            receivableShowList = new ArrayList<FeePropModel>();
            payableHideList = new ArrayList<FeePropModel>();
            payableShowList = new ArrayList<FeePropModel>();
            receiveHideEditList = new ArrayList<EditText>();
            payHideEditList = new ArrayList<EditText>();
            receiveHideLinearList = new ArrayList<LinearLayout>();
            payHideLinearList = new ArrayList<LinearLayout>();
            receiveShowEditList = new ArrayList<EditText>();
            receiveHideVisibilityList = new ArrayList<Boolean>();
            payShowEditList = new ArrayList<EditText>();
            payHideVisibilityList = new ArrayList<Boolean>();
            otherFeeReceiveProp = new ArrayList<String>();
            otherFeePayProp = new ArrayList<String>();
            getOtherFeeDetail();
            // Builds the two fee wheels right after the property request is queued. The response
            // handler later installs adapters on them through setAdapterContent.
            initFeeDialog();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Interval key last picked in the frequency wheel; it is sent as lbsInterval when lbsStatus is
     * 2.
     */
    int lbsInterval = 0;

    protected WheelPopuWindow wheelPopuWindowLbsTotal;

    protected WheelViewTextAdapter locationLbsWheelViewAdapter;

    /**
     * Loads the location interval choices. On a true result, the value object is turned into a
     * sorted keyList and a matching valueList, and the wheel adapter is built from the labels.
     * Keys are parsed as integers, so they sort by number: keys "120", "30", "60" give keyList
     * [30, 60, 120] with the labels in that order. Until this succeeds the adapter stays null, and
     * tapping the frequency row shows a retry toast instead of the wheel.
     */
    private void lbsAutoIntervalList() {

        MyJsonRequest request = new MyJsonRequest(1
                , UrlContants.buildUrl(getString(R.string.LbsAutoIntervalList))
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("userInfo", jsonObject.toString());
                try {
                    String object = jsonObject.toJSONString();
                    // The response is reparsed with org.json only to read result and value; value
                    // is then converted back to a fastjson object so its keys can be iterated.
                    if (OmnipotentUtils.stringNotNull(object)) {
                        org.json.JSONObject json = new org.json.JSONObject(object);
                        boolean isSuccess = json.optBoolean("result");
                        if (isSuccess) {

                            JSONObject jsonObject1 = JSONObject.parseObject(json.getJSONObject("value").toString());
                            keyList = new ArrayList<>();
                            valueList = new ArrayList<>();
                            Iterator ite = jsonObject1.keySet().iterator();
                            while (ite.hasNext()) {
                                // Each key must be an integer string, since Integer.parseInt is
                                // applied to it before sorting.
                                keyList.add(Integer.parseInt(ite.next().toString()));
                            }
                            Collections.sort(keyList);


                            // Looks each sorted key up again as a string, so the labels are
                            // collected in key order and valueList stays aligned with keyList.
                            for (int i = 0; i < keyList.size(); i++) {
                                if (jsonObject1.containsKey(String.valueOf(keyList.get(i)))) {
                                    valueList.add(jsonObject1.getString(String.valueOf(keyList.get(i))));
                                }
                            }
                            locationLbsWheelViewAdapter= new WheelViewTextAdapter(AddGoodsToOrderActivity.this, valueList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        VolleyManager.addRequest(request, this);

    }

    // 设置定位配置
    private void locationLbsMethod() {

        // 查询剩余定位次数
        getLbsCount();

        // 查询定位间隔
        lbsAutoIntervalList();


        // 定位频率
        wheelPopuWindowLbsTotal = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int i) {
                // Choosing interval i switches to mode 2. Fixed times are cleared and their grid
                // hidden, the interval checkbox shows as checked and the time checkbox as
                // unchecked, and lbsInterval takes the key at the same position as the label
                // picked.
                if (locationLbsWheelViewAdapter != null) {
                    lbsStatus = 2;
                    lbsTimes.clear();
                    lbsAdapter.notifyDataSetChanged();
                    lbsTimesGrid.setVisibility(View.GONE);
                    Drawable un_select_checker = AddGoodsToOrderActivity.this.getResources().getDrawable(R.mipmap.checkbox_normal);
                    Drawable select_checker = AddGoodsToOrderActivity.this.getResources().getDrawable(R.mipmap.checkbox_checked);
                    lbs_time_img.setImageDrawable(un_select_checker);
                    lbs_rate_img.setImageDrawable(select_checker);
                    // With keyList [30, 60, 120], picking position 1 sets lbsInterval to 60 and
                    // shows the label at position 1.
                    lbsInterval = (Integer) keyList.get(i);
                    CharSequence text = locationLbsWheelViewAdapter.getItemText(i);
                    locationLbsRate.setText(text);
                }
            }
        });
        wheelPopuWindowLbsTotal.setTitle("定位频率");

        // Opens the frequency wheel only once the interval list has loaded; before that, a toast
        // asks the user to retry.
        locationLbsRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationLbsWheelViewAdapter != null) {
                    wheelPopuWindowLbsTotal.setAdapter(locationLbsWheelViewAdapter);
                    wheelPopuWindowLbsTotal.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                } else {
                    ToastUtils.TShortCenter(AddGoodsToOrderActivity.this, "数据加载失败，请重试");
                }
            }
        });


    }

    /**
     * Posts the company id as refId with the member id to queryBalance, then shows the remaining
     * location count from value.LBS, or 0 when that key is missing. Errors are ignored. It runs at
     * start and again whenever the base-station screen opened under request 1001 returns, so the
     * count is refreshed after that screen.
     */
    private void getLbsCount() {
        JSONObject param = new JSONObject();
        // Reads a fresh User from preferences instead of the field loaded in onCreate.
        User user = new UserSharedPreference(this).get();
        param.put("refId", user.getCompanyId());
        param.put("memberId", user.getMemberId());

        RequestUtils.postWithTokenRequest(this, param.toString(), getString(R.string.queryBalance), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.getBoolean("result")) {
                    JSONObject value = jsonObject.getJSONObject("value");
                    locationLbsTotal.setText("剩余" + (value.getString("LBS") != null ? value.getString("LBS") : "0") + "次定位");
                }
            }
        });

    }

    /**
     * Fills the driver and vehicle rows from an auto-dispatched goods record. driverId falls back
     * to 0 when the goods carries none, and validateValues treats 0 as no driver. The length unit
     * label is shown only when an expected length is present.
     */
    private void initGoodsFired(TmsGoodsVO goodsVO) {
        driverId = OmnipotentUtils.integerNotNull(goodsVO.getDriverId()) ? goodsVO.getDriverId() : 0;
        tvDriverName.setText(goodsVO.getDriverName());
        edDriverVehicleNum.setText(goodsVO.getVehicleNum());
        tvDriverVehicleType.setText(goodsVO.getExpectVehicleType());
        if (OmnipotentUtils.stringNotNull(goodsVO.getExpectVehicleLength())) {
            tvDriverVehicleLength.setText(goodsVO.getExpectVehicleLength());
            meter.setVisibility(View.VISIBLE);
        } else {
            meter.setVisibility(View.GONE);
        }
        tvDriverPhoneNum.setText(goodsVO.getDriverPhoneNum());
    }

    /**
     * Prefills the form from the goods. The weight text starts blank until a goods split comes
     * back under request 1212. A positive postPrices fills the unit price and sets its input type
     * to TYPE_NULL, so the soft keyboard does not open for it. With 0 or less, the field is left
     * as the layout defines it.
     */
    public void init(TmsGoodsVO goods) {
        // The order object is created only on the first call and reused after that.
        if (tmsOrder == null) {
            tmsOrder = new TmsOrderVO();
        }
        // The receivable freight block is made visible whenever a goods record is applied.
        totalPricesChargeLayout.setVisibility(View.VISIBLE);
        tvGoodsName.setEnabled(false);
        tvGoodsName.setText(goods.getGoodsName());
        editGoodsWeight.setText("");
        tvDriverName.setText(goods.getDriverName());
        edOrigin.setText(goods.getOrigin());
        editOriginAddress.setText(goods.getOriginAddress());
        editCustomerPhoneNum.setText(goods.getConsignorPhoneNum());
        edDestination.setText(goods.getDestination());
        editDestinationAddress.setText(goods.getDestinationAddress());
        editConsigneeName.setText(goods.getConsigneeName());
        editConsigneePhoneNum.setText(goods.getConsigneePhoneNum());
        edShipDtPlan.setText(goods.getShipDtPlan());
        edArriveDtPlan.setText(goods.getArriveDtPlan());
        editRemark.setText(goods.getRemark());
        if (goods.getPostPrices() > 0) {
            etUnitPrice.setText(String.valueOf(goods.getPostPrices()));
            etUnitPrice.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Locks the origin, destination, shipper name and consignee fields that came with the goods,
     * and disables the two map buttons. The shipper phone, dates and prices stay editable.
     */
    public void controlLimits() {
        edOrigin.setEnabled(false);
        editOriginAddress.setEnabled(false);
        btnOrigin.setClickable(false);
        editCustomerName.setEnabled(false);
        edDestination.setEnabled(false);
        editDestinationAddress.setEnabled(false);
        btnDestination.setClickable(false);
        editConsigneeName.setEnabled(false);
        editConsigneePhoneNum.setEnabled(false);
    }

    /**
     * 实例化view 并获取控件
     */
    public void initView() {

        // The goods list starts on the empty myGoodsForShowArray; refreshGoodsList later swaps in
        // the array returned by the split screen.
        splitList = (ListViewForScrollView) findViewById(R.id.goodsDetail_listView);
        splitAdapter = new ChoosedSplitAdapter(this, myGoodsForShowArray);
        splitList.setAdapter(splitAdapter);

        receiveMoreList = (ListViewForScrollView) findViewById(R.id.receive_more_list);
        // Both fee lists show items from AddThirdFeeActivity. true is passed for the receivable
        // list and false for the payable one, and onActivityResult replaces their data through
        // setFeeList.
        receiveFeeAdapter = new MoreFeeAdapter(receiveFeeArray, true, this);
        receiveMoreList.setAdapter(receiveFeeAdapter);

        payMoreList = (ListViewForScrollView) findViewById(R.id.pay_more_list);
        payFeeAdapter = new MoreFeeAdapter(payFeeArray, false, this);
        payMoreList.setAdapter(payFeeAdapter);

        receiveCustomerName = (EditText) findViewById(R.id.receiveCustomerName);
        // The payer name defaults to the customer on the goods; this call is why goods must be set
        // before initView.
        if (goods.getCustomerName() != null) {
            receiveCustomerName.setText(goods.getCustomerName());
        }
        payCustomerName = (EditText) findViewById(R.id.payCustomerName);

        // 基站定位
        locationLbsTotal = (TextView) findViewById(R.id.location_lbs_total);
        // Opens the base-station screen with advanceType 2 under request 1001. Any return from it
        // refreshes the remaining count.
        locationLbsTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddGoodsToOrderActivity.this, BaseStationLocationActivity.class);
                intent.putExtra("advanceType", 2);
                startActivityForResult(intent, 1001);
            }
        });

        locationLbsRate = (TextView) findViewById(R.id.location_lbs_rate);
        locationLbsTime = (TextView) findViewById(R.id.location_lbs_time);
        // Each picked time switches to mode 3, and a time already in the list is not added twice.
        // The interval checkbox is cleared but lbsInterval keeps its last value, which
        // buildRequestString ignores in mode 3.
        locationLbsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddGoodsToOrderActivity.this, new TimePickerDialog.OkCallBack() {
                    @Override
                    public void callBack(String time) {
                        lbsStatus = 3;
                        if (!lbsTimes.contains(time)) {
                            lbsTimes.add(time);
                        }
                        lbsTimesGrid.setVisibility(View.VISIBLE);
                        lbsAdapter.notifyDataSetChanged();
                        Drawable un_select_checker = AddGoodsToOrderActivity.this.getResources().getDrawable(R.mipmap.checkbox_normal);
                        Drawable select_checker = AddGoodsToOrderActivity.this.getResources().getDrawable(R.mipmap.checkbox_checked);
                        lbs_time_img.setImageDrawable(select_checker);
                        lbs_rate_img.setImageDrawable(un_select_checker);
                    }
                }) {

                }.show();
            }
        });

        lbsTimesGrid = (GridView) findViewById(R.id.lbs_times_grid);
        // Removing the last fixed time returns to mode 1 with both checkboxes unchecked, so no
        // lbsIntervalBak is sent. Removing any other time leaves mode 3 as it is.
        lbsAdapter = new lbsTimesAdapter(this, lbsTimes, new lbsTimesAdapter.deleteCallBack() {
            @Override
            public void delete(int position) {
                lbsTimes.remove(position);
                lbsAdapter.notifyDataSetChanged();
                if (lbsTimes.isEmpty()) {
                    lbsStatus = 1;
                    Drawable un_select_checker = AddGoodsToOrderActivity.this.getResources().getDrawable(R.mipmap.checkbox_normal);
                    lbs_time_img.setImageDrawable(un_select_checker);
                    lbs_rate_img.setImageDrawable(un_select_checker);
                }
            }
        });
        lbsTimesGrid.setAdapter(lbsAdapter);

        // The checkbox images are looked up after the callbacks above are created. Those callbacks
        // only read them when they fire, after initView has finished.
        lbs_rate_img = (ImageView) findViewById(R.id.lbs_rate_img);
        lbs_time_img = (ImageView) findViewById(R.id.lbs_time_img);

        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        meter = (TextView) findViewById(R.id.meter);
        editGoodsWeight = (TextView) findViewById(R.id.edit_goods_weight);
        // Pressing Next on the weight field opens the motorcade chooser under request 1212, the
        // same code the goods split screen uses. onActivityResult tells the two apart by result
        // code: 1212 for a split and RESULT_OK for a chosen driver. Returning false lets the
        // editor also run its default action.
        editGoodsWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Intent intentMotorcade = MyMotorcadeActivity.buildIntent(AddGoodsToOrderActivity.this, true);
                    startActivityForResult(intentMotorcade, 1212);
                }
                return false;
            }
        });

        edDriverVehicleNum = (EditText) findViewById(R.id.ed_driver_vehicle_num);

        rlDriverSelect = (RelativeLayout) findViewById(R.id.rl_driver_select);
        tvDriverVehicleType = (TextView) findViewById(R.id.tv_driver_vehicle_type);
        tvDriverVehicleLength = (TextView) findViewById(R.id.tv_driver_vehicle_length);

        rlDriverName = (RelativeLayout) findViewById(R.id.rl_driver_name);
        tvDriverName = (TextView) findViewById(R.id.tv_driver_name);
        tvDriverPhoneNum = (TextView) findViewById(R.id.tv_driver_phone_num);

        edOrigin = (EditText) findViewById(R.id.ed_origin);
        tvOriginPro = (TextView) findViewById(R.id.tv_origin_pro);
        editOriginAddress = (EditText) findViewById(R.id.edit_origin_address);
        btnOrigin = (ImageView) findViewById(R.id.btn_origin);

        editCustomerName = (EditText) findViewById(R.id.tv_customer_name);
        // The shipper name comes from the logged-in user's company, and controlLimits later locks
        // it.
        editCustomerName.setText(user.getCompanyName());
        editCustomerPhoneNum = (EditText) findViewById(R.id.tv_customer_phone_num);

        edDestination = (EditText) findViewById(R.id.ed_destination);
        tvDestinationPro = (TextView) findViewById(R.id.tv_destination_pro);
        editDestinationAddress = (EditText) findViewById(R.id.edit_destination_address);
        btnDestination = (ImageView) findViewById(R.id.btn_destination);

        editConsigneeName = (EditText) findViewById(R.id.tv_consignee_name);
        editConsigneePhoneNum = (EditText) findViewById(R.id.tv_consignee_phone_num);
        edShipDtPlan = (EditText) findViewById(R.id.ed_ship_dt_plan);
        edArriveDtPlan = (EditText) findViewById(R.id.ed_arrive_dt_plan);

        boxNum = (EditText) findViewById(R.id.box_num);
        qianfengNum = (EditText) findViewById(R.id.qianfeng_num);
        editRemark = (EditText) findViewById(R.id.edit_remark);
        btnSendOutGoods = (Button) findViewById(R.id.btn_send_out_goods);
        layoutButtonGoodsDetail = (LinearLayout) findViewById(R.id.layout_button_goods_detail);
        relativeLayoutListView = (RelativeLayout) findViewById(R.id.list_view_show);
        buttonText = (TextView) findViewById(R.id.button_text);
        buttonImage = (ImageView) findViewById(R.id.button_image);
        goodsWeightAndVolumn = (RelativeLayout) findViewById(R.id.goods_weight_and_volumn);

        // 点击按钮添加第三方费用
        receive_item_fee_add = (TextView) findViewById(R.id.receive_item_fee_add);
        // Both add buttons open AddThirdFeeActivity with all four property lists and both current
        // item arrays under request 111; only isReceiveFee differs. The result code says which
        // side came back: 111 for receivable, 222 for payable.
        receive_item_fee_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddGoodsToOrderActivity.this, AddThirdFeeActivity.class);
                intent.putExtra("payableHideList", payableHideList);
                intent.putExtra("payableShowList", payableShowList);
                intent.putExtra("receivableShowList", receivableShowList);
                intent.putExtra("receivableHideList", receivableHideList);
                intent.putExtra("isReceiveFee", true);
                intent.putExtra("PayFeeItemArray", payFeeArray);
                intent.putExtra("ReceiveFeeItemArray", receiveFeeArray);
                startActivityForResult(intent, 111);
            }
        });

        pay_fee_item_add = (TextView) findViewById(R.id.pay_item_fee_add);
        pay_fee_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddGoodsToOrderActivity.this, AddThirdFeeActivity.class);
                intent.putExtra("payableHideList", payableHideList);
                intent.putExtra("payableShowList", payableShowList);
                intent.putExtra("receivableShowList", receivableShowList);
                intent.putExtra("receivableHideList", receivableHideList);
                intent.putExtra("isReceiveFee", false);
                intent.putExtra("PayFeeItemArray", payFeeArray);
                intent.putExtra("ReceiveFeeItemArray", receiveFeeArray);
                startActivityForResult(intent, 111);
            }
        });

        etUnitPrice = (EditText) findViewById(R.id.et_unit_price);
        // Every change to the unit price goes through InputControlUtil.inputControl. The unit
        // price feeds neither total.
        etUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputControlUtil.inputControl(s, etUnitPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvTotalPricesCharge = (EditText) findViewById(R.id.tv_total_prices_charge);
        etTotalPricePay = (EditText) findViewById(R.id.et_total_price_pay);
        totalPricesChargeLayout = (RelativeLayout) findViewById(R.id.total_prices_charge_layout);
        btnOriginLayout = (RelativeLayout) findViewById(R.id.btn_origin_layout);
        btnDestinationLayout = (RelativeLayout) findViewById(R.id.btn_destination_layout);
        receive_other_fee_layout = (LinearLayout) findViewById(R.id.receive_other_fee_layout);
        receive_fee_add = (TextView) findViewById(R.id.receive_fee_add);
        // Hides the keyboard, then opens the wheel of hidden receivable properties.
        // getOtherFeeDetail hides this button when there are none.
        receive_fee_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(AddGoodsToOrderActivity.this);
                otherFeeReceiveWindow.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            }
        });

        receive_fee_item = (LinearLayout) findViewById(R.id.receive_fee_item);
        receive_fee_total = (TextView) findViewById(R.id.receive_fee_total);

        pay_other_fee_layout = (LinearLayout) findViewById(R.id.pay_other_fee_layout);
        pay_fee_add = (TextView) findViewById(R.id.pay_fee_add);
        // Same as the receivable button, using the wheel of hidden payable properties.
        pay_fee_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(AddGoodsToOrderActivity.this);
                otherFeePayWindow.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            }
        });
        pay_fee_item = (LinearLayout) findViewById(R.id.pay_fee_item);
        pay_fee_total = (TextView) findViewById(R.id.pay_fee_total);
    }


    /**
     * 设置view的点击事件
     */

    public void setViewOnClickListener() {

        // Opens MyCarsActivity in dispatch mode ("pai") under request 555, after taking focus off
        // the weight field.
        rlDriverSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGoodsWeight.clearFocus();
                Intent intent = new Intent(AddGoodsToOrderActivity.this, MyCarsActivity.class);
                intent.putExtra("pai", true);
                startActivityForResult(intent, 555);
            }
        });

        // Opens the driver chooser under request 20. Its pick also becomes the payee name.
        rlDriverName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseDriverIntent = MyDriverActivity.buildIntent(AddGoodsToOrderActivity.this, true);
                startActivityForResult(chooseDriverIntent, 20);
            }
        });


        // The remaining clickable views share onClick, which switches on the view id.
        tvGoodsName.setOnClickListener(this);
        edOrigin.setOnClickListener(this);
        btnOrigin.setOnClickListener(this);
        edDestination.setOnClickListener(this);
        btnDestination.setOnClickListener(this);
        edShipDtPlan.setOnClickListener(this);
        edArriveDtPlan.setOnClickListener(this);
        btnSendOutGoods.setOnClickListener(this);
        goodsWeightAndVolumn.setOnClickListener(this);
        layoutButtonGoodsDetail.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Reinstalls wheelViewAdapter_type before showing the wheel, because bindData replaces
            // that adapter with a new instance.
            case R.id.tv_goods_name:
                editGoodsWeight.clearFocus();
                wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
                wheelPopuWindow_type.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;

            // The goods detail toggle only works once a goods record is present.
            case R.id.layout_button_goods_detail:
                if (goods != null) {
                    showOrCloseListMethod();
                }
                break;

            // Opens the split screen with the goods under request 1212. Its result fills the
            // weight text, the freight and both goods arrays.
            case R.id.goods_weight_and_volumn:
                if (goods != null) {
                    Intent intent = new Intent(AddGoodsToOrderActivity.this, ChooseMyGoodsDetailActivity.class);
                    LogUtils.e("beforeTmsGoods", goods.toString());
                    intent.putExtra("tmsGoods", goods);
                    startActivityForResult(intent, 1212);
                }
                break;

            case R.id.ed_origin:
                orign_windos.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;

            // An empty origin opens the area picker instead of the map. Otherwise the text is
            // split on spaces. "Hangzhou Xihu" sends city "Hangzhou" and distinct "Xihu". A
            // city-only text, as the area picker writes when the district is 不限, sends only city.
            case R.id.btn_origin_layout:
            case R.id.btn_origin:
                if (TextUtils.isEmpty(edOrigin.getText())) {
                    ToastUtils.TShort(this, "请选择始发地");
                    edOrigin.setFocusable(true);
                    orign_windos.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                } else {
                    Intent intentOrign = new Intent(this, MapGetLocationActivity.class);
                    String[] value = edOrigin.getText().toString().trim().split(" ");
                    if (value.length > 1) {
                        intentOrign.putExtra("city", value[0]);
                        intentOrign.putExtra("distinct", value[1]);
                    } else {
                        intentOrign.putExtra("city", value[0]);
                    }
                    startActivityForResult(intentOrign, ORIGNADDRESS);
                }
                break;

            case R.id.ed_destination:
                destination_windows.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;

            case R.id.btn_destination_layout:
            // Mirrors the origin case for the destination, using destination_windows and request
            // DESTINATIONADDRESS.
            case R.id.btn_destination:
                if (TextUtils.isEmpty(edDestination.getText())) {
                    ToastUtils.TShort(this, "请选择目的地");
                    edDestination.setFocusable(true);
                    destination_windows.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                } else {
                    Intent intentDestination = new Intent(this, MapGetLocationActivity.class);
                    String[] value = edDestination.getText().toString().trim().split(" ");
                    if (value.length > 1) {
                        intentDestination.putExtra("city", value[0]);
                        intentDestination.putExtra("distinct", value[1]);
                    } else {
                        intentDestination.putExtra("city", value[0]);
                    }
                    startActivityForResult(intentDestination, DESTINATIONADDRESS);
                }
                break;

            case R.id.ed_ship_dt_plan:
                Log.i(TAG, "ed_ship_dt_plan");
                datePickerPopWindow1.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;

            case R.id.ed_arrive_dt_plan:
                Log.i(TAG, "ed_arrive_dt_plan");
                datePickerPopWindow2.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;

            // Sending needs validateValues to pass and the user to confirm in the dialog;
            // sendOrder runs from the dialog's right-hand button.
            case R.id.btn_send_out_goods:
                if (validateValues()) {
                    AlertViewUtils.showNoLeftActionAlertMessageDialog(this, "提示", "请确认是否派单发货?", new
                            AlertMessageDialog.RightClickCallBack() {
                                @Override
                                public void RightCallBack() {
                                    sendOrder();
                                }
                            }, getSupportFragmentManager());
                }
                break;
        }
    }

    /**
     * Property models from the fee property list. Show lists are drawn as visible rows; Hide lists
     * are drawn hidden and revealed from the fee wheels.
     */
    private ArrayList<FeePropModel> receivableHideList; //隐藏应收费用的属性列表:包含属性名，属性值类型...
    private ArrayList<FeePropModel> receivableShowList; //展示应收费用的属性列表
    private ArrayList<FeePropModel> payableHideList;
    private ArrayList<FeePropModel> payableShowList;
    /**
     * Index i in each Hide list of edits, layouts and visibility flags belongs to property i of
     * the matching Hide model list. setOtherFeeLayout appends to all of them in one loop, and the
     * wheel callbacks, delete icons and totals rely on that alignment.
     */
    private ArrayList<EditText> receiveHideEditList;
    private ArrayList<LinearLayout> receiveHideLinearList;
    private ArrayList<Boolean> receiveHideVisibilityList;
    private ArrayList<EditText> payHideEditList;
    private ArrayList<LinearLayout> payHideLinearList;
    private ArrayList<Boolean> payHideVisibilityList;
    /**
     * Edits of the visible rows, in the same order as receivableShowList and payableShowList, so
     * buildRequestString can name each amount by its property.
     */
    private ArrayList<EditText> receiveShowEditList;
    private ArrayList<EditText> payShowEditList;
    private WheelPopuWindow otherFeeReceiveWindow; //添加应收费用
    private WheelViewTextAdapter otherFeeReceiveAdapter; //应收费用spinner
    /**
     * Names shown in the receivable wheel, in receivableHideList order, so a wheel position is
     * also an index into the receivable Hide lists.
     */
    private ArrayList<String> otherFeeReceiveProp; //应收费用属性名
    private WheelPopuWindow otherFeePayWindow; //添加应付费用
    private WheelViewTextAdapter otherFeePayAdapter; //应付费用spinner
    private ArrayList<String> otherFeePayProp; //应付费用属性名

    /**
     * Posts company and member ids to feePropertyList. On success it appends the four property
     * lists, hides an add button when its hidden list is empty, then builds the rows and the wheel
     * contents. Errors are ignored and any exception in handling is printed, leaving the fee area
     * without rows.
     */
    private void getOtherFeeDetail() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyId", user.getCompanyId());
        jsonObject.put("memberId", user.getMemberId());
        RequestUtils.postWithTokenRequest(this, jsonObject.toString(), getString(R.string.feePropertyList),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            if (object.getBoolean("result")) {
                                JSONObject value = object.getJSONObject("value");
                                JSONArray receivableHide = value.getJSONArray("receivableHide");
                                JSONArray payableHide = value.getJSONArray("payableHide");
                                JSONArray receivableShow = value.getJSONArray("receivableShow");
                                JSONArray payableShow = value.getJSONArray("payableShow");
                                List<FeePropModel> receHideList = JSON
                                        .parseArray(receivableHide.toString(),
                                                FeePropModel.class);
                                receivableHideList.addAll(receHideList);
                                // With no hidden receivable properties there is nothing to add, so
                                // the add button is removed.
                                if(receivableHideList.size()==0){
                                    receive_fee_add.setVisibility(View.GONE);
                                }
                                List<FeePropModel> receShowList = JSON
                                        .parseArray(receivableShow.toString(),
                                                FeePropModel.class);
                                receivableShowList.addAll(receShowList);
                                List<FeePropModel> payHideList = JSON
                                        .parseArray(payableHide.toString(),
                                                FeePropModel.class);
                                payableHideList.addAll(payHideList);
                                if(payableHideList.size()==0){
                                    pay_fee_add.setVisibility(View.GONE);
                                }
                                List<FeePropModel> payShowList = JSON
                                        .parseArray(payableShow.toString(),
                                                FeePropModel.class);
                                payableShowList.addAll(payShowList);
                                setOtherFeeLayout();
                                setAdapterContent();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds one row per fee property in four passes: receivable shown, receivable hidden, payable
     * shown, payable hidden. Each row has a label with the property name and a colon, a numeric
     * edit, and a divider line. Hidden rows start GONE and carry a delete icon. Every edit
     * recomputes its side's total on each change.
     */
    private void setOtherFeeLayout() {
        LinearLayout.LayoutParams FeeItemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams FeePropParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 lets the edit fill whatever the label leaves on the row.
        LinearLayout.LayoutParams FeePropEditParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        LinearLayout.LayoutParams LineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 0.5f));
        // The delete icon gets a fixed 40dp column at the row's right end.
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(this,40.0f),LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i<receivableShowList.size(); i++) {
            FeePropModel model = receivableShowList.get(i);
            LinearLayout receiveFeeShowTotalLayout = new LinearLayout(this); //整个边界
            receiveFeeShowTotalLayout.setOrientation(LinearLayout.VERTICAL);
            receiveFeeShowTotalLayout.setLayoutParams(FeeItemParam);
            LinearLayout receiveFeeShowLayout = new LinearLayout(this); //内外边界
            receiveFeeShowLayout.setOrientation(LinearLayout.HORIZONTAL);
            receiveFeeShowLayout.setLayoutParams(FeeItemParam);
            TextView receiveShowText = new TextView(this);
            receiveShowText.setPadding(DensityUtil.dip2px(this, 15.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            receiveShowText.setLayoutParams(FeePropParam);
            receiveShowText.setBackgroundColor(Color.parseColor("#ffffff"));
            receiveShowText.setTextColor(Color.parseColor("#353535"));
            receiveShowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            receiveShowText.setText(model.getProType() + ":");
            receiveFeeShowLayout.addView(receiveShowText);
            EditText receiveShowEdit = new EditText(this);
            receiveShowEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            receiveShowEdit.setLayoutParams(FeePropEditParam);
            receiveShowEdit.setBackgroundResource(R.color.white);
            receiveShowEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            receiveShowEdit.setTextColor(Color.parseColor("#888f9b"));
            receiveShowEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            receiveShowEdit.setHint(new StringBuilder().append("请输入").append(model.getProType()).toString());
            // The input type accepts a sign and a decimal point, so a negative amount lowers the
            // total: rows 20 and -5 add 15.
            receiveShowEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            // LengthFilter(8) caps the typed text at 8 characters, sign and point included, as in
            // "-1234.56".
            receiveShowEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            receiveShowEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Recomputes the whole total from every field rather than adding a difference,
                    // so the label is correct after any edit, including a deletion.
                    receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
                }
                @Override
                public void afterTextChanged(Editable editable) { }
            });
            receiveShowEditList.add(receiveShowEdit);
            receiveFeeShowLayout.addView(receiveShowEdit);
            receiveFeeShowTotalLayout.addView(receiveFeeShowLayout);
            View line = new View(this);
            line.setBackgroundColor(Color.parseColor("#ceced2"));
            line.setLayoutParams(LineParam);
            receiveFeeShowTotalLayout.addView(line);
            receive_fee_item.addView(receiveFeeShowTotalLayout);


        }
        for (int i = 0;i<receivableHideList.size();i++) {
            // The visibility flag is appended in the same pass as the edit and the layout, keeping
            // index i aligned across the three lists.
            receiveHideVisibilityList.add(false);
            FeePropModel model = receivableHideList.get(i);
            LinearLayout receiveFeeHideTotalLayout = new LinearLayout(this); //整个边界
            receiveFeeHideTotalLayout.setVisibility(View.GONE);
            receiveFeeHideTotalLayout.setOrientation(LinearLayout.VERTICAL);
            receiveFeeHideTotalLayout.setLayoutParams(FeeItemParam);
            LinearLayout receiveFeeHideLayout = new LinearLayout(this); //内外边界
            receiveFeeHideLayout.setOrientation(LinearLayout.HORIZONTAL);
            receiveFeeHideLayout.setLayoutParams(FeeItemParam);
            TextView receiveHideText = new TextView(this);
            receiveHideText.setPadding(DensityUtil.dip2px(this, 15.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            receiveHideText.setLayoutParams(FeePropParam);
            receiveHideText.setBackgroundColor(Color.parseColor("#ffffff"));
            receiveHideText.setTextColor(Color.parseColor("#353535"));
            receiveHideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            receiveHideText.setText(model.getProType() + ":");
            receiveFeeHideLayout.addView(receiveHideText);
            EditText receiveHideEdit = new EditText(this);
            receiveHideEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            receiveHideEdit.setLayoutParams(FeePropEditParam);
            receiveHideEdit.setBackgroundResource(R.color.white);
            receiveHideEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            receiveHideEdit.setTextColor(Color.parseColor("#888f9b"));
            receiveHideEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            receiveHideEdit.setHint(new StringBuilder().append("请输入").append(model.getProType()).toString());
            receiveHideEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            receiveHideEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            receiveHideEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
                }
                @Override
                public void afterTextChanged(Editable editable) { }
            });
            receiveFeeHideLayout.addView(receiveHideEdit);
            receiveHideEditList.add(receiveHideEdit);
            receiveHideLinearList.add(receiveFeeHideTotalLayout);
            ImageView hide = new ImageView(this);
            hide.setLayoutParams(imgParam);
            hide.setScaleType(ImageView.ScaleType.CENTER);
            hide.setImageResource(R.mipmap.delete);
            // The tag carries the row index: "receiveHide-3" splits on "-" to give 3 when the
            // delete icon is tapped.
            hide.setTag("receiveHide-"+String.valueOf(i));
            receiveFeeHideLayout.addView(hide);
            // Marks the row hidden and reapplies visibility. setShowOrHide also clears the row's
            // text, which fires the watcher and drops that amount from the shown total.
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String)view.getTag();
                    int index = Integer.parseInt(tag.split("-")[1]);
                    receiveHideVisibilityList.set(index, false);
                    setShowOrHide(false);
                }
            });
            receiveFeeHideTotalLayout.addView(receiveFeeHideLayout);
            View line = new View(this);
            line.setBackgroundColor(Color.parseColor("#ceced2"));
            line.setLayoutParams(LineParam);
            receiveFeeHideTotalLayout.addView(line);
            receive_fee_item.addView(receiveFeeHideTotalLayout);

        }
        for (int i = 0; i<payableShowList.size(); i++) {
            FeePropModel model = payableShowList.get(i);
            LinearLayout payFeeShowTotalLayout = new LinearLayout(this); //整个边界
            payFeeShowTotalLayout.setOrientation(LinearLayout.VERTICAL);
            payFeeShowTotalLayout.setLayoutParams(FeeItemParam);
            LinearLayout payFeeShowLayout = new LinearLayout(this); //内外边界
            payFeeShowLayout.setOrientation(LinearLayout.HORIZONTAL);
            payFeeShowLayout.setLayoutParams(FeeItemParam);
            TextView payShowText = new TextView(this);
            payShowText.setPadding(DensityUtil.dip2px(this, 15.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            payShowText.setLayoutParams(FeePropParam);
            payShowText.setBackgroundColor(Color.parseColor("#ffffff"));
            payShowText.setTextColor(Color.parseColor("#353535"));
            payShowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            payShowText.setText(model.getProType() + ":");
            payFeeShowLayout.addView(payShowText);
            EditText payShowEdit = new EditText(this);
            payShowEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            payShowEdit.setLayoutParams(FeePropEditParam);
            payShowEdit.setBackgroundResource(R.color.white);
            payShowEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            payShowEdit.setTextColor(Color.parseColor("#888f9b"));
            payShowEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            payShowEdit.setHint(new StringBuilder().append("请输入").append(model.getProType()).toString());
            payShowEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            payShowEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            payShowEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
                }
                @Override
                public void afterTextChanged(Editable editable) { }
            });
            payShowEditList.add(payShowEdit);
            payFeeShowLayout.addView(payShowEdit);
            payFeeShowTotalLayout.addView(payFeeShowLayout);
            View line = new View(this);
            line.setBackgroundColor(Color.parseColor("#ceced2"));
            line.setLayoutParams(LineParam);
            payFeeShowTotalLayout.addView(line);
            pay_fee_item.addView(payFeeShowTotalLayout);

        }
        for (int i = 0; i<payableHideList.size(); i++) {
            FeePropModel model = payableHideList.get(i);
            // Flags start false in step with the GONE rows built in this pass.
            payHideVisibilityList.add(false);
            LinearLayout payHideTotalLayout = new LinearLayout(this); //整个边界
            payHideTotalLayout.setVisibility(View.GONE);
            payHideTotalLayout.setOrientation(LinearLayout.VERTICAL);
            payHideTotalLayout.setLayoutParams(FeeItemParam);
            LinearLayout payFeeHideLayout = new LinearLayout(this); //内外边界
            payFeeHideLayout.setOrientation(LinearLayout.HORIZONTAL);
            payFeeHideLayout.setLayoutParams(FeeItemParam);
            TextView payHideText = new TextView(this);
            payHideText.setPadding(DensityUtil.dip2px(this, 15.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            payHideText.setLayoutParams(FeePropParam);
            payHideText.setBackgroundColor(Color.parseColor("#ffffff"));
            payHideText.setTextColor(Color.parseColor("#353535"));
            payHideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            payHideText.setText(model.getProType() + ":");
            payFeeHideLayout.addView(payHideText);
            EditText payHideEdit = new EditText(this);
            payHideEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            payHideEdit.setLayoutParams(FeePropEditParam);
            payHideEdit.setBackgroundResource(R.color.white);
            payHideEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            payHideEdit.setTextColor(Color.parseColor("#888f9b"));
            payHideEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16.0f);
            payHideEdit.setHint(new StringBuilder().append("请输入").append(model.getProType()).toString());
            payHideEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            payHideEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            payHideEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
                }
                @Override
                public void afterTextChanged(Editable editable) { }
            });
            payFeeHideLayout.addView(payHideEdit);
            ImageView hide = new ImageView(this);
            hide.setLayoutParams(imgParam);
            hide.setScaleType(ImageView.ScaleType.CENTER);
            hide.setImageResource(R.mipmap.delete);
            // The same index tag scheme as the receivable rows, with the prefix "payHide".
            hide.setTag("payHide-"+String.valueOf(i));
            payFeeHideLayout.addView(hide);
            // Hides payable row index and clears its amount through setShowOrHide(true).
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String)view.getTag();
                    int index = Integer.parseInt(tag.split("-")[1]);
                    payHideVisibilityList.set(index, false);
                    setShowOrHide(true);
                }
            });
            payHideEditList.add(payHideEdit);
            payHideLinearList.add(payHideTotalLayout);
            payHideTotalLayout.addView(payFeeHideLayout);
            View line = new View(this);
            line.setBackgroundColor(Color.parseColor("#ceced2"));
            line.setLayoutParams(LineParam);
            payHideTotalLayout.addView(line);
            pay_fee_item.addView(payHideTotalLayout);

        }
    }

    /**
     * Collects the hidden property names in list order for the two wheels. A new adapter over the
     * growing name list is installed on each pass, so the one left on the window covers every
     * name. With an empty Hide list, no adapter is installed.
     */
    private void setAdapterContent() {
        for (int i = 0; i < receivableHideList.size(); i++) {
            FeePropModel model = receivableHideList.get(i);
            otherFeeReceiveProp.add(model.getProType());
            otherFeeReceiveAdapter = new WheelViewTextAdapter(this, otherFeeReceiveProp);
            otherFeeReceiveWindow.setAdapter(otherFeeReceiveAdapter);
        }
        for (int i = 0; i < payableHideList.size(); i++) {
            FeePropModel model = payableHideList.get(i);
            otherFeePayProp.add(model.getProType());
            otherFeePayAdapter = new WheelViewTextAdapter(this, otherFeePayProp);
            otherFeePayWindow.setAdapter(otherFeePayAdapter);
        }
    }

    /**
     * Applies one side's visibility flags to its hidden rows. A flagged row is shown; an unflagged
     * one is hidden and its text cleared, so an amount typed and then removed does not come back
     * when the row is reopened.
     */
    private void setShowOrHide(boolean isPay) {
        if (isPay) {
            for (int i = 0; i<payableHideList.size(); i++) {
                boolean show = payHideVisibilityList.get(i);
                LinearLayout linearLayout = payHideLinearList.get(i);
                EditText text = payHideEditList.get(i);
                if (show) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                    text.setText("");
                }
            }
        } else {
            for (int i = 0; i<receivableHideList.size(); i++) {
                boolean show = receiveHideVisibilityList.get(i);
                EditText text = receiveHideEditList.get(i);
                LinearLayout linearLayout = receiveHideLinearList.get(i);
                if (show) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                    text.setText("");
                }
            }
        }
    }

    /**
     * Picking position i in a fee wheel flags hidden row i and shows it; picking it again keeps it
     * shown. Position i matches row i because the wheel names were added in Hide list order.
     */
    private void initFeeDialog() {
        otherFeeReceiveWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int i) {
                receiveHideVisibilityList.set(i, true);
                setShowOrHide(false);
            }
        });
        otherFeeReceiveWindow.setAnimationStyle(R.style.translateVertical);
        otherFeeReceiveWindow.setTitle("应收其他费用");

        otherFeePayWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int i) {
                payHideVisibilityList.set(i, true);
                setShowOrHide(true);
            }
        });
        otherFeePayWindow.setAnimationStyle(R.style.translateVertical);
        otherFeePayWindow.setTitle("应付其他费用");
    }

    /**
     * Sums the visible receivable rows plus only those hidden rows currently flagged visible,
     * skipping empty or non-numeric text. Example: shown rows 20 and "abc" with a visible hidden
     * row of 5 give 25.0.
     */
    private double getReceiveOtherFeeTotal() {
        double otherTotal = 0;
        for (int i = 0; i < receiveShowEditList.size(); i++) {
            EditText text = receiveShowEditList.get(i);
            if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                otherTotal += Double.parseDouble(text.getText().toString());
            }
        }
        for (int i = 0; i < receiveHideEditList.size(); i++) {
            boolean show = receiveHideVisibilityList.get(i);
            if (show) {
                EditText text = receiveHideEditList.get(i);
                if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                    otherTotal += Double.parseDouble(text.getText().toString());
                }
            }
        }
        return otherTotal;
    }

    /**
     * Adds the freight receivable, the other receivable rows and receiveFeeSum from
     * AddThirdFeeActivity. Freight 100, rows 25 and receiveFeeSum 30 give 155.0. Empty freight
     * counts as 0.
     */
    private double getReceiveFeeTotal() { //算出总应收费用
        double otherTotal = 0;
        double total = tvTotalPricesCharge.getText().toString().isEmpty()? 0: Double.parseDouble(tvTotalPricesCharge.getText().toString());
        otherTotal += getReceiveOtherFeeTotal();
        otherTotal += total + receiveFeeSum;
        return otherTotal;
    }

    /**
     * Payable counterpart of getReceiveOtherFeeTotal, with the same skipping of empty, non-numeric
     * and unflagged hidden rows.
     */
    private double getPayOtherFeeTotal() {
        double otherTotal = 0;
        for (int i = 0; i < payShowEditList.size(); i++) {
            EditText text = payShowEditList.get(i);
            if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                otherTotal += Double.parseDouble(text.getText().toString());
            }
        }
        for (int i = 0; i < payHideEditList.size(); i++) {
            boolean show = payHideVisibilityList.get(i);
            if (show) {
                EditText text = payHideEditList.get(i);
                if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                    otherTotal += Double.parseDouble(text.getText().toString());
                }
            }
        }
        return otherTotal;
    }

    /**
     * Payable freight plus payable rows plus payFeeSum. Empty freight with rows 30 and payFeeSum 0
     * gives 30.0.
     */
    private double getPayFeeTotal() {
        double otherTotal = 0;
        double total = etTotalPricePay.getText().toString().isEmpty()? 0: Double.parseDouble(etTotalPricePay.getText().toString());
        otherTotal = total + getPayOtherFeeTotal() + payFeeSum;
        return otherTotal;
    }

    /**
     * 初始dialog
     */
    private void initDialog() {
        //货品名称selector
        wheelPopuWindow_type = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            // Writes the picked goods name when the adapter exists. The wheel position indexes the
            // list bindData loaded.
            @Override
            public void callback(int i) {
                if (wheelViewAdapter_type != null) {
                    CharSequence text = wheelViewAdapter_type.getItemText(i);
                    tvGoodsName.setText(text);
                }
            }
        });
        wheelPopuWindow_type.setTitle("货物名称");

        //省市区dialog
        orign_windos = new AreaPickerPopWindow(this);
        destination_windows = new AreaPickerPopWindow(this);

        datePickerPopWindow1 = new DatePickerPopWindowToDay(this);
        datePickerPopWindow2 = new DatePickerPopWindowToDay(this);

        // Keeps the full province, city and district string in origin and the city in originCity.
        // edOrigin gets a short "city district" form, or just the city when the district is 不限,
        // and the province goes in its own label. The space in that text is what the map button
        // splits on. Focus then moves to the street address with the cursor at its end.
        orign_windos.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {
                originCity = city;
                origin = province + city + distinct;
                String result = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController
                        .subDes(distinct);
                if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                    edOrigin.setText(TopSearchWithWhereController.subDes(city));
                } else {
                    edOrigin.setText(result);
                }
                editOriginAddress.requestFocus();
                editOriginAddress.setSelection(editOriginAddress.length());
                tvOriginPro.setText(TopSearchWithWhereController.subDes(province));

                orign_windos.dismiss();
            }
        });

        // Mirrors the origin callback, filling destination, destinationCity, edDestination and the
        // destination province label.
        destination_windows.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {

                destinationCity = city;
                destination = province + city + distinct;
                String result = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes
                        (distinct);
                if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                    edDestination.setText(TopSearchWithWhereController.subDes(city));
                } else {
                    edDestination.setText(result);
                }
                editDestinationAddress.requestFocus();
                editDestinationAddress.setSelection(editDestinationAddress.length());
                tvDestinationPro.setText(TopSearchWithWhereController.subDes(province));
                destination_windows.dismiss();
            }
        });

        // The picked text is later parsed with the pattern yyyy-MM-dd in buildRequestString; text
        // in another form leaves that date out of the request.
        datePickerPopWindow1.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                edShipDtPlan.setText(date);
                datePickerPopWindow1.dismiss();
            }
        });

        datePickerPopWindow2.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                edArriveDtPlan.setText(date);
                datePickerPopWindow2.dismiss();
            }
        });
    }

    /**
     * 获取货物类别
     */
    protected void bindData() {
        // Fetches goods names with the user token and builds the goods-name wheel adapter from
        // them. Each entry is cast to String, and an empty list leaves the previous adapter in
        // place. A false result hands its code to MainActivity.tokenFailure.
        motorcadeService.getGoodsName(user.getToken(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("goodsName", jsonObject.toString());
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {

                            JSONArray jsonList = jsonObject.getJSONArray("value");
                            if (jsonList.size() > 0) {
                                Iterator iterator = jsonList.iterator();
                                List<String> dataList = new ArrayList<>();
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    dataList.add((String) next);
                                }
                                wheelViewAdapter_type = new WheelViewTextAdapter(AddGoodsToOrderActivity.this, dataList);
                            }
                        } else {
                            MainActivity.tokenFailure(jsonObject.getInteger("code"), AddGoodsToOrderActivity.this);
                        }
                    }
                }
        );
    }


    /**
     * 发送订单接口
     */
    public void sendOrder() {
        // Refuses to send without goods items. Otherwise it shows a progress dialog that cannot be
        // cancelled and that both listeners dismiss. Success shows a toast and leaves through
        // enterMain. A false result goes to tokenFailure and shows the server message. A network
        // error shows a timeout toast.
        if (myGoodsForUseArray == null || myGoodsForUseArray.size() == 0) {
            ToastUtils.TShortCenter(this, "货物明细不能为空!");
        } else {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("正在派车...");
            dialog.setCancelable(false);
            dialog.show();

            shipperGoodsService.getCreateShipperGoodsWaybillUrl(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    dialog.dismiss();
                    Log.i(TAG, jsonObject.toString());
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        ToastUtils.TShort(AddGoodsToOrderActivity.this, "发货成功");
                        enterMain();
                    } else {
                        int code = jsonObject.getInteger("code");
                        MainActivity.tokenFailure(code, AddGoodsToOrderActivity.this);
                        ToastUtils.TShort(AddGoodsToOrderActivity.this, jsonObject.getString("message"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    dialog.dismiss();
                    ToastUtils.TShort(AddGoodsToOrderActivity.this, "连接超时");
                }
            }, buildRequestString());
        }
    }

    /**
     * Assembles the waybill body from the form: order and driver ids, vehicle, unit price,
     * freight, totals, remark, dates, token, optional location settings, and the two fee item
     * arrays feeJson_r and feeJson_p.
     */
    public String buildRequestString() {
        //补充数据
        JSONObject data = new JSONObject();

        JSONObject lbsBak = new JSONObject();

        lbsBak.put("waybillId", "");
        // Mode 2 sends lo 1 with the interval key and an empty frequencyTime. Mode 3 sends lo 2
        // with the fixed times and an empty interval. Times "08:00" and "14:30" are passed as
        // lbsTimes with "," as separator.
        if (lbsStatus == 2) {
            lbsBak.put("lo", 1);
            lbsBak.put("frequencyTime", "");
            lbsBak.put("lbsInterval", lbsInterval);
        } else if (lbsStatus == 3) {
            lbsBak.put("lo", 2);
            lbsBak.put("frequencyTime", ArrayListUtils.arrayListToString(lbsTimes, ","));
            lbsBak.put("lbsInterval", "");
        }

        data.put("memberId", user.getMemberId());
        // Needs goods to be non-null; the order id ties the waybill to the goods order this screen
        // was opened with.
        data.put("orderId", goods.getOrderId());
        data.put("tmsWaybillItems", myGoodsForUseArray);
        data.put("driverId", driverId);
        data.put("vehicleNum", edDriverVehicleNum.getText());
        data.put("waybillPrice", etUnitPrice.getText());
        data.put("receivable", tvTotalPricesCharge.getText());
        data.put("payable", etTotalPricePay.getText());
        // sumReceivable and sumPayable take the totals as currently shown in the two labels, which
        // the watchers keep up to date.
        data.put("sumReceivable", receive_fee_total.getText());
        data.put("sumPayable", pay_fee_total.getText());
        data.put("remark", editRemark.getText().toString());
        // The dates go as epoch milliseconds of the picked day, as the split dispatch sends them;
        // text that does not parse leaves the key out.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            data.put("shipDtPlan", sdf.parse(edShipDtPlan.getText().toString()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            data.put("arriveDtPlan", sdf.parse(edArriveDtPlan.getText().toString()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        data.put("token", user.getToken());


        // lbsIntervalBak is sent only when a location mode was chosen.
        if (lbsStatus != 1) {
            data.put("lbsIntervalBak", lbsBak);
        }

        //应收其他费用
        JSONObject feePropertyJsonReceivable =
                new JSONObject(); //添加应收展示费用
        for (int i = 0; i < receiveShowEditList.size(); i++) {
            EditText text = receiveShowEditList.get(i);
            if (!text.getText().toString().isEmpty()) {
                FeePropModel model = receivableShowList.get(i);
                feePropertyJsonReceivable.put(model.getProType(), text.getText());
            }
        }
        for (int i = 0; i < receiveHideEditList.size(); i++) {
            EditText text = receiveHideEditList.get(i);
            boolean show = receiveHideVisibilityList.get(i);
            if (show && !text.getText().toString().isEmpty()) {
                FeePropModel model = receivableHideList.get(i);
                feePropertyJsonReceivable.put(model.getProType(), text.getText());
            }
        }

        //应付其他费用
        JSONObject feePropertyJsonPayable =
                new JSONObject();
        for (int i = 0; i < payShowEditList.size(); i++) {
            EditText text = payShowEditList.get(i);
            if (!text.getText().toString().isEmpty()) {
                FeePropModel model = payableShowList.get(i);
                feePropertyJsonPayable.put(model.getProType(), text.getText());
            }
        }
        for (int i = 0; i < payHideEditList.size(); i++) {
            EditText text = payHideEditList.get(i);
            boolean show = payHideVisibilityList.get(i);
            if (show && !text.getText().toString().isEmpty()) {
                FeePropModel model = payableHideList.get(i);
                feePropertyJsonPayable.put(model.getProType(), text.getText());
            }
        }

        // This screen's own receivable item. It goes after any items returned by
        // AddThirdFeeActivity and is sent as part of feeJson_r. Both are built into copies, so a
        // send repeated after a refusal carries each item once.
        ArrayList<String> receiveFees = new ArrayList<String>(receiveFeeArray);
        ArrayList<String> payFees = new ArrayList<String>(payFeeArray);
        // The screen's own receivable item names the payer from receiveCustomerName and carries
        // the freight receivable. When any row has a numeric amount, it also carries an otherFee
        // object keyed by property name.
        JSONObject receiveFeeItem = new JSONObject();
        receiveFeeItem.put("customerName", receiveCustomerName.getText());
        receiveFeeItem.put("receivable", tvTotalPricesCharge.getText());
        double otherTotal = 0;
        JSONObject receiveOtherFee = new JSONObject();
        for (int i = 0; i < receiveShowEditList.size(); i++) {
            EditText text = receiveShowEditList.get(i);
            if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                FeePropModel model = receivableShowList.get(i);
                receiveOtherFee.put(model.getProType(), text.getText());
                otherTotal += Double.parseDouble(text.getText().toString());
            }
        }
        for (int i = 0; i < receiveHideEditList.size(); i++) {
            boolean show = receiveHideVisibilityList.get(i);
            if (show) {
                EditText text = receiveHideEditList.get(i);
                if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                    FeePropModel model = receivableHideList.get(i);
                    receiveOtherFee.put(model.getProType(), text.getText());
                    otherTotal += Double.parseDouble(text.getText().toString());
                }
            }
        }
        if (receiveOtherFee.keySet().size() > 0) {
            receiveFeeItem.put("otherFee", receiveOtherFee);
        }
        // feeSum combines the freight and the row amounts through bigDecimalDoubleSum: freight 100
        // with rows 20 and 5.5 passes 100 and 25.5. The freight text is parsed with parseDouble;
        // validateValues has already required it to be non-empty.
        receiveFeeItem.put("feeSum", OmnipotentUtils.bigDecimalDoubleSum(Double.parseDouble(tvTotalPricesCharge.getText().toString()), otherTotal));
        receiveFees.add(receiveFeeItem.toString());
        // A payable item is added only with a payee name and either a positive row sum or payable
        // freight text. Name "Li" with empty freight and rows of 30 gives an item with no payable
        // key and a feeSum of 30.
        if (payCustomerName.getText().length() > 0 && (getPayOtherFeeTotal() > 0 || etTotalPricePay.getText().length() > 0)) {
            JSONObject payFeeItem = new JSONObject();
            payFeeItem.put("driverName", payCustomerName.getText());
            if (etTotalPricePay.getText().length() > 0) {
                payFeeItem.put("payable", etTotalPricePay.getText());
            }
            double otherPayTotal = 0;
            JSONObject payOtherFee = new JSONObject();
            for (int i = 0; i < payShowEditList.size(); i++) {
                EditText text = payShowEditList.get(i);
                if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                    FeePropModel model = payableShowList.get(i);
                    payOtherFee.put(model.getProType(), text.getText());
                    otherPayTotal += Double.parseDouble(text.getText().toString());
                }
            }
            for (int i = 0; i < payHideEditList.size(); i++) {
                boolean show = payHideVisibilityList.get(i);
                if (show) {
                    EditText text = payHideEditList.get(i);
                    if (!text.getText().toString().isEmpty() && InputControlUtil.isNumeric(text.getText().toString())) {
                        FeePropModel model = payableHideList.get(i);
                        payOtherFee.put(model.getProType(), text.getText());
                        otherPayTotal += Double.parseDouble(text.getText().toString());
                    }
                }
            }
            if (payOtherFee.keySet().size() > 0) {
                payFeeItem.put("otherFee", payOtherFee);
            }
            // 应付运费可以为空，只填了其他费用时按0计算
            double payable = etTotalPricePay.getText().length() > 0 ? Double.parseDouble(etTotalPricePay.getText().toString()) : 0;
            payFeeItem.put("feeSum", OmnipotentUtils.bigDecimalDoubleSum(payable, otherPayTotal));
            payFees.add(payFeeItem.toString());
        }
        // Both arrays end with this screen's own item, after any items from AddThirdFeeActivity.
        data.put("feeJson_r", trunListToArray(receiveFees));
        data.put("feeJson_p", trunListToArray(payFees));
        // These totals include receiveFeeSum and payFeeSum from AddThirdFeeActivity, whereas each
        // item's feeSum covers only its own freight and rows.
        data.put("receivableSum", getReceiveFeeTotal());
        data.put("payableSum", getPayFeeTotal());
        return data.toString();
    }

    /**
     * Parses each stored JSON string into an object, so the arrays go out as nested JSON instead
     * of strings. An empty list gives an empty array.
     */
    private JSONArray trunListToArray (ArrayList<String> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            JSONObject item = JSON.parseObject(str);
            array.add(item);
        }
        return array;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the base-station screen, whatever its result code, refreshes the
        // remaining location count.
        if (requestCode == 1001) {
            getLbsCount();
        }
        switch (requestCode) {
            case 111:
                // Result code 111 carries receivable items and their sum; 222 carries payable
                // ones. The returned list replaces the held array and is pointed into the adapter
                // before the total is recomputed.
                if (resultCode == 111) {
                    receiveFeeSum = data.getDoubleExtra("feeSum", 0);
                    receiveFeeArray = (ArrayList<String>) data.getSerializableExtra("feeDetail");
                    receiveFeeAdapter.setFeeList(receiveFeeArray);
                    receiveFeeAdapter.notifyDataSetChanged();
                    receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
                } else if (resultCode==222) {
                     payFeeSum = data.getDoubleExtra("feeSum", 0);
                     payFeeArray = (ArrayList<String>) data.getSerializableExtra("feeDetail");
                     payFeeAdapter.setFeeList(payFeeArray);
                     payFeeAdapter.notifyDataSetChanged();
                     pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
                }
                break;
            case 1212:
                // Order matters here: the freight from totalFee is written first, and
                // resultCalculationMethod then clears it again when splitTotal is 0 or less. Both
                // totals are recomputed after that. With splitTotal 0, the receivable total falls
                // back to the other fees alone.
                if (resultCode == 1212) {
                    editGoodsWeight.setText(data.getStringExtra("splitInfo"));
                    numberCalculationValues = data.getDoubleExtra("splitTotal", 0);
                    tvTotalPricesCharge.setText(String.valueOf(data.getDoubleExtra("totalFee", 0)));
                    resultCalculationMethod();
                    pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
                    receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
                    // The shown rows come from choosedListShow, while choosedList is what gets
                    // sent as tmsWaybillItems.
                    refreshGoodsList(JSONArray.parseArray(data.getStringExtra("choosedListShow")));
                    myGoodsForUseArray = JSONArray.parseArray(data.getStringExtra("choosedList"));
                } else if (resultCode == RESULT_OK) {
                    // 选择司机: the motorcade chooser's pick replaces the driver and vehicle shown.
                    driverModel = (DriverModel) data.getSerializableExtra("data");
                    driverId = driverModel.getDriverId();
                    edDriverVehicleNum.setText(driverModel.getDriverVehicleNum());
                    tvDriverVehicleType.setText(driverModel.getDriverVehicleType());
                    tvDriverVehicleLength.setText(driverModel.getDriverVehicleLength());
                    tvDriverName.setText(driverModel.getDriverName());
                    tvDriverPhoneNum.setText(driverModel.getDriverPhoneNum());
                    // The motorcade pick always shows the length unit, unlike the vehicle pick,
                    // which checks for a length first.
                    meter.setVisibility(View.VISIBLE);
                }
                break;

            case 555:
                // A vehicle pick fills the plate, type and length. Missing text becomes an empty
                // string, and a missing length also hides the unit.
                if (resultCode == 555) {
                    CarDetailModel mCarDetailModel = (CarDetailModel) data.getSerializableExtra("model");
                    if (mCarDetailModel != null) {
                        edDriverVehicleNum.setText(OmnipotentUtils.stringNotNull(mCarDetailModel.getVehicleNum()) ? mCarDetailModel.getVehicleNum() : "");
                        tvDriverVehicleType.setText(OmnipotentUtils.stringNotNull(mCarDetailModel.getVehicleType()) ? mCarDetailModel.getVehicleType() : "");
                        if (OmnipotentUtils.doubleNotNull(mCarDetailModel.getVehicleLength())) {
                            meter.setVisibility(View.VISIBLE);
                            tvDriverVehicleLength.setText("" + mCarDetailModel.getVehicleLength());
                        } else {
                            meter.setVisibility(View.GONE);
                            tvDriverVehicleLength.setText("");
                        }

                        // In the auto-dispatch case, the driver from the goods is kept and only
                        // the vehicle fields change.
                        String type = getIntent().getStringExtra("goodsFired");

                        if (!"goodsFired".equals(type)) {
                            tvDriverName.setText(OmnipotentUtils.stringNotNull(mCarDetailModel.getVehicleDriverName()) ? mCarDetailModel.getVehicleDriverName() : "");
                            tvDriverPhoneNum.setText(OmnipotentUtils.stringNotNull(mCarDetailModel.getVehicleDriverPhone()) ? mCarDetailModel.getVehicleDriverPhone() : "");
                            // The vehicle's user id becomes the driver, and the payee name copies
                            // the driver name just shown.
                            driverId = mCarDetailModel.getUserId();
                            payCustomerName.setText(tvDriverName.getText());
                        }
                    }
                }
                break;

            case 20:
                // A driver pick sets the name, phone and id, and copies the name into the payee
                // field used for the payable item.
                if (resultCode == RESULT_OK) {
                    MyDriverListModel mMyDriverListModel = (MyDriverListModel) data.getSerializableExtra
                            ("PICk_DRIVER_DONE");
                    Log.i("driverPhone", mMyDriverListModel.getDriverPhoneNum());
                    tvDriverName.setText(mMyDriverListModel.getDriverName());
                    tvDriverPhoneNum.setText(mMyDriverListModel.getDriverPhoneNum());
                    driverId = mMyDriverListModel.getUserId();
                    payCustomerName.setText(mMyDriverListModel.getDriverName());
                }
                break;
        }
    }

    /**
     * 调到订单列表
     */
    public void enterMain() {
        // Returns to MainActivity, asking it to refresh with orderStatus 0, and closes this screen
        // so back does not return to a sent form.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isRefresh", true);
        intent.putExtra("orderStatus", 0);
        startActivity(intent);
        finish();
    }


    /**
     * 各种验空判断,非空后继续向下执行
     */
    public boolean validateValues() {
        // Checks the fields in a fixed order, and the first failure shows its toast and stops.
        // Several failures also focus the field or open its picker. Freight receivable and payer
        // name are required.
        boolean b = true;
        if (TextUtils.isEmpty(tvGoodsName.getText())) {
            ToastUtils.TShortCenter(this, "请选择货物类型");
            b = false;
            tvGoodsName.requestFocus();
            wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
            wheelPopuWindow_type.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
        } else if (myGoodsForUseArray == null || myGoodsForUseArray.size() == 0) {
            ToastUtils.TShortCenter(this, "请填写货物数量");
            b = false;
            editGoodsWeight.setFocusable(true);
            editGoodsWeight.requestFocus();
        } else if (edDriverVehicleNum.getText().toString().length() < 1) {
            ToastUtils.TShortCenter(this, "请选择车辆");
            b = false;
        } else if (driverId == 0) {
            ToastUtils.TShortCenter(this, "请选择司机");
            b = false;
        } else if (TextUtils.isEmpty(edOrigin.getText())) {
            ToastUtils.TShortCenter(this, "请选择始发地");
            b = false;
            edOrigin.setFocusable(true);
            edOrigin.requestFocus();
            orign_windos.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
        } else if (TextUtils.isEmpty(editCustomerName.getText())) {
            ToastUtils.TShortCenter(this, "请填写发货人");
            b = false;
            editCustomerName.setFocusable(true);
            editCustomerName.requestFocus();
        } else if (TextUtils.isEmpty(editCustomerPhoneNum.getText())) {
            ToastUtils.TShortCenter(this, "请填写发货人联系电话");
            b = false;
            editCustomerPhoneNum.setFocusable(true);
            editCustomerPhoneNum.requestFocus();
        } else if (TextUtils.isEmpty(edDestination.getText())) {
            ToastUtils.TShortCenter(this, "请选择目的地");
            b = false;
            edDestination.setFocusable(true);
            edDestination.requestFocus();
            destination_windows.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
        } else if (TextUtils.isEmpty(editConsigneeName.getText())) {
            ToastUtils.TShortCenter(this, "请填写收货人");
            b = false;
            editConsigneeName.setFocusable(true);
            editConsigneeName.requestFocus();
        } else if (TextUtils.isEmpty(editConsigneePhoneNum.getText())) {
            ToastUtils.TShortCenter(this, "请填写收货人电话");
            b = false;
            editConsigneePhoneNum.setFocusable(true);
            editConsigneePhoneNum.requestFocus();
        } else if (TextUtils.isEmpty(edShipDtPlan.getText())) {
            ToastUtils.TShortCenter(this, "请选择发货时间");
            b = false;
            edShipDtPlan.setFocusable(true);
            edShipDtPlan.requestFocus();
            datePickerPopWindow1.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
        } else if (TextUtils.isEmpty(edArriveDtPlan.getText())) {
            ToastUtils.TShortCenter(this, "请选择发货时间");
            b = false;
            edArriveDtPlan.setFocusable(true);
            edArriveDtPlan.requestFocus();
            datePickerPopWindow2.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
        } else if (TextUtils.isEmpty(tvTotalPricesCharge.getText())) {
            ToastUtils.TShortCenter(this, "请输入应收运费");
            b = false;
        } else if (receiveCustomerName.getText().toString().isEmpty()) {
            ToastUtils.TShortCenter(this, "请输入付款方名称");
            b = false;
        } else if (payFeeArray.size() == 0) {
            if (payCustomerName.getText().toString().isEmpty()) {
                ToastUtils.TShortCenter(this, "请输入收款方名称");
                b = false;
            } else if (getPayFeeTotal() == 0 && etTotalPricePay.getText().length() == 0) {
                ToastUtils.TShortCenter(this, "请至少输入一种付款费用");
                b = false;
            }
        }
        return b;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service's requests when the screen goes away, so its callbacks no longer
        // target this activity.
        if (shipperGoodsService != null) {
            shipperGoodsService.stopAll();
        }
    }


    /**
     * Asks for the order's waybill list with the token and a params JSON of orderid and page 1,
     * then stores a returned array on goods through setWaybillList. result is read as a string and
     * compared with "true". A value equal to the no-goods message is left alone, and a false
     * result goes to tokenFailure.
     */
    public void requestGoodsDetailUrl() {

        MyJsonRequest request = new MyJsonRequest(1
                , UrlContants.buildUrl(getString(R.string.goodsDetailUrl))
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject json) {
                Log.i("Goods", json.toString());

                String result = json.getString("result");
                Log.e("Goods", result.toString());

                if (result.equals("true")) {
                    if ("帐户下没有货源!".equals(json.getString("value"))) {

                    } else {
                        JSONArray jsonArr = json.getJSONArray("value");
                        goods.setWaybillList(jsonArr);
                    }
                } else {
                    MainActivity.tokenFailure(json.getInteger("code"), AddGoodsToOrderActivity.this);
                }
            }
        });

        JSONObject jv = new JSONObject();

        // Needs goods to be non-null, since its order id selects which waybills come back.
        jv.put("orderid", goods.getOrderId());
        jv.put("pageNum", 1);

        request.putParam("token", user.getToken());
        request.putParam("params", jv.toString());

        VolleyManager.addRequest(request, this);

    }

    /**
     * Flips between the expanded state, with a gray collapse button and the list shown, and the
     * collapsed state, with an orange expand button and the list hidden. buttonStauts records
     * which state is current.
     */
    public void showOrCloseListMethod() {
        if (!buttonStauts) {
            buttonText.setTextColor(Color.parseColor("#ACACAC"));
            buttonText.setText("收起明细");
            buttonImage.setBackgroundResource(R.drawable.button_gray_pack_up);
            layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_gray_ok);
            relativeLayoutListView.setVisibility(View.VISIBLE);
            buttonStauts = true;
        } else {
            buttonText.setTextColor(Color.parseColor("#f2653c"));
            buttonText.setText("货物明细");
            buttonImage.setBackgroundResource(R.drawable.button_organge_unfold);
            layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_orange_ok);
            relativeLayoutListView.setVisibility(View.GONE);
            buttonStauts = false;
        }
    }


    /**
     * 货物清单adapter
     */
    private class ChoosedSplitAdapter extends BaseAdapter {
        /**
         * Holds the shown goods items. Each row reads goodsName, count, postPrices and totalPrices
         * from its JSON object.
         */
        private JSONArray arrayList;
        private Context mContext;

        public ChoosedSplitAdapter(Context context, JSONArray list) {
            mContext = context;
            arrayList = list;

        }

        /**
         * Only swaps the reference; callers follow with notifyDataSetChanged, as refreshGoodsList
         * does.
         */
        public void setArrayList(JSONArray arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return arrayList.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            JSONObject item = getItem(position);
            ViewHolder viewHolder;
            // Inflates a row only when there is no recycled view, and keeps its text views in a
            // ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.shipper_goods_detail_layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
                viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.goods_weight);
                viewHolder.postPrices = (TextView) convertView.findViewById(R.id.post_Prices);
                viewHolder.totalPrices = (TextView) convertView.findViewById(R.id.total_prices);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.goodsName.setText(item.getString("goodsName"));
            viewHolder.goodsCount.setText(item.getString("count"));
            viewHolder.postPrices.setText(item.getString("postPrices"));
            viewHolder.totalPrices.setText(item.getString("totalPrices"));
            return convertView;
        }

        private class ViewHolder {
            TextView goodsName;
            TextView goodsCount;
            TextView postPrices;
            TextView totalPrices;
        }
    }



    /**
     * 计算总价和单价
     */
    public void CalculationAllMethod() {

        // Every change to the freight receivable goes through inputControl and then refreshes the
        // receivable total, so programmatic setText calls in onActivityResult update it too.
        tvTotalPricesCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputControlUtil.inputControl(s, tvTotalPricesCharge);
                receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The payable freight watcher works the same way for the payable total.
        etTotalPricePay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputControlUtil.inputControl(s, etTotalPricePay);
                pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Clears both freight fields when the split total is 0 or less. Each clear fires its watcher,
     * which refreshes the matching total.
     */
    public void resultCalculationMethod() {
        if (numberCalculationValues > 0) {
        } else {
            tvTotalPricesCharge.setText("");
            etTotalPricePay.setText("");
        }

    }

    /**
     * Points the goods list at a new array and redraws it; a later split replaces the previous
     * rows.
     */
    private void refreshGoodsList(JSONArray array) {
        splitAdapter.setArrayList(array);
        splitAdapter.notifyDataSetChanged();
    }
}
