/*
 * Shows one waybill passed in through the launching Intent, lets the user expand a goods-item list
 * loaded from the server, and opens a confirmation dialog to cancel, ship or complete the waybill.
 * onCreate binds the views first, then fills them from tmsOrder in getOrderInfo, then requests the
 * item list. refreshOrderDetailsView can later reload tmsOrder through OrderService and refill the
 * same views. The waybill_status on tmsOrder decides both which bottom buttons getOrderInfo shows
 * and which target status alertDialog puts into the dialog arguments.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valtevia.wuliuseller.Tools.NetWorkTools.OrderService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.DialogFragmentOrder;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.adapter.OrderDetailListAdapter;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Models.WaybillItemModel;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.Models.User;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = OrderDetailsActivity.class.getSimpleName();
    private final int CODE_FOR_ORDER_EDIT = 8001;//代号标识
    /**
     * Intent extra keys. DATA must carry a TmsOrderVO, since onCreate uses it at once; POSITION is
     * optional and defaults to 0.
     */
    public static final String DATA = "data";
    public static final String POSITION = "positon";

    /**
     * The waybill on screen. It is replaced as a whole when refreshOrderDetailsView gets fresh
     * data, and it is read by both requests and by alertDialog.
     */
    private TmsOrderVO tmsOrder;
    private int position;

    private TopBarController topBarController;
    private PullToRefreshScrollView scrollView;

    private TextView tvGoodsName;

    ListView goodsDetailList;
    private TextView tvGoodsWeight;

    View goodsDetailClickShow;
    private TextView buttonDetailShow;
    //货物明细的集合
    List<Map<String, Object>> list=null;
  //货物明细的点击标志
    int buttonState=0;
    private TextView tvDriverVehicleNum;
    private TextView tvDriverVehicleType;
    private TextView tvDriverVehicleLength;
    private RelativeLayout rlDriverName;
    private TextView tvDriverName;
    private TextView tvDriverPhoneNum;

    private TextView tvOrigin;
    private TextView tvOriginAddress;

    private TextView tvCustomerName;
    private TextView tvCustomerPhoneNum;

    private TextView tvDestination;
    private TextView tvDestinationAddress;

    private TextView tvConsigneeName;
    private TextView tvConsigneePhoneNum;

    private TextView tvShipDtPlan;
    private TextView tvArriveDtPlan;

    private TextView tvRemark;

    private LinearLayout linBottom;
    private Button btnCancel;
    private Button btnChangeOrderStatus;

    private OrderService orderService;

    /**
     * Loaded from shared preferences in onCreate. It supplies the token for the goods-item request
     * and the company name shown as the customer.
     */
    User user;//用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_new);

        UserSharedPreference usp = new UserSharedPreference(this);
        user = usp.get();

        Intent intent = getIntent();
        // The cast assumes the caller put a TmsOrderVO under DATA; a missing extra leaves tmsOrder
        // null, and the next line throws.
        tmsOrder = (TmsOrderVO) intent.getSerializableExtra(DATA);
        Log.i("tmsOrder_waybill_id",tmsOrder.getWaybill_id()+"");
        position = intent.getIntExtra(POSITION, 0);
        topBarController = new TopBarController(this);
        topBarController.setTitle("运单详情");

        Log.i(TAG, tmsOrder.getWaybill_code() + "=" + position);

        // initView must run before getOrderInfo, which writes into the views and buttons that
        // initView looks up.
        initView();
        getOrderInfo();
        // The service is created only after the first fill, so refreshOrderDetailsView needs
        // onCreate to have passed this step.
        orderService = new OrderService();
        requestGoodsDetailUrl();
    }

    private void initView() {
        inteContentView();
    }

    /**
     * Builds the combined weight/quantity/volume label from the non-zero parts, joined with "|",
     * and stores it back on vo rather than returning it. DecimalFormat("0") rounds to whole
     * numbers, so 2.6 tons shows as "3吨". Example: weight 0, quantity 3, volume 2 gives "3件|2方";
     * weight 5, quantity 0, volume 2 gives "5吨|2方"; all zero gives an empty label.
     */
    private void addGoodsUnitAll(TmsOrderVO vo){
        DecimalFormat df=new DecimalFormat("0");
        String goodsWeight=vo.getGoods_weight()==0 ? "" : df.format(vo.getGoods_weight())+"吨";
        String goodsQuantity=vo.getGoods_quantity()==0 ? "" : df.format(vo.getGoods_quantity())+"件";
        String goodsVolumn=vo.getGoods_volumn()==0 ? "" : df.format(vo.getGoods_volumn())+"方";

        // When a weight is present, each later non-empty part gets a leading separator. Without a
        // weight, quantity leads and only volume needs one, so the label never starts with "|".
        if(!"".equals(goodsWeight)){
            if(!"".equals(goodsQuantity)){
                goodsQuantity="|"+goodsQuantity;
            }
            if(!"".equals(goodsVolumn)){
                goodsVolumn="|"+goodsVolumn;
            }
        }else{
            if(!"".equals(goodsQuantity) && !"".equals(goodsVolumn)) {
                goodsVolumn = "|" + goodsVolumn;
            }
        }

        vo.setGoods_unit_all_show(goodsWeight+goodsQuantity+goodsVolumn);
    }

    /**
     * Copies tmsOrder into the views and sets up the bottom bar for its status. It can run again
     * after tmsOrder is replaced, because it sets every view it touches again.
     */
    public void getOrderInfo() {
        addGoodsUnitAll(tmsOrder);

        tvGoodsName.setText(tmsOrder.getGoods_type());
        tvGoodsWeight.setText(tmsOrder.getGoods_unit_all_show());

        tvDriverVehicleNum.setText(tmsOrder.getVehicle_num());
        tvDriverVehicleType.setText(tmsOrder.getVehicle_type());
        // A length of 0 or less shows nothing rather than "0米".
        tvDriverVehicleLength.setText(tmsOrder.getDriver_vehicle_length()>0 ? tmsOrder.getDriver_vehicle_length()+"米" : "");
        // A driver_id below 1 is the same "no driver" case that alertDialog rejects, so the name
        // row is hidden; the vehicle fields above are still filled.
        if(tmsOrder.getDriver_id()<1){
            rlDriverName.setVisibility(View.GONE);
        }else{
            rlDriverName.setVisibility(View.VISIBLE);
        }
        tvDriverName.setText(tmsOrder.getDriver_name());
        tvDriverPhoneNum.setText(tmsOrder.getDriver_phone_num());

        tvOrigin.setText(tmsOrder.getOrigin());
        tvOriginAddress.setText(tmsOrder.getOrigin_address());

        // The customer name comes from the logged-in user's company, not from the waybill; the
        // phone number comes from the waybill.
        tvCustomerName.setText(user.getCompanyName());
        tvCustomerPhoneNum.setText(tmsOrder.getCustomer_phone_num());

        tvDestination.setText(tmsOrder.getDestination());
        tvDestinationAddress.setText(tmsOrder.getDestination_address());

        tvConsigneeName.setText(tmsOrder.getConsignee_name());
        tvConsigneePhoneNum.setText(tmsOrder.getConsignee_phone_num());

        // A plan date of 0 or less shows 不限 (no limit) instead of a formatted date.
        tvShipDtPlan.setText(tmsOrder.getShip_dt_plan()>0 ? DateUtils.dateToString(tmsOrder.getShip_dt_plan(), "yyyy-MM-dd") : "不限");
        tvArriveDtPlan.setText(tmsOrder.getArrive_dt_plan()>0 ? DateUtils.dateToString(tmsOrder.getArrive_dt_plan(),"yyyy-MM-dd") : "不限");

        tvRemark.setText(tmsOrder.getRemark());

        // Status 1 shows only the cancel button, in orange. Statuses 2 and 5 show only the
        // complete button. Status 4 shows the cancel button relabelled as cancelled, which
        // alertDialog(false) answers with a toast. Status 3 hides the bar. Any other status leaves
        // the bar as it was.
        if(tmsOrder.getWaybill_status() == 1){//新增
            linBottom.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnCancel.setBackgroundColor(Color.parseColor("#f2653c"));
            btnChangeOrderStatus.setVisibility(View.GONE);
        }else if(tmsOrder.getWaybill_status() == 3){//完成
            linBottom.setVisibility(View.GONE);
        }else if(tmsOrder.getWaybill_status() == 2){//已发货
            linBottom.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnChangeOrderStatus.setVisibility(View.VISIBLE);
            btnChangeOrderStatus.setText("完成");
        }else if(tmsOrder.getWaybill_status() == 5){//已接单
            linBottom.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnChangeOrderStatus.setVisibility(View.VISIBLE);
            btnChangeOrderStatus.setText("完成");
        }else if(tmsOrder.getWaybill_status() == 4){//已取消
            linBottom.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("已取消");
            btnChangeOrderStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view the activity writes to. It registers this activity as click handler for
     * the goods-detail toggle and both bottom buttons, which onClick tells apart by view id.
     */
    private void inteContentView(){
        tvGoodsName=(TextView)findViewById(R.id.tv_goods_name);

        //初始化listView
        goodsDetailList=(ListView)findViewById(R.id.goods_detail_list);
        tvGoodsWeight=(TextView)findViewById(R.id.tv_goods_weight);

        //货物明细的点击实现
        goodsDetailClickShow=findViewById(R.id.goods_detail_click_show);
        buttonDetailShow=(TextView)findViewById(R.id.button_white_ok);
        buttonDetailShow.setOnClickListener(this);

        tvDriverVehicleNum = (TextView)findViewById(R.id.tv_driver_vehicle_num);
        tvDriverVehicleType = (TextView)findViewById(R.id.tv_driver_vehicle_type);
        tvDriverVehicleLength = (TextView)findViewById(R.id.tv_driver_vehicle_length);

        rlDriverName = (RelativeLayout)findViewById(R.id.rl_driver_name);

        tvDriverName = (TextView)findViewById(R.id.tv_driver_name);
        tvDriverPhoneNum = (TextView)findViewById(R.id.tv_driver_phone_num);

        tvOrigin = (TextView)findViewById(R.id.tv_origin);
        tvOriginAddress = (TextView)findViewById(R.id.tv_origin_address);

        tvCustomerName = (TextView)findViewById(R.id.tv_customer_name);
        tvCustomerPhoneNum = (TextView)findViewById(R.id.tv_customer_phone_num);

        tvDestination = (TextView)findViewById(R.id.tv_destination);
        tvDestinationAddress = (TextView)findViewById(R.id.tv_destination_address);

        tvConsigneeName = (TextView)findViewById(R.id.tv_consignee_name);
        tvConsigneePhoneNum = (TextView)findViewById(R.id.tv_consignee_phone_num);

        tvShipDtPlan = (TextView)findViewById(R.id.tv_ship_dt_plan);
        tvArriveDtPlan = (TextView)findViewById(R.id.tv_arrive_dt_plan);

        tvRemark = (TextView)findViewById(R.id.tv_remark);

        linBottom = (LinearLayout)findViewById(R.id.lin_bottom);

        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnChangeOrderStatus = (Button)findViewById(R.id.btn_change_order_status);
        btnChangeOrderStatus.setOnClickListener(this);
    }

    /**
     * Reloads the waybill by its id through OrderService. On success the first element of the
     * returned value array replaces tmsOrder, and getOrderInfo redraws the screen. On a false
     * result the code goes to MainActivity.tokenFailure and the server message is toasted. Both
     * paths end a pull-to-refresh in progress when scrollView exists.
     */
    public void refreshOrderDetailsView() {
        orderService.getOrderDetails(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    // Only the first element is read, so the server must return at least one.
                    tmsOrder = JSONArray.parseObject(value.getString(0), TmsOrderVO.class);
                    getOrderInfo();
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), OrderDetailsActivity.this);
                    ToastUtils.TShort(OrderDetailsActivity.this, jsonObject.getString("message"));
                }
                if (scrollView != null) {
                    scrollView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                ToastUtils.TShort(OrderDetailsActivity.this, "连接超时");
                if (scrollView != null) {
                    scrollView.onRefreshComplete();
                }
            }
        }, bulidRequestString(tmsOrder));
    }

    /**
     * Request body for the details call; for example, waybill id 42 gives {"waybillId":42}. The
     * goods-item request uses the key waybill_id instead.
     */
    public String bulidRequestString(TmsOrderVO tmsOrder) {
        JSONObject value=new JSONObject();
        value.put("waybillId",tmsOrder.getWaybill_id());
        return value.toString();
    }


    /**
     * Stops requests made through orderService when the screen is destroyed. The goods-item
     * request was queued through VolleyManager, so this call does not cover it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderService != null) {
            orderService.stopAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_white_ok:
                buttonWhiteOk();
                break;
            case R.id.btn_cancel:
                alertDialog(false);
                break;
            case R.id.btn_change_order_status:
                alertDialog(true);
                break;
        }
    }

    /**
     * flag is true from the status button and false from the cancel button. The target status goes
     * to DialogFragmentOrder together with the waybill id and message. When tag is false, a toast
     * has already explained why and no dialog opens.
     */
    public void alertDialog(boolean flag) {
        final DialogFragmentOrder dialogFragmentOrder = new DialogFragmentOrder();
        Bundle bundleOrder = new Bundle();
        String content = "";
        int waybillStatus = 0;

        boolean tag = true;
        if(flag){
            // Accepted or shipped waybills move to 3. A cancelled one moves back to 2 with a
            // republish message.
            if(tmsOrder.getWaybill_status()==5 || tmsOrder.getWaybill_status()==2 ) {
                content = "确认货物安全到达，并完成本单";
                waybillStatus = 3;
            }else if(tmsOrder.getWaybill_status() == 4){
                content = "运送货物重新发布，请确认";
                waybillStatus = 2;
            }else if(tmsOrder.getWaybill_status() == 1){
                // Shipping a new waybill needs a driver, and at least one of the two fields for
                // each of origin, destination, shipper and consignee. The checks run in this order
                // and report only the first gap. For example, an order with a driver but empty
                // origin and origin_address stops at the address toast, even if the consignee is
                // also missing.
                waybillStatus = 2;
                if(tmsOrder.getDriver_id()<1){
                    ToastUtils.TShort(OrderDetailsActivity.this,"未选择司机，请到编辑里选择司机后发货");
                    tag = false;
                }else if(TextUtils.isEmpty(tmsOrder.getOrigin()) && TextUtils.isEmpty(tmsOrder.getOrigin_address())){
                    ToastUtils.TShort(OrderDetailsActivity.this,"未填写发货地址，请到编辑里填写完整发货地址");
                    tag = false;
                }else if(TextUtils.isEmpty(tmsOrder.getDestination()) && TextUtils.isEmpty(tmsOrder.getDestination_address())){
                    ToastUtils.TShort(OrderDetailsActivity.this,"未填写收货地址，请到编辑里填写完整收货地址");
                    tag = false;
                }else if(TextUtils.isEmpty(tmsOrder.getCustomer_name()) && TextUtils.isEmpty(tmsOrder.getCustomer_phone_num())){
                    ToastUtils.TShort(OrderDetailsActivity.this,"未填写发货人信息，请到编辑里填写完整发货人信息");
                    tag = false;
                }else if(TextUtils.isEmpty(tmsOrder.getConsignee_name()) && TextUtils.isEmpty(tmsOrder.getConsignee_phone_num())){
                    ToastUtils.TShort(OrderDetailsActivity.this,"未填写收货人信息，请到编辑里填写完整收货人信息");
                    tag = false;
                }
                // This is set even when a check failed, but tag false keeps the dialog from
                // showing.
                content = "是否发货？";
            }
        }else{
            // Only status 1 can be cancelled, to 4. A status other than 1 or 4 reaches the dialog
            // with empty content and waybillStatus 0.
            if(tmsOrder.getWaybill_status() == 1){
                content = "运单为待发货，是否确定取消？";
                waybillStatus = 4;
            }else if(tmsOrder.getWaybill_status() == 4){
                ToastUtils.TShortCenter(getBaseContext(),"运单已取消");
                tag = false;
            }
        }

        if(tag){//符合条件时显示确认对话框
            bundleOrder.putString("title", "提示");
            bundleOrder.putString("content", content);
            //传值:waybillStatus 2(发货)，3(完成)，4(取消)
            bundleOrder.putInt("waybillStatus", waybillStatus);
            bundleOrder.putInt("waybillId", tmsOrder.getWaybill_id());
            dialogFragmentOrder.setArguments(bundleOrder);
            dialogFragmentOrder.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * 货物明细的点击实现
     */

    private void buttonWhiteOk() {
                // Toggles between collapsed (buttonState 0) and expanded (1). Expanding shows the
                // item panel, greys the label and swaps in the second icon and background;
                // collapsing restores the orange label and the first icon. setBounds is needed
                // because setCompoundDrawables uses the bounds already set on the drawable.
                if(buttonState==0){
                    list=new ArrayList<Map<String,Object>>();
                    buttonDetailShow.setTextColor(Color.parseColor("#acacac"));
                    buttonDetailShow.setText("收起明细");
                    Drawable nav_up=ContextCompat.getDrawable(this,R.drawable.goods_detail_image2);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    buttonDetailShow.setCompoundDrawables(null, null, nav_up, null);
                    buttonDetailShow.setBackgroundResource(R.drawable.goods_detail_background2);

                    goodsDetailClickShow.setVisibility(View.VISIBLE);
                    buttonState=1;
                }else{
                    buttonDetailShow.setTextColor(Color.parseColor("#f2653c"));
                    buttonDetailShow.setText("货物明细");
                    Drawable nav_up=ContextCompat.getDrawable(this,R.drawable.goods_detail_image);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    buttonDetailShow.setCompoundDrawables(null, null, nav_up, null);
                    buttonDetailShow.setBackgroundResource(R.drawable.goods_detail_background1);

                    goodsDetailClickShow.setVisibility(View.GONE);
                    buttonState=0;
                }
    }

    /**
     * 加载货物明细
     */
    public void requestGoodsDetailUrl() {
        // MyJsonRequest takes the error listener before the success listener. A failure only
        // toasts, and the item list keeps whatever adapter it had.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.waybillItem)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(OrderDetailsActivity.this.getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.i("Order",jsonObject.toString());


                String result = jsonObject.getString("result");
                Log.e("Order",result.toString());

                List<WaybillItemModel> tempVOs = new ArrayList<WaybillItemModel>();
                if (result.equals("true")) {

                    // This fixed server message counts as an empty list and leaves tempVOs empty.
                    if("帐户下没有货源!".equals(jsonObject.getString("value"))){

                    }else{

                        String value = jsonObject.getString("value");
                        if(value!=null){
                            JSONArray vs = JSON.parseArray(value);
                            if(vs.size()>0){
                                Log.e("货源个数:",vs.size()+"个");

                                // Each array entry is copied field by field. The numeric fields,
                                // read with getIntValue and getDoubleValue, become 0 when absent.
                                for(int i=0;i<vs.size();i++){
                                    WaybillItemModel vo = new WaybillItemModel();
                                    JSONObject v = vs.getJSONObject(i);
                                    vo.setGoodsName(v.getString("goodsName"));
                                    vo.setGoodsSpec(v.getString("goodsSpec"));
                                    vo.setItemId(v.getIntValue("itemId"));
                                    vo.setGoodsWeight(v.getDoubleValue("goodsWeight"));
                                    vo.setGoodsQuantity(v.getDoubleValue("goodsQuantity"));
                                    vo.setGoodsVolumn(v.getDoubleValue("goodsVolumn"));
                                    vo.setGoodsUnit(v.getString("goodsUnit"));
                                    tempVOs.add(vo);
                                }

                            }
                        }

                    }

                } else {
                    // The server code goes to MainActivity.tokenFailure; unlike
                    // refreshOrderDetailsView, no message toast is shown here.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), OrderDetailsActivity.this);
                }

                Log.i("TmsOrderDetailListVO",String.valueOf(tempVOs.size()));

                // The adapter is set only when at least one item came back, so an empty result
                // leaves the list as it was.
                if(tempVOs.size()>0){

                    goodsDetailList.setAdapter(new OrderDetailListAdapter(OrderDetailsActivity.this.getBaseContext(), tempVOs));
                }
            }
        });

        // The request carries the user's token and a JSON string keyed waybill_id; for example, id
        // 42 gives params={"waybill_id":42}.
        JSONObject jv = new JSONObject();
        jv.put("waybill_id",tmsOrder.getWaybill_id());
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        System.out.print("请求返回数据"+jsonRequest);

        VolleyManager.addRequest(jsonRequest, this);
    }

}
