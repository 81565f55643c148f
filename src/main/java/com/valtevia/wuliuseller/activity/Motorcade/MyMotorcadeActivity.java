/*
 * Shows the company's drivers in a pull-to-refresh list, loaded page by page from MotorcadeService
 * with a JSON query built from the shared mSearchParamter. onCreate wires the adapter, search
 * callback, refresh listeners and item clicks, then starts the first load. initTopbar0 builds a
 * popup that either opens the group picker or launches the add-driver screen, and initTopbar
 * builds that group picker and fills it from the server. refreshListView replaces the shared list
 * and loadmore appends to it, and both read mSearchParamter, so page number and group must be set
 * on it before either call. In choose mode, tapping an eligible driver returns it as this
 * activity's result instead of opening its details.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.LoadingViewController;
import com.valtevia.wuliuseller.Ui.MyDialogFragmentCommon;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.WuliuSeller;
import com.valtevia.wuliuseller.activity.AutoHideInputActivity;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.model.GroupItem;
import com.valtevia.wuliuseller.adapter.MotorcadeAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.model.DriverModel;
import com.valtevia.wuliuseller.model.SearchParamter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import roboguice.inject.InjectView;

public class MyMotorcadeActivity extends AutoHideInputActivity {
    /**
     * Groups fetched by initTopbar, reduced to entries with a non-empty name so they line up with
     * window2's wheel rows shifted by one. It stays null until the carGroup reply arrives, and
     * window2's callback ignores picks until then.
     */
    List<GroupItem> itemlist;
    private static final String TAG = MyMotorcadeActivity.class.getSimpleName();
    @InjectView(R.id.list_mymotorcade)
    private PullToRefreshListView listView;
    @InjectView(R.id.empty)
    private RelativeLayout tv_empty;
    private LoadingViewController loadingViewController;
    private TopSearchWheelViewController searchViewController;
    private MotorcadeAdapter adapter;
    /**
     * Backing list handed to the adapter; refreshListView and loadmore change it in place, so it
     * must not be reassigned or the adapter would keep showing the old list.
     */
    private List<DriverModel> list = new ArrayList<>();
    UserSharedPreference userSharedPreference;
    /**
     * Intent extra key written by buildIntent and read in onCreate to decide choose mode.
     */
    public static String choose = "chooseMode";
    private TopBarController topBarController;
    /**
     * window1's callback shows window2, which initTopbar creates after initTopbar0; this works
     * because the callback only runs later, on a user tap.
     */
    WheelPopuWindow window1, window2;

    private MotorcadeService motorcadeService;
    /**
     * Current query state: the search callback replaces it outright, while the pull listeners and
     * the group picker change its page number and groupId.
     */
    public SearchParamter mSearchParamter = new SearchParamter();
    /**
     * Page requested by the last pull-up; loadmore's reply reads it to trim rows already shown, so
     * it must stay unchanged until that reply arrives.
     */
    int pageNum;
    public boolean chooseMode;

    /**
     * Builds the launch intent; pass true to pick a driver and receive it back through
     * onActivityResult as the "data" extra.
     */
    public static Intent buildIntent(Context context, boolean chooseMode) {
        Intent intent = new Intent(context, MyMotorcadeActivity.class);
        intent.putExtra(choose, chooseMode);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymotorcade);
        // Source of the token, member id and company id sent with every request below.
        userSharedPreference = new UserSharedPreference(this);
        searchViewController = new TopSearchWheelViewController(this);
        topBarController = new TopBarController(this);
        {//title
            topBarController.setRightImage();
            topBarController.setTitle("我的车队");
        }
        motorcadeService = new MotorcadeService();
        // Read before the adapter is built so setChoose gets the mode from the start.
        chooseMode = getIntent().getBooleanExtra(choose, false);
        adapter = new MotorcadeAdapter(this, list);
        adapter.setChoose(chooseMode);
        // initTopbar0 runs first, and initTopbar then creates window2 and starts the group
        // request.
        initTopbar0();
        initTopbar();
        listView.setEmptyView(tv_empty);
        listView.setAdapter(adapter);
        searchViewController.setSearchCallBack(new TopSearchWheelViewController.SearchCallBack() {
            @Override
            public void onSearch(SearchParamter searchParamter) {
                // Keeps the submitted parameters so later pulls and group picks build on them; the
                // page number sent is whatever the search controller set.
                mSearchParamter = searchParamter;
                String string = bulidRequestString(searchParamter);
                refreshListView(string, true);
            }
        });
        loadingViewController = new LoadingViewController(this);
        // BOTH enables pull-down (reload page 1) and pull-up (load the next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and skips the loading overlay, since the
                // pull header already shows progress.
                mSearchParamter.setPageNum(1);
                refreshListView(bulidRequestString(mSearchParamter), false);
                // Restores BOTH after refresh() switched the mode to PULL_FROM_START to force a
                // top refresh.
                if (listView.getMode()!= PullToRefreshBase.Mode.BOTH) {
                    Log.i(TAG, "onPullDownToRefresh" + listView.getMode());
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Derives the next page from rows shown, assuming 10 per page: 10 rows give
                    // page 2, 15 rows also give page 2, and 20 give page 3; any exception falls
                    // back to page 1.
                    pageNum = adapter.getCount() / 10 + 1;
                } catch (Exception e) {
                    pageNum = 1;
                }
                mSearchParamter.setPageNum(pageNum);
                loadmore();
            }
        });
        // First load shows the overlay and hides the list until a reply comes back.
        refreshListView(bulidRequestString(mSearchParamter), true);
        chooseMode = getIntent().getBooleanExtra(choose, false);
        // Set after the title from the top bar block so "选择车辆" replaces "我的车队" in choose mode.
        if (chooseMode) {
            topBarController.setTitle("选择车辆");
        }

        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An isAdd of "2" returns the driver at once; a null isAdd returns it only when
                // isAgree is 1, shows the invite dialog when it is 0 and does nothing for other
                // values; any other isAdd shows the invite dialog. setResult(-1) is RESULT_OK.
                if (chooseMode) {
                    DriverModel driverModel = (DriverModel) adapterView.getAdapter().getItem(i);
                    if ("2".equals(driverModel.getIsAdd())) {
                        Intent intent = new Intent();
                        intent.putExtra("data", (DriverModel) adapterView.getAdapter().getItem(i));
                        setResult(-1, intent);
                        finish();
                    } else if (driverModel.getIsAdd() == null) {
                        if (driverModel.getIsAgree() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("data", (DriverModel) adapterView.getAdapter().getItem(i));
                            setResult(-1, intent);
                            finish();
                        } else if (driverModel.getIsAgree() == 0) {
                            MyDialogFragmentCommon myDialogFragmentCommon = new MyDialogFragmentCommon("邀请司机中，不能派单");
                            myDialogFragmentCommon.show(getSupportFragmentManager(), "dialog");
                        }
                    } else {
                        MyDialogFragmentCommon myDialogFragmentCommon = new MyDialogFragmentCommon("邀请司机中，不能派单");
                        myDialogFragmentCommon.show(getSupportFragmentManager(), "dialog");
                    }
                } else {
                    DriverModel driverModel = (DriverModel) adapterView.getAdapter().getItem(i);
                    // Outside choose mode a tap opens the driver's detail screen.
                    startActivity(MotorcadeDetailActivity.buildIntent(MyMotorcadeActivity.this, driverModel, true));
                }
            }
        });
    }

    private void initTopbar0() {
        window1 = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                // Wheel index 0 is "分组查询", which opens the group picker; any other index launches
                // the add screen with request code 1, which onActivityResult checks.
                if (item == 0) {
                    window2.showAtLocation(findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                } else {
                    Intent intent = new Intent(MyMotorcadeActivity.this, MyMotorcadeAddActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        window1.setTitle("取消");
        window1.setRightText("确定");
        window1.leftClick();
        ArrayList<String> strings = new ArrayList<>();
        // Insertion order fixes the indices the callback above tests.
        strings.add(0, "分组查询");
        strings.add(1, "添加司机");
        WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(this, strings);
        window1.setAdapter(textAdapter);
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right top-bar button opens the action wheel, anchored at layout_search like
                // the group picker.
                window1.showAtLocation(findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
            }
        });


    }

    private void initTopbar() {
        window2 = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (itemlist != null) {
                    // Row 0 is "所有车辆", so wheel row n maps to itemlist entry n-1.
                    if (item != 0) {
                        Log.i(TAG, item + "itemSize" + itemlist.size());
                        mSearchParamter.groupId = itemlist.get(item - 1).group_id;
                        topBarController.setTitle(itemlist.get(item - 1).group_name);
                    } else {
                        // An empty groupId drops the group filter and restores the default title.
                        mSearchParamter.groupId = "";
                        topBarController.setTitle("我的车队");

                    }
                    // Any group change restarts at page 1 with the loading overlay.
                    mSearchParamter.setPageNum(1);
                    refreshListView(bulidRequestString(mSearchParamter), true);
                }

            }
        });
        window2.setTitle("分组");
        window2.setOnWindowShowListener(new WheelPopuWindow.WindowShowListener() {
            @Override
            public void onShow(WheelView wheelView) {
                // Closes the picker with a hint when it has no rows; once groups load it always
                // holds "所有车辆", so this fires while the request is pending or after it failed.
                if (wheelView.getViewAdapter() == null || wheelView.getViewAdapter().getItemsCount() <= 0) {
                    window2.dismiss();
                    ToastUtils.TShort(MyMotorcadeActivity.this, "还没有添加分组信息");
                }
            }
        });
        // Groups are fetched once per activity creation and not reloaded afterwards.
        motorcadeService.carGroup(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    Log.i(TAG, value.toJSONString());
                    itemlist = JSON.parseArray(value.toString(), GroupItem.class);
                    if (itemlist != null) {
                        ArrayList<String> strings = new ArrayList<>();
                        List<GroupItem> shownItems = new ArrayList<>();
                        for (int i = 0; i < itemlist.size(); i++) {
                            // Null or nameless groups are dropped from both lists together so
                            // wheel rows and itemlist stay aligned.
                            if (itemlist.get(i) != null && !TextUtils.isEmpty(itemlist.get(i).group_name)) {
                                strings.add(itemlist.get(i).group_name);
                                shownItems.add(itemlist.get(i));
                            }
                        }
                        itemlist = shownItems;
                        // Added after filtering so every group shifts one row down, matching the
                        // item-1 lookup in the callback.
                        strings.add(0, "所有车辆");
                        Log.i(TAG, "string size" + strings.size() + "item List" + itemlist.size());
                        WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(MyMotorcadeActivity.this, strings);
                        window2.setAdapter(textAdapter);
                    }
                } else {
                    // On a failed reply the server code is passed to tokenFailure.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyMotorcadeActivity.this);
                }
            }
        }, userSharedPreference.get().getMemberId(), userSharedPreference.get().getCompanyId());
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the activity stops, not only when it finishes.
        adapter.onDestory();
        searchViewController.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        // Reloads only for request code 1 (the add screen) with result code 1, not RESULT_OK (-1).
        if (requestCode == 1 && resultCode == 1) {
            refresh();
        }

    }

    /**
     * 手动刷新ListView
     */
    public void refresh() {
        if (listView != null) {
            Log.i(TAG, "refresh list");
            // Switching away from PULL_FROM_END makes setRefreshing run the pull-down path, which
            // reloads page 1 and then restores BOTH.
            if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                Log.i(TAG, "refresh" + listView.getCurrentMode());
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            Log.i(TAG, "" + listView.getCurrentMode());
            listView.setRefreshing();
        }
    }

    private void refreshListView(String requestParamters, final boolean showloading) {
        Log.i(TAG, "refersh");
        // With the overlay the list is hidden; each reply branch below makes it visible again.
        if (showloading) {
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
                        // In choose mode an empty result tells the user to add vehicles first; the
                        // list is still cleared below.
                        if (chooseMode) {
                            if (driverModels.size() <= 0)
                                ToastUtils.TShort(MyMotorcadeActivity.this, "我的车队中没有车辆,请先添加车辆到车队中");
                        }
                        // Replaces rows in place so the adapter, which holds this list, sees the
                        // new page.
                        list.clear();
                        list.addAll(driverModels);
                        adapter.notifyDataSetChanged();
                        if (showloading)
                            loadingViewController.hidden();
                        listView.setVisibility(View.VISIBLE);
                        // Ends the pull header's spinner; each failure and error branch does the
                        // same so the header never stays stuck.
                        listView.onRefreshComplete();
                    }
                } else {
                    // A failed reply goes to tokenFailure with the server code, then shows the
                    // server's message.
                    MainActivity.tokenFailure(o.getInteger("code"), MyMotorcadeActivity.this);
                    ToastUtils.TShort(MyMotorcadeActivity.this, o.getString("message"));
                    if (showloading)
                        loadingViewController.hidden();
                    listView.setVisibility(View.VISIBLE);
                    listView.onRefreshComplete();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors also end the spinner and remove the overlay before showing a
                // timeout toast.
                if (showloading)
                    loadingViewController.hidden();
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                ToastUtils.TShort(MyMotorcadeActivity.this, "连接服务器超时");
            }
        }, requestParamters);
    }

    private void nextPage() {
        mSearchParamter.setPageNum(mSearchParamter.getPageNum() + 1);
    }

    private void loadmore() {
        // Uses mSearchParamter with the page number the pull-up listener just set.
        motorcadeService.motorcade(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                boolean result = jsonObject.getBoolean("result");

                listView.onRefreshComplete();
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    // A success without a value array is treated as the end of the data.
                    if (value == null) {
                        ToastUtils.TShort(MyMotorcadeActivity.this, "没有更多的车辆了");
                        return;
                    } else {
                        List<DriverModel> driverModels = JSON.parseArray(value.toString(), DriverModel.class);
                        // Drops rows from the start of the fetched page that are already shown
                        // before appending. With 15 rows shown, pageNum is 2, so i runs 14 down to
                        // 10 and the first 5 fetched rows are removed.
                        for (int i = list.size() - 1; i >= (pageNum - 1) * 10 && !driverModels.isEmpty(); i--) driverModels.remove(0);
                        // Appends after trimming, so rows already shown are not repeated.
                        list.addAll(driverModels);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyMotorcadeActivity.this);
                    String message = jsonObject.getString("message");
                    // The application context shows the toast, so it can appear even if the
                    // activity is finishing.
                    ToastUtils.TShort(WuliuSeller.getInstance(), message);
                }
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Ends the spinner so another pull-up can be started after a failure.
                listView.onRefreshComplete();
                ToastUtils.TShort(MyMotorcadeActivity.this, "连接服务器超时");
            }
        }, bulidRequestString(mSearchParamter));
    }

    /**
     * Builds the JSON body sent to motorcade from the saved company id, token and the given search
     * fields.
     */
    private String bulidRequestString(SearchParamter searchParamter) {
        JSONObject r = new JSONObject();
        r.put("companyId", Integer.valueOf(userSharedPreference.get().getCompanyId()));
        r.put("driverVehicleNum", searchParamter.vehicleNum);

        r.put("driverVehicleType", searchParamter.vehicleType);
        // Strips the "米" unit so "4.2米" is sent as "4.2"; vehicleLength must not be null here.
        r.put("driverVehicleLength", searchParamter.vehicleLength.replace("米",""));
        r.put("pageNum", Integer.valueOf(searchParamter.getPageNum()));
        r.put("groupId", searchParamter.groupId);
        r.put("token", userSharedPreference.get().getToken());
        return r.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search controller and stops pending MotorcadeService requests so no reply
        // reaches this activity after destruction.
        searchViewController.detouch();
        motorcadeService.stopAll();
    }
}
