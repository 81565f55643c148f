/*
 * Shows a pull-to-refresh list of drivers and vehicles returned by MotorcadeService.searchCar,
 * filtered by a SearchParamter that the top-bar controller fills in. Every request body is built
 * by bulidRequestString from the current parameters. refreshListView replaces the rows, while
 * loadmore appends the next page of ten, with the page number worked out from the adapter's count.
 * The adapter wraps the same list instance that both paths change in place. Tapping a row opens
 * the detail screen for a result, and onActivityResult asks the adapter to update a row or its
 * group dialog from what comes back.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.WuliuSeller;
import com.valtevia.wuliuseller.activity.AutoHideInputActivity;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.MotorcadeAdapter;
import com.valtevia.wuliuseller.model.DriverModel;
import com.valtevia.wuliuseller.model.SearchParamter;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class SearchCarActivity extends AutoHideInputActivity {
    private static final String TAG = SearchCarActivity.class.getSimpleName();
    /**
     * Request code for the detail screen; onActivityResult only reacts to results that carry this
     * code.
     */
    public  static final int REQUEST_FLAG_CARDETAIL = 1;
    @InjectView(R.id.list_searchcar)
    private PullToRefreshListView listView;
    private MotorcadeAdapter       adapter;
    /**
     * Backing data handed to MotorcadeAdapter. Refresh clears and refills it and load-more appends
     * to it, both in place, followed by notifyDataSetChanged.
     */
    private List<DriverModel> list = new ArrayList<>();
    private MotorcadeService       motorcadeService = new MotorcadeService();


    @InjectView(R.id.empty)
    private TextView empty;
    private LoadingViewController loadingViewController;
    UserSharedPreference userSharedPreference;
    /**
     * Page requested by the last pull-up. The load-more response handler reads it to work out how
     * many leading items of the response are already on screen.
     */
    private int pageNum;
    /**
     * Current filter sent with every request. The choose callback replaces it with the
     * controller's own instance, so later page changes made here land on the object that the
     * controller keeps editing.
     */
    public SearchParamter mSearchParamter = new SearchParamter();
    private boolean needRefershGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchcar);
        userSharedPreference = new UserSharedPreference(this);
        new TopBarController(this).setTitle("网上找车");

        // only companies with auth status 3 may search
        int authStatus = userSharedPreference.get().getUserAuthStatus();
        if (authStatus != 3) {
            ToastUtils.TShortCenter(this, "贵公司还未实名认证，请到我的-认证资料提交认证!");
            finish();
        }

        TopSearchWithWhereController topSearchWheelViewController = new TopSearchWithWhereController(this);
        loadingViewController = new LoadingViewController(this);
        // The first load shows the loading view and hides the list until a response or error
        // arrives.
        refreshListView(bulidRequestString(mSearchParamter), true);
        adapter = new MotorcadeAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        // BOTH enables the pull-down gesture (reload page 1) and the pull-up gesture (next page),
        // handled by the listener below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and replaces the list without the loading overlay;
                // the pull header is closed by onRefreshComplete in the response handlers.
                mSearchParamter.setPageNum(1);
                refreshListView(bulidRequestString(mSearchParamter), false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Assumes pages of ten rows. With 25 rows, 25/10+1 = 3, so the partly filled
                    // third page is fetched again and loadmore trims the overlap; with 20 rows the
                    // result is also 3, a fresh page.
                    pageNum = adapter.getCount() / 10 + 1;
                } catch (Exception e) {
                    // If the count cannot be read, the request falls back to the first page.
                    pageNum = 1;
                }
                mSearchParamter.setPageNum(pageNum);
                loadmore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getAdapter() rather than list, so the position
                // matches whatever adapter the list view actually uses, including any header rows.
                DriverModel carInfo = (DriverModel) parent.getAdapter().getItem(position);
                startActivityForResult(MotorcadeDetailActivity.buildIntent(SearchCarActivity.this,carInfo,false),REQUEST_FLAG_CARDETAIL);
            }
        });
        topSearchWheelViewController.setChooseCallback(new TopSearchWheelViewController.SearchCallBack() {
            @Override
            public void onSearch(SearchParamter searchParamter) {
                // Adopts the controller's parameter object as it is, including whatever page
                // number it already carries, then reloads with the loading view.
                mSearchParamter = searchParamter;
                refreshListView(bulidRequestString(searchParamter),true);
            }
        });
    }



    /**
     * Replaces the list with the server result. With showloading, the list stays hidden behind the
     * loading view until the request ends. When "result" is false, the code is passed to
     * tokenFailure and the server message is shown.
     */
    private void refreshListView(String requestParamters,final boolean showloading) {
        Log.i(TAG, requestParamters);
        if(showloading){
            loadingViewController.show();
            listView.setVisibility(View.GONE);
        }
        motorcadeService.searchCar(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    // A successful response with a null value leaves the current rows untouched;
                    // only a non-null array replaces them.
                    if (value != null) {
                        List<DriverModel> driverModels = JSON
                            .parseArray(value.toString(), DriverModel.class);
                        // Clear and addAll on the same instance, because the adapter was built
                        // around this list.
                        list.clear();
                        list.addAll(driverModels);
                        Log.i(TAG, driverModels.size() + "");
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),SearchCarActivity.this);
                    String message = jsonObject.getString("message");
                    ToastUtils.TShort(SearchCarActivity.this, message);
                }
                // This runs after both success and failure, so the list reappears and any pull
                // spinner stops whatever the outcome.
                if (showloading){
                    loadingViewController.hidden();
                }
                listView.setVisibility(View.VISIBLE);
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors show no message; they only restore the list and stop the spinner.
                if (showloading){
                    loadingViewController.hidden();
                }
                listView.setVisibility(View.VISIBLE);
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, requestParamters);
    }

    /**
     * Builds the JSON body for searchCar. memberId and pageNum are always present, and each filter
     * key is added only when StringUtil.filter returns non-null for it. Length and load lose their
     * unit suffix, e.g. "4.2米" is sent as "4.2" and "10吨" as "10".
     */
    private String bulidRequestString(SearchParamter searchParamter){
        JSONObject jo = new JSONObject();
        jo.put("memberId", userSharedPreference.get().getMemberId());
        if (StringUtil.filter(searchParamter.vehicleNum)!= null){
            jo.put("driverVehicleNum",searchParamter.vehicleNum);
        }
        if (StringUtil.filter(searchParamter.vehicleType)!=null){
            jo.put("driverVehicleType",searchParamter.vehicleType);
        }
        if (StringUtil.filter(searchParamter.vehicleLength)!= null){
            jo.put("driverVehicleLength",searchParamter.vehicleLength.replace("米",""));
        }
        if (StringUtil.filter(searchParamter.origin)!=null){
            jo.put("driverVehicleCurrentLocation",searchParamter.origin);
        }
        if (StringUtil.filter(searchParamter.destination)!=null){
            jo.put("driverVehicleRange",searchParamter.destination);
        }
        if (StringUtil.filter(searchParamter.vehicleLoad)!=null){
            jo.put("driverVehicleLoadRange",searchParamter.vehicleLoad.replace("吨",""));
        }
        jo.put("pageNum",searchParamter.getPageNum());
        Log.i("SearchCarActivity",jo.toString());
        return jo.toString();
    }

    /*
        加载更多
     */
    private void loadmore() {
        // Uses the shared mSearchParamter whose page was just set by the pull-up handler. Unlike
        // refreshListView, it never shows the loading view or hides the list.
        motorcadeService.searchCar(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                // The spinner is stopped before the result is inspected, so it ends on success and
                // failure alike.
                listView.onRefreshComplete();
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    // A null value is read as the end of the data, and the list is left as it is.
                    if (value == null) {
                        ToastUtils.TShort(SearchCarActivity.this, "没有更多车辆了");
                    } else {
                        List<DriverModel> driverModels = JSON.parseArray(value.toString(),
                            DriverModel.class);
                        // Drops one item from the start of the response for each row already held at
                        // or past the start of the requested page. For example, 25 rows with
                        // pageNum 3 runs i from 24 down to 20, so 5 items are removed.
                        for (int i = list.size() - 1; i >= (pageNum - 1) * 10 && !driverModels.isEmpty(); i--) {
                            driverModels.remove(0);
                        }
                        // Only the part of the page not already shown is appended.
                        list.addAll(driverModels);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),SearchCarActivity.this);
                    String message = jsonObject.getString("message");
                    ToastUtils.TShort(WuliuSeller.getInstance(), message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On any error, canCelPage is called on the parameters before the spinner stops
                // and a timeout toast is shown.
                mSearchParamter.canCelPage();
                listView.onRefreshComplete();
                ToastUtils.TShort(WuliuSeller.getInstance(), "连接服务器超时");
            }
        },bulidRequestString(mSearchParamter));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled detail screen changes nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_FLAG_CARDETAIL :if(data!=null){
                    // The detail screen returns a driver id under "addMotorcade"; 0, whether
                    // explicit or absent, means no row update.
                    int driverid = data.getIntExtra("addMotorcade",0);
                    if (driverid != 0) {
                        adapter.refershAdd(driverid);
                    }
                }else{
                    // A RESULT_OK with no Intent makes the adapter refresh its group dialog
                    // instead.
                    adapter.refershGroupDialog();
                }
                    break;


            }
        }
    }
}
