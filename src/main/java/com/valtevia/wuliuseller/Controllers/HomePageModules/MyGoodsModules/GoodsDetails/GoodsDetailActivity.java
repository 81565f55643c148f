/*
 * Shows the details of one goods entry passed in through the launching intent. It redirects to
 * login when no stored member is found, and sets the action buttons from the goods status and
 * visible range. It fills the text fields, then asks the server for the waybill detail rows, which
 * feed a collapsible list. Cancel and delete requests run only after a confirmation dialog and
 * finish with result code 1110. Every normal exit goes through close(), which hands the goods and
 * list position back with the current resultCode.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsDetails;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList.GoodsFiredActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules.AddGoodsToOrderActivity;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsDetailListVO;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Spinner.AbstractSpinerAdapter;
import com.valtevia.wuliuseller.Tools.Spinner.CustemObject;
import com.valtevia.wuliuseller.Tools.Utils.LogUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.OnTvGlobalLayoutCustomListener;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.GoodsDetailListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 这是货源详情界面，用来显示货源的一些信息
 */
public class GoodsDetailActivity extends FragmentActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    private static final String TAG = GoodsDetailActivity.class.getSimpleName();
    LinearLayout bottom;
    TextView button;
    TextView buttonDetialShow;
    TextView consigneeName;
    TextView consigneePhoneNum;

    private TextView customerName;
    private TextView customerContact;
    private TextView customerPhone;

    TextView customerPhoneNum;
    TextView tv_goods_origin;
    TextView tv_goods_destination;
    TextView tv_address2;
    TextView tv_arrive_dt_plan;
    TextView tv_car_length;
    TextView tv_car_type;
    TextView tv_goods_name;
    TextView tv_remark;
    TextView tv_address;
    TextView tv_expect_freight;
    TextView tv_goods_weight;
    TextView tv_ship_dt_plan;
    TextView tv_scope;
    TextView title;
    /**
     * Member loaded from UserSharedPreference in onCreate; its token, member id and company id are
     * sent with every request made here.
     */
    User user;
    String s_scope = "";
    Button to_order;
    Button restart;
    /**
     * The goods shown here. onActivityResult can replace its waybill list, and close() returns it
     * to the caller.
     */
    TmsGoodsVO goods;
    /**
     * 0 while the detail list panel is collapsed and 1 while it is expanded; onClick flips it on
     * each tap of the detail button.
     */
    int buttonState = 0;
    /**
     * Only reassigned to a new empty list when the panel expands; nothing fills it.
     */
    List<Map<String, Object>> list = null;
    ListView goodsDetailList;
    View goodsDetailClickShow;
    View used_for_scroll_only;
    /**
     * Group id of the goods, set only when the visible range is "2"; initRequestGroupMethod
     * compares it against the group_id of each returned group.
     */
    String parameterGroupId = "";
    /**
     * Backing data for the detail ListView. The detail response appends to it, so a second
     * response would add its rows after the first.
     */
    private ArrayList<TmsGoodsVO.waybillListBean> listBeen = new ArrayList<>();
    protected MotorcadeService motorcadeService = new MotorcadeService();

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Copied from the stored user after the login check and sent as memberId in the cancel and
     * delete requests.
     */
    String memberId;
    /**
     * List position from the launching intent, defaulting to 0; close() passes it back so the
     * caller can find the entry it opened.
     */
    int position;
    /**
     * Holds the latest cancel or delete request so onDestroy can cancel it; the detail request
     * uses its own local variable and is not stored here.
     */
    MyJsonRequest jsonRequest;

    /**
     * Builds the whole screen in order: read the goods extra, check login, set the buttons by
     * status, fill the text views, then start the detail request. The login check returns early,
     * so none of the later steps run without a member id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        // The caller must supply a serializable TmsGoodsVO under "goods"; the next line logs it
        // before anything else is checked.
        goods = (TmsGoodsVO) getIntent().getSerializableExtra("goods");
        position = getIntent().getIntExtra("position", 0);
        Log.i("Goods", goods.toString());
        Log.i("position", "position" + position);
        used_for_scroll_only = (View) findViewById(R.id.used_for_scroll_only);
        buttonDetialShow = (TextView)findViewById(R.id.button_white_ok);
        buttonDetialShow.setOnClickListener(this);
        goodsDetailClickShow = (View)findViewById(R.id.goods_detail_click_show);
        goodsDetailList = (ListView)findViewById(R.id.goods_detail_list);
        // The detail panel starts hidden, which matches buttonState 0.
        goodsDetailClickShow.setVisibility(View.GONE);
        UserSharedPreference usp = new UserSharedPreference(this);
        user = usp.get();
        // A missing user or a user without a member id counts as logged out.
        if (user != null && user.getMemberId() != null) {
            memberId = user.getMemberId();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);

            // NEW_TASK together with CLEAR_TASK clears the existing task, so back from the login
            // screen cannot return here; finish() and return then stop the rest of the setup.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // 未登录时不再继续初始化
            finish();
            return;
        }
        // 恢复
        restart = (Button) findViewById(R.id.restart);
        restart.setOnClickListener(this);
        // 去下单
        to_order = (Button) findViewById(R.id.to_order);
        to_order.setOnClickListener(this);
        // 删除/取消
        button = (TextView) findViewById(R.id.button);
        // 根据货源状态设置按钮
        if ("0".equals(goods.getGoodsStatus())) {
            // Status "0": both the order and the restore buttons are hidden, and only the delete
            // button below stays visible.
            to_order.setVisibility(View.GONE);
            restart.setVisibility(View.GONE);
        } else if ("1".equals(goods.getGoodsStatus())) {
            // Statuses "1" and "3" let buttonShowMethod choose the buttons from the visible range.
            buttonShowMethod();
        } else if ("3".equals(goods.getGoodsStatus())) {
            buttonShowMethod();
        } else if ("4".equals(goods.getGoodsStatus())) {
            // Status "4" shows the restore button as a disabled "已完成" label and hides the order
            // button.
            restart.setVisibility(View.VISIBLE);
            restart.setText("已完成");
            restart.setEnabled(false);
            to_order.setVisibility(View.GONE);
        } else if ("5".equals(goods.getGoodsStatus())) {
            // Status "5" does the same with the label "已取消"; any other status keeps the button
            // states from the layout.
            restart.setVisibility(View.VISIBLE);
            restart.setText("已取消");
            restart.setEnabled(false);
            to_order.setVisibility(View.GONE);
        }

        // Only status "0" relabels this button as "删除". Status "1" keeps the layout text, and
        // cancelButtonMethod calls that action a cancel. Every other status hides the button.
        if ("0".equals(goods.getGoodsStatus())) {
            button.setVisibility(View.VISIBLE);
            button.setText("删除");
        } else if ("1".equals(goods.getGoodsStatus())) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        tv_goods_weight = (TextView) findViewById(R.id.tv_goods_weight);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address2 = (TextView) findViewById(R.id.tv_address2);
        tv_expect_freight = (TextView) findViewById(R.id.tv_expect_freight);
        tv_ship_dt_plan = (TextView) findViewById(R.id.tv_ship_dt_plan);
        tv_arrive_dt_plan = (TextView) findViewById(R.id.tv_arrive_dt_plan);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_goods_origin = (TextView) findViewById(R.id.tv_goods_origin);
        tv_goods_destination = (TextView) findViewById(R.id.tv_goods_destination);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_car_length = (TextView) findViewById(R.id.tv_car_length);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_scope = (TextView) findViewById(R.id.tv_scope);
        consigneeName = (TextView) findViewById(R.id.consignee_name);
        consigneePhoneNum = (TextView) findViewById(R.id.consignee_phone_num);
        customerPhoneNum = (TextView) findViewById(R.id.customer_phone_num);
        customerName = (TextView) findViewById(R.id.customerName);
        customerContact = (TextView) findViewById(R.id.customerContact);
        customerPhone = (TextView) findViewById(R.id.customerPhone);

        customerName.setText(goods.getCustomerName());
        customerPhone.setText(goods.getCustomerPhoneNum());
        customerContact.setText(goods.getCustomerContact());

        //货物规格
        String goodsWeight;
        // Each remaining amount becomes an empty string when OmnipotentUtils.doubleNotNull rejects
        // it; otherwise it gets its unit.
        if(!OmnipotentUtils.doubleNotNull(goods.getGoodsRemaindWeight())) {
            goodsWeight = "";
        }else{
            goodsWeight = OmnipotentUtils.doubledDecimalZeroClean(goods.getGoodsRemaindWeight()) + "吨";
        }
        String goodsQuantity;
        if(!OmnipotentUtils.doubleNotNull(goods.getGoodsRemaindQuantity())) {
            goodsQuantity = "";
        }else{
            goodsQuantity = goods.getGoodsRemaindQuantity() + "箱";
        }
        String goodsVolumn;
        if(!OmnipotentUtils.doubleNotNull(goods.getGoodsRemaindVolumn())) {
            goodsVolumn = "";
        }else{
            goodsVolumn = OmnipotentUtils.doubledDecimalZeroClean(goods.getGoodsRemaindVolumn()) + "方";
        }

        // The "|" separators are added only when a weight is present. Example: weight 2.5,
        // quantity 10 and volume 3 give "2.5吨|10箱|3方" when doubledDecimalZeroClean leaves 2.5 and
        // 3 unchanged. With no weight, the same quantity and volume are joined with no separator.
        if(!"".equals(goodsWeight)){
            if(!"".equals(goodsQuantity)){
                goodsQuantity = "|"+ goodsQuantity;
            }
            if(!"".equals(goodsVolumn)){
                goodsVolumn = "|"+ goodsVolumn;
            }
        }
        String goodsDesc = goodsWeight + goodsQuantity + goodsVolumn;

        tv_goods_weight.setText(goodsDesc);
        // Status "4" always shows zero amounts, replacing the computed text.
        if ("4".equals(goods.getGoodsStatus())) {
            tv_goods_weight.setText("0吨|0件|0方");
        }
        tv_address.setText(goods.getOriginAddress());
        tv_address2.setText(goods.getDestinationAddress());
        tv_expect_freight.setText("" + goods.getExpectFreight());
        tv_ship_dt_plan.setText(goods.getShipDtPlan());
        tv_arrive_dt_plan.setText(goods.getArriveDtPlan());
        tv_remark.setText(goods.getRemark());
        tv_goods_origin.setText(goods.getOrigin());
        tv_goods_destination.setText(goods.getDestination());
        tv_goods_name.setText(goods.getGoodsName());
        tv_goods_name.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutCustomListener(tv_goods_name));

        consigneeName.setText(goods.getConsigneeName());
        consigneePhoneNum.setText(goods.getConsigneePhoneNum());
        customerPhoneNum.setText(goods.getConsignorPhoneNum());
        String vehicleType = goods.getExpectVehicleType();
        String vehicleLength = goods.getExpectVehicleLength();
        // A null vehicle type or length shows the "unlimited" wording; the length otherwise gets a
        // "米" suffix.
        if (vehicleType == null) {
            tv_car_type.setText("车型不限");
        } else {
            tv_car_type.setText(vehicleType);
        }

        if (vehicleLength == null) {
            tv_car_length.setText("车长不限");
        } else {
            tv_car_length.setText(vehicleLength + "米");
        }
        // Replaces the raw freight text set a few lines above. A null freight shows "面议";
        // otherwise the cleaned number gets "元".
        tv_expect_freight.setText(goods.getExpectFreight() == null ? "面议" : OmnipotentUtils.doubledDecimalZeroClean(goods.getExpectFreight().doubleValue()) + "元");
        s_scope = goods.getGoodsVisibleRange();
        // A null range is treated like "1". Range "2" shows the all-drivers wording until the
        // group lookup can name the group. Any other value leaves the layout text.
        if (s_scope == null || s_scope.equals("1")) {
            tv_scope.setText("全网司机");
        } else if (s_scope.equals("0")) {
            tv_scope.setText("不抢单");
        } else if (s_scope.equals("2")) {
            parameterGroupId = goods.getGroupId();
            tv_scope.setText("我的司机(全部)");
            // Asks the server for this account's groups and swaps in the matching group name; it
            // sends nothing when StringUtil.filter returns null for the stored group id.
            initRequestGroupMethod();
        }
        Log.e("range", "" + goods.getGoodsVisibleRange());

        // The back icon and the back text both exit through close(), so the result is always set
        // before the screen finishes.
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        TextView backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        //请求货物详情
        requestGoodsDetailUrl();
    }

    //获取群组名

    public void initRequestGroupMethod() {
        //判断groupId不为null
        if (StringUtil.filter(parameterGroupId) != null) {
            //发送请求,返回该帐号下的群组列表
            motorcadeService.carGroup(user.getToken(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // The result flag is unboxed straight into the if below.
                    Boolean result = jsonObject.getBoolean("result");
                    //请求成功
                    if (result) {
                        JSONArray value = jsonObject.getJSONArray("value");
                        Log.i(TAG, String.valueOf(value));
                        //如果群组列表长度大于0
                        if (value != null && value.size() > 0) {
                            // Every group is checked; a match rewrites the label with that group's
                            // name. When nothing matches, the label set in onCreate stays.
                            for (int i = 0; i < value.size(); i++) {
                                JSONObject groupObject = value.getJSONObject(i);
                                String groupId = groupObject.getString("group_id");
                                //如果群组id相等
                                if (parameterGroupId.equals(groupId)) {
                                    tv_scope.setText("我的司机(" + groupObject.getString("group_name") + ")");
                                }
                            }
                        } else {
                            // An empty or missing group list, or a failed result, falls back to
                            // the all-drivers label.
                            tv_scope.setText("我的司机(全部)");
                        }
                    } else {
                        tv_scope.setText("我的司机(全部)");
                    }
                }
            }, user.getMemberId(), user.getCompanyId());
        }
    }

    /**
     * 点返回的时候
     */

    public void close() {
        // Reuses the launching intent as the result, so the caller gets back its own extras plus
        // the current goods and position.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        // resultCode is 1002 unless a successful order screen set it to 1003. As the last
        // setResult before finish(), this replaces any result set earlier.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 点物理返回键的动作
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the screen on its own; it exits
        // through close() only while edit is false.
        Log.e("back pressed", "back pressed");
        if (!edit)
            close();
    }

    /**
     * 退出时取消未完成的请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request held in the field is cancelled, which is the latest cancel or delete
        // request if one was sent.
        if (jsonRequest != null) {
            jsonRequest.cancel();
        }
    }

    /**
     * 这里对button的响应
     */
    @Override
    public void onClick(View v) {
        // The detail-toggle, close, delete/cancel and order buttons are dispatched here; any other
        // id, including restore, falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.button_white_ok:
                //点击货物明细，就会显示处明细表的listview
                if (buttonState == 0) {
                    // Expanding switches the button to grey "收起明细" with the up icon and shows the
                    // panel; collapsing restores the orange "货物明细" look.
                    list = new ArrayList<>();
                    buttonDetialShow.setTextColor(Color.parseColor("#acacac"));
                    buttonDetialShow.setText("收起明细");
                    Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.goods_detail_image2);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    buttonDetialShow.setCompoundDrawables(null, null, nav_up, null);
                    buttonDetialShow.setBackgroundResource(R.drawable.goods_detail_background2);
                    Log.i("listSize", String.valueOf(list.size()));
                    goodsDetailClickShow.setVisibility(View.VISIBLE);
                    // The state is flipped last, so the next tap takes the other branch.
                    buttonState = 1;
                } else {
                    buttonDetialShow.setTextColor(Color.parseColor("#f2653c"));
                    buttonDetialShow.setText("货物明细");
                    Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.goods_detail_image);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    buttonDetialShow.setCompoundDrawables(null, null, nav_up, null);
                    buttonDetialShow.setBackgroundResource(R.drawable.goods_detail_background1);
                    goodsDetailClickShow.setVisibility(View.GONE);
                    buttonState = 0;
                }
                break;
            // The close button returns the same result as the back arrow.
            case R.id.cancel:
                close();
                break;
            // Asks for confirmation first; the request is sent only from the dialog's right
            // button.
            case R.id.button:
                cancelButtonMethod();

                break;
            // Chooses the next screen from the visible range; see buttonOnClickMethod.
            case R.id.to_order:
                buttonOnClickMethod();

                break;
            default:
                break;
        }
    }

    /**
     * Spinner selection callback; it forwards to setHero, which shows the chosen item's text on
     * the adapter's view.
     */
    public void onItemClick(int pos, AbstractSpinerAdapter adapter) {
        setHero(pos, adapter);
    }

    private void setHero(int pos, AbstractSpinerAdapter adapter) {
        // Positions outside 0 to count-1 are ignored, so a stale index cannot read past the
        // adapter.
        if (pos < 0 || pos >= adapter.getCount()) {
            return;
        }
        CustemObject value = (CustemObject) adapter.getItem(pos);

        ((TextView) adapter.getmView()).setText(value.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles a result from a screen started with request code 1000. The parameter resultCode
     * hides the field of the same name, which is why the field is written as this.resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode=" + requestCode + "resultCode=" + resultCode);
        if (resultCode != RESULT_OK) {
            // Success arrives as 1001, which is not RESULT_OK, so it passes the outer check.
            // Example: request 1000 with result 1001 and a goods extra that has a waybill list
            // copies that list onto goods and sets the field to 1003.
            if (requestCode == 1000 && resultCode == 1001) {//成功
                TmsGoodsVO tmsGoodsVO = (TmsGoodsVO) data.getSerializableExtra("goods");
                if (tmsGoodsVO != null) {
                    if (tmsGoodsVO.getWaybillList() != null) {
                        // The goods kept here now carries the new waybill list, so close() returns
                        // it to the caller.
                        goods.setWaybillList(tmsGoodsVO.getWaybillList());//货源信息中包含运单列表
                        listRefreshMethod(tmsGoodsVO.getWaybillList());
                    }
                }
                this.resultCode = 1003;
            }
        }

        // Sets 1001 at once so a finish without close() still reports it. If close() runs later,
        // it sets the field value, 1003, instead.
        if (resultCode == 1001) {
            setResult(1001, data);
        }


    }

    //发出请求，获取货物明细
    public void requestGoodsDetailUrl(){
        // The request is a local variable, so onDestroy cannot cancel it.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.goodsDetailUrl)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Every network error shows the same timeout toast.
                        Toast.makeText(GoodsDetailActivity.this.getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.getBoolean("result")) {
                    // When the account has no goods the server sends a message string as value
                    // instead of an array; only the array form is parsed.
                    if(!"帐户下没有货源!".equals(jsonObject.getString("value"))) {
                        JSONArray value = jsonObject.getJSONArray("value");

                        List<TmsGoodsVO.waybillListBean> list = JSON.parseArray(value.toString(), TmsGoodsVO.waybillListBean.class);
                        // Rows are appended and a new adapter is set on each response, so the list
                        // shows all accumulated rows.
                        listBeen.addAll(list);

                        goodsDetailList.setAdapter(new GoodsDetailListAdapter(GoodsDetailActivity.this,listBeen));
                    }
                }else {
                    // A false result passes the server code to MainActivity.tokenFailure, which
                    // decides how to handle it.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsDetailActivity.this);
                }
            }
        });
        JSONObject jv = new JSONObject();
        // Always asks for page 1, using the key "orderid" as spelled here.
        jv.put("orderid", goods.getOrderId());
        jv.put("pageNum", 1);
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, GoodsDetailActivity.this);
    }

    /**
     * 返回上一界面时的结果码
     */
    private int resultCode = 1002;
    /**
     * Back-key flag; while it is true, onBackPressed does nothing.
     */
    private boolean edit = false;

    //取消运单
    private void cancelButtonMethod() {
        // The confirmation wording and the chosen request both depend on status: "0" means delete,
        // every other status means cancel.
        String s;
        if ("0".equals(goods.getGoodsStatus()))
            s = "删除";
        else s = "取消";
        final String show = s;
        String message = "确定要" + s + "此计划吗？";
        // The dialog has no left action; only the right button sends a request, so dismissing it
        // changes nothing.
        AlertViewUtils.showNoLeftActionAlertMessageDialog(this, "提示", message, new AlertMessageDialog.RightClickCallBack() {
            @Override
            public void RightCallBack() {
                // The label captured in show picks the request, so the dialog text and the action
                // always agree.
                if ("删除".equals(show))
                    deleteRequestMethod();
                else if ("取消".equals(show))
                    cancelRequestMethod();
            }
        }, getSupportFragmentManager());

    }
    //取消请求
    private void cancelRequestMethod() {
        // Stored in the field so onDestroy can cancel it if the screen closes while it is pending.
        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.shipperCancelGoods)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.TShortCenter(getApplicationContext(), "取消失败!");
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("login", jsonObject.toString());
                // result and value are read as strings, so only the text "true" counts as success;
                // any other value shows the server message and keeps the screen open.
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("message");
                if ("true".equals(result)) {
                    String value = jsonObject.getString("value");
                    if ("true".equals(value)) {
                        ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                        Intent intent = new Intent();
                        // Cancel sends position 1 and delete sends position 0 with the same result
                        // code 1110, so the caller can tell the two apart. This replaces the list
                        // position that close() would have returned.
                        intent.putExtra("position", 1);
                        setResult(1110, intent);
                        finish();
                    } else {
                        ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                    }
                } else {
                    ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                }
            }
        });
        JSONObject jv = new JSONObject();
        // Sends the member id and the goods order id as the params JSON, together with the token.
        jv.put("memberId", memberId);
        jv.put("orderId", goods.getOrderId());
        Log.i("companyId driverId", memberId + goods.getOrderId());
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        Log.i("cancelRequestMethod", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    //删除请求
    private void deleteRequestMethod() {
        // Same flow as cancelRequestMethod against the delete endpoint, with "删除失败!" on a network
        // error.
        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.shipperDeleteNopublicGoods)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.TShortCenter(getApplicationContext(), "删除失败!");
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("login", jsonObject.toString());
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("message");
                if ("true".equals(result)) {
                    String value = jsonObject.getString("value");
                    if ("true".equals(value)) {
                        ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                        Intent intent = new Intent();
                        // Position 0 marks a delete for the caller under result code 1110.
                        intent.putExtra("position", 0);
                        setResult(1110, intent);
                        finish();
                    } else {
                        ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                    }
                } else {
                    ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                }
            }
        });
        JSONObject jv = new JSONObject();
        jv.put("memberId", memberId);
        jv.put("orderId", goods.getOrderId());
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        Log.i("DeleteNopublicGoods", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    /**
     * Copies ten string fields from each waybill element into a TmsGoodsDetailListVO and logs how
     * many were built. An empty array skips the loop and logs 0.
     */
    private void listRefreshMethod(JSONArray vs) {

        List<TmsGoodsDetailListVO> tempVOs = new ArrayList<TmsGoodsDetailListVO>();
        if (vs.size() > 0) {
            Log.e("货源个数:", vs.size() + "个");
            for (int i = 0; i < vs.size(); i++) {
                TmsGoodsDetailListVO vo = new TmsGoodsDetailListVO();
                JSONObject v = vs.getJSONObject(i);
                vo.setGoodsName(v.getString("goodsName"));
                vo.setGoodsSpec(v.getString("goodsSpec"));
                vo.setItemId(v.getString("itemId"));
                vo.setGoodsWeight(v.getString("goodsWeight"));
                vo.setGoodsRemaindWeight(v.getString("goodsRemaindWeight"));
                vo.setGoodsQuantity(v.getString("goodsQuantity"));
                vo.setGoodsRemaindQuantity(v.getString("goodsRemaindQuantity"));
                vo.setGoodsVolumn(v.getString("goodsVolumn"));
                vo.setGoodsRemaindVolumn(v.getString("goodsRemaindVolumn"));
                vo.setChargeUnit(v.getString("chargeUnit"));

                tempVOs.add(vo);
            }
        }
        Log.i("TmsGoodsDetailListVO", String.valueOf(tempVOs.size()));
        if(tempVOs.size() > 0){

        }
    }

    /**
     * Used for statuses "1" and "3". Range "0" hides the order button; any other range shows it as
     * "已抢". The restore button is hidden either way.
     */
    private void buttonShowMethod() {
        if ("0".equals(goods.getGoodsVisibleRange())) {
            to_order.setVisibility(View.GONE);
            to_order.setText("派车");
            restart.setVisibility(View.GONE);
        } else {

            to_order.setVisibility(View.VISIBLE);
            to_order.setText("已抢");
            restart.setVisibility(View.GONE);
        }
    }

    private void buttonOnClickMethod() {
        // Range "0" opens AddGoodsToOrderActivity with the full goods. Any other range opens
        // GoodsFiredActivity with the order id as a string plus the goods. Both start without a
        // request code, so neither result reaches onActivityResult.
        if ("0".equals(goods.getGoodsVisibleRange())) {
            Intent intent = new Intent(this, AddGoodsToOrderActivity.class);
            LogUtils.e("detailTmsGoods", goods.toString());
            intent.putExtra("goods", goods);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GoodsFiredActivity.class);
            String orderId = String.valueOf(goods.getOrderId());
            intent.putExtra("orderId", orderId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods", goods);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
