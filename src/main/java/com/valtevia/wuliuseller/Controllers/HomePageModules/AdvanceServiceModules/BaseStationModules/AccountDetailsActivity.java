/*
 * Shows a company's account detail records from the server in a pull-to-refresh list that pages in
 * both directions. onCreate builds the adapter over the shared listItem list, then pull-down runs
 * refreshOrderListView, which goes back to page 1 and replaces the rows, while pull-up runs
 * loadMore, which moves to the next page and appends rows. Both requests post the JSON from
 * bulidRequestString with the stored user's token, so the page number in mSearchParamter is the
 * state they share. loadMore rolls that number back through restorePage when a page fails. The
 * inner adapter colours each row's amount text by whether it contains "消费".
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.utils.Log;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailsActivity extends AppCompatActivity {

    /**
     * Page state shared by both requests: refreshOrderListView sets it to 1, and loadMore advances
     * it before sending and may roll it back afterwards.
     */
    public SearchParamter mSearchParamter = new SearchParamter();
    /**
     * The adapter is built on this same list object, so callbacks change it in place with clear
     * and addAll; assigning a new list to the field would cut the adapter off from the data.
     */
    List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
    SimpleAdapterForItemColor listItemAdapter;
    private PullToRefreshListView listView;
    private RequestService requestService;

    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first because every request body and header reads the company id and token from
        // this user.
        user = new UserSharedPreference(this).get();

        setContentView(R.layout.activity_account_details);
        topBarControllerMethod();
        requestService = new RequestService();
        listView = (PullToRefreshListView) findViewById(R.id.account_list_view);
        // Must run before the first refresh, since the response callbacks call
        // notifyDataSetChanged on listItemAdapter.
        dataAdapterMethod(listItem);
        listViewMethod();
        // Passing true hides the list until a response or error arrives; each callback path makes
        // it visible again.
        refreshOrderListView(true);
    }

    private void topBarControllerMethod() {
        new TopBarController(this).setTitle("账户明细");
    }

    public void listViewMethod() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSearchParamter.setPageNum(1);
                refreshOrderListView(false);
                // Keeps both pull directions enabled after a pull-down refresh if the mode is
                // anything other than BOTH.
                if (listView.getMode() != PullToRefreshBase.Mode.BOTH) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        //添加无数据视图
        View view = LayoutInflater.from(this).inflate(R.layout.no_order_item, null);

        TextView tv = (TextView) view.findViewById(R.id.tv_order_status);
        tv.setText("暂时没有账户明细");

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Starts hidden and is handed to the list as its empty view, carrying the "no account
        // details" text.
        view.setVisibility(View.GONE);
        view.setLayoutParams(p);
        listView.setEmptyView(view);
    }

    private void dataAdapterMethod(List<Map<String, Object>> listItem) {
        // The key and id arrays pair up by position, so dateShow fills date_show, accountName
        // fills account_name, and so on; a key added to the row maps needs a matching id here.
        listItemAdapter = new SimpleAdapterForItemColor(AccountDetailsActivity.this, listItem,//数据源
                R.layout.account_details_layout,//ListItem的XML实现
                //动态数组与ListItem对应的子项
                new String[]{"dateShow", "accountName", "consumptionQuantity", "positioning", "remaining"},
                //ListItem的XML文件里面的TextView ID
                new int[]{R.id.date_show, R.id.account_name, R.id.consumption_quantity, R.id.positioning, R.id.remaining});
        listView.setAdapter(listItemAdapter);
    }


    /**
     * Builds one row map per record, with keys that match the adapter's from array; a null or
     * empty array gives an empty list, and callers add nothing from it.
     */
    private List<Map<String, Object>> jsonToListMethod(JSONArray jsonArray) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (jsonArray == null || jsonArray.size() <= 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Map<String, Object> map = new HashMap<String, Object>();
            // A new formatter is made for each record; the time is formatted in the device's
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // detailDt must be a numeric millisecond string; if it is missing or not a number,
            // Long.valueOf throws, and the exception reaches the calling callback's catch block.
            long l = Long.valueOf(jsonObject.getString("detailDt"));
            String dateShow = sdf.format(new Date(l));
            map.put("dateShow", dateShow);
            map.put("accountName", jsonObject.getString("detailOperator"));
            // Joins type, amount and "次"; for example, type "消费" and amount "3" give "消费3次", which
            // the adapter then colours as a consumption row.
            map.put("consumptionQuantity", jsonObject.getString("detailType") + OmnipotentUtils.initStr(jsonObject.getString("detailCurrentAmount"), "0") + "次");
            map.put("positioning", jsonObject.getString("detailOperatorLog") + " " + jsonObject.getString("detailContactPhone"));
            map.put("remaining", "剩余" + OmnipotentUtils.initStr(jsonObject.getString("detailRemaindAmount"), "0") + "次");
            list.add(map);
        }
        return list;
    }

    public void refreshOrderListView(boolean showloading) {
        if (showloading) {
            listView.setVisibility(View.GONE);
        }
        // A refresh always asks for page 1, so any pages appended by loadMore are dropped when the
        // rows are replaced.
        mSearchParamter.setPageNum(1);
        requestService.getJsonMethod(
                //成功回调
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        boolean result = response.getBoolean("result");
                        if (result) {
                            //token正常 解析数据
                            try {
                                //请求成功
                                JSONArray jsonArray = response.getJSONArray("value");
                                // A null value ends the refresh but leaves the rows already shown
                                // in place.
                                if (jsonArray == null) {
                                    listView.onRefreshComplete();
                                    listView.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Replaces the rows rather than appending them, because this
                                // response is page 1.
                                listItem.clear();
                                listItem.addAll(jsonToListMethod(jsonArray));
                                listItemAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure is handled like a rejected response: rows are
                                // cleared and the response code goes to MainActivity.tokenFailure.
                                listItem.clear();
                                listItemAdapter.notifyDataSetChanged();
                                //token过期
                                MainActivity.tokenFailure(response.getInteger("code"), AccountDetailsActivity.this);
                                listView.onRefreshComplete();
                                listView.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else {
                            // A result of false clears the list and hands the code to
                            // tokenFailure; a toast is shown only on a network error.
                            listItem.clear();
                            listItemAdapter.notifyDataSetChanged();
                            //token过期
                            MainActivity.tokenFailure(response.getInteger("code"), AccountDetailsActivity.this);
                        }
                        // Reached by the success path and the result-false path; the null and
                        // exception paths return early after doing the same two steps.
                        listView.onRefreshComplete();
                        listView.setVisibility(View.VISIBLE);
                    }
                },

                //失败回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //链接失败
                        listView.onRefreshComplete();
                        error.printStackTrace();
                        // A network error keeps the old rows, stops the spinner and shows the list
                        // again.
                        ToastUtils.TShortCenter(AccountDetailsActivity.this, "连接超时");
                        listView.onRefreshComplete();
                        listView.setVisibility(View.VISIBLE);
                    }
                },
                //请求参数 放于post 请求体中
                bulidRequestString(mSearchParamter),
                //请求对象 请求的user的token
                user.getToken(),
                //请求的路由
                getString(R.string.stationLocationPayList));

    }

    /**
     * The body holds only the company id and the current page number, e.g. pageNum 2 after one
     * loadMore.
     */
    public String bulidRequestString(SearchParamter mSearchParamter) {
        JSONObject json = new JSONObject();
        json.put("companyId", user.getCompanyId());
        json.put("pageNum", mSearchParamter.getPageNum());
        return json.toString();
    }

    /**
     * Rolls back only if the page still equals the one that failed. Example: a failed request for
     * page 3 with pageNum still 3 sets it to 2, but if a pull-down has meanwhile reset it to 1, it
     * stays 1.
     */
    private void restorePage(int requestedPage) {
        if (mSearchParamter.getPageNum() == requestedPage) {
            mSearchParamter.setPageNum(requestedPage - 1);
        }
    }

    public void loadMore() {
        mSearchParamter.nextPage();
        // Captured so the callbacks can pass restorePage the page this request asked for, even if
        // the shared number has changed since.
        final int requestedPage = mSearchParamter.getPageNum();
        requestService.getJsonMethod(
                //成功回调
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        boolean result = response.getBoolean("result");
                        if (result) {
                            //token正常 解析数据
                            try {
                                //请求成功
                                JSONArray jsonArray = response.getJSONArray("value");
                                // A null page appends nothing, but the page counter stays
                                // advanced.
                                if (jsonArray != null) {
                                    listItem.addAll(jsonToListMethod(jsonArray));
                                }
                                listItemAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // jsonToListMethod finishes building its list before addAll runs,
                                // so a parse error leaves listItem unchanged; only the page
                                // counter needs rolling back.
                                restorePage(requestedPage);
                                listView.onRefreshComplete();
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            //token正常 请求失败
                            MainActivity.tokenFailure(response.getInteger("code"), AccountDetailsActivity.this);
                            ToastUtils.TShortCenter(AccountDetailsActivity.this, response.getString("message"));
                        }
                        listView.onRefreshComplete();
                    }
                },

                //失败回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //链接失败
                        listView.onRefreshComplete();
                        error.printStackTrace();
                        // Rolling back on a network error makes the next pull-up ask for the same
                        // page again.
                        restorePage(requestedPage);
                        ToastUtils.TShortCenter(AccountDetailsActivity.this, "连接超时");
                    }
                },
                //请求参数 放于post请求体中
                bulidRequestString(mSearchParamter),
                //请求对象 请求的user的token
                user.getToken(),
                //请求的路由
                getString(R.string.stationLocationPayList));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls stopAll on the request service when the activity is destroyed, guarded against the
        // field still being null.
        if (requestService != null) {
            requestService.stopAll();
        }
    }

    public class SimpleAdapterForItemColor extends SimpleAdapter {

        public SimpleAdapterForItemColor(Context context, List<Map<String, Object>> data, int resource,
                                         String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super binds the texts from the row map, and the colour is then applied to the bound
            // amount text.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.consumption_quantity);
            Log.i("textView", textView.getText().toString());
            // 消费记录与其他记录用不同颜色区分
            if (textView.getText().toString().contains("消费")) {
                textView.setTextColor(0xFF3AB034);
            } else {
                textView.setTextColor(0xFFF2653C);
            }
            return view;
        }
    }
}
