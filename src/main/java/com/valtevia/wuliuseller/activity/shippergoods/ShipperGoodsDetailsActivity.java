/*
 * Shows one shipper goods record handed over in the launching intent and lets the user submit a
 * price offer for it, download its three attachments, and expand a per-item goods list fetched
 * from the server. onCreate reads the extras, initView loads the stored user and the service,
 * inteContentView binds views and click listeners, and setGoodsInfoInView fills them from the
 * record. The currentItem extra steers the branches: value 1 selects the split fields and the
 * split detail endpoint, and 5 locks the form as cancelled. A successful offer returns the
 * caller's position and tab through setResult and closes the screen.
 */
package com.valtevia.wuliuseller.activity.shippergoods;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valtevia.wuliuseller.NetService.ShipperGoodsService;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.ConfirmDialogFragment;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.CommonUtils;
import com.valtevia.wuliuseller.Utils.DateUtils;
import com.valtevia.wuliuseller.Utils.ListViewForScrollView;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.WuliuSeller;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.TmsGoodsModel;
import com.valtevia.wuliuseller.model.User;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 货主货源详情页
 */

public class ShipperGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {


    public static final String TAG = ShipperGoodsDetailsActivity.class.getSimpleName();
    /**
     * Intent extra keys shared with the screens that start this one: DATA carries the serialized
     * TmsGoodsModel, POSITION and CURRENTITEM are read on entry and echoed back in the result
     * intent, and FLAG is set to true in that result after a successful offer.
     */
    public static final String DATA = "data";
    public static final String FLAG = "flag";
    public static final String POSITION = "position";
    public static final String CURRENTITEM = "CURRENTITEM";
    /**
     * When the ISBOTTOM extra is true, the price input receives focus as soon as the views are
     * bound.
     */
    public static final String ISBOTTOM = "ISBOTTOM";

    private TopBarController topBarController;

    private LinearLayout lyScroll;
    private PullToRefreshScrollView scrollView;

    private TextView tvOrderStatus;
    private TextView tvCreateDt;

    private TextView tvOrigin;
    private TextView tvOriginAddress;

    private TextView tvDestination;
    private TextView tvDestinationAddress;

    private TextView tvGoodsName;
    private TextView tvGoodsWeight;
    private TextView tvGoodsUnit;

    private TextView tvGoodsQuantity;
    private RelativeLayout rlGoodsQuantity;

    private TextView tvCustomerCompany;

    private TextView tvExpectVehicleType;
    private TextView tvExpectVehicleLength;
    private TextView tvExpectFreight;

    private TextView tvArriveDtPlan;
    private TextView tvShipDtPlan;
    private TextView tvRemark;

    private EditText edPrice;
    private EditText edPriceRemark;

    private Button btnPrice;

    private TextView tvAttachment1Name;
    private TextView tvAttachment2Name;
    private TextView tvAttachment3Name;

    private RelativeLayout rlAttachment1Name;
    private RelativeLayout rlAttachment2Name;
    private RelativeLayout rlAttachment3Name;

    private Button btnUpload1;
    private Button btnUpload2;
    private Button btnUpload3;


    /**
     * Clickable row that toggles the detail list; its text, arrow image and background are swapped
     * together in getGoodsDetail.
     */
    private LinearLayout layoutButtonGoodsDetail;
    //明细按钮文字
    private TextView buttonText;
    //按钮图片
    private ImageView buttonImage;

    //listview
    RelativeLayout relativeLayoutListView;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it after it has been shown.
     */
    private ConfirmDialogFragment createDialog;


    /**
     * Record being shown; read in onCreate, used by every later step, and marked as placed after a
     * successful offer.
     */
    private TmsGoodsModel tmsGoods;
    private UserSharedPreference usp;
    /**
     * User loaded from preferences; supplies the member id, company id and token for each request.
     */
    private User user;
    private ShipperGoodsService shipperGoodsService;

    RelativeLayout priceAddRemark;

    /**
     * Copies of the ISBOTTOM and CURRENTITEM extras; currentItem defaults to 10 when absent, which
     * matches neither the split (1) nor the cancelled (5) branch.
     */
    private boolean isBottom;
    private int currentItem;


    /**
     * Id returned by the last DownloadManager enqueue; being static, it is shared across instances
     * and holds only the most recent download.
     */
    public static long down_id = -2;

    /**
     * True while the goods detail list is expanded; set only after a detail response has been
     * parsed and shown, so a failed fetch leaves it false and the next tap fetches again.
     */
    boolean buttonStauts = false;

    //回传给上一界面的位置
    int position = -1;

    /**
     * Extras are read before initView because setGoodsInfoInView, reached through it, depends on
     * currentItem and isBottom; the POSITION default of -1 is what the result carries when the
     * caller passed none.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_goods_details);

        Intent intent = getIntent();
        tmsGoods = (TmsGoodsModel) intent.getSerializableExtra(DATA);
        position = intent.getIntExtra(POSITION, -1);
        Log.i("tmsGoods", tmsGoods.toString());

        currentItem = intent.getIntExtra(CURRENTITEM, 10);
        isBottom = intent.getBooleanExtra(ISBOTTOM, false);

        topBarController = new TopBarController(this);
        topBarController.setTitle("货源详情");
        initView();
    }

    /**
     * Loads the user before the views are filled so that later clicks can build requests from it.
     */
    public void initView() {
        usp = new UserSharedPreference(this);
        user = usp.loadFormPreference();

        shipperGoodsService = new ShipperGoodsService();
        inteContentView();
    }

    /**
     * Binds every view and registers this activity as the click listener for the detail toggle,
     * the three download buttons and the price button, then fills the views.
     */
    public void inteContentView() {

        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvCreateDt = (TextView) findViewById(R.id.tv_create_dt);

        tvOrigin = (TextView) findViewById(R.id.tv_origin);
        tvOriginAddress = (TextView) findViewById(R.id.tv_origin_address);

        tvDestination = (TextView) findViewById(R.id.tv_destination);
        tvDestinationAddress = (TextView) findViewById(R.id.tv_destination_address);

        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsWeight = (TextView) findViewById(R.id.tv_goods_weight);
        tvGoodsUnit = (TextView) findViewById(R.id.tv_goods_unit);

        tvGoodsQuantity = (TextView) findViewById(R.id.tv_goods_quantity);
        rlGoodsQuantity = (RelativeLayout) findViewById(R.id.rl_goods_quantity);

        tvCustomerCompany = (TextView) findViewById(R.id.tv_customer_company);

        tvExpectVehicleType = (TextView) findViewById(R.id.tv_expect_vehicle_type);
        tvExpectVehicleLength = (TextView) findViewById(R.id.tv_expect_vehicle_length);
        tvExpectFreight = (TextView) findViewById(R.id.tv_expect_freight);

        tvArriveDtPlan = (TextView) findViewById(R.id.tv_arrive_dt_plan);
        tvShipDtPlan = (TextView) findViewById(R.id.tv_ship_dt_plan);
        //备注
        tvRemark = (TextView) findViewById(R.id.tv_remark);

        edPrice = (EditText) findViewById(R.id.ed_price);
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

        //在详情界面弹出软键盘
        if (isBottom) {
            edPrice.requestFocus();
        }
        setGoodsInfoInView();
    }

    /**
     * Fills the views from tmsGoods and decides whether the offer form stays editable; nothing
     * happens when the record is null. The form is locked in three cases that can overlap: status
     * 4, the cancelled tab (5) and the split tab (1), each disabling both inputs and the button.
     */
    public void setGoodsInfoInView() {
        if (null != tmsGoods) {
            // Dates use the yyyy-MM-dd pattern, so the time of day is dropped.
            tvCreateDt.setText(DateUtils.dateToString(tmsGoods.getCreateDt(), "yyyy-MM-dd"));

            //未发布-0 ，已发布-1 ，派车中-2 ，发货中-3 ，派单完成-4
            int orderStatus = tmsGoods.getOrderStatus();
            // Status values outside 0 to 4 leave the status text as the layout defines it.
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
                btnPrice.setBackgroundResource(R.drawable.shape_gray_corner);
                btnPrice.setEnabled(false);
                edPrice.setEnabled(false);
                edPriceRemark.setEnabled(false);
                tvOrderStatus.setText("派单完成");
                tvOrderStatus.setTextColor(0xffacacac);
            }
            //已取消的货源不能再报价
            if (currentItem == 5) {
                // Runs after the status branch, so on the cancelled tab its text and color replace
                // whatever the status set.
                btnPrice.setBackgroundResource(R.drawable.shape_gray_corner);
                btnPrice.setEnabled(false);
                edPrice.setEnabled(false);
                edPriceRemark.setEnabled(false);
                tvOrderStatus.setText("已取消");
                tvOrderStatus.setTextColor(0xffacacac);
            }

            //起始地点和目的地
            tvOrigin.setText(tmsGoods.getOrigin());
            tvOriginAddress.setText(tmsGoods.getOriginAddress());

            tvDestination.setText(tmsGoods.getDestination());
            tvDestinationAddress.setText(tmsGoods.getDestinationAddress());

            //设置货物信息
            tvGoodsName.setText(tmsGoods.getGoodsType());
            // NumberFormat.getInstance uses the default locale, so 1234.5 shows as "1,234.5" in an
            // English locale and trailing zeros such as in 12.50 are dropped to "12.5".
            NumberFormat nf = NumberFormat.getInstance();
            // Volume is written after weight, so when both are positive the volume is what shows;
            // when neither is positive the text stays as the layout defines it.
            if (currentItem == 1) {
                if (tmsGoods.getSplitGoodsWeight() > 0) {
                    tvGoodsWeight.setText(nf.format(tmsGoods.getSplitGoodsWeight()));
                }
                if (tmsGoods.getSplitGoodsVolumn() > 0) {
                    tvGoodsWeight.setText(nf.format(tmsGoods.getSplitGoodsVolumn()));
                }
            } else {
                if (tmsGoods.getGoodsRemaindWeight() > 0) {
                    tvGoodsWeight.setText(nf.format(tmsGoods.getGoodsRemaindWeight()));
                }
                if (tmsGoods.getGoodsRemaindVolumn() > 0) {
                    tvGoodsWeight.setText(nf.format(tmsGoods.getGoodsRemaindVolumn()));
                }
            }
            // The charge unit is shown beside the number as stored, not chosen by whether weight
            // or volume was displayed.
            tvGoodsUnit.setText(tmsGoods.getChargeUnit());

            // The split tab reads the split quantity; other tabs read the full goods quantity.
            if (currentItem == 1) {
                //如果货物数量大于0， 则显示该字段， 否则不显示
                if (tmsGoods.getSplitGoodsQuantity() > 0) {
                    tvGoodsQuantity.setText("" + tmsGoods.getSplitGoodsQuantity());
                    rlGoodsQuantity.setVisibility(View.VISIBLE);
                } else {
                    rlGoodsQuantity.setVisibility(View.GONE);
                }

            } else {
                //如果货物数量大于0， 则显示该字段， 否则不显示
                if (tmsGoods.getGoodsQuantity() > 0) {
                    tvGoodsQuantity.setText("" + tmsGoods.getGoodsQuantity());
                    rlGoodsQuantity.setVisibility(View.VISIBLE);
                } else {
                    rlGoodsQuantity.setVisibility(View.GONE);
                }
            }

            //设置货主公司名称
            tvCustomerCompany.setText(tmsGoods.getConsignorName());


            //设置期望车型
            if (TextUtils.isEmpty(tmsGoods.getSplitVehicleType())) {
                tvExpectVehicleType.setText("不限");
            } else {
                tvExpectVehicleType.setText(tmsGoods.getSplitVehicleType());
            }
            //设置期望车长
            if (TextUtils.isEmpty(tmsGoods.getSplitVehicleLength())) {
                tvExpectVehicleLength.setText("不限");
            } else {
                // The length gets a metre suffix, so "9.6" is shown as "9.6米".
                tvExpectVehicleLength.setText(tmsGoods.getSplitVehicleLength() + "米");
            }
            //设置期望运费
            tvExpectFreight.setText("" + tmsGoods.getExpectFreight());

            tvShipDtPlan.setText(DateUtils.dateToString(tmsGoods.getShipDtPlan(), "yyyy-MM-dd"));
            tvArriveDtPlan.setText(DateUtils.dateToString(tmsGoods.getArriveDtPlan(), "yyyy-MM-dd"));


            //显示备注
            tvRemark.setText(tmsGoods.getRemark());

           // 设置附件
            if (TextUtils.isEmpty(tmsGoods.getAttachment1Name())) {
                // An empty first attachment name hides its row; rows two and three follow the same
                // rule, and the names are later used as the saved file names in upLoad.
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

            //填写报价和附言
            if (tmsGoods.getIsPlaced() != null) {
                // isPlaced is a numeric string; a value above zero means an offer exists, and its
                // placeOffer is read from the placeOrder JSON string. Any parse failure, including
                // an absent placeOrder, clears the field.
                if (Integer.parseInt(tmsGoods.getIsPlaced()) > 0) {
                    try {
                        edPrice.setText(JSONObject.parseObject(tmsGoods.getPlaceOrder()).getString("placeOffer"));
                    } catch (Exception e) {
                        edPrice.setText("");
                    }

                }
            }
            Log.i(TAG, tmsGoods.getRemark() + "place_remark");

            try {
                // Unlike the price, the remark is filled whether or not an offer was placed; a
                // missing or malformed placeOrder gives an empty remark.
                edPriceRemark.setText(JSONObject.parseObject(tmsGoods.getPlaceOrder()).getString("placeRemark"));
            } catch (Exception e) {
                edPriceRemark.setText("");
            }

            // The split tab always shows the stored offer and remark and locks both inputs and
            // the price button.
            if (currentItem == 1) {
                try {
                    edPrice.setText(JSONObject.parseObject(tmsGoods.getPlaceOrder()).getString("placeOffer"));
                } catch (Exception e) {
                    edPrice.setText("");
                }
                try {
                    edPriceRemark.setText(JSONObject.parseObject(tmsGoods.getPlaceOrder()).getString("placeRemark"));
                } catch (Exception e) {
                    edPriceRemark.setText("");
                }
                // The split tab uses a different gray drawable from the status and cancelled
                // locks.
                btnPrice.setBackgroundResource(R.drawable.button_gray_oval_selector);
                btnPrice.setEnabled(false);
                edPrice.setEnabled(false);
                edPriceRemark.setEnabled(false);
            }


        }

    }

    //抢单接口需要传递的json字符串
    public String bulidRequestString(TmsGoodsModel tmsGoods) {
        // Builds the offer request from the user's member id, company id and token, the record's
        // order id, and the current contents of the two inputs; onClick has already ensured the
        // price is non-empty.
        JSONObject value = new JSONObject();
        value.put("memberId", user.getMemberId());
        value.put("orderId", tmsGoods.getOrderId());
        value.put("shipperId", user.getShipperCompanyId());
        value.put("placeOffer", edPrice.getText());
        value.put("placeRemark", edPriceRemark.getText());
        value.put("token", user.getToken());
        return value.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //展开/收起货物明细
            case R.id.layout_button_goods_detail:
                // The request body is built on every tap, but getGoodsDetail sends it only when
                // the list is collapsed; the split tab keys it by splitId, other tabs by orderId.
                JSONObject param = new JSONObject();
                if (currentItem == 1) {
                    param.put("splitId", tmsGoods.getSplitId());
                } else {
                    param.put("orderId", tmsGoods.getOrderId());
                }
                param.put("token", user.getToken());
                getGoodsDetail(param.toString());
                break;
            // Each download button hands its own attachment's url and name to inWifiUpload.
            case R.id.btn_upload1:
                inWifiUpload(tmsGoods.getAttachment1Url(), tmsGoods.getAttachment1Name());
                break;
            case R.id.btn_upload2:
                inWifiUpload(tmsGoods.getAttachment2Url(), tmsGoods.getAttachment2Name());
                break;
            case R.id.btn_upload3:
                inWifiUpload(tmsGoods.getAttachment3Url(), tmsGoods.getAttachment3Name());
                break;
            case R.id.btn_price:
                // An empty price stops here with a toast and refocuses the input, so no request is
                // sent; the remark may stay empty.
                if(TextUtils.isEmpty(edPrice.getText())){
                    ToastUtils.TShort(this,"请填写报价");
                    edPrice.setFocusable(true);
                    edPrice.requestFocus();
                    break;
                }
                //提交报价
                placeOrder();
                break;
            default:
                break;
        }
    }

    //抢单
    public void placeOrder() {
        // On success the activity reports tab, position and FLAG=true under result code 2001,
        // locks the form, shows the offer echoed back by the server, calls setFlag(true) on the
        // WuliuSeller instance and finishes. On a false result the code goes to
        // MainActivity.tokenFailure before the server message is shown; transport errors only show
        // a timeout toast and leave the form editable.
        shipperGoodsService.placeOrder(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                String message = jsonObject.getString("message");
                if (result) {
                    JSONObject value = jsonObject.getJSONObject("value");
                    Intent intent = new Intent();
                    intent.putExtra(CURRENTITEM, currentItem);
                    intent.putExtra(POSITION, position);
                    intent.putExtra(FLAG, true);
                    // The result is set before finish so it reaches the caller when this screen
                    // closes.
                    setResult(2001, intent);
                    btnPrice.setBackgroundResource(R.drawable.shape_gray_corner);
                    edPrice.setEnabled(false);
                    edPriceRemark.setEnabled(false);
                    btnPrice.setEnabled(false);
                    edPrice.setText(value.getString("placeOffer"));
                    edPriceRemark.setText(value.getString("placeRemark"));
                    if(edPriceRemark.getText().toString().length()<=0){
                        edPriceRemark.setText(" ");
                    }
                    WuliuSeller.getInstance().setFlag(true);
                    tmsGoods.setIsPlaced("1");
                    ToastUtils.TShort(ShipperGoodsDetailsActivity.this, "抢单成功");
                    finish();

                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), ShipperGoodsDetailsActivity.this);
                    ToastUtils.TShort(ShipperGoodsDetailsActivity.this, message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                ToastUtils.TShort(ShipperGoodsDetailsActivity.this, "连接超时");
            }
        }, bulidRequestString(tmsGoods));
    }

    //wifi下载
    public void inWifiUpload(final String attUrl, final String attName) {
        // On Wi-Fi the download starts right away; on any other network a confirmation dialog is
        // shown first, whose cancel button only dismisses it and whose confirm button dismisses it
        // and downloads.
        boolean wifi = CommonUtils.isInWifi(ShipperGoodsDetailsActivity.this);

        if (wifi) {
            upLoad(attUrl, attName);
        } else {
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
            builder.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (createDialog != null) {
                        createDialog.dismiss();
                    }

                }
            }).setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDialog.dismiss();
                    upLoad(attUrl, attName);
                }
            }).setTitle("当前网络为移动网络，建议您在wifi环境下载，是否继续？").setCancelTitle("取消").setConfirmTitle("继续");

            createDialog = builder.createDialog();
            createDialog.show(getSupportFragmentManager(), "dialog");
        }

    }

    //下载附件
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void upLoad(String attUrl, String name) {
        // An empty url from makeDawnLoadUrl ends the method with no request and no toast.
        String url = UrlContants.makeDawnLoadUrl(attUrl);
        if (!TextUtils.isEmpty(url)) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            // Asks the server not to apply a content encoding, so the bytes saved match the file
            // itself.
            request.addRequestHeader("Accept-Encoding", "identity");

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // allowScanningByMediaScanner is called only above Honeycomb.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
            }
            // Both mobile and Wi-Fi are allowed, so a download confirmed on mobile data is not
            // held back waiting for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The MIME type follows the extension of the attachment name. An unknown extension
            // leaves it to the server's content type.
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
            request.setVisibleInDownloadsUi(true);

            // The destination and description are set only when this public folder exists or can
            // be created; otherwise no destination is given and DownloadManager saves to its
            // default location.
            String dir = "datuoduiseller";  //下载到本地项目文件夹
            if (isFoldExist(dir)) {
                request.setDestinationInExternalPublicDir(dir, name);
                request.setDescription("正在下载");
            }

            // Stores the enqueue id in the static down_id, replacing any earlier one.
            down_id = downloadManager.enqueue(request);
            ToastUtils.TShort(ShipperGoodsDetailsActivity.this, "开始下载");
        }
    }

    /**
     * Returns true when the public directory already exists as a directory or mkdirs creates it;
     * if the path exists as a plain file, mkdirs fails and the result is false.
     */
    private boolean isFoldExist(String dir) {

        File folder = Environment.getExternalStoragePublicDirectory(dir);
        boolean success = (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
        return success;
    }


    //详情
    public void getGoodsDetail(String param) {


        // Toggles on buttonStauts: collapsed means fetch and expand, expanded means collapse
        // locally without a request. The two fetch branches differ only in the service method,
        // split or order detail.
        if (!buttonStauts) {
            if (currentItem == 1) {
                shipperGoodsService.getShipperGoodsSplitItemDetail(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        final boolean result = jsonObject.getBoolean("result");
                        Log.i(TAG, result + "");
                        if (result) {
                            final String valueStr = jsonObject.getString("value");

                            try {
                                // The value string must parse as a JSON array; a parse or
                                // rendering failure is caught, shows a "no goods details" toast
                                // and leaves the list collapsed.
                                JSONArray value = JSON.parseArray(valueStr);
                                getGoodsListDetail(value);
                                buttonText.setTextColor(Color.parseColor("#ACACAC"));
                                buttonText.setText("收起明细");
                                buttonImage.setBackgroundResource(R.drawable.button_gray_pack_up);
                                layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_gray_ok);
                                relativeLayoutListView.setVisibility(View.VISIBLE);
                                buttonStauts=true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ShipperGoodsDetailsActivity.this, "无货物明细", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // A false result hands the code to MainActivity.tokenFailure and
                            // leaves the toggle unchanged; network errors are only printed.
                            MainActivity.tokenFailure(jsonObject.getInteger("code"), ShipperGoodsDetailsActivity.this);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }, param);
            } else {
                shipperGoodsService.getShipperGoodsItemDetail(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        final boolean result = jsonObject.getBoolean("result");
                        Log.i(TAG, result + "");
                        if (result) {
                            final String valueStr = jsonObject.getString("value");

                            try {
                                JSONArray value = JSON.parseArray(valueStr);
                                getGoodsListDetail(value);
                                buttonText.setTextColor(Color.parseColor("#ACACAC"));
                                buttonText.setText("收起明细");
                                buttonImage.setBackgroundResource(R.drawable.button_gray_pack_up);
                                layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_gray_ok);
                                relativeLayoutListView.setVisibility(View.VISIBLE);
                                buttonStauts=true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ShipperGoodsDetailsActivity.this, "无货物明细", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            MainActivity.tokenFailure(jsonObject.getInteger("code"), ShipperGoodsDetailsActivity.this);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }, param);
            }
        } else {
            // Collapsing resets the text, color, arrow and background to the folded style and
            // hides the list.
            buttonText.setTextColor(Color.parseColor("#f2653c"));
            buttonText.setText("货物明细");
            buttonImage.setBackgroundResource(R.drawable.button_organge_unfold);
            layoutButtonGoodsDetail.setBackgroundResource(R.drawable.button_orange_ok);
            relativeLayoutListView.setVisibility(View.GONE);
            buttonStauts = false;
        }

    }

    //货物信息列表
    public void getGoodsListDetail(JSONArray value) {

        // Turns each element of the detail array into a row map with goodsName, goodsSpec and
        // goodsWeight and binds the rows through SimpleAdapter; each call replaces the previous
        // adapter.
        ListViewForScrollView list = (ListViewForScrollView) findViewById(R.id.goodsDetail_listView);
        //生成动态数组，加入数据
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < value.size(); i++) {
            Map<String, Object> m = (Map) value.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            String goodsName;
            String goodsSpec;
            String goodsWeight = "";
            String goodsQuantity = "";
            String goodsVolumn = "";

            // String.valueOf turns a missing or null value into the text "null", so that text is
            // treated as empty.
            if ("null".equals(String.valueOf(m.get("goodsName")))) {
                goodsName = "";
            } else {
                goodsName = String.valueOf(m.get("goodsName"));
            }
            try {
                goodsSpec = "";
                // goodsSpec is expected to be a JSON object; wrapping it in brackets makes an
                // array, and the values of every key are joined with "/" and the trailing slash is
                // dropped, so {"c":"red","s":"L"} gives "red/L" or "L/red", in the order the keys
                // are returned.
                JSONArray jsonArray = JSONArray.parseArray("[" + m.get("goodsSpec") + "]");
                for (int count = 0; count < jsonArray.size(); count++) {
                    String jsonStr = jsonArray.getString(count);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
                    Iterator keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        goodsSpec = goodsSpec + jsonObject.getString(String.valueOf(keys.next())) + "/";

                    }
                }
                // With no values goodsSpec is still empty here, so substring(0, -1) throws and the
                // catch falls back to the raw text.
                goodsSpec = goodsSpec.substring(0, goodsSpec.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback: a spec that is not a JSON object is shown as its raw text, and a
                // missing one as empty.
                if ("null".equals(String.valueOf(m.get("goodsSpec")))) {
                    goodsSpec = "";
                } else {
                    goodsSpec = String.valueOf(m.get("goodsSpec"));
                }
            }
            // A quantity, weight or volume that is "0" or missing stays empty, so it never reaches
            // the row.
            if (!"0".equals(String.valueOf(m.get("goodsRemaindQuantity"))) &&
                    !"null".equals(String.valueOf(m.get("goodsRemaindQuantity"))) &&
                    String.valueOf(m.get("goodsRemaindQuantity")) != null) {
                goodsQuantity = String.valueOf(m.get("goodsRemaindQuantity"));
            }
            if (!"0".equals(String.valueOf(m.get("goodsRemaindWeight"))) &&
                    !"null".equals(String.valueOf(m.get("goodsRemaindWeight"))) &&
                    String.valueOf(m.get("goodsRemaindWeight")) != null) {
                goodsWeight = String.valueOf(m.get("goodsRemaindWeight"));
            }
            if (!"0".equals(String.valueOf(m.get("goodsRemaindVolumn"))) &&
                    !"null".equals(String.valueOf(m.get("goodsRemaindVolumn"))) &&
                    String.valueOf(m.get("goodsRemaindVolumn")) != null) {
                goodsVolumn = String.valueOf(m.get("goodsRemaindVolumn"));
            }

            String chargeUnit = String.valueOf(m.get("chargeUnit"));
            // All three values share the goodsWeight key and are written in the order quantity,
            // weight, volume, so the last present one wins; with a remaining weight of 12.5 and
            // chargeUnit "t" the cell shows "12.5t". A missing chargeUnit makes the suffix the
            // text "null".
            if (goodsQuantity != null && !"".equals(goodsQuantity)) {
                goodsQuantity = goodsQuantity + chargeUnit;
                map.put("goodsWeight", goodsQuantity);
            }
            if (goodsWeight != null && !"".equals(goodsWeight)) {
                goodsWeight = goodsWeight + chargeUnit;
                map.put("goodsWeight", goodsWeight);
            }
            if (goodsVolumn != null && !"".equals(goodsVolumn)) {
                goodsVolumn = goodsVolumn + chargeUnit;
                map.put("goodsWeight", goodsVolumn);
            }
            //如果名称和规格都不为空
            if ((goodsName != null && !"".equals(goodsName) && !"null".equals(goodsName)) &&
                    (goodsSpec != null && !"".equals(goodsSpec) && !"null".equals(goodsSpec))) {
                goodsName = goodsName + " | ";
            }

            map.put("goodsName", goodsName);
            map.put("goodsSpec", goodsSpec);

            listItem.add(map);
        }
        // Keys and view ids pair by position: goodsName to goods_name, goodsSpec to goods_spec,
        // goodsWeight to goods_weight.
        SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.shipper_goods_detail_layout,
                new String[]{"goodsName", "goodsSpec", "goodsWeight"}, new int[]{R.id.goods_name, R.id.goods_spec, R.id.goods_weight});

        list.setAdapter(listItemAdapter);
        list.setDividerHeight(0);
    }
}
