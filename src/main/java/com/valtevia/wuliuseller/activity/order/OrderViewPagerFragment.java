/*
 * Shows one tab's list of orders, filtered by the status string given to newInstance, loaded page
 * by page through OrderService with pull-to-refresh at both ends. onActivityCreated builds the
 * adapter over orderList, wires the list in initView and then starts the first load with the
 * loading view shown. Pulling down resets the page to 1 and replaces the list through
 * refreshOrderListView; pulling up goes through loadMore, which appends the next page. Both paths
 * share mSearchParamter's page number, and bulidRequestString reads it when the request is built,
 * so the page must be set before each call.
 */
package com.valtevia.wuliuseller.activity.order;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.NetService.OrderService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.LoadingViewController;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.OrderListViewAdapter;
import com.valtevia.wuliuseller.model.SearchParamter;
import com.valtevia.wuliuseller.model.TmsOrderVO;
import com.valtevia.wuliuseller.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderViewPagerFragment extends Fragment {

    /**
     * Bundle key for saving mContent; newInstance stores mContent only in a field, not in the
     * fragment arguments, so onCreate restores it from the saved state after the fragment is
     * recreated.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    public static final int OPENDETAIL=8001;
    private static final String TAG = OrderViewPagerFragment.class
            .getSimpleName();

    /**
     * The adapter holds this same list, so loads change it in place and then call
     * notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    private List<TmsOrderVO> orderList = new ArrayList<TmsOrderVO>();
    private OrderListViewAdapter adapter;
    private LoadingViewController loadingViewController;
    private PullToRefreshListView lv_content;
    private OrderService orderService;
    private String mContent;
    public SearchParamter mSearchParamter = new SearchParamter();


    private User user;
    /**
     * mContent is later sent as the "waybillStatus" field of every request from this fragment.
     */
    public static OrderViewPagerFragment newInstance(String content) {
        OrderViewPagerFragment fragment = new OrderViewPagerFragment();

        fragment.mContent = content;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_order_view_pager, container, false);

        return contextView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    /**
     * Needs getView(), so it must run after onCreateView; it also loads the stored user, whose
     * memberId and token every request below reads.
     */
    private void initView() {
        UserSharedPreference usp = new UserSharedPreference(getActivity());
        user = usp.get();
        loadingViewController = new LoadingViewController(getView());

        lv_content = (PullToRefreshListView) getView().findViewById(R.id.lv_order_itemlist);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSearchParamter.setPageNum(1);
                refreshOrderListView(false);
                // refresh() may have switched the mode to PULL_FROM_START; once the pull-down
                // fires, both directions are turned back on.
                if(lv_content.getMode()!= PullToRefreshBase.Mode.BOTH){
                    Log.i(TAG,"onPullDownToRefresh"+lv_content.getMode());
                    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The click position counts one row before the first order, so the first order
                // arrives as position 1 and is read at index 0.
                Intent intent = new Intent(getView().getContext(),
                        OrderDetailsActivity.class);
                intent.putExtra("data", (Serializable) adapter.getList().get(position-1));
                // The detail screen must read this extra under exactly the key spelled here.
                intent.putExtra("positon",position);
                startActivityForResult(intent,OPENDETAIL);
            }
        });




        // The empty view is inflated without a parent, so its centred full-size layout params are
        // set by hand; it starts GONE and the list shows it whenever the adapter is empty.
        View view= LayoutInflater.from(getView().getContext()).inflate(R.layout.no_order_item, null);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setVisibility(View.GONE);
        view.setLayoutParams(p);
        lv_content.setEmptyView(view);
      }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("fragmet", mContent);
        // The adapter is created before initView because the click listener reads it, and
        // setAdapter must come after initView because lv_content is only assigned there.
        adapter =new OrderListViewAdapter(getView().getContext(), orderList);

        initView();

        lv_content.setAdapter(adapter);
        orderService = new OrderService();
        refreshOrderListView(true);
    }
    /**
     * When showloading is true, the list is hidden behind the loading view until the response or
     * the error arrives; pull-down refreshes pass false, so the list stays visible.
     */
    public void refreshOrderListView(boolean showloading){
        if(showloading){
            loadingViewController.show();
            lv_content.setVisibility(View.GONE);
        }
        // The request string is built at this call, so the page must already be 1 here for the
        // request to ask for the first page.
        mSearchParamter.setPageNum(1);
        orderService.getOrderList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());

                boolean result = jsonObject.getBoolean("result");
                Log.i(TAG, result + "");
                if (result) {

                    // "value" is either an array of orders or a message string; this exact message
                    // means there are no orders, so the list is cleared and the response code goes
                    // to MainActivity.tokenFailure.
                    if (!"没有运单信息!".equals(jsonObject.getString("value"))) {
                        JSONArray array = jsonObject.getJSONArray("value");
                        // A missing array counts as empty, so the list is cleared rather than
                        // kept.
                        if(array==null)
                            array = new JSONArray();
                        // The array is parsed again from its JSON text into TmsOrderVO objects.
                        List<TmsOrderVO> orderVOList = JSON.parseArray(array.toString(), TmsOrderVO.class);

                        // 解析获取数据
                        orderList.clear();
                        orderList.addAll(orderVOList);
                        adapter.notifyDataSetChanged();
                    }else{
                        orderList.clear();
                        adapter.notifyDataSetChanged();
                        MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());
                    }
                } else {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());
                }
                // This runs whatever the result: it ends the pull animation and shows the list
                // again, and it hides the loading view only if this call showed it.
                lv_content.onRefreshComplete();
                if(showloading)
                    loadingViewController.hidden();
                lv_content.setVisibility(View.VISIBLE);
            }
        },
                new Response.ErrorListener()

                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the list keeps its old contents; only the refresh
                        // state and the visibility are restored, and a short toast is shown.
                        lv_content.onRefreshComplete();
                        volleyError.printStackTrace();
                        ToastUtils.TShort(OrderViewPagerFragment.this.getActivity(),"连接超时");
                        lv_content.onRefreshComplete();
                        if(showloading)
                            loadingViewController.hidden();
                        lv_content.setVisibility(View.VISIBLE);
                    }
                },bulidRequestString(mSearchParamter),user.getToken()
        )

        ;
    }

    /**
     * Builds the JSON body from three values: memberId from the stored user, waybillStatus from
     * mContent and pageNum from the given parameter. For example, on page 3 it yields
     * {"memberId":…, "waybillStatus":mContent, "pageNum":3}.
     */
    public String bulidRequestString(SearchParamter searchParamter) {
        JSONObject value=new JSONObject();
        value.put("memberId",user.getMemberId());
        Log.i(TAG, "memberId:" + user.getMemberId());
        value.put("waybillStatus",mContent);
        Log.i(TAG,"waybillStatus"+mContent);
        Log.i(TAG,""+searchParamter.getPageNum());
        value.put("pageNum", searchParamter.getPageNum());
        return value.toString();
    }
    /**
     * Moves to the next page before sending the request, and moves it back if the request
     * fails with a network error. The new orders are appended rather than replacing the list. The "no more" message
     * leaves the list as it is.
     */
    public void loadMore() {

        // The page moves forward before bulidRequestString runs, so with the list on page 1 this
        // request asks for page 2.
        mSearchParamter.nextPage(); // 获取下一页数据
        orderService.getOrderList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    // This exact message means there is no further page; the list stays as it is
                    // and the page number stays advanced.
                    if (!"没有更多运单任务消息!".equals(jsonObject.getString("value"))) {
                        JSONArray array = jsonObject.getJSONArray("value");
                        if(array==null)
                            array = new JSONArray();
                        List<TmsOrderVO> orderVOList = JSON.parseArray(array.toString(), TmsOrderVO.class);

                        orderList.addAll(orderVOList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // When result is false the page number is not moved back; the code goes to
                    // tokenFailure and the server's "message" is shown as a toast.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());
                    ToastUtils.TShort(getView().getContext(), jsonObject.getString("message"));


                }

                lv_content.onRefreshComplete();

            }
        },
                new Response.ErrorListener()

                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        lv_content.onRefreshComplete();
                        volleyError.printStackTrace();

                        // Moving the page back means the next pull-up asks for the same page
                        // again; for example, a failed request for page 2 leaves the number at 1.
                        mSearchParamter.setPageNum(mSearchParamter.getPageNum() - 1);
                        ToastUtils.TShort(OrderViewPagerFragment.this.getView().getContext(), "连接超时");
                    }
                },
                bulidRequestString(mSearchParamter)
                        , user.getToken()
        )

        ;
    }

    /**
     * Starts a refresh from code. If the list's current mode is PULL_FROM_END, it switches to
     * PULL_FROM_START so that setRefreshing triggers the pull-down callback, which reloads page 1
     * and turns BOTH back on. lv_content is null until onActivityCreated, hence the check.
     */
    public void refresh(){

        //设置刷新模式
        if(lv_content!=null){
            Log.i(TAG,"refresh list");
            if(lv_content.getCurrentMode()== PullToRefreshBase.Mode.PULL_FROM_END){
                Log.i(TAG,"refresh"+lv_content.getCurrentMode());
                lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            }
            Log.i(TAG,""+lv_content.getCurrentMode());
            lv_content.setRefreshing();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // orderService is only created in onActivityCreated, so it can still be null if the
        // fragment is destroyed before then.
        if(orderService!=null){
            orderService.stopAll();

        }
    }
}
