/*
 * Shows the company's own vehicles in a pull-to-refresh list that can be filtered by group, plate
 * number, vehicle type and length, and paged from the server. Search callbacks, the group wheel
 * popup and activity results all write the shared filter fields and pageNum, then call
 * refreshListViewAdd, which rebuilds the request body from those fields through
 * buildRequestParameter. A pull-down reloads page 1, and a pull-up appends the next page through
 * loadMore. Groups are fetched into two index-aligned lists that feed the popup wheel, and
 * groupAdd refetches them after a new group is created.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.TopSearchWheelViewController;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertImportDialog;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MyCarsService.MyCarsService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

import com.valtevia.wheelview.WheelView;

import roboguice.inject.InjectView;

public class MyCarsActivity extends BaseActivity {
    private static final String TAG = MyCarsActivity.class.getSimpleName();
    @InjectView(R.id.list_searchcar)
    private PullToRefreshListView listView;
    @InjectView(R.id.empty)
    private TextView empty;
    /**
     * Forwards plate, type and length searches through its callbacks, and gets lifecycle calls
     * from onStop and onDestroy.
     */
    private TopSearchWheelViewController searchViewController;

    /**
     * The adapter holds this same list, so it is changed in place (clear, addAll) and must be
     * followed by notifyDataSetChanged.
     */
    private List<CarDetailModel> list = new ArrayList<CarDetailModel>();
    private MyCarsAdapter adapter;
    private MyCarsService myCarsService = new MyCarsService();
    /**
     * One-based page sent with every list request; reset to 1 before a full reload and recomputed
     * from the row count before a pull-up.
     */
    private int pageNum = 1;
    /**
     * When true, the list is built in selection mode and the title becomes "选择车辆" instead of
     * "我的车辆".
     */
    private boolean pai = false;
    private LoadingViewController loadingViewController;
    TopBarController topBarController;
    private TopRightMenu mTopRightMenu;
    UserSharedPreference userSharedPreference;
    /**
     * Null or "ALL" means no group filter; any other value is sent as groupId.
     */
    String groupId;
    /**
     * Each search filter stays null when the search field was empty, and a null filter is left out
     * of the request.
     */
    String vehicleNum;
    String vehicleType;
    String vehicleLength;
    WheelPopuWindow window2;
    /**
     * Parallel to groupNameList: the wheel's selected index picks both the id and the title, so
     * the two must keep the same length and order.
     */
    ArrayList<String> groupIdList = new ArrayList<>();
    ArrayList<String> groupNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cars);
        userSharedPreference = new UserSharedPreference(this);
        loadingViewController = new LoadingViewController(this);
        // Read before initListView, which uses it to choose the adapter mode.
        pai = getIntent().getBooleanExtra("pai", false);
        // Must run before initListView, which calls setTitle on the topBarController created here.
        initTopTitle();

        // Creates window2, which the "分组查询" menu item needs, and starts the first group fetch.
        initTopRightFun();
        initListView();
        // First load shows the loading overlay and hides the list until the response arrives.
        refreshListViewAdd(buildRequestParameter(),true);

    }

    private void initTopTitle() {
        topBarController = new TopBarController(this);
        topBarController.setTitle("我的车辆");
        topBarController.setRightImage();
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new menu is built on every tap of the right button, so the three entries and
                // their order are fixed here.
                mTopRightMenu = new TopRightMenu(MyCarsActivity.this);
                List<MenuItem> menuItems = new ArrayList<>();
                menuItems.add(new MenuItem("   添加分组   "));
                menuItems.add(new MenuItem("   分组查询   "));
                menuItems.add(new MenuItem("   添加车辆   "));
                mTopRightMenu
                        .setHeight(280)
                        .showIcon(false)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            public void onMenuItemClick(int position) {
                                // Menu positions follow the order of menuItems: 0 opens the
                                // add-group dialog, 1 shows the group wheel, and anything else
                                // opens the add-vehicle screen.
                                if (position == 0) {
                                    final AlertImportDialog dialog = new AlertImportDialog(MyCarsActivity.this, "添加分组", "取消", null, null, new AlertImportDialog.RightClickCallBack() {
                                        @Override
                                        public void RightCallBack(String editTextString) {
                                            // The text typed in the dialog becomes the new group's
                                            // name.
                                            groupAdd(editTextString);

                                        }
                                    });
                                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                                    dialog.show(supportFragmentManager, "group");
                                } else if (position == 1) {
                                    // Shown over layout_search; the onShow listener set in
                                    // initTopRightFun closes it again if no groups have loaded.
                                    window2.showAtLocation((View) findViewById(R.id.layout_search), Gravity.BOTTOM,
                                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                                } else {
                                    // Request code 11 is used here, but onActivityResult reloads
                                    // on result code 11 and does not check the request code.
                                    startActivityForResult(new Intent(MyCarsActivity.this, MyCarsAddEActivity.class), 11);
                                }
                            }
                        })
                        .showAsDropDown(topBarController.getmTv_right(), -100, 10);
            }
        });
        searchViewController = new TopSearchWheelViewController(this);
        // Search and choose both apply the new filters and do a full reload from page 1 with the
        // overlay; the current groupId is kept, so a search stays inside the chosen group.
        searchViewController.setSearchCallBack(new TopSearchWheelViewController.SearchCallBack() {
            @Override
            public void onSearch(SearchParamter searchParamter) {
                searchToParameter(searchParamter);
                refreshListViewAdd(buildRequestParameter(),true);
            }
        });
        searchViewController.setChooseCallback(new TopSearchWheelViewController.SearchCallBack() {
            @Override
            public void onSearch(SearchParamter searchParamter) {
                searchToParameter(searchParamter);
                refreshListViewAdd(buildRequestParameter(),true);
            }
        });
    }

    private void groupAdd(String editTextString) {
        JSONObject j = new JSONObject();
        // The request body is built as companyId (boxed as Integer), groupName and memberId from
        // the stored user.
        j.put("companyId", Integer.valueOf(userSharedPreference.get().getCompanyId()));
        j.put("groupName", editTextString);
        j.put("memberId", userSharedPreference.get().getMemberId());
        myCarsService.requestCarListGroupAdd(userSharedPreference.get().getToken(), j.toJSONString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                // Success is the string "true" in the result field; both branches show the
                // server's message.
                boolean success = "true".equals(jsonObject.getString("result"));
                if (success) {
                    // Refetches the groups so the new one appears in the wheel popup.
                    netCarGroupList();
                    ToastUtils.TShortCenter(MyCarsActivity.this, jsonObject.getString("message"));
                } else {
                    String message = jsonObject.getString("message");
                    ToastUtils.TShortCenter(MyCarsActivity.this, message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyCarsActivity.this, "连接服务器超时");
            }
        }, UrlContants.buildUrl(getString(R.string.addOwnVehicleGroup)));

    }

    private void searchToParameter(SearchParamter searchParamter) {
        pageNum = 1;
        // Each field is kept only if StringUtil.filter returns non-null for it, otherwise it is
        // cleared to null. For length the "米" suffix is stripped, so "9.6米" is sent as "9.6".
        vehicleNum = StringUtil.filter(searchParamter.vehicleNum) != null ? searchParamter.vehicleNum : null;
        vehicleType = StringUtil.filter(searchParamter.vehicleType) != null ? searchParamter.vehicleType : null;
        vehicleLength = StringUtil.filter(searchParamter.vehicleLength) != null ? searchParamter.vehicleLength.replace("米", "") : null;
    }

    private void initTopRightFun() {

        window2 = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                // The wheel index maps straight into both lists; groupId becomes the matching id
                // and the top bar shows the group's name.
                if (groupIdList != null && groupNameList != null) {
                    Log.i(TAG, item + "itemSize" + groupIdList.size());
                    groupId = groupIdList.get(item);
                    topBarController.setTitle(groupNameList.get(item));
                    // pageNum is not reset here, so the reload uses whatever page is current.
                    refreshListViewAdd(buildRequestParameter(),true);
                }
            }

        });
        window2.setTitle("取消");
        window2.leftClick();
        window2.setOnWindowShowListener(new WheelPopuWindow.WindowShowListener() {
            @Override
            public void onShow(WheelView view) {
                // Closes the popup with a toast when no adapter was set or it has no rows, for
                // example before the group fetch succeeds or when the company has no groups.
                if (view.getViewAdapter() == null || view.getViewAdapter().getItemsCount() <= 0) {
                    window2.dismiss();
                    ToastUtils.TShort(MyCarsActivity.this, "还没有添加分组信息");
                }
            }
        });

        window2.setAnimationStyle(R.style.translateVertical);
        // Runs once at start-up and again after each successful groupAdd.
        netCarGroupList();
    }

    private void netCarGroupList() {
        JSONObject jp = new JSONObject();
        jp.put("companyId", Integer.valueOf(userSharedPreference.get().getCompanyId()));
        myCarsService.requestCarGroupList(userSharedPreference.get().getToken(), jp.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                boolean success = "true".equals(jsonObject.getString("result"));
                if (success) {
                    JSONArray j = jsonObject.getJSONArray("value");
                    // Both lists are cleared together on every successful response, keeping their
                    // indexes aligned.
                    groupIdList.clear();
                    groupNameList.clear();
                    // With an empty array the lists stay empty and the wheel adapter is not
                    // replaced.
                    if (j != null && j.size() > 0) {
                        // Index 0 is always the "全部车辆" entry with id "ALL", which
                        // buildRequestParameter treats as no group filter.
                        groupNameList.add("全部车辆");
                        groupIdList.add("ALL");
                        for (int i = 0; i < j.size(); i++) {
                            JSONObject jo = j.getJSONObject(i);
                            // Entries whose groupName fails stringNotNull are skipped in both
                            // lists, so ids and names stay paired.
                            if (OmnipotentUtils.stringNotNull(jo.getString("groupName"))) {
                                groupNameList.add(jo.getString("groupName"));
                                groupIdList.add(jo.getString("groupId"));
                            }
                        }
                        Log.i(TAG, "string size" + groupNameList.size() + "item List");
                        WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(MyCarsActivity.this, groupNameList);
                        window2.setAdapter(textAdapter);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyCarsActivity.this, "服务器请求失败，请稍候重试");
            }
        }, this);
    }

    private void initListView() {
        if (pai) {
            adapter = new MyCarsAdapter(this, list, "pai");
            topBarController.setTitle("选择车辆");
        } else {
            adapter = new MyCarsAdapter(this, list);
        }
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        // BOTH enables the pull-down full reload and the pull-up next-page load below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from page 1 without the overlay, because the list is already
                // visible.
                pageNum = 1;
                refreshListViewAdd(buildRequestParameter(),false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Assumes pages of 10 rows: the page after the last one loaded, so 20 loaded rows
                // give page 3 and 25 give page 4. This must be set before loadMore(), which reads
                // pageNum through buildRequestParameter().
                pageNum = (adapter.getCount() + 9) / 10 + 1;
                loadMore();
            }
        });
    }

    private String buildRequestParameter() {
        JSONObject r = new JSONObject();
        // Builds the list request body from the current fields. For example, company 12 on page 2
        // with group "ALL" and only a plate filter gives companyId 12, pageNum 2 and vehicleNum,
        // with no groupId.
        r.put("companyId", Integer.valueOf(userSharedPreference.get().getCompanyId()));
        r.put("pageNum", pageNum);
        if (null != groupId && !"ALL".equals(groupId)) {
            r.put("groupId", groupId);
        }
        if (null != vehicleNum) {
            r.put("vehicleNum", vehicleNum);
        }
        if (null != vehicleLength) {
            r.put("vehicleLength", vehicleLength);
        }
        if (null != vehicleType) {
            r.put("vehicleType", vehicleType);
        }
        Log.i("buildRequestParameter",r.toString());
        return r.toString();
    }

    private void refreshListViewAdd(String requestParameters,final boolean showLoading) {
        // The string passed in is only logged; the body actually sent is rebuilt from the current
        // fields at call time.
        Log.i(TAG,requestParameters);
        if (showLoading){
            loadingViewController.show();
            // The list is hidden only when the overlay is shown; every response path below makes
            // it visible again.
            listView.setVisibility(View.GONE);
        }
        myCarsService.requestCarList(userSharedPreference.get().getToken(), buildRequestParameter(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject o) {
                Log.i(TAG, o.toString());
                boolean result = o.getBoolean("result");
                if (result) {
                    JSONArray value = o.getJSONArray("value");
                    if (value != null) {
                    List<CarDetailModel> driverModels = JSON.parseArray(value.toString(), CarDetailModel.class);
                    // A full reload replaces the rows instead of appending. If value is absent,
                    // the old rows stay as they were.
                    list.clear();
                    list.addAll(driverModels);
                    Log.i(TAG, driverModels.size() + "");
                    adapter.notifyDataSetChanged();
                    }
                    if (showLoading){
                        loadingViewController.hidden();
                    }
                    listView.setVisibility(View.VISIBLE);
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                } else {
                    // The response code goes to MainActivity.tokenFailure before the server's
                    // message is shown.
                    MainActivity.tokenFailure(o.getInteger("code"), MyCarsActivity.this);
                    ToastUtils.TShort(MyCarsActivity.this, o.getString("message"));
                    listView.setVisibility(View.VISIBLE);
                }
                if (showLoading){
                    loadingViewController.hidden();
                }
                // Ends the pull indicator on both the success and the failure branch.
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyCarsActivity.this, "加载失败,请稍候重试!");
                listView.setVisibility(View.VISIBLE);
                if (showLoading){
                    loadingViewController.hidden();
                }
                listView.onRefreshComplete();
            }
        }, UrlContants.buildUrl(getString(R.string.ownVehicleList)));

    }

    private void loadMore() {
        // Uses the same endpoint as refreshListViewAdd, but appends the rows and never clears them
        // or shows the overlay.
        myCarsService.requestCarList(userSharedPreference.get().getToken(), buildRequestParameter(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                // Here success is read as the string "true", not as a boolean.
                boolean result = "true".equals(jsonObject.getString("result"));
                if (result) {
                    JSONArray value = null;
                    try {
                        value = jsonObject.getJSONArray("value");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Appends only a non-empty page, so an empty or missing page leaves the
                        // list unchanged and just stops the indicator.
                        if (null != value && value.size() > 0) {
                            List<CarDetailModel> driverModels = JSON.parseArray(value.toString(), CarDetailModel.class);
                            list.addAll(driverModels);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyCarsActivity.this);
                    String message = jsonObject.getString("message");
                    ToastUtils.TShortCenter(MyCarsActivity.this, message);
                }
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Ends the pull-up indicator so the list can be pulled again after a failed
                // request.
                listView.onRefreshComplete();
                ToastUtils.TShortCenter(MyCarsActivity.this, "连接服务器超时");
            }
        }, UrlContants.buildUrl(getString(R.string.ownVehicleList)));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The search controller gets the stop and destroy callbacks from this activity.
        searchViewController.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchViewController.detouch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces a single row with the CarDetailModel returned under "carDetailModel", and only
        // when both codes are 1000 and data is present.
        if (requestCode == 1000 && resultCode == 1000 && data != null) {
            adapter.updateView((CarDetailModel) data.getSerializableExtra("carDetailModel"));
        }
        // Result code 11 triggers a reload of page 1 without the overlay, whatever the request
        // code was.
        if (resultCode == 11) {
            pageNum = 1;
            refreshListViewAdd(buildRequestParameter(),false);
        }
    }
}
