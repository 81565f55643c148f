/*
 * Dispatches a vehicle for a waybill, either a brand-new one typed in here or an existing split
 * passed in as the tmsGoods extra; the presence of that extra sets isNewOrder false and switches
 * on the fee, ship and rail sections. onCreate looks up views and wires pickers and watchers, then
 * fires Volley requests for goods names, the LBS balance, LBS intervals and fee types, whose
 * responses fill adapters and build fee rows on the main thread. Child screens for goods items,
 * vehicle, driver, map location and extra fees report back through onActivityResult, which updates
 * fields, running sums and the shown totals. The send button validates, asks for confirmation, and
 * posts either buildNewOrderString or buildRequestString(true).
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.areapicker.controller.DatePickerPopWindowNew;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules.BaseStationLocationActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.TopSearchWithWhereController;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.AddGoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ChooseCownerGoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules.AddThirdFeeActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.FeePropModel;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.OrderService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.AutoSplitTextView;
import com.valtevia.wuliuseller.Tools.UITools.TimePickerDialog;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ArrayListUtils;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.KeyboardUtil;
import com.valtevia.wuliuseller.Tools.Utils.ListViewForScrollView;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Every statically laid-out clickable view shares the single onClick below, which dispatches on
 * the view id; fee rows, LBS controls and delete icons use their own anonymous listeners instead.
 */
public class AddOrderActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = AddOrderActivity.class.getSimpleName();
    /**
     * Request code for both goods-detail screens, AddGoodsDetailActivity and
     * ChooseCownerGoodsDetailActivity. Results with RESULT_OK (-1) land in the GOODDETAIL branch
     * of onActivityResult, while a result code of 1 is handled in a separate branch whatever the
     * request code was.
     */
    private final int GOODDETAIL  = 1;
    public static final int MOTORCADEFORVSLUES = 4;
    /**
     * The driver row starts MyDriverActivity with the literal 5, which equals this constant; the
     * matching branch reads a MyDriverListModel stored under the PICk_DRIVER_DONE extra key.
     */
    public static final int PICK_DRIVER_DONE = 5;              /**选择司机返回的请求码*/
    /**
     * Request codes for MapGetLocationActivity; the results carry address, latitude and a
     * longitude stored under the key langitude, which fill the customer or consignee coordinates.
     */
    private final int ORIGNADDRESS = 2;
    private final int DESTINATIONADDRESS = 3;
    /**
     * Set only by the area picker callbacks: origin is province, city and district concatenated
     * without separators, and originCity the bare city. The request bodies built here send the
     * text shown in edOrigin and edDestination instead of these.
     */
    public String origin;
    public String originCity;
    public String destination;
    public String destinationCity;
    private ImageView btnOrigin;
    private ImageView btnDestination;
    private TextView tvDriverVehicleType;
    private TextView tvDriverVehicleLength;
    private AreaPickerPopWindow orign_windos;           /**选择发地弹窗对象*/
    private AreaPickerPopWindow destination_windows;    /**选择目的地弹窗对象*/
    protected WheelPopuWindow wheelPopuWindow_type;       /**选择类别弹窗*/
    protected WheelViewTextAdapter wheelViewAdapter_type; /**选择类别适配器*/
    private DatePickerPopWindowNew datePickerPopWindow1; /**发货时间弹窗对象*/
    private DatePickerPopWindowNew datePickerPopWindow2; /**收货时间弹窗对象*/
    private EditText  editCustomerName,editCustomerPhoneNum,editConsigneeName,editConsigneePhoneNum;
    private EditText  editOriginAddress,editDestinationAddress;
    private TextView tvOriginPro,tvDestinationPro;
    private TextView tvDriverName,tvDriverPhoneNum;
    private AutoSplitTextView tvGoodsName;                 /**货物名称*/
    private TextView editGoodsWeight;                      /**货物重量*/
    private EditText boxNum,qianfengNum,billNumEdit;       /**柜号 施封号 单证号*/
    private View boxNumShow,qianfengNumShow;
    private EditText editRemark;
    private TopBarController topBarController;
    private TextView edOrigin,edDestination,edShipDtPlan;/**始发地  目的地 发货时间*/
    TextView edArriveDtPlan;/**收货时间*/
    EditText etUnitPrice,tvTotalPricesCharge,etTotalPricePay;/**单价 应收总价 应付总价*/
    private TmsGoodsModel tmsGoods;
    private RelativeLayout rlDriverName,rlDriverSelect;
    private ListViewForScrollView choosedSplitList;
    private User user;
    protected MotorcadeService motorcadeService;
    private ChoosedSplitAdapter choosedSplitAdapter;
    private Button btnSendOutGoods;                     /**发货按钮*/
    private OrderService orderService;
    private LinearLayout layoutButtonGoodsDetail;       /**货物明细*/
    private LinearLayout ship_info_layout;       /**船运信息详情*/
    private LinearLayout ship_detail_info_layout;       /**船运信息详情*/
    private LinearLayout railway_info_layout;       /**铁运信息详情*/
    private LinearLayout dispatchPortLayout;       /**起运港布局*/
    private TextView shipmentText;                /**开船日期*/
    private TextView planArriveText;
    private TextView arriveText;/**预计到达*/
    private TextView departureDateText;/**实际离港*/
    private TextView last_train_text;                /**末班车日期*/
    private TextView departureTrainDateText;/**列车离站日期*/
    private TextView planArriveTrainText;
    private TextView arriveTrainText;/**预计到达*/
    private EditText shipNameEdit;                  /**船名*/
    private EditText voyageNumberEdit;/**航次号*/
    private EditText noHeapDaysEdit;
    private EditText wagonNumber_edit;/**车皮号*/
    private EditText noHeapDaysTrainEdit;
    private EditText overdueFeeEdit;
    private EditText overdueFeeTrainEdit;
    private EditText dispatchPortEdit;              /**起运港*/
    private TextView textRemark;                    /**备注字样*/
    private double consigneeLatitude;               /**收货人纬度*/
    private double consigneeLongitude;              /**收货人经度*/
    private double customerLatitude;                /**发货人纬度*/
    private double customerLongitude;               /**发货人经度*/
    RelativeLayout relativeLayoutListView;  /**显示明细所需ListView*/
    private TextView buttonText;
    private ImageView buttonImage;
    private RelativeLayout goodsWeightAndVolumn;
    /**
     * True while the goods-detail list is expanded. detailShow flips it; a result with code 1
     * re-renders the list only while it is true, or collapses it and resets this flag when no
     * weight or volume summary comes back.
     */
    boolean buttonStauts = false;
    private ProgressDialog progressDialog;
    /**
     * JSON array text of goods items delivered with result code 1, empty until then.
     * buildNewOrderString parses it into the tmsWaybillItem array, and detailShow renders it when
     * the list is expanded for a new order.
     */
    String tmsWaybillItem = "";
    /**
     * Summary text from the same result; empty or null means no goods items yet, which makes the
     * detail button open AddGoodsDetailActivity instead of expanding the list.
     */
    String weightOrVolumn = "";
    private TextView edDriverVehicleNum;
    /**
     * Parses the yyyy-MM-dd strings shown in the date fields into epoch milliseconds for the
     * requests. Text that does not parse, such as 不限 (no limit), raises ParseException, and
     * buildRequestString then leaves that key out.
     */
    SimpleDateFormat sdf = null;
    RelativeLayout totalPricesChargeLayout;
    /**
     * Goods count from the last goods-detail result; resultCalculationMethod clears both freight
     * fields whenever this is not above zero.
     */
    double numberCalculationValues=0;    //记录总量
    /**
     * Null until a driver, or a vehicle with a bound user, is chosen; both validators refuse to
     * send while it is null, and it is sent as driverId.
     */
    private String choosedDriverID = null;    //指定的供方司机
    String detailShowStr;   /**获取之前的货物明细*/
    /**
     * Items chosen on ChooseCownerGoodsDetailActivity, parsed from its choosedList extra;
     * validateValue requires it to be non-empty for an existing split, and it is sent as
     * tmsWaybillItems.
     */
    private JSONArray choosedSplitArray;    //货物明细
    /**
     * Plate number returned from MyCarsActivity; null blocks sending in both validators, and it is
     * sent as vehicleNum.
     */
    private String choosedVehicleNum = null;  //指定的供方
    /**
     * False only when a tmsGoods extra arrived. It decides which views initView looks up, which
     * validator and request builder the send button uses, and whether the fee JSON is attached to
     * the request.
     */
    private boolean isNewOrder = true;
    /**
     * Both request builders map mode 2 to lo 1 and mode 3 to lo 2, and they leave lbsIntervalBak
     * out entirely while the mode is 1.
     */
    private int lbsStatus = 1;    //定位方式 1:未设置 2:按频率 3:按时间点
    /**
     * Time points picked in time mode, kept free of duplicates by the picker callback. Picking a
     * frequency clears it, and deleting the last entry returns lbsStatus to 1.
     */
    private ArrayList<String> lbsTimes = new ArrayList<>();
    RelativeLayout unitPriceLayout;
    private TextView locationLbsTotal;
    private TextView locationLbsTime;
    private TextView locationLbsRate;
    private ImageView lbs_time_img;
    private ImageView lbs_rate_img;
    private GridView lbsTimesGrid;
    private lbsTimesAdapter lbsAdapter;
    protected WheelPopuWindow wheelPopuWindowLbsTotal;
    protected WheelViewTextAdapter locationLbsWheelViewAdapter;

    private LinearLayout receive_other_fee_layout;
    private LinearLayout pay_other_fee_layout;
    private TextView receive_fee_add;
    private TextView pay_fee_add;
    private TextView receive_item_fee_add;
    private TextView pay_fee_item_add;
    private LinearLayout receive_fee_item;
    private TextView receive_fee_total;
    private LinearLayout pay_fee_item;
    private TextView pay_fee_total;
    private WheelPopuWindow otherFeeReceiveWindow;
    private WheelPopuWindow otherFeePayWindow;
    private WheelViewTextAdapter otherFeeReceiveAdapter;
    private WheelViewTextAdapter otherFeePayAdapter;
    private EditText receiveCustomerName;
    private EditText payCustomerName;
    /**
     * Labels for the receivable hide-type wheel, added in the same order as receivableHideList, so
     * a wheel index is also an index into that list, receiveHideEditList, receiveHideLinearList
     * and receiveHideVisibilityList. otherFeePayProp keeps the same alignment for the payable
     * side.
     */
    private ArrayList<String> otherFeeReceiveProp;
    private ArrayList<String> otherFeePayProp;
    /**
     * Fee types from the feePropertyList response. Show types get an amount row that is always
     * visible; hide types get a row that starts hidden and is revealed from the wheel window. Each
     * model list is index-aligned with the EditText list that setOtherFeeLayout builds from it,
     * which the totals and the request builder rely on.
     */
    private ArrayList<FeePropModel> receivableShowList;
    private ArrayList<FeePropModel> receivableHideList;
    private ArrayList<EditText> receiveHideEditList;
    private ArrayList<LinearLayout> receiveHideLinearList;
    private ArrayList<EditText> receiveShowEditList;


    private ArrayList<FeePropModel> payableShowList;
    private ArrayList<FeePropModel> payableHideList;
    private ArrayList<EditText> payHideEditList;
    private ArrayList<LinearLayout> payHideLinearList;
    private ArrayList<EditText> payShowEditList;

    /**
     * One flag per hide type, false at start. The wheel callback sets a flag true and a row's
     * delete icon sets it false; the totals and the sent fee JSON count a hide-type amount only
     * while its flag is true.
     */
    private ArrayList<Boolean> receiveHideVisibilityList;
    private ArrayList<Boolean> payHideVisibilityList;


    /**
     * Receivable entries from AddThirdFeeActivity, each a JSON object string carrying at least
     * feeSum. A 111/111 result replaces the whole list and the delete dialog shrinks it;
     * payFeeArray mirrors this for payables with result code 222.
     */
    private ArrayList<String> receiveFeeArray = new ArrayList<>();
    private ArrayList<String> payFeeArray = new ArrayList<>();
    /**
     * Running total of feeSum over receiveFeeArray. It is set from the returned feeSum extra,
     * reduced when an entry is deleted, and added into getReceiveFeeTotal; payFeeSum does the same
     * for payables.
     */
    private double receiveFeeSum = 0;
    private double payFeeSum = 0;
    private MoreFeeAdapter receiveFeeAdapter;
    private MoreFeeAdapter payFeeAdapter;
    private ListViewForScrollView receiveMoreList;
    private ListViewForScrollView payMoreList;

    /**
     * Order matters here: views must exist before setAddViewValue, the listeners and the dialogs
     * touch them, and the fee lists must exist before getOtherFeeDetail is issued because its
     * response appends to them. Volley delivers that response on the main thread after onCreate
     * returns, so initFeeDialog has already built the wheel windows that setAdapterContent needs.
     * Any exception in this chain is only printed, which leaves a partly wired screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        try{
            // The stored user supplies the companyId, memberId, token and shipper defaults used by
            // every request on this screen.
            user = new UserSharedPreference(this).loadFormPreference();
            orderService = new OrderService();
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            // A non-null split means an existing order is being dispatched; otherwise the user
            // enters a new waybill from scratch.
            tmsGoods =(TmsGoodsModel) getIntent().getSerializableExtra("tmsGoods");
            if(tmsGoods != null){
                isNewOrder = false;
            }
            topBarController = new TopBarController(this);
            topBarController.setTitle("派车");
            initView();
            // Runs after initView, so for an existing split the shipper name, phone and today's
            // date written here replace the consignor fields and dates initView had filled; the
            // dates are overwritten again when the getSplitDetail response arrives.
            setAddViewValue();
            setViewOnClickListener();
            initDialog();
            bindData();
            locationLbsMethod();

            receivableHideList=new ArrayList<>();
            receivableShowList=new ArrayList<>();
            payableHideList=new ArrayList<>();
            payableShowList=new ArrayList<>();

            receiveHideEditList=new ArrayList<>();
            payHideEditList=new ArrayList<>();
            receiveHideLinearList=new ArrayList<>();
            payHideLinearList=new ArrayList<>();
            receiveShowEditList = new ArrayList<>();
            receiveHideVisibilityList = new ArrayList<>();

            payShowEditList = new ArrayList<>();
            payHideVisibilityList = new ArrayList<>();


            otherFeeReceiveProp = new ArrayList<>();
            otherFeePayProp = new ArrayList<>();
            // Issued only after every fee list above exists, because its response appends to them
            // and then builds rows from them.
            getOtherFeeDetail();
            initFeeDialog();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the company's fee types. On success the four arrays are parsed into FeePropModel
     * lists, the add links are hidden when no hide types exist, and only then are the rows and
     * wheel labels built, since both read these lists. A failed request or a false result leaves
     * every fee list empty and builds no rows.
     */
    private void getOtherFeeDetail(){
        JSONObject data = new JSONObject();
        data.put("companyId",user.getCompanyId());
        data.put("memberId",user.getMemberId());
        // The error listener is empty, so a network failure here shows nothing to the user.
        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.feePropertyList), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try{
                    if (result.getBoolean("result")){
                        JSONObject json = result.getJSONObject("value");
                        JSONArray receivableHideArray = json.getJSONArray("receivableHide");
                        JSONArray payableHideArray = json.getJSONArray("payableHide");

                        JSONArray receivableShowArray = json.getJSONArray("receivableShow");
                        JSONArray payableShowArray = json.getJSONArray("payableShow");

                        List<FeePropModel> receHideList = JSON.parseArray(receivableHideArray.toString(), FeePropModel.class);
                        receivableHideList.addAll(receHideList);
                        // With no hide types there is nothing to pick in the wheel window, so the
                        // link that opens it is hidden; the payable side below does the same.
                        if(receivableHideList.size()==0){
                            receive_fee_add.setVisibility(View.GONE);
                        }

                        List<FeePropModel> receShowList = JSON.parseArray(receivableShowArray.toString(), FeePropModel.class);
                        receivableShowList.addAll(receShowList);

                        List<FeePropModel> payHideList = JSON.parseArray(payableHideArray.toString(), FeePropModel.class);
                        payableHideList.addAll(payHideList);
                        if(payableHideList.size()==0){
                            pay_fee_add.setVisibility(View.GONE);
                        }

                        List<FeePropModel> payShowList = JSON.parseArray(payableShowArray.toString(), FeePropModel.class);
                        payableShowList.addAll(payShowList);
                        setOtherFeeLayout();
                        setAdapterContent();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Builds one row per fee type inside receive_fee_item and pay_fee_item: a label, an amount
     * field taking signed decimal input, and a divider. Each amount watcher recomputes the
     * matching grand total on every keystroke. Hide-type rows also get a delete icon and start
     * GONE. Rows are appended to the index-aligned lists in the same loop order as their model
     * lists.
     */
    private void setOtherFeeLayout(){
        LinearLayout.LayoutParams FeeItemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams FeePropParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams FeePropEditParam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        // A 0.5dp line drawn under each fee row.
        LinearLayout.LayoutParams LineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this,0.5f));
        // The delete icon is 40dp wide and fills the row height.
        final LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 40), LinearLayout.LayoutParams.MATCH_PARENT);

            for (int i = 0;i<receivableShowList.size();i++){
                final FeePropModel feeModel = receivableShowList.get(i);

                final LinearLayout receiveFeeShowTotalLayout = new LinearLayout(this);
                receiveFeeShowTotalLayout.setOrientation(LinearLayout.VERTICAL);
                receiveFeeShowTotalLayout.setLayoutParams(FeeItemParam);

                final LinearLayout receiveFeeShowLayout = new LinearLayout(this);
                receiveFeeShowLayout.setOrientation(LinearLayout.HORIZONTAL);
                receiveFeeShowLayout.setLayoutParams(FeeItemParam);


                TextView receiveShowText = new TextView(this);
                receiveShowText.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 8), 0, DensityUtil.dip2px(this, 8));
                receiveShowText.setLayoutParams(FeePropParam);
                receiveShowText.setBackgroundColor(Color.parseColor("#ffffff"));
                receiveShowText.setTextColor(Color.parseColor("#353535"));
                receiveShowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                receiveShowText.setText(feeModel.getProType()+":");
                receiveFeeShowLayout.addView(receiveShowText);

                EditText receiveShowEdit = new EditText(this);
                receiveShowEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
                receiveShowEdit.setLayoutParams(FeePropEditParam);
                receiveShowEdit.setBackgroundResource(R.color.white);
                receiveShowEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
                receiveShowEdit.setTextColor(Color.parseColor("#888f9b"));
                receiveShowEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                receiveShowEdit.setHint("请输入"+feeModel.getProType());
                receiveShowEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Amounts are capped at 8 characters, so the longest entries look like 99999999 or
                // -1234.56.
                receiveShowEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                receiveShowEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The total is recomputed from every field rather than adjusted by a
                        // delta, so the shown value stays right whichever field changed.
                        receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                receiveShowEditList.add(receiveShowEdit);
                receiveFeeShowLayout.addView(receiveShowEdit);

                receiveFeeShowTotalLayout.addView(receiveFeeShowLayout);
                View  line = new View(this);
                line.setBackgroundColor(Color.parseColor("#ceced2"));
                line.setLayoutParams(LineParam);
                receiveFeeShowTotalLayout.addView(line);

                receive_fee_item.addView(receiveFeeShowTotalLayout);
            }



        for (int i = 0;i<receivableHideList.size();i++){
            // Every hide row starts invisible with its flag false, so it adds nothing to the
            // totals until the user picks it.
            receiveHideVisibilityList.add(false);
            final FeePropModel feeModel = receivableHideList.get(i);

            final LinearLayout receiveFeeHideTotalLayout = new LinearLayout(this);
            receiveFeeHideTotalLayout.setVisibility(View.GONE);
            receiveFeeHideTotalLayout.setOrientation(LinearLayout.VERTICAL);
            receiveFeeHideTotalLayout.setLayoutParams(FeeItemParam);


            final LinearLayout receiveFeeHideLayout = new LinearLayout(this);
            receiveFeeHideLayout.setOrientation(LinearLayout.HORIZONTAL);
            receiveFeeHideLayout.setLayoutParams(FeeItemParam);


            TextView receiveHideText = new TextView(this);
            receiveHideText.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 8), 0, DensityUtil.dip2px(this, 8));
            receiveHideText.setLayoutParams(FeePropParam);
            receiveHideText.setBackgroundColor(Color.parseColor("#ffffff"));
            receiveHideText.setTextColor(Color.parseColor("#353535"));
            receiveHideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            receiveHideText.setText(feeModel.getProType()+":");
            receiveFeeHideLayout.addView(receiveHideText);

            EditText receiveHideEdit = new EditText(this);
            receiveHideEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            receiveHideEdit.setLayoutParams(FeePropEditParam);
            receiveHideEdit.setBackgroundResource(R.color.white);
            receiveHideEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            receiveHideEdit.setTextColor(Color.parseColor("#888f9b"));
            receiveHideEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            receiveHideEdit.setHint("请输入"+feeModel.getProType());
            receiveHideEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            receiveHideEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            receiveHideEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            receiveFeeHideLayout.addView(receiveHideEdit);

            receiveHideEditList.add(receiveHideEdit);
            receiveHideLinearList.add(receiveFeeHideTotalLayout);

            ImageView hide = new ImageView(this);
            hide.setLayoutParams(imgParam);
            hide.setScaleType(ImageView.ScaleType.CENTER);
            hide.setImageResource(R.mipmap.delete);
            // The row index travels in the tag as receiveHide-<i>; the click handler splits on '-'
            // and parses the second part, so receiveHide-3 yields position 3.
            hide.setTag("receiveHide-"+String.valueOf(i));
            receiveFeeHideLayout.addView(hide);
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(((String) v.getTag()).split("-")[1]);
                    // Clearing the flag and re-syncing hides the row and empties its field;
                    // emptying the field fires its watcher, which drops the amount from the shown
                    // total.
                    receiveHideVisibilityList.set(position, false);
                    setShowOrHide(false);
                }
            });

            receiveFeeHideTotalLayout.addView(receiveFeeHideLayout);
            View  line = new View(this);
            line.setBackgroundColor(Color.parseColor("#ceced2"));
            line.setLayoutParams(LineParam);
            receiveFeeHideTotalLayout.addView(line);

            receive_fee_item.addView(receiveFeeHideTotalLayout);
        }





            for (int i = 0;i<payableShowList.size();i++){
                final FeePropModel feeModel = payableShowList.get(i);

                final LinearLayout payFeeShowTotalLayout = new LinearLayout(this);
                payFeeShowTotalLayout.setOrientation(LinearLayout.VERTICAL);
                payFeeShowTotalLayout.setLayoutParams(FeeItemParam);


                final LinearLayout payFeeShowLayout = new LinearLayout(this);
                payFeeShowLayout.setOrientation(LinearLayout.HORIZONTAL);
                payFeeShowLayout.setLayoutParams(FeeItemParam);


                TextView payShowText = new TextView(this);
                payShowText.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 8), 0, DensityUtil.dip2px(this, 8));
                payShowText.setLayoutParams(FeePropParam);
                payShowText.setBackgroundColor(Color.parseColor("#ffffff"));
                payShowText.setTextColor(Color.parseColor("#353535"));
                payShowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                payShowText.setText(feeModel.getProType()+":");
                payFeeShowLayout.addView(payShowText);

                EditText payShowEdit = new EditText(this);
                payShowEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
                payShowEdit.setLayoutParams(FeePropEditParam);
                payShowEdit.setBackgroundResource(R.color.white);
                payShowEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
                payShowEdit.setTextColor(Color.parseColor("#888f9b"));
                payShowEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                payShowEdit.setHint("请输入"+feeModel.getProType());
                payShowEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                payShowEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                payShowEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                payShowEditList.add(payShowEdit);
                payFeeShowLayout.addView(payShowEdit);


                payFeeShowTotalLayout.addView(payFeeShowLayout);

                View  line = new View(this);
                line.setBackgroundColor(Color.parseColor("#ceced2"));
                line.setLayoutParams(LineParam);
                payFeeShowTotalLayout.addView(line);

                pay_fee_item.addView(payFeeShowTotalLayout);
            }

        for (int i = 0;i<payableHideList.size();i++){
            final FeePropModel feeModel = payableHideList.get(i);
            payHideVisibilityList.add(false);

            final LinearLayout payHideTotalLayout = new LinearLayout(this);
            payHideTotalLayout.setVisibility(View.GONE);
            payHideTotalLayout.setOrientation(LinearLayout.VERTICAL);
            payHideTotalLayout.setLayoutParams(FeeItemParam);


            final LinearLayout payFeeHideLayout = new LinearLayout(this);
            payFeeHideLayout.setOrientation(LinearLayout.HORIZONTAL);
            payFeeHideLayout.setLayoutParams(FeeItemParam);


            TextView payHideText = new TextView(this);
            payHideText.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 8), 0, DensityUtil.dip2px(this, 8));
            payHideText.setLayoutParams(FeePropParam);
            payHideText.setBackgroundColor(Color.parseColor("#ffffff"));
            payHideText.setTextColor(Color.parseColor("#353535"));
            payHideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            payHideText.setText(feeModel.getProType()+":");
            payFeeHideLayout.addView(payHideText);

            EditText payHideEdit = new EditText(this);
            payHideEdit.setPadding(DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 8.0f), 0, DensityUtil.dip2px(this, 8.0f));
            payHideEdit.setLayoutParams(FeePropEditParam);
            payHideEdit.setBackgroundResource(R.color.white);
            payHideEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            payHideEdit.setTextColor(Color.parseColor("#888f9b"));
            payHideEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            payHideEdit.setHint("请输入"+feeModel.getProType());
            payHideEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            payHideEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            payHideEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            payFeeHideLayout.addView(payHideEdit);

            ImageView hide = new ImageView(this);
            hide.setLayoutParams(imgParam);
            hide.setScaleType(ImageView.ScaleType.CENTER);
            hide.setImageResource(R.mipmap.delete);
            hide.setTag("payHide-"+String.valueOf(i));
            payFeeHideLayout.addView(hide);
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(((String) v.getTag()).split("-")[1]);
                    payHideVisibilityList.set(position, false);
                    // true selects the payable lists inside setShowOrHide.
                    setShowOrHide(true);
                }
            });

            payHideEditList.add(payHideEdit);
            payHideLinearList.add(payHideTotalLayout);
            payHideTotalLayout.addView(payFeeHideLayout);
            View  line = new View(this);
            line.setBackgroundColor(Color.parseColor("#ceced2"));
            line.setLayoutParams(LineParam);
            payHideTotalLayout.addView(line);

            pay_fee_item.addView(payHideTotalLayout);
        }

    }

    /**
     * Copies each hide type's name into the wheel label lists. A fresh adapter is set on every
     * pass, so after the loop each window holds an adapter over the full list; with no hide types
     * a window gets no adapter at all, matching its hidden add link.
     */
    private void setAdapterContent(){
        for (int i = 0;i<receivableHideList.size();i++){
            FeePropModel feeModel = receivableHideList.get(i);
            otherFeeReceiveProp.add(feeModel.getProType());
            otherFeeReceiveAdapter = new WheelViewTextAdapter(this,otherFeeReceiveProp);
            otherFeeReceiveWindow.setAdapter(otherFeeReceiveAdapter);
        }

        for (int i = 0;i<payableHideList.size();i++){
            FeePropModel feeModel = payableHideList.get(i);
            otherFeePayProp.add(feeModel.getProType());
            otherFeePayAdapter = new WheelViewTextAdapter(this,otherFeePayProp);
            otherFeePayWindow.setAdapter(otherFeePayAdapter);
        }
    }

    /**
     * The wheel callbacks receive the picked index, which equals the position in the hide list
     * because the labels were added in that order. They flag that row visible and re-sync every
     * row on that side; picking a type that is already shown leaves it shown.
     */
    private void initFeeDialog(){
        otherFeeReceiveWindow = new WheelPopuWindow(this,new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                receiveHideVisibilityList.set(item, true);
                setShowOrHide(false);
            }
        });
        otherFeeReceiveWindow.setAnimationStyle(R.style.translateVertical);
        otherFeeReceiveWindow.setTitle("应收其他费用");

        otherFeePayWindow = new WheelPopuWindow(this,new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                payHideVisibilityList.set(item, true);
                setShowOrHide(true);
            }
        });
        otherFeePayWindow.setAnimationStyle(R.style.translateVertical);
        otherFeePayWindow.setTitle("应付其他费用");
    }

    /**
     * Sums every non-empty numeric show-type amount, plus hide-type amounts whose flag is true;
     * text that fails InputControlUtil.isNumeric is skipped instead of parsed. Example: show
     * fields 50 and empty, hide fields 20 with its flag true and 30 with its flag false, give
     * 70.0.
     */
    private double getReceiveOtherFeeTotal(){
        double sum = 0.0;
        for (int i = 0;i<receiveShowEditList.size();i++){
            EditText Edit = receiveShowEditList.get(i);
            if(!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())){
                double fee = Double.parseDouble(Edit.getText().toString());
                sum+=fee;
            }
        }

        for (int i = 0;i<receiveHideEditList.size();i++){
            boolean visibility = receiveHideVisibilityList.get(i);
            if(visibility){
                EditText Edit = receiveHideEditList.get(i);
                if(!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())){
                    double fee = Double.parseDouble(Edit.getText().toString());
                    sum+=fee;
                }
            }
        }
        return sum;
    }

    /**
     * Grand receivable total shown in receive_fee_total and sent as receivableSum: the freight
     * field, counted as 0 when empty, plus the fee rows, plus the third-party entries. Example:
     * freight 1000, rows 70 and receiveFeeSum 300 give 1370.0.
     */
    private double getReceiveFeeTotal(){
        double value = tvTotalPricesCharge.getText().toString().isEmpty()?0:Double.parseDouble(tvTotalPricesCharge.getText().toString());
        return getReceiveOtherFeeTotal()+value+receiveFeeSum;
    }


    private double getPayOtherFeeTotal(){
        double sum = 0.0;

        for (int i = 0;i<payShowEditList.size();i++){
            EditText Edit = payShowEditList.get(i);
            if(!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())){
                double fee = Double.parseDouble(Edit.getText().toString());
                sum+=fee;
            }
        }

        for (int i = 0;i<payHideEditList.size();i++){
            boolean visibility = payHideVisibilityList.get(i);
            if(visibility){
                EditText Edit = payHideEditList.get(i);
                if(!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())) {
                    double fee = Double.parseDouble(Edit.getText().toString());
                    sum += fee;
                }
            }
        }
        return sum;
    }

    /**
     * Same composition for the payable side. Example: an empty freight field, rows 40 and
     * payFeeSum 0 give 40.0, which is enough for validateValue to accept a payable made only of
     * other fees.
     */
    private double getPayFeeTotal(){
        double value = etTotalPricePay.getText().toString().isEmpty()?0:Double.parseDouble(etTotalPricePay.getText().toString());
        return getPayOtherFeeTotal()+value+payFeeSum;
    }

    /**
     * Applies one side's flags to all of its hide rows; a row turned off also loses its text, so
     * an old amount cannot reach the totals or the request.
     */
    private void setShowOrHide(boolean isPay){
        if(isPay){
            for (int i = 0;i<payableHideList.size();i++){
                boolean visibility =payHideVisibilityList.get(i);
                LinearLayout linearLayout = payHideLinearList.get(i);
                EditText editText = payHideEditList.get(i);
                if(visibility){
                    linearLayout.setVisibility(View.VISIBLE);
                }else{
                    linearLayout.setVisibility(View.GONE);
                    editText.setText("");
                }
            }
        }else {
            for (int i = 0;i<receivableHideList.size();i++){
                boolean visibility =receiveHideVisibilityList.get(i);
                EditText editText = receiveHideEditList.get(i);
                LinearLayout linearLayout = receiveHideLinearList.get(i);
                if(visibility){
                    linearLayout.setVisibility(View.VISIBLE);
                }else{
                    linearLayout.setVisibility(View.GONE);
                    editText.setText("");
                }
            }
        }
    }

    /**
     * keyList holds the interval keys from LbsAutoIntervalList as sorted integers and valueList
     * their labels in the same order, so wheel item i maps to keyList.get(i).
     */
    List keyList;
    List valueList;
    /**
     * Interval key last picked in frequency mode, sent as lbsInterval when lbsStatus is 2.
     */
    int lbsInterval = 0;
    /**
     * Fetches the selectable location intervals as an object of key to label. Keys are parsed as
     * integers and sorted, so the wheel lists them in ascending order; example: keys 60 and 5
     * become [5, 60], and picking wheel item 1 sets lbsInterval to 60. Until this succeeds the
     * adapter stays null and tapping the rate row only shows a retry toast.
     */
    private void lbsAutoIntervalList() {
        MyJsonRequest jsonRequest= new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.LbsAutoIntervalList)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"连接超时",Toast.LENGTH_SHORT).show();
                    }
                }, new com.android.volley.Response.Listener<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject result) {
                Log.i("userInfo",result.toString());
                try{
                    String s = result.toJSONString();
                    if (OmnipotentUtils.stringNotNull(s)){
                        // The fastjson result is re-read through org.json to test the result flag,
                        // and value is then parsed back into fastjson so its keys can be iterated.
                        org.json.JSONObject bigObject = new org.json.JSONObject(s);
                        Boolean isSuccess = bigObject.optBoolean("result");
                        if (isSuccess){
                            com.alibaba.fastjson.JSONObject smoveObject = com.alibaba.fastjson.JSONObject.parseObject(bigObject.getJSONObject("value").toString());
                            keyList = new ArrayList();
                            valueList = new ArrayList();

                            Iterator ite = smoveObject.keySet().iterator();
                            while(ite.hasNext()){
                                keyList.add(Integer.parseInt(ite.next().toString()));
                            }

                            Collections.sort(keyList);
                            for(int i=0;i<keyList.size();i++){
                                if(smoveObject.containsKey(String.valueOf(keyList.get(i)))){
                                    valueList.add(smoveObject.getString(String.valueOf(keyList.get(i))));
                                }
                            }

                            locationLbsWheelViewAdapter = new WheelViewTextAdapter(AddOrderActivity.this,valueList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        });
        VolleyManager.addRequest(jsonRequest,this);
    }

    /**lbs定位*/
    private void locationLbsMethod() {
        getLbsCount();
        lbsAutoIntervalList();
        // Picking a frequency switches to mode 2: time points are cleared and their grid hidden,
        // the checkbox images swap, and the chosen key and label are stored. The null check covers
        // a pick made before the interval list has loaded.
        wheelPopuWindowLbsTotal = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (locationLbsWheelViewAdapter != null) {
                    lbsStatus = 2;
                    lbsTimes.clear();
                    lbsAdapter.notifyDataSetChanged();
                    lbsTimesGrid.setVisibility(View.GONE);
                    Drawable boxNormal = getResources().getDrawable(R.mipmap.checkbox_normal);
                    Drawable boxChecked = getResources().getDrawable(R.mipmap.checkbox_checked);
                    lbs_time_img.setImageDrawable(boxNormal);
                    lbs_rate_img.setImageDrawable(boxChecked);
                    lbsInterval = (Integer) keyList.get(item);
                    CharSequence text = locationLbsWheelViewAdapter.getItemText(item);
                    locationLbsRate.setText(text);
                }
            }
        });
        wheelPopuWindowLbsTotal.setTitle("定位频率");
        //定位频率
        locationLbsRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationLbsWheelViewAdapter != null) {
                    wheelPopuWindowLbsTotal.setAdapter(locationLbsWheelViewAdapter);
                    wheelPopuWindowLbsTotal.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                } else {
                    ToastUtils.TShortCenter(AddOrderActivity.this, "数据加载失败，请重试");
                }
            }
        });


    }

    /**
     * 获取lbs详细定位次数
     */
    private void getLbsCount() {
        // Asks queryBalance for the company's remaining location quota and shows it in
        // locationLbsTotal, showing 0 when value has no LBS entry. It runs at start and again
        // after BaseStationLocationActivity returns under request 1001.
        JSONObject data = new JSONObject();
        final User user = new UserSharedPreference(this).get();
        data.put("refId",user.getCompanyId());
        data.put("memberId",user.getMemberId());
        RequestUtils.postWithTokenRequest(this,data.toString(),getString(R.string.queryBalance), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.getBoolean("result")){
                    JSONObject json = result.getJSONObject("value");
                    locationLbsTotal.setText("剩余"+(json.getString("LBS")==null?"0":json.getString("LBS"))+"次定位");
                }
            }
        });
    }

    /**禁止修改发货地、目的地及收发货人信息*/
    public void controlLimits(){
        // Called only for an existing split, after initTmsGoodsInfo has filled these fields, so
        // the route and the parties taken from the split are shown disabled.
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
     }

    /**如果有，将之前分单中所填写的内容显示*/
    public void initTmsGoodsInfo(TmsGoodsModel tmsGoods){
        // Copies the split's goods type, driver, route, parties, remark, container, seal and port
        // into the form; a null model is replaced by an empty one, so each field receives that
        // model's default. The weight text is blanked here and filled later from the goods-detail
        // result.
        totalPricesChargeLayout.setVisibility(View.VISIBLE);
        if(tmsGoods==null){
            tmsGoods = new TmsGoodsModel();
        }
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
        // An empty remark shows 无 (none) rather than a blank field; the container, seal and port
        // fields fall back to empty text instead.
        editRemark.setText(OmnipotentUtils.stringNotNull(tmsGoods.getRemark())?tmsGoods.getRemark():"无");
        boxNum.setText(OmnipotentUtils.stringNotNull(tmsGoods.getContainerNum())?tmsGoods.getContainerNum():"");
        qianfengNum.setText(OmnipotentUtils.stringNotNull(tmsGoods.getSealNo())?tmsGoods.getSealNo():"");
        dispatchPortEdit.setText(OmnipotentUtils.stringNotNull(tmsGoods.getDispatchPort())?tmsGoods.getDispatchPort():"");
        btnSendOutGoods.setText("确定派车");
    }

    /**初始化船运信息详情布局*/
    private void initShipInfoLayout(){
        // Looked up only for an existing split. The date texts route clicks to onClick, which
        // opens a fresh date picker for each tap.
        ship_info_layout = (LinearLayout)findViewById(R.id.shipping_info_layout);
        ship_detail_info_layout = (LinearLayout)findViewById(R.id.ship_detail_info_layout);
        shipmentText = (TextView)findViewById(R.id.shipment_text);
        shipmentText.setOnClickListener(this);
        departureDateText = (TextView)findViewById(R.id.departureDate_text);
        departureDateText.setOnClickListener(this);
        planArriveText = (TextView)findViewById(R.id.planArrival_text);
        planArriveText.setOnClickListener(this);
        arriveText = (TextView)findViewById(R.id.ArrivalDate_text);
        arriveText.setOnClickListener(this);
        shipNameEdit = (EditText)findViewById(R.id.shipName_edit);
        voyageNumberEdit = (EditText)findViewById(R.id.voyageNumber_edit);
        noHeapDaysEdit = (EditText)findViewById(R.id.noHeapDays_edit);
        overdueFeeEdit = (EditText)findViewById(R.id.overdueFee_edit);
    }

    /**初始化铁运信息详情布局*/
    private void initTrainInfoLayout(){
        railway_info_layout = (LinearLayout)findViewById(R.id.railway_info_layout);
        wagonNumber_edit = (EditText)findViewById(R.id.wagonNumber_edit);
        last_train_text = (TextView)findViewById(R.id.last_train_text);
        last_train_text.setOnClickListener(this);
        departureTrainDateText = (TextView)findViewById(R.id.departureTrainDate_text);
        departureTrainDateText.setOnClickListener(this);
        planArriveTrainText = (TextView)findViewById(R.id.planArrivalTrain_text);
        planArriveTrainText.setOnClickListener(this);
        arriveTrainText = (TextView)findViewById(R.id.ArrivalTrainDate_text);
        arriveTrainText.setOnClickListener(this);
        noHeapDaysTrainEdit = (EditText)findViewById(R.id.noHeapDays_edit_train);
        overdueFeeTrainEdit = (EditText)findViewById(R.id.overdueFee_edit_train);
    }

    /**初始化View*/
    private void initView(){
        // Looks up views and wires adapters and watchers. The fee, ship and rail sections are
        // looked up only for an existing split; for a new order the two other-fee layouts are
        // hidden instead.
        dispatchPortLayout = (LinearLayout)findViewById(R.id.dispatchPortLayout);
        // The port row applies only to existing splits, where the merged-order branch below
        // decides whether it can be edited.
        if(isNewOrder){
            dispatchPortLayout.setVisibility(View.GONE);
        }
        choosedSplitList = (ListViewForScrollView) findViewById(R.id.goodsDetail_listView);
        receiveMoreList = (ListViewForScrollView) findViewById(R.id.receive_more_list);
        // true marks the receivable list; the adapter renders receiveFeeArray and reports delete
        // taps by position.
        receiveFeeAdapter=new MoreFeeAdapter(receiveFeeArray,true,this);

        //删除应收项
        receiveFeeAdapter.setDeleteFeeItem(new MoreFeeAdapter.deleteFeeItem() {
            @Override
            public void deleteCallBack(final int position) {
                AlertViewUtils.showNoLeftActionAlertMessageDialog(AddOrderActivity.this, "提示", "确定要删除该条应收款数据么？", new AlertMessageDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        // The entry's own feeSum is subtracted through bigDecimalDoubleSub before
                        // the entry is removed; example: receiveFeeSum 500 and an entry of 200
                        // leave 300, after which the list and the total are redrawn.
                        JSONObject object= JSON.parseObject(receiveFeeArray.get(position));
                        double feeSum =object.getDouble("feeSum");
                        receiveFeeSum= OmnipotentUtils.bigDecimalDoubleSub(receiveFeeSum,feeSum);
                        receiveFeeArray.remove(position);
                        receiveFeeAdapter.setFeeList(receiveFeeArray);
                        receiveFeeAdapter.notifyDataSetChanged();
                        receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
                    }
                }, getSupportFragmentManager());
            }
        });

        receiveMoreList.setAdapter(receiveFeeAdapter);
        payMoreList = (ListViewForScrollView) findViewById(R.id.pay_more_list);
        payFeeAdapter=new MoreFeeAdapter(payFeeArray,false,this);
        //删除应付项
        payFeeAdapter.setDeleteFeeItem(new MoreFeeAdapter.deleteFeeItem() {
            @Override
            public void deleteCallBack(final int position) {
                AlertViewUtils.showNoLeftActionAlertMessageDialog(AddOrderActivity.this, "提示", "确定要删除该条应付款数据么？", new AlertMessageDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        JSONObject object= JSON.parseObject(payFeeArray.get(position));
                        double feeSum =object.getDouble("feeSum");
                        payFeeSum=OmnipotentUtils.bigDecimalDoubleSub(payFeeSum,feeSum);
                        payFeeArray.remove(position);
                        payFeeAdapter.setFeeList(payFeeArray);
                        payFeeAdapter.notifyDataSetChanged();
                        pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
                    }
                }, getSupportFragmentManager());
            }
        });
        payMoreList.setAdapter(payFeeAdapter);


        receiveCustomerName = (EditText)findViewById(R.id.receiveCustomerName);
        // The payer name defaults to the split's consignor; a new waybill has none.
        if(tmsGoods!=null){
            receiveCustomerName.setText(tmsGoods.getConsignorName());
        }
        payCustomerName = (EditText) findViewById(R.id.payCustomerName);


        tvGoodsName = (AutoSplitTextView)findViewById(R.id.tv_goods_name);
        editGoodsWeight = (TextView) findViewById(R.id.edit_goods_weight);
        edDriverVehicleNum = (TextView) findViewById(R.id.ed_driver_vehicle_num);
        rlDriverSelect = (RelativeLayout) findViewById(R.id.rl_picker_vehicle);
        tvDriverVehicleType = (TextView) findViewById(R.id.tv_driver_vehicle_type);
        tvDriverVehicleLength = (TextView) findViewById(R.id.tv_driver_vehicle_length);
        rlDriverName = (RelativeLayout) findViewById(R.id.rl_picker_driver);
        tvDriverName = (TextView) findViewById(R.id.tv_driver_name);
        tvDriverPhoneNum = (TextView) findViewById(R.id.tv_driver_phone_num);
        edOrigin = (TextView) findViewById(R.id.ed_origin);
        tvOriginPro = (TextView)findViewById(R.id.tv_origin_pro);
        editOriginAddress = (EditText)findViewById(R.id.edit_origin_address);
        btnOrigin = (ImageView) findViewById(R.id.btn_origin);
        editCustomerName = (EditText)findViewById(R.id.tv_customer_name);
        editCustomerPhoneNum = (EditText)findViewById(R.id.tv_customer_phone_num);
        edDestination = (TextView) findViewById(R.id.ed_destination);
        tvDestinationPro = (TextView)findViewById(R.id.tv_destination_pro);
        editDestinationAddress = (EditText)findViewById(R.id.edit_destination_address);
        btnDestination = (ImageView) findViewById(R.id.btn_destination);
        editConsigneeName = (EditText)findViewById(R.id.tv_consignee_name);
        editConsigneePhoneNum = (EditText)findViewById(R.id.tv_consignee_phone_num);
        edShipDtPlan = (TextView)findViewById(R.id.ed_ship_dt_plan);
        edArriveDtPlan = (TextView)findViewById(R.id.ed_arrive_dt_plan);
        boxNumShow = findViewById(R.id.box_num_show);
        qianfengNumShow = findViewById(R.id.qianfeng_num_show);
        dispatchPortEdit = (EditText)findViewById(R.id.dispatchPort_edit);
        boxNum = (EditText)findViewById(R.id.box_num);
        qianfengNum = (EditText)findViewById(R.id.qianfeng_num);
        billNumEdit = (EditText)findViewById(R.id.billNum_edit);
        editRemark = (EditText)findViewById(R.id.edit_remark);
        textRemark = (TextView)findViewById(R.id.tv_remark_tx);
        btnSendOutGoods = (Button)findViewById(R.id.btn_send_out_goods);
        layoutButtonGoodsDetail = (LinearLayout)findViewById(R.id.layout_button_goods_detail);
        relativeLayoutListView = (RelativeLayout)findViewById(R.id.list_view_show);
        buttonText = (TextView)findViewById(R.id.button_text);
        buttonImage = (ImageView)findViewById(R.id.button_image);
        goodsWeightAndVolumn = (RelativeLayout) findViewById(R.id.goods_weight_and_volumn);
        etUnitPrice = (EditText)findViewById(R.id.et_unit_price);
        etUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputControlUtil.inputControl(s,etUnitPrice);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvTotalPricesCharge = (EditText) findViewById(R.id.tv_total_prices_charge);
        etTotalPricePay=(EditText)findViewById(R.id.et_total_price_pay);
        totalPricesChargeLayout = (RelativeLayout)findViewById(R.id.total_prices_charge_layout);
        locationLbsTotal = (TextView)findViewById(R.id.location_lbs_total);
        // Opens BaseStationLocationActivity with advanceType 2 under request 1001; on return,
        // whatever the result code, getLbsCount refreshes the remaining count.
        locationLbsTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity.this,BaseStationLocationActivity.class);
                intent.putExtra("advanceType",2);
                startActivityForResult(intent,1001);
            }
        });
        locationLbsRate = (TextView)findViewById(R.id.location_lbs_rate);
        locationLbsTime = (TextView)findViewById(R.id.location_lbs_time);
        locationLbsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirmed time switches to mode 3, adds the time only if it is not already
                // listed, shows the grid and swaps the checkbox images. A frequency picked earlier
                // stays stored, but in mode 3 the request sends frequencyTime and an empty
                // lbsInterval.
                new TimePickerDialog(AddOrderActivity.this, new TimePickerDialog.OkCallBack() {
                    @Override
                    public void callBack(String date) {
                        lbsStatus = 3;
                        if (!lbsTimes.contains(date)){
                            lbsTimes.add(date);
                        }
                        lbsTimesGrid.setVisibility(View.VISIBLE);
                        lbsAdapter.notifyDataSetChanged();
                        Drawable boxNormal = getResources().getDrawable(R.mipmap.checkbox_normal);
                        Drawable boxChecked = getResources().getDrawable(R.mipmap.checkbox_checked);
                        lbs_time_img.setImageDrawable(boxChecked);
                        lbs_rate_img.setImageDrawable(boxNormal);
                    }
                }) {
                }.show();
            }
        });
        lbsTimesGrid = (GridView)findViewById(R.id.lbs_times_grid);
        // Deleting a time removes it by position; once none remain the mode returns to 1, both
        // checkboxes show unchecked, and the request omits lbsIntervalBak.
        lbsAdapter = new lbsTimesAdapter(this,lbsTimes, new lbsTimesAdapter.deleteCallBack() {
            @Override
            public void delete(int position) {
                lbsTimes.remove(position);
                lbsAdapter.notifyDataSetChanged();
                if (lbsTimes.isEmpty()){
                    lbsStatus = 1;
                    Drawable boxNormal = getResources().getDrawable(R.mipmap.checkbox_normal);
                    lbs_time_img.setImageDrawable(boxNormal);
                    lbs_rate_img.setImageDrawable(boxNormal);
                }
            }
        });
        lbsTimesGrid.setAdapter(lbsAdapter);
        lbs_rate_img = (ImageView) findViewById(R.id.lbs_rate_img);
        lbs_time_img = (ImageView) findViewById(R.id.lbs_time_img);

        // A new order has no split items yet, so the button first offers 添加明细 (add details) and
        // hides its arrow.
        if(tmsGoods==null){
            buttonText.setText("添加明细");
            buttonImage.setVisibility(View.GONE);
        }
        // The freight watchers are attached here, before the fee lists exist; they fire only on
        // edits to those fields, and nothing in onCreate edits them.
        CalculationAllMethod();
        motorcadeService = new MotorcadeService();


        receive_other_fee_layout = (LinearLayout) findViewById(R.id.receive_other_fee_layout);
        pay_other_fee_layout = (LinearLayout) findViewById(R.id.pay_other_fee_layout);
        // The totals' watchers run in both modes, so the totals are looked up in both.
        receive_fee_total = (TextView) findViewById(R.id.receive_fee_total);
        pay_fee_total = (TextView) findViewById(R.id.pay_fee_total);

        if (!isNewOrder){
        /**调用方法初始化船运信息详情布局数据*/
            initShipInfoLayout();
            /**调用方法初始化铁运信息详情布局数据*/
            initTrainInfoLayout();

            receive_fee_add = (TextView) findViewById(R.id.receive_fee_add);
            receive_fee_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(AddOrderActivity.this);
                    otherFeeReceiveWindow.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                }
            });

            receive_item_fee_add = (TextView) findViewById(R.id.receive_item_fee_add);
            receive_item_fee_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both current entry arrays and all four fee-type lists go to
                    // AddThirdFeeActivity, and isReceiveFee picks the side being edited.
                    // onActivityResult treats a result of 111 as the receivable side and 222 as
                    // the payable side.
                    Intent intent=new Intent(AddOrderActivity.this,AddThirdFeeActivity.class);
                    intent.putExtra("payableHideList",payableHideList);
                    intent.putExtra("payableShowList",payableShowList);
                    intent.putExtra("receivableShowList",receivableShowList);
                    intent.putExtra("receivableHideList",receivableHideList);
                    intent.putExtra("isReceiveFee",true);
                    intent.putExtra("PayFeeItemArray",payFeeArray);
                    intent.putExtra("ReceiveFeeItemArray",receiveFeeArray);
                    startActivityForResult(intent,111);

                }
            });


            pay_fee_item_add= (TextView) findViewById(R.id.pay_item_fee_add);
            pay_fee_item_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(AddOrderActivity.this,AddThirdFeeActivity.class);
                    intent.putExtra("payableHideList",payableHideList);
                    intent.putExtra("payableShowList",payableShowList);
                    intent.putExtra("receivableShowList",receivableShowList);
                    intent.putExtra("receivableHideList",receivableHideList);
                    intent.putExtra("isReceiveFee",false);

                    intent.putExtra("PayFeeItemArray",payFeeArray);
                    intent.putExtra("ReceiveFeeItemArray",receiveFeeArray);

                    startActivityForResult(intent,111);
                }
            });

            receive_fee_item = (LinearLayout) findViewById(R.id.receive_fee_item);

            pay_fee_add = (TextView) findViewById(R.id.pay_fee_add);
            pay_fee_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(AddOrderActivity.this);
                    otherFeePayWindow.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                }
            });
            pay_fee_item = (LinearLayout) findViewById(R.id.pay_fee_item);

            /**判断运单号是否存在,如果存在运单号不可修改*/
            if (tmsGoods.getBillNum() != null && !tmsGoods.getBillNum().isEmpty() && !tmsGoods.getBillNum().equals("")) {
                // An existing bill number is locked; the non-merged branch below locks the field
                // in any case.
                billNumEdit.setEnabled(false);
            } else {
                billNumEdit.setEnabled(true);
            }
            /**有报价取报价值，否则取派车单价*/
            if (OmnipotentUtils.doubleNotNull(tmsGoods.getPlaceOffer()) ){
                // A quoted price (placeOffer) wins over the posting price. Either one fills the
                // field and sets TYPE_NULL, so the price can be typed only when neither is set.
                etUnitPrice.setText(""+tmsGoods.getPlaceOffer());
                etUnitPrice.setInputType(InputType.TYPE_NULL);
            }else if (OmnipotentUtils.doubleNotNull(tmsGoods.getPostPrices()) ){
                etUnitPrice.setText(""+tmsGoods.getPostPrices());
                etUnitPrice.setInputType(InputType.TYPE_NULL);
            }
            /**并板/非并板逻辑*/
            if (tmsGoods.getOrderWareType() != 1){   //非并板
                // orderWareType 1 is treated as merged: container, seal and bill stay editable and
                // only a port that already exists is locked. Any other value locks port, seal,
                // container and bill, and shows 无 for a missing bill number.
                dispatchPortEdit.setEnabled(false);
                qianfengNum.setEnabled(false);
                boxNum.setEnabled(false);
                billNumEdit.setEnabled(false);
                billNumEdit.setText(OmnipotentUtils.stringNotNull(tmsGoods.getBillNum())?tmsGoods.getBillNum():"无");
            }else{  //是并板
                if (tmsGoods.getDispatchPort() != null && !tmsGoods.getDispatchPort().isEmpty() && !tmsGoods.getDispatchPort().equals("")){ //起运港存在
                    dispatchPortEdit.setEnabled(false);
                }else {
                    dispatchPortEdit.setEnabled(true);
                }
                billNumEdit.setText(OmnipotentUtils.stringNotNull(tmsGoods.getBillNum())?tmsGoods.getBillNum():"");
            }
            editRemark.setEnabled(false);
            textRemark.setText("派单备注:");

            //初始化货物明细信息
            initTmsGoodsInfo(tmsGoods);
            // The split's route and parties become read-only after being copied in; getSplitDetail
            // then loads the dates and the dispatch remark.
            controlLimits();
            // Its response replaces the plan dates set earlier and shows 不限 (no limit) for a date
            // the server does not have.
            getSplitDetail();
            /**根据运输方式,显示相应的运输信息详情*/
            if (tmsGoods.getShippingType()== 3 && tmsGoods.getOrderWareType() == 1){
                // Ship details appear for shipping type 3 and rail details for type 4, in both
                // cases only for merged orders; buildRequestString still adds those fields by
                // shipping type alone.
                ship_info_layout.setVisibility(View.VISIBLE);
            }
            if (tmsGoods.getShippingType()== 4 && tmsGoods.getOrderWareType() == 1){
                railway_info_layout.setVisibility(View.VISIBLE);
            }
        }else {
            receive_other_fee_layout.setVisibility(View.GONE);
            pay_other_fee_layout.setVisibility(View.GONE);
        }
    }


    /**
     * 设置控件的点击事件
     */
    public void setViewOnClickListener(){
        // All of these share the activity's onClick, which dispatches on the view id.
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
     * 初始化发货人信息及默认日期
     */
    public void setAddViewValue(){
        // Defaults the consignor to the signed-in shipper and both plan dates to today in
        // yyyy-MM-dd, the same format sdf later parses.
        tvDriverVehicleLength.setVisibility(View.GONE);
        editCustomerName.setText(user.getShipperName());
        editCustomerPhoneNum.setText(user.getShipperPhone());
        long s = System.currentTimeMillis();
        edShipDtPlan.setText(DateUtils.dateToString(s,"yyyy-MM-dd"));
        edArriveDtPlan.setText(DateUtils.dateToString(s,"yyyy-MM-dd"));
    }

    /**
     * 监听事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Central click dispatch; every picker popup here anchors to the bottom of layout_title.
        switch (v.getId()){
            case R.id.tv_goods_name://选择货物类别
                editGoodsWeight.clearFocus();
                // The adapter may still be null if the goods-name request has not returned yet;
                // the wheel callback checks for that before using it.
                wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
                wheelPopuWindow_type.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.layout_button_goods_detail:                                 //货物明细按钮
                // An existing split toggles the detail list directly. A new order first needs a
                // goods type, then either opens the entry screen when no items exist yet or
                // toggles the list built from tmsWaybillItem.
                if (tmsGoods != null ){
                    detailShow(detailShowStr);
                }else if(OmnipotentUtils.stringNotNull(tvGoodsName.getText().toString())){
                    if(weightOrVolumn ==null || "".equals(weightOrVolumn)){
                        Intent intent = AddGoodsDetailActivity.buildIntent(this);
                        startActivityForResult(intent, GOODDETAIL);
                    }else {
                        detailShow(tmsWaybillItem);
                    }
                }else {
                    ToastUtils.TShortCenter(AddOrderActivity.this,"请选择货物种类");
                }
                break;
            case R.id.goods_weight_and_volumn:                                  //货物重量体积
                // For a split, items are chosen on ChooseCownerGoodsDetailActivity with the whole
                // split passed in; for a new order, earlier items are passed back to
                // AddGoodsDetailActivity so they can be edited.
                if(tmsGoods!=null){
                    Intent intent= new Intent(this, ChooseCownerGoodsDetailActivity.class);
                    intent.putExtra("tmsGoods",tmsGoods);
                    startActivityForResult(intent, GOODDETAIL);
                }else if (OmnipotentUtils.stringNotNull(tvGoodsName.getText().toString())){
                    Intent intent = AddGoodsDetailActivity.buildIntent(this);
                    if(tmsWaybillItem!=null&&!("").equals(tmsWaybillItem)){
                        intent.putExtra("tmsWaybillItem", tmsWaybillItem);
                    }
                    startActivityForResult(intent,GOODDETAIL);
                }else {
                    ToastUtils.TShortCenter(this,"请选择货物种类");
                }
                break;
            case R.id.ed_origin:   //发货地按钮
                orign_windos.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.btn_origin:    //发货地定位
                // The map search needs a city, so an empty origin reopens the area picker instead
                // of starting the map screen.
                if(TextUtils.isEmpty(edOrigin.getText())){
                    ToastUtils.TShortCenter(AddOrderActivity.this,"请选择始发地");
                    edOrigin.setFocusable(true);
                    orign_windos.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                    return;
                }
                Intent intentOrign = new Intent(AddOrderActivity.this,MapGetLocationActivity.class);
                // The shown text is either city and district separated by a space or the city
                // alone; example: "CityA DistrictB" sends city CityA and distinct DistrictB, while
                // "CityA" sends only city.
                String[] paddArr = edOrigin.getText().toString().trim().split(" ");
                if (paddArr.length>1){
                    intentOrign.putExtra("city",paddArr[0]);
                    intentOrign.putExtra("distinct",paddArr[1]);
                }else {
                    intentOrign.putExtra("city",paddArr[0]);
                }
                startActivityForResult(intentOrign,ORIGNADDRESS);
                break;
            case R.id.ed_destination:   //到达地按钮
                destination_windows.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.btn_destination:   //目的地定位
                if(TextUtils.isEmpty(edDestination.getText())){
                    ToastUtils.TShortCenter(AddOrderActivity.this,"请选择目的地");
                    edDestination.setFocusable(true);
                    destination_windows.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                    return;
                }
                Intent intentDestination = new Intent(AddOrderActivity.this,MapGetLocationActivity.class);
                String[] paddArrDestination = edDestination.getText().toString().trim().split(" ");
                if (paddArrDestination.length>1){
                    intentDestination.putExtra("city",paddArrDestination[0]);
                    intentDestination.putExtra("distinct",paddArrDestination[1]);
                }else {
                    intentDestination.putExtra("city",paddArrDestination[0]);
                }
                startActivityForResult(intentDestination,DESTINATIONADDRESS);
                break;
            case R.id.ed_ship_dt_plan: //发货时间按钮
                Log.i(TAG,"ed_ship_dt_plan");
                datePickerPopWindow1.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.ed_arrive_dt_plan:
                Log.i(TAG,"ed_arrive_dt_plan");
                datePickerPopWindow2.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.btn_send_out_goods://发货按钮
                // Both paths ask for confirmation first: an existing split is checked by
                // validateValue and sent by sendOrder, a new order is checked by validateValues
                // and sent by saverNewOrder.
                if (!isNewOrder){
                    if(validateValue()){
                        AlertViewUtils.showNoLeftActionAlertMessageDialog(AddOrderActivity.this, "提示", "请确认是否派车?", new AlertMessageDialog.RightClickCallBack() {
                            @Override
                            public void RightCallBack() {
                                sendOrder();
                            }
                        }, getSupportFragmentManager());
                    }
                }else {
                    if(validateValues()){
                        AlertViewUtils.showNoLeftActionAlertMessageDialog(AddOrderActivity.this, "提示", "请确认是否派车?", new AlertMessageDialog.RightClickCallBack() {
                            @Override
                            public void RightCallBack() {
                                saverNewOrder();
                            }
                        }, getSupportFragmentManager());
                    }
                }
                break;
            case R.id.rl_picker_vehicle:  //选择车辆点击事件
                editGoodsWeight.clearFocus();
                Intent driverIntent = new Intent(AddOrderActivity.this, MyCarsActivity.class);
                // The vehicle list is started with the pai flag; the choice comes back under
                // request 555 with result 555.
                driverIntent.putExtra("pai", true);
                startActivityForResult(driverIntent, 555);
                break;
            case R.id.rl_picker_driver:       //选择司机点击事件
                Intent chooseDriverIntent1 = MyDriverActivity.buildIntent(this, true);
                startActivityForResult(chooseDriverIntent1, 5);
                break;
            case R.id.shipment_text:/**点击开船日期*/
                // Each tap builds a new picker whose callback writes the chosen date straight into
                // the tapped field and closes it; the remaining ship and rail date cases follow
                // the same pattern.
                final DatePickerPopWindowNew shipment = new DatePickerPopWindowNew(this);
                shipment.setAnimationStyle(R.style.translateVertical);
                shipment.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        shipmentText.setText(date);
                        shipment.dismiss();
                    }
                });
                shipment.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
            case R.id.departureDate_text:/**点击实际离港日期*/
                final DatePickerPopWindowNew departureDate = new DatePickerPopWindowNew(this);
                departureDate.setAnimationStyle(R.style.translateVertical);
                departureDate.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        departureDateText.setText(date);
                        departureDate.dismiss();
                    }
                });
                departureDate.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
            case R.id.planArrival_text:/**点击预计到达日期*/
                final DatePickerPopWindowNew planArrive = new DatePickerPopWindowNew(this);
                planArrive.setAnimationStyle(R.style.translateVertical);
                planArrive.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        planArriveText.setText(date);
                        planArrive.dismiss();
                    }
                });
                planArrive.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
            case R.id.ArrivalDate_text:/**点击实际到达日期*/
                final DatePickerPopWindowNew arrivePicker = new DatePickerPopWindowNew(this);
                arrivePicker.setAnimationStyle(R.style.translateVertical);
                arrivePicker.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        arriveText.setText(date);
                        arrivePicker.dismiss();
                    }
                });
                arrivePicker.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
            case R.id.last_train_text:/**点击末班车日期*/
                // Rail dates reuse the ship keys in buildRequestString: the last-train date goes
                // out as shipment and the station departure as departureDate.
                final DatePickerPopWindowNew departureDate1 = new DatePickerPopWindowNew(this);
                departureDate1.setAnimationStyle(R.style.translateVertical);
                departureDate1.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        last_train_text.setText(date);
                        departureDate1.dismiss();
                    }
                });
                departureDate1.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
            case R.id.departureTrainDate_text:/**点击列车离站日期*/
                final DatePickerPopWindowNew departureDate2 = new DatePickerPopWindowNew(this);
                departureDate2.setAnimationStyle(R.style.translateVertical);
                departureDate2.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        departureTrainDateText.setText(date);
                        departureDate2.dismiss();
                    }
                });
                departureDate2.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
            case R.id.planArrivalTrain_text:/**点击预计到达日期*/
                final DatePickerPopWindowNew departureDate3 = new DatePickerPopWindowNew(this);
                departureDate3.setAnimationStyle(R.style.translateVertical);
                departureDate3.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        planArriveTrainText.setText(date);
                        departureDate3.dismiss();
                    }
                });
                departureDate3.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
            case R.id.ArrivalTrainDate_text:/**点击实际到达日期*/
                final DatePickerPopWindowNew departureDate4 = new DatePickerPopWindowNew(this);
                departureDate4.setAnimationStyle(R.style.translateVertical);
                departureDate4.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        arriveTrainText.setText(date);
                        departureDate4.dismiss();
                    }
                });
                departureDate4.showAtLocation((View) findViewById(R.id.layout_title),Gravity.BOTTOM, -1, -1);
                break;
        }
    }
    /**展开或收起货物明细*/
    public void detailShow(String arrStr){
        // Toggles the goods-detail list. Expanding renders arrStr through getGoodsListDetail when
        // it is non-empty and shows the list; collapsing restores the orange button and hides the
        // list. A parse failure is printed and leaves buttonStauts unchanged.
        try {
            if(!buttonStauts){
                buttonText.setTextColor(Color.parseColor("#ACACAC"));
                buttonText.setText("收起明细");
                buttonImage.setBackgroundResource(R.drawable.button_gray_pack_up);
                layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_gray_ok);
                if (arrStr != null && !"".equals(arrStr)) {
                    getGoodsListDetail(JSONArray.parseArray(arrStr));
                }
                relativeLayoutListView.setVisibility(View.VISIBLE);
                buttonStauts = true;
            }else {
                buttonText.setTextColor(Color.parseColor("#f2653c"));
                buttonText.setText("货物明细");
                buttonImage.setBackgroundResource(R.drawable.button_organge_unfold);
                layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_orange_ok);
                relativeLayoutListView.setVisibility(View.GONE);
                buttonStauts = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 初始化Dialog
     */
    private void initDialog() {
        //选择货物类别的弹窗
        wheelPopuWindow_type = new WheelPopuWindow(this,new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                // Goods names arrive asynchronously; until bindData has built the adapter, a pick
                // is ignored.
                if (wheelViewAdapter_type!=null){
                    CharSequence text = wheelViewAdapter_type.getItemText(item);
                    tvGoodsName.setText(text);
                }
            }
        });
        wheelPopuWindow_type.setTitle("货物名称");
        //城市弹窗
        orign_windos = new AreaPickerPopWindow(this);
        destination_windows = new AreaPickerPopWindow(this);
        datePickerPopWindow1 = new DatePickerPopWindowNew(this);
        datePickerPopWindow2 = new DatePickerPopWindowNew(this);
        orign_windos.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city,String distinct) {
                // origin keeps the full place name while the field shows city and district as
                // trimmed by subDes. When the district reads 不限 (no limit) only the city is shown,
                // so btn_origin then sends a city without a district.
                originCity = city;
                origin = province + city +distinct;
                String address = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes(distinct);
                if(TopSearchWithWhereController.subDes(distinct).equals("不限")){
                    edOrigin.setText(TopSearchWithWhereController.subDes(city));
                }else{
                    edOrigin.setText(address);
                }

                // Focus moves to the street-address field with the cursor at its end, ready for
                // the detailed address.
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
                destination = province + city +distinct;
                String address = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes(distinct);
                if(TopSearchWithWhereController.subDes(distinct).equals("不限")){
                    edDestination.setText(TopSearchWithWhereController.subDes(city));
                }else{
                    edDestination.setText(address);
                }
                editDestinationAddress.requestFocus();
                editDestinationAddress.setSelection(editDestinationAddress.length());
                tvDestinationPro.setText(TopSearchWithWhereController.subDes(province));
                destination_windows.dismiss();
            }
        });
        //发货时间弹出框
        datePickerPopWindow1.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                edShipDtPlan.setText(date);
                datePickerPopWindow1.dismiss();
            }
        });

        //收货时间弹出框
        datePickerPopWindow2.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                edArriveDtPlan.setText(date);
                datePickerPopWindow2.dismiss();
            }
        });
    }

    public void getSplitDetail(){
        // The request body is only splitId and token, built by buildRequestString(false). On a
        // false result the code goes to tokenFailure and the server message is shown.
        orderService.getSplitDetail(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean result = response.getBoolean("result");
                if (result) {
                    JSONObject value = response.getJSONObject("value");
                    /**判断发货时间是否为空，为空就显示不限*/
                    if (!OmnipotentUtils.stringNotNull(value.getString("shipDtPlan"))) {
                        // In sendOrder this 不限 text fails to parse, so the corresponding date key
                        // is left out of the request.
                        edShipDtPlan.setText("不限");
                    } else {
                        edShipDtPlan.setText(OmnipotentUtils.dateToString(value.getString("shipDtPlan"), "yyyy-MM-dd"));
                    }
                    /**判断到达时间是否为空，为空就显示不限*/
                    if (!OmnipotentUtils.stringNotNull(value.getString("arriveDtPlan"))) {
                        edArriveDtPlan.setText("不限");
                    } else {
                        edArriveDtPlan.setText(OmnipotentUtils.dateToString(value.getString("arriveDtPlan"), "yyyy-MM-dd"));
                    }
                    /**判断是否存在派单备注，存在就显示，不存在显示无*/
                    editRemark.setText(OmnipotentUtils.stringNotNull(value.getString("remark")) ? value.getString("remark") : "无");
                } else {
                    MainActivity.tokenFailure(response.getInteger("code"), AddOrderActivity.this);
                    ToastUtils.TShortCenter(AddOrderActivity.this, response.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.TShortCenter(AddOrderActivity.this,"连接超时");
            }
        },buildRequestString(false));
    }

    /**发货*/
    public void sendOrder(){
        // One non-cancelable progress dialog is reused and both listeners dismiss it. Success
        // shows a toast and returns to MainActivity through enterMain; a failure keeps the form so
        // the user can send again.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在派车!");
        progressDialog.setCancelable(false);
        progressDialog.show();
        orderService.sendOrder(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG,response.toString());
                boolean result = response.getBoolean("result");
                if (result){
                    ToastUtils.TShortCenter(AddOrderActivity.this,"发货成功");
                    enterMain();
                }else {
                    MainActivity.tokenFailure(response.getInteger("code"), AddOrderActivity.this);
                    ToastUtils.TShortCenter(AddOrderActivity.this,response.getString("message"));
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.TShortCenter(AddOrderActivity.this,"连接超时");
                progressDialog.dismiss();
            }
        },buildRequestString(true));
    }
    /**
     * 构建分单请求参数，isSendOrder为true时附带派车数据
     */
    public  String buildRequestString(boolean isSendOrder){
        // Without isSendOrder the body holds only splitId and token. With it, the dispatch fields,
        // freight, totals, LBS settings, plan dates, bill and container data, the fee JSON for
        // existing splits, and ship or rail data chosen by shipping type are added.
        JSONObject jsonObject = new JSONObject();
        /**分单id*/
        jsonObject.put("splitId",tmsGoods.getSplitId());
        if (isSendOrder) {   //派车
            // lbsIntervalBak is filled per mode: 2 sends lo 1 with the interval key, and 3 sends
            // lo 2 with the times passed to ArrayListUtils with a comma separator. Mode 1 leaves
            // it out of the body entirely.
            JSONObject lbsIntervalBak = new JSONObject();
            lbsIntervalBak.put("waybillId", "");
            if (lbsStatus == 2){
                lbsIntervalBak.put("lo",1);
                lbsIntervalBak.put("frequencyTime","");
                lbsIntervalBak.put("lbsInterval",lbsInterval);
            }else if (lbsStatus == 3) {
                lbsIntervalBak.put("lo",2);
                lbsIntervalBak.put("frequencyTime",ArrayListUtils.arrayListToString(lbsTimes,","));
                lbsIntervalBak.put("lbsInterval","");
            }
            /**会员id*/
            jsonObject.put("memberId",user.getMemberId());
            /**派单id*/
            jsonObject.put("orderId",tmsGoods.getOrderId());
            /**车主id*/
            jsonObject.put("driverId",choosedDriverID);
            /**车牌号*/
            jsonObject.put("vehicleNum",choosedVehicleNum);
            /**派单备注*/
            jsonObject.put("remark", editRemark.getText());
            /**分单明细*/
            jsonObject.put("tmsWaybillItems",choosedSplitArray);
            /**单价*/
            jsonObject.put("waybillPrice", etUnitPrice.getText());
            /**应收运费*/
            jsonObject.put("receivable",tvTotalPricesCharge.getText());
            /**应付运费*/
            jsonObject.put("payable",etTotalPricePay.getText());

            /**应付汇总**/
            jsonObject.put("sumPayable",pay_fee_total.getText());
            /**应收汇总**/
            jsonObject.put("sumReceivable",receive_fee_total.getText());

            if(lbsStatus != 1){
                jsonObject.put("lbsIntervalBak", lbsIntervalBak);
            }

            // Plan dates become epoch milliseconds; a field showing 不限 throws ParseException, so
            // that key is simply missing from the body.
            try {
                /**到达时间*/
                jsonObject.put("arriveDtPlan",sdf.parse(edArriveDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                /**发货时间*/
                jsonObject.put("shipDtPlan",sdf.parse(edShipDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            /**运单号*/
            jsonObject.put("billNum",billNumEdit.getText());
            /**柜号*/
            jsonObject.put("container_num",boxNum.getText());
            /**签封号*/
            jsonObject.put("seal_no",qianfengNum.getText());
            /**起运港*/
            jsonObject.put("dispatchPort",dispatchPortEdit.getText().toString().trim());


            // For an existing split, this screen's own receivable entry, and payable entry if any,
            // are appended to copies of the party arrays from AddThirdFeeActivity, so a send repeated
            // after a refusal carries each entry once. Both copies are then sent as feeJson_r and
            // feeJson_p.
            if(!isNewOrder){
                ArrayList<String> receiveFees=new ArrayList<>(receiveFeeArray);
                ArrayList<String> payFees=new ArrayList<>(payFeeArray);
                /**应收数据**/
                JSONObject rObj = new JSONObject();
                // The screen's own receivable entry: payer name, freight, the non-empty fee rows
                // keyed by fee type name, and feeSum.
                rObj.put("customerName",receiveCustomerName.getText());
                rObj.put("receivable",tvTotalPricesCharge.getText());


                //other费用
                double receiveFeeSum = 0.0;
                // This local sum shadows the field of the same name, so the third-party entries
                // are not counted in this entry's feeSum.
                JSONObject otherFeeReceiveObj = new JSONObject();
                for (int i = 0;i<receiveShowEditList.size();i++){
                    EditText Edit = receiveShowEditList.get(i);
                    if(!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())){
                        FeePropModel feeModel = receivableShowList.get(i);
                        otherFeeReceiveObj.put(feeModel.getProType(),Edit.getText());

                        double fee = Double.parseDouble(Edit.getText().toString());
                        receiveFeeSum +=fee;
                    }
                }

                for (int i = 0;i<receiveHideEditList.size();i++){
                    boolean visibility = receiveHideVisibilityList.get(i);
                    if(visibility){
                        EditText Edit = receiveHideEditList.get(i);
                        if(!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())) {
                            FeePropModel feeModel = receivableHideList.get(i);
                            otherFeeReceiveObj.put(feeModel.getProType(), Edit.getText());
                            double fee = Double.parseDouble(Edit.getText().toString());
                            receiveFeeSum += fee;
                        }
                    }
                }


                if(otherFeeReceiveObj.keySet().size()>0){
                    rObj.put("otherFee",otherFeeReceiveObj);
                }
                // feeSum is freight plus fee rows, added through bigDecimalDoubleSum; example:
                // freight 800 with rows 50 and 20 gives 870. The freight is parsed directly here,
                // after validateValue has required it to be non-empty.
                rObj.put("feeSum", OmnipotentUtils.bigDecimalDoubleSum(Double.parseDouble(tvTotalPricesCharge.getText().toString()),receiveFeeSum));
                receiveFees.add(rObj.toString());
                /**应付数据**/
                if(payCustomerName.getText().length()>0 && (getPayOtherFeeTotal()>0 || etTotalPricePay.getText().length()>0)){
                        // The payable entry is added only with a payee name and either other fees
                        // above zero or a freight value; otherwise feeJson_p carries only the
                        // third-party entries.
                        JSONObject pObj = new JSONObject();
                        pObj.put("driverName", payCustomerName.getText());
                        if(etTotalPricePay.getText().length()>0){
                            pObj.put("payable", etTotalPricePay.getText());
                        }
                        double payFeeSum=0.0;

                        //other费用
                        JSONObject otherFeePayObj = new JSONObject();
                        for (int i = 0;i<payShowEditList.size();i++){
                            EditText Edit = payShowEditList.get(i);
                            if(!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())){
                                FeePropModel feeModel = payableShowList.get(i);
                                otherFeePayObj.put(feeModel.getProType(),Edit.getText());
                                double fee = Double.parseDouble(Edit.getText().toString());
                                payFeeSum +=fee;
                            }
                        }

                        for (int i = 0;i<payHideEditList.size();i++){
                            boolean visibility = payHideVisibilityList.get(i);
                            if(visibility) {
                                EditText Edit = payHideEditList.get(i);
                                if (!Edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(Edit.getText().toString())) {
                                    FeePropModel feeModel = payableHideList.get(i);
                                    otherFeePayObj.put(feeModel.getProType(), Edit.getText());
                                    double fee = Double.parseDouble(Edit.getText().toString());
                                    payFeeSum += fee;
                                }
                            }
                        }

                        if(otherFeePayObj.keySet().size()>0){
                            pObj.put("otherFee",otherFeePayObj);
                        }
                        //应付运费可为空，只填其他费用时按0计
                        double payable = etTotalPricePay.getText().length()>0 ? Double.parseDouble(etTotalPricePay.getText().toString()) : 0;
                        // Example: no freight and rows of 40 give feeSum 40; freight 500 with the
                        // same rows gives 540.
                        pObj.put("feeSum", OmnipotentUtils.bigDecimalDoubleSum(payable,payFeeSum));

                        payFees.add(pObj.toString());

                }
                // trunListToArray turns each stored string back into an object, so the arrays go
                // out as nested JSON rather than as strings.
                jsonObject.put("feeJson_r",trunListToArray(receiveFees));
                jsonObject.put("feeJson_p",trunListToArray(payFees));

                // These grand totals include the third-party entries, unlike the feeSum values
                // above.
                jsonObject.put("receivableSum",getReceiveFeeTotal());
                jsonObject.put("payableSum",getPayFeeTotal());
            }


            // Shipping type 3 adds the ship fields; each date goes out only when one was picked.
            if (!isNewOrder && tmsGoods.getShippingType() == 3){
            /**船名*/
            jsonObject.put("shipName",shipNameEdit.getText().toString().trim());
            /**航次号*/
            jsonObject.put("voyageNumber",voyageNumberEdit.getText().toString().trim());
            if (!shipmentText.getText().toString().trim().isEmpty()){
                try {
                    /**开船日期*/
                    jsonObject.put("shipment",sdf.parse(shipmentText.getText().toString()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!departureDateText.getText().toString().trim().isEmpty()){
                try {
                    /**实际离港日期*/
                    jsonObject.put("departureDate",sdf.parse(departureDateText.getText().toString()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!planArriveText.getText().toString().trim().isEmpty()){
                try {
                    /**预计到达日期*/
                    jsonObject.put("waybillEstimatedArrivalDate",sdf.parse(planArriveText.getText().toString()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!arriveText.getText().toString().trim().isEmpty()){
                try {
                    /**实际到达日期*/
                    jsonObject.put("arrivalDate",sdf.parse(arriveText.getText().toString()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            /**免堆期(天)*/
            jsonObject.put("noHeapDays",noHeapDaysEdit.getText().toString().trim());
            /**逾期费*/
            jsonObject.put("overdueFee",overdueFeeEdit.getText().toString().trim());
            }

            // Type 4 reuses the same keys, and the wagon number goes out as voyageNumber.
            if (!isNewOrder && tmsGoods.getShippingType() == 4){
                /**车皮号*/
                jsonObject.put("voyageNumber",wagonNumber_edit.getText().toString().trim());
                if (!last_train_text.getText().toString().trim().isEmpty()){
                    try {
                        jsonObject.put("shipment",sdf.parse(last_train_text.getText().toString()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!departureTrainDateText.getText().toString().trim().isEmpty()){
                    try {
                        jsonObject.put("departureDate",sdf.parse(departureTrainDateText.getText().toString()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!planArriveTrainText.getText().toString().trim().isEmpty()){
                    try {
                        jsonObject.put("waybillEstimatedArrivalDate",sdf.parse(planArriveTrainText.getText().toString()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!arriveTrainText.getText().toString().trim().isEmpty()){
                    try {
                        jsonObject.put("arrivalDate",sdf.parse(arriveTrainText.getText().toString()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                jsonObject.put("noHeapDays",noHeapDaysTrainEdit.getText().toString().trim());
                jsonObject.put("overdueFee",overdueFeeTrainEdit.getText().toString().trim());
            }
        }
        // Logged before the token is added, so the logged text does not contain it.
        Log.e("sendOrderParam",jsonObject.toString());
        /**token*/
        jsonObject.put("token",user.getToken());
        return jsonObject.toString();
    }

    /**新建订单并派车*/
    public void saverNewOrder(){
        Log.i(TAG,"tmsOrder!=null");
        // Unlike sendOrder, a new dialog is created on every call, and the body comes from
        // buildNewOrderString.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在派车!");
        progressDialog.setCancelable(false);
        progressDialog.show();
        orderService.saveOrder(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG,response.toString());
                boolean result = response.getBoolean("result");
                if (result){
                    ToastUtils.TShortCenter(AddOrderActivity.this,"发货成功");
                    enterMain();
                }else {
                    MainActivity.tokenFailure(response.getInteger("code"), AddOrderActivity.this);
                    ToastUtils.TShortCenter(AddOrderActivity.this,response.getString("message"));
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.TShortCenter(AddOrderActivity.this,"连接超时");
                progressDialog.dismiss();
            }
        },buildNewOrderString());
    }


    /**
     * Parses each JSON string with JSON.parseObject and collects the objects in order; an empty
     * list gives an empty array.
     */
    private JSONArray trunListToArray(ArrayList<String> itemList){
        JSONArray array = new JSONArray();
        for (int i = 0;i<itemList.size();i++){
            JSONObject str = JSON.parseObject(itemList.get(i));
            array.add(str);
        }
        return array;
    }



    public String buildNewOrderString(){
        // Body for a new waybill: the goods items from tmsWaybillItem, the chosen driver and
        // vehicle, the route and party fields, prices, waybillStatus 2, container, seal, remark,
        // LBS settings, plan dates and coordinates. No fee JSON and no ship or rail data are sent
        // for a new order.
        JSONObject jsonObject = new JSONObject();
        /**货运明细*/
        jsonObject.put("tmsWaybillItem",JSONArray.parseArray(tmsWaybillItem));
        /**用户id*/
        jsonObject.put("userId",user.getUserId());
        /**会员id*/
        jsonObject.put("memberId",user.getMemberId());
        /**司机id*/
        jsonObject.put("driverId",choosedDriverID);
        /**车牌号*/
        jsonObject.put("vehicleNum",choosedVehicleNum);
        /**类别*/
        jsonObject.put("goodsType",tvGoodsName.getText());
        /**发货地*/
        jsonObject.put("origin",edOrigin.getText());
        /**发货地详细地址*/
        jsonObject.put("originAddress",editOriginAddress.getText());
        /**到达地*/
        jsonObject.put("destination",edDestination.getText());
        /**收货地详细地址*/
        jsonObject.put("destinationAddress",editDestinationAddress.getText());
        /**发货人*/
        jsonObject.put("consignorName",editCustomerName.getText());
        /**发货人联系方式*/
        jsonObject.put("consignorPhoneNum",editCustomerPhoneNum.getText());
        /**收货人*/
        jsonObject.put("consigneeName",editConsigneeName.getText());
        /**收货人联系方式*/
        jsonObject.put("consigneePhoneNum",editConsigneePhoneNum.getText());
        /**单价*/
        jsonObject.put("waybillPrice",etUnitPrice.getText());
        /**应收总价*/
        jsonObject.put("receivable",tvTotalPricesCharge.getText());
        /**应付总价*/
        jsonObject.put("payable",etTotalPricePay.getText());
        /**订单状态*/
        jsonObject.put("waybillStatus",2);
        /**柜号*/
        jsonObject.put("container_num",boxNum.getText());
        /**签封号*/
        jsonObject.put("seal_no",qianfengNum.getText());
        /**备注*/
        jsonObject.put("remark",editRemark.getText());
        // Same LBS mapping as buildRequestString: lo 1 with the interval key for mode 2, lo 2 with
        // the listed times for mode 3, nothing for mode 1.
        JSONObject lbsIntervalBak = new JSONObject();
        lbsIntervalBak.put("waybillId", "");
        if (lbsStatus == 2){
            lbsIntervalBak.put("lo",1);
            lbsIntervalBak.put("frequencyTime","");
            lbsIntervalBak.put("lbsInterval",lbsInterval);
        }else if (lbsStatus == 3) {
            lbsIntervalBak.put("lo",2);
            lbsIntervalBak.put("frequencyTime",ArrayListUtils.arrayListToString(lbsTimes,","));
            lbsIntervalBak.put("lbsInterval","");
        }

        if(lbsStatus != 1) {
            jsonObject.put("lbsIntervalBak", lbsIntervalBak);
        }
        /**发货时间*/
        if (edShipDtPlan.getText().toString().contains("不限")){
            // A date showing 不限 is sent as an empty string here rather than left out, unlike in
            // buildRequestString.
            jsonObject.put("shipDtPlan","");
        }else {
            try {
                jsonObject.put("shipDtPlan",sdf.parse(edShipDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /**收货时间*/
        if (edArriveDtPlan.getText().toString().contains("不限")) {
            jsonObject.put("arriveDtPlan", "");
        } else {
            try {
                jsonObject.put("arriveDtPlan", sdf.parse(edArriveDtPlan.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /**收货人经度*/
        jsonObject.put("consigneeLongitude",consigneeLongitude <= 0 ?"":consigneeLongitude);
        /**收货人纬度*/
        jsonObject.put("consigneeLatitude",consigneeLatitude <= 0 ?"":consigneeLatitude);
        /**发货人经度*/
        jsonObject.put("customerLongitude",customerLongitude <= 0 ?"":customerLongitude);
        /**发货人纬度*/
        jsonObject.put("customerLatitude",customerLatitude <= 0 ?"":customerLatitude);
        // The coordinates stay 0 until a map result arrives, so any value at or below zero was
        // sent above as an empty string; a negative coordinate is treated the same way.
        Log.i(TAG,jsonObject.toString());
        /**token*/
        jsonObject.put("token",user.getToken());
        return jsonObject.toString();
    }
    /**
     * Routes child results by request code and result code. The branches read extras from data
     * without a null check, so each child is expected to attach the named extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode="+requestCode + "resultCode=" + resultCode);


        // Request 1001 refreshes the LBS balance whatever the result code is.
        if (requestCode==1001){
            getLbsCount();
        }
        // Result 111 carries the receivable side: the new array and its feeSum replace the old
        // ones entirely, and the total is redrawn.
        if (requestCode == 111 && resultCode == 111){
            receiveFeeSum = data.getDoubleExtra("feeSum",0);
            receiveFeeArray = (ArrayList<String>) data.getSerializableExtra("feeDetail");
            receiveFeeAdapter.setFeeList(receiveFeeArray);
            receiveFeeAdapter.notifyDataSetChanged();
            receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
        }

        if (requestCode == 111 && resultCode == 222){
            payFeeSum = data.getDoubleExtra("feeSum",0);
            payFeeArray = (ArrayList<String>) data.getSerializableExtra("feeDetail");
            payFeeAdapter.setFeeList(payFeeArray);
            payFeeAdapter.notifyDataSetChanged();
            pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
        }
        // A vehicle with a bound user (userId above zero) also selects that user as driver and
        // payee; otherwise only the shown driver name and phone are cleared.
        if(requestCode == 555 && resultCode == 555){//选择车辆
            CarDetailModel model = (CarDetailModel) data.getSerializableExtra("model");
            edDriverVehicleNum.setText(model.getVehicleNum());
            tvDriverVehicleType.setText(model.getVehicleType());
            choosedVehicleNum = String.valueOf(model.getVehicleNum());
            if (model.getUserId() > 0){
                choosedDriverID = String.valueOf(model.getUserId());
                tvDriverName.setText(model.getVehicleDriverName());
                tvDriverPhoneNum.setText(model.getVehicleDriverPhone());
                payCustomerName.setText(tvDriverName.getText());
            }else {
                tvDriverName.setText("");
                tvDriverPhoneNum.setText("");
            }
        }
        // -1 is Activity.RESULT_OK.
        if(resultCode == -1){
            if(requestCode == PICK_DRIVER_DONE){          /**选择司机返回*/
                MyDriverListModel driverModel = (MyDriverListModel) data.getSerializableExtra("PICk_DRIVER_DONE");
                Log.i("driverPhone", driverModel.getDriverPhoneNum() + driverModel.getOwnId());
                tvDriverName.setText(driverModel.getDriverName());
                tvDriverPhoneNum.setText(driverModel.getDriverPhoneNum());
                choosedDriverID = String.valueOf(driverModel.getUserId());
                // The chosen driver's name becomes the default payee for the payable entry.
                payCustomerName.setText(tvDriverName.getText());
            }
            if(requestCode == GOODDETAIL){    //选择货物明细
                editGoodsWeight.setText(data.getStringExtra("choosedShowStr"));
                numberCalculationValues = data.getDoubleExtra("count", 0);
                // The charge is set from totalFee first and resultCalculationMethod may clear it
                // right after; example: count 0 with totalFee 500 leaves the freight field empty,
                // while count 3 leaves 500.0.
                tvTotalPricesCharge.setText(String.valueOf(data.getDoubleExtra("totalFee", 0)));
                // Kept for sending; the separate choosedListShow array below only feeds the
                // displayed list.
                choosedSplitArray = JSONArray.parseArray(data.getStringExtra("choosedList"));
                resultCalculationMethod();
                refreshSplitList(JSONArray.parseArray(data.getStringExtra("choosedListShow")));
            }
            if(requestCode == ORIGNADDRESS){    //发货地定位
                editOriginAddress.setText(data.getStringExtra("address"));
                editOriginAddress.requestFocus();
                editOriginAddress.setSelection(editOriginAddress.length());
                customerLatitude = data.getDoubleExtra("latitude",0);
                // The longitude is read under the key langitude, so the map screen has to use that
                // spelling; a missing extra leaves 0, which the new-order body sends as empty.
                customerLongitude = data.getDoubleExtra("langitude",0);
            }
            if(requestCode == DESTINATIONADDRESS){   //目的地定位
                editDestinationAddress.setText(data.getStringExtra("address"));
                editDestinationAddress.requestFocus();
                editDestinationAddress.setSelection(editDestinationAddress.length());
                consigneeLatitude = data.getDoubleExtra("latitude",0);
                consigneeLongitude = data.getDoubleExtra("langitude",0);
            }
        }else if (resultCode == 1){
            // Result code 1 is read as goods-item data whatever the request code was. It replaces
            // tmsWaybillItem and weightOrVolumn, clears the prices when the count is not positive,
            // and redraws both totals.
            tmsWaybillItem = data.getStringExtra("tmsWaybillItem");
            weightOrVolumn = data.getStringExtra("weightOrVolumn");
            numberCalculationValues = data.getDoubleExtra("numberCalculationValues", 0);
            resultCalculationMethod();
            pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
            receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
            // No summary means no items: the button reverts to 添加明细 (add details), the list
            // collapses and buttonStauts resets. Otherwise an open list is re-rendered from the
            // new items and the summary fills the weight field.
            if (weightOrVolumn == null || "".equals(weightOrVolumn)){
                buttonText.setText("添加明细");
                buttonText.setTextColor(Color.parseColor("#f2653c"));
                buttonImage.setVisibility(View.GONE);
                buttonImage.setBackgroundResource(R.drawable.button_organge_unfold);
                layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_orange_ok);
                relativeLayoutListView.setVisibility(View.GONE);
                editGoodsWeight.setText("");
                buttonStauts = false;
            }else {
                if (buttonStauts) {
                    if (tmsWaybillItem != null && !"".equals(tmsWaybillItem)){
                        JSONArray arr = JSONArray.parseArray(tmsWaybillItem);
                        getGoodsListDetail(arr);
                    }
                }
                buttonText.setText("货物明细");
                buttonImage.setVisibility(View.VISIBLE);
                editGoodsWeight.setText(weightOrVolumn);
            }
        }
    }
    /**
     * Starts MainActivity with isRefresh true and orderStatus 0, then finishes this screen so that
     * back does not return to the form that was just sent.
     */
    public void enterMain(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isRefresh", true);
        intent.putExtra("orderStatus", 0);
        startActivity(intent);
        finish();
    }
    /**
     * 货物信息
     */
    protected void bindData() {
        // Loads goods names with the user's token and casts each entry to String. An empty list
        // builds no adapter, so the goods-name picker stays without one; a false result goes to
        // tokenFailure.
        motorcadeService.getGoodsName(user.getToken(),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("goodsName", response.toString());
                boolean result = response.getBoolean("result");
                if (result) {
                    JSONArray value = response.getJSONArray("value");
                    if (value.size() > 0) {
                        Iterator it = value.iterator();
                        List<String> name = new ArrayList<String>();
                        while (it.hasNext()) {
                            Object obj = it.next();
                            name.add((String)obj);
                        }
                        wheelViewAdapter_type = new WheelViewTextAdapter(AddOrderActivity.this, name);
                    }
                }else {
                    MainActivity.tokenFailure(response.getInteger("code"), AddOrderActivity.this);
                }
            }
        });
    }

    /**
     * 校验所有数据的合法性
     * @return
     */
    public boolean validateValues() {
        // Checks a new order field by field and stops at the first gap, showing a toast and, where
        // a picker exists, opening it. The order is goods type, quantity, vehicle, driver, origin,
        // consignor name and phone, destination, consignee name and phone, both dates, then
        // receivable freight; prices and fee rows are not checked here.
        boolean valid = true;
        if (TextUtils.isEmpty(tvGoodsName.getText())) {
            ToastUtils.TShortCenter(this, "请选择货物类型");
            tvGoodsName.requestFocus();
            wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
            wheelPopuWindow_type.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            valid = false;
        }
        else if (TextUtils.isEmpty(editGoodsWeight.getText())) {
            ToastUtils.TShortCenter(this, "请填写货物数量");
            editGoodsWeight.setFocusable(true);
            editGoodsWeight.requestFocus();
            valid = false;
        }
        else if (choosedVehicleNum == null) {
            ToastUtils.TShortCenter(this, "请选择车辆");
            valid = false;
        }
        else if (choosedDriverID == null) {
            ToastUtils.TShortCenter(this, "请选择司机");
            valid = false;
        }
        else if (TextUtils.isEmpty(edOrigin.getText())) {
            ToastUtils.TShortCenter(this, "请选择始发地");
            edOrigin.setFocusable(true);
            edOrigin.requestFocus();
            orign_windos.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            valid = false;
        } else if (TextUtils.isEmpty(editCustomerName.getText())) {
            ToastUtils.TShortCenter(this, "请填写发货人");
            editCustomerName.setFocusable(true);
            editCustomerName.requestFocus();
            valid = false;
        } else if (TextUtils.isEmpty(editCustomerPhoneNum.getText())) {
            ToastUtils.TShortCenter(this, "请填写发货人联系电话");
            editCustomerPhoneNum.setFocusable(true);
            editCustomerPhoneNum.requestFocus();
            valid = false;
        } else if (TextUtils.isEmpty(edDestination.getText())) {
            ToastUtils.TShortCenter(this, "请选择目的地");
            edDestination.setFocusable(true);
            edDestination.requestFocus();
            destination_windows.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            valid = false;
        } else if (TextUtils.isEmpty(editConsigneeName.getText())) {
            ToastUtils.TShortCenter(this, "请填写收货人");
            editConsigneeName.setFocusable(true);
            editConsigneeName.requestFocus();
            valid = false;
        } else if (TextUtils.isEmpty(editConsigneePhoneNum.getText())) {
            ToastUtils.TShortCenter(this, "请填写收货人电话");
            editConsigneePhoneNum.setFocusable(true);
            editConsigneePhoneNum.requestFocus();
            valid = false;
        }  else if (TextUtils.isEmpty(edShipDtPlan.getText())) {
            ToastUtils.TShortCenter(this, "请选择发货时间");
            edShipDtPlan.setFocusable(true);
            edShipDtPlan.requestFocus();
            datePickerPopWindow1.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            valid = false;
        } else if (TextUtils.isEmpty(edArriveDtPlan.getText())) {
            ToastUtils.TShortCenter(this, "请选择发货时间");
            edArriveDtPlan.setFocusable(true);
            edArriveDtPlan.requestFocus();
            datePickerPopWindow2.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
            valid = false;
        } else if (TextUtils.isEmpty(tvTotalPricesCharge.getText())) {
            ToastUtils.TShortCenter(this, "请输入应收总价");
            valid = false;
        }

        return valid;
    }

    /** 
     * @Title: validateValue
     * @func: 校验所有数据的合法性 
     * @return
     */
    public boolean validateValue() {
        // Checks an existing split: chosen items, vehicle, driver, receivable freight and payer
        // name. The payee checks apply only while no third-party payable entries exist; then a
        // payee name and some payable amount are required.
        boolean valid = true;
        if(choosedSplitArray == null || choosedSplitArray.size() == 0){
            valid = false;
            ToastUtils.TShortCenter(this,"请选择派车明细");
        }else if(choosedVehicleNum == null){
            valid = false;
            ToastUtils.TShortCenter(this,"请选择车辆");
        }else if(choosedDriverID == null){
            valid = false;
            ToastUtils.TShortCenter(this,"请选择司机");
        }else if(TextUtils.isEmpty(tvTotalPricesCharge.getText())){
            valid = false;
            ToastUtils.TShortCenter(this,"请输入应收运费");
        }else if(receiveCustomerName.getText().toString().isEmpty()){
            valid = false;
            ToastUtils.TShortCenter(this,"请输入付款方名称");
        }else if(payFeeArray.size()==0){
           if(payCustomerName.getText().toString().isEmpty()){
               valid = false;
               ToastUtils.TShortCenter(this,"请输入收款方名称");
           }else if(getPayFeeTotal()==0 && etTotalPricePay.getText().length()==0){
               valid = false;
               ToastUtils.TShortCenter(this,"请至少输入一种付款费用");
           }
        }


        return valid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops orderService's outstanding requests when the screen is destroyed.
        if(orderService != null){
            orderService.stopAll();
        }
    }

    /**
     * Lists the split items returned as choosedListShow, reading goodsName, count, postPrices and
     * totalPrices from each object into a recycled row.
     */
    private class ChoosedSplitAdapter extends BaseAdapter{
        private JSONArray arrayList;
        private Context mContext;
        public ChoosedSplitAdapter(Context context,JSONArray list){
            this.mContext = context;
            this.arrayList = list;
        }

        public void setArrayList(JSONArray arrayList) {
            this.arrayList = arrayList;
        }

        public int getCount() {
            // The array passed to the constructor or setArrayList is used directly, so its size is
            // the row count.
            return arrayList.size();
        }

        @Override
        public JSONObject getItem(int i) {
            return arrayList.getJSONObject(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            JSONObject data = getItem(i);
            ViewHolder holder;
            // Rows are inflated once and then reused; ViewHolder keeps the four text views so a
            // recycled row skips findViewById.
            if (view == null){
                view = inflater.inflate(R.layout.shipper_goods_detail_layout,viewGroup,false);
                holder = new ViewHolder();
                holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
                holder.goodsCount = (TextView) view.findViewById(R.id.goods_weight);
                holder.postPrices  = (TextView) view.findViewById(R.id.post_Prices);
                holder.totalPrices = (TextView) view.findViewById(R.id.total_prices);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            holder.goodsName.setText(data.getString("goodsName"));
            holder.goodsCount.setText(data.getString("count"));
            holder.postPrices.setText(data.getString("postPrices"));
            holder.totalPrices.setText(data.getString("totalPrices"));
            return view;
        }

        private class ViewHolder{
            TextView goodsName;
            TextView goodsCount;
            TextView postPrices;
            TextView totalPrices;
        }
    }

    /**
     * Replaces the adapter on goodsDetail_listView; getGoodsListDetail sets a different adapter on
     * the same list view, so whichever ran last decides what is shown.
     */
    private void refreshSplitList(JSONArray data){
        choosedSplitAdapter = new ChoosedSplitAdapter(this,data);
        choosedSplitList.setAdapter(choosedSplitAdapter);
    }
    //明细数据
    public void getGoodsListDetail(JSONArray arr){
        // Turns each goods item map into a row for a SimpleAdapter bound to goodsName, goodsSpec
        // and goodsWeight on goodsDetail_listView.
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.goodsDetail_listView);
        List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < arr.size(); i++) {
            Map<String, Object> map = (Map<String, Object>) arr.get(i);
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            String goodsName = null;
            String goodsSpec = null;
            String goodsCount = null;
            String goodsWeight= null;
            String amount = null;
            if("null".equals(String.valueOf(map.get("goodsName")))){
                goodsName = "";
            }else {
                goodsName = String.valueOf(map.get("goodsName"));
            }
            try{
                goodsSpec = "";
                // goodsSpec is wrapped in brackets and read as an array of objects whose values
                // are joined with '/', the trailing slash dropped; example: {"a":"2m","b":"red"}
                // gives 2m/red in key iteration order. Plain text fails to parse and is used as it
                // is, while an absent or empty spec ends up as empty text.
                JSONArray array = JSONArray.parseArray("["+map.get("goodsSpec")+"]");
                for (int j = 0; j < array.size(); j++) {
                    String jsonArMessage = array.getString(j);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(jsonArMessage);
                    Iterator it = jsonObject.keys();
                    while (it.hasNext()){
                        goodsSpec += jsonObject.getString(String.valueOf(it.next())) + "/";
                    }
                }
                goodsSpec = goodsSpec.substring(0,goodsSpec.length()-1);
            }catch (Exception e){
                if("null".equals(String.valueOf(map.get("goodsSpec")))){
                    goodsSpec = "";
                }else {
                    goodsSpec = String.valueOf(map.get("goodsSpec"));
                }
            }
           /**获取货运数 并过滤空串 null*/
            if(!OmnipotentUtils.unitNotNull(String.valueOf(map.get("goodsQuantity")))){
                goodsCount = "";
            }else{
                goodsCount = String.valueOf(map.get("goodsQuantity"));
            }
            /**获取货运重量 并过滤空串 null*/
            if(!OmnipotentUtils.unitNotNull(String.valueOf(map.get("goodsWeight")))){
                goodsWeight = "";
            }else{
                goodsWeight = String.valueOf(map.get("goodsWeight"));
            }
            /**获取体积 并过滤空串 null*/
            if (!OmnipotentUtils.unitNotNull(String.valueOf(map.get("goodsVolumn")))){
                amount = "";
            }else {
                amount = String.valueOf((map.get("goodsVolumn")));
            }
            // Quantity, weight and volume each become text only when OmnipotentUtils.unitNotNull
            // accepts them. chargeUnit is preferred as the unit, with goodsUnit as the fallback
            // when it is empty.
            String goodsUnit = String.valueOf(map.get("chargeUnit"));
            if(!OmnipotentUtils.stringNotNull(goodsUnit)){
                goodsUnit = String.valueOf(map.get("goodsUnit"));
            }
            // All three write the same goodsWeight key, so volume beats weight and weight beats
            // quantity; example: quantity 10 and weight 2.5 with unit t show 2.5t.
            if (goodsCount != null && !"".equals(goodsCount)) {
                goodsCount = goodsCount+goodsUnit;
                map1.put("goodsWeight",goodsCount);
            }
            if (goodsWeight != null && !"".equals(goodsWeight)) {
                goodsWeight = goodsWeight+goodsUnit;
                map1.put("goodsWeight",goodsWeight);
            }
            if (amount != null && !"".equals(amount)) {
                amount = amount+goodsUnit;
                map1.put("goodsWeight",amount);
            }

            // The separator " | " goes between name and spec only when both are present.
            if (goodsName != null && !"".equals(goodsName) && !"null".equals(goodsName)) {
                if (goodsSpec != null && !"".equals(goodsSpec) && !"null".equals(goodsSpec)) {
                    goodsName += " | ";
                }
            }
            map1.put("goodsName",goodsName);
            map1.put("goodsSpec",goodsSpec);
            listItem.add(map1);
        }
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,
                R.layout.shipper_goods_detail_layout,new String[] {"goodsName","goodsSpec","goodsWeight"},
                new int[] {R.id.goods_name,R.id.goods_spec,R.id.goods_weight});
        listView.setAdapter(listItemAdapter);
    }
    /**
     *  数量为空时清空应收、应付运费
     */
    public void resultCalculationMethod(){
        // The negated comparison is also true for NaN. Clearing the fields fires their watchers,
        // which redraw both grand totals.
        if(!(numberCalculationValues>0)){
            tvTotalPricesCharge.setText("");//应收运费
            etTotalPricePay.setText("");//应付运费
        }
    }

    /**
     * Attaches watchers to the receivable and payable freight fields: each change is passed to
     * InputControlUtil.inputControl with its field, and then the matching grand total is redrawn.
     */
    public void CalculationAllMethod(){
        tvTotalPricesCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputControlUtil.inputControl(s,tvTotalPricesCharge);
                receive_fee_total.setText(String.valueOf(getReceiveFeeTotal()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etTotalPricePay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputControlUtil.inputControl(s,etTotalPricePay);
                pay_fee_total.setText(String.valueOf(getPayFeeTotal()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
