/*
 * Drives one form that creates, edits or dispatches a waybill and posts it as JSON. onCreate picks
 * the mode from its intent extras: "data" fills an existing order for editing, otherwise the
 * shipper's name, phone and today's date prefill a new one; "goods" then overwrites fields, and
 * "tmsGoods" adds price rows, locks the address fields and loads dates and remark from the server.
 * Pickers and child screens (goods detail, map, driver list) write back through callbacks and
 * onActivityResult into the views and into shared state such as driverId, driverModel and the item
 * JSON. Send calls sendOrder in split mode or saveOrder with status 2; save uses status 1.
 */
package com.valtevia.wuliuseller.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.areapicker.controller.DatePickerPopWindowNew;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.NetService.OrderService;
import com.valtevia.wuliuseller.NetService.ShipperGoodsService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.DateUtils;
import com.valtevia.wuliuseller.Utils.ListViewForScrollView;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.MyMotorcadeActivity;
import com.valtevia.wuliuseller.activity.Motorcade.TopSearchWithWhereController;
import com.valtevia.wuliuseller.activity.Motorcade.WheelPopuWindow;
import com.valtevia.wuliuseller.activity.shippergoods.AddGoodsDetailActivity;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.DriverModel;
import com.valtevia.wuliuseller.model.TmsGoodsModel;
import com.valtevia.wuliuseller.model.TmsGoodsVO;
import com.valtevia.wuliuseller.model.TmsOrderVO;
import com.valtevia.wuliuseller.model.User;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click listener: every view registered in setViewOnClickListener, plus
 * the save button wired in initView, lands in onClick, which switches on the view id.
 */
public class AddOrderActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = AddOrderActivity.class.getSimpleName();
    // 常量
    private final int GOODDETAIL = 1;
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
     * stay distinct from the others and from GOODDETAIL (1).
     */
    private final int ORIGNADDRESS = 2;
    private final int DESTINATIONADDRESS = 3;
    /**
     * Request code for the driver list, started both from the driver row and from the weight
     * field's keyboard next action; the chosen DriverModel comes back under the "data" extra.
     */
    public static final int MOTORCADEFORVSLUES = 4;
    /**
     * Non-null at onCreate means edit mode; init(goods) also creates one to carry the goods' order
     * id, and whenever it exists bulidRequestString(String) sends that id as waybillId.
     */
    private TmsOrderVO tmsOrder;
    /**
     * Split-goods record; when present initView attaches the price watchers, the send button takes
     * the sendOrder path and the detail button toggles the item list instead of opening the detail
     * screen.
     */
    private TmsGoodsModel tmsGoods;
    /**
     * Driver picked from the driver list or passed in; validateValue requires it and
     * bulidRequestString(boolean) reads its id and vehicle number, while the save path relies on
     * driverId instead.
     */
    private DriverModel driverModel;
    // 用户信息
    private User user;
    private TextView tvGoodsName; // 货物名称
    private TextView editGoodsWeight; // 货物重量或体积
    private TextView tvChargeUnit; // 收费单位
    private EditText edDriverVehicleNum;// 司机车牌号码
    private TextView tvDriverVehicleType; // 司机车辆类型
    private TextView tvDriverVehicleLength; // 车辆长度
    private TextView tvDriverName; // 司机名称
    private TextView tvDriverPhoneNum; // 司机电话号码
    private EditText edOrigin; // 始发地名称
    private EditText editOriginAddress; // 始发地详细地址
    private TextView tvOriginPro; // 省份
    private EditText editCustomerName; // 发货人名称
    private EditText editCustomerPhoneNum; // 发货人电话
    private EditText edDestination; // 目的地
    private EditText editDestinationAddress; // 目的地详细地址
    private TextView tvDestinationPro; // 目的地省份
    private EditText editConsigneeName; // 收货人名称
    private EditText editConsigneePhoneNum; // 收货人联系电话
    private EditText edShipDtPlan; // 计划发货时间
    EditText edArriveDtPlan; // 计划到货时间
    private EditText editRemark; // 备注
    private Button btnSendOutGoods; // 发货按钮
    private Button btn_save; // 保存按钮
    private LinearLayout layoutButtonGoodsDetail; // 物件明细按钮
    private ImageView btnOrigin; // 始发地按钮
    private ImageView btnDestination; // 目的地按钮
    private RelativeLayout rlDriverSelect;
    private InputMethodManager inputManager; // 输入框管理器
    private RelativeLayout rlDriverName;
    private OrderService orderService;
    // 顶部标题栏
    private TopBarController topBarController;
    // 写货物的下拉框和对应的adapter;
    protected WheelPopuWindow wheelPopuWindow_type, wheelPopuWindow_chargeUnit, wheelPopuWindow_limitDays;
    protected WheelViewTextAdapter wheelViewAdapter_type, wheelViewAdapter_chargeUnit, wheelViewAdapter_limitDays;
    /**
     * Set only by the area picker callbacks, as province, city and district joined with no
     * separator; the form itself shows the shorter "city district" text.
     */
    public String origin, destination;// 发货地和目的地,包含省份
    public String originCity, destinationCity;
    /**
     * Filled from the map screen's result; zero stays the default, and bulidRequestString(String)
     * sends any value at or below zero as an empty string.
     */
    private double customerLongitude, customerLatitude;
    private double consigneeLongitude, consigneeLatitude;
    /**
     * Window 1 writes the planned ship date and window 2 the planned arrival date, each as text
     * that sdf later parses.
     */
    private DatePickerPopWindowNew datePickerPopWindow1, datePickerPopWindow2; // 日期选择
    // 发货和目的地的弹出框
    private AreaPickerPopWindow orign_windos, destination_windows;
    protected MotorcadeService motorcadeService;
    /**
     * Driver id used by the save path: taken from the order, the goods record or driverModel, and
     * validateValues rejects anything below 1.
     */
    private int driverId;
    private boolean flag;
    private UserSharedPreference usp;
    private ShipperGoodsService shipperGoodsService;
    private RelativeLayout goodsWeightAndVolumn;
    /**
     * Unit price and payable amount; in split mode their watchers derive the total charge and the
     * profit from them.
     */
    EditText etUnitPrice;
    EditText etUnitPricePay;
    /**
     * init0 is the only code here that changes the visibility of these price rows, setting it to
     * visible.
     */
    RelativeLayout unitPriceLayout;
    RelativeLayout totalPricesChargeLayout;
    RelativeLayout totalPricesProfitLayout;
    private TextView buttonText;
    private ImageView buttonImage;
    RelativeLayout relativeLayoutListView;
    RelativeLayout btnOriginLayout;
    RelativeLayout btnDestinationLayout;

    /**
     * Order matters: tmsGoods is read before initView because initView decides from it whether to
     * attach the price watchers, and initView creates motorcadeService, which bindData later uses.
     * The mode fill runs before setViewOnClickListener, and controlLimits must come after it,
     * since setOnClickListener makes a view clickable again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);

        // The stored user supplies the consignor defaults, the member id and the token sent with
        // every request.
        usp = new UserSharedPreference(this);
        user = usp.loadFormPreference();
        orderService = new OrderService();
        shipperGoodsService = new ShipperGoodsService();
        // Shared yyyy-MM-dd parser used by the request builders to turn date text into epoch
        // milliseconds; it must exist before any request body is built.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Intent intent = getIntent();

        tmsOrder = (TmsOrderVO) intent.getSerializableExtra("data");
        tmsGoods = (TmsGoodsModel) intent.getSerializableExtra("tmsGoods");
        topBarController = new TopBarController(this);
        initView();
        if (tmsOrder != null) {
            topBarController.setTitle("编辑运单");
            Log.i(TAG, "编辑运单user.getUserName" + user.getUserName() + "user.getShipperPhone" + user.getShipperPhone());
            setViewValue();
        } else {
            topBarController.setTitle("新增运单");
            Log.i(TAG, "新增运单user.getUserName" + user.getUserName() + "user.getShipperPhone" + user.getShipperPhone());
            setAddViewValue();// 发货人 -> 用户名, 电话号码 -> 用户电话
        }

        setViewOnClickListener();
        initDialog();

        // 初始化货物类型和限时
        bindData();

        // A goods record is applied after the edit or new-order fill, so its values replace
        // whatever those set, including both plan dates.
        TmsGoodsVO goods = (TmsGoodsVO) intent.getSerializableExtra("goods");
        if (goods != null) {
            init(goods);
        }

        // Split mode is applied last among the fills: init0 overrides the route and both parties,
        // controlLimits locks them, and getSplitDetail fills the dates and remark once the server
        // answers.
        if (tmsGoods != null) {
            init0(tmsGoods);
            controlLimits();
            getSplitDetail();
        }

        // A driver handed in by the caller is shown straight away and also sets driverId.
        driverModel = (DriverModel) intent.getSerializableExtra("driverModel");
        if (driverModel != null) {
            // 选择司机
            setRlDriverSelect();
        }
    }

    /**
     * JSON array text of goods items from the detail screen, rendered by detailShow and
     * getGoodsListDetail; null until that screen returns.
     */
    String detailShowStr;
    /**
     * Parsed item array set by detailTotalNum and sent as tmsWaybillItems when dispatching a
     * split.
     */
    JSONArray detailArr;
    /**
     * Charge and profit show numbers with US comma grouping, which is why every reader of them
     * strips "," before parsing.
     */
    TextView tvTotalPricesCharge;
    TextView tvTotalPricesProfit;

    /**
     * Copies a goods record into the form; its order id becomes the waybill id on tmsOrder,
     * created here if needed, so a later save sends waybillId.
     */
    public void init(TmsGoodsVO goods) {
        if (tmsOrder == null) {
            tmsOrder = new TmsOrderVO();
        }
        flag = true;

        tmsOrder.setWaybill_id(goods.getOrderId());
        // Pattern "0" keeps no decimals, so a weight of 12.6 shows as 13.
        DecimalFormat df = new DecimalFormat("0");
        tvGoodsName.setText(goods.getGoodsName());
        editGoodsWeight.setText(df.format(goods.getGoodsWeight()) + "");

        Log.i(TAG, goods.toString());

        if (goods.getGoodsUnit() != null && goods.getGoodsUnit().contains("吨")) {
            tvChargeUnit.setText(goods.getGoodsUnit());
        } else {
            tvChargeUnit.setText(goods.getGoodsUnit());
        }
        // Driver and vehicle rows are filled and shown only when the goods record has a positive
        // driver id; otherwise the driver row is hidden and driverId keeps its earlier value.
        if (goods.getDriverId() != null && goods.getDriverId() > 0) {
            driverId = goods.getDriverId();
            rlDriverName.setVisibility(View.VISIBLE);
            edDriverVehicleNum.setText(goods.getVehicleNum());

            edDriverVehicleNum.setVisibility(View.VISIBLE);
            tvDriverVehicleType.setText(goods.getExpectVehicleType());
            tvDriverVehicleType.setVisibility(View.VISIBLE);
            tvDriverVehicleLength.setText(
                    (goods.getExpectVehicleLength() != null ? goods.getExpectVehicleLength() + "米" : ""));
            tvDriverVehicleLength.setVisibility(View.VISIBLE);

        } else {
            rlDriverName.setVisibility(View.GONE);
        }
        tvDriverName.setText(goods.getDriverName());
        tvDriverPhoneNum.setText(goods.getDriverPhoneNum());

        edOrigin.setText(goods.getOrigin());
        tvOriginPro.setText(goods.getOriginPro());
        editOriginAddress.setText(goods.getOriginAddress());

        editCustomerName.setText(goods.getCustomerName());
        editCustomerPhoneNum.setText(goods.getCustomerPhoneNum());

        edDestination.setText(goods.getDestination());
        tvDestinationPro.setText(goods.getDestinationPro());
        editDestinationAddress.setText(goods.getDestinationAddress());

        editConsigneeName.setText(goods.getConsigneeName());
        editConsigneePhoneNum.setText(goods.getConsigneePhoneNum());
        // Only the first ten characters, the yyyy-MM-dd part, are kept, so both date strings must
        // be non-null and at least that long.
        edShipDtPlan.setText(goods.getShipDtPlan().substring(0, 10));
        edArriveDtPlan.setText(goods.getArriveDtPlan().substring(0, 10));
        Log.e("getExpiryDays", "s" + goods.getExpiryDays());
        editRemark.setText(goods.getRemark());
        editConsigneeName.setText(goods.getConsigneeName());
        editConsigneePhoneNum.setText(goods.getConsigneePhoneNum());
    }

    /**
     * Locks what a split record may not change: the save button is hidden and the route, consignor
     * and consignee inputs are disabled, leaving weight, driver, prices, dates and remark
     * editable.
     */
    public void controlLimits() {
        btn_save.setVisibility(View.GONE);
        // 其他字段
        edOrigin.setEnabled(false);
        editOriginAddress.setEnabled(false);
        // This runs after setViewOnClickListener, so setOnClickListener, which re-enables
        // clicking, cannot undo this clickable=false.
        btnOrigin.setClickable(false);
        editCustomerName.setEnabled(false);
        editCustomerPhoneNum.setEnabled(false);
        edDestination.setEnabled(false);
        editDestinationAddress.setEnabled(false);
        btnDestination.setClickable(false);
        editConsigneeName.setEnabled(false);
        editConsigneePhoneNum.setEnabled(false);
    }

    /**
     * Shows the price rows and fills the goods type, driver name, route and both parties from the
     * split record, then clears the weight so it is derived from the item detail instead.
     */
    public void init0(TmsGoodsModel tmsGoods) {
        unitPriceLayout.setVisibility(View.VISIBLE);
        totalPricesChargeLayout.setVisibility(View.VISIBLE);
        totalPricesProfitLayout.setVisibility(View.VISIBLE);
        // This reassigns only the parameter; the tmsGoods field keeps its value.
        if (tmsGoods == null) {
            tmsGoods = new TmsGoodsModel();
        }
        // Disabled so the goods type taken from the split record stays fixed.
        tvGoodsName.setEnabled(false);
        tvGoodsName.setText(tmsGoods.getGoodsType());

        editGoodsWeight.setText("");
        tvDriverName.setText(tmsGoods.getDriverName());
        edOrigin.setText(tmsGoods.getOrigin());
        editOriginAddress.setText(tmsGoods.getOriginAddress());

        editCustomerName.setText(tmsGoods.getConsignorName());
        editCustomerPhoneNum.setText(tmsGoods.getConsignorPhoneNum());

        edDestination.setText(tmsGoods.getDestination());
        editDestinationAddress.setText(tmsGoods.getDestinationAddress());

        editConsigneeName.setText(tmsGoods.getConsigneeName());
        editConsigneePhoneNum.setText(tmsGoods.getConsigneePhoneNum());
    }

    /**
     * Finds every view, wires the weight field's keyboard action and, in split mode, the two price
     * watchers; it also creates motorcadeService, so it must run before bindData.
     */
    public void initView() {
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        editGoodsWeight = (TextView) findViewById(R.id.edit_goods_weight);
        // Pressing the keyboard's next action on the weight field opens the driver list; returning
        // false lets the default keyboard handling still run.
        editGoodsWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 输入下一项时跳转选择司机
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Intent intentMotorcade = MyMotorcadeActivity.buildIntent(AddOrderActivity.this, true);
                    startActivityForResult(intentMotorcade, MOTORCADEFORVSLUES);
                }
                return false;
            }
        });
        tvChargeUnit = (TextView) findViewById(R.id.tv_charge_unit);
        edDriverVehicleNum = (EditText) findViewById(R.id.ed_driver_vehicle_num);
        rlDriverSelect = (RelativeLayout) findViewById(R.id.rl_driver_select); // 选择司机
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
        // 物件明细按钮
        layoutButtonGoodsDetail = (LinearLayout) findViewById(R.id.layout_button_goods_detail);
        // 物件明细显示条
        relativeLayoutListView = (RelativeLayout) findViewById(R.id.list_view_show);

        // 物件明细图标
        buttonText = (TextView) findViewById(R.id.button_text);
        buttonImage = (ImageView) findViewById(R.id.button_image);

        goodsWeightAndVolumn = (RelativeLayout) findViewById(R.id.goods_weight_and_volumn);
        // 运单价格
        etUnitPrice = (EditText) findViewById(R.id.et_unit_price);
        etUnitPricePay = (EditText) findViewById(R.id.et_unit_price_pay);
        tvTotalPricesCharge = (TextView) findViewById(R.id.tv_total_prices_charge);
        tvTotalPricesProfit = (TextView) findViewById(R.id.tv_total_prices_profit);
        unitPriceLayout = (RelativeLayout) findViewById(R.id.unit_price_layout);
        totalPricesChargeLayout = (RelativeLayout) findViewById(R.id.total_prices_charge_layout);
        totalPricesProfitLayout = (RelativeLayout) findViewById(R.id.total_prices_profit_layout);
        btnOriginLayout = (RelativeLayout) findViewById(R.id.btn_origin_layout);
        btnDestinationLayout = (RelativeLayout) findViewById(R.id.btn_destination_layout);

        // Without a split record the detail button starts as an add button with its icon hidden.
        if (tmsGoods == null) {
            buttonText.setText("添加明细");
            buttonImage.setVisibility(View.GONE);
        }

        // 价格按千分位格式显示
        final NumberFormat nf = NumberFormat.getInstance(Locale.US);

        // Watchers are attached only when tmsGoods is already set, which is why onCreate reads it
        // before initView; nf formats with comma grouping and at most three decimals, e.g. 12345.6
        // becomes "12,345.6".
        if (tmsGoods != null) {
            // 一级单价控制
            etUnitPrice.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Recomputes the total charge whenever the unit price changes: charge = price ×
                // weight, with the weight's last character (its unit) dropped and commas removed;
                // e.g. price 80 and "12.5吨" give 1000, shown through "#.00" and then nf as
                // "1,000".
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 一级单价小数点后面只出现两位
                    CharSequence new_s = priceInputControl(s, etUnitPrice);
                    Log.i("ssssssssssssss", s.toString());
                    Log.i("new_snew_snew_s", new_s.toString());
                    if (tvTotalPricesCharge != null) {
                        // priceInputControl may already have rewritten the text, which re-enters
                        // this watcher with the corrected value before this outer call goes on
                        // with new_s.
                        if (new_s.length() > 0) {
                            if (editGoodsWeight.getText().length() > 0) {
                                // 总费用 = 单价 * 重量(去掉末尾的单位)
                                String s_editGoodsWeight = editGoodsWeight.getText().toString();
                                // Relies on the weight text ending in exactly one unit character,
                                // as detailTotalNum writes it; the characters before it must then
                                // parse as a number.
                                Double editGoodsWeight = Double.parseDouble(
                                        s_editGoodsWeight.substring(0, s_editGoodsWeight.length() - 1).replaceAll(",", ""));
                                // "#.00" rounds to two decimals before nf regroups; parsing the
                                // formatted string back to a double drops trailing zeros, so
                                // 1000.00 shows as "1,000".
                                DecimalFormat df = new DecimalFormat("#.00");
                                tvTotalPricesCharge.setText(nf.format(
                                        Double.parseDouble(df.format(Double.parseDouble(new_s.toString())
                                                * editGoodsWeight))));
                                // With a payable already entered, profit = charge − payable; if
                                // the new charge falls below the payable, the payable is reset to
                                // the charge, which fires the payable watcher.
                                if (etUnitPricePay.getText().length() > 0) {
                                    if (Double.parseDouble(
                                            tvTotalPricesCharge.getText().toString().replaceAll(",", "")) >= Double
                                            .parseDouble(
                                                    etUnitPricePay.getText().toString().replaceAll(",", ""))) {
                                        tvTotalPricesProfit.setText(nf.format(Double.parseDouble(tvTotalPricesCharge
                                                .getText().toString().replaceAll(",", "")) - Double.parseDouble(
                                                        etUnitPricePay.getText().toString().replaceAll(",", "")))
                                                + "");
                                    } else {
                                        etUnitPricePay.setText(tvTotalPricesCharge.getText().toString().replaceAll(",",
                                                ""));
                                    }
                                }
                            } else {
                                // Without a weight no total can be computed, so only a hint is
                                // shown and the charge keeps its previous text.
                                ToastUtils.TShort(AddOrderActivity.this, "请选择重量/体积");
                            }
                        } else {
                            // Clearing the price clears charge, payable and profit together;
                            // clearing the payable also re-fires its watcher, which blanks the
                            // profit.
                            tvTotalPricesCharge.setText("");
                            etUnitPricePay.setText("");
                            tvTotalPricesProfit.setText("");
                        }
                    }
                }
            });

            // 一级单价应付费用控制
            etUnitPricePay.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Keeps the payable at or below the charge: with both present, profit = charge −
                // payable, e.g. "1,000" and 300 give "700"; a larger payable is replaced by the
                // charge without commas and the cursor moves to its end, which re-runs this
                // watcher and yields profit 0.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 一级单价小数点后面只出现两位
                    CharSequence new_s = priceInputControl(s, etUnitPricePay);
                    if (tvTotalPricesProfit != null) {
                        // 应收和应付都有费用时,利润 = 应收 - 应付
                        if (tvTotalPricesCharge.getText().length() > 0 && new_s.length() > 0) {
                            // 判断应收是否大于应付
                            if (Double
                                    .parseDouble(tvTotalPricesCharge.getText().toString().replaceAll(",",
                                            "")) >= Double.parseDouble(new_s.toString())) {
                                tvTotalPricesProfit.setText(nf.format(Double.parseDouble(tvTotalPricesCharge.getText()
                                        .toString().replaceAll(",", "")) - Double
                                                .parseDouble(new_s.toString())) + "");
                            } else {
                                Toast.makeText(getApplicationContext(), "应付费用不能大于应收费用", Toast.LENGTH_SHORT).show();
                                etUnitPricePay.setText(tvTotalPricesCharge.getText().toString().replaceAll(",", ""));
                                etUnitPricePay.setSelection(
                                        tvTotalPricesCharge.getText().toString().replaceAll(",", "").length());
                            }
                        } else {
                            // If either the charge or the payable is empty, the profit is blank.
                            tvTotalPricesProfit.setText("");
                        }
                    }
                }
            });

        }

        // The save button is wired here rather than in setViewOnClickListener; onClick handles it
        // as btn_save_out_goods.
        btn_save = (Button) findViewById(R.id.btn_save_out_goods);
        btn_save.setOnClickListener(this);
        motorcadeService = new MotorcadeService();
    }

    /**
     * Normalises price text in place and returns the possibly shortened value; each rewrite calls
     * setText, which re-fires the caller's watcher, and moves the cursor to the end. Rules run in
     * order: more than two decimals are cut, a lone "." becomes "0.", and a leading zero not
     * followed by "." is cut back to "0", e.g. "05" becomes "0".
     */
    public CharSequence priceInputControl(CharSequence s, EditText e) {
        // Digits after the dot = length − 1 − dot index; for "3.456" that is 5 − 1 − 1 = 3, so the
        // text is cut at index 1 + 3, giving "3.45".
        if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
            e.setText(s);
            e.setSelection(s.length());
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            e.setText(s);
            e.setSelection(2);
        }
        // Values such as "0.5" pass because their second character is a dot.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                s = s.subSequence(0, 1);
                e.setText(s);
                e.setSelection(1);
            }
        }
        return s;
    }

    /**
     * Fills the form from the order being edited and sets driverId from it; unlike init, the
     * weight uses "####" and the charge unit shown is "吨" if the order's unit contains it,
     * otherwise "立方".
     */
    public void setViewValue() {
        tvGoodsName.setText(tmsOrder.getGoods_name());
        driverId = tmsOrder.getDriver_id();
        editGoodsWeight.setText(new DecimalFormat("####").format(tmsOrder.getGoods_weight()));
        if (tmsOrder.getCharge_unit() != null && tmsOrder.getCharge_unit().contains("吨")) {
            tvChargeUnit.setText("吨");
        } else {
            tvChargeUnit.setText("立方");
        }
        edDriverVehicleNum.setText(tmsOrder.getDriver_vehicle_num());
        tvDriverVehicleType.setText(tmsOrder.getDriver_vehicle_type());
        // A length of zero or less shows nothing rather than "0米".
        tvDriverVehicleLength.setText(tmsOrder.getDriver_vehicle_length() > 0
                ? tmsOrder.getDriver_vehicle_length() + "米" : "");
        // Driver ids below 1 mean no driver, so the driver row is hidden and validateValues will
        // ask for one.
        if (tmsOrder.getDriver_id() < 1) {
            rlDriverName.setVisibility(View.GONE);
        }
        tvDriverName.setText(tmsOrder.getDriver_name());
        tvDriverPhoneNum.setText(tmsOrder.getDriver_phone_num());
        edOrigin.setText(tmsOrder.getOrigin());
        tvOriginPro.setText(tmsOrder.getOrigin_pro());
        editOriginAddress.setText(tmsOrder.getOrigin_address());
        editCustomerName.setText(tmsOrder.getCustomer_name());
        editCustomerPhoneNum.setText(tmsOrder.getCustomer_phone_num());
        edDestination.setText(tmsOrder.getDestination());
        tvDestinationPro.setText(tmsOrder.getDestination_pro());
        editDestinationAddress.setText(tmsOrder.getDestination_address());
        editConsigneeName.setText(tmsOrder.getConsignee_name());
        editConsigneePhoneNum.setText(tmsOrder.getConsignee_phone_num());
        // A plan time at or below zero is shown as "不限", which the save request turns back into an
        // empty value.
        if (tmsOrder.getShip_dt_plan() <= 0) {
            edShipDtPlan.setText("不限");
        } else {
            edShipDtPlan.setText(DateUtils.dateToString(tmsOrder.getShip_dt_plan(), "yyyy-MM-dd"));
        }
        if (tmsOrder.getArrive_dt_plan() <= 0) {
            edArriveDtPlan.setText("不限");
        } else {
            edArriveDtPlan.setText(DateUtils.dateToString(tmsOrder.getArrive_dt_plan(), "yyyy-MM-dd"));
        }

        editRemark.setText(tmsOrder.getRemark());

    }

    /**
     * Routes these views to onClick; the save button is wired separately in initView.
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

    // 新增运单
    public void setAddViewValue() {
        edDriverVehicleNum.setText(R.string.pl_choice);
        tvDriverVehicleType.setVisibility(View.GONE);
        tvDriverVehicleLength.setVisibility(View.GONE);
        rlDriverName.setVisibility(View.GONE);
        editCustomerName.setText(user.getShipperName());
        Log.i(TAG, "user.getUserName" + user.getUserName() + "user.getShipperPhone" + user.getShipperPhone());
        editCustomerPhoneNum.setText(user.getShipperPhone());
        long timestamp = System.currentTimeMillis();
        edShipDtPlan.setText(DateUtils.dateToString(timestamp, "yyyy-MM-dd"));
        edArriveDtPlan.setText(DateUtils.dateToString(timestamp, "yyyy-MM-dd"));

    }

    /**
     * Each case either opens a picker, starts a child screen whose answer arrives in
     * onActivityResult, or validates and sends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The goods type wheel uses the adapter that bindData builds once the goods-name response
        // arrives.
        case R.id.tv_goods_name:
            editGoodsWeight.clearFocus();
            wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
            wheelPopuWindow_type.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            break;
        // In split mode the button only toggles the item list; otherwise a goods type must be
        // chosen before the detail screen opens.
        case R.id.layout_button_goods_detail:
            if (tmsGoods != null) {
                detailShow();
            } else {
                if (tvGoodsName.getText().toString().trim().length() > 0) {
                    // 跳转到添加物件明细前先判断是否有货物类型
                    // 物件明细的跳转
                    Intent intent = AddGoodsDetailActivity.buildIntent(this);
                    startActivityForResult(intent, GOODDETAIL);
                } else {
                    ToastUtils.TShort(this, "请选择货物种类");
                }
            }
            break;
        case R.id.goods_weight_and_volumn:

            // Split mode hands the detail screen the split record and the user's token.
            if (tmsGoods != null) {
                // 物件明细的跳转
                Intent intent = AddGoodsDetailActivity.buildIntent(this);
                intent.putExtra("tmsGoods", tmsGoods);
                intent.putExtra("token", user.getToken());
                startActivityForResult(intent, GOODDETAIL);

            } else {

                if (tvGoodsName.getText().toString().trim().length() > 0) {
                    // 跳转到添加物件明细前先判断是否有货物类型
                    // 物件明细的跳转
                    Intent intent = AddGoodsDetailActivity.buildIntent(this);
                    // Item JSON returned earlier under result code 1 is passed back, when there is
                    // any, so the detail screen receives the current items.
                    if (tmsWaybillItem != null && !"".equals(tmsWaybillItem)) {
                        intent.putExtra("tmsWaybillItem", tmsWaybillItem);
                    }
                    startActivityForResult(intent, GOODDETAIL);
                } else {
                    ToastUtils.TShort(this, "请选择货物种类");
                }
            }
            break;
        case R.id.rl_driver_select:
            editGoodsWeight.clearFocus();
            Intent intentMotorcade = MyMotorcadeActivity.buildIntent(this, true);
            startActivityForResult(intentMotorcade, MOTORCADEFORVSLUES);

            break;
        case R.id.ed_origin:
            orign_windos.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            break;
        // btn_origin_layout has no break and falls through to btn_origin.
        case R.id.btn_origin_layout:
            // 首先判断始发地有没有信息
        case R.id.btn_origin:
            // The map lookup needs a city first, so an empty origin opens the area picker instead.
            if (TextUtils.isEmpty(edOrigin.getText())) {
                ToastUtils.TShort(this, "请选择始发地");
                edOrigin.setFocusable(true);
                orign_windos.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            } else {
                Intent intentOrign = new Intent(AddOrderActivity.this, MapGetLocationActivity.class);
                // The origin text is "city district" or just "city", as the area picker writes it,
                // so splitting on a space yields one or two parts for the map screen's city and
                // distinct extras.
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
        case R.id.ed_destination:// 目的地(省,市)
            destination_windows.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            break;
        // Falls through to btn_destination, the same way the origin case does.
        case R.id.btn_destination_layout:
            // 首先判断目的地有没有信息
        case R.id.btn_destination:
            if (TextUtils.isEmpty(edDestination.getText())) {
                ToastUtils.TShort(this, "请选择目的地");
                edDestination.setFocusable(true);
                destination_windows.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            } else {
                Intent intentDestination = new Intent(AddOrderActivity.this, MapGetLocationActivity.class);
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
            datePickerPopWindow1.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            break;
        case R.id.ed_arrive_dt_plan:
            Log.i(TAG, "ed_arrive_dt_plan");
            datePickerPopWindow2.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            break;
        // Split mode validates with validateValue and posts sendOrder; otherwise the full form
        // check runs and the order is saved with the "send" status.
        case R.id.btn_send_out_goods:
            // 发货
            if (tmsGoods != null) {
                if (validateValue()) {
                    sendOrder();
                }
            } else {
                if (validateValues()) {
                    saverOrAddOrder("send");
                }
            }
            break;
        // Save runs the same full check and posts with waybill status 1.
        case R.id.btn_save_out_goods:
            if (validateValues()) {
                saverOrAddOrder("save");
            }
            break;
        default:
            break;
        }
    }

    /**
     * True while the item list is expanded; detailShow flips it and onActivityResult uses it to
     * refresh a list already on screen.
     */
    boolean buttonStauts = false;

    /**
     * Toggles the item list between expanded and collapsed, rebuilding its rows from detailShowStr
     * each time; nothing happens until the detail screen has returned a non-empty string.
     */
    public void detailShow() {
        if (detailShowStr != null && !"".equals(detailShowStr)) {
            JSONArray arr = JSONArray.parseArray(detailShowStr);
            getGoodsListDetail(arr);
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
    }

    /**
     * One of three overloads picked by argument type: this one builds only splitId and token, the
     * boolean one builds the split and dispatch body, and the String one builds the save body.
     */
    public String bulidRequestString(int splitId, String token) {
        JSONObject value = new JSONObject();
        value.put("splitId", splitId);
        value.put("token", token);
        return value.toString();
    }

    // 初始化dialog
    private void initDialog() {
        // The goods type wheel writes the chosen item's text into the goods name field.
        wheelPopuWindow_type = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {

            @Override
            public void callback(int item) {
                if (wheelViewAdapter_type != null) {
                    CharSequence text = wheelViewAdapter_type.getItemText(item);
                    tvGoodsName.setText(text);
                }
            }
        });
        wheelPopuWindow_type.setTitle("货物名称");

        // Picking an item on the limit-days wheel moves focus and the cursor to the end of the
        // remark.
        wheelPopuWindow_limitDays = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapter_limitDays != null) {
                    wheelViewAdapter_limitDays.getItemText(item);
                    editRemark.requestFocus();
                    editRemark.setSelection(editRemark.length());
                }
            }
        });
        wheelPopuWindow_limitDays.setTitle("限时");

        // 发货和目的地
        orign_windos = new AreaPickerPopWindow(this);
        destination_windows = new AreaPickerPopWindow(this);

        // 初始化日期时间的
        datePickerPopWindow1 = new DatePickerPopWindowNew(this);
        datePickerPopWindow2 = new DatePickerPopWindowNew(this);

        // Area pickers store the city and a joined province-city-district string, then show "city
        // district", or just the city when the district reads "不限"; this is the text onClick later
        // splits on a space. The province goes to its own field, focus moves to the detail address
        // and the window closes.
        orign_windos.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {

            @Override
            public void onCityChange(String province, String city, String distinct) {
                originCity = city;
                origin = province + city + distinct;

                String result = TopSearchWithWhereController.subDes(city) + " "
                        + TopSearchWithWhereController.subDes(distinct);
                if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                    edOrigin.setText(TopSearchWithWhereController.subDes(city));
                } else {
                    edOrigin.setText(result);
                }
                // 光标
                editOriginAddress.requestFocus();
                editOriginAddress.setSelection(editOriginAddress.length());
                tvOriginPro.setText(TopSearchWithWhereController.subDes(province));
                orign_windos.dismiss();
            }
        });
        destination_windows.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {

            @Override
            public void onCityChange(String province, String city, String distinct) {
                destinationCity = city;
                destination = province + city + distinct;
                String result = TopSearchWithWhereController.subDes(city) + " "
                        + TopSearchWithWhereController.subDes(distinct);
                if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                    edDestination.setText(TopSearchWithWhereController.subDes(city));
                } else {
                    edDestination.setText(result);
                }
                // 光标
                editDestinationAddress.requestFocus();
                editDestinationAddress.setSelection(editDestinationAddress.length());
                tvDestinationPro.setText(TopSearchWithWhereController.subDes(province));
                destination_windows.dismiss();
            }
        });

        // 点击日期的回调
        datePickerPopWindow1.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
            // Date pickers write the chosen date text and close; sdf parses that text when a
            // request is built.
            @Override
            public void onDateChange(String date) {
                edShipDtPlan.setText(date);
                datePickerPopWindow1.dismiss();
            }
        });
        datePickerPopWindow2.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                edArriveDtPlan.setText(date);
                datePickerPopWindow2.dismiss();
            }
        });
    }

    /**
     * Starts the goods-name request and builds the two local wheel lists; the goods type adapter
     * exists only after a successful response with at least one name.
     */
    protected void bindData() {
        motorcadeService.getGoodsName(user.getToken(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("goodsName", jsonObject.toString());
                // A false result passes the server's code to MainActivity.tokenFailure.
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    if (value.size() > 0) {
                        Iterator<Object> iterator = value.iterator();
                        List<String> strings = new ArrayList<String>();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            // Each value entry is cast to String, so the response must be an array
                            // of plain strings.
                            String object = (String) next;
                            strings.add(object);
                        }
                        wheelViewAdapter_type = new WheelViewTextAdapter(AddOrderActivity.this, strings);
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), AddOrderActivity.this);
                }
            }
        });

        List<String> strings = new ArrayList<String>();
        strings.add("重量");
        strings.add("体积");
        List<String> stringDays = new ArrayList<String>();
        // Ten entries: "不限" for 0, then "1" to "9".
        for (int i = 0; i < 10; i++) {
            if (i == 0) {
                stringDays.add("不限");
            } else {
                stringDays.add(i + "");
            }
        }

        wheelViewAdapter_chargeUnit = new WheelViewTextAdapter(this, strings);
        wheelViewAdapter_limitDays = new WheelViewTextAdapter(this, stringDays);

    }

    /**
     * Loads the split's plan dates and remark; the request body holds only splitId and token
     * because the flag is false.
     */
    public void getSplitDetail() {
        orderService.getSplitDetail(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONObject value = jsonObject.getJSONObject("value");
                    // 进行数据填入
                    if (value.getLong("shipDtPlan") <= 0) {
                        // Times at or below zero show as "不限"; otherwise DateUtils formats the
                        // value as yyyy-MM-dd.
                        edShipDtPlan.setText("不限");
                    } else {
                        edShipDtPlan.setText(DateUtils.dateToString(value.getLong("shipDtPlan"), "yyyy-MM-dd"));
                    }
                    if (value.getLong("arriveDtPlan") <= 0) {
                        edArriveDtPlan.setText("不限");
                    } else {
                        edArriveDtPlan.setText(DateUtils.dateToString(value.getLong("arriveDtPlan"), "yyyy-MM-dd"));
                    }
                    editRemark.setText(value.getString("remark"));
                } else {

                    MainActivity.tokenFailure(jsonObject.getInteger("code"), AddOrderActivity.this);
                    ToastUtils.TShort(AddOrderActivity.this, jsonObject.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        // Any Volley error is reported to the user as a timeout.
                        ToastUtils.TShort(AddOrderActivity.this, "连接超时");
                    }
                }, bulidRequestString(false));
    }

    /**
     * Dispatches the split to the chosen driver; the body is built when this is called, so it
     * reflects the form at the moment of the click, and success returns to MainActivity.
     */
    public void sendOrder() {
        orderService.sendOrder(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    ToastUtils.TShort(AddOrderActivity.this, "发货成功");
                    enterMain();
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), AddOrderActivity.this);
                    ToastUtils.TShort(AddOrderActivity.this, jsonObject.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        ToastUtils.TShort(AddOrderActivity.this, "连接超时");
                    }
                }, bulidRequestString(true));
    }

    /**
     * Minimal check for split mode, first failure wins: weight set, driver chosen, total charge
     * present; each failure shows a hint and returns false.
     */
    public boolean validateValue() {
        boolean result = false;
        if (editGoodsWeight.getText().length() <= 0) {
            ToastUtils.TShort(this, "请选择重量/体积");
        } else if (driverModel == null) {
            ToastUtils.TShort(this, "请选择司机");
        } else if (tvTotalPricesCharge.getText().length() <= 0) {
            ToastUtils.TShort(this, "请填写单价");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Pattern yyyy-MM-dd; text such as "不限" does not parse and ends in the catch blocks of the
     * request builders.
     */
    SimpleDateFormat sdf;

    /**
     * Always includes splitId; with flag true it adds member, order, driver, prices, remark,
     * vehicle, items and plan dates, so it needs driverModel set, which validateValue checks.
     */
    public String bulidRequestString(boolean flag) {
        JSONObject value = new JSONObject();
        value.put("splitId", tmsGoods.getSplitId());
        if (flag) {
            value.put("memberId", user.getMemberId());
            value.put("orderId", tmsGoods.getOrderId());
            value.put("driverId", driverModel.getDriverId());
            // The payable goes as the raw field text, the receivable with its grouping commas
            // removed.
            value.put("payable", etUnitPricePay.getText());
            value.put("receivable", tvTotalPricesCharge.getText().toString().replaceAll(",", ""));
            value.put("remark", editRemark.getText());
            value.put("vehicleNum", driverModel.getDriverVehicleNum());
            // 物件明细返回的明细
            value.put("tmsWaybillItems", detailArr);
            // A date that doesn't parse, such as "不限", is logged and its key is left out of the
            // body.
            try {
                value.put("arriveDtPlan", sdf.parse(edArriveDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                value.put("shipDtPlan", sdf.parse(edShipDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // 日志中不输出token
        Log.i("value", value.toString());
        // The token is added after the log line so it never appears in the log.
        value.put("token", user.getToken());
        return value.toString();
    }

    /**
     * Posts the save body; flag is final because the response callback reads it to choose between
     * the saved and the sent message.
     */
    public void saverOrAddOrder(final String flag) {
        Log.i(TAG, "tmsOrder!=null");
        orderService.saveOrder(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    if (flag.equals("save")) {
                        ToastUtils.TShort(AddOrderActivity.this, "保存成功");
                    } else {
                        ToastUtils.TShort(AddOrderActivity.this, "发货成功");
                    }
                    enterMain();
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), AddOrderActivity.this);
                    ToastUtils.TShort(AddOrderActivity.this, jsonObject.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        ToastUtils.TShort(AddOrderActivity.this, "连接超时");
                    }
                }, bulidRequestString(flag));
    }

    // 保存或者直接新增
    public String bulidRequestString(String btn) {
        // Builds the save or send body from the views; btn "save" gives waybillStatus 1 and
        // anything else 2.
        JSONObject value = new JSONObject();
        // tmsWaybillItem is the JSON text from the detail screen's result code 1, parsed back into
        // an array.
        value.put("tmsWaybillItem", JSONArray.parseArray(tmsWaybillItem));// 货物明细
        // waybillId is sent only when an order exists, that is in edit mode or after init(goods).
        if (tmsOrder != null) {
            value.put("waybillId", tmsOrder.getWaybill_id());
        }
        value.put("payable", etUnitPricePay.getText());
        value.put("memberId", user.getMemberId());
        value.put("driverId", driverId);
        value.put("goodsType", tvGoodsName.getText());
        value.put("origin", edOrigin.getText());
        value.put("originAddress", editOriginAddress.getText());

        value.put("destination", edDestination.getText());
        value.put("destinationAddress", editDestinationAddress.getText());

        value.put("customerName", editCustomerName.getText());
        value.put("customerPhoneNum", editCustomerPhoneNum.getText());

        value.put("consigneeName", editConsigneeName.getText());
        value.put("consigneePhoneNum", editConsigneePhoneNum.getText());

        if ("save".equals(btn)) {
            value.put("waybillStatus", 1);
        } else {
            value.put("waybillStatus", 2);
        }

        value.put("remark", editRemark.getText());// 备注

        // Unlimited plan dates go as an empty string; other text is parsed to epoch milliseconds,
        // and a parse failure leaves the key out.
        if (edShipDtPlan.getText().toString().contains("不限")) {
            value.put("shipDtPlan", "");
        } else {
            try {
                value.put("shipDtPlan", sdf.parse(edShipDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (edArriveDtPlan.getText().toString().contains("不限")) {
            value.put("arriveDtPlan", "");
        } else {
            try {
                value.put("arriveDtPlan", sdf.parse(edArriveDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Coordinates still at zero, i.e. no map pick, are sent as empty strings.
        value.put("consigneeLongitude", consigneeLongitude <= 0 ? "" : consigneeLongitude);
        value.put("consigneeLatitude", consigneeLatitude <= 0 ? "" : consigneeLatitude);
        value.put("customerLongitude", customerLongitude <= 0 ? "" : customerLongitude);
        value.put("customerLatitude", customerLatitude <= 0 ? "" : customerLatitude);

        Log.i(TAG, "bulidRequestString+end");
        // 日志中不输出token
        Log.i(TAG, value.toString());
        value.put("token", user.getToken());
        return value.toString();
    }

    /**
     * Item JSON text and weight-or-volume text returned by the detail screen with result code 1;
     * both start empty.
     */
    String tmsWaybillItem = "";
    String weightOrVolumn = "";

    /**
     * RESULT_OK (-1) results are dispatched on the request code; result code 1 is a separate
     * answer from the detail screen, handled whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode=" + requestCode + "resultCode=" + resultCode);

        if (resultCode == RESULT_OK) {
            // 物件明细的返回
            if (requestCode == GOODDETAIL) {
                // Stores the item text for detailShow; if the list is already expanded it is
                // rebuilt at once, then detailTotalNum recomputes the weight field.
                detailShowStr = data.getStringExtra("detailShowStr");
                if (buttonStauts) {
                    if (detailShowStr != null && !"".equals(detailShowStr)) {
                        JSONArray arr = JSONArray.parseArray(detailShowStr);
                        getGoodsListDetail(arr);
                    }
                }

                Log.i("detailShowStr", detailShowStr);
                // detailStr carries the item array and str names the field to total.
                detailTotalNum(data.getStringExtra("detailStr"), data.getStringExtra("str"));
            }
            if (requestCode == ORIGNADDRESS) {
                editOriginAddress.setText(data.getStringExtra("address"));
                // 光标
                editOriginAddress.requestFocus();
                editOriginAddress.setSelection(editOriginAddress.length());
                // The map screen's longitude is read under the key "langitude", as it stands; zero
                // is the default when it is absent.
                customerLatitude = data.getDoubleExtra("latitude", 0);
                customerLongitude = data.getDoubleExtra("langitude", 0);
            }
            // 目的地
            if (requestCode == DESTINATIONADDRESS) {
                editDestinationAddress.setText(data.getStringExtra("address"));
                // 光标
                editDestinationAddress.requestFocus();
                editDestinationAddress.setSelection(editDestinationAddress.length());
                consigneeLatitude = data.getDoubleExtra("latitude", 0);
                consigneeLongitude = data.getDoubleExtra("langitude", 0);
            }
            // 选择司机的返回
            if (requestCode == MOTORCADEFORVSLUES) {
                Log.i(TAG, "requestCode=" + requestCode + "resultCode=" + resultCode);
                // The chosen driver replaces driverModel and, through setRlDriverSelect, driverId.
                driverModel = (DriverModel) data.getSerializableExtra("data");
                Log.i(TAG, driverModel.getDriverName());
                setRlDriverSelect();
            }
        } else if (resultCode == 1) {
            // These extras skip the total calculation: the weight field takes the returned text as
            // it is.
            tmsWaybillItem = data.getStringExtra("tmsWaybillItem");
            weightOrVolumn = data.getStringExtra("weightOrVolumn");
            editGoodsWeight.setText(weightOrVolumn);
        }
    }

    /**
     * Sums one field over all items, chosen by str ("goodsWeight:", "goodsVolumn:" or
     * "goodsQuantity:"), and shows it with a one-character unit; e.g. weights 1.5 and 2 give
     * "3.5吨". Any other str leaves the total at 0 and the weight text unchanged.
     */
    public void detailTotalNum(String detailStr, String str) {
        Log.i("strstrstr", str);
        Log.i("detailStr,detailStr", detailStr);
        Double detailTotalNum = 0.0;
        // The parsed array is kept in detailArr for the dispatch body.
        detailArr = JSONArray.parseArray(detailStr);
        Log.i("detailArr", detailArr.toString());
        for (int i = 0; i < detailArr.size(); i++) {
            JSONObject jsonObject = detailArr.getJSONObject(i);
            if ("goodsWeight:".equals(str)) {
                detailTotalNum += jsonObject.getDouble("goodsWeight");
            }
            if ("goodsVolumn:".equals(str)) {
                detailTotalNum += jsonObject.getDouble("goodsVolumn");
            }
            if ("goodsQuantity:".equals(str)) {
                detailTotalNum += jsonObject.getInteger("goodsQuantity");
            }
        }

        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        // The single trailing unit character is what the unit-price watcher drops before parsing,
        // and nf's grouping commas are what it strips.
        if ("goodsWeight:".equals(str)) {
            editGoodsWeight.setText(nf.format(detailTotalNum) + "吨");
        }
        if ("goodsVolumn:".equals(str)) {
            editGoodsWeight.setText(nf.format(detailTotalNum) + "方");
        }
        if ("goodsQuantity:".equals(str)) {
            editGoodsWeight.setText(nf.format(detailTotalNum) + "件");
        }
        // Every price figure is cleared because the amount changed; in split mode clearing the
        // unit price also fires its watcher, which clears the others too.
        etUnitPrice.setText("");
        tvTotalPricesCharge.setText("");
        etUnitPricePay.setText("");
        tvTotalPricesProfit.setText("");
    }

    /**
     * Opens MainActivity with isRefresh true and orderStatus 0, then finishes this screen.
     */
    public void enterMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isRefresh", true);
        intent.putExtra("orderStatus", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Full form check for save and send, first failure wins: each failed field gets a hint, focus
     * and, for picker fields, its popup; the consignor phone must be exactly 11 characters and the
     * consignee phone at least 11.
     */
    public boolean validateValues() {
        // 先验证货物的必传值
        boolean success = false;
        if (TextUtils.isEmpty(tvGoodsName.getText())) {
            ToastUtils.TShort(this, "请选择货物类型");
            tvGoodsName.requestFocus();
            wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
            wheelPopuWindow_type.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
        } else if (TextUtils.isEmpty(editGoodsWeight.getText())) {
            ToastUtils.TShort(this, "请填写货物重量或体积");
            editGoodsWeight.setFocusable(true);
            editGoodsWeight.requestFocus();
        } else if (driverId < 1) {
            // The driver is checked through driverId, which comes from the order, the goods record
            // or the chosen driver.
            ToastUtils.TShort(this, "请选择司机");

        } else if (TextUtils.isEmpty(edOrigin.getText())) {
            ToastUtils.TShort(this, "请选择始发地");
            edOrigin.setFocusable(true);
            edOrigin.requestFocus();
            orign_windos.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);

        } else if (TextUtils.isEmpty(editOriginAddress.getText())) {
            ToastUtils.TShort(this, "请填写详细地址");
            editOriginAddress.setFocusable(true);
            editOriginAddress.requestFocus();

        } else if (TextUtils.isEmpty(editCustomerName.getText())) {
            ToastUtils.TShort(this, "请填写发货人");
            editCustomerName.setFocusable(true);
            editCustomerName.requestFocus();

        } else if (TextUtils.isEmpty(editCustomerPhoneNum.getText())) {
            ToastUtils.TShort(this, "请填写发货人联系电话");
            editCustomerPhoneNum.setFocusable(true);
            editCustomerPhoneNum.requestFocus();
        } else if (editCustomerPhoneNum.length() != 11) {
            ToastUtils.TShort(this, "请填写正确的发货人电话");
            editCustomerPhoneNum.setFocusable(true);
            editCustomerPhoneNum.requestFocus();
        } else if (TextUtils.isEmpty(edDestination.getText())) {
            ToastUtils.TShort(this, "请选择目的地");
            edDestination.setFocusable(true);
            edDestination.requestFocus();
            destination_windows.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);

        } else if (TextUtils.isEmpty(editDestinationAddress.getText())) {
            ToastUtils.TShort(this, "请填写目的地的详细地址");
            editDestinationAddress.setFocusable(true);
            editDestinationAddress.requestFocus();

        } else if (TextUtils.isEmpty(editConsigneeName.getText())) {
            ToastUtils.TShort(this, "请填写收货人");
            editConsigneeName.setFocusable(true);
            editConsigneeName.requestFocus();

        } else if (TextUtils.isEmpty(editConsigneePhoneNum.getText())) {
            ToastUtils.TShort(this, "请填写收货人电话");
            editConsigneePhoneNum.setFocusable(true);
            editConsigneePhoneNum.requestFocus();

        } else if (editConsigneePhoneNum.length() < 11) {
            ToastUtils.TShort(this, "请填写正确收货人电话");
            editConsigneePhoneNum.setFocusable(true);
            editConsigneePhoneNum.requestFocus();

        } else if (TextUtils.isEmpty(edShipDtPlan.getText())) {
            // A date reading "不限" is non-empty, so it passes this check.
            ToastUtils.TShort(this, "请选择发货时间");
            edShipDtPlan.setFocusable(true);
            edShipDtPlan.requestFocus();
            datePickerPopWindow1.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);

        } else if (TextUtils.isEmpty(edArriveDtPlan.getText())) {
            ToastUtils.TShort(this, "请选择发货时间");
            edArriveDtPlan.setFocusable(true);
            edArriveDtPlan.requestFocus();
            datePickerPopWindow2.showAtLocation(findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);

        } else {
            success = true;
        }
        return success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderService != null) {
            orderService.stopAll();
        }
    }

    // 选择司机
    public void setRlDriverSelect() {
        // 设置司机信息
        if (driverModel != null) {
            // Copies the chosen driver into the form, shows the vehicle and driver rows, and sets
            // driverId so both validators accept it; an empty vehicle length shows nothing instead
            // of a bare "米".
            edDriverVehicleNum.setText(driverModel.getDriverVehicleNum());
            tvDriverVehicleType.setText(driverModel.getDriverVehicleType());
            tvDriverVehicleType.setVisibility(View.VISIBLE);
            // 根据是否有车辆长度进行设置
            if (TextUtils.isEmpty(driverModel.getDriverVehicleLength())) {
                tvDriverVehicleLength.setText("");
            } else {
                tvDriverVehicleLength.setText(driverModel.getDriverVehicleLength() + "米");
            }
            tvDriverVehicleLength.setVisibility(View.VISIBLE);
            tvDriverName.setText(driverModel.getDriverName());
            rlDriverName.setVisibility(View.VISIBLE);
            tvDriverPhoneNum.setText(driverModel.getDriverPhoneNum());
            driverId = driverModel.getDriverId();
        }
    }

    /**
     * Builds one adapter row per item for the detail list: name, spec and a single amount, mapped
     * to the three text views of shipper_goods_detail_layout.
     */
    public void getGoodsListDetail(JSONArray value) {
        ListViewForScrollView list = (ListViewForScrollView) findViewById(R.id.goodsDetail_listView);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < value.size(); i++) {
            Map<String, Object> m = (Map<String, Object>) value.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            String goodsName = "";
            // Missing or null values come out of String.valueOf as "null", which is treated as
            // empty.
            if ("null".equals(String.valueOf(m.get("goodsName")))) {
                goodsName = "";
            } else {
                goodsName = String.valueOf(m.get("goodsName"));
            }

            String goodsSpec = "";
            try {
                // goodsSpec is wrapped in brackets and parsed as an array of objects; each
                // object's values are joined with "/" in key-iteration order, so values 10 and 5
                // give "10/5", and the last slash is removed.
                JSONArray jsonArray = JSONArray.parseArray("[" + m.get("goodsSpec") + "]");
                for (int count = 0; count < jsonArray.size(); count++) {
                    String jsonStr = jsonArray.getString(count);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
                    // 规格的各个值用"/"连接
                    for (Iterator<String> keys = jsonObject.keys(); keys.hasNext();) {
                        goodsSpec += jsonObject.getString(keys.next().toString()) + "/";
                    }
                }
                // If nothing was joined, substring(0, -1) throws and the catch path takes over.
                goodsSpec = goodsSpec.substring(0, goodsSpec.length() - 1);
            } catch (Exception e) {
                // Specs that are not JSON fall back to their raw text, or to empty when they read
                // "null".
                if ("null".equals(String.valueOf(m.get("goodsSpec")))) {
                    goodsSpec = "";
                } else {
                    goodsSpec = String.valueOf(m.get("goodsSpec"));
                }
                e.printStackTrace();
            }

            String goodsQuantity = "";
            // Zero and "null" amounts count as absent and stay empty.
            if ("0".equals(String.valueOf(m.get("goodsQuantity")))
                    || "null".equals(String.valueOf(m.get("goodsQuantity"))) || String.valueOf(
                            m.get("goodsQuantity")) == null) {
                goodsQuantity = "";
            } else {
                goodsQuantity = String.valueOf(m.get("goodsQuantity"));
            }

            String goodsWeight = "";
            if ("0".equals(String.valueOf(m.get("goodsWeight"))) || "null"
                    .equals(String.valueOf(m.get("goodsWeight"))) || String.valueOf(m.get("goodsWeight")) == null) {
                goodsWeight = "";
            } else {
                goodsWeight = String.valueOf(m.get("goodsWeight"));
            }

            String goodsVolumn = "";
            if ("0".equals(String.valueOf(m.get("goodsVolumn"))) || "null"
                    .equals(String.valueOf(m.get("goodsVolumn"))) || String.valueOf(m.get("goodsVolumn")) == null) {
                goodsVolumn = "";
            } else {
                goodsVolumn = String.valueOf(m.get("goodsVolumn"));
            }

            String chargeUnit = String.valueOf(m.get("chargeUnit"));
            // All three amounts write the same goodsWeight key, so when several are set the later
            // one wins: volume over weight over quantity; each gets chargeUnit appended.
            if (goodsQuantity != null && !"".equals(goodsQuantity)) {
                goodsQuantity = goodsQuantity + chargeUnit;
                map.put("goodsWeight", goodsQuantity);// 货物数量
            }
            if (goodsWeight != null && !"".equals(goodsWeight)) {
                goodsWeight = goodsWeight + chargeUnit;
                map.put("goodsWeight", goodsWeight);// 货物重量
            }
            if (goodsVolumn != null && !"".equals(goodsVolumn)) {
                goodsVolumn = goodsVolumn + chargeUnit;
                map.put("goodsWeight", goodsVolumn);// 货物体积
            }
            // The " | " separator is added only when both the name and the spec have text.
            if (goodsName != null && !"".equals(goodsName) && !"null".equals(goodsName) && goodsSpec != null && !""
                    .equals(goodsSpec) && !"null".equals(goodsSpec)) {
                goodsName = goodsName + " | ";
            }
            map.put("goodsName", goodsName);// 货物名称

            map.put("goodsSpec", goodsSpec);
            listItem.add(map);
        }
        SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,// 数据源
                R.layout.shipper_goods_detail_layout,
                new String[] { "goodsName", "goodsSpec", "goodsWeight" }, // 数据源中的key值
                new int[] { R.id.goods_name, R.id.goods_spec, R.id.goods_weight }); // 为xml文件中的ID

        list.setAdapter(listItemAdapter);
        list.setDividerHeight(0);//去除分割线
    }
}
