/*
 * Shows one goods record passed in through the launching intent: it fills the labels from that
 * record, sets which bottom and top buttons appear from its status and visible-range codes, and
 * posts a request for the record's per-item detail list. Setup needs a logged-in user from
 * UserSharedPreference; without a member id it opens the login screen and stops. The buttons lead
 * to a delete or cancel request after a confirmation dialog, to the edit screen, or to a dispatch
 * or grab screen. On leaving through close, the goods and its list position go back to the caller
 * with result code 1002, or 1003 after an edit came back with 1001; a successful delete or cancel
 * finishes with 1110 instead.
 */
package com.valtevia.wuliuseller.activity.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.LoginActivity;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.GoodsDetailListAdapter;
import com.valtevia.wuliuseller.model.TmsGoodsDetailListVO;
import com.valtevia.wuliuseller.model.TmsGoodsVO;
import com.valtevia.wuliuseller.model.User;
import com.valtevia.wuliuseller.spinner.AbstractSpinerAdapter;
import com.valtevia.wuliuseller.spinner.CustemObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the detail toggle, the delete/cancel button, the edit button
 * and the dispatch button, and as the spinner item listener that writes the chosen item's text
 * into the spinner's view.
 */
public class GoodsDetailActivity extends FragmentActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {


    private static final String TAG = GoodsDetailActivity.class.getSimpleName();

    /**
     * Opens the edit screen when tapped; for statuses "4" and "5" it becomes a disabled label
     * instead.
     */
    Button restart;
    /**
     * Its label and target depend on the visible range, as set in buttonShowMethod and acted on in
     * buttonOnClickMethod.
     */
    Button to_order;

    LinearLayout bottom;

    /**
     * Top-bar action button: labelled delete for status "0", shown with its layout text for status
     * "1", hidden for any other status.
     */
    TextView title, button;

    TmsGoodsVO goods;
    View used_for_scroll_only;
    TextView tv_goods_weight, tv_address, tv_address2, tv_scope;
    TextView tv_expect_freight, tv_ship_dt_plan, tv_arrive_dt_plan;
    TextView tv_remark, tv_goods_origin, tv_goods_destination;
    TextView tv_car_type, tv_car_length, tv_goods_name;
    /**
     * Visible-range code of the goods, read once in onCreate to choose the scope label.
     */
    String s_scope = "";
    TextView consigneeName;

    TextView consigneePhoneNum, customerPhoneNum;

    TextView buttonDetialShow;

    /**
     * 0 while the detail panel is collapsed, 1 while it is expanded; each tap on the detail button
     * flips it.
     */
    int buttonState = 0;

    View goodsDetailClickShow;
    ListView goodsDetailList;
    /**
     * 详情列表数据集合
     */
    List<Map<String, Object>> list = null;
    User user;
    /**
     * Member id of the logged-in user, sent as memberId by both the cancel and delete requests.
     */
    String memberId;
    /**
     * Holds the last cancel or delete request so onDestroy can cancel it; requestGoodsDetailUrl
     * declares its own local of the same name, so the detail request is not stored here.
     */
    MyJsonRequest jsonRequest;
    /**
     * Group id of the goods, set only for visible range "2"; it is compared against server group
     * ids wrapped in square brackets.
     */
    String parameterGroupId = "";
    protected MotorcadeService motorcadeService = new MotorcadeService();

    /**
     * List position from the launching intent, 0 if absent; close hands it back so the caller
     * knows which row to update.
     */
    int position;

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        bottom = (LinearLayout) findViewById(R.id.bottom);
        // The goods extra is used right away without a null check, so callers must always supply
        // it.
        goods = (TmsGoodsVO) getIntent().getSerializableExtra("goods");
        position = getIntent().getIntExtra("position", 0);

        Log.i("Goods",goods.toString());
        Log.i("position","position"+position);

        used_for_scroll_only = findViewById(R.id.used_for_scroll_only);

        //货物明细按钮
        buttonDetialShow = (TextView)findViewById(R.id.button_white_ok);
        buttonDetialShow.setOnClickListener(this);
        goodsDetailClickShow = findViewById(R.id.goods_detail_click_show);
        goodsDetailList = (ListView)findViewById(R.id.goods_detail_list);
        // The detail panel starts hidden; only the detail button toggles it.
        goodsDetailClickShow.setVisibility(View.GONE);
        UserSharedPreference usp = new UserSharedPreference(this);
        user = usp.get();
        // A stored user with a member id is required. Otherwise the login screen starts in a
        // cleared task and the early return skips all remaining view setup and the detail request.
        if(user != null && user.getMemberId() != null){
            memberId = user.getMemberId();
        }else{
            //调转至登录界面
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        restart = (Button) findViewById(R.id.restart);
        restart.setOnClickListener(this);

        to_order = (Button)findViewById(R.id.to_order);
        to_order.setOnClickListener(this);

        button = (TextView) findViewById(R.id.button);
        // 根据货物状态设置按钮样式
        if("0".equals(goods.getGoodsStatus())){
            to_order.setVisibility(View.GONE);
            restart.setVisibility(View.GONE);
        }
        else if("1".equals(goods.getGoodsStatus())){
            buttonShowMethod();
        }
        else if("3".equals(goods.getGoodsStatus())){
            buttonShowMethod();
        }
        //已完成
        else if("4".equals(goods.getGoodsStatus())){
            restart.setVisibility(View.VISIBLE);
            restart.setText("已完成");
            restart.setEnabled(false);
            to_order.setVisibility(View.GONE);
        }
        //已取消
        else if("5".equals(goods.getGoodsStatus())){
            restart.setVisibility(View.VISIBLE);
            restart.setText("已取消");
            restart.setEnabled(false);
            to_order.setVisibility(View.GONE);
        }

        // A second pass over the status sets up the top-bar button; cancelButtonMethod reads the
        // same status again to choose between deleting and cancelling.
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

        //控制小数点显示位数
        DecimalFormat df = new DecimalFormat("0");

        String goodsWeight;
        // A null or zero weight gives an empty string, so that part is left out of the combined
        // label; quantity and volume follow the same rule.
        if (goods.getGoodsWeight() == null || goods.getGoodsWeight().doubleValue() == 0.0){
            goodsWeight="";
        }else{

            goodsWeight = df.format(goods.getGoodsWeight())+"吨";
        }

        String goodsQuantity;
        if (goods.getGoodsQuantity() == null || goods.getGoodsQuantity().intValue() == 0){
            goodsQuantity ="";
        }else{
            goodsQuantity = df.format(goods.getGoodsQuantity())+"件";
        }

        String goodsVolumn;
        if (goods.getGoodsVolumn() == null || goods.getGoodsVolumn().doubleValue() == 0.0){

            goodsVolumn = "";
        }else{
            goodsVolumn = df.format(goods.getGoodsVolumn())+"方";
        }

        // A "|" is put before quantity and volume only when the weight is present. Weight 10,
        // quantity 5, volume 0 gives "10吨|5件"; no weight, quantity 5, volume 3 gives "5件3方".
        if(!"".equals(goodsWeight)){
            if(!"".equals(goodsQuantity)){
                goodsQuantity = "|"+goodsQuantity;

            }
            if(!"".equals(goodsVolumn)){
                goodsVolumn = "|"+goodsVolumn;
            }

        }
        tv_goods_weight.setText(goodsWeight+goodsQuantity+goodsVolumn);
        // For finished goods the computed amounts are replaced by a fixed all-zero label.
        if("4".equals(goods.getGoodsStatus())){
            tv_goods_weight.setText("0吨|0件|0方");
        }

        tv_address.setText(goods.getOriginAddress());
        tv_address2.setText(goods.getDestinationAddress());
        // This plain text is replaced further down by the formatted freight or the negotiable
        // label.
        tv_expect_freight.setText(goods.getExpectFreight() + "");
        tv_ship_dt_plan.setText(goods.getShipDtPlan());
        tv_arrive_dt_plan.setText(goods.getArriveDtPlan());
        tv_remark.setText(goods.getRemark());
        tv_goods_origin.setText(goods.getOrigin());
        tv_goods_destination.setText(goods.getDestination());

        tv_goods_name.setText(goods.getGoodsName());
        consigneeName.setText(goods.getConsigneeName());
        consigneePhoneNum.setText(goods.getConsigneePhoneNum());
        customerPhoneNum.setText(goods.getConsignorPhoneNum());

        final String e1 = goods.getExpectVehicleType();
        final String e2 = goods.getExpectVehicleLength();
        // A null vehicle type or length shows an "unlimited" label; a length that is present gets
        // a metre suffix.
        if (e1 == null) {
            tv_car_type.setText("车型不限");
        } else {
            tv_car_type.setText(e1);
        }
        if (e2 == null) {
            tv_car_length.setText("车长不限");
        } else {

            tv_car_length.setText(e2 +"米");
        }
        // A null freight shows "面议"; otherwise the amount is rounded to a whole number, so 1234.6
        // shows "1235元".
        tv_expect_freight.setText(goods.getExpectFreight() == null ? "面议": df.format(goods.getExpectFreight())+"元");
        //判断可见范围  tv_scope
        s_scope = goods.getGoodsVisibleRange();
        // Visible range null or "1" means all drivers, "0" means no grabbing, "2" means the user's
        // own drivers and starts a group lookup that may replace the label with the group name;
        // any other code leaves the layout text.
        if (s_scope == null || s_scope.equals("1")) {
            tv_scope.setText("全网司机");
        } else if (s_scope.equals("0")) {
            tv_scope.setText("不抢单");
        } else if (s_scope.equals("2")) {
            parameterGroupId = goods.getGroupId();
            tv_scope.setText("我的司机(全部)");
            initRequestGroupMethod();
        }
        Log.e("range",goods.getGoodsVisibleRange()+"");

        // tool bar
        ImageView back = (ImageView) findViewById(R.id.back);
        // Both the back icon and the back text go through close, so the caller always gets the
        // goods and position back.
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
        //请求数据
        requestGoodsDetailUrl();
    }

    /**
     * 车辆分组数据请求
     */
    public void initRequestGroupMethod() {

        // The lookup runs only when StringUtil.filter returns non-null for the group id. On a true
        // result each returned group_id is wrapped in brackets and compared with parameterGroupId;
        // every match sets the label to that group's name, so a later match overwrites an earlier
        // one. An empty list or a false result resets the label to all of the user's drivers.
        if (StringUtil.filter(parameterGroupId) != null){
            motorcadeService.carGroup(user.getToken(),new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Boolean result=jsonObject.getBoolean("result");
                    if(result) {
                        JSONArray value=jsonObject.getJSONArray("value");
                        Log.i(TAG,String.valueOf(value));
                        if(value!=null && value.size()>0) {
                            for(int i=0;i<value.size();i++){

                                JSONObject jsonObject1=value.getJSONObject(i);
                                // Example: group_id 12 becomes "[12]", which matches a goods group
                                // id stored as "[12]".
                                String groupId = "["+jsonObject1.getString("group_id")+"]";
                                //将拿到的groupId与返回的groupId作比较
                                if(parameterGroupId.equals(groupId)){
                                        tv_scope.setText("我的司机("+ jsonObject1.getString("group_name")+")");
                                }

                            }
                        }
                        else {
                            tv_scope.setText("我的司机(全部)");
                        }
                    }
                    else {

                        tv_scope.setText("我的司机(全部)");

                    }
                }
            },user.getMemberId(),user.getCompanyId());

        }

    }


    /**
     * Reuses the launching intent, so its original extras go back too, with the goods and position
     * put over them. resultCode is 1002 unless an edit returned 1001, which sets it to 1003.
     */
    public void close() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Default result for close; onActivityResult raises it to 1003 after a successful edit.
     */
    private int resultCode = 1002;

    @Override
    public void onBackPressed() {
        Log.e("back pressed", "back pressed");
        // Back is routed through close so the caller gets the goods and position instead of a
        // plain cancelled result; it does so only while edit is false.
        if (!edit)
            close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a delete or cancel request still in flight so its listener does not run against a
        // finished activity.
        if (jsonRequest != null) {
            jsonRequest.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                close();
                break;
            case R.id.button_white_ok:
                // Expanding sets grey text, the collapse label, the up icon and the second
                // background, then shows the panel; collapsing restores the orange text, the
                // detail label, the first icon and background, and hides the panel.
                if(buttonState==0){
                    list = new ArrayList<Map<String, Object>>();

                    //按钮样式设置
                    buttonDetialShow.setTextColor(Color.parseColor("#acacac"));
                    buttonDetialShow.setText("收起明细");

                    Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.goods_detail_image2);
                    // setCompoundDrawables draws with the drawable's own bounds, so bounds must be
                    // set first or the icon would not show at its size.
                    nav_up.setBounds( 0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    buttonDetialShow.setCompoundDrawables(null, null, nav_up, null);

                    buttonDetialShow.setBackgroundResource(R.drawable.goods_detail_background2);
                    Log.i("listSize",String.valueOf(list.size()));


                    goodsDetailClickShow.setVisibility(View.VISIBLE);

                    //点击状态
                    buttonState = 1;
                }else{
                    buttonDetialShow.setTextColor(Color.parseColor("#f2653c"));
                    buttonDetialShow.setText("货物明细");

                    Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.goods_detail_image);
                    nav_up.setBounds( 0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    buttonDetialShow.setCompoundDrawables(null, null, nav_up, null);

                    buttonDetialShow.setBackgroundResource(R.drawable.goods_detail_background1);
                    goodsDetailClickShow.setVisibility(View.GONE);
                    //点击状态
                    buttonState = 0;
                }

                break;


            case R.id.button:
                // Asks for confirmation first; the request is sent only from the dialog's confirm
                // button.
                cancelButtonMethod();
                break;

            case R.id.restart:
                // Opens the edit screen in edit mode with request code 1000, which
                // onActivityResult checks to pick up the edited waybill list.
                Intent intent = new Intent(this, GoodsAddActivity.class);
                intent.putExtra("goods", goods);
                intent.putExtra("publish", "edit");
                startActivityForResult(intent, 1000);
                break;

            case R.id.to_order:
                // The action depends on the visible range, matching the label chosen in
                // buttonShowMethod.
                buttonOnClickMethod();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int pos, AbstractSpinerAdapter adapter) {
        // Spinner callback; the position is checked before any item is read.
        setHero(pos, adapter);

    }

    private void setHero(int pos, AbstractSpinerAdapter adapter) {
        // Positions outside the adapter's range are ignored; otherwise the item's toString text is
        // written into the view the adapter exposes.
        if (pos >= 0 && pos < adapter.getCount()) {
            CustemObject value = (CustemObject) adapter.getItem(pos);

            System.out.println("setHero:" + value.toString());

            ((TextView) adapter.getmView()).setText(value.toString());
        }
    }

    /**
     * Gates the back key in onBackPressed; while it is false, back goes through close.
     */
    private boolean edit = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 编辑货源返回后刷新明细列表并设置Activity的resultCode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode=" + requestCode + "resultCode=" + resultCode);
        // Only an edit (request 1000) that returned 1001 is handled: the returned waybill list
        // replaces the goods' list, the detail list is rebuilt from it, and close will report
        // 1003.
        if (resultCode != RESULT_OK) {
            if (requestCode == 1000) {
                if (resultCode == 1001) {
                    TmsGoodsVO tmsGoodsVO = (TmsGoodsVO)data.getSerializableExtra("goods");

                    if (tmsGoodsVO != null && tmsGoodsVO.getWaybillList() != null) {
                        goods.setWaybillList(tmsGoodsVO.getWaybillList());
                        //获取新数据 刷新List
                        listRefreshMethod(tmsGoodsVO.getWaybillList());
                    }
                    this.resultCode = 1003;
                }
            }
        }

        // Any 1001 result is forwarded to the caller at once. A later close, delete or cancel
        // calls setResult again, and only the last result set before finish is delivered.
        if (resultCode == 1001) {
            setResult(1001, data);
        }

    }


    /**
     * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的事件冲突
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len= listAdapter.getCount();
        // Each row is inflated and measured with unspecified size (a measure spec of 0), so it
        // reports its natural height, and those heights are added up.
        for (int i = 0; i <len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. Example: three 40px rows and a
        // 1px divider give 120 + 2 = 122px. Both callers here call it only when there is at least
        // one row.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * 货物明细数据
     */
    public void requestGoodsDetailUrl() {

        // Any network error shows the same timeout toast, whatever the cause.
        MyJsonRequest jsonRequest = new MyJsonRequest(Method.POST, UrlContants.buildUrl(getString(R.string.goodsDetailUrl)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Toast.makeText(getBaseContext(),"连接超时",Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("Goods",jsonObject.toString());
                // The result is read as a string and compared with "true"; any other value goes to
                // MainActivity.tokenFailure with the response code.
                String result = jsonObject.getString("result");
                Log.e("Goods",result.toString());
                List<TmsGoodsDetailListVO> tempVOs = new ArrayList<TmsGoodsDetailListVO>();

                if(result.equals("true")){

                    // The server sends a fixed message string in value when the account has no
                    // goods, so value is parsed as an array only when it is not that message.
                    if(!"帐户下没有货源!".equals(jsonObject.getString("value"))){

                        String  value = jsonObject.getString("value");
                        if(value != null){
                            JSONArray vs = jsonObject.getJSONArray("value");
                            // The raw array is stored on the goods so that close and the edit
                            // screen carry the detail rows with them.
                            goods.setWaybillList(vs);
                            if (vs.size() > 0) {
                                Log.e("货源个数:", vs.size() + "个");
                                for (int i = 0; i < vs.size(); i++) {
                                    TmsGoodsDetailListVO vo = new TmsGoodsDetailListVO();
                                    JSONObject v = vs.getJSONObject(i);
                                    vo.setGoodsName(v.getString("goodsName"));
                                    vo.setGoodsSpec(v.getString("goodsSpec"));
                                    vo.setItemId(v.getString("itemId"));
                                    // Here the weight, quantity and volume fields are filled from
                                    // the remaining amounts; listRefreshMethod fills them from the
                                    // totals instead.
                                    vo.setGoodsWeight(v.getString("goodsRemaindWeight"));
                                    vo.setGoodsRemaindWeight(v.getString("goodsRemaindWeight"));
                                    vo.setGoodsQuantity(v.getString("goodsRemaindQuantity"));
                                    vo.setGoodsRemaindQuantity(v.getString("goodsRemaindQuantity"));
                                    vo.setGoodsVolumn(v.getString("goodsRemaindVolumn"));
                                    vo.setGoodsRemaindVolumn(v.getString("goodsRemaindVolumn"));
                                    vo.setChargeUnit(v.getString("chargeUnit"));
                                    tempVOs.add(vo);
                                }
                            }
                        }
                    }
                }else{
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsDetailActivity.this);

                }

                Log.i("TmsGoodsDetailListVO",String.valueOf(tempVOs.size()));

                //加载数据
                if (tempVOs.size() > 0) {
                    goodsDetailList.setAdapter(new GoodsDetailListAdapter(getBaseContext(),tempVOs));
                    //重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的事件冲突
                    setListViewHeightBasedOnChildren(goodsDetailList);
                }
            }
        });
        // Only page 1 is requested, keyed by the lowercase orderid; the parameters travel as one
        // JSON string next to the user's token.
        JSONObject jv = new JSONObject();
        jv.put("orderid",goods.getOrderId());
        jv.put("pageNum",1);

        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        System.out.print("请求返回数据"+jsonRequest);
        VolleyManager.addRequest(jsonRequest, this);
    }

    /**
     * 取消、删除按钮
     */
    private void cancelButtonMethod() {
        // Status "0" means delete, any other status means cancel; the chosen word builds the
        // dialog message and also decides which request the confirm button sends. The negative
        // button only logs.
        String s;
        if("0".equals(goods.getGoodsStatus())){
            s="删除";
        }else{
            s="取消";
        }
        final String show = s;
        new AlertDialog.Builder(this).setTitle("提示！").setMessage("确定要"+s+"该货源记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if("删除".equals(show)){
                            //删除请求
                            deleteRequestMethod();

                        }else if("取消".equals(show)){
                        //取消请求
                            cancelRequestMethod();
                        }

                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("alertDialog", " 请保存数据！");
            }
        }).show();
    }

    /**
     * 取消请求
     */
    private void cancelRequestMethod() {
        // Success needs both result and value to be "true": the server message is shown, the
        // activity finishes with result 1110 and position 1. Any other reply shows the server
        // message and stays; a network error shows a fixed failure toast.
        jsonRequest = new MyJsonRequest(Method.POST, UrlContants.buildUrl(getString(R.string.shipperCancelGoods)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        ToastUtils.TShortCenter(getApplicationContext(), "取消失败!");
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
                        //返回位置数据，刷新列表
                        intent.putExtra("position",1);
                        setResult(1110,intent);
                        GoodsDetailActivity.this.finish();
                    } else {

                        ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                    }
                } else {

                    ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                }
            }
        });
        // Cancel is sent as memberId plus orderId inside the params JSON string, with the token
        // alongside.
        JSONObject jv = new JSONObject();
        jv.put("memberId", memberId);
        jv.put("orderId", goods.getOrderId());
        Log.i("companyId driverId",memberId+goods.getOrderId());
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        Log.i("cancelRequestMethod",jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    /**
     * 删除请求
     */
    private void deleteRequestMethod() {
        // Same flow as cancelRequestMethod against the delete endpoint, except that success
        // returns position 0 with result 1110.
        jsonRequest = new MyJsonRequest(Method.POST, UrlContants.buildUrl(getString(R.string.shipperDeleteNopublicGoods)),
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
                        //返回位置数据，刷新列表
                        intent.putExtra("position",0);

                        setResult(1110,intent);
                        GoodsDetailActivity.this.finish();
                    } else {

                        ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                    }
                } else {

                    ToastUtils.TShortCenter(GoodsDetailActivity.this, msg);
                }
            }
        });
        // Delete takes the same memberId and orderId parameters as cancel.
        JSONObject jv = new JSONObject();
        jv.put("memberId", memberId);
        jv.put("orderId", goods.getOrderId());
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        Log.i("DeleteNopublicGoods",jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    /**
     * 刷新List
     */
    private void listRefreshMethod(JSONArray vs) {
        // Builds rows from an array returned by the edit screen, reading the total weight,
        // quantity and volume fields alongside the remaining ones; an empty array leaves the
        // current list untouched.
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

        //加载数据
        if (tempVOs.size() > 0) {
            // As in the detail request, the list height must be recomputed after each new adapter
            // so that every row shows.
            goodsDetailList.setAdapter(new GoodsDetailListAdapter(getBaseContext(), tempVOs));
            //重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的事件冲突
            setListViewHeightBasedOnChildren(goodsDetailList);
        }
    }


    /**
     * 设置按钮样式（已抢，派车）
     */
    private void buttonShowMethod() {

        // With visible range "0" the button is labelled for dispatch; with any other range it is
        // labelled as already grabbed. The edit button is hidden in both cases.
        if("0".equals(goods.getGoodsVisibleRange())) {
            to_order.setVisibility(View.VISIBLE);
            to_order.setText("派车");
            restart.setVisibility(View.GONE);
        }else{
            to_order.setVisibility(View.VISIBLE);
            to_order.setText("已抢");
            restart.setVisibility(View.GONE);
        }
    }

    /**
     * 根据按钮来设置功能
     */
    private void buttonOnClickMethod() {

        // Visible range "0" opens the add-to-order screen with the goods; any other range opens
        // the grabbed-goods screen with the order id as a string plus the goods. Both start
        // without a request code, so nothing here runs when they return.
        if("0".equals(goods.getGoodsVisibleRange())) {
            Intent intent = new Intent(this, AddGoodsToOrderActivity.class);
            intent.putExtra("goods", goods);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, GoodsFiredActivity.class);
            String orderId = String.valueOf(goods.getOrderId());
            intent.putExtra("orderId",orderId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods",goods);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }
}
