/*
 * Shows a paged, pull-to-refresh list of account records whose kind comes from the "consumeType"
 * extra set by startIntent: 1 account income and spending, 2 and 4 recharge records, 3 and 5
 * consumption records. The type picks the title, the empty-view text and the chargeType/model pair
 * sent to the payLogList endpoint. Pulling down reloads page 1 and replaces arrayList, while
 * pulling up requests the next page and appends to it; ConsumeDetailAdapter displays that same
 * list. Loading more is switched off when a page comes back empty or with a row count that is not
 * a multiple of ten.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Models.ConsumeDetailModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.ConsumeDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailActivity extends AppCompatActivity{
    private TopBarController topBarController ;
    private RelativeLayout empty;
    private ConsumeDetailAdapter adapter ;
    private PullToRefreshListView listView ;
    /**
     * Shared by reference with the adapter, so it is changed in place with clear and addAll,
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ConsumeDetailModel> arrayList = new ArrayList<ConsumeDetailModel>() ;
    /**
     * 1-based page requested next; pull-down resets it and pull-up advances it.
     */
    private int pageNum = 1 ;
    private User user ;
    private int consumeType ;
    private LoadingViewController loadingViewController ;
    private TextView title ;

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, ConsumeDetailActivity.class) ;
        intent.putExtra("consumeType", type) ;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cousume_detail);
        user = new UserSharedPreference(this).get() ;
        // Defaults to 1, the income and spending list, when the extra is missing.
        consumeType = getIntent().getIntExtra("consumeType", 1) ;
        topBarController = new TopBarController(this) ;
        // For example, type 5 fails both tests and gets the consumption title "消费记录".
        topBarController.setTitle(consumeType == 1 ?
                "收支明细" : (consumeType == 2 || consumeType == 4 ? "充值记录" : "消费记录"));
        title = (TextView) findViewById(R.id.title) ;
        // Type 1 sets no text here and keeps whatever the layout defines.
        if(consumeType == 2 || consumeType == 4) {
            title.setText("暂时没有充值记录");
        }
        if(consumeType == 3 || consumeType == 5) {
            title.setText("暂时没有消费记录");
        }
        adapter = new ConsumeDetailAdapter(this, arrayList , consumeType) ;
        listView = (PullToRefreshListView) findViewById(R.id.consume_detial_list);
        empty = (RelativeLayout) findViewById(R.id.empty);
        listView.setEmptyView(empty);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        loadingViewController = new LoadingViewController(this) ;
        // Hidden here, but getConsumeList shows it again right away for the first load.
        loadingViewController.hidden();
        getConsumeList(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getConsumeList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request; the error listener rolls it back if the load fails.
                pageNum++ ;
                getConsumeList(false);
            }
        });
    }

    private void getConsumeList(final boolean isRefresh) {
        // A refresh always restarts at page 1, however many pages were loaded.
        if(isRefresh) pageNum = 1 ;
        loadingViewController.show();
        JSONObject jsonObject = new JSONObject() ;
        jsonObject.put("refId", user.getCompanyId()) ;
        jsonObject.put("memberId", user.getMemberId()) ;
        jsonObject.put("pageNum", pageNum) ;
        //账户收支明细
        if(consumeType == 1) {
            jsonObject.put("chargeType","CHA") ;
            jsonObject.put("model","") ;
        }
        //短信充值记录
        if(consumeType == 2) {
            jsonObject.put("chargeType","SMS") ;
            jsonObject.put("model","1") ;
        }
        //短信消费记录
        if(consumeType == 3) {
            jsonObject.put("chargeType","SMS") ;
            jsonObject.put("model","2") ;
        }
        //桔群充值记录
        if(consumeType == 4) {
            jsonObject.put("chargeType","LBS") ;
            jsonObject.put("model","1") ;
        }
        //桔群消费记录
        if(consumeType == 5) {
            jsonObject.put("chargeType","LBS") ;
            jsonObject.put("model","2") ;
        }
        // Empty date bounds are sent on every request.
        jsonObject.put("dtFrom","") ;
        jsonObject.put("dtEnd","") ;
        RequestUtils.postWithTokenRequest(this, jsonObject.toString(), getString(R.string.payLogList),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.TShortCenter(ConsumeDetailActivity.this, getString(R.string.error_message));
                        // A failed load-more undoes the increment so the next pull retries the
                        // same page, e.g. a failed page 3 sets pageNum back to 2.
                        if(!isRefresh) pageNum-- ;
                        loadingViewController.hidden();
                        listView.onRefreshComplete();
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner and pull indicator are stopped before the result is checked,
                        // so they end whatever the server answered.
                        loadingViewController.hidden();
                        listView.onRefreshComplete();
                        if(response.getBoolean("result")) {
                            try{
                                JSONArray value = response.getJSONArray("value") ;
                                List<ConsumeDetailModel> tempList = JSON.parseArray(value.toString(), ConsumeDetailModel.class) ;
                                // The list is cleared only after parsing succeeds, so a parse
                                // exception leaves the rows already shown in place.
                                if(isRefresh)
                                    arrayList.clear();
                                // For example, 10 rows keep both pull directions, while 7 or 0
                                // rows leave only pull-down, which ends loading more.
                                if(tempList.isEmpty() || tempList.size() % 10 != 0) {
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                arrayList.addAll(tempList) ;
                                adapter.notifyDataSetChanged();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // When "result" is false, the server's message is shown and the list
                            // is left unchanged.
                            ToastUtils.TShortCenter(ConsumeDetailActivity.this, response.getString("message"));
                        }
                    }
                });
    }
}
