/*
 * Shows the company's goods list, requested with tabStatus 3, in a pull-to-refresh list and opens
 * a detail screen for a chosen row. refreshOrderListView loads the page held in mSearchParamter
 * and replaces goodsList. loadMore asks for the page after the rows already held and appends it,
 * dropping rows it already has. goodsList is shared by the adapter, both loaders and the click
 * handlers, and each change to it is followed by notifyDataSetChanged. The row opened in details
 * is remembered in currentRow, and a returned model with result code 2001 is written back at that
 * index.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.QiangdanList;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail.ShipperGoodsDetailsActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.ShipperGoodsService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.ShipperGoodsSingleListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShipperGoodsSingleActivity extends BaseActivity {
    private final static String TAG = ShipperGoodsSingleActivity.class.getSimpleName();
    /**
     * Request code for the details screen; onActivityResult acts only on results that carry it.
     */
    public static final int OPENDETAIL = 2;
    /**
     * Holds the page number that bulidRequestString sends; pull down sets it to 1 and pull up sets
     * it to the computed next page.
     */
    public  SearchParamter mSearchParamter = new SearchParamter();
    private TopBarController topBarController;
    private PullToRefreshListView lv_content;
    private List<TmsGoodsModel> goodsList = new ArrayList<>();
    private ShipperGoodsSingleListAdapter adapter;
    private ShipperGoodsService shipperGoodsService;
    private LoadingViewController loadingViewController;
    private User user;
    private UserSharedPreference usp;
    /**
     * Page asked for by the last pull up; loadMore's response reads it to work out how many rows
     * of that page are already held.
     */
    public int pageNum = 0;
    /**
     * Index into goodsList of the row last opened in details; it stays null until a row is opened.
     */
    private Integer currentRow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_goods_single);
        topBarController = new TopBarController(this);
        topBarController.setTitle("已抢列表");
        // The adapter is given goodsList, which both loaders change in place before calling
        // notifyDataSetChanged.
        adapter = new ShipperGoodsSingleListAdapter(this, goodsList);
        // In this callback, position is already an index into goodsList, unlike the position in
        // the item click handler below.
        adapter.onClickSubmit = new ShipperGoodsSingleListAdapter.OnClickSubmit() {
            @Override
            public void onClick(int position, int orderId, String tvPrice) {
                Intent intent = new Intent(ShipperGoodsSingleActivity.this, ShipperGoodsDetailsActivity.class);
                intent.putExtra("data", (Serializable) goodsList.get(position));
                intent.putExtra("position", position);
                intent.putExtra("CURRENTITEM", 3);
                intent.putExtra("flag",ShipperGoodsSingleActivity.class.getSimpleName());
                startActivityForResult(intent, OPENDETAIL);
                currentRow = position;
            }
        };

        shipperGoodsService = new ShipperGoodsService();
        initView();
        // Runs after initView because the request reads user, loadingViewController and
        // lv_content, which initView sets. The first load shows the loading view and hides the
        // list until a reply comes.
        refreshOrderListView(true);
    }

    private void initView() {
        usp = new UserSharedPreference(this);
        user = usp.loadFormPreference();
        loadingViewController = new LoadingViewController(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_order_itemlist);
        lv_content.setAdapter(adapter);
        // BOTH lets a pull down reload page 1 and a pull up load more rows.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down always goes back to page 1 and replaces the rows instead of
                // appending to them.
                mSearchParamter.setPageNum(1);
                refreshOrderListView(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Integer division gives the page after the full pages already held. 23 rows
                    // give 23 / 10 + 1 = 3, so the partly shown page 3 is asked for again. 20 rows
                    // also give page 3.
                    pageNum = (adapter.getCount() / 10) + 1;
                } catch (Exception e) {
                    pageNum = 1;
                }
                mSearchParamter.setPageNum(pageNum);
                loadMore();
            }
        });

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(ShipperGoodsSingleActivity.this, ShipperGoodsDetailsActivity.class);
                // The list's header row takes position 0, so position - 1 indexes goodsList.
                intent.putExtra("data", (Serializable) goodsList.get(position - 1));
                intent.putExtra("position", position);
                intent.putExtra("CURRENTITEM", 3);
                intent.putExtra("flag",ShipperGoodsSingleActivity.class.getSimpleName());
                startActivityForResult(intent, OPENDETAIL);
                currentRow = position - 1;
            }
        });


        //设置无记录View
        View view = LayoutInflater.from(this).inflate(R.layout.no_order_item, null);
        // The layout is inflated with no parent, so its root layout params are dropped and these
        // match-parent, centred params are set instead.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
        tv_order_status.setText("暂时没有记录");
        // Starts hidden; the list shows it as its empty view while the adapter has no rows.
        view.setVisibility(View.GONE);
        view.setLayoutParams(lp);
        lv_content.setEmptyView(view);
    }


    /**
     * Reloads from the page in mSearchParamter and replaces goodsList with the reply. With
     * showloading, the list is hidden behind the loading view. The success path and the error path
     * both end the pull-to-refresh state, hide the loading view if it was shown and make the list
     * visible again.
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
                Log.i(TAG, result + "");
                // A true result whose value is not an array leaves the rows as they were.
                if (result) {
                    Object value = jsonObject.get("value");
                    if (value instanceof JSONArray) {
                        JSONArray jsonArray = jsonObject.getJSONArray("value");
                        // The list is replaced by the array, so an empty result clears the old
                        // rows. A failed result clears them too.
                        goodsList.clear();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            List<TmsGoodsModel> goodsVOList = JSON.parseArray(jsonArray.toString(), TmsGoodsModel.class);
                            goodsList.addAll(goodsVOList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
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
        }, bulidRequestString(mSearchParamter));
    }

    /**
     * 获取查询参数
     */
    public String bulidRequestString(SearchParamter searchParamter) {
        // Builds the body from tabStatus 3, the saved user's company id and the page number of the
        // given parameters; both loaders send this body.
        JSONObject request = new JSONObject();
        request.put("tabStatus", 3);
        request.put("companyId", user.getCompanyId());
        request.put("pageNum", searchParamter.getPageNum());
        Log.i(TAG, request.toString());
        // The token is added after the log call, so the logged body leaves it out.
        request.put("token",user.getToken());
        return request.toString();
    }

    public void loadMore() {
        // Uses getShipperGoodsSingleList rather than the call that refreshOrderListView makes. It
        // appends only the rows not already held, using pageNum to find the overlap. A failed
        // result keeps the rows and shows the reply's message. An error keeps them and shows a
        // timeout toast.
        shipperGoodsService.getShipperGoodsSingleList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    Object value = jsonObject.get("value");
                    if (value instanceof JSONArray) {
                        JSONArray jsonArray = jsonObject.getJSONArray("value");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            List<TmsGoodsModel> goodsVOList = JSON.parseArray(jsonArray.toString(), TmsGoodsModel.class);
                            // Drops goodsList.size() - (pageNum - 1) * 10 items from the start of
                            // the new page, one for each row already held from that page. With 23
                            // rows and page 3, the loop runs for i = 22..20 and removes 3 items.
                            for (int i = goodsList.size() - 1; i >= (pageNum - 1) * 10 && !goodsVOList.isEmpty(); i--) {
                                goodsVOList.remove(0);
                            }
                            for (TmsGoodsModel order :
                                    goodsVOList) {
                                goodsList.add(order);
                            }
                        }
                    }
                    // Notified even when value is not an array or is empty, in which case
                    // goodsList is unchanged.
                    adapter.notifyDataSetChanged();
                } else {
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
        }, bulidRequestString(mSearchParamter));
    }

    /**
     * Does nothing before initView has set lv_content.
     */
    public void refresh() {
        if (lv_content != null) {
            Log.i(TAG, "refresh list");
            // Same as the fragment: a PULL_FROM_END list is switched to PULL_FROM_START so
            // setRefreshing shows the header; it calls no listener, so page 1 is reloaded below.
            if (lv_content.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                Log.i(TAG, "refresh" + lv_content.getCurrentMode());
                lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            Log.i(TAG, "" + lv_content.getCurrentMode());
            lv_content.setRefreshing();
            mSearchParamter.setPageNum(1);
            refreshOrderListView(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shipperGoodsService != null) {
            shipperGoodsService.stopAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode"+requestCode+"resultCode"+resultCode);
        // Only result code 2001 is handled. The model under the newTmsOrder extra replaces the row
        // at currentRow, so currentRow must still point at the row that was opened.
        if (requestCode == OPENDETAIL && resultCode == 2001) {
            TmsGoodsModel tmsGoodsModel = (TmsGoodsModel) data.getSerializableExtra("newTmsOrder");
            Log.i("newTmsOrder",tmsGoodsModel.getPlaceOrder());
            goodsList.set(currentRow, tmsGoodsModel);
            adapter.notifyDataSetChanged();
        }
    }

    public interface EditPriceRefresh {
        void onRefresh(int orderId, String tvPrice);
    }
}
