/*
 * Shows one tab of shipper goods as a pull-to-refresh list, where mContent is sent to the server
 * as tabStatus. In onActivityCreated the fragment builds the adapter over goodsList, wires the
 * list in initView, creates the service and loads page 1. Pull down, or a call to refresh(),
 * resets to page 1, and refreshOrderListView then replaces goodsList. Pull up works out the next
 * page from the row count, and loadMore appends the new rows after dropping any it already holds.
 * Tapping a row opens the detail screen through the host activity and records currentRow so that
 * deleteCurrentItem can remove that row later.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail.ShipperGoodsDetailsActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.ShipperGoodsService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.ShipperGoodsListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The analytics annotation pairs with the VdsAgent calls in the lifecycle overrides and the item
 * click below.
 */
@Instrumented
public class ShipperGoodsListFragment extends Fragment {

    /**
     * 当前页面的tab区域号
     */
    private int mContent = 0;

    /**
     * 保存状态时使用的key
     */
    private static final String KEY_CONTENT = "TestFragment:Content";

    private LoadingViewController loadingViewController;

    private UserSharedPreference usp;

    private User user;


    /**
     * 显示内容的listview
     */
    private PullToRefreshListView lv_content;

    /**
     * The adapter shares this list, which is only ever changed in place, so a call to
     * notifyDataSetChanged is enough to show changes.
     */
    private List<TmsGoodsModel> goodsList = new ArrayList<>();

    /**
     * 当前页面的adapter
     */
    private ShipperGoodsListAdapter adapter;


    /**
     * 实例化该fragment
     *
     * @param content 当前页面的tab区域号
     */
    public static ShipperGoodsListFragment newInstance(int content) {
        // The tab number is set on a field rather than in fragment arguments. After the system
        // recreates the fragment, only the saved state restored in onCreate brings it back.
        ShipperGoodsListFragment orderViewPagerFragment = new ShipperGoodsListFragment();
        orderViewPagerFragment.mContent = content;
        return orderViewPagerFragment;
    }


    private static final String TAG = ShipperGoodsListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_shipper_goods_list, container, false);


        return contextView;
    }


    /**
     * Only its page number is read, in bulidRequestString. Pull down and refresh() set it to 1,
     * and pull up sets it to the next page.
     */
    public SearchParamter mSearchParamter = new SearchParamter();

    private ShipperGoodsService shipperGoodsService;


    /**
     * Needs getView(), so it can only run after onCreateView, which onActivityCreated ensures. The
     * user loaded here supplies the ids and token for every request.
     */
    private void initView() {
        usp = new UserSharedPreference(getView().getContext());
        user = usp.loadFormPreference();


        loadingViewController = new LoadingViewController(getView());
        lv_content = (PullToRefreshListView) getView().findViewById(R.id.lv_order_itemlist);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull down always starts again from page 1, so the reply replaces the whole
                // list.
                mSearchParamter.setPageNum(1);
                refreshOrderListView(false);
                // Restores both pull directions if refresh() narrowed the mode to PULL_FROM_START.
                if (lv_content.getMode() != PullToRefreshBase.Mode.BOTH) {
                    Log.i(TAG, "onPullDownToRefresh" + lv_content.getMode());

                    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                try {

                    // Assumes pages of 10 rows. For example, 23 rows gives 23/10+1 = 3, which asks
                    // for page 3 again and fills it out. Any exception, such as a null adapter,
                    // falls back to page 1.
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
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                // Click positions count the list's header row, so row 0 of goodsList is position
                // 1. The "position" extra below is the unadjusted value.
                currentRow = position - 1;
                Intent intent = new Intent(getActivity(), ShipperGoodsDetailsActivity.class);
                intent.putExtra("data", (Serializable) goodsList.get(position - 1));
                intent.putExtra("position", position);
                intent.putExtra("CURRENTITEM", mContent);
                intent.putExtra("flag", ShipperGoodsListFragment.class.getSimpleName());
                // Starting through the activity sends the result to
                // ShipperGoodsListActivity.onActivityResult with request 66. That handler later
                // calls deleteCurrentItem or refresh on this fragment.
                getActivity().startActivityForResult(intent, 66);
            }
        });


        // Builds the "no records" view and hands it to the list as its empty view. It starts
        // hidden, and the list shows it whenever the adapter has no rows.
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.no_order_item, null);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv = (TextView) view.findViewById(R.id.tv_order_status);
        tv.setText("暂时没有记录");
        view.setVisibility(View.GONE);
        view.setLayoutParams(p);
        lv_content.setEmptyView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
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

        Log.i("fragmet", mContent + "");

        // The adapter must exist before lv_content gets it, and lv_content is only assigned inside
        // initView. The service must be created before the first load uses it.
        adapter = new ShipperGoodsListAdapter(getActivity(), goodsList, mContent);
        initView();
        lv_content.setAdapter(adapter);


        shipperGoodsService = new ShipperGoodsService();
        refreshOrderListView(true);

    }


    /**
     * 刷新列表数据
     */
    public void refreshOrderListView(final boolean showloading) {

        // Only the first load passes true. It then shows the loading view and hides the list until
        // a reply or error arrives.
        if (showloading) {
            loadingViewController.show();
            lv_content.setVisibility(View.GONE);
        }


        shipperGoodsService.getShipperGoodsList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.i("shipperPlan",jsonObject.toString());
                // On success, an array in "value" replaces goodsList and anything else empties it.
                // On failure, the list is emptied and the "code" is passed to
                // MainActivity.tokenFailure.
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    Object object = jsonObject.get("value");
                    if (object instanceof JSONArray) {
                        JSONArray value = jsonObject.getJSONArray("value");
                        if (value == null) {
                            return;
                        } else {

                            List<TmsGoodsModel> goodsVOList = JSON.parseArray(value.toString(), TmsGoodsModel.class);

                            goodsList.clear();
                            goodsList.addAll(goodsVOList);
                        }

                    } else {

                        goodsList.clear();

                    }

                    adapter.notifyDataSetChanged();
                } else {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());

                }
                // Both outcomes end the pull indicator, hide the loading view if it was shown, and
                // make the list visible again.
                lv_content.onRefreshComplete();
                if (showloading) {

                    loadingViewController.hidden();
                }
                lv_content.setVisibility(View.VISIBLE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error keeps the current rows and only shows a "连接超时" toast.
                volleyError.printStackTrace();
                ToastUtils.TShort(getActivity(), "连接超时");
                lv_content.onRefreshComplete();
                if (showloading) {
                    loadingViewController.hidden();
                }
                lv_content.setVisibility(View.VISIBLE);
            }
        }, bulidRequestString(mSearchParamter));
    }

    /**
     * Builds the request body from mContent, the user loaded in initView and the page number. An
     * example is {"tabStatus":0,"companyId":…,"pageNum":1,"memberId":…,"token":…}, so it can only
     * run after initView.
     */
    public String bulidRequestString(SearchParamter searchParamter) {
        JSONObject value = new JSONObject();
        value.put("tabStatus", mContent);
        value.put("companyId", user.getCompanyId());
        value.put("pageNum", searchParamter.getPageNum());
        value.put("memberId", user.getMemberId());


        value.put("token", user.getToken());


        return value.toString();
    }

    /**
     * Set only in onPullUpToRefresh and read by loadMore's trimming loop.
     */
    private int pageNum;

    /**
     * Requests the page in mSearchParamter and appends it to goodsList, leaving the rows already
     * there in place.
     */
    public void loadMore() {
        shipperGoodsService.getShipperGoodsList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    try {
                        JSONArray value = jsonObject.getJSONArray("value");

                        // An empty page ends the pull and leaves the list unchanged.
                        if (value == null || value.size() == 0) {
                            lv_content.onRefreshComplete();
                            return;
                        } else {

                            List<TmsGoodsModel> goodsVOList = JSON.parseArray(value.toString(), TmsGoodsModel.class);


                            // 去掉当前页中已在列表里的条目
                            for (int i = goodsList.size() - 1; i >= (pageNum - 1) * 10; i--) {
                                // For example, with 23 rows and pageNum 3 the loop runs for i =
                                // 22, 21 and 20. It drops the first 3 items of the reply, which
                                // are already rows 21 to 23. With 20 rows, pageNum is 3 and
                                // nothing is dropped.
                                goodsVOList.remove(0);
                            }

                            for(TmsGoodsModel goodsModel:goodsVOList){
                                goodsList.add(goodsModel);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed result keeps the list and passes the code to tokenFailure. It also
                    // shows the server's "message" text.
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
        }, bulidRequestString(mSearchParamter));


    }

    /**
     * 刷新数据
     */
    public void refresh() {

        // lv_content is null until onActivityCreated runs, so calls from the activity before then
        // do nothing.
        if (lv_content != null) {
            Log.i(TAG, "refresh list");
            // setRefreshing follows the current mode. Switching away from PULL_FROM_END makes it
            // show the header, not the footer.
            if (lv_content.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            Log.i(TAG, lv_content.getCurrentMode() + "");
            lv_content.setRefreshing();
            // setRefreshing() only shows the header and calls no refresh listener, so page 1 is
            // reloaded here as a pull down does.
            mSearchParamter.setPageNum(1);
            refreshOrderListView(false);
            if (lv_content.getMode() != PullToRefreshBase.Mode.BOTH) {
                lv_content.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }

    }


    /**
     * Index into goodsList of the last tapped row. deleteCurrentItem assumes no reload has changed
     * the list since that tap.
     */
    private int currentRow;

    public static final int OPENDETAIL = 2;

    /**
     * Called by the host activity when the detail screen returns currentItem 2, and removes the
     * row that opened it.
     */
    public void deleteCurrentItem() {

        goodsList.remove(currentRow);
        adapter.notifyDataSetChanged();
    }

    /**
     * Results from the detail screen go to the activity because it was started with getActivity().
     * This override only logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("code", "requestCode" + requestCode + "resultCode" + resultCode);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is only created in onActivityCreated, hence the null check. stopAll is
        // called on it when the fragment is destroyed.
        if (shipperGoodsService != null) {
            shipperGoodsService.stopAll();
        }
    }


    /**
     * This override and the three below keep the default behaviour and also report the fragment's
     * visibility and pause and resume events to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
