/*
 * Shows one order-status page of the order list: a pull-to-refresh list of TmsOrderVO rows,
 * fetched page by page from OrderService for the status string held in mContent. onActivityCreated
 * builds the adapter, the views and the service, then loads page 1. Pulling down or calling
 * refresh reloads page 1 and replaces the list; pulling up requests the next page and appends it.
 * orderList is shared with OrderListViewAdapter, so each change to it is followed by
 * notifyDataSetChanged. Tapping a row opens OrderDetailsActivity and remembers the row in
 * currentPosition, which refreshItem and deleteItem later use to patch or remove that row.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules.OrderDetailsActivity;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.OrderService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.OrderListViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 * <p>
 * 不同状态运单的主界面
 */
@Instrumented
public class OrderViewPagerFragment extends Fragment {
    /**
     * newInstance stores mContent only on the instance, so saving it under this key and reading it
     * back in onCreate is what keeps the status after the system recreates the fragment.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";

    private static final String TAG = OrderViewPagerFragment.class.getSimpleName();

    /**
     * Status value sent as "waybillStatus" in every request and passed to the details screen; it
     * decides which orders this page lists.
     */
    private String mContent;

    //用来判断是从哪个item进入到下级界面的
    private int currentPosition;

    //运单内容listview
    private PullToRefreshListView lv_content;
    public static final int OPENDETAIL = 8001;

    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place (clear,
     * addAll, set, remove) and never reassigned.
     */
    private List<TmsOrderVO> orderList = new ArrayList<TmsOrderVO>();

    private OrderListViewAdapter adapter;

    //查询条件
    public SearchParamter mSearchParamter;

    //获取运单数据服务
    private OrderService orderService;

    //当前用户session
    private User user;

    //加载控制
    private LoadingViewController loadingViewController;

    /**
     * Each pager page is created here with its own status string; the content is not put into
     * fragment arguments.
     */
    public static OrderViewPagerFragment newInstance(String content) {
        OrderViewPagerFragment fragment = new OrderViewPagerFragment();
        fragment.mContent = content;
        return fragment;
    }

    /**
     * mSearchParamter exists from construction, so the page number can be set before any view or
     * service has been created.
     */
    public OrderViewPagerFragment() {
        mSearchParamter = new SearchParamter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_order_view_pager,
                container, false);

        return contextView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    /**
     * note:每次初始化都会加载数据
     * 1.设置运单刷新模式
     * 2.设置运单监听,上拉加载和下拉刷新
     */
    private void initView() {

        // The user's memberId and token go into every request, so initView must run before the
        // first refreshOrderListView call.
        UserSharedPreference userSharedPreference = new UserSharedPreference(getActivity());
        user = userSharedPreference.get();

        //用于加载界面控制
        loadingViewController = new LoadingViewController(getView());

        // 初始化运单内容ListView
        lv_content = (PullToRefreshListView) getView().findViewById(R.id.lv_order_itemlist);
        // BOTH enables pull-down (reload from page 1) and pull-up (append the next page) on the
        // same list.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 is set so that a pull-down after several pull-ups starts over;
                // refreshOrderListView also resets it.
                mSearchParamter.setPageNum(1);
                refreshOrderListView(false);

                // 重设刷新模式
                if (lv_content.getMode() != PullToRefreshBase.Mode.BOTH) {
                    // refresh() can leave the list in PULL_FROM_START, which would disable
                    // pull-up; this puts both directions back.
                    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Instrumented
            @Override
            public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Kept so that refreshItem and deleteItem can find this row when the details
                // screen returns.
                currentPosition = position;
                Log.e("currentPosition",String.valueOf(currentPosition));
                Intent intent = new Intent(getView().getContext(), OrderDetailsActivity.class);
                // List positions run one higher than orderList indexes, so tapping position 1
                // opens orderList.get(0).
                intent.putExtra("data", (Serializable) orderList.get(position - 1));
                intent.putExtra("positon", position);
                intent.putExtra("mContent", mContent);
                // The details screen is started with request code 1; the extra key "positon" is
                // read under that exact spelling.
                startActivityForResult(intent, 1);
            }
        });

        // The no-orders view starts GONE; the ListView itself shows it whenever the adapter is
        // empty.
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.no_order_item, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setVisibility(View.GONE);
        view.setLayoutParams(params);
        lv_content.setEmptyView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("fragmet", mContent);
        // The adapter must exist before initView, but it can only be set after initView assigns
        // lv_content; orderService is created last because the first load needs it.
        adapter = new OrderListViewAdapter(getActivity(), orderList);
        initView();
        lv_content.setAdapter(adapter);
        orderService = new OrderService();
        refreshOrderListView(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 加载第一页运单
     * @param isload 是否显示加载界面
     */
    public void refreshOrderListView(boolean isload) {
        // When isload is true, a full loading overlay replaces the list until a response or error
        // arrives; pull-down passes false so only the list header spins.
        if(isload) {
            loadingViewController.show();
            lv_content.setVisibility(View.GONE);
        }
        // The page number is reset before bulidRequestString reads it, so the request always asks
        // for page 1.
        mSearchParamter.setPageNum(1);

        orderService.getOrderList(
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i(TAG,response.toString());
                    boolean flag = response.getBoolean("result");
                    Log.i(TAG,flag+"");
                    if (flag) {
                        Object object = response.get("value");
                        if (object instanceof JSONArray) {
                            JSONArray jArray = response.getJSONArray("value");
                            // An empty array clears the list; a non-array value
                            // or a false result clears the list and passes the response code to
                            // MainActivity.tokenFailure.
                            orderList.clear();
                            if (jArray != null && jArray.size() > 0) {
                                List<TmsOrderVO> list = JSON.parseArray(jArray.toString(), TmsOrderVO.class);
                                orderList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            orderList.clear();//如果接口请求失败  就要清空listview里面的数据
                            adapter.notifyDataSetChanged();
                            MainActivity.tokenFailure(response.getInteger("code"), getActivity());
                        }
                    }else{
                        orderList.clear();//如果接口请求失败  就要清空listview里面的数据
                        adapter.notifyDataSetChanged();
                        MainActivity.tokenFailure(response.getInteger("code"), getActivity());
                    }
                    // After any server response, the pull indicator stops, the overlay is hidden
                    // only if this call showed it, and the list is made visible again.
                    lv_content.onRefreshComplete();
                    if (isload){
                        loadingViewController.hidden();
                    }
                    lv_content.setVisibility(View.VISIBLE);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error, orderList keeps its previous rows; only a toast tells
                    // the user the connection timed out.
                    lv_content.onRefreshComplete();
                    error.printStackTrace();
                    ToastUtils.TShort(getActivity(), "连接超时");
                    lv_content.onRefreshComplete();
                    if (isload) {
                        loadingViewController.hidden();
                    }
                    lv_content.setVisibility(View.VISIBLE);
                }
            }, bulidRequestString(mSearchParamter), user.getToken());
    }

    /**
     * Only the page number comes from the parameter; memberId comes from the cached user and the
     * status from mContent, giving for example
     * {"memberId":…,"waybillStatus":mContent,"pageNum":1}.
     */
    public String bulidRequestString(SearchParamter searchParamter){
        JSONObject mapData = new JSONObject();
        mapData.put("memberId",user.getMemberId());//uid
        mapData.put("waybillStatus",mContent);
        //currentPageNum
        mapData.put("pageNum", searchParamter.getPageNum());

        Log.i("toString",mapData.toString());
        return mapData.toString();
    }

    /**
     * 加载更多
     */
    public void loadMore(){
        // The page number advances before the request and is stepped back if the request fails;
        // a page that returns nothing keeps it, so the next pull-up asks for the page after.
        mSearchParamter.nextPage();
        // The server's rows are appended to the existing list; an empty array or a non-array value
        // adds nothing and leaves the list as it is.
        orderService.getOrderList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG,response.toString());
                boolean flag = response.getBoolean("result");
                if (flag) {
                    Object object = response.get("value");
                    if (object instanceof JSONArray) {
                        JSONArray jArray = response.getJSONArray("value");
                        if (jArray != null && jArray.size() > 0) {
                            List<TmsOrderVO> list = JSON.parseArray(jArray.toString(),
                                    TmsOrderVO.class);
                            orderList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A false result keeps the loaded rows, hands the response code to
                    // MainActivity.tokenFailure and shows the server's "message" text.
                    MainActivity.tokenFailure(response.getInteger("code"), getActivity());
                    ToastUtils.TShort(getView().getContext(), response.getString("message"));
                }
                lv_content.onRefreshComplete();
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        lv_content.onRefreshComplete();
                        error.printStackTrace();
                        mSearchParamter.setPageNum(mSearchParamter.getPageNum() - 1);
                        ToastUtils.TShort(getView().getContext(), "连接超时");
                    }
                }, bulidRequestString(mSearchParamter), user.getToken());
    }

    /**
     * 刷新
     */
    public void refresh() {
        // lv_content is null until onActivityCreated has run initView, so a refresh requested
        // earlier does nothing.
        if (lv_content != null) {
            Log.i(TAG, "refresh list");
            // set refreshing mode
            if (lv_content.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                Log.i(TAG, "refresh" + lv_content.getCurrentMode());

                // Switching away from PULL_FROM_END makes setRefreshing show the indicator at the
                // top of the list instead of the footer.
                lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            }
            Log.i(TAG, lv_content.getCurrentMode() + "");
            lv_content.setRefreshing();
            // The PullToRefresh library's setRefreshing() only shows the header; it calls no
            // refresh listener, so the first page is reloaded here as a pull down does.
            mSearchParamter.setPageNum(1);
            refreshOrderListView(false);
            // The mode is restored to BOTH so that pulling up keeps working after this
            // programmatic refresh.
            if (lv_content.getMode() != PullToRefreshBase.Mode.BOTH) {
                lv_content.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // orderService is null if the fragment is destroyed before onActivityCreated ran.
        if (orderService != null) {
            orderService.stopAll();//清除网络
        }
    }

    /**
     * Replaces the row that was tapped with the "newTmsOrder" extra; for example, tapping position
     * 3 replaces orderList index 2.
     */
    public void refreshItem(Intent data) {
        //list中item数据更新
        TmsOrderVO order = (TmsOrderVO) data.getSerializableExtra("newTmsOrder");
        Log.e("newsssss",order.toString());
        orderList.set(currentPosition - 1, order);
        adapter.notifyDataSetChanged();
    }

    public void refreshGuijiItem(Intent data) {
        //list中item数据更新
        DriverModel model = (DriverModel) data.getSerializableExtra("model");
        // A missing "model" extra leaves the list untouched; otherwise the adapter applies the
        // DriverModel itself.
        if(model !=null){
            adapter.updateView(model);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The tapped row, at index currentPosition − 1, is removed only when the result carries a
     * "delete" extra; the adapter is notified either way.
     */
    public void deleteItem(Intent data){
        //list中item数据删除
        if(data.getStringExtra("delete")!=null){
            orderList.remove(currentPosition-1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the three below call super first and then report the same event to
        // VdsAgent.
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
