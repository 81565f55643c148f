/*
 * Lists the drivers' names and phone numbers for the user's company, in pages, with an optional
 * keyword search. The search key, pull-down and pull-up all lead to netRequest, which posts
 * pageNum, the stored companyId and searchKey. Each response appends rows to a list shared with
 * the adapter. Callers reset pageNum to 1 and clear that list before starting a fresh search or
 * refresh. pageNum, nextPage and the list are shared by all these paths, and netRequest itself
 * resets nextPage whenever page 1 is requested.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MyCarsService.MyCarsService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class MyCarFollPhoListActivity extends BaseActivity {
    private MyCarsService myCarsService = new MyCarsService();
    private MyCarsFollPhoAdapter adapter;
    TopBarController topBarController;
    private LoadingViewController loadingViewController;
    UserSharedPreference userSharedPreference;
    @InjectView(R.id.list_searchcar)
    private PullToRefreshListView listView;
    @InjectView(R.id.empty)
    private TextView empty;
    private EditText SearchNameOrPhone;
    /**
     * The initial load sends this empty default. It is replaced only when the user presses the
     * keyboard's search action.
     */
    private String searchKey = "";
    int pageNum = 1;
    /**
     * This advances only when a response contains rows. For example, if page 2 returns rows,
     * nextPage becomes 3. If page 3 then returns nothing, nextPage stays 3, so the next pull-up
     * asks for page 3 again.
     */
    private int nextPage = 1;
    /**
     * Each response appends maps holding the keys "driverName" and "driverPhoneNum". Clearing this
     * list before a page-1 request is what keeps results from being appended to old ones.
     */
    List<Map<String, String>> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_foll_pho_list);
        userSharedPreference = new UserSharedPreference(this);
        loadingViewController = new LoadingViewController(this);
        // Both response callbacks hide this, so the indicator goes away whether the first request
        // succeeds or fails.
        loadingViewController.show();
        SearchNameOrPhone = (EditText) findViewById(R.id.search_phone_or_name);
        //软键盘的搜索key监听事件
        SearchNameOrPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The page is reset to 1 and the list cleared before the request, so the
                    // search results replace the previous rows instead of following them.
                    searchKey = SearchNameOrPhone.getText().toString();
                    pageNum = 1;
                    list.clear();
                    netRequest();
                }
                // True is returned for every editor action, not only search, so the action is
                // always consumed here.
                return true;
            }
        });
        initTopTitle();
        initListView();
        netRequest();
    }

    private void initListView() {
        adapter = new MyCarsFollPhoAdapter(MyCarFollPhoListActivity.this, list);
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches nextPage.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                list.clear();
                netRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // The next page is the one after the last page that returned rows.
                    pageNum = nextPage;
                    // When no page has returned rows yet this is page 1 again, so the list is
                    // cleared first to avoid appending the same rows twice.
                    if(pageNum == 1){
                        list.clear();
                    }
                } catch (Exception e) {
                    // Even after this return, the finally block still calls netRequest, so the
                    // fallback ends up requesting page 1 with an empty list.
                    pageNum = 1;
                    list.clear();
                    return;
                }finally {
                    netRequest();
                }
            }
        });
    }

    /**
     * 头条标题设置
     */
    private void initTopTitle() {
        topBarController = new TopBarController(this);
        topBarController.setTitle("随车电话");
    }
    /**
     *获取列表接口
     */
    private void netRequest() {
        // Without this reset, a new search could inherit a high nextPage from the previous one.
        // For example, if the last search reached nextPage 5 and the new search finds nothing, a
        // pull-up would otherwise ask for page 5.
        if (pageNum == 1) nextPage = 1;
        JSONObject jp = new JSONObject();
        jp.put("pageNum", pageNum);
        // The company id and the token are read from the stored user on every call, not cached in
        // this activity.
        jp.put("companyId",  userSharedPreference.get().getCompanyId());
        jp.put("searchKey", searchKey);
        myCarsService.requestCarFollPhoList(userSharedPreference.get().getToken(), jp.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Comparing the string form lets either a boolean true or the text "true" count as
                // success.
                if ("true".equals(jsonObject.getString("result"))) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    if (value != null && value.size() > 0) {
                        for (int i = 0; i < value.size(); i++) {
                            JSONObject jl = value.getJSONObject(i);
                            // A row missing either the name or the phone is skipped. The page
                            // still counts as having returned rows, so nextPage advances anyway.
                            if(OmnipotentUtils.stringNotNull(jl.getString("driverName")) && OmnipotentUtils.stringNotNull(jl.getString("driverPhoneNum"))){
                                Map<String, String> map = new HashMap<>();
                                map.put("driverName", jl.getString("driverName"));
                                map.put("driverPhoneNum", jl.getString("driverPhoneNum"));
                                list.add(map);
                            }
                        }
                        nextPage = pageNum + 1;
                    }
                    // The adapter is notified even when no rows came back, so a list cleared
                    // before the request is redrawn and the empty view can show.
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the response code is passed to MainActivity.tokenFailure before
                    // the server's message is shown.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyCarFollPhoListActivity.this);
                    ToastUtils.TShort(MyCarFollPhoListActivity.this, jsonObject.getString("message"));
                }
                loadingViewController.hidden();
                // This ends the pull animation started by either gesture. The error callback below
                // does the same.
                listView.onRefreshComplete();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only stops the indicators, leaving the list, pageNum and
                // nextPage as they were.
                loadingViewController.hidden();
                listView.onRefreshComplete();
            }
        },MyCarFollPhoListActivity.this);
    }
}
