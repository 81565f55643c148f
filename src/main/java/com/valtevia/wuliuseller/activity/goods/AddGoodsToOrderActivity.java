/*
 * Builds and submits a waybill for one source-goods record (`TmsGoodsVO`) passed in the intent
 * under "goods". `onCreate` first binds the views and loads the user, then sets up the popup
 * pickers and listeners, starts an async fetch of goods names, clears the form, and fills and
 * locks it from the goods. The goods-detail screen (request 1212) and the driver picker
 * (`MOTORCADEFORVSLUES`) report back through `onActivityResult`, filling `parameterJsonArray`,
 * `buttonDetailJsonArray` and `driverId`. The send button runs `validateValues`, then `sendOrder`,
 * which posts the JSON from `buildRequestString` and returns to `MainActivity` on success.
 */
package com.valtevia.wuliuseller.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.NetService.ShipperGoodsService;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.ListViewForScrollView;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.MyMotorcadeActivity;
import com.valtevia.wuliuseller.activity.Motorcade.TopSearchWithWhereController;
import com.valtevia.wuliuseller.activity.Motorcade.WheelPopuWindow;
import com.valtevia.wuliuseller.activity.order.MapGetLocationActivity;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.DriverModel;
import com.valtevia.wuliuseller.model.TmsGoodsVO;
import com.valtevia.wuliuseller.model.TmsOrderVO;
import com.valtevia.wuliuseller.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddGoodsToOrderActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AddGoodsToOrderActivity.class.getSimpleName();

    /**
     * Request codes for the map-location screen, one for the origin spot and one for the
     * destination spot; they keep the two launches apart from 1212 and `MOTORCADEFORVSLUES`.
     */
    private final int ORIGNADDRESS = 2;
    private final int DESTINATIONADDRESS = 3;
    /**
     * Request code for the driver picker. Both the driver row and the Next action on the quantity
     * field use it, and `onActivityResult` accepts it only with `RESULT_OK`.
     */
    public static final int MOTORCADEFORVSLUES = 4;
    RelativeLayout relativeLayoutListView;
    RelativeLayout btnOriginLayout;
    RelativeLayout btnDestinationLayout;
    TextView meter;
    /**
     * Source goods read from the intent in `onCreate`. While it is null, the goods-detail toggle
     * and the quantity row ignore clicks, and `init`/`controlLimits` are never run.
     */
    TmsGoodsVO goods;

    // 新增输入信息控件
    private TextView tvGoodsName;
    private ImageView ivArrow;
    private TextView editGoodsWeight;
    private EditText edDriverVehicleNum;
    private RelativeLayout rlDriverSelect;
    private TextView tvDriverVehicleType;
    private TextView tvDriverVehicleLength;
    private RelativeLayout rlDriverName;
    private TextView tvDriverName;
    private TextView tvDriverPhoneNum;
    private TextView tvOriginPro;
    private TextView tvDestinationPro;
    private EditText edOrigin;
    private EditText editOriginAddress;
    private ImageView btnOrigin;
    private EditText editCustomerName;
    private ImageView btnDestination;
    private EditText editCustomerPhoneNum;
    private EditText edDestination;
    private EditText editDestinationAddress;
    private ImageView buttonImage;
    private TextView buttonText;
    private EditText editConsigneeName;
    private EditText editConsigneePhoneNum;
    private EditText edShipDtPlan;
    EditText edArriveDtPlan;
    private EditText editRemark;
    private Button btnSendOutGoods;
    private LinearLayout layoutButtonGoodsDetail;
    private RelativeLayout goodsWeightAndVolumn;
    EditText etUnitPrice;
    EditText etUnitPricePay;
    RelativeLayout unitPriceLayout;
    EditText tvTotalPricesCharge;
    TextView tvTotalPricesProfit;
    RelativeLayout totalPricesProfitLayout;
    RelativeLayout totalPricesChargeLayout;

    /**
     * Set only by the origin area picker: `origin` is province, city and district joined with no
     * separator, and `originCity` is the raw city. The destination pair below follows the same
     * rule.
     */
    public String origin;// 始发地
    public String destination;// 目的地
    public String originCity;
    public String destinationCity;

    // 三级地址控件
    private AreaPickerPopWindow orign_windos, destination_windows;
    /**
     * Goods-name wheel. Its adapter is built by `bindData` when the server answers, so it stays
     * null until then, or for good if the list comes back empty.
     */
    protected WheelPopuWindow wheelPopuWindow_type;
    protected WheelViewTextAdapter wheelViewAdapter_type;

    // 时间控件
    private DatePickerPopWindowToDay datePickerPopWindow1, datePickerPopWindow2;
    private UserSharedPreference usp;
    private User user;

    protected MotorcadeService motorcadeService;

    private ShipperGoodsService shipperGoodsService;
    private TopBarController topBarController;

    private TmsOrderVO tmsOrder;
    private DriverModel driverModel;
    /**
     * Zero means no driver chosen, and `validateValues` rejects that. It is set by
     * `initGoodsFired` from the goods or by the driver-picker result, and sent as "driverId".
     */
    private int driverId = 0;// 司机ID=司机参数
    //货物明细列表数据状态
    boolean buttonStauts = false;
    /**
     * Waybill items returned from the goods-detail screen and sent as "tmsWaybillItems". It stays
     * null until that screen returns result 1212, and `sendOrder` refuses to post while it is
     * null.
     */
    JSONArray parameterJsonArray = null;
    /**
     * Rows drawn when the detail list is expanded. It is seeded from the goods' waybill list in
     * `init` and replaced by the non-empty list the detail screen hands back.
     */
    JSONArray buttonDetailJsonArray = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods_to_order);
        Intent intent = getIntent();
        // Must run first: `initView` loads `user`, which `bindData`, the log line and
        // `setAddViewValue` all read.
        initView();
        initDialog();
        // Listeners are attached before `controlLimits` runs. `setOnClickListener` makes a view
        // clickable again, so the later `setClickable(false)` calls only hold because they come
        // after.
        setViewOnClickListener();
        shipperGoodsService = new ShipperGoodsService();
        // Asynchronous; the goods-name wheel has no adapter until the response arrives.
        bindData();

        topBarController = new TopBarController(this);
        topBarController.setTitle("新增运单");

        Log.i(TAG, "新增运单user.getUserName" + user.getUserName() + "user.getShipperPhone" + user.getShipperPhone());
        // Clears and defaults the form before `init(goods)` overwrites it. The company name put
        // into the consignor field survives, because `init` does not set that field.
        setAddViewValue();
        goods = (TmsGoodsVO) intent.getSerializableExtra("goods");
        // An "intService" extra of "0" asks for the order's goods-detail list straight away. The
        // request reads `goods`, which has just been taken from the intent.
        if ("0".equals(intent.getStringExtra("intService"))) {
            requestGoodsDetailUrl();
        }
        if (goods != null) {
            init(goods);
            controlLimits();
            // With the "goodsFired" extra, the detail list is fetched and the driver already
            // stored on the goods is shown and locked in place.
            if ("goodsFired".equals(intent.getStringExtra("goodsFired"))) {
                requestGoodsDetailUrl();
                initGoodsFired(goods);
            }
        }
    }

    // 若自发货 初始化加载司机信息
    private void initGoodsFired(TmsGoodsVO goods) {
        rlDriverName.setVisibility(View.VISIBLE);
        tvDriverVehicleType.setVisibility(View.VISIBLE);
        tvDriverVehicleLength.setVisibility(View.VISIBLE);
        meter.setVisibility(View.VISIBLE);
        ivArrow.setVisibility(View.INVISIBLE);
        driverId = goods.getDriverId();
        tvDriverName.setText(goods.getDriverName());
        edDriverVehicleNum.setText(goods.getVehicleNum());
        tvDriverVehicleType.setText(goods.getExpectVehicleType());
        tvDriverVehicleLength.setText(goods.getExpectVehicleLength());
        tvDriverPhoneNum.setText(goods.getDriverPhoneNum());
        rlDriverSelect.setEnabled(false);

    }

    // 填入数据
    public void init(TmsGoodsVO goods) {
        if (tmsOrder == null) {
            tmsOrder = new TmsOrderVO();
        }
        totalPricesChargeLayout.setVisibility(View.VISIBLE);
        tvGoodsName.setEnabled(false);
        tvGoodsName.setText(goods.getGoodsName());//货物名称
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
        buttonDetailJsonArray = goods.getWaybillList();

    }

    // 对数据加以限制
    public void controlLimits() {
        //货源中选中的信息不可修改
        edOrigin.setEnabled(false);
        editOriginAddress.setEnabled(false);
        btnOrigin.setClickable(false);
        editCustomerName.setEnabled(false);
        editCustomerPhoneNum.setEnabled(false);
        edDestination.setEnabled(false);
        editDestinationAddress.setEnabled(false);
        btnDestination.setClickable(false);
        editConsigneeName.setEnabled(false);
        editConsigneePhoneNum.setEnabled(false);
        editRemark.setEnabled(false);
    }

    /**
     * Binds every view by id and creates the motorcade service and the user preferences, then
     * loads the stored `User` that the rest of the screen reads for its token, ids and names.
     */
    public void initView() {
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        // The quantity view is held as a `TextView`; its text is filled from the detail screen's
        // summary in `onActivityResult`.
        editGoodsWeight = (TextView) findViewById(R.id.edit_goods_weight);
        // Pressing Next on the quantity field opens the driver picker under MOTORCADEFORVSLUES.
        // Returning false leaves the keyboard's own handling of the action in place.
        editGoodsWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Intent intentMotorcade = MyMotorcadeActivity.buildIntent(AddGoodsToOrderActivity.this, true);
                    startActivityForResult(intentMotorcade, MOTORCADEFORVSLUES);
                }
                return false;
            }
        });
        edDriverVehicleNum = (EditText) findViewById(R.id.ed_driver_vehicle_num);
        rlDriverSelect = (RelativeLayout) findViewById(R.id.rl_driver_select);
        tvDriverVehicleType = (TextView) findViewById(R.id.tv_driver_vehicle_type);
        tvDriverVehicleLength = (TextView) findViewById(R.id.tv_driver_vehicle_length);
        meter = (TextView) findViewById(R.id.meter);
        rlDriverName = (RelativeLayout) findViewById(R.id.rl_driver_name);
        tvDriverName = (TextView) findViewById(R.id.tv_driver_name);
        tvDriverPhoneNum = (TextView) findViewById(R.id.tv_driver_phone_num);
        edOrigin = (EditText) findViewById(R.id.ed_origin);
        tvOriginPro = (TextView) findViewById(R.id.tv_origin_pro);
        editOriginAddress = (EditText) findViewById(R.id.edit_origin_address);
        btnOrigin = (ImageView) findViewById(R.id.btn_origin);
        editCustomerName = (EditText) findViewById(R.id.tv_customer_name);
        editCustomerPhoneNum = (EditText) findViewById(R.id.tv_customer_phone_num);
        edDestination = (EditText) findViewById(R.id.ed_destination);
        tvDestinationPro = (TextView) findViewById(R.id.tv_destination_pro);
        editDestinationAddress = (EditText) findViewById(R.id.edit_destination_address);
        btnDestination = (ImageView) findViewById(R.id.btn_destination);
        editConsigneeName = (EditText) findViewById(R.id.tv_consignee_name);
        editConsigneePhoneNum = (EditText) findViewById(R.id.tv_consignee_phone_num);
        edShipDtPlan = (EditText) findViewById(R.id.ed_ship_dt_plan);
        edArriveDtPlan = (EditText) findViewById(R.id.ed_arrive_dt_plan);
        editRemark = (EditText) findViewById(R.id.edit_remark);
        btnSendOutGoods = (Button) findViewById(R.id.btn_send_out_goods);
        layoutButtonGoodsDetail = (LinearLayout) findViewById(R.id.layout_button_goods_detail);
        relativeLayoutListView = (RelativeLayout) findViewById(R.id.list_view_show);
        buttonText = (TextView) findViewById(R.id.button_text);
        buttonImage = (ImageView) findViewById(R.id.button_image);
        goodsWeightAndVolumn = (RelativeLayout) findViewById(R.id.goods_weight_and_volumn);
        etUnitPrice = (EditText) findViewById(R.id.et_unit_price);
        etUnitPricePay = (EditText) findViewById(R.id.et_unit_price_pay);
        tvTotalPricesCharge = (EditText) findViewById(R.id.tv_total_prices_charge);
        tvTotalPricesProfit = (TextView) findViewById(R.id.tv_total_prices_profit);
        unitPriceLayout = (RelativeLayout) findViewById(R.id.unit_price_layout);
        totalPricesChargeLayout = (RelativeLayout) findViewById(R.id.total_prices_charge_layout);
        totalPricesProfitLayout = (RelativeLayout) findViewById(R.id.total_prices_profit_layout);
        btnOriginLayout = (RelativeLayout) findViewById(R.id.btn_origin_layout);
        btnDestinationLayout = (RelativeLayout) findViewById(R.id.btn_destination_layout);

        motorcadeService = new MotorcadeService();
        usp = new UserSharedPreference(AddGoodsToOrderActivity.this);
        // `user` is assumed non-null by `onCreate`, `setAddViewValue`, `bindData` and every
        // request builder.
        user = usp.loadFormPreference();
    }

    /**
     * Routes taps on the pickers, map buttons, driver rows, quantity row, detail toggle and send
     * button to `onClick`.
     */
    public void setViewOnClickListener() {
        rlDriverName.setOnClickListener(this);
        tvGoodsName.setOnClickListener(this);
        edOrigin.setOnClickListener(this);
        btnOrigin.setOnClickListener(this);
        edDestination.setOnClickListener(this);
        btnDestination.setOnClickListener(this);
        edShipDtPlan.setOnClickListener(this);
        edArriveDtPlan.setOnClickListener(this);
        btnSendOutGoods.setOnClickListener(this);
        rlDriverSelect.setOnClickListener(this);
        goodsWeightAndVolumn.setOnClickListener(this);
        layoutButtonGoodsDetail.setOnClickListener(this);

    }

    /**
     * Puts the form into its empty state: vehicle number shows the "choose" prompt, the driver
     * rows are hidden until a driver is picked, the consignor name defaults to the user's company
     * name, and the phone and date fields are blank.
     */
    public void setAddViewValue() {

        edDriverVehicleNum.setText(R.string.pl_choice);
        tvDriverVehicleType.setVisibility(View.GONE);
        tvDriverVehicleLength.setVisibility(View.GONE);
        rlDriverName.setVisibility(View.GONE);
        editCustomerName.setText(user.getCompanyName());
        Log.i(TAG, "user.shipperName" + user.getShipperName());
        Log.i(TAG, "user.getUserName" + user.getUserName() + "user.getShipperPhone" + user.getShipperPhone());
        editCustomerPhoneNum.setText("");
        edShipDtPlan.setText("");
        edArriveDtPlan.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_name: {
                editGoodsWeight.clearFocus();
                // Re-attaches the adapter on each open, so names loaded by `bindData` after
                // start-up still reach the wheel.
                wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
                wheelPopuWindow_type.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            }
            case R.id.layout_button_goods_detail: {
                //显示货物明细列表
                if (goods != null) {
                    // Expands or collapses the detail list. Expanding draws
                    // `buttonDetailJsonArray` when it has rows.
                    getGoodsDetailMethod(buttonDetailJsonArray);
                }
                break;
            }
            case R.id.goods_weight_and_volumn: {
                if (goods != null) {
                    // Opens the goods-detail screen with the goods and the token; its answer
                    // arrives in `onActivityResult` under request and result code 1212.
                    Intent intent=AddGoodsToOrderDetailActivity.buildIntent(AddGoodsToOrderActivity.this);
                    intent.putExtra("tmsGoods",goods);
                    intent.putExtra("token",user.getToken());
                    startActivityForResult(intent, 1212);

                }
                break;
            }
            // 选择司机
            case R.id.rl_driver_select: {
                editGoodsWeight.clearFocus();
                Intent intentMotorcade = MyMotorcadeActivity.buildIntent(AddGoodsToOrderActivity.this, true);
                startActivityForResult(intentMotorcade, MOTORCADEFORVSLUES);
                break;
            }
            // 出发地
            case R.id.ed_origin: {
                orign_windos.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            }
            case R.id.btn_origin:
            case R.id.btn_origin_layout: {

                // With no origin chosen there is no city to pass to the map, so the area picker is
                // opened instead.
                if (TextUtils.isEmpty(edOrigin.getText())) {
                    ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择始发地");
                    edOrigin.setFocusable(true);
                    orign_windos.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                    break;
                }
                Intent intentOrign = new Intent(AddGoodsToOrderActivity.this, MapGetLocationActivity.class);
                // 检查始发地编辑框是否有文字，若有字，则需要传递
                String[] value = edOrigin.getText().toString().trim().split(" ");
                if (value.length > 1) {
                    intentOrign.putExtra("city", value[0]);
                    intentOrign.putExtra("distinct", value[1]);
                } else {
                    intentOrign.putExtra("city", value[0]);
                }
                startActivityForResult(intentOrign, ORIGNADDRESS);
                break;
            }
            case R.id.ed_destination: {
                destination_windows.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            }
            case R.id.btn_destination_layout:
            case R.id.btn_destination: {
                // Same handling as the origin map button: with no destination chosen, the
                // destination area picker is opened instead of the map.
                if (TextUtils.isEmpty(edDestination.getText())) {
                    ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择目的地");
                    edDestination.setFocusable(true);
                    destination_windows.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                    break;
                }
                Intent intentDestination = new Intent(AddGoodsToOrderActivity.this, MapGetLocationActivity.class);
                // 检查到达编辑框是否有文字，若有字，则需要传递
                String[] value = edDestination.getText().toString().trim().split(" ");
                if (value.length > 1) {
                    intentDestination.putExtra("city", value[0]);
                    intentDestination.putExtra("distinct", value[1]);
                } else {
                    intentDestination.putExtra("city", value[0]);
                }
                startActivityForResult(intentDestination, DESTINATIONADDRESS);
                break;
            }
            case R.id.ed_ship_dt_plan: {
                Log.i(TAG, "ed_ship_dt_plan");
                datePickerPopWindow1.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            }
            case R.id.ed_arrive_dt_plan: {
                Log.i(TAG, "ed_arrive_dt_plan");
                datePickerPopWindow2.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            }
            // 发货按钮
            case R.id.btn_send_out_goods: {
                // `validateValues` stops at the first missing or malformed field. Only a fully
                // valid form reaches `sendOrder`, which adds its own check for the goods-detail
                // items.
                if (validateValues()) {// 先验证是否为空
                    sendOrder();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates the popups `onClick` and `validateValues` open, and their callbacks. Each area
     * callback writes its summary field, moves focus to the matching street-address field and
     * closes its own popup. Each date callback writes the picked date into its field and closes
     * its popup.
     */
    private void initDialog() {
        // 新增货物类型
        wheelPopuWindow_type = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {

            @Override
            public void callback(int item) {
                // The wheel can fire before `bindData` has built the adapter; the null check then
                // leaves the goods name unchanged.
                if (wheelViewAdapter_type != null) {
                    CharSequence text = wheelViewAdapter_type.getItemText(item);
                    tvGoodsName.setText(text);
                }
            }
        });
        wheelPopuWindow_type.setTitle("货物名称");

        orign_windos = new AreaPickerPopWindow(this);
        destination_windows = new AreaPickerPopWindow(this);

        datePickerPopWindow1 = new DatePickerPopWindowToDay(this);
        datePickerPopWindow2 = new DatePickerPopWindowToDay(this);

        //选择发货地点
        orign_windos.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {
                originCity = city;
                origin = province + city + distinct;
                // Shows "city district", dropping the district when it reads "不限". The map-button
                // handlers later split this text on the space to recover city and district.
                String result = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes(distinct);
                if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                    edOrigin.setText(TopSearchWithWhereController.subDes(city));//始发地
                } else {
                    edOrigin.setText(result);//始发地
                }
                editOriginAddress.requestFocus();
                // Puts the cursor after any text already in the address field, so typing appends
                // to it.
                editOriginAddress.setSelection(editOriginAddress.length());
                // The province is shown in its own label, apart from the city/district text in
                // `edOrigin`.
                tvOriginPro.setText(TopSearchWithWhereController.subDes(province));
                orign_windos.dismiss();
            }

        });

        //选择目的地点
        destination_windows.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {
                destinationCity = city;
                destination = province + city + distinct;
                // Same "city district" rule as the origin picker, with a "不限" district dropped.
                String result = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes(distinct);
                if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                    edDestination.setText(TopSearchWithWhereController.subDes(city));//目的地
                } else {
                    edDestination.setText(result);//目的地
                }
                editDestinationAddress.requestFocus();
                editDestinationAddress.setSelection(editDestinationAddress.length());// 设置光标尾位置
                tvDestinationPro.setText(TopSearchWithWhereController.subDes(province));
                destination_windows.dismiss();
            }

        });

        //选择发货时间
        datePickerPopWindow1.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                edShipDtPlan.setText(date);
                datePickerPopWindow1.dismiss();
            }
        });

        //选择到达时间
        datePickerPopWindow2.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                edArriveDtPlan.setText(date);
                datePickerPopWindow2.dismiss();
            }
        });
    }

    /**
     * Fetches the goods-name list with the user's token and builds the wheel adapter from it.
     * Every element of "value" is cast to `String`. An empty list leaves the adapter null. A false
     * "result" passes the response "code" to `MainActivity.tokenFailure`. No error listener is
     * given here, so network failures produce no message on this screen.
     */
    protected void bindData() {

        motorcadeService.getGoodsName(user.getToken(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("goodsName", jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    if (value.size() > 0) {
                        Iterator<Object> iterator = value.iterator();
                        List<String> strings = new ArrayList<String>();
                        while (iterator.hasNext()) {
                            String next = (String) iterator.next();
                            strings.add(next);
                        }
                        wheelViewAdapter_type = new WheelViewTextAdapter(AddGoodsToOrderActivity.this, strings);
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), AddGoodsToOrderActivity.this);
                }
            }
        });
    }

    /**
     * 发货：货物明细不为空时提交运单
     */
    public void sendOrder() {
        // `parameterJsonArray` is only set when the goods-detail screen returns, so the user must
        // have opened it and come back with result 1212 before anything is posted.
        if (parameterJsonArray == null) {
            ToastUtils.TShortCenter(this, "货物明细不能为空!");
        } else {

            shipperGoodsService.getCreateShipperGoodsWaybillUrl(new com.android.volley.Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.i(TAG, jsonObject.toString());
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        ToastUtils.TShort(AddGoodsToOrderActivity.this, "发货成功");
                        enterMain();
                    } else {
                        // On a failed result, the code goes to `MainActivity.tokenFailure` first,
                        // then the server's "message" is shown.
                        MainActivity.tokenFailure(jsonObject.getInteger("code"), AddGoodsToOrderActivity.this);
                        ToastUtils.TShort(AddGoodsToOrderActivity.this, jsonObject.getString("message"));
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    ToastUtils.TShort(AddGoodsToOrderActivity.this, "连接超时");
                }
            }, buildRequestString());

        }
    }

    /**
     * Serialises the waybill: member id, the goods' order id, items (when present), driver id,
     * receivable and payable as the raw text of their fields, remark, the two plan dates, and
     * finally the token. It reads `goods.getOrderId()`, so it expects the screen to have been
     * opened with goods.
     */
    public String buildRequestString() {
        JSONObject value = new JSONObject();
        value.put("memberId", user.getMemberId());
        value.put("orderId", goods.getOrderId());
        if (parameterJsonArray != null) {
            value.put("tmsWaybillItems", parameterJsonArray);

        }
        value.put("driverId", driverId);
        value.put("receivable", tvTotalPricesCharge.getText().toString());
        value.put("payable", etUnitPricePay.getText().toString());
        value.put("remark", editRemark.getText().toString());
        // The dates go as epoch milliseconds of the picked day, as the split dispatch sends them;
        // text that does not parse leaves the key out.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // `parse` reads the text as local midnight in the device's default time zone, so the
            // value is that instant's epoch milliseconds.
            value.put("shipDtPlan", sdf.parse(edShipDtPlan.getText().toString()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            value.put("arriveDtPlan", sdf.parse(edArriveDtPlan.getText().toString()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 先打印日志，避免 token 写入日志
        Log.i("value", value.toString());
        // The token is added after the log line, so the logged JSON never holds it.
        value.put("token", user.getToken());

        return value.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode=" + requestCode + "resultCode=" + resultCode);

        //货物明细列表数据返回
        if (requestCode == 1212 && resultCode == 1212) {
            TmsGoodsVO tmsGoodsVO = (TmsGoodsVO) data.getSerializableExtra("tmsGoods");
            if (tmsGoodsVO != null) {
                // Starts from an empty array and swaps in the returned waybill list when there is
                // one. A returned goods with no list therefore still leaves `parameterJsonArray`
                // non-null, which satisfies the check in `sendOrder`.
                parameterJsonArray = new JSONArray();
                if (tmsGoodsVO.getWaybillList() != null) {
                    parameterJsonArray = tmsGoodsVO.getWaybillList();
                    Log.v("parameterJsonArray", parameterJsonArray.toString());
                }
                // The quantity field shows the detail screen's combined unit summary, which is
                // what the "quantity required" check in `validateValues` looks at.
                editGoodsWeight.setText(tmsGoodsVO.getGoodsUnitAllShow());
                String returnJsonArrayList = data.getStringExtra("returnJsonArrayList");
                // The display rows arrive as a JSON string. Only a non-empty parsed array replaces
                // `buttonDetailJsonArray` and redraws the list; otherwise the old rows remain.
                JSONArray jsonArray = JSONArray.parseArray(returnJsonArrayList);
                if (jsonArray != null && jsonArray.size() > 0) {
                    buttonDetailJsonArray = jsonArray;
                    getGoodsListMethod(jsonArray);
                }
                Log.i("returnJsonArrayList", String.valueOf(returnJsonArrayList));
            }
        }
        // 选择司机
        if (requestCode == MOTORCADEFORVSLUES && resultCode == Activity.RESULT_OK) {
            // The picked `DriverModel` arrives under "data". Its id replaces `driverId`, and its
            // plate, vehicle type, length, name and phone fill the driver rows, which are made
            // visible.
            driverModel = (DriverModel) data.getSerializableExtra("data");// 得到司机车型、车长
            rlDriverName.setVisibility(View.VISIBLE);
            tvDriverVehicleType.setVisibility(View.VISIBLE);
            tvDriverVehicleLength.setVisibility(View.VISIBLE);
            driverId = driverModel.getDriverId();
            edDriverVehicleNum.setText(driverModel.getDriverVehicleNum());
            tvDriverVehicleType.setText(driverModel.getDriverVehicleType());
            tvDriverVehicleLength.setText(driverModel.getDriverVehicleLength());
            tvDriverName.setText(driverModel.getDriverName());
            tvDriverPhoneNum.setText(driverModel.getDriverPhoneNum());
            meter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转至主界面
     */
    public void enterMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isRefresh", true);
        intent.putExtra("orderStatus", 0);
        startActivity(intent);
        finish();
    }

    /**
     * 对所有的控件进行验证
     *
     * @return
     */
    public boolean validateValues() {
        // 货物类型名称
        if (TextUtils.isEmpty(tvGoodsName.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择货物类型");
            tvGoodsName.requestFocus();
            wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
            wheelPopuWindow_type.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            return false;

            // 货物数目
        } else if (TextUtils.isEmpty(editGoodsWeight.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请填写货物数量");
            editGoodsWeight.setFocusable(true);
            editGoodsWeight.requestFocus();
            return false;

            // 司机
        } else if (driverId == 0) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择司机");
            return false;

            // 始发地
        } else if (TextUtils.isEmpty(edOrigin.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择始发地");
            edOrigin.setFocusable(true);
            edOrigin.requestFocus();
            orign_windos.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            return false;

            // 发货人
        } else if (TextUtils.isEmpty(editCustomerName.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请填写发货人");
            editCustomerName.setFocusable(true);
            editCustomerName.requestFocus();
            return false;

            // 发货电话
        } else if (TextUtils.isEmpty(editCustomerPhoneNum.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请填写发货人联系电话");
            editCustomerPhoneNum.setFocusable(true);
            editCustomerPhoneNum.requestFocus();
            return false;

            // 电话长度验证
        } else if (editCustomerPhoneNum.length() != 11) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请填写正确的发货人电话");
            editCustomerPhoneNum.setFocusable(true);
            editCustomerPhoneNum.requestFocus();
            return false;

            // 目的地
        } else if (TextUtils.isEmpty(edDestination.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择目的地");
            edDestination.setFocusable(true);
            edDestination.requestFocus();
            destination_windows.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            return false;

            // 收货人
        } else if (TextUtils.isEmpty(editConsigneeName.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请填写收货人");
            editConsigneeName.setFocusable(true);
            editConsigneeName.requestFocus();
            return false;

            // 收获电话
        } else if (TextUtils.isEmpty(editConsigneePhoneNum.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请填写收货人电话");
            editConsigneePhoneNum.setFocusable(true);
            editConsigneePhoneNum.requestFocus();
            return false;

            // 电话长度验证
        } else if (editConsigneePhoneNum.length() < 11) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请填写正确收货人电话");
            editConsigneePhoneNum.setFocusable(true);
            editConsigneePhoneNum.requestFocus();
            return false;

            // 发货时间
        } else if (TextUtils.isEmpty(edShipDtPlan.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择发货时间");
            edShipDtPlan.setFocusable(true);
            edShipDtPlan.requestFocus();
            datePickerPopWindow1.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            return false;

            // 到达时间
        } else if (TextUtils.isEmpty(edArriveDtPlan.getText())) {
            ToastUtils.TShort(AddGoodsToOrderActivity.this, "请选择到达时间");
            edArriveDtPlan.setFocusable(true);
            edArriveDtPlan.requestFocus();
            datePickerPopWindow2.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            return false;

        } else if (TextUtils.isEmpty(tvTotalPricesCharge.getText())) {
            ToastUtils.TShortCenter(this,
                    "请输入应收费用");
            return false;

        } else if (TextUtils.isEmpty(etUnitPricePay.getText())) {
            ToastUtils.TShortCenter(this,
                    "请输入应付费用");
            return false;

        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls `stopAll` on the service that `sendOrder` posts through, when it exists, as the
        // screen is destroyed.
        if (shipperGoodsService != null) {
            shipperGoodsService.stopAll();
        }
    }

    /**
     * 请求当前运单的货物明细列表
     */
    public void requestGoodsDetailUrl() {

        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(this.getString(R.string.goodsDetailUrl)), new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("Goods", jsonObject.toString());
                String result = jsonObject.getString("result");
                Log.e("Goods", result.toString());
                // "result" is compared as a string. A "value" equal to the server's no-goods
                // message is skipped; any other non-null value is parsed as an array of detail
                // rows.
                if (result.equals("true")) {
                    if (!"帐户下没有货源!".equals(jsonObject.getString("value"))) {
                        String value = jsonObject.getString("value");
                        if (value != null) {
                            JSONArray vs = jsonObject.getJSONArray("value");
                            getGoodsListMethod(vs);
                            // Storing the rows on `goods` means the goods-detail screen, which
                            // receives `goods` in its intent, gets them too.
                            goods.setWaybillList(vs);
                        }

                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), AddGoodsToOrderActivity.this);
                }
            }
        });

        JSONObject jv = new JSONObject();
        jv.put("orderid", goods.getOrderId());
        jv.put("pageNum", 1);

        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());

        System.out.print("请求返回数据" + jsonRequest);
        VolleyManager.addRequest(jsonRequest, this);


    }

    /**
     * 货物明细ListView显示
     */
    //按钮click事件触发方法
    public void getGoodsDetailMethod(JSONArray jsonArray) {
        if (!buttonStauts) {
            //执行点击展开的动作
            if (jsonArray != null && jsonArray.size() > 0) {
                getGoodsListMethod(jsonArray);
            }
            buttonText.setTextColor(Color.parseColor("#ACACAC"));
            buttonText.setText("收起明细");
            buttonImage.setBackgroundResource(R.drawable.button_gray_pack_up);
            layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_gray_ok);

            relativeLayoutListView.setVisibility(View.VISIBLE);
            buttonStauts = true;

        } else {
            //按钮触发收起的动作
            buttonText.setTextColor(Color.parseColor("#f2653c"));
            buttonText.setText("货物明细");
            buttonImage.setBackgroundResource(R.drawable.button_organge_unfold);
            layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_orange_ok);

            relativeLayoutListView.setVisibility(View.GONE);
            buttonStauts = false;
        }
    }

    //货物明细列表解析方法
    public void getGoodsListMethod(JSONArray value) {
        // Rebuilds the whole adapter on each call, so the list shows exactly the rows in `value`.
        // Each row becomes a map with "goodsName", "goodsSpec" and "goodsWeight" for the three
        // `TextView`s of `shipper_goods_detail_layout`.
        ListViewForScrollView list = (ListViewForScrollView) findViewById(R.id.goodsDetail_listView);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < value.size(); i++) {
            Map<String, Object> m = (Map<String, Object>) value.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            String goodsName = null;
            // `String.valueOf` turns a missing or null name into the text "null", which is shown
            // as empty.
            if ("null".equals(String.valueOf(m.get("goodsName")))) {
                goodsName = "";
            } else {
                goodsName = String.valueOf(m.get("goodsName"));
            }
            String goodsSpec = "";
            try {
                // 用方括号包成数组串
                String goodsSpecUse = "[" + m.get("goodsSpec") + "]";
                // 将取得的串放入到jsonarray数据中
                JSONArray jsonArray = JSONArray.parseArray(goodsSpecUse);
                // 遍历jsonarray数据内容
                for (int j = 0; j < jsonArray.size(); j++) {
                    // 每一个jsonobject放入Obj中数据中后再取出数据
                    String Obj = jsonArray.getString(j);
                    // 将Obj的串放入jsonobject中
                    org.json.JSONObject jsonObject = new org.json.JSONObject(Obj);
                    Iterator s = jsonObject.keys();// 将放入jsonobject中key取出
                    while (s.hasNext()) {
                        // 循环遍历取出值
                        goodsSpec += jsonObject.getString(String.valueOf(s.next())) + "/";
                    }
                }
                // Cuts the trailing "/". With no values collected, the spec is empty and
                // `substring(0, -1)` throws, landing in the catch below like any parse failure.
                goodsSpec = goodsSpec.substring(0, goodsSpec.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback for specs that fail to parse or produce nothing: the raw value's text
                // is shown, or an empty string when it is null or missing.
                if ("null".equals(String.valueOf(m.get("goodsSpec")))) {
                    goodsSpec = "";
                } else {
                    goodsSpec = String.valueOf(m.get("goodsSpec"));
                }
            }

            String goodsQuantity = null;
            // A remaining quantity of "0", or a missing one (text "null"), is shown as "0"; the
            // weight and volume checks below follow the same rule.
            if ("0".equals(String.valueOf(m.get("goodsRemaindQuantity"))) || "null".equals(String.valueOf(m.get("goodsRemaindQuantity"))) || String.valueOf(m.get("goodsRemaindQuantity")) == null) {
                goodsQuantity = "0";
            } else {
                goodsQuantity = String.valueOf(m.get("goodsRemaindQuantity"));
            }

            String goodsWeight = null;
            if ("0".equals(String.valueOf(m.get("goodsRemaindWeight"))) || "null".equals(String.valueOf(m.get("goodsRemaindWeight"))) || String.valueOf(m.get("goodsRemaindWeight")) == null) {
                goodsWeight = "0";
            } else {
                goodsWeight = String.valueOf(m.get("goodsRemaindWeight"));
            }

            String goodsVolumn = null;
            if ("0".equals(String.valueOf(m.get("goodsRemaindVolumn"))) || "null".equals(String.valueOf(m.get("goodsRemaindVolumn"))) || String.valueOf(m.get("goodsRemaindVolumn")) == null) {
                goodsVolumn = "0";
            } else {
                goodsVolumn = String.valueOf(m.get("goodsRemaindVolumn"));
            }
            // The charge unit picks which figure fills the single "goodsWeight" column. "件" uses
            // the remaining quantity and "吨" the remaining weight; any other unit uses the
            // remaining volume. The unit is appended in each case, so a remaining weight of 12.5
            // with unit "吨" shows "12.5吨".
            String chargeUnit = String.valueOf(m.get("chargeUnit"));
            if ("件".equals(chargeUnit)) {

                goodsQuantity = goodsQuantity + chargeUnit;
                map.put("goodsWeight", goodsQuantity);

            } else if ("吨".equals(chargeUnit)) {
                goodsWeight = goodsWeight + chargeUnit;
                map.put("goodsWeight", goodsWeight);
            } else {
                goodsVolumn = goodsVolumn + chargeUnit;
                map.put("goodsWeight", goodsVolumn);

            }
            // The " | " separator is added after the name only when both name and spec have text;
            // otherwise each is shown as it is.
            if (goodsName == null || "".equals(goodsName) || "null".equals(goodsName) || goodsSpec == null || "".equals(goodsSpec) || "null".equals(goodsSpec)) {
                map.put("goodsName", goodsName);
                map.put("goodsSpec", goodsSpec);
            } else {
                map.put("goodsName", goodsName + " | ");
                map.put("goodsSpec", goodsSpec);
            }

            listItem.add(map);
        }
        SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.shipper_goods_detail_layout, new String[]{"goodsName", "goodsSpec", "goodsWeight"}, new int[]{R.id.goods_name, R.id.goods_spec, R.id.goods_weight});
        list.setAdapter(listItemAdapter);
        // A zero divider height removes the lines between rows.
        list.setDividerHeight(0);
    }

}
