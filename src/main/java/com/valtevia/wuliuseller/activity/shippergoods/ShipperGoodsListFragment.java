/*
 * Shows one tab's list of shipper goods in a pull-to-refresh list. The data comes from
 * ShipperGoodsService, using a JSON request built from the tab index, the stored user's company
 * and token, and a page number. onActivityCreated creates the adapter over goodsList, runs
 * initView to load the user and wire up the list, creates the service, and then loads page one
 * behind the loading view. Pulling down reloads page one and replaces goodsList; pulling up works
 * out the next page from the adapter count and appends it through loadMore. Tapping a row opens
 * the details screen for a result, and a result code of 2001 starts a fresh pull-down reload.
 */
package com.valtevia.wuliuseller.activity.shippergoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.ShipperGoodsListAdapter;
import com.valtevia.wuliuseller.model.SearchParamter;
import com.valtevia.wuliuseller.model.TmsGoodsModel;
import com.valtevia.wuliuseller.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShipperGoodsListFragment extends Fragment {
    /**
     * Bundle key under which mContent survives recreation; onSaveInstanceState writes it and
     * onCreate reads it back.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * Request code for the details screen; onActivityResult reacts only to results that carry it.
     */
    public static final int OPENDETAIL = 2;
    /**
     * Tab index given to newInstance; it is sent as tabStatus, passed to the adapter, and passed
     * to the details screen as CURRENTITEM.
     */
    private int mContent;
    private static final String TAG = ShipperGoodsListFragment.class.getSimpleName();
    private User user;
    private UserSharedPreference usp;
    private ShipperGoodsListAdapter adapter;
    public SearchParamter mSearchParamter = new SearchParamter();
    private LoadingViewController loadingViewController;
    private PullToRefreshListView lv_content;
    private List<TmsGoodsModel> goodsList = new ArrayList<TmsGoodsModel>();
    private ShipperGoodsService shipperGoodsService;
    /**
     * Page chosen by the last pull-up. The trim loop in loadMore reads it, so onPullUpToRefresh
     * sets it before calling loadMore.
     */
    private int pageNum;

    /**
     * Sets mContent on the instance directly rather than through arguments, so after recreation it
     * comes back only through the saved-state bundle handled in onCreate and onSaveInstanceState.
     */
    public static ShipperGoodsListFragment newInstance(int content) {
        ShipperGoodsListFragment orderViewPagerFragment = new ShipperGoodsListFragment();
        orderViewPagerFragment.mContent = content;
        return orderViewPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_shipper_goods_list, container, false);
        return contextView;
    }

    /**
     * Needs getView(), so it runs from onActivityCreated, after onCreateView. It also loads user,
     * which bulidRequestString reads, so it has to come before any request.
     */
    private void initView(){
        usp = new UserSharedPreference(getView().getContext());
        user = usp.loadFormPreference();
        loadingViewController = new LoadingViewController(getView());
        lv_content = (PullToRefreshListView) getView().findViewById(R.id.lv_order_itemlist);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mSearchParamter.setPageNum(1);
                refreshOrderListView(false);
                // refresh() may have narrowed the mode to pull-from-start to force this callback;
                // setting BOTH again re-enables pull-up paging.
                if (lv_content.getMode() != PullToRefreshBase.Mode.BOTH) {
                    Log.i(TAG, "onPullDownToRefresh" + lv_content.getMode());
                    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                try {
                    // Assumes ten rows per page: with 25 rows loaded, 25 / 10 + 1 gives page 3,
                    // and with 20 rows it also gives 3. If adapter is still null, the catch falls
                    // back to page 1.
                    pageNum = adapter.getCount() / 10 + 1;
                } catch (Exception e) {
                    pageNum = 1;
                }
                mSearchParamter.setPageNum(pageNum);
                loadMore();
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShipperGoodsDetailsActivity.class);
                // The click position is one past the index in adapter.getList(), so it is shifted
                // down to fetch the row; the unshifted position is what gets sent as the extra.
                intent.putExtra("data", (Serializable) adapter.getList().get(position-1));
                intent.putExtra("position", position);
                intent.putExtra("CURRENTITEM", mContent);
                intent.putExtra("flag", ShipperGoodsListFragment.class.getSimpleName());
                startActivityForResult(intent,OPENDETAIL);
            }
        });

        // Inflated with no parent, so the layout params are set by hand to fill the space and
        // centre the view. It starts hidden, and the list view shows it when the adapter is empty.
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.no_order_item, null);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_status = (TextView) view.findViewById(R.id.tv_order_status);
        tv_status.setText("暂时没有货源");
        view.setVisibility(View.GONE);
        view.setLayoutParams(p);
        lv_content.setEmptyView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment has the key; a fresh one keeps the value set by newInstance.
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getInt(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT, mContent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("fragmet", "" + mContent);
        // The adapter shares goodsList, so each request callback edits that list in place and then
        // calls notifyDataSetChanged.
        adapter = new ShipperGoodsListAdapter(getActivity(), goodsList,mContent);
        initView();
        lv_content.setAdapter(adapter);
        // The service is created after initView but before the first request, which needs it.
        shipperGoodsService = new ShipperGoodsService();
        refreshOrderListView(true);

    }

    /**
     * Fetches the page held in mSearchParamter and replaces goodsList. With showloading true, the
     * list hides behind the loading view until the response or error callback shows it again;
     * pull-down passes false.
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
                    String valueStr = jsonObject.getString("value");
                    // When value holds this fixed message instead of an array, the list is emptied
                    // rather than parsed.
                    if("帐户下没有货源!".equals(valueStr)){
                        goodsList.clear();
                    }else {
                        JSONArray value = jsonObject.getJSONArray("value");
                        // A missing value key reads as null; swapping in an empty array makes the
                        // list end up empty instead of failing.
                        if (value == null) {
                            value = new JSONArray();
                        }
                        List<TmsGoodsModel> goodsVOList = JSON.parseArray(value.toString(), TmsGoodsModel.class);
                        goodsList.clear();
                        goodsList.addAll(goodsVOList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                    // On a false result, the list is cleared and the response code is handed to
                    // MainActivity.tokenFailure.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());
                }
                // Every branch ends the pull gesture and shows the list again, whether or not the
                // loading view was used.
                lv_content.onRefreshComplete();
                if (showloading) {
                    loadingViewController.hidden();
                }
                lv_content.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                ToastUtils.TShort(getActivity(), "连接超时");
                lv_content.onRefreshComplete();
                if (showloading) {
                    loadingViewController.hidden();
                }
                lv_content.setVisibility(View.VISIBLE);
            }
        },bulidRequestString(mSearchParamter));
    }

    /**
     * Builds the JSON request body. The argument supplies only the page number, while tab, company
     * and token come from fields, so user must already be loaded.
     */
    public String bulidRequestString(SearchParamter searchParamter) {
        JSONObject value = new JSONObject();
        value.put("tabStatus", mContent);
        value.put("companyId", user.getCompanyId());
        value.put("pageNum", searchParamter.getPageNum());
        value.put("token", user.getToken());
        return value.toString();
    }


    /**
     * Requests the page set by onPullUpToRefresh and appends it to goodsList, after trimming
     * against the rows already loaded as the loop comment below traces.
     */
    public void loadMore() {
        shipperGoodsService.getShipperGoodsList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    try {
                        JSONArray value  = jsonObject.getJSONArray("value");
                        // A null or empty page ends the gesture and leaves the list unchanged.
                        if (value == null) {
                            lv_content.onRefreshComplete();
                            return;
                        }
                        if (value.size() == 0) {
                            lv_content.onRefreshComplete();
                            return;
                        }
                        List<TmsGoodsModel> goodsVOList = JSON.parseArray(value.toString(), TmsGoodsModel.class);
                        // One item is dropped from the start of the new page for each loaded item at
                        // index (pageNum-1)*10 or above. With 25 loaded and pageNum 3, i runs from
                        // 24 to 20, so five are removed. If the page is shorter than that, the
                        // exception is caught below and nothing is added.
                        for (int i = goodsList.size()-1; i >= (pageNum-1) * 10 ; i--) {
                            goodsVOList.remove(0);
                        }
                        for (TmsGoodsModel tms : goodsVOList) {
                            goodsList.add(tms);
                        }
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());
                    ToastUtils.TShort(getActivity(), jsonObject.getString("message"));
                }
                lv_content.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                lv_content.onRefreshComplete();
                volleyError.printStackTrace();
                ToastUtils.TShort(getActivity(), "连接超时");
            }
        },bulidRequestString(mSearchParamter));
    }

    /**
     * Starts a pull-down reload from code. If the last gesture was a pull-up, the mode is switched
     * to pull-from-start so that setRefreshing runs onPullDownToRefresh, which then restores BOTH.
     */
    public void refresh() {
        // lv_content is set only in initView, so a call made before the view exists does nothing.
        if (lv_content != null) {
            Log.i(TAG, "refresh list");
            if (lv_content.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    	 /*上拉刷新变成下拉刷新*/
                Log.i(TAG, "refresh" + lv_content.getCurrentMode());
                lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            Log.i(TAG, "" + lv_content.getCurrentMode());
            lv_content.setRefreshing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is still null if the fragment is destroyed before onActivityCreated.
        if (shipperGoodsService != null){
            shipperGoodsService.stopAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode"+requestCode+"resultCode"+resultCode);
        if (requestCode == OPENDETAIL) {
            // Only result code 2001 from the details screen reloads the list; any other result
            // leaves it as it is.
            if (resultCode == 2001) {
                refresh();
            }
        }
    }

    /**
     * Removes one row in place, without a request. The row is dropped only when flag is true and a
     * position extra is present; the -1 default skips the removal.
     */
    public void refreshList(Intent data) {
        int position = data.getIntExtra("position", -1);
        boolean flag = data.getBooleanExtra("flag", false);
        if (flag && position >= 0) {
            goodsList.remove(position);
            adapter.notifyDataSetChanged();
            lv_content.onRefreshComplete();
        }

    }
}
