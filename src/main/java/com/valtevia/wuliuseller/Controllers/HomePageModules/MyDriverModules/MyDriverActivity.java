/*
 * Shows a company's drivers in a paged pull-to-refresh list that can be filtered by name, phone
 * number and driver group, and in pick mode hands the tapped driver back to the caller. One
 * SearchParam holds the current filters and page number, and every list request is built from it
 * by bulidRequestString and sent through MotorcadeService with the saved user token.
 * refreshListView replaces the rows of the list that backs the adapter, while loadmore appends the
 * next page of ten. getExtraInfo loads the group ids and titles that feed the group wheel, and
 * currentSelected ties a tapped row to whatever the detail or track screens send back in
 * onActivityResult.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity;
import com.valtevia.wuliuseller.Controllers.OtherModules.LayoutModules.TopSearchViewController;
import com.valtevia.wuliuseller.Controllers.OtherModules.NavigateActivity;
import com.valtevia.wuliuseller.Controllers.Tools.AutoHideInputActivity;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.Models.PageModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.NormalInputDialog;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.MyDriverListAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import roboguice.inject.InjectView;

public class MyDriverActivity extends AutoHideInputActivity {
    private static final String TAG = MyDriverActivity.class.getSimpleName();
    /**
     * Intent extra key read in onCreate; when true, tapping a row returns that driver instead of
     * opening its details.
     */
    public static final String IS_PICK_DRIVER = "IS_PICK_DRIVER";
    /**
     * Result extra key under which the picked driver model is returned to the caller.
     */
    public static final String PICK_DRIVER_DONE = "PICk_DRIVER_DONE";

    /**
     * Request codes for the add-driver and driver-detail screens; onActivityResult tells results
     * apart by them, alongside the literal codes 55 and 777.
     */
    private static final int TO_ADD_DRIVER = 10;
    private static final int TO_DRIVER_INFO=11;
    private boolean isPickDriver;

    /**
     * Page number for the next request, worked out from the row count on pull-up and reset to 1 by
     * searches and reloads.
     */
    int pageNum;//当前页数,便于再次拉取请求
    /**
     * Rows shown by the adapter; the adapter is given this same object, so the code edits it in
     * place and then calls notifyDataSetChanged.
     */
    private ArrayList<MyDriverListModel> list = new ArrayList<>();
    /**
     * Parallel to groupTitleArray: index i in one matches index i in the other, and index 0 is the
     * empty id paired with the all-groups title.
     */
    private ArrayList<String> groupIdArray = new ArrayList<>();
    private ArrayList<String> groupTitleArray = new ArrayList<>();
    private MotorcadeService motorcadeService;
    private LoadingViewController loadingViewController;
    private MyDriverListAdapter adapter;

    WheelPopuWindow groupWheel;
    UserSharedPreference userSharedPreference;
    /**
     * Index into list of the row last tapped or opened for tracking, used to update or remove that
     * row when a result comes back.
     */
    private int currentSelected;

    private TopRightMenu mTopRightMenu;

    /**
     * Holds the search state between requests, so a name search keeps the chosen group and a page
     * change keeps both.
     */
    private SearchParam searchParam = new SearchParam();


    /**
     * Request filters plus the page number inherited from PageModel; every field starts as an
     * empty string rather than null.
     */
    private class SearchParam extends PageModel{
        public String groupId="";
        public String driverName="";
        public String driverPhoneNum="";

    }

    @InjectView(R.id.my_driver_list)
    private PullToRefreshListView listView;

    @InjectView(R.id.empty)
    private RelativeLayout tv_empty;

    private TopSearchViewController searchViewController;
    private TopBarController topBarController;

    /**
     * Builds the launch intent; callers choose between browse mode and pick mode with
     * isPickDriver.
     */
    public static Intent buildIntent(Context context, boolean isPickDriver) {
        Intent intent = new Intent(context, MyDriverActivity.class);
        intent.putExtra(IS_PICK_DRIVER, isPickDriver);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver);
        userSharedPreference = new UserSharedPreference(this);
        motorcadeService = new MotorcadeService();
        // Read before topShow and before the adapter is built, since the title and the adapter
        // both depend on pick mode.
        isPickDriver = getIntent().getBooleanExtra(IS_PICK_DRIVER, false);
        // Must run before initRightActionWheel, which attaches its click handler to the
        // topBarController that topShow creates.
        topShow();
        // The adapter's right-side button opens the track screen for that driver, passing its
        // phone, name and last known coordinates, place and time, with request code 55.
        adapter = new MyDriverListAdapter(this, list, isPickDriver, new MyDriverListAdapter.RightClickCallBack() {
            @Override
            public void callBack(int position) {
                MyDriverListModel driver = list.get(position);
                MyDriverActivity.this.startActivityForResult(GuiJiActivity.buildIntent(MyDriverActivity.this, "", driver.getDriverPhoneNum(), driver.getDriverName(),
                        driver.getDriverVehicleCurrentLongitude(), driver.getDriverVehicleCurrentLatitude(), driver.getDriverVehicleCurrentLocation(), driver.getDriverVehicleCurrentLocationDt()), 55);

                // Saved so the address the track screen returns can be written onto this row.
                currentSelected=position;

            }
        });
        listView.setAdapter(adapter);
        initRightActionWheel();
        listView.setEmptyView(tv_empty);
        loadingViewController = new LoadingViewController(this);
        // BOTH turns on pull-down to reload and pull-up to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchParam.setPageNum(1);
                refreshListView(bulidRequestString(searchParam), false);
                // Pull-down puts the mode back to BOTH in case it was changed, so paging by
                // pull-up works again.
                if (listView.getMode()!=PullToRefreshBase.Mode.BOTH) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // With ten rows per page, 23 loaded rows give 23 / 10 + 1 = 3, and 20 rows
                    // also give 3.
                    pageNum = adapter.getCount() / 10 + 1;
                } catch (Exception e) {
                    pageNum = 1;
                }
                searchParam.setPageNum(pageNum);
                loadmore();
            }

        });
        // First load shows the loading overlay; the group list is fetched separately by
        // getExtraInfo at the end of onCreate.
        refreshListView(bulidRequestString(searchParam), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts the refresh header row, so position 1 is list index 0.
                MyDriverListModel item = list.get(position-1);
                currentSelected=position-1;
                if (isPickDriver) {//选择司机的情况下
                    Intent intent = new Intent();
                    // Pick mode puts the chosen model in the result under PICK_DRIVER_DONE and
                    // closes the screen.
                    intent.putExtra(PICK_DRIVER_DONE, (Serializable) list.get(currentSelected));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {//不是选择司机的情况下跳转到司机详情页面
                    Intent intent=new Intent(MyDriverActivity.this, MyDriverDetailActivity.class);
                    intent.putExtra("driverModel",item);
                    intent.putExtra("isPickDriver",isPickDriver);
                    // The detail screen can send back an edited model with RESULT_OK or result
                    // code 555, which onActivityResult handles for currentSelected.
                    startActivityForResult(intent,TO_DRIVER_INFO);
                }
            }
        });
        getExtraInfo();
    }

    /**
     * Builds the search bar and top bar; the title depends on isPickDriver, so that flag must
     * already be set.
     */
    private void topShow() {
        searchViewController = new TopSearchViewController(this);
        searchViewController.setSearchCallBack(new TopSearchViewController.SearchCallBack() {
            @Override
            public void onSearch(String name, String num) {
                // A new search keeps searchParam.groupId, so name and phone filters apply within
                // the group already chosen.
                searchParam.driverName=name;
                searchParam.driverPhoneNum=num;
                pageNum = 1;
                searchParam.setPageNum(pageNum);
                refreshListView(bulidRequestString(searchParam), true);
            }
        });
        topBarController = new TopBarController(this);
        topBarController.setRightImage();
        topBarController.setTitle(isPickDriver ? "选择司机" : "我的司机");
    }

    // 初始化右上角弹窗
    private void initRightActionWheel() {
        // The menu is built again on each tap of the top-right button, and the item order fixes
        // the switch cases below.
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopRightMenu = new TopRightMenu(MyDriverActivity.this);
                List<MenuItem> menuItems = new ArrayList<>();
                menuItems.add(new MenuItem("   添加分组   "));
                menuItems.add(new MenuItem("   分组查询   "));
                menuItems.add(new MenuItem("   添加司机   "));
                menuItems.add(new MenuItem("   申请列表   "));
                mTopRightMenu.setHeight(280).showIcon(false).dimBackground(true).needAnimationStyle(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE).addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                switch (position) {
                                    case 0:
                                        // Adding a group opens a text dialog, and the text typed
                                        // there is sent as the new group name.
                                        NormalInputDialog cancelDialog = new NormalInputDialog(MyDriverActivity.this, new NormalInputDialog.RightClickCallBack() {
                                            @Override
                                            public void callBack(String content) {
                                                addNewDriverGroup(content);
                                            }
                                        });
                                        cancelDialog.show(getSupportFragmentManager(),"cancelDialog");
                                        break;
                                    case 1:
                                        showGroupWheel();
                                        break;
                                    case 2:
                                        Intent addMyDriverIntent = new Intent(MyDriverActivity.this, AddMyDriverActivity.class);
                                        // Returning with RESULT_OK reloads the first page in
                                        // onActivityResult.
                                        startActivityForResult(addMyDriverIntent, TO_ADD_DRIVER);
                                        break;
                                    case 3:
                                        Intent intent = new Intent(MyDriverActivity.this, DriverApplyListActivity.class);
                                        // Request code 777 is the driver application list;
                                        // RESULT_OK from it reloads the first page.
                                        startActivityForResult(intent,777);
                                        break;
                                }
                            }
                        }).showAsDropDown(topBarController.getmTv_right(), -100, 10);
            }
        });
    }

    //显示筛选分组弹窗
    private void showGroupWheel() {
        // Picking an index reads groupIdArray and groupTitleArray at that index, so both must have
        // been filled by getExtraInfo first.
        groupWheel = new WheelPopuWindow(MyDriverActivity.this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                searchParam.groupId=groupIdArray.get(item);
                // Choosing a group clears the name and phone filters, so the list shows the whole
                // group.
                searchParam.driverPhoneNum="";
                searchParam.driverName="";
                pageNum=1;
                searchParam.setPage(pageNum);
                refreshListView(bulidRequestString(searchParam), true);
                // The all-groups entry leaves the plain title; any other group adds its title
                // after a separator.
                topBarController.setTitle("我的司机" + (groupTitleArray.get(item).equals("全部") ? "" : " · " + groupTitleArray.get(item)));
            }
        });
        groupWheel.setTitle("取消");
        groupWheel.setRightText("确定");
        groupWheel.leftClick();
        groupWheel.setAnimationStyle(R.style.translateVertical);
        WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(MyDriverActivity.this, groupTitleArray);
        groupWheel.setAdapter(textAdapter);
        groupWheel.showAtLocation((View) findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);

    }

    private void refreshListView(final String requestParamters, final boolean showloading) {
        // With the overlay on, the list is hidden until the response shows it again.
        // Pull-down passes false so the list stays visible under the refresh header.
        if (showloading) {
            loadingViewController.show();
            listView.setVisibility(View.GONE);
        }
        // The endpoint path comes from a string resource read through NavigateActivity.resources.
        motorcadeService.baseService(UrlContants.buildUrl(NavigateActivity.resources.getString(R.string.my_driver_list))
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("sss", jsonObject.toString());
                        // A true result with a value array replaces every row; a missing array
                        // leaves the current rows in place.
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            if (value != null) {
                                List<MyDriverListModel> driverModels = JSON.parseArray(value.toString(), MyDriverListModel.class);
                                // In pick mode an empty result prompts the user to add drivers
                                // first, since there is nothing to pick.
                                if (isPickDriver && driverModels.size() <= 0) {
                                    ToastUtils.TShort(MyDriverActivity.this,"我的司机中没有司机,请先添加司机到我的司机中");
                                }
                                list.clear();
                                list.addAll(driverModels);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure, tokenFailure gets the server code first and then the
                            // server message is shown. The list rows are left unchanged.
                            MainActivity.tokenFailure(jsonObject.getInteger("code"),MyDriverActivity.this);
                            ToastUtils.TShort(MyDriverActivity.this, jsonObject.getString("message"));
                        }
                        // Every reply hides the overlay, shows the list and ends the refresh.
                        if (showloading) {
                            loadingViewController.hidden();
                        }
                        listView.setVisibility(View.VISIBLE);
                        listView.onRefreshComplete();
                    }
                }, requestParamters, userSharedPreference.get().getToken());
    }

    /**
     * Sends the request from searchParam, whose pageNum the pull-up handler has already set, and
     * appends the reply to list instead of replacing it.
     */
    private void loadmore() {
        motorcadeService.baseService(UrlContants.buildUrl(NavigateActivity.resources.getString(R.string.my_driver_list))
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        boolean result = jsonObject.getBoolean("result");
                        // The pull-up indicator is closed on every reply, including the early
                        // return below.
                        listView.onRefreshComplete();
                        if (result) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            // No value array is taken as the end of the data: a toast is shown and
                            // nothing is appended.
                            if (value == null) {
                                ToastUtils.TShort(MyDriverActivity.this, "没有更多的车辆了");
                                return;
                            } else {
                                List<MyDriverListModel> driverModels = JSON.parseArray(value.toString(), MyDriverListModel.class);
                                // This drops list.size() - (pageNum - 1) * 10 entries, the ones
                                // already held, from the head of the fetched page before
                                // appending. With 23 rows on page 3 it drops 3. With exactly 20
                                // rows the loop runs zero times and the whole page is appended.
                                for (int i = list.size() - 1; i >= (pageNum - 1) * 10 && !driverModels.isEmpty(); i--) {
                                    driverModels.remove(0);
                                }
                                list.addAll(driverModels);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // The server code goes to tokenFailure first, and then the server
                            // message is shown centered.
                            MainActivity.tokenFailure(jsonObject.getInteger("code"),MyDriverActivity.this);
                            String message = jsonObject.getString("message");
                            ToastUtils.TShortCenter(MyDriverActivity.this, message);
                        }
                        listView.onRefreshComplete();
                    }
                }, bulidRequestString(searchParam), userSharedPreference.get().getToken());
    }

    /**
     * Builds the list request body: the company id and page number are always sent, and each
     * filter field only when it is not null, so empty strings are sent as they are.
     */
    private String bulidRequestString(SearchParam searchParamter) {
        JSONObject r = new JSONObject();
        r.put("companyId", userSharedPreference.get().getCompanyId());
        if (searchParamter.groupId!=null) {
            r.put("groupId", searchParamter.groupId);
        }
        if (searchParamter.driverName!=null) {
            r.put("driverName", searchParamter.driverName);
        }
        if (searchParamter.driverPhoneNum!=null) {
            r.put("driverPhoneNum", searchParamter.driverPhoneNum);
        }
        r.put("pageNum", searchParamter.getPageNum());
        Log.e("searchParam",r.toString());
        return r.toString();
    }

    /**
     * Body for creating a group: the company id and user id from preferences plus the typed name.
     */
    private String buildAddGrpString(String name) {
        JSONObject r = new JSONObject();
        r.put("companyId", userSharedPreference.get().getCompanyId());
        r.put("groupName", name);
        r.put("userId", userSharedPreference.get().getUserId());
        return r.toString();
    }

    /**
     * Body for the group lookup, which needs only the company id.
     */
    private String buildExtraString() {
        JSONObject r = new JSONObject();
        r.put("companyId", userSharedPreference.get().getCompanyId());
        return r.toString();
    }

    private void addNewDriverGroup(String grpName) {
        motorcadeService.baseService(UrlContants.buildUrl(NavigateActivity.resources.getString(R.string.my_driver_add_group))
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("extra", jsonObject.toString());
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            ToastUtils.TShortCenter(MyDriverActivity.this, "添加司机分组成功");
                            // After a new group is added, the groups are fetched again so the
                            // wheel includes it.
                            getExtraInfo();
                        } else {
                            ToastUtils.TShortCenter(MyDriverActivity.this, jsonObject.getString("message"));
                        }
                    }
                }, buildAddGrpString(grpName), userSharedPreference.get().getToken());
    }

    /**
     * Fetches the company's groups as a map from group id to group title and rebuilds the two
     * parallel arrays from it.
     */
    private void getExtraInfo() {
        motorcadeService.baseService(UrlContants.buildUrl(NavigateActivity.resources.getString(R.string.my_driver_extra_info))
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("extra", jsonObject.toString());
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            // Both arrays are cleared only on success, so a failed reply leaves
                            // the previous groups in the wheel.
                            groupIdArray.clear();
                            groupTitleArray.clear();
                            JSONObject groupObj = jsonObject.getJSONObject("value")
                                    .getJSONObject("groupMap");
                            Iterator groupIte = groupObj.keySet().iterator();
                            while (groupIte.hasNext()) {
                                groupIdArray.add(groupIte.next().toString());
                            }
                            // Titles are looked up in key order, keeping each title at the same
                            // index as its id.
                            for (int i = 0; i < groupIdArray.size(); i++) {
                                groupTitleArray.add(groupObj.getString(groupIdArray.get(i)));
                            }
                            // Index 0 is an empty id paired with the all-groups title, so choosing
                            // it sends an empty groupId.
                            groupIdArray.add(0, "");
                            groupTitleArray.add(0, "全部");
                            Log.e("extraInfo", groupIdArray.toString() + groupTitleArray.toString());
                        }
                    }
                }, buildExtraString(), userSharedPreference.get().getToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service's work together with the screen.
        motorcadeService.stopAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RESULT_OK are handled per request code; result 555 and code 777 are checked
        // separately below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_ADD_DRIVER) {
                searchParam.setPageNum(1);
                refreshListView(bulidRequestString(searchParam), false);
            }
            if (requestCode==TO_DRIVER_INFO) {
                // The detail screen returns the edited driver as newDriverModel, which replaces
                // the row at currentSelected.
                MyDriverListModel model=(MyDriverListModel)data.getSerializableExtra("newDriverModel");
                list.set(currentSelected,model);
                adapter.notifyDataSetChanged();
            }
            if (requestCode==55) {
                MyDriverListModel model=list.get(currentSelected);
                try {//用轨迹页返回的地址更新当前司机的位置
                    // The track screen may send back an address that becomes the row's current
                    // location; any exception here leaves the row unchanged.
                    String addre=data.getStringExtra("address");
                    model.setDriverVehicleCurrentLocation(addre);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }
        }

        //司机详情后如果删除司机
        if (resultCode == 555&&requestCode==TO_DRIVER_INFO) {
            list.remove(currentSelected);
            adapter.notifyDataSetChanged();
        }

        // After the application list returns with RESULT_OK, the list reloads from page 1 without
        // the overlay.
        if (requestCode==777&&resultCode==Activity.RESULT_OK){
            pageNum = 1;
            searchParam.setPageNum(pageNum);
            refreshListView(bulidRequestString(searchParam), false);
        }
    }
}
