/*
 * Shows statistics for one selected driver as a scrolling table, with a date column on the left
 * and value columns on the right. Unlike the all-driver report, it keeps its own view and list
 * fields. onCreate builds the controllers, reads the default date range, wires the views and
 * requests the company's driver list, which fills the picker in TopSingleDriverController. Only
 * the search callback triggers fatchData, which posts the chosen driver id and dates to
 * single_driver_report. The result becomes SingleDriverModel rows in mDataList and their create_dt
 * values in mDateList, followed by footer totals and adapter refreshes.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules.DriverReport;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.toolview.TopSingleDriverController;
import com.valtevia.wuliuseller.Controllers.toolview.TopStatisticsViewController;
import com.valtevia.wuliuseller.Controllers.toolview.excelview.NoscrollListView;
import com.valtevia.wuliuseller.Controllers.toolview.excelview.SyncHorizontalScrollView;
import com.valtevia.wuliuseller.Models.FormModels.SingleDriverModel;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.NoScrollDataAdapter;
import com.valtevia.wuliuseller.adapter.NoScrollLeftAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个司机统计
 */
public class SingleDriverReport extends AppCompatActivity {

    /**
     * Header widget holding the driver picker and the date range; its search callback is the only
     * path that loads report rows.
     */
    private TopSingleDriverController topStatisticsViewController;
    private TopBarController topBarController;

    //左侧列表数据
    private NoscrollListView mLeftListView;
    /**
     * Left-column labels, one create_dt per row, kept in the same order as mDataList; leftAdapter
     * holds this same list object, so it is cleared and refilled in place and never reassigned.
     */
    private ArrayList<String> mDateList;
    private NoScrollLeftAdapter leftAdapter;
    //右侧列表数据
    private NoscrollListView mDataListView;
    /**
     * Raw list of SingleDriverModel rows, shared with dataAdapter, which renders them through the
     * class passed to setmClass.
     */
    private ArrayList mDataList;
    private NoScrollDataAdapter dataAdapter;
    //头部控件
    private SyncHorizontalScrollView mHeaderHorizontal;
    //列表控件
    private SyncHorizontalScrollView mDataHorizontal;
    //title footer控件
    private TextView tv_data_bottom;
    private TextView tv_data_bottom1;
    private TextView tv_data_bottom2;
    private TextView tv_data_bottom3;
    private TextView tv_data_bottom4;
    /**
     * 头部基标题TextView
     */
    private TextView tv_data_top;
    private TextView tv_data_top1;
    private TextView tv_data_top2;
    private TextView tv_data_top3;
    private TextView tv_data_top4;
    //等待框
    private ProgressDialog progressDialog;
    /**
     * Supplies the companyId sent with both requests.
     */
    private UserSharedPreference usp;
    private String StartDate;
    private String EndDate;
    /**
     * Sent as driverId in the report request; it stays empty until the first search supplies a
     * driver.
     */
    private String CownerId = "";
    /**
     * Driver list received from my_driver_list and handed to the header picker; it stays null if
     * that request fails.
     */
    private ArrayList<MyDriverListModel> cownerArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTopTitle runs before the default dates are read, and initView must run before any
        // fatchData call because fatchData notifies the adapters created there. No report request
        // is sent here, so the table stays empty until a search.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_driver_report);

        mDataList = new ArrayList();
        mDateList = new ArrayList<>();
        usp = new UserSharedPreference(SingleDriverReport.this);
        topBarController = new TopBarController(SingleDriverReport.this);
        topStatisticsViewController = new TopSingleDriverController(SingleDriverReport.this);
        initTopTitle();
        StartDate = topStatisticsViewController.getStartDate();
        EndDate = topStatisticsViewController.getEndDate();
        initView();
        getAllCownerList();
    }

    private void initTopTitle() {
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String cownerId, String startDate, String endDate) {
                // Every search replaces all three filters and always shows the progress dialog.
                CownerId = cownerId;
                StartDate = startDate;
                EndDate = endDate;
                fatchData(true);
            }
        });
        topBarController.setTitle("司机统计");
    }

    /**
     * 初始化各个组件
     */
    private void initView() {
        mLeftListView = (NoscrollListView) findViewById(R.id.lv_left);
        mDataListView = (NoscrollListView) findViewById(R.id.lv_data);
        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
        // setHeaderLayout looks up its text views inside mHeaderHorizontal, so it must come after
        // that view is assigned.
        setHeaderLayout();

        //scrollview 滑动同步
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        // Each scroll view is registered with the other, so scrolling either the header or the
        // data area moves both.
        mHeaderHorizontal.setScrollView(mDataHorizontal);

        leftAdapter = new NoScrollLeftAdapter(SingleDriverReport.this, mDateList);
        // The adapters wrap the same list objects as the fields, which is why the rest of the
        // class changes these lists instead of replacing them.
        dataAdapter = new NoScrollDataAdapter(SingleDriverReport.this, mDataList);

        //设置数据适配器的模型类
        dataAdapter.setmClass(SingleDriverModel.class);

        mLeftListView.setAdapter(leftAdapter);
        mDataListView.setAdapter(dataAdapter);
    }

    /**
     * 计算合计
     */
    private void calculateTotalCount() {
        // Only the count and goods columns get totals; the other three show "--". With no rows, as
        // while a request is pending, the footer shows 0 and 0.0.
        int num = 0;
        BigDecimal goodsall = new BigDecimal("0.0");
        for (int i = 0; i < mDataList.size(); i++) {
            SingleDriverModel singleDriverModel = (SingleDriverModel) mDataList.get(i);
            num = num + singleDriverModel.getNum();
            // Each value is turned into its decimal text before it is added, so 0.1 plus 0.2 sums
            // to exactly 0.3 without binary rounding noise; toPlainString then keeps the total out
            // of exponent form.
            goodsall = goodsall.add(new BigDecimal(String.valueOf(singleDriverModel.getGoodsall())));
        }
        tv_data_bottom.setText(String.valueOf(num));
        tv_data_bottom1.setText(goodsall.toPlainString());
        tv_data_bottom2.setText("--");
        tv_data_bottom3.setText("--");
        tv_data_bottom4.setText("--");
    }

    private void setHeaderLayout() {
        // All ten header and footer text views are found under mHeaderHorizontal, so their ids
        // must exist inside that scroll view's layout.
        tv_data_bottom = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data_bottom);
        tv_data_bottom1 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data1_bottom);
        tv_data_bottom2 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data2_bottom);
        tv_data_bottom3 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data3_bottom);
        tv_data_bottom4 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data4_bottom);

        tv_data_top = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data_top);
        tv_data_top1 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data1_top);
        tv_data_top2 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data2_top);
        tv_data_top3 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data3_top);
        tv_data_top4 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data4_top);
    }


    private void fatchData(final boolean showProgress) {
        if (showProgress)
            progressDialog = ProgressDialogUtils.progressDialogMethod(SingleDriverReport.this, "正在获取数据");
        // Rows, labels and totals are cleared and both lists refreshed before sending, so the
        // previous driver's data disappears while the request is pending; the success path then
        // only appends.
        mDataList.clear();
        mDateList.clear();
        calculateTotalCount();
        leftAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();
        JSONObject JsonObj = new JSONObject();
        JsonObj.put("startDate", StartDate);
        JsonObj.put("endDate", EndDate);
        JsonObj.put("driverId", CownerId);
        // The stored company id is parsed as an integer; a non-numeric value throws
        // NumberFormatException before the request goes out.
        JsonObj.put("companyId", Integer.valueOf(usp.get().getCompanyId()));
        String rul = getString(R.string.single_driver_report);
        RequestUtils.postWithTokenRequest(SingleDriverReport.this, JsonObj.toString(), rul, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure dismisses the dialog if one was shown and shows the generic
                // error, leaving the already cleared table.
                if (showProgress)
                    progressDialog.dismiss();
                ToastUtils.TShortCenter(SingleDriverReport.this, getString(R.string.error_message));

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject formObject) {
                Log.e("formObject", formObject.toString());
                if (showProgress)
                    progressDialog.dismiss();
                try {
                    // On a false result the server message is shown and the response code is
                    // passed to MainActivity.tokenFailure; a missing field or a parse failure is
                    // only printed, with no toast.
                    boolean result = formObject.getBoolean("result");
                    if (result) {
                        JSONArray listArray = formObject.getJSONArray("value");
                        List<SingleDriverModel> formList = JSON.parseArray(listArray.toString(), SingleDriverModel.class);
                        mDataList.addAll(formList);
                        if (mDataList.size() == 0) {
                            ToastUtils.TShortCenter(SingleDriverReport.this, "该段时间没有司机运单");
                        }

                        for (int i = 0; i < mDataList.size(); i++) {
                            SingleDriverModel singleDriverModel = (SingleDriverModel) mDataList.get(i);
                            // Each row's create_dt becomes its left-column label, so the label
                            // list ends with the same length as mDataList.
                            mDateList.add(singleDriverModel.getCreate_dt());
                        }
                        calculateTotalCount();
                        leftAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.TShortCenter(SingleDriverReport.this, formObject.getString("message"));
                        //token过期
                        MainActivity.tokenFailure(formObject.getInteger("code"), SingleDriverReport.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the company's drivers once, at startup, with pageFlag set to "no" in the request. On
     * success a fresh list is given to the header controller for its picker; a false result is
     * ignored silently, and a network error shows the generic message.
     */
    private void getAllCownerList() {
        JSONObject JsonObj = new JSONObject();
        JsonObj.put("companyId", Integer.valueOf(usp.get().getCompanyId()));
        JsonObj.put("pageFlag", "no");

        String rul = getString(R.string.my_driver_list);
        RequestUtils.postWithTokenRequest(SingleDriverReport.this, JsonObj.toString(), rul, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.TShortCenter(SingleDriverReport.this, getString(R.string.error_message));
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject formObject) {
                Log.i("responseObj", formObject.toString());
                try {
                    if (formObject.getBoolean("result")) {
                        JSONArray value = formObject.getJSONArray("value");
                        List<MyDriverListModel> divList = JSON.parseArray(value.toString(), MyDriverListModel.class);
                        cownerArrayList = new ArrayList<>();
                        cownerArrayList.addAll(divList);
                        topStatisticsViewController.setCownerArrayList(cownerArrayList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
