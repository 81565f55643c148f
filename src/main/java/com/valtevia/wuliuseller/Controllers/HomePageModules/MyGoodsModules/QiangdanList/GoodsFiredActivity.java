/*
 * Shows the records placed against one order, with labels for the goods' total, assigned and
 * remaining amounts, in a list that can be refreshed by pulling down and paged by pulling up.
 * onCreate reads the goods and orderId extras and sends users without a member id to login. It
 * then wires the adapter and the refresh listener and loads page 1 through netRequest. netRequest
 * posts the page number and order id, rewrites the three amount labels from the reply, appends the
 * returned orderList to the vos list the adapter renders, and updates the empty view and the
 * count. Rejecting a row goes through a confirm dialog to netRejectOrder, which on success hands
 * the row to the adapter's updateTurnDown.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.mygoods.GoodsFiredVo;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertYNDialog;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestMessageUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.GoodsFiredAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsFiredActivity extends FragmentActivity implements View.OnClickListener{


    private PullToRefreshListView listView;
    private GoodsFiredAdapter adapter;
    TmsGoodsVO goods;
    User user;
    TextView count,no_item;
    String memberId;
    /**
     * One-based page number sent by netRequest; reset to 1 on pull-down and recomputed from the
     * loaded size on pull-up.
     */
    private int pageNum = 1;
    private TextView allSum,sum,remain;
    /**
     * The same list instance is given to the adapter, so netRequest appends to it, pull-down
     * clears it, and each change must be followed by notifyDataSetChanged.
     */
    private List<GoodsFiredVo> vos = new ArrayList<>();
    private RequestService requestService;
    /**
     * Parsed with Integer.valueOf from the string extra "orderId", so that extra must hold a
     * decimal integer.
     */
    int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_fired);
        requestService = new RequestService();
        goods = (TmsGoodsVO) getIntent().getSerializableExtra("goods");
        allSum = (TextView) findViewById(R.id.all_sum);
        sum = (TextView) findViewById(R.id.pai_che);
        remain = (TextView) findViewById(R.id.remain);
        // With no goods extra the three labels keep their layout text until the first reply
        // arrives; otherwise the total and the remainder start as the same string, built from each
        // unit whose value passes the check.
        if(goods != null){
            String str =
                    (OmnipotentUtils.doubleNotNull(goods.getGoodsWeight()) ?OmnipotentUtils.doubleToStr(goods.getGoodsWeight()) + "吨":"") +
                            (goods.getGoodsQuantity().doubleValue()>0 ? goods.getGoodsQuantity() + "箱":"")+
                            ((OmnipotentUtils.doubleNotNull(goods.getGoodsVolumn())?OmnipotentUtils.doubleToStr(goods.getGoodsVolumn())+"方":""));
            allSum.setText(str);
            // The assigned label starts at zero in each unit the total uses, so goods with only a
            // quantity of 20 show "20箱" as the total and "0箱" here.
            sum.setText((OmnipotentUtils.doubleNotNull(goods.getGoodsWeight())? "0吨" : "") +
                    (goods.getGoodsQuantity().doubleValue()>0? "0箱" : "") +
                    (OmnipotentUtils.doubleNotNull(goods.getGoodsVolumn()) ? "0方" : ""));
            remain.setText(str);
        }
        no_item = (TextView) findViewById(R.id.no_item);

        user = new UserSharedPreference(this).get();
        count = (TextView)findViewById(R.id.count);
        // Without a member id the user goes to login in a cleared task, and the early return keeps
        // every later step, including netRequest that reads user, from running.
        if(user!=null && user.getMemberId()!=null) {
            memberId = user.getMemberId();
        }else{
            Intent intent=new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        String orderIdStr = getIntent().getStringExtra("orderId");
        orderId = Integer.valueOf(orderIdStr);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(this);
        adapter = new GoodsFiredAdapter(this,goods,memberId,vos);
        adapter.setTurnDownClick(new GoodsFiredAdapter.TurnDownClick() {
            @Override
            public void onClick(final GoodsFiredVo goodsFiredVo) {
                // Only the right button runs netRejectOrder; the left button has a null callback
                // and just closes the dialog.
                AlertYNDialog alertYNDialog = new AlertYNDialog(getBaseContext(), "确定要驳回此抢单么？", "取消", "确定", null, new AlertYNDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        netRejectOrder(goodsFiredVo);
                    }
                });
                alertYNDialog.show(getSupportFragmentManager(),"netRejectOrder");
            }
        });
        listView = (PullToRefreshListView)findViewById(R.id.source_of_goods_refresh_view);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // The list is cleared before the request, so page 1 replaces the old rows instead
                // of being appended to them.
                pageNum = 1;
                vos.clear();
                adapter.notifyDataSetChanged();
                netRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // a full last page (10 items) means there may be more to load
                if(vos.size()%10 == 0){
                    // With 20 loaded rows this asks for page 3; with none it asks for page 1
                    // again.
                    pageNum = vos.size()/10 +1;
                    netRequest();
                }else {
                    // A partly filled last page means nothing more to fetch, so the timer only
                    // ends the refresh indicator after three seconds; onTick does nothing.
                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            listView.onRefreshComplete();
                        }
                    }.start();
                }
            }
        });
        netRequest();

    }

    /**
     * Shared by both callbacks of netRejectOrder, which dismiss it whether the request succeeds or
     * fails.
     */
    ProgressDialog progressDialog;
    private void netRejectOrder(final GoodsFiredVo goodsFiredVo) {
        progressDialog = ProgressDialog.show(this,"","正在驳回报价,请稍后...",true);
        JSONObject params = new JSONObject();
        // The company comes from the logged-in user, while the driver and place ids select the row
        // being rejected.
        params.put("companyId",Integer.valueOf(user.getCompanyId()));
        params.put("userId",goodsFiredVo.getDriver_id());
        params.put("placeId",goodsFiredVo.getPlace_id());
        requestService.servicePostMethod(UrlContants.buildUrl(getString(R.string.rejectOrder)), new RequestMessageUtils() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                if(progressDialog!=null)
                    progressDialog.dismiss();
               ToastUtils.TShortCenter(getBaseContext(),"已成功驳回报价");
                // Only the adapter's row state is updated; the list is not fetched again.
                adapter.updateTurnDown(goodsFiredVo);
            }

            @Override
            public void requestFailure(String msg, String code) {
                if(progressDialog!=null)
                    progressDialog.dismiss();
                ToastUtils.TShortCenter(getBaseContext(),msg);
            }
        },params.toString(),user.getToken());
    }

    /**
     * Loads the page in pageNum for orderId and appends it, so callers set pageNum and, for a
     * reload, clear vos first.
     */
    private void netRequest() {
        JSONObject params = new JSONObject();
        params.put("pageNum",pageNum);
        params.put("orderId",orderId);
        requestService.servicePostMethod(UrlContants.buildUrl(getString(R.string.goodsFired)), new RequestMessageUtils() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                // When result is false, the labels and the list are left alone but the refresh
                // indicator is still stopped below.
                if (jsonObject.getBooleanValue("result")) {
                    try {
                        JSONObject value = jsonObject.getJSONObject("value");
                        JSONObject allGoods = value.getJSONObject("allGoods");
                        // Each of these is "0" plus a unit if the total uses that unit, and empty
                        // otherwise; they stand in for units missing from the assigned and
                        // remaining amounts.
                        String allW = (OmnipotentUtils.doubleNotNull(allGoods.getDoubleValue("goodsWeight")) ? "0吨" : "");
                        String allQ = ((allGoods.getIntValue("goodsQuantity") > 0) ? "0箱" : "");
                        String allV = (OmnipotentUtils.doubleNotNull(allGoods.getDoubleValue("goodsVolumn")) ? "0方" : "");
                        allSum.setText(
                                (OmnipotentUtils.doubleNotNull(Double.valueOf(allGoods.getDoubleValue("goodsWeight"))) ? OmnipotentUtils.doubleToStr(Double.valueOf(allGoods.getDoubleValue("goodsWeight"))) + "吨" : "") +
                                        (allGoods.getIntValue("goodsQuantity") > 0 ? allGoods.getIntValue("goodsQuantity") + "箱" : "") +
                                        (OmnipotentUtils.doubleNotNull(Double.valueOf(allGoods.getDoubleValue("goodsVolumn"))) ? OmnipotentUtils.doubleToStr(Double.valueOf(allGoods.getDoubleValue("goodsVolumn"))) + "方" : ""));
                        JSONObject goods = value.getJSONObject("goods");
                        // Same fallback as the remainder: a unit present in the total but empty
                        // here shows as zero instead of vanishing.
                        sum.setText(
                                (OmnipotentUtils.doubleNotNull(Double.valueOf(goods.getDoubleValue("goodsWeight"))) ? OmnipotentUtils.doubleToStr(Double.valueOf(goods.getDoubleValue("goodsWeight"))) + "吨" : allW) +
                                        (goods.getIntValue("goodsQuantity") > 0 ? goods.getIntValue("goodsQuantity") + "箱" : allQ) +
                                        (OmnipotentUtils.doubleNotNull(Double.valueOf(goods.getDoubleValue("goodsVolumn"))) ? OmnipotentUtils.doubleToStr(Double.valueOf(goods.getDoubleValue("goodsVolumn"))) + "方" : allV));
                        // The adapter is told whether the assigned text equals the total text, for
                        // example "10吨" against "10吨", which is a string comparison of the two
                        // labels.
                        adapter.setOrderShow(allSum.getText().toString().equals(sum.getText().toString()));
                        JSONObject remainGoods = value.getJSONObject("remainGoods");
                        // units present in the total but empty in the remainder fall back to "0"
                        remain.setText(
                                (OmnipotentUtils.doubleNotNull(remainGoods.getDoubleValue("goodsWeight")) ?
                                        OmnipotentUtils.doubleToStr(remainGoods.getDoubleValue("goodsWeight")) + "吨" : allW) +
                                        (remainGoods.getIntValue("goodsQuantity") > 0 ? remainGoods.getIntValue("goodsQuantity") + "箱" : allQ) +
                                        (OmnipotentUtils.doubleNotNull(remainGoods.getDoubleValue("goodsVolumn")) ? OmnipotentUtils.doubleToStr(remainGoods.getDoubleValue("goodsVolumn")) + "方" : allV));
                        // Any exception thrown while reading the reply skips this append but
                        // leaves earlier label updates in place, and the empty-view and count
                        // steps below still run.
                        List<GoodsFiredVo> voList = JSON.parseArray(value.getString("orderList"), GoodsFiredVo.class);
                        vos.addAll(voList);
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // no_item normally comes from the layout; if it is missing, a hidden one is
                    // added to the list's parent and centred there using RelativeLayout
                    // parameters.
                    if(no_item == null){
                        no_item = new TextView(listView.getContext());
                        ((ViewGroup)listView.getParent()).addView(no_item);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        no_item.setVisibility(View.GONE);
                        no_item.setLayoutParams(layoutParams);
                    }
                    // The placeholder is shown and registered as the list's empty view only when
                    // no rows have been loaded at all.
                    if(vos.size()==0){
                      no_item.setText("没有抢单记录");
                        no_item.setVisibility(View.VISIBLE);
                        listView.setEmptyView(no_item);
                    }else{
                        no_item.setVisibility(View.GONE);
                    }
                    // The count is the number of rows loaded so far, not a total reported by the
                    // server.
                    count.setText(String.valueOf(vos.size()));
                }
                // Stops the indicator on every successful reply, whether or not result was true.
                listView.onRefreshComplete();
            }

            @Override
            public void requestFailure(String msg, String code) {
                // A failed load only stops the indicator; the user sees no message and the
                // existing rows stay.
                listView.onRefreshComplete();
            }
        }, params.toString(),user.getToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the back text both close the screen.
        switch (v.getId()){
            case R.id.back:
            case R.id.back_text:
                finish();
                break;

        }
    }

}
