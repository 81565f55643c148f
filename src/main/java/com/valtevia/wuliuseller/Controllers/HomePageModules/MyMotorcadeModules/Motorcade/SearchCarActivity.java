/*
 * Shows a paged, pull-to-refresh list of vehicles and drivers from the fleet service, lets the
 * user filter it, open a driver's detail screen, and invite a driver into one of the company's
 * fleet groups. Every search request is built by bulidRequestString from mSearchParamter and the
 * shared pageNum. refreshListView then replaces the contents of list, while loadmore appends the
 * next page to it. The adapter's right-side button, the item click, the group wheel's callback,
 * the invite response and onActivityResult all communicate through currentPosition, which indexes
 * list. The group wheel is filled asynchronously by initCarGroup, so its choices appear only after
 * that response arrives.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.TopSearchWithWhereController;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.HomePageModules.NetVehiclesModules.NetVehicleDetailActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.Tools.AutoHideInputActivity;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.Models.NetVehicleListModel;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.NetVehicleListAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class SearchCarActivity extends AutoHideInputActivity {
    @InjectView(R.id.list_searchcar)
    private PullToRefreshListView listView; //车辆信息listview
    @InjectView(R.id.empty)
    private TextView empty;
    UserSharedPreference userSharedPreference;
    /**
     * The adapter is built on this same instance, so the list must be changed in place (clear,
     * addAll, set) and followed by notifyDataSetChanged, never reassigned.
     */
    private List<NetVehicleListModel> list = new ArrayList<>();  //车辆List
    private NetVehicleListAdapter vehicleAdapter;  //车辆适配器
    private LoadingViewController loadingViewController;  //刷新对象
    private MotorcadeService motorcadeService = new MotorcadeService();  //车队的Service
    public SearchParamter mSearchParamter = new SearchParamter();  //搜索的参数
    /**
     * Read by bulidRequestString at the moment a request is built, so each caller sets it before
     * building the request string.
     */
    private int pageNum = 1; //当前页数从第一页开始
    WheelPopuWindow carGroupWheel;
    /**
     * Row i of the group wheel is carGroup.get(i), because the wheel's labels are generated from
     * this list in the same order.
     */
    private ArrayList<GroupItem> carGroup = new ArrayList<>();
    public static final int REQUEST_FLAG_CARDETAIL = 1;
    private static final String TAG = SearchCarActivity.class.getSimpleName();
    /**
     * Index into list of the row currently being acted on; the invite callback, its response and
     * onActivityResult all rely on it not changing in between.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchcar);
        userSharedPreference = new UserSharedPreference(this);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("大驼队车场");

        TopSearchWithWhereController topSearchWheelViewController = new TopSearchWithWhereController(this);
        topSearchWheelViewController.setChooseDoneCallBack(new TopSearchWithWhereController.ChooseDoneCallBack() {
            @Override
            public void callBack(SearchParamter searchParamter) {
                // A new filter replaces the whole parameter object and restarts from page one with
                // the full loading view, so results from an earlier filter are not mixed in.
                mSearchParamter = searchParamter;
                pageNum = 1;
                refreshListView(bulidRequestString(mSearchParamter),true);
            }
        });
        loadingViewController = new LoadingViewController(this);
        refreshListView(bulidRequestString(mSearchParamter),true);
        vehicleAdapter = new NetVehicleListAdapter(this,list);
        vehicleAdapter.setRightClickCallBack(new NetVehicleListAdapter.RightClickCallBack() {
            @Override
            public void callBack(int position) {
                // Remembered so that the wheel callback and the invite response later update this
                // same row.
                currentPosition = position;
                Log.e("current",currentPosition+"");
                WheelPopuWindow popupWindow = carGroupWheel;
                View layoutSearch = SearchCarActivity.this.findViewById(R.id.layout_search);
                // A PopupWindow is shown through VdsAgent so the analytics SDK records the
                // display; 80 is Gravity.BOTTOM, anchoring the wheel to the bottom of the search
                // layout.
                if (!(popupWindow instanceof PopupWindow)) {
                    popupWindow.showAtLocation(layoutSearch, 80, -1, -1);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) popupWindow, layoutSearch, 80, -1, -1);
                }
            }
        });
        listView.setAdapter(vehicleAdapter);
        listView.setEmptyView(empty);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                // Passes false because the pull-to-refresh header already shows progress, so the
                // list stays visible instead of being swapped for the loading view.
                refreshListView(bulidRequestString(mSearchParamter),false);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Computes the next page from the rows already loaded, assuming ten rows per page:
                // 20 rows gives 29/10+1 = page 3, 25 rows gives 34/10+1 = page 4, and 0 rows gives
                // page 1. Because it is recomputed on every pull, a failed load is retried with
                // the same page.
                pageNum = (vehicleAdapter.getCount() + 9) / 10 + 1;
                loadmore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The wrapped ListView counts the pull-to-refresh header as row 0, so one is
                // subtracted to index list.
                NetVehicleListModel item = list.get(position-1);
                currentPosition = position-1;
                SearchCarActivity.this.startActivityForResult(NetVehicleDetailActivity.buildIntent(SearchCarActivity.this,item.getUserId()),REQUEST_FLAG_CARDETAIL);
            }
        });

//     构造用于显示分类的底部弹窗
        carGroupWheel = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int chooseItem) {
                Log.i("clicked",String.valueOf(chooseItem)+"clicked");
                // chooseItem indexes carGroup; index 0 is the "全部" entry, whose group_id is the
                // empty string.
                GroupItem content = carGroup.get(chooseItem);
                NetVehicleListModel driver = list.get(currentPosition);
                JSONObject jsonObject = new JSONObject();
                // The company, driver and user ids are stored as strings and sent as integers;
                // Integer.valueOf throws if any of them is not numeric.
                jsonObject.put("companyId", Integer.valueOf(userSharedPreference.get().getCompanyId()));
                jsonObject.put("driverId", Integer.valueOf(driver.getUserId()));
                jsonObject.put("groupId", content.group_id);
                jsonObject.put("userId", Integer.valueOf(userSharedPreference.get().getUserId()));
                inviteDriver(jsonObject.toString());
            }
        });
        carGroupWheel.setAnimationStyle(R.style.translateVertical);
        carGroupWheel.setTitle("取消");
        carGroupWheel.setRightText("确定");
        carGroupWheel.leftClick();
        initCarGroup();
    }

    //请求车队数据结构
    private void initCarGroup() {
        motorcadeService.carGroup(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // value is read before result is checked; it is only used on the success branch.
                Boolean result = response.getBoolean("result");
                JSONArray value = response.getJSONArray("value");
                if(result) {
                    GroupItem allCompnay = new GroupItem();
                    allCompnay.group_id = "";
                    allCompnay.group_name = "全部";
                    // The "全部" entry is inserted ahead of the server's groups, so server group n
                    // lands at wheel row n+1. Each successful response appends again, so this
                    // method is only called once, from onCreate.
                    carGroup.add(allCompnay);
                    for (int i = 0; i < value.size(); i++) {
                        JSONObject groupJson = value.getJSONObject(i);
                        // Entries that are null or have no group_id are skipped, which keeps every
                        // wheel row mapped to a usable group id.
                        if (groupJson != null && groupJson.getString("group_id") != null) {
                            GroupItem groupItem = new GroupItem();
                            groupItem.group_id = groupJson.getString("group_id");
                            groupItem.group_name = groupJson.getString("group_name");
                            carGroup.add(groupItem);
                        }
                    }
                    //初始化为字符串数组
                    ArrayList<String> show = new ArrayList<String>();
                    for (int i = 0; i < carGroup.size(); i++){
                        GroupItem item = carGroup.get(i);
                        show.add(item.group_name);
                    }
                    //初始化Adapter
                    WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(SearchCarActivity.this,show);
                    // The wheel only receives choices here; before this response arrives it has no
                    // adapter.
                    carGroupWheel.setAdapter(textAdapter);
                }else{
                    //根据code提示用户登陆
                    MainActivity.tokenFailure(response.getInteger("code"),SearchCarActivity.this);
                }
            }
        }, userSharedPreference.get().getMemberId(), userSharedPreference.get().getCompanyId());
    }

    private void inviteDriver(String jsonStr) {
        // The dialog stays up until the service responds and is dismissed on the success listener
        // only, since no error listener is passed.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在邀请中");
        if (!(progressDialog instanceof ProgressDialog)) {
            progressDialog.show();
        } else {
            VdsAgent.showDialog((ProgressDialog) progressDialog);
        }
        motorcadeService.addMotorcade(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.i("addMoto",response.toString());
                if(response.getBoolean("result")){
                    // Updates the row that was selected when the wheel opened. Setting driverOwnId
                    // to 1000 changes that row's data and redraws the list without reloading it
                    // from the server.
                    NetVehicleListModel driver = list.get(currentPosition);
                    driver.setDriverOwnId(1000);
                    list.set(currentPosition,driver);
                    vehicleAdapter.notifyDataSetChanged();
                    ToastUtils.TShortCenter(SearchCarActivity.this, "邀请成功，请等待司机同意");
                }else{
                    // On failure, tokenFailure receives the response code, and the server's
                    // message is shown to the user.
                    MainActivity.tokenFailure(response.getInteger("code"),SearchCarActivity.this);
                    ToastUtils.TShort(SearchCarActivity.this,response.getString("message"));
                }
            }
        }, jsonStr);
    }



    /**
     * 接收搜索条件,刷新页面
     * @param requestParamters bulidRequestString生成的搜索的jsonStr
     */
    private void refreshListView(String requestParamters, boolean showloading) {
        Log.i(TAG, requestParamters);
            // With showloading, the list is hidden behind the loading view; every response path
            // below makes it visible again.
            if(showloading){
                loadingViewController.show();
                listView.setVisibility(View.GONE);
            }
            motorcadeService.searchCar(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i(TAG, response.toString());
                    boolean result = response.getBoolean("result");
                    if (result) {
                        try {
                            JSONArray driverJsonArray = response.getJSONArray("value");
                            if(driverJsonArray!=null){
                                List<NetVehicleListModel> driverModels = JSON.parseArray(driverJsonArray.toString(), NetVehicleListModel.class);
                                Log.e("listsssss",driverModels.toString());
                                // A refresh replaces the rows rather than appending, so pull-down
                                // and new filters always start from the page requested by pageNum,
                                // which is 1 at every caller.
                                list.clear();
                                list.addAll(driverModels);
                                vehicleAdapter.notifyDataSetChanged();
                                if(showloading)loadingViewController.hidden();
                                listView.setVisibility(View.VISIBLE);
                                // The refresh header is closed only when a pull started this
                                // request; refreshes triggered by the filter or by onCreate never
                                // set it refreshing.
                                if(listView.isRefreshing()){
                                    listView.onRefreshComplete();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure leaves the previous rows in place and only shows a
                            // toast.
                            ToastUtils.TShortCenter(SearchCarActivity.this, "获取数据出错，请稍后再试");
                        }
                    } else{
                        if(showloading)loadingViewController.hidden();
                        listView.setVisibility(View.VISIBLE);
                        if(listView.isRefreshing())listView.onRefreshComplete();
                        //根据code提示用户登陆
                        MainActivity.tokenFailure(response.getInteger("code"),SearchCarActivity.this);
                        ToastUtils.TShort(SearchCarActivity.this, response.getString("message"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On network or timeout errors, the list is shown again with whatever rows it
                    // already held.
                    if(showloading)loadingViewController.hidden();
                    listView.setVisibility(View.VISIBLE);
                    if(listView.isRefreshing())listView.onRefreshComplete();
                    ToastUtils.TShortCenter(SearchCarActivity.this, "连接服务器超时");
                }
            }, requestParamters);
        }


    //根据不同的字段来构建搜索的String
    private String bulidRequestString(SearchParamter searchParamter){
        JSONObject r = new JSONObject();
        // memberId is always sent; each optional filter below is added only when StringUtil.filter
        // returns non-null for it.
        r.put("memberId", userSharedPreference.get().getMemberId());
        if(StringUtil.filter(searchParamter.searchPhoneNum)!=null){
            // The phone-number search text is sent under the key driverName.
            r.put("driverName",searchParamter.searchPhoneNum);
        }
        if(StringUtil.filter(searchParamter.searchStatus)!=null){
            r.put("userAuthStatus",searchParamter.searchStatus);
        }
        if(StringUtil.filter(searchParamter.searchLocation)!=null){
            r.put("driverVehicleCurrentLocation",searchParamter.searchLocation);
        }
        if(StringUtil.filter(searchParamter.searchVehicleType)!=null){
            r.put("driverVehicleType",searchParamter.searchVehicleType);
        }
        if (StringUtil.filter(searchParamter.searchVehicleLength)!=null){
            r.put("driverVehicleLength",searchParamter.searchVehicleLength);
        }
        // A request built with pageNum 1 and no filters therefore contains only memberId and
        // pageNum.
        r.put("pageNum",pageNum);

        Log.i("SearchCarActivity",r.toString());
        return r.toString();
    }

    //车辆加载网络请求
    private void loadmore() {
        // Unlike refreshListView, this request shows no loading view and never hides the list;
        // only the pull-up footer indicates progress.
        motorcadeService.searchCar(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG,response.toString());
                listView.onRefreshComplete();
                // getBooleanValue yields false when result is absent, so a missing flag is treated
                // like an unsuccessful response.
                boolean success = response.getBooleanValue("result");
                if (success) {
                    try {
                        List<NetVehicleListModel> driverModels = JSON.parseArray(response.getString("value"), NetVehicleListModel.class);
                        // New rows are appended after the existing ones, so adapter positions of
                        // earlier rows stay unchanged.
                        list.addAll(driverModels);
                        vehicleAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful result is taken to mean there are no further pages.
                    ToastUtils.TShortCenter(SearchCarActivity.this.getBaseContext(), "已加载全部");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pageNum itself is left alone; the next pull-up derives it again from the adapter
                // count.
                mSearchParamter.canCelPage();
                listView.onRefreshComplete();
                ToastUtils.TShortCenter(SearchCarActivity.this, "连接服务器超时");
            }
        }, bulidRequestString(mSearchParamter));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the driver detail screen are handled; any other request code is
        // ignored.
        switch (requestCode){
            case REQUEST_FLAG_CARDETAIL:
                if(resultCode == RESULT_OK){
                // currentPosition was set by the item click that opened the detail screen, so this
                // updates that same driver's row, setting driverOwnId to 100 before redrawing.
                NetVehicleListModel model = list.get(currentPosition);
                model.setDriverOwnId(100);
                list.set(currentPosition,model);
                vehicleAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
