/*
 * Shows a dispatch summary of the user's own plans over a chosen date range. Each row gives the
 * plan count, planned amount, dispatched vehicles, dispatched amount and remaining amount, with a
 * totals row underneath. The class overrides hooks of CustomCallCarActivity. The search callback
 * stores the dates and calls fatchData. fatchData posts the range with the company id and refills
 * mDataList and mDateList from the reply. It then calls calculateTotalCount and notifies both
 * adapters. The casts to MyPlanPaicheModel rely on setDataAdapterClass and the parse step using
 * that same class.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules.MyPlanReport;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.utils.Log;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport.CustomCallCarActivity;
import com.valtevia.wuliuseller.Controllers.toolview.TopStatisticsViewController;
import com.valtevia.wuliuseller.Models.FormModels.MyPlanPaicheModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的计划-派车统计
 */
public class MyPlanPaicheActivity extends CustomCallCarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topStatisticsViewController.setEditTextHidden();// 这里是搜索框的隐藏。
    }

    @Override
    protected void initTopTitle() {
        // The owner id passed to onSearch is ignored here; only the two dates are kept, and every
        // search reloads with the progress dialog shown.
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String cownerId, String startDate, String endDate) {
                StartDate = startDate;
                EndDate = endDate;
                fatchData(true);
            }
        });//设置时间选择的回调方法
        topBarController.setTitle("派车统计");
    }

    @Override
    protected void setDataAdapterClass() {
        // Must name the same class that fatchData parses into, because calculateTotalCount and the
        // response handler cast each mDataList item to MyPlanPaicheModel; any other type there
        // throws ClassCastException.
        dataAdapter.setmClass(MyPlanPaicheModel.class);
    }

    @Override
    protected void setHeaderTopContent() {
        // Five headers, left to right; their order matches tv_data_bottom through tv_data_bottom4
        // in calculateTotalCount, and no sixth column is filled by this screen.
        tv_data_top.setText("计划数");
        tv_data_top1.setText("计划量");
        tv_data_top2.setText("已派车数");
        tv_data_top3.setText("已派量");
        tv_data_top4.setText("剩余量");
    }

    /**
     * 计算合计
     */
    @Override
    protected void calculateTotalCount() {
        // Counts are summed as int and goods amounts as exact decimals, so amounts always show a decimal.
        // Rows of 2.5 and 3 give "5.5", and a lone row of 3 gives "3.0". An empty list shows "0"
        // and "0.0".
        int planNum = 0;                        // 计划数
        BigDecimal planCount = new BigDecimal("0.0");       // 计划量
        int paicheNum = 0;                      // 已派车数
        BigDecimal paicheCount = new BigDecimal("0.0");     // 已派量
        BigDecimal remaindCount = new BigDecimal("0.0");    // 剩余量
        for (int i = 0; i < mDataList.size(); i++) {
            MyPlanPaicheModel model = (MyPlanPaicheModel) mDataList.get(i);
            planNum += model.getNum();
            // Going through String.valueOf builds each decimal from the value's printed text, so a
            // floating getter value such as 0.1 adds exactly 0.1 rather than the long binary
            // expansion that new BigDecimal(double) would give.
            planCount = planCount.add(new BigDecimal(String.valueOf(model.getGoodsall())));
            paicheNum += model.getSendnum();
            paicheCount = paicheCount.add(new BigDecimal(String.valueOf(model.getGoodssend())));
            remaindCount = remaindCount.add(new BigDecimal(String.valueOf(model.getGoodsremaind())));
        }
        tv_data_bottom.setText(String.valueOf(planNum));
        tv_data_bottom1.setText(planCount.toPlainString());
        tv_data_bottom2.setText(String.valueOf(paicheNum));
        tv_data_bottom3.setText(paicheCount.toPlainString());
        tv_data_bottom4.setText(remaindCount.toPlainString());
    }


    @Override
    protected void fatchData(final boolean showProgress) {
        // progressDialog is only created when showProgress is true, which is why both callbacks
        // dismiss it under the same flag.
        if (showProgress) {
            progressDialog = ProgressDialogUtils.progressDialogMethod(this, "正在获取数据");
        }
        // Runs before the request is sent, so its effect holds even when the request fails and
        // nothing is refilled afterwards.
        clearTable();
        // Request body: the two dates as last set by onSearch plus the stored user's company id;
        // no owner id is sent for this report.
        JSONObject obj = new JSONObject();
        obj.put("startDate", StartDate);
        obj.put("endDate", EndDate);
        obj.put("companyId", usp.get().getCompanyId());
        RequestUtils.postWithTokenRequest(this, obj.toString(), getString(R.string.my_plan_paiche),
                //请求失败回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (showProgress) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.TShortCenter(MyPlanPaicheActivity.this, getString(R.string.error_message));
                    }
                },
                //请求成功回调
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("formObject",jsonObject.toString());
                        if (showProgress) {
                            progressDialog.dismiss();
                        }
                        try {
                            // Any exception while reading result or parsing the value array is
                            // handled by the catch below.
                            boolean result = jsonObject.getBoolean("result");
                            if (result) {
                                JSONArray arr = jsonObject.getJSONArray("value");
                                List<MyPlanPaicheModel> models = JSON.parseArray(arr.toString(), MyPlanPaicheModel.class);
                                // Both lists are emptied and refilled together, so mDateList ends
                                // with one entry per row and index i matches row i of mDataList.
                                mDataList.clear();
                                mDateList.clear();
                                mDataList.addAll(models);
                                if (mDataList.size() == 0) {
                                    ToastUtils.TShortCenter(MyPlanPaicheActivity.this, "该段时间没有发布计划");
                                }
                                for (int i = 0; i < mDataList.size(); i++) {
                                    MyPlanPaicheModel model = (MyPlanPaicheModel) mDataList.get(i);
                                    mDateList.add(model.getCreate_dt());
                                }
                                // Totals are written before the adapters are notified, so the
                                // footer and the rows refresh from the same list contents.
                                calculateTotalCount();
                                leftAdapter.notifyDataSetChanged();
                                dataAdapter.notifyDataSetChanged();
                            } else {
                                // When result is false the server's message text is shown and the
                                // lists are not refilled.
                                ToastUtils.TShortCenter(MyPlanPaicheActivity.this, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // A malformed response is printed, the lists are emptied, the
                            // table is refreshed and an error toast is shown.
                            e.printStackTrace();
                            clearTable();
                            ToastUtils.TShortCenter(MyPlanPaicheActivity.this, getString(R.string.error_message));
                        }
                    }
                }
        );
    }
}
