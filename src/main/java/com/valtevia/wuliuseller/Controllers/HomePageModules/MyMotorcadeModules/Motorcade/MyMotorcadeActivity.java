/*
 * Shows the company's fleet of drivers as a paged, pull-to-refresh list that can be filtered by
 * search fields or by vehicle group. Every fetch goes through bulidRequestString, which turns the
 * shared mSearchParamter into a JSON request body. refreshListView replaces the list with the
 * returned page, and loadmore appends the next page after dropping overlapping entries. A top-bar
 * menu (window1) either opens the group picker (window2) or starts the add-driver screen, whose
 * result triggers refresh. The group list is fetched once in initTopbar, and the picker ignores
 * choices until that response has filled itemlist.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.TopSearchWheelViewController;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.Tools.AutoHideInputActivity;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.MotorcadeAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

import com.valtevia.wheelview.WheelView;

import roboguice.inject.InjectView;

/**
 * 我的车队第一页
 */
public class MyMotorcadeActivity extends AutoHideInputActivity {
    private static final String TAG = MyMotorcadeActivity.class.getSimpleName();
    /**
     * Intent extra key for the boolean read into chooseMode; buildIntent is what sets it.
     */
    public static String choose = "chooseMode";
    /**
     * Intent extra key for the boolean read into changeVehicle, which is false when the extra is
     * absent.
     */
    public static String change = "changeVehicle";

    /**
     * When true, an empty first page shows a toast and the title switches to the vehicle-choice
     * text; the flag is also passed on to the adapter.
     */
    public boolean chooseMode;
    public boolean changeVehicle;

    /**
     * Set only by pull-up as adapter count / 10 + 1, and read by loadmore's overlap loop, so both
     * assume pages of 10 rows.
     */
    int pageNum;
    UserSharedPreference userSharedPreference;
    private MotorcadeService motorcadeService;
    /**
     * The same list instance backs the adapter, so changing it and then calling
     * notifyDataSetChanged is how rows are updated: refreshListView replaces its contents and
     * loadmore appends to them.
     */
    private List<DriverModel> list = new ArrayList<>();
    private TopBarController topBarController;
    private TopSearchWheelViewController searchViewController;
    /**
     * Current filter and page number, reused by pull-down, pull-up, group choice and refresh; the
     * search callbacks replace it with a new object.
     */
    public SearchParamter mSearchParamter = new SearchParamter();
    private LoadingViewController loadingViewController;
    @InjectView(R.id.list_mymotorcade)
    private PullToRefreshListView listView;
    @InjectView(R.id.empty)
    private RelativeLayout tv_empty;
    private MotorcadeAdapter adapter;
    /**
     * Action menu opened from the top bar's right button.
     */
    WheelPopuWindow window1;
    /**
     * Group picker; its wheel index 0 is the "all vehicles" row, so index i maps to itemlist entry
     * i - 1.
     */
    WheelPopuWindow window2;
    /**
     * Named groups from the carGroup response, kept index-aligned with window2's rows; null until
     * that response arrives.
     */
    List<GroupItem> itemlist;

    /**
     * Builds the launch intent with only the choose extra set, so changeVehicle stays false for
     * activities started this way.
     */
    public static Intent buildIntent(Context context, boolean b) {
        Intent intent = new Intent(context, MyMotorcadeActivity.class);
        intent.putExtra(choose, b);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listView and tv_empty are injected views and are used only after the content view is
        // set.
        setContentView(R.layout.activity_mymotorcade);
        userSharedPreference = new UserSharedPreference(MyMotorcadeActivity.this);
        searchViewController = new TopSearchWheelViewController(this);
        topBarController = new TopBarController(this);
        topBarController.setRightImage();
        topBarController.setTitle("我的车队");
        motorcadeService = new MotorcadeService();

        chooseMode = getIntent().getBooleanExtra(choose, false);
        changeVehicle = getIntent().getBooleanExtra(change, false);
        // The adapter gets both mode flags before it is attached, so its first rows are drawn in
        // the right mode.
        adapter = new MotorcadeAdapter(this, list);
        adapter.setChoose(chooseMode);
        adapter.setChangeVehicle(changeVehicle);
        // Order between these two calls does not matter for window1, whose callback reads the
        // window2 field only when a menu row is picked.
        initTopbar0();
        initTopbar();
        listView.setEmptyView(tv_empty);
        listView.setAdapter(adapter);

        // Both callbacks store the new parameters and reload from their page with the loading view
        // shown.
        searchViewController.setSearchCallBack(new TopSearchWheelViewController.SearchCallBack() {
            @Override
            public void onSearch(SearchParamter searchParamter) {
                mSearchParamter = searchParamter;
                String s = bulidRequestString(searchParamter);
                refreshListView(s, true);
            }
        });

        searchViewController.setChooseCallback(new TopSearchWheelViewController.SearchCallBack() {
            @Override
            public void onSearch(SearchParamter searchParamter) {
                mSearchParamter = searchParamter;
                String s = bulidRequestString(searchParamter);
                refreshListView(s, true);
            }
        });



        loadingViewController = new LoadingViewController(this);
        // BOTH enables pull-down refresh and pull-up paging; refresh temporarily narrows it.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down always restarts at page 1 and passes false, because the pull header
                // already shows progress.
                mSearchParamter.setPageNum(1);
                refreshListView(bulidRequestString(mSearchParamter), false);
                // refresh() may have narrowed the mode to PULL_FROM_START; BOTH is restored so
                // pull-up works again.
                if (listView.getMode() != PullToRefreshBase.Mode.BOTH) {
                    Log.i(TAG, "onPullDownToRefresh" + listView.getMode());
                    listView.setMode(PullToRefreshBase.Mode.BOTH);

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                try {
                    // Integer division gives the next page: 20 rows gives 20 / 10 + 1 = 3, and 23
                    // rows also gives 3, which is why loadmore trims the overlap.
                    pageNum = adapter.getCount() / 10 + 1;
                } catch (Exception e) {
                    pageNum = 1;
                }
                mSearchParamter.setPageNum(pageNum);

                loadmore();
            }


        });
        // First load, shown with the loading view and the list hidden until the response or error
        // arrives.
        refreshListView(bulidRequestString(mSearchParamter), true);

        if (chooseMode) {
            topBarController.setTitle("选择车辆");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // Taking the item from the AdapterView's own adapter keeps position i aligned with
                // any header rows the list view places around adapter.
                DriverModel item = (DriverModel) adapterView.getAdapter().getItem(i);
                startActivity(MotorcadeDetailActivity.buildIntent(MyMotorcadeActivity.this, item, true));
            }
        });

    }

    private void initTopbar0() {

        // Position 0 opens the group picker; any other position starts the add-driver screen with
        // request code 1, which onActivityResult answers by calling refresh when the result code
        // is 1.
        window1 = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int position) {
                if (position == 0) {
                    WheelPopuWindow window = window2;
                    View parent = findViewById(R.id.layout_search);
                    // A PopupWindow is shown through VdsAgent.showAtLocation and anything else
                    // directly; both anchor at layout_search at the bottom.
                    if (!(window instanceof PopupWindow)) {
                        window.showAtLocation(parent, Gravity.BOTTOM, -1, -1);
                    } else {
                        VdsAgent.showAtLocation((PopupWindow) window, parent, Gravity.BOTTOM, -1, -1);
                    }
                } else {
                    Intent intent = new Intent(MyMotorcadeActivity.this, MyMotorcadeAddActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        window1.setTitle("取消");
        window1.setRightText("确定");
        window1.leftClick();

        // Row order must match the callback above: index 0 opens the group picker and index 1 adds
        // a driver.
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(0, "分组查询");
        strings.add(1, "添加司机");
        WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(this, strings);
        window1.setAdapter(textAdapter);

        // The top bar's right button opens the action menu.
        topBarController.setRightButtonClick(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WheelPopuWindow window = window1;
                View parent = findViewById(R.id.layout_search);
                if (!(window instanceof PopupWindow)) {
                    window.showAtLocation(parent, Gravity.BOTTOM, -1, -1);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) window, parent, Gravity.BOTTOM, -1, -1);
                }
            }
        });


    }


    private void initTopbar() {

        // Picks made before itemlist is loaded are ignored. Position 0 clears groupId and restores
        // the default title; otherwise position 2, for example, selects itemlist.get(1), the
        // second named group. Either way paging restarts at 1.
        window2 = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int position) {
                if (itemlist != null) {
                    if (position == 0) {
                        mSearchParamter.groupId = "";
                        topBarController.setTitle("我的车队");
                    } else {

                        Log.i(TAG, position + "itemSize" + itemlist.size());
                        mSearchParamter.groupId = itemlist.get(position - 1).group_id;
                        topBarController.setTitle(itemlist.get(position - 1).group_name);
                    }

                    mSearchParamter.setPageNum(1);
                    refreshListView(bulidRequestString(mSearchParamter), true);
                }
            }
        });
        window2.setTitle("分组");

        // Dismisses the picker at once with a toast when it has no adapter yet or no rows, which
        // is the case until the carGroup response arrives.
        window2.setOnWindowShowListener(new WheelPopuWindow.WindowShowListener() {
            @Override
            public void onShow(WheelView wheelView) {

                if (wheelView.getViewAdapter() == null
                        || wheelView.getViewAdapter().getItemsCount() <= 0) {
                    window2.dismiss();

                    ToastUtils.TShort(MyMotorcadeActivity.this, "还没有添加分组信息");
                }
            }
        });

        // Asynchronous group fetch, made once per onCreate; window2 gets its adapter only when
        // this succeeds.
        motorcadeService.carGroup(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    Log.i(TAG, value.toJSONString());
                    itemlist = JSON.parseArray(value.toString(), GroupItem.class);
                    if (itemlist != null) {
                        ArrayList<String> strings = new ArrayList<String>();
                        // Unnamed or null groups are dropped from both lists together so wheel
                        // rows stay aligned: groups [A, unnamed, B] give strings [all, A, B] and
                        // itemlist [A, B].
                        List<GroupItem> shown = new ArrayList<GroupItem>();
                        for (int i = 0; i < itemlist.size(); i++) {

                            if (itemlist.get(i) != null && !TextUtils.isEmpty(itemlist.get(i).group_name)) {
                                strings.add(itemlist.get(i).group_name);
                                shown.add(itemlist.get(i));
                            }
                        }
                        itemlist = shown;
                        // The "all vehicles" row goes in at index 0 after filtering, giving the
                        // offset of one used by window2's callback.
                        strings.add(0, "所有车辆");
                        Log.i(TAG, "string size" + strings.size() + "item List" + itemlist.size());

                        WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(MyMotorcadeActivity.this, strings);
                        window2.setAdapter(textAdapter);
                    }
                } else {
                    // A false result hands the response code to MainActivity.tokenFailure.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),MyMotorcadeActivity.this);

                }
            }
        }, userSharedPreference.get().getMemberId(), userSharedPreference.get().getCompanyId());
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Adapter and search controller are both stopped when the activity leaves the screen.
        adapter.onDestory();
        searchViewController.onStop();
    }

    /**
     * Fetches the page described by parameter and replaces the list with it; b = true shows the
     * loading view and hides the list during the request. Success and error paths both make the
     * list visible and end the pull state, and a null value leaves the rows as they were.
     */
    private void refreshListView(String parameter, final boolean b) {
        Log.i(TAG, "refersh");
        if (b) {
            loadingViewController.show();
            listView.setVisibility(View.GONE);
        }


        motorcadeService.motorcade(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject o) {
                Log.i(TAG, o.toString());
                boolean result = o.getBoolean("result");
                if (result) {

                    JSONArray value = o.getJSONArray("value");

                    if (value != null) {
                        List<DriverModel> driverModels = JSON.parseArray(value.toString(), DriverModel.class);
                        if (chooseMode) {
                            if (driverModels.size() <= 0) {
                                ToastUtils.TShort(MyMotorcadeActivity.this, "我的车队中没有车辆,请先添加车辆到车队中");
                            }
                        }
                        // Clearing first makes this a full replacement, matching the page-1
                        // requests its callers send.
                        list.clear();
                        list.addAll(driverModels);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Besides the server message toast, the response code goes to
                    // MainActivity.tokenFailure.
                    MainActivity.tokenFailure(o.getInteger("code"),MyMotorcadeActivity.this);
                    ToastUtils.TShort(MyMotorcadeActivity.this, o.getString("message"));
                }
                if (b) {
                    loadingViewController.hidden();
                }
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (b) {
                    loadingViewController.hidden();
                }
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                // Any Volley error, not only a timeout, shows this same toast.
                ToastUtils.TShortCenter(MyMotorcadeActivity.this, "连接服务器超时");
            }
        }, parameter);

    }

    private void nextPage() {
        // Moves the shared parameters forward by one page.
        mSearchParamter.setPageNum(mSearchParamter.getPageNum() + 1);
    }

    /**
     * Requests the page already set in mSearchParamter by onPullUpToRefresh and appends it after
     * trimming the entries that overlap rows already shown; a null value is reported as no more
     * vehicles.
     */
    private void loadmore() {
        motorcadeService.motorcade(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                boolean result = jsonObject.getBoolean("result");
                listView.onRefreshComplete();
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    if (value != null) {
                        List<DriverModel> driverModels = JSON.parseArray(value.toString(), DriverModel.class);

                        // drop items of this page that are already shown
                        for (int i = list.size() - 1; i >= (pageNum - 1) * 10 && !driverModels.isEmpty(); i--) {
                            // Each pass removes one entry from the front of the returned page for
                            // every item already held at index (pageNum - 1) * 10 or beyond. For
                            // example, with 23 items pageNum is 3, indices 22 down to 20 are
                            // counted, and 3 entries are dropped. The isEmpty check stops the loop
                            // when the page is shorter than that overlap.
                            driverModels.remove(0);
                        }
                        list.addAll(driverModels);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.TShort(MyMotorcadeActivity.this, "没有更多的车辆了");
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),MyMotorcadeActivity.this);
                    String message = jsonObject.getString("message");
                    ToastUtils.TShortCenter(MyMotorcadeActivity.this, message);
                }
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listView.onRefreshComplete();
                ToastUtils.TShortCenter(MyMotorcadeActivity.this, "连接服务器超时");
            }
        }, bulidRequestString(mSearchParamter));
    }

    private String bulidRequestString(SearchParamter searchParamter) {

        JSONObject r = new JSONObject();
        // companyId is parsed with Integer.valueOf, so a non-numeric stored id throws
        // NumberFormatException here.
        r.put("companyId", Integer.valueOf(userSharedPreference.get().getCompanyId()));
        r.put("driverVehicleNum", searchParamter.vehicleNum);
        r.put("driverVehicleType", searchParamter.vehicleType);
        // The unit suffix is stripped from the length, so "4.2米" is sent as "4.2"; vehicleLength
        // must be non-null for replace to run.
        r.put("driverVehicleLength", searchParamter.vehicleLength.replace("米", ""));
        r.put("pageNum", searchParamter.getPageNum());
        // An empty groupId, as set by the picker's first row, is sent unchanged.
        r.put("groupId", searchParamter.groupId);
        r.put("token", userSharedPreference.get().getToken());

        return r.toString();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the search controller and calls stopAll on the service, whose callbacks
        // otherwise reach this activity's views.
        searchViewController.detouch();
        motorcadeService.stopAll();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        // Code 1 comes from the add-driver screen started by window1, and result 1 reloads page 1.
        if (requestCode == 1) {
            if (resultCode == 1) {
                refresh();
            }
        } else if (requestCode == 1001 && resultCode == 1001) {
            DriverModel demo = (DriverModel) data.getSerializableExtra("model");
            if (demo != null) {
                adapter.updateView(demo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads page 1 with the pull header showing and does nothing before the list view exists. It
     * ends with BOTH restored so pulls in either direction work again.
     */
    public void refresh() {
        if (listView != null) {

            Log.i(TAG, "refresh list");

            // setRefreshing while in PULL_FROM_END mode would show the footer. Switching to
            // PULL_FROM_START makes it show the header.
            if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                Log.i(TAG, "refresh" + listView.getCurrentMode());
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            Log.i(TAG, "" + listView.getCurrentMode());
            listView.setRefreshing();
            // setRefreshing() calls no refresh listener, so page 1 is reloaded here as a pull
            // down does.
            mSearchParamter.setPageNum(1);
            refreshListView(bulidRequestString(mSearchParamter), false);
            if (listView.getMode() != PullToRefreshBase.Mode.BOTH) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
}
