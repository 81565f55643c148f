/*
 * Shows per-driver statistics for the whole company by filling in the hooks of
 * CustomCallCarActivity. The search callback stores the chosen date range and calls fatchData,
 * which posts startDate, endDate and companyId to the all_driver_report endpoint. A successful
 * response replaces mDataList with AllDriverModel rows and mDateList with their driver names, kept
 * in the same order. calculateTotalCount then writes the footer sums and both list adapters are
 * notified. The rows, names and footer views are all inherited fields, so they must be cleared and
 * refilled together to keep the left and right columns aligned.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules.DriverReport;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport.CustomCallCarActivity;
import com.valtevia.wuliuseller.Controllers.toolview.TopStatisticsViewController;
import com.valtevia.wuliuseller.Models.FormModels.AllDriverModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 全部司机统计
 */
public class AllDriverReportActivity extends CustomCallCarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request never carries a driver id, so the controller's text input is hidden and the
        // left column is headed with the name label.
        topStatisticsViewController.setEditTextHidden();
        setTitleText("姓名");
    }

    @Override
    protected void initTopTitle() {
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String cownerId, String startDate, String endDate) {
                StartDate = startDate;
                EndDate = endDate;
                fatchData(true);
            }
        });
        topBarController.setTitle("司机统计");
    }

    @Override
    protected void setDataAdapterClass() {
        dataAdapter.setmClass(AllDriverModel.class);
    }

    @Override
    protected void setHeaderTopContent() {
        tv_data_top.setText("运单数");
        tv_data_top1.setText("运单量");
        tv_data_top2.setText("已完成数");
        tv_data_top3.setText("按时完成数");
        tv_data_top4.setText("按时完成率");
    }

    @Override
    protected void calculateTotalCount() {
        // Four columns are summed over every row; the fifth, the on-time rate, gets "--" because
        // adding per-driver rates would give no meaningful total.
        int num = 0;
        float allnum = 0;
        int finshed = 0;
        int finshedintime = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            AllDriverModel singleDriverModel = (AllDriverModel) mDataList.get(i);
            num = num + singleDriverModel.getNum();
            allnum = allnum + singleDriverModel.getAllnum();
            finshed = finshed + singleDriverModel.getFinshed();
            finshedintime = finshedintime + singleDriverModel.getFinshedintime();
        }
        tv_data_bottom.setText(String.valueOf(num));
        // allnum is a float sum, so it is rounded half-up to three places before display; for
        // example, a sum held as 3.2999999 becomes 3.300 and prints as 3.3.
        BigDecimal bigDecimal = new BigDecimal(allnum);
        tv_data_bottom1.setText(String.valueOf(bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue()));
        tv_data_bottom2.setText(String.valueOf(finshed));
        tv_data_bottom3.setText(String.valueOf(finshedintime));
        tv_data_bottom4.setText("--");
    }


    @Override
    protected void fatchData(final boolean showProgress) {
        // showProgress is final and captured by both callbacks, so they dismiss the dialog only
        // when this call created one.
        if (showProgress)
            progressDialog = ProgressDialogUtils.progressDialogMethod(AllDriverReportActivity.this, "正在获取数据");
        clearTable();
        JSONObject JsonObj = new JSONObject();
        JsonObj.put("startDate", StartDate);
        JsonObj.put("endDate", EndDate);
        // The company id is stored as text and sent as an integer; a non-numeric value throws
        // NumberFormatException here, before any request is made.
        JsonObj.put("companyId", Integer.valueOf(usp.get().getCompanyId()));
        String rul = getString(R.string.all_driver_report);
        RequestUtils.postWithTokenRequest(AllDriverReportActivity.this, JsonObj.toString(), rul, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showProgress)
                    progressDialog.dismiss();
                ToastUtils.TShortCenter(AllDriverReportActivity.this, getString(R.string.error_message));

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject formObject) {
                Log.e("formObject", formObject.toString());
                if (showProgress)
                    progressDialog.dismiss();
                try {
                    // A false result shows the server's message and leaves the table cleared; any
                    // missing field or parse failure goes to the catch, which clears the table
                    // again and shows the generic error.
                    boolean result = formObject.getBoolean("result");
                    if (result) {
                        JSONArray listArray = formObject.getJSONArray("value");
                        List<AllDriverModel> formList = JSON.parseArray(listArray.toString(), AllDriverModel.class);
                        // Both lists are emptied before the refill so that each name stays at the
                        // same index as its row for the two adapters.
                        mDataList.clear();
                        mDateList.clear();
                        mDataList.addAll(formList);
                        if (mDataList.size() == 0) {
                            ToastUtils.TShortCenter(AllDriverReportActivity.this, "该段时间没有司机运单");
                        }
                        for (int i = 0; i < mDataList.size(); i++) {
                            AllDriverModel allDriverModel = (AllDriverModel) mDataList.get(i);
                            mDateList.add(allDriverModel.getDriver_name());
                        }
                        // Totals are recomputed from the new rows before the adapters are
                        // notified, so the footer matches the rows on screen.
                        calculateTotalCount();
                        leftAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.TShortCenter(AllDriverReportActivity.this, formObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clearTable();
                    ToastUtils.TShortCenter(AllDriverReportActivity.this, getString(R.string.error_message));
                }
            }
        });
    }
}
