/*
 * Shows a paged, filterable list of payable expenses and opens a detail screen for a tapped row.
 * onCreate wires the views, the two date pickers and a pull-to-refresh list, then loads page one;
 * later loads come from pull gestures, the search icon or the keyboard action in either text
 * field. Every load goes through getPayableList, which posts the filter fields and pageNum and
 * then either replaces payableList (refresh) or appends to it (next page). The filter panel and
 * its dim mask are shown and hidden together by showSearch, with isShowTop recording whether the
 * panel is open.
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
import com.valtevia.wuliuseller.adapter.PayableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应付费用
 */

public class PayableExpense extends AppCompatActivity implements View.OnClickListener {
    private TopBarController topBarController;
    private View maskView;
    private ImageView startDelete;
    private ImageView endDelete;
    private TextView timeStart;
    private TextView timeEnd;
    private EditText orderNum;
    private EditText driverName;
    private DatePickerPopWindowToDay startDateWindow;
    private DatePickerPopWindowToDay endDateWindow;
    /**
     * Empty until a date is picked; this string, not the label text, is what gets sent as dtFrom
     * (endDate as dtTo), and the delete buttons reset it to empty.
     */
    private String startDate = "";
    private String endDate = "";
    private ImageView search;
    ProgressDialog dialog;
    /**
     * One-based page index; pull-up raises it before the request and a failed next-page request
     * lowers it again.
     */
    private int pageNum = 1;
    private PullToRefreshListView listView;
    /**
     * The adapter is built on this same list object, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the rows on screen.
     */
    private ArrayList<PayableModel> payableList = new ArrayList<PayableModel>();
    private PayableAdapter payableAdapter;
    private RelativeLayout tv_empty;
    private User user;
    /**
     * Guards the top-bar button so a tap does not replay the open animation while the panel is
     * already showing.
     */
    private boolean isShowTop;
    private TextView payableTotal;
    private LinearLayout searchTop;
    private TextView settledMoney;
    private TextView settledTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payable_expense);
        // The stored user is loaded before any request, because getPayableList reads its company
        // and member ids.
        user = new UserSharedPreference(this).get();
        initView();
        initWheelView();


        payableAdapter = new PayableAdapter(this, payableList);
        payableAdapter.setStatus(1);
        listView = (PullToRefreshListView) findViewById(R.id.payable_list);
        tv_empty = (RelativeLayout) findViewById(R.id.empty);
        // The list view must be set up before the first request, since both response callbacks
        // call onRefreshComplete on it.
        listView.setAdapter(payableAdapter);
        listView.setEmptyView(tv_empty);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getPayableList(true, ...) also resets pageNum to 1, so a pull-down always
                // reloads from the first page.
                pageNum = 1;
                getPayableList(true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the call; if the request fails, the callbacks step it back,
                // so page 3 failing leaves pageNum at 2 and the next pull asks for page 3 again.
                pageNum++;
                getPayableList(false, false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(PayableExpense.this, FinanceDetailActivity.class);
                // The code treats the first list position as a header row, so position 1 maps to
                // payableList index 0.
                PayableModel payableModel = payableList.get(position - 1);
                i.putExtra("payModel",payableModel);
                i.putExtra("isPay",1);
                startActivity(i);
            }
        });
        // The first load runs as a refresh but without the progress dialog.
        getPayableList(true, false);
    }

    private void initView() {
        topBarController = new TopBarController(this);
        topBarController.setTitle("应付费用");
        topBarController.setRightText("筛选");
        maskView = findViewById(R.id.mask_view);
        maskView.setOnClickListener(this);
        payableTotal = (TextView) findViewById(R.id.payable_total);

        searchTop = (LinearLayout) findViewById(R.id.search_pop);

        startDelete = (ImageView) findViewById(R.id.start_delete);
        endDelete = (ImageView) findViewById(R.id.end_delete);
        startDelete.setOnClickListener(this);
        endDelete.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.iv_search);
        search.setOnClickListener(this);
        timeStart = (TextView) findViewById(R.id.start_date);
        timeEnd = (TextView) findViewById(R.id.end_date);
        orderNum = (EditText) findViewById(R.id.et_order_num);
        driverName = (EditText) findViewById(R.id.et_driver_name);
        orderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action, whatever actionId is, closing the panel and
                // reloading page one with the current filters.
                showSearch(false);
                getPayableList(true, true);
                return true;
            }
        });
        driverName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                showSearch(false);
                getPayableList(true, true);
                return true;
            }
        });
        timeStart.setOnClickListener(this);
        timeEnd.setOnClickListener(this);
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowTop) showSearch(true);
            }
        });
    }

    /**
     * Each picker writes the chosen date into both its label and the matching field, then closes
     * itself; nothing is reloaded until a search is run.
     */
    private void initWheelView() {
        startDateWindow = new DatePickerPopWindowToDay(this);
        endDateWindow = new DatePickerPopWindowToDay(this);
        startDateWindow.setAnimationStyle(R.style.translateVertical);
        endDateWindow.setAnimationStyle(R.style.translateVertical);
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
     * 显示/隐藏筛选框
     *
     * @param isShow 是否显示
     */

    private void showSearch(boolean isShow) {
        // The manager is only used when hiding, to drop the keyboard that may still be open from
        // the panel's text fields.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (isShow) {
            isShowTop = true;
            maskView.setVisibility(View.VISIBLE);
            searchTop.setVisibility(View.VISIBLE);
            searchTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.input_to_down));
            maskView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.to_deep_alpha));

        } else {
            isShowTop = false;
            if (imm != null) {
                imm.hideSoftInputFromWindow(PayableExpense.this.getWindow().getDecorView().getWindowToken(), 0);
            }
            // The exit animations start before the views are set to GONE.
            searchTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.outdown_to_up));
            searchTop.setVisibility(View.GONE);
            maskView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.to_thin_alpha));
            maskView.setVisibility(View.GONE);
        }
    }

    private void getPayableList(final boolean isRefresh, final boolean showLoading) {
        // The dialog field is replaced on each loading request, and the callbacks dismiss it only
        // when this same flag was set.
        if(showLoading){
            dialog = new ProgressDialog(PayableExpense.this);
            dialog.setMessage("正在获取数据");
            dialog.setCancelable(false);
            dialog.show();
        }
        if (isRefresh) {
            pageNum = 1;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyId", user.getCompanyId());
        jsonObject.put("memberId", user.getMemberId());
        jsonObject.put("pageNum", String.valueOf(pageNum));
        // Every filter is sent on every request; cleared dates go out as empty strings, and the
        // two text fields send whatever is currently typed.
        jsonObject.put("type", "2");
        jsonObject.put("dtFrom", startDate);
        jsonObject.put("dtTo", endDate);
        jsonObject.put("name", driverName.getText());
        jsonObject.put("waybillCode", orderNum.getText());
        RequestUtils.postWithTokenRequest(PayableExpense.this, jsonObject.toString(), getString(R.string.payable_receivable_list), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(showLoading){
                    dialog.dismiss();
                }
                listView.onRefreshComplete();
                // Only a failed next-page load rolls pageNum back; a failed refresh keeps it at 1,
                // and the pageNum > 1 check keeps it from dropping below 1.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.TShortCenter(PayableExpense.this, "服务错误，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject jsonObject) {
                if(showLoading){
                    dialog.dismiss();
                }
                Log.e("payable",jsonObject.toString());
                if (jsonObject.getBoolean("result")) {
                    JSONObject value = jsonObject.getJSONObject("value");
                    // The total label is rewritten on every successful response, including
                    // next-page loads.
                    payableTotal.setText("应付总额: "+value.getString("total"));

                    List<PayableModel> payableModels = JSON.parseArray(value.getJSONArray("list").toString(), PayableModel.class);
                    // A page whose size is a non-zero multiple of 10 is taken as full, so pull-up
                    // paging is turned on; a shorter or empty page turns it off.
                    if (!payableModels.isEmpty() && payableModels.size() % 10 == 0) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    if (isRefresh) {

                        // On refresh the old rows are cleared before the new page is added, so the
                        // list shows only page one; otherwise the page is appended to what is
                        // already shown.
                        payableList.clear();
                    }
                    listView.onRefreshComplete();
                    payableList.addAll(payableModels);
                    payableAdapter.notifyDataSetChanged();
                } else {
                    // A false result shows the server's message and undoes the page step in the
                    // same way as a network error.
                    ToastUtils.TShortCenter(PayableExpense.this, jsonObject.getString("message"));
                    listView.onRefreshComplete();
                    if (!isRefresh && pageNum > 1) {
                        pageNum--;
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Fetched for every click but used only by the two date cases, which hide the keyboard
        // before a picker slides up.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.start_date:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                startDateWindow.showAtLocation(timeStart, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.end_date:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                // The end-date picker is shown with timeStart as its anchor view, the same as the
                // start-date picker.
                endDateWindow.showAtLocation(timeStart, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.start_delete:
                // Clearing puts the placeholder label back and empties the value sent with
                // requests; the list is not reloaded until the next search.
                timeStart.setText("开始日期");
                startDate = "";
                break;
            case R.id.end_delete:
                timeEnd.setText("结束日期");
                endDate = "";
                break;
            case R.id.iv_search:
                showSearch(false);
                // Searching closes the panel and reloads from page one with the loading dialog
                // showing.
                getPayableList(true, true);
                break;
            case R.id.mask_view:
                // Tapping the mask only closes the panel; the filters stay as entered and no
                // request is made.
                showSearch(false);
                break;

        }
    }
}
