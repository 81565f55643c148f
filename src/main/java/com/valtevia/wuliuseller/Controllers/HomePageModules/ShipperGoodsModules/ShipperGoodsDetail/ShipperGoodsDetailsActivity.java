/*
 * Shows one shipper goods order in detail and lets the user submit or revise a price quote,
 * download its attachments and expand its list of goods items. onCreate reads the order model, a
 * tab code (currentItem) and a focus flag from the launching Intent, binds and fills the views,
 * then posts a detail request whose response fills the goods-item list. currentItem, the order
 * status and the stored placeOrder JSON together decide the status label, which quantity is shown
 * and whether the quote inputs stay editable. A quote goes through a confirmation dialog and
 * placeOrder's network call; on success the activity returns result code 2001 and finishes.
 * Attachments are handed to the system DownloadManager, after a confirmation when the device is
 * not on Wi-Fi.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.SplitDetailModel;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.ShipperGoodsService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.ConfirmDialogFragment;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ListViewForScrollView;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.OnTvGlobalLayoutCustomListener;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ShipperGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used when printing the quote response in placeOrder.
     */
    public static final String TAG = ShipperGoodsDetailsActivity.class.getSimpleName();
    /**
     * Order model taken from the DATA extra; read by the view setup, the detail request and the
     * quote flow, and on a successful tab-3 re-quote rewritten and sent back in the result Intent.
     */
    private TmsGoodsModel tmsGoods;
    private TopBarController topBarController;
    private User user;
    private UserSharedPreference usp;
    private ShipperGoodsService shipperGoodsService;
    private TextView tvOrderStatus;
    private TextView tvCreateDt;
    private TextView tvOrigin;
    private TextView tvOriginAddress;
    private TextView originContactName;
    private TextView originContactPhone;
    private TextView destinationContactName;
    private TextView destinationContactPhone;
    private TextView tvDestination;
    private TextView tvDestinationAddress;
    private TextView tvGoodsName;
    private TextView tvGoodsWeight;
    private TextView tvGoodsUnit;
    private TextView tvCustomerCompany;
    private TextView tvExpectVehicleType;
    private TextView tvExpectVehicleLength;
    private TextView tvExpectFreight;
    private TextView tvArriveDtPlan;
    private TextView tvShipDtPlan;
    private TextView tvRemark;
    private EditText edPrice;
    private TextView tvOldPrice;
    private EditText edPriceRemark;
    private Button btnPrice;
    private LinearLayout layoutButtonGoodsDetail;
    private TextView buttonText;
    private ImageView buttonImage;
    RelativeLayout relativeLayoutListView;
    RelativeLayout priceAddRemark;
    /**
     * False while the goods-item list is collapsed; showOrHide flips it on each tap of the detail
     * button.
     */
    boolean buttonStauts = false;
    /**
     * Tab code from the CURRENTITEM extra, 10 when absent. Codes 1 to 6 select branches in
     * setGoodsInfoInView, getGoodsDetail, the adapter and the quote flow; 10 matches none of them,
     * so only the order-status label and the placeOrder JSON shape the screen.
     */
    private int currentItem;
    private TextView tvAttachment1Name;

    private TextView tvAttachment2Name;

    private TextView tvAttachment3Name;
    /**
     * List position from the POSITION extra, -1 when the caller passes none.
     */
    int position = -1;
    private Button btnUpload1;

    private Button btnUpload2;

    private Button btnUpload3;
    /**
     * Intent extra keys a caller uses to pass the flag, the order model, its list position, the
     * tab code and the focus-on-price flag.
     */
    public static final String FLAG = "flag";
    public static final String DATA = "data";
    public static final String POSITION = "position";
    public static final String CURRENTITEM = "CURRENTITEM";
    public static final String ISBOTTOM = "ISBOTTOM";
    /**
     * When true, initContentView moves focus to the price field so the user lands on the quote
     * input.
     */
    private boolean isBottom;

    private RelativeLayout rlAttachment1Name;
    private RelativeLayout rlAttachment2Name;
    private RelativeLayout rlAttachment3Name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Intent must be read before initView: initContentView and setGoodsInfoInView branch
        // on isBottom and currentItem, and getGoodsDetail runs last because it needs the model's
        // ids and the bound list view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_goods_details);
        Intent intent = getIntent();
        tmsGoods = (TmsGoodsModel) intent.getSerializableExtra(DATA);
        position = intent.getIntExtra(POSITION, -1);
        // The DATA extra is required: toString is called on the model here, before any of the
        // later null checks.
        Log.i("tmsGoods", tmsGoods.toString());
        currentItem = intent.getIntExtra(CURRENTITEM, 10);
        isBottom = intent.getBooleanExtra(ISBOTTOM, false);
        topBarController = new TopBarController(this);
        topBarController.setTitle("计划详情");
        initView();
        getGoodsDetail();
    }

    public void initView() {
        // The stored user supplies memberId, shipper company id and token for the quote request
        // body.
        usp = new UserSharedPreference(this);
        user = usp.loadFormPreference();
        shipperGoodsService = new ShipperGoodsService();
        initContentView();
    }

    public void initContentView() {
        // Every view is looked up before listeners are attached and before setGoodsInfoInView,
        // which writes into these fields.
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvCreateDt = (TextView) findViewById(R.id.tv_create_dt);
        tvOrigin = (TextView) findViewById(R.id.tv_origin);
        tvOriginAddress = (TextView) findViewById(R.id.tv_origin_address);

        originContactName = (TextView) findViewById(R.id.origin_contact_name);
        originContactPhone = (TextView) findViewById(R.id.origin_contact_phone);

        destinationContactName = (TextView) findViewById(R.id.destination_contact_name);
        destinationContactPhone = (TextView) findViewById(R.id.destination_contact_phone);

        tvDestination = (TextView) findViewById(R.id.tv_destination);
        tvDestinationAddress = (TextView) findViewById(R.id.tv_destination_address);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsWeight = (TextView) findViewById(R.id.tv_goods_weight);
        tvGoodsUnit = (TextView) findViewById(R.id.tv_goods_unit);
        tvCustomerCompany = (TextView) findViewById(R.id.tv_customer_company);
        tvExpectVehicleType = (TextView) findViewById(R.id.tv_expect_vehicle_type);
        tvExpectVehicleLength = (TextView) findViewById(R.id.tv_expect_vehicle_length);
        tvExpectFreight = (TextView) findViewById(R.id.tv_expect_freight);
        tvArriveDtPlan = (TextView) findViewById(R.id.tv_arrive_dt_plan);
        tvShipDtPlan = (TextView) findViewById(R.id.tv_ship_dt_plan);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        edPrice = (EditText) findViewById(R.id.ed_price);
        tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        edPriceRemark = (EditText) findViewById(R.id.ed_price_remark);
        btnPrice = (Button) findViewById(R.id.btn_price);
        layoutButtonGoodsDetail = (LinearLayout) findViewById(R.id.layout_button_goods_detail);
        buttonText = (TextView) findViewById(R.id.button_text);
        buttonImage = (ImageView) findViewById(R.id.button_image);
        layoutButtonGoodsDetail.setOnClickListener(this);
        relativeLayoutListView = (RelativeLayout) findViewById(R.id.list_view_show);
        priceAddRemark = (RelativeLayout) findViewById(R.id.price_add_remark);
        tvAttachment1Name = (TextView) findViewById(R.id.tv_attachment1_name);
        tvAttachment2Name = (TextView) findViewById(R.id.tv_attachment2_name);
        tvAttachment3Name = (TextView) findViewById(R.id.tv_attachment3_name);
        rlAttachment1Name = (RelativeLayout) findViewById(R.id.rl_upload1);
        rlAttachment2Name = (RelativeLayout) findViewById(R.id.rl_upload2);
        rlAttachment3Name = (RelativeLayout) findViewById(R.id.rl_upload3);
        btnUpload1 = (Button) findViewById(R.id.btn_upload1);
        btnUpload2 = (Button) findViewById(R.id.btn_upload2);
        btnUpload3 = (Button) findViewById(R.id.btn_upload3);
        btnUpload1.setOnClickListener(this);
        btnUpload2.setOnClickListener(this);
        btnUpload3.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
        // Focus is requested before the fields are filled, so it applies even if later code
        // disables the price field.
        if (isBottom) {
            edPrice.requestFocus();
        }
        setGoodsInfoInView();
    }

    /**
     * Binds each SplitDetailModel into one row of the goods-item list; rows are recycled through a
     * ViewHolder kept in the view's tag.
     */
    private class shipperPlanDetailAdapter extends BaseAdapter {
        private Context context;
        private List<SplitDetailModel> data;

        public shipperPlanDetailAdapter(Context context,
                                        List<SplitDetailModel> data) {
            this.context = context;
            this.data = data;
        }

        public int getCount() {
            return data.size();
        }

        public SplitDetailModel getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its four text views looked up only when there is no view
            // to reuse; a recycled row gets its holder back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_goods_detail_list, null);
                holder.goodsAddDetailName = (TextView) convertView
                        .findViewById(R.id.goods_add_detail_name);
                holder.goodsAddDetailUnit = (TextView) convertView
                        .findViewById(R.id.goods_add_detail_unit);
                holder.postPrices = (TextView) convertView.findViewById(R.id.goods_post_price);
                holder.totalPostPrices = (TextView) convertView.findViewById(R.id.goods_total_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SplitDetailModel model = getItem(position);
            // Goods name and turned spec are joined with no separator.
            holder.goodsAddDetailName.setText(model.getGoodsName() + model.getGoodsSpecTurned());
            // Tab 4 shows the full goods count and every other tab the remaining count; the charge
            // unit is appended directly, so a count of 3 with unit 吨 reads 3吨.
            holder.goodsAddDetailUnit.setText((currentItem==4?model.getGoodsCount():model.getRemaindGoodsCount()) + model.getChargeUnit());
            holder.postPrices.setText(String.valueOf(model.getPostPrices()));
            holder.totalPostPrices.setText(String.valueOf(model.getTotalPostPrices()));
            return convertView;
        }

        /**
         * Caches a row's text views so getView does not repeat findViewById on reuse.
         */
        private final class ViewHolder {
            private TextView goodsAddDetailName;
            private TextView goodsAddDetailUnit;
            private TextView postPrices;
            private TextView totalPostPrices;
        }
    }

    public void setGoodsInfoInView() {
        // Steps run in order and later ones win: the order status sets a label, currentItem 4, 5
        // or 6 overrides it and may lock the quote inputs, the placeOrder JSON can lock them
        // again, and tab 1 locks them last.
        if (tmsGoods != null) {
            tvCreateDt.setText(DateUtils.dateToString(tmsGoods.getCreateDt(), "yyyy-MM-dd"));
            int orderStatus = tmsGoods.getOrderStatus();
            // Status codes 0 to 4 map to labels, grey for 0 and 4 and orange for 1 to 3; any other
            // code leaves the label as the layout set it.
            if (orderStatus == 0) {
                tvOrderStatus.setText("未发布");
                tvOrderStatus.setTextColor(0xffacacac);
            } else if (orderStatus == 1) {
                tvOrderStatus.setText("已发布");
                tvOrderStatus.setTextColor(0xfff2643c);
            } else if (orderStatus == 2) {
                tvOrderStatus.setText("派车中");
                tvOrderStatus.setTextColor(0xfff2643c);
            } else if (orderStatus == 3) {
                tvOrderStatus.setText("发货中");
                tvOrderStatus.setTextColor(0xfff2643c);
            } else if (orderStatus == 4) {
                // A finished order greys the quote button and disables it and both quote inputs.
                btnPrice.setBackgroundResource(R.drawable.shape_gray_corner);
                btnPrice.setEnabled(false);
                edPrice.setEnabled(false);
                edPriceRemark.setEnabled(false);
                tvOrderStatus.setText("派单完成");
                tvOrderStatus.setTextColor(0xffacacac);
            }
            // Tabs 5 and 4 replace the label and lock quoting, as status 4 does; tab 6 hides the
            // whole quote block instead of disabling it.
            if (currentItem == 5) {
                btnPrice.setBackgroundResource(R.drawable.shape_gray_corner);
                btnPrice.setEnabled(false);
                edPrice.setEnabled(false);
                edPriceRemark.setEnabled(false);
                tvOrderStatus.setText("已取消");
                tvOrderStatus.setTextColor(0xffacacac);
            } else if (currentItem == 4) {
                btnPrice.setBackgroundResource(R.drawable.shape_gray_corner);
                btnPrice.setEnabled(false);
                edPrice.setEnabled(false);
                edPriceRemark.setEnabled(false);
                tvOrderStatus.setText("派单完成");
                tvOrderStatus.setTextColor(0xffacacac);
            } else if (currentItem == 6) {
                priceAddRemark.setVisibility(View.GONE);
                tvOrderStatus.setText("已错过");
                tvOrderStatus.setTextColor(0xffacacac);
            }

            tvOrigin.setText(tmsGoods.getOrigin());
            tvOriginAddress.setText(tmsGoods.getOriginAddress());
            tvDestination.setText(tmsGoods.getDestination());
            tvDestinationAddress.setText(tmsGoods.getDestinationAddress());

            originContactName.setText(tmsGoods.getOriginContactName());
            originContactPhone.setText(tmsGoods.getOriginPhone());

            destinationContactName.setText(tmsGoods.getConsigneeName());
            destinationContactPhone.setText(tmsGoods.getConsigneePhoneNum());

            tvGoodsName.setText(tmsGoods.getGoodsType());
            tvGoodsName.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutCustomListener(tvGoodsName));
            tvGoodsUnit.setText(tmsGoods.getChargeUnit());
            // The quantity field takes weight, then volume, then count, whichever is first
            // positive: tab 1 reads split values, tabs 2 and 5 remaining values, tabs 3 and 4
            // totals, and other tabs leave the field unset. With weight 0 and volume 2.5, the
            // volume is formatted and shown.
            if (currentItem == 1) {
                if (tmsGoods.getSplitGoodsWeight() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB((tmsGoods.getSplitGoodsWeight())));
                } else if (tmsGoods.getSplitGoodsVolumn() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB(tmsGoods.getSplitGoodsVolumn()));
                } else {
                    tvGoodsWeight.setText(String.valueOf(tmsGoods.getSplitGoodsQuantity()));
                }

            } else if (currentItem == 5 || currentItem == 2) {
                if (tmsGoods.getGoodsRemaindWeight() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB((tmsGoods.getGoodsRemaindWeight())));
                } else if (tmsGoods.getGoodsRemaindVolumn() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB(tmsGoods.getGoodsRemaindVolumn()));
                } else {
                    tvGoodsWeight.setText(String.valueOf(tmsGoods.getGoodsRemaindQuantity()));
                }
            } else if (currentItem == 4) {
                if (tmsGoods.getGoodsWeight() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB((tmsGoods.getGoodsWeight())));
                } else if (tmsGoods.getGoodsVolumn() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB(tmsGoods.getGoodsVolumn()));
                } else {
                    tvGoodsWeight.setText(String.valueOf(tmsGoods.getGoodsQuantity()));
                }
            } else if (currentItem == 3) {
                if (tmsGoods.getGoodsWeight() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB((tmsGoods.getGoodsWeight())));
                } else if (tmsGoods.getGoodsVolumn() > 0) {
                    tvGoodsWeight.setText(OmnipotentUtils.numberFormatDB(tmsGoods.getGoodsVolumn()));
                } else {
                    tvGoodsWeight.setText(String.valueOf(tmsGoods.getGoodsQuantity()));
                }

            }

            tvCustomerCompany.setText(tmsGoods.getConsignorName());
            // An empty or null vehicle type or length shows 不限; a length otherwise gets 米
            // appended, so 9.6 reads 9.6米.
            if (TextUtils.isEmpty(tmsGoods.getSplitVehicleType())) {
                tvExpectVehicleType.setText("不限");
            } else {
                tvExpectVehicleType.setText(tmsGoods.getSplitVehicleType());

            }
            if (TextUtils.isEmpty(tmsGoods.getSplitVehicleLength())) {
                tvExpectVehicleLength.setText("不限");
            } else {
                tvExpectVehicleLength.setText(tmsGoods.getSplitVehicleLength() + "米");
            }
            // Concatenating with an empty string turns the numeric freight into text.
            tvExpectFreight.setText(tmsGoods.getExpectFreight() + "");
            tvShipDtPlan.setText(DateUtils.dateToString(tmsGoods.getShipDtPlan(), "yyyy-MM-dd"));
            tvArriveDtPlan.setText(DateUtils.dateToString(tmsGoods.getArriveDtPlan(), "yyyy-MM-dd"));
            tvRemark.setText(tmsGoods.getRemark());

            // Each attachment row is shown only when its name is non-empty; TextUtils.isEmpty
            // counts null as empty, so a null name hides the row as well.
            if (TextUtils.isEmpty(tmsGoods.getAttachment1Name())) {
                rlAttachment1Name.setVisibility(View.GONE);
            } else {
                rlAttachment1Name.setVisibility(View.VISIBLE);
                tvAttachment1Name.setText(tmsGoods.getAttachment1Name());
            }
            if (TextUtils.isEmpty(tmsGoods.getAttachment2Name())) {
                rlAttachment2Name.setVisibility(View.GONE);
            } else {
                rlAttachment2Name.setVisibility(View.VISIBLE);
                tvAttachment2Name.setText(tmsGoods.getAttachment2Name());
            }
            if (TextUtils.isEmpty(tmsGoods.getAttachment3Name())) {
                rlAttachment3Name.setVisibility(View.GONE);
            } else {
                rlAttachment3Name.setVisibility(View.VISIBLE);
                tvAttachment3Name.setText(tmsGoods.getAttachment3Name());
            }
            // placeOrder holds the previous quote as JSON text; when parsing throws or yields
            // nothing, value stays null and the quote fields keep what the steps above set.
            JSONObject value = null;
            try {
                value = JSONObject.parseObject(tmsGoods.getPlaceOrder());
            } catch (Exception e) {
            }
            if (value != null) {
                // placeStatus 1 shows the last offer as the old price and leaves the inputs
                // editable for a re-quote; any other status prefills the offer and locks both
                // inputs.
                if (tmsGoods.getPlaceStatus() == 1) {
                    tvOldPrice.setText(value.getString("placeOffer"));
                } else {
                    // The 元 suffix is added only when originPlaceOffer exists, so 500 reads "500
                    // 元" and a missing value reads 无.
                    tvOldPrice.setText(value.getString("originPlaceOffer") == null ? "无" : value.getString("originPlaceOffer") + "  元");
                    edPrice.setText(value.getString("placeOffer"));
                    edPrice.setEnabled(false);
                    edPriceRemark.setEnabled(false);
                }
                // Only tab 3 changes the button's visibility: a two-line re-quote label when
                // placeStatus is 1, otherwise INVISIBLE, which keeps its space in the layout.
                if (currentItem == 3) {
                    if (tmsGoods.getPlaceStatus() == 1) {
                        btnPrice.setText("重新\n报价");
                        btnPrice.setVisibility(View.VISIBLE);
                    } else {
                        btnPrice.setVisibility(View.INVISIBLE);
                    }
                }
                edPriceRemark.setText(value.getString("placeRemark"));
            }
            // Tab 1 ends with the button greyed and both inputs disabled, whatever the placeOrder
            // JSON held.
            if (currentItem == 1) {
                btnPrice.setBackgroundResource(R.drawable.button_gray_oval_selector);
                btnPrice.setEnabled(false);
                edPrice.setEnabled(false);
                edPriceRemark.setEnabled(false);
            }
        }
    }

    /**
     * Builds the quote request body from the stored user and the current contents of the two
     * inputs, so it must run when the request is sent, after the user confirms.
     */
    public String bulidRequestString(TmsGoodsModel order) {
        JSONObject value = new JSONObject();
        value.put("memberId", user.getMemberId());
        value.put("orderId", order.getOrderId());
        value.put("shipperId", user.getShipperCompanyId());
        value.put("placeOffer", edPrice.getText());
        value.put("placeRemark", edPriceRemark.getText());
        value.put("token", user.getToken());
        return value.toString();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Forwards the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_button_goods_detail: {
                showOrHide();
            }
            break;
            case R.id.btn_upload1: {
                inWifiUpload(tmsGoods.getAttachment1Url(), tmsGoods.getAttachment1Name());
            }
            break;
            case R.id.btn_upload2: {
                inWifiUpload(tmsGoods.getAttachment2Url(), tmsGoods.getAttachment2Name());
            }
            break;
            case R.id.btn_upload3: {
                inWifiUpload(tmsGoods.getAttachment3Url(), tmsGoods.getAttachment3Name());
            }
            break;
            case R.id.btn_price: {
                // An empty price stops the submission, shows a toast and puts focus back on the
                // price field.
                if (TextUtils.isEmpty(edPrice.getText())) {
                    ToastUtils.TShort(this, "请填写报价");
                    edPrice.setFocusable(true);
                    edPrice.requestFocus();
                    return;
                }
                String message = "请确认是否抢单？";
                // Tab 3 with placeStatus 1 is a revised quote, so the confirmation text differs
                // from a first quote.
                if (currentItem == 3 && tmsGoods.getPlaceStatus() == 1) {
                    message = "是否提交本次报价？";
                }
                AlertViewUtils.showNoLeftActionAlertMessageDialog(this, "提示！", message, new AlertMessageDialog.RightClickCallBack() {
                            @Override
                            public void RightCallBack() {
                                // Clicks are blocked before the request so a second tap cannot
                                // send a duplicate; placeOrder's failure and error callbacks turn
                                // them back on, and success finishes the activity.
                                btnPrice.setClickable(false);
                                placeOrder();
                            }
                        }
                        , getSupportFragmentManager());
            }
            break;
        }

    }

    private ProgressDialog progressDialog;

    public void placeOrder() {
        // One progress dialog is created and reused; it is not cancelable, so Back cannot dismiss
        // it while the request is pending.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在重新报价");
        progressDialog.setCancelable(false);

        VdsAgent.showDialog(progressDialog);
        this.shipperGoodsService.placeOrder(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, response.toString());
                // A true result returns data to the caller and closes the screen; false goes to
                // the failure branch below.
                boolean result = response.getBoolean("result");
                String message = response.getString("message");
                progressDialog.dismiss();
                if (result) {
                    // On tab 3 the stored quote JSON is rewritten so the caller receives the
                    // updated model: the old placeOffer moves to originPlaceOffer and the new
                    // offer and remark replace it. With a stored offer of 500 and an input of 450,
                    // the JSON ends with originPlaceOffer 500 and placeOffer 450.
                    if (currentItem == 3) {
                        String qiangPrice = JSONObject.parseObject(tmsGoods.getPlaceOrder()).getString("placeOffer");
                        HashMap map = JSONObject.parseObject(tmsGoods.getPlaceOrder(), HashMap.class);
                        map.put("originPlaceOffer", qiangPrice);
                        map.put("placeOffer", edPrice.getText());
                        map.put("placeRemark", edPriceRemark.getText());
                        tmsGoods.setPlaceOrder(JSONObject.toJSONString(map));
                        // placeStatus 0 makes setGoodsInfoInView show the locked, prefilled view
                        // when this model is displayed again.
                        tmsGoods.setPlaceStatus(0);
                        Log.e("placeOrder", tmsGoods.getPlaceOrder());
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("newTmsOrder", tmsGoods);
                        resultIntent.putExtra("currentItem", currentItem);
                        // Both branches return result code 2001 with currentItem; only the tab-3
                        // branch also carries the updated model under newTmsOrder.
                        setResult(2001, resultIntent);
                    } else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("currentItem", currentItem);
                        setResult(2001, resultIntent);
                    }
                    ToastUtils.TShort(ShipperGoodsDetailsActivity.this, "抢单成功");
                    ShipperGoodsDetailsActivity.this.finish();
                } else {
                    // The response code is passed to MainActivity.tokenFailure, the server message
                    // is shown, and the button accepts clicks again so the user can retry.
                    MainActivity.tokenFailure(response.getInteger("code"), ShipperGoodsDetailsActivity.this);
                    ToastUtils.TShort(ShipperGoodsDetailsActivity.this, message);
                    btnPrice.setClickable(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error shows a timeout toast, closes the progress dialog and
                // re-enables the quote button.
                error.printStackTrace();
                ToastUtils.TShort(ShipperGoodsDetailsActivity.this, "连接超时");
                progressDialog.dismiss();
                btnPrice.setClickable(true);

            }
        }, bulidRequestString(tmsGoods));
    }

    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private ConfirmDialogFragment createDialog;

    public void inWifiUpload(final String attUrl, final String attName) {
        // On Wi-Fi the download starts at once; otherwise a dialog asks first, where confirm
        // dismisses it and downloads and cancel only dismisses it.
        if (CommonUtils.isInWifi(this)) {
            upLoad(attUrl, attName);
        } else {
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
            builder.setCancelListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (createDialog != null) {
                        createDialog.dismiss();
                    }
                }
            }).setConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    createDialog.dismiss();
                    upLoad(attUrl, attName);
                }
            }).setTitle("当前网络为移动网络，建议您在wifi环境下载，是否继续？")
                    .setCancelTitle("取消")
                    .setConfirmTitle("继续");

            // The field is assigned before the dialog is shown, so the confirm listener's dismiss
            // call finds it set.
            createDialog = builder.createDialog();
            VdsAgent.showDialogFragment(createDialog, getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Id of the most recently enqueued download, -2 before any; static, so it is shared by all
     * instances of this activity.
     */
    public static long down_id = -2;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void upLoad(String attUrl, String name) {
        // The attachment path is turned into a full URL by UrlContants.makeDawnLoadUrl; an empty
        // result means nothing is enqueued and no toast is shown.
        String url = UrlContants.makeDawnLoadUrl(attUrl);
        if (!TextUtils.isEmpty(url)) {
            Context context = this;
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The identity encoding asks the server not to compress the response, so the saved
            // file holds the bytes as sent.
            request.addRequestHeader("Accept-Encoding", "identity");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Media scanning is requested only above API level 11.
            if (android.os.Build.VERSION.SDK_INT > 11)
                request.allowScanningByMediaScanner();
            // Both Wi-Fi and mobile data are allowed here, because the network choice was already
            // confirmed in inWifiUpload.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setMimeType(mimeTypeOf(name));
            request.setVisibleInDownloadsUi(true);
            String destination = "datuoduiseller";
            // The folder check runs against the public Downloads directory joined with the app
            // folder name.
            boolean isFoldExist = isFoldExist(Environment.DIRECTORY_DOWNLOADS + "/" + destination);
            // The public-folder destination is set only when the folder exists or could be
            // created. Otherwise DownloadManager picks its own location and the description is
            // left unset. The folder sits under Downloads: Android 10 and later take only a
            // standard public directory here.
            if (isFoldExist) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destination + "/" + name);
                request.setDescription("正在下载");
            }
            // enqueue returns the new download's id, kept in down_id; the completion notification
            // stays visible after it finishes.
            down_id = downloadManager.enqueue(request);
            ToastUtils.TShort(this, "开始下载");
        }

    }

    private boolean isFoldExist(String foldName) {
        // Returns true when the folder already exists as a directory; otherwise it tries mkdirs
        // and returns that result, so an existing plain file of the same name yields false.
        File fold = Environment.getExternalStoragePublicDirectory(foldName);
        if (fold.exists() && fold.isDirectory()) {
            return true;
        } else {
            return fold.mkdirs();
        }
    }

    /**
     * Returns the MIME type for the file name's extension, or null so the server's type is used.
     */
    private String mimeTypeOf(String name) {
        // A null name or a name without a dot returns null; for report.PDF the extension after the
        // last dot becomes pdf, lowercased with Locale.US so device locale rules cannot change the
        // letters, and the map returns application/pdf.
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    public void getGoodsDetail() {
        // Tabs 1 and 4 request by splitId from the split-detail URL and read tmsGoodsSplitItems;
        // all other tabs request by orderId and read tmsGoodsItems. The same test appears three
        // times and the copies must agree.
        JSONObject value = new JSONObject();
        if (currentItem == 1 || currentItem == 4) {
            value.put("splitId", tmsGoods.getSplitId());
        } else {
            value.put("orderId", tmsGoods.getOrderId());
        }
        RequestUtils.postWithTokenRequest(this, value.toString(), currentItem == 1 || currentItem == 4 ? UrlContants.splitDetial : UrlContants.goodDetailNotEmpty,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A request error is only printed, so the goods-item list stays empty.
                        error.printStackTrace();
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject objectMain) {
                        try {
                            // A false result does nothing, and any exception while reading or
                            // parsing the response is printed and swallowed.
                            boolean result = objectMain.getBoolean("result");
                            if (result) {
                                JSONArray goodsItems;
                                if (currentItem == 1 || currentItem == 4)
                                    goodsItems = objectMain.getJSONObject("value").getJSONArray("tmsGoodsSplitItems");
                                else
                                    goodsItems = objectMain.getJSONObject("value").getJSONArray("tmsGoodsItems");
                                List<SplitDetailModel> dataList = JSON.parseArray(goodsItems.toString(), SplitDetailModel.class);
                                // The list view is looked up only here, and each successful
                                // response sets a fresh adapter over the parsed items.
                                ListViewForScrollView goodsDetailListView = (ListViewForScrollView) findViewById(R.id.goodsDetail_listView);
                                goodsDetailListView.setAdapter(new shipperPlanDetailAdapter(ShipperGoodsDetailsActivity.this, dataList));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showOrHide() {
        // Each call toggles buttonStauts: expanding shows the list with grey text and a pack-up
        // icon, collapsing hides it with orange text and an unfold icon.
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
