/*
 * Shows a paged, filterable profit report: a totals line for receivable, payable and profit, above
 * a pull-to-refresh list whose rows open a detail screen. onCreate reads the stored user, builds
 * the views and the two date pickers, then loads page one. Every load goes through getProfitList,
 * which posts the date range, waybill filter and current page, then replaces or appends rows in
 * profitList, which the adapter also holds. pageNum is shared state: pull-up raises it before
 * fetching, and a failed append lowers it again so the next pull-up asks for the same page.
 * showSearch opens and closes the filter panel and records that state in isShowTop.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.valtevia.wuliuseller.Models.ProfitModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.ProfitAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfitActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView timeStart, timeEnd, profitTotal;
    private EditText orderNum;
    private DatePickerPopWindowToDay startDateWindow, endDateWindow;
    private ImageView startDelete, endDelete, search;
    private View maskView;
    /**
     * An empty string means no bound on that side; both values go into dtFrom/dtTo exactly as
     * held, and the delete buttons reset them to "".
     */
    private String startDate = "", endDate = "";
    private TopBarController topBarController;
    private LinearLayout searchTop;
    /**
     * True while the filter panel is open; the top-bar button opens the panel only when this is
     * false, so repeated taps don't replay the show animation.
     */
    private boolean isShowTop;
    private PullToRefreshListView listView;
    private RelativeLayout tv_empty;
    /**
     * 1-based page index sent to the server; it is reset to 1 on every refresh and moved up or
     * down by one for appends.
     */
    private int pageNum = 1;
    private User user;
    private ProfitAdapter profitAdapter;
    /**
     * The adapter holds this same instance, so rows must be changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private ArrayList<ProfitModel> profitList = new ArrayList<>();
    /**
     * Created only when a load asks for showLoading, and the callbacks dismiss it only under that
     * same flag.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        // Must run before the first load, because getProfitList reads companyId and memberId from
        // this user.
        user = new UserSharedPreference(this).get();
        initView();
        initWheelView();
        // The first load starts at page 1 without the blocking dialog.
        getProfitList(true, false);
    }

    private void initView() {
        topBarController = new TopBarController(this);
        topBarController.setTitle("利润报表");
        topBarController.setRightText("筛选");

        maskView = findViewById(R.id.mask_view);
        maskView.setOnClickListener(this);
        profitTotal = (TextView) findViewById(R.id.profit_total);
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
        timeStart.setOnClickListener(this);
        timeEnd.setOnClickListener(this);
        orderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the waybill field closes the panel and reloads from page 1
                // with the dialog; returning true consumes the event.
                showSearch(false);
                getProfitList(true, true);
                return true;
            }
        });
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowTop) {
                    showSearch(true);
                }
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.profit_list);
        tv_empty = (RelativeLayout) findViewById(R.id.empty);
        // The list shows this layout whenever the adapter has no rows.
        listView.setEmptyView(tv_empty);
        profitAdapter = new ProfitAdapter(this, profitList);
        listView.setAdapter(profitAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                // Pull-down reloads from page 1 with the blocking dialog, replacing the rows once
                // the response succeeds.
                getProfitList(true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request. If the request fails it is rolled
                // back, so from page 2 a pull-up asks for 3 and returns to 2 on error.
                pageNum++;
                getProfitList(false, false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent payDetail = new Intent(ProfitActivity.this, FinanceDetailActivity.class);
                // The pull-to-refresh list places a header row at position 0, so position 1 maps
                // to index 0 of profitList.
                ProfitModel model = profitList.get(position - 1);
                payDetail.putExtra("profitModel", model);
                payDetail.putExtra("isPay", 2);
                startActivity(payDetail);
            }
        });
    }

    private void initWheelView() {
        // Two separate windows, so each keeps its own selection and its own callback.
        startDateWindow = new DatePickerPopWindowToDay(this);
        endDateWindow = new DatePickerPopWindowToDay(this);
        startDateWindow.setAnimationStyle(R.style.translateVertical);
        endDateWindow.setAnimationStyle(R.style.translateVertical);
        startDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                timeStart.setText(date);
                // The label only displays the date; the field is what the next request sends.
                // Nothing here compares the start date with the end date.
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
     * isRefresh starts again at page 1 and replaces the rows on success; otherwise the response is
     * appended as the next page. showLoading decides whether a modal dialog covers the request.
     */
    private void getProfitList(final boolean isRefresh, final boolean showLoading) {
        //显示加载过程
        if (showLoading) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在获取数据");
            dialog.setCancelable(false);
            dialog.show();
        }

        if (isRefresh) {
            pageNum = 1;
        }
        JSONObject data = new JSONObject();
        data.put("companyId", user.getCompanyId());
        data.put("memberId", user.getMemberId());
        // The page number is sent as a string rather than as a number.
        data.put("pageNum", String.valueOf(pageNum));
        data.put("dtFrom", startDate);
        data.put("type", "3");
        data.put("dtTo", endDate);
        data.put("waybillCode", orderNum.getText());

        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.payable_receivable_list), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //隐藏显示过程
                if (showLoading) {
                    dialog.dismiss();
                }
                // Stops the pull indicator on failure as well as on success; otherwise the list
                // stays stuck in its refreshing state.
                listView.onRefreshComplete();
                if (!isRefresh) {
                    // Only appends roll back, because a refresh has already set pageNum to 1.
                    pageNum--;
                }
                ToastUtils.TShortCenter(ProfitActivity.this, "服务错误，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                //隐藏显示过程
                if (showLoading) {
                    dialog.dismiss();
                }
                if (jsonObject.getBoolean("result")) {
                    JSONObject value = jsonObject.getJSONObject("value");
                    // The two totals are shown as the server sent them, while profit is worked out
                    // here by subtracting p_total from r_total with the BigDecimal helper. For
                    // example, 1200.5 and 800.2 give 400.3 before money formatting.
                    profitTotal.setText("应收: " + value.getString("r_total") + "  应付:" + value.getString("p_total") + "  利润:" + OmnipotentUtils.numberFormatMoney(OmnipotentUtils.bigDecimalDoubleSub(value.getDoubleValue("r_total"), value.getDoubleValue("p_total"))));
                    List<ProfitModel> list = JSON.parseArray(value.getJSONArray("list").toString(), ProfitModel.class);
                    // A page of fewer than 10 rows is taken as the last one, so pulling up is
                    // turned off. For example, 7 rows leave pull-down only, while 10 rows keep
                    // both directions. An empty page also turns pulling up off.
                    if (list.isEmpty() || list.size() % 10 != 0) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The old rows are cleared only after a successful response, so a failed
                    // refresh leaves the earlier rows on screen.
                    if (isRefresh) {
                        profitList.clear();
                    }
                    listView.onRefreshComplete();
                    profitList.addAll(list);
                    profitAdapter.notifyDataSetChanged();
                } else {
                    // A false result shows the server's message and rolls back an append, the same
                    // way as a network error.
                    ToastUtils.TShortCenter(ProfitActivity.this, jsonObject.getString("message"));
                    listView.onRefreshComplete();
                    if (!isRefresh) {
                        pageNum--;
                    }
                }
            }
        });
    }

    /**
     * 控制搜索框显示和隐藏
     */
    private void showSearch(boolean choice) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When opening, the flag is set and both views are made visible before their animations
        // start.
        if (choice) {
            isShowTop = true;
            maskView.setVisibility(View.VISIBLE);
            searchTop.setVisibility(View.VISIBLE);
            searchTop.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.input_to_down));
            maskView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.to_deep_alpha));
        } else {
            isShowTop = false;
            // Closing also hides the keyboard that the waybill field may have opened.
            if (imm != null) {
                imm.hideSoftInputFromWindow(ProfitActivity.this
                        .getWindow().getDecorView().getWindowToken(), 0);
            }
            searchTop.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.outdown_to_up));
            searchTop.setVisibility(View.GONE);
            maskView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.to_thin_alpha));
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched once here and used only by the two date cases.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.mask_view:
                showSearch(false);
                break;
            case R.id.iv_search:
                // The search icon applies the current filters by closing the panel and reloading
                // from page 1 with the dialog.
                showSearch(false);
                getProfitList(true, true);
                break;
            case R.id.start_delete:
                // Restores the placeholder label and clears the stored bound, so the next request
                // sends an empty dtFrom.
                timeStart.setText("开始日期");
                startDate = "";
                break;
            case R.id.end_delete:
                timeEnd.setText("结束日期");
                endDate = "";
                break;
            case R.id.start_date:
                // The keyboard is hidden first so it doesn't cover the picker, which opens at the
                // bottom of the window.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(ProfitActivity.this
                            .getWindow().getDecorView().getWindowToken(), 0);
                }
                startDateWindow.showAtLocation(timeStart, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.end_date:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(ProfitActivity.this
                            .getWindow().getDecorView().getWindowToken(), 0);
                }
                // With showAtLocation, the view passed in only supplies the window, and
                // Gravity.BOTTOM places the popup, so anchoring on timeStart puts this picker in
                // the same place as the start picker.
                endDateWindow.showAtLocation(timeStart, Gravity.BOTTOM, -1, -1);
                break;
        }
    }
}
