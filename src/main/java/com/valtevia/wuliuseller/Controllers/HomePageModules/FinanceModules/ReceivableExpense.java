/*
 * Shows a paged, pull-to-refresh list of receivable fees loaded from the server, with a slide-down
 * filter panel for waybill code, consignor name and a date range. onCreate binds the views, date
 * pickers and adapter, then loads page 1. Pull gestures, the search icon and the editor action on
 * either text field all go through getReceivalableList. That method posts the current filters with
 * the shared pageNum, then replaces or appends to receivableList. The pickers and clear icons only
 * update startDate/endDate, which the next request reads. Tapping a row opens
 * FinanceDetailActivity with that row's model.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.ReceiveableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应收账款
 */
public class ReceivableExpense extends AppCompatActivity implements View.OnClickListener {

    private TopBarController topBarController;
    private PullToRefreshListView listView;
    private RelativeLayout tv_empty;
    private TextView receivableTotal,countOrMoney,totalOrSetteld,
            timeStart,timeEnd;
    private View maskView;
    private LinearLayout searchTop;
    private EditText orderNum,consignorName;
    private ImageView search,startDelete,endDelete;
    private DatePickerPopWindowToDay startDateWindow,endDateWindow;
    /**
     * True while the filter panel is visible; the top-bar button checks it so that tapping while
     * the panel is open does not replay the opening animation.
     */
    private boolean isShowTop;
    private ReceiveableAdapter payableAdapter;
    /**
     * An empty string means no bound on that side; the values are sent as dtFrom/dtTo and reset to
     * "" by the clear icons.
     */
    private String startDate = "",endDate = "";
    private User user;
    /**
     * 1-based page index shared by all requests: reset to 1 on refresh, incremented before a
     * load-more request, and decremented again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Replaced by each request that shows a spinner; the callbacks dismiss it only when that same
     * request created it.
     */
    ProgressDialog dialog;
    /**
     * Stays 1 in this screen; it is pushed to the adapter again on every successful response.
     */
    private int tabStatus = 1;

    /**
     * Backing list shared by the adapter and the row click handler, so adapter rows and list
     * indexes line up.
     */
    private ArrayList<PayableModel>receivableList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivable_expense);
        // The stored user supplies companyId and memberId for every list request.
        user = new UserSharedPreference(this).get();
        // initView must run before the first request, because the request reads the two EditText
        // fields it binds.
        initView();
        initWheelView();
        payableAdapter = new ReceiveableAdapter(this,receivableList);
        payableAdapter.setStatus(1);
        listView = (PullToRefreshListView)findViewById(R.id.payable_list);
        tv_empty = (RelativeLayout)findViewById(R.id.empty);
        listView.setAdapter(payableAdapter);
        listView.setEmptyView(tv_empty);
        // Starts with pull-down only; load-more is switched on later, once a response returns a
        // full page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getReceivalableList(true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so the next page is asked for; the failure paths
                // undo this.
                pageNum = pageNum + 1;
                getReceivalableList(false, false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent payDetail = new Intent(ReceivableExpense.this,FinanceDetailActivity.class);
                // The pull-to-refresh list puts its refresh header at position 0, so data row n
                // arrives as position n + 1 and is shifted back here.
                PayableModel model = receivableList.get(position-1);
                payDetail.putExtra("payModel",model);
                payDetail.putExtra("isPay",0);
                startActivity(payDetail);
            }
        });
        getReceivalableList(true, false);
    }
    private void initView(){
        topBarController = new TopBarController(this);
        topBarController.setTitle("应收费用");
        topBarController.setRightText("筛选");
        maskView = findViewById(R.id.mask_view);
        maskView.setOnClickListener(this);
        receivableTotal = (TextView)findViewById(R.id.payable_total);
        countOrMoney = (TextView)findViewById(R.id.count_or_money);
        totalOrSetteld = (TextView)findViewById(R.id.total_or_settled);
        searchTop = (LinearLayout)findViewById(R.id.search_pop);
        startDelete = (ImageView)findViewById(R.id.start_delete);
        endDelete = (ImageView)findViewById(R.id.end_delete);
        startDelete.setOnClickListener(this);
        endDelete.setOnClickListener(this);
        search = (ImageView)findViewById(R.id.iv_search);
        search.setOnClickListener(this);
        timeStart = (TextView)findViewById(R.id.start_date);
        timeEnd = (TextView)findViewById(R.id.end_date);
        orderNum = (EditText)findViewById(R.id.et_order_num);
        consignorName = (EditText)findViewById(R.id.et_consignor_name);
        // Pressing the keyboard action in either field closes the panel and reruns the search from
        // page 1 with a spinner; returning true consumes the action.
        orderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                showSearch(false);
                getReceivalableList(true, true);
                return true;
            }
        });
        consignorName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                showSearch(false);
                getReceivalableList(true, true);
                return true;
            }
        });
        timeStart.setOnClickListener(this);
        timeEnd.setOnClickListener(this);
        // The right-hand top-bar text only opens the panel; it is closed by the mask, the search
        // icon or an editor action.
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowTop) {
                    showSearch(true);
                }
            }
        });
    }
    private void initWheelView() {
        startDateWindow = new DatePickerPopWindowToDay(this);
        endDateWindow = new DatePickerPopWindowToDay(this);
        startDateWindow.setAnimationStyle(R.style.translateVertical);
        endDateWindow.setAnimationStyle(R.style.translateVertical);
        // Choosing a date shows it in the label and stores it for the next request, but does not
        // reload the list by itself.
        startDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                timeStart.setText(date);
                startDate = date;
                startDateWindow.dismiss();
            }
        });
        endDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                timeEnd.setText(date);
                endDate = date;
                endDateWindow.dismiss();
            }
        });
    }
    /**
     * 获取应收费用列表
     */
    private void getReceivalableList(final boolean isRefresh, final boolean showLoading) {
        // Callers differ: the first load passes (true, false), pull-down and searches pass (true,
        // true), and load-more passes (false, false).
        if (showLoading) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在获取数据");
            dialog.setCancelable(false);
            dialog.show();
        }
        // A refresh always restarts at page 1, whatever the caller set.
        if (isRefresh) {
            pageNum = 1;
        }
        JSONObject data = new JSONObject();
        data.put("companyId", user.getCompanyId());
        data.put("memberId", user.getMemberId());
        data.put("pageNum", String.valueOf(pageNum));
        // type is fixed at "1" for this list; the other fields carry the current filter state.
        data.put("type", "1");
        data.put("dtFrom", startDate);
        data.put("dtTo", endDate);
        data.put("name", consignorName.getText());
        data.put("waybillCode", orderNum.getText());
        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.payable_receivable_list), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog is only dismissed when this call created one, the refresh animation
                // is stopped, and a failed load-more gives back its page increment.
                if (showLoading) {
                    dialog.dismiss();
                }
                listView.onRefreshComplete();
                if (!isRefresh) {
                    pageNum = pageNum - 1;
                }
                ToastUtils.TShortCenter(ReceivableExpense.this, "服务错误，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (showLoading) {
                    dialog.dismiss();
                }
                Log.e("payable",jsonObject.toString());
                // On success the total label is updated first, then the rows are parsed from
                // value.list.
                if (jsonObject.getBoolean("result")) {
                    JSONObject value = jsonObject.getJSONObject("value");
                    receivableTotal.setText("应收总额: "+value.getString("total"));
                    List<PayableModel> list = JSON.parseArray(value.getJSONArray("list").toString(), PayableModel.class);
                    // Assumes pages of 10 rows: 10 rows turns on pull-up to load more, while 7 or
                    // 0 rows mean the last page, so only pull-down stays. A 20-row reply would
                    // also enable pull-up.
                    if (list.isEmpty() || list.size() % 10 != 0) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // Only a refresh clears old rows; load-more appends to them.
                    if (isRefresh) {
                        receivableList.clear();
                    }
                    payableAdapter.setStatus(tabStatus);
                    listView.onRefreshComplete();
                    receivableList.addAll(list);
                    payableAdapter.notifyDataSetChanged();
                } else {
                    // A server-reported failure undoes a load-more page increment the same way a
                    // network error does, and shows the server's message.
                    if (!isRefresh) {
                        pageNum = pageNum - 1;
                    }
                    ToastUtils.TShortCenter(ReceivableExpense.this, jsonObject.getString("message"));
                    listView.onRefreshComplete();
                }
            }
        });
    }
    /**
     * 查询显示与隐藏
     *
     * @param show 显示标志
     */

    private void showSearch(boolean show) {
        // Showing slides the panel down and fades the mask in. Hiding first closes the keyboard,
        // then starts the exit animations and sets both views to GONE at once.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            isShowTop = true;
            maskView.setVisibility(View.VISIBLE);
            searchTop.setVisibility(View.VISIBLE);
            searchTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.input_to_down));
            maskView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.to_deep_alpha));
        } else {
            isShowTop = false;
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            searchTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.outdown_to_up));
            searchTop.setVisibility(View.GONE);
            maskView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.to_thin_alpha));
            maskView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            // Tapping the dimmed mask closes the panel without searching.
            case R.id.mask_view:
                showSearch(false);
                break;
            case R.id.start_date:
                //关闭键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                startDateWindow.showAtLocation(timeStart, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.end_date:
                //关闭键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Both pickers use timeStart only for its window; Gravity.BOTTOM places the popup
                // at the bottom of the screen.
                endDateWindow.showAtLocation(timeStart, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.iv_search:
                showSearch(false);
                getReceivalableList(true, true);
                break;
            // Clearing restores the placeholder label and empties the stored date, so the next
            // request has no start bound.
            case R.id.start_delete:
                timeStart.setText("开始日期");
                startDate = "";
                break;
            case R.id.end_delete:
                timeEnd.setText("结束日期");
                endDate = "";
                break;
        }
    }
}
