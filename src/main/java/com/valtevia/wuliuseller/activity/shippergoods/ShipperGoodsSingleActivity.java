/*
 * Shows a list of goods for tab status 3 on a pull-to-refresh screen with a fixed title. onCreate
 * builds the adapter and the service, then initView loads the user and wires up the list, and the
 * first load runs behind the loading view. Pulling down reloads page one through
 * getShipperGoodsList and replaces goodsList. Pulling up advances mSearchParamter and appends the
 * result of getShipperGoodsSingleList without trimming. Tapping a row opens the details screen
 * with OPENDETAIL as the request code.
 */
package com.valtevia.wuliuseller.activity.shippergoods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.NetService.ShipperGoodsService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.LoadingViewController;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.ShipperGoodsSingleListAdapter;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.SearchParamter;
import com.valtevia.wuliuseller.model.TmsGoodsModel;
import com.valtevia.wuliuseller.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShipperGoodsSingleActivity extends BaseActivity {
    private static final String TAG = ShipperGoodsSingleActivity.class.getSimpleName();
    private User user;
    private UserSharedPreference usp;
    private ShipperGoodsSingleListAdapter adapter;
    /**
     * Holds the page number that goes into every request body; pull-down resets it to 1, and
     * loadMore advances it before building its request.
     */
    public SearchParamter mSearchParamter = new SearchParamter();
    private LoadingViewController loadingViewController;
    private PullToRefreshListView lv_content;
    private List<TmsGoodsModel> goodsList = new ArrayList<TmsGoodsModel>();
    private ShipperGoodsService shipperGoodsService;
    private TopBarController topBarController;
    public static final int OPENDETAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_goods_single);
        topBarController = new TopBarController(this);
        topBarController.setTitle("已抢列表");
        // Created before initView, which attaches it to the list. It is backed by goodsList, so
        // the callbacks edit that list in place.
        adapter = new ShipperGoodsSingleListAdapter(this, goodsList);
        shipperGoodsService = new ShipperGoodsService();
        // initView has to run before refreshOrderListView, because it loads user, which
        // bulidRequestString reads, and it creates the loading view.
        initView();
        refreshOrderListView(true);
    }

    private void initView() {
        usp = new UserSharedPreference(this);
        user = usp.loadFormPreference();
        loadingViewController = new LoadingViewController(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_order_itemlist);
        lv_content.setAdapter(adapter);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mSearchParamter.setPageNum(1);
                refreshOrderListView(false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // No page is worked out here; loadMore advances mSearchParamter itself.
                loadMore();
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(ShipperGoodsSingleActivity.this, ShipperGoodsDetailsActivity.class);
                // The click position is one past the list index, so it is shifted down to fetch
                // the row. No CURRENTITEM is sent, since this screen has no tab index.
                intent.putExtra("data", (Serializable) adapter.getList().get(position-1));
                intent.putExtra("position", position);
                intent.putExtra("flag", ShipperGoodsSingleActivity.class.getSimpleName());
                startActivityForResult(intent,OPENDETAIL);
            }
        });

        // Inflated with no parent, so the layout params are set by hand to fill the space and
        // centre the view. It starts hidden, and the list view shows it when the adapter is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.no_order_item, null);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_status = (TextView) view.findViewById(R.id.tv_order_status);
        tv_status.setText("暂时没有货源");
        view.setVisibility(View.GONE);
        view.setLayoutParams(p);
        lv_content.setEmptyView(view);
    }

    /**
     * Reloads from the page held in mSearchParamter and replaces goodsList. With showloading true,
     * the list hides behind the loading view until either callback makes it visible again.
     */
    public void refreshOrderListView(final boolean showloading) {
        if (showloading) {
            loadingViewController.show();
            lv_content.setVisibility(View.GONE);
        }
        shipperGoodsService.getShipperGoodsList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                    Log.i(TAG, "" + result);
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    // A missing value key reads as null; swapping in an empty array clears the
                    // list instead of failing.
                    if (value == null) {
                        value = new JSONArray();
                    }
                    List<TmsGoodsModel> goodsVOList = JSON.parseArray(value.toString(), TmsGoodsModel.class);
                    goodsList.clear();
                    goodsList.addAll(goodsVOList);
                    adapter.notifyDataSetChanged();
                } else {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                    // A false result empties the list and passes the response code to
                    // MainActivity.tokenFailure.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), ShipperGoodsSingleActivity.this);
                }
                lv_content.onRefreshComplete();
                if (showloading) {
                    loadingViewController.hidden();
                }
                lv_content.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                lv_content.onRefreshComplete();
                volleyError.printStackTrace();
                ToastUtils.TShort(ShipperGoodsSingleActivity.this, "连接超时");
                lv_content.onRefreshComplete();
                if (showloading) {
                    loadingViewController.hidden();
                }
                lv_content.setVisibility(View.VISIBLE);
            }
        },bulidRequestString(mSearchParamter));
    }

    /**
     * Builds the JSON body used by both list requests. tabStatus is fixed at 3 and orderStatus is
     * put as null, while company and token come from the loaded user.
     */
    public String bulidRequestString(SearchParamter searchParamter) {
        JSONObject value = new JSONObject();
        value.put("tabStatus", 3);
        value.put("orderStatus", null);
        value.put("companyId", user.getCompanyId());
        value.put("pageNum", searchParamter.getPageNum());
        value.put("token", user.getToken());
        return value.toString();
    }

    public void loadMore() {
        // The page is advanced before the request body is built, so the body carries the new page
        // number.
        mSearchParamter.nextPage();
        shipperGoodsService.getShipperGoodsSingleList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    if (value == null) {
                        value = new JSONArray();
                    }
                    List<TmsGoodsModel> goodsVOList = JSON.parseArray(value.toString(), TmsGoodsModel.class);
                    // Rows are appended as returned, with no trimming against rows already loaded;
                    // an empty or missing array adds nothing.
                    goodsList.addAll(goodsVOList);
                    adapter.notifyDataSetChanged();
                } else {
                    // A false result keeps the loaded rows, hands the response code to
                    // MainActivity.tokenFailure, and shows the server's message.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), ShipperGoodsSingleActivity.this);
                    ToastUtils.TShort(ShipperGoodsSingleActivity.this, jsonObject.getString("message"));
                }
                lv_content.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                lv_content.onRefreshComplete();
                volleyError.printStackTrace();
                ToastUtils.TShort(ShipperGoodsSingleActivity.this, "连接超时");
            }
        },bulidRequestString(mSearchParamter));
    }



    /**
     * Starts a refresh from code through setRefreshing, leaving the mode unchanged; it does
     * nothing before initView sets lv_content.
     */
    public void refresh() {
        if (lv_content != null) {
            Log.i(TAG, "refresh list");
            lv_content.setRefreshing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shipperGoodsService != null){
            shipperGoodsService.stopAll();
        }
    }
}
