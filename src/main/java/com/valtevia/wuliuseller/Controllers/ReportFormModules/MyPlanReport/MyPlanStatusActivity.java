/*
 * Shows, for each row of a date range, how many of the user's own plans are unpublished,
 * published, being dispatched, finished or cancelled, with the plan count first and a totals row
 * underneath. onSearch stores the dates and calls fatchData. fatchData posts them with the company
 * id, loads the reply into mDataList and mDateList, then calls calculateTotalCount and notifies
 * both adapters. All six value columns are filled.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules.MyPlanReport;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport.CustomCallCarActivity;
import com.valtevia.wuliuseller.Controllers.toolview.TopStatisticsViewController;
import com.valtevia.wuliuseller.Models.FormModels.MyPlanStatusModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.List;

/**
 * 我的计划-状态统计
 *
 */
public class MyPlanStatusActivity extends CustomCallCarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topStatisticsViewController.setEditTextHidden();// 这里是搜索框的隐藏。


    }

    @Override
    protected void initTopTitle() {
        // The owner id given to onSearch is not used; only the dates are stored, and each search
        // reloads with the progress dialog.
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String cownerId, String startDate, String endDate) {
                StartDate = startDate;
                EndDate = endDate;
                fatchData(true);
            }
        });//设置时间选择的回调方法
        topBarController.setTitle("状态统计");
    }

    /**
     * Empty body, so the inherited behaviour is skipped; this screen fills a sixth column through
     * tv_data_top5 and tv_data_bottom5.
     */
    @Override
    protected void setLastHidden() {
        // 这里不做隐藏。
    }

    @Override
    protected void setDataAdapterClass() {
        // Has to match the class passed to JSON.parseArray in fatchData, since the totals and date
        // loops cast each row to MyPlanStatusModel.
        dataAdapter.setmClass(MyPlanStatusModel.class);
    }

    @Override
    protected void setHeaderTopContent() {
        // Header order lines up with the getters summed in calculateTotalCount: num, unpublished,
        // published, sendding, finshed, canceled.
        tv_data_top.setText("计划数");
        tv_data_top1.setText("未发布");
        tv_data_top2.setText("已发布");
        tv_data_top3.setText("派车中");
        tv_data_top4.setText("已完成");
        tv_data_top5.setText("已取消");
    }

    /**
     * 计算合计
     */
    @Override
    protected void calculateTotalCount() {
        // Every column is a whole-number count summed as int, so totals print with no decimal:
        // rows with num 3 and 4 give "7", and an empty list gives "0" in all six columns.
        int planNum = 0;
        int unNum = 0;
        int partNum = 0;
        int sendNum = 0;
        int endNum = 0;
        int cancelNum = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            MyPlanStatusModel model = (MyPlanStatusModel) mDataList.get(i);
            planNum += model.getNum();
            unNum += model.getUnpublished();
            partNum += model.getPublished();
            sendNum += model.getSendding();
            endNum += model.getFinshed();
            cancelNum += model.getCanceled();
        }
        tv_data_bottom.setText(String.valueOf(planNum));
        tv_data_bottom1.setText(String.valueOf(unNum));
        tv_data_bottom2.setText(String.valueOf(partNum));
        tv_data_bottom3.setText(String.valueOf(sendNum));
        tv_data_bottom4.setText(String.valueOf(endNum));
        tv_data_bottom5.setText(String.valueOf(cancelNum));
    }

    @Override
    protected void fatchData(final boolean showProgress) {
        // The dialog exists only under this flag, so both callbacks check the same flag before
        // dismissing it.
        if (showProgress) {
            progressDialog = ProgressDialogUtils.progressDialogMethod(this, "正在获取数据");
        }
        // Called before sending, so it happens whatever the request's outcome.
        clearTable();
        // Only dates and company id are posted; no owner id for this report.
        JSONObject obj = new JSONObject();
        obj.put("startDate", StartDate);
        obj.put("endDate", EndDate);
        obj.put("companyId", usp.get().getCompanyId());
        RequestUtils.postWithTokenRequest(this, obj.toString(), getString(R.string.my_plan_status),
                //请求失败回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (showProgress) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.TShortCenter(MyPlanStatusActivity.this, getString(R.string.error_message));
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
                            // Missing keys or a bad value array throw and fall through to the
                            // catch block.
                            boolean result = jsonObject.getBoolean("result");
                            if (result) {
                                JSONArray arr = jsonObject.getJSONArray("value");
                                List<MyPlanStatusModel> models = JSON.parseArray(arr.toString(), MyPlanStatusModel.class);
                                // Clearing both lists before refilling keeps mDateList aligned
                                // with mDataList, one date per row at the same index.
                                mDataList.clear();
                                mDateList.clear();
                                mDataList.addAll(models);
                                if (mDataList.size() == 0) {
                                    ToastUtils.TShortCenter(MyPlanStatusActivity.this, "该段时间没有发布计划");
                                }
                                for (int i = 0; i < mDataList.size(); i++) {
                                    MyPlanStatusModel model = (MyPlanStatusModel) mDataList.get(i);
                                    // Uses the short creation date for each row, where the
                                    // dispatch report uses getCreate_dt.
                                    mDateList.add(model.getCreate_dt_short());
                                }
                                // Footer totals are recomputed from the new rows before both
                                // adapters are told to redraw.
                                calculateTotalCount();
                                leftAdapter.notifyDataSetChanged();
                                dataAdapter.notifyDataSetChanged();
                            } else {
                                // A false result shows the server's message and leaves the lists
                                // unfilled.
                                ToastUtils.TShortCenter(MyPlanStatusActivity.this, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // Parse failures are printed, the table is emptied and the user is told.
                            e.printStackTrace();
                            clearTable();
                            ToastUtils.TShortCenter(MyPlanStatusActivity.this, getString(R.string.error_message));
                        }
                    }
                }
        );
    }
}
