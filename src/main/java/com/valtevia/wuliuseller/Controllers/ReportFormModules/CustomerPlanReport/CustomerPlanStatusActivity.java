/*
 * Reuses the parent's table, search wiring and owner loading to show plan status counts. It
 * overrides the hooks to set its own title, keep the last header column visible, read
 * CustomerPlanStatusModel rows, label six columns and sum six integer totals. Its fatchData
 * mirrors the parent's but posts to the status endpoint, and when parsing throws it clears the
 * table again and shows the error toast.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.toolview.TopStatisticsViewController;
import com.valtevia.wuliuseller.Models.FormModels.CustomerPlanStatusModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.List;

public class CustomerPlanStatusActivity extends CustomCallCarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate calls initTopTitle, initView and fatchData, which run the
        // overrides in this class, so no further setup is needed here.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTopTitle() {
        // Stores the inherited filter fields before fetching, the same as the parent; the override
        // is what gives this screen its own title.
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String CownerId, String StartDate, String EndDate) {
                CustomerPlanStatusActivity.this.CownerId = CownerId;
                CustomerPlanStatusActivity.this.StartDate = StartDate;
                CustomerPlanStatusActivity.this.EndDate = EndDate;
                fatchData(true);
            }
        });
        topBarController.setTitle("状态统计");
    }
    @Override
    protected void setLastHidden() {
    }

    @Override
    protected void setDataAdapterClass() {
        // This class must match the cast in calculateTotalCount and the type parsed in fatchData.
        dataAdapter.setmClass(CustomerPlanStatusModel.class);

    }

    /**
     * 设置顶部内容
     */
    @Override
    protected void setHeaderTopContent() {
        tv_data_top.setText("计划数");
        tv_data_top1.setText("未派车");
        tv_data_top2.setText("部分派车");
        tv_data_top3.setText("已派车");
        tv_data_top4.setText("已完成");
        tv_data_top5.setText("已取消");

    }

    /**
     * 计算总和
     */
    @Override
    protected void calculateTotalCount() {
        // All six columns are whole counts summed as int, and an empty table shows "0" in each. A
        // sum beyond the int range wraps without any error.
        int total = 0;
        int total1 = 0;
        int total2 = 0;
        int total3 = 0;
        int total4 = 0;
        int total5 = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            CustomerPlanStatusModel j = (CustomerPlanStatusModel) mDataList.get(i);
            total = total + j.getAllnum();
            total1 = total1 + j.getNotnum();
            total2 = total2 + j.getPartnum();
            total3 = total3 + j.getSendnum();
            total4 = total4 + j.getHasnum();
            total5 = total5 + j.getCancelnum();
        }

        // The sixth total uses tv_data_bottom5, which the parent leaves unset.
        tv_data_bottom.setText(String.valueOf(total));
        tv_data_bottom1.setText(String.valueOf(total1));
        tv_data_bottom2.setText(String.valueOf(total2));
        tv_data_bottom3.setText(String.valueOf(total3));
        tv_data_bottom4.setText(String.valueOf(total4));
        tv_data_bottom5.setText(String.valueOf(total5));

    }

    /**
     * 获取数据
     */
    @Override
    protected void fatchData(final boolean showProgress) {
        // As in the parent, the dialog is created and dismissed only when showProgress is true.
        if (showProgress)
            progressDialog = ProgressDialogUtils.progressDialogMethod(this, "正在获取数据");
        // clearTable in the parent calls calculateTotalCount, which runs the override here; the
        // list is empty at that point, so no cast happens.
        clearTable();
        final JSONObject request = new JSONObject();
        request.put("startDate", StartDate);
        request.put("endDate", EndDate);
        request.put("cownerId", CownerId);
        request.put("companyId", usp.get().getCompanyId());
        // Only the endpoint and the parsed model class differ from the parent's request.
        RequestUtils.postWithTokenRequest(this, request.toString(), getString(R.string.customer_plan_status), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (showProgress)
                    progressDialog.dismiss();
                ToastUtils.TShortCenter(CustomerPlanStatusActivity.this, getString(R.string.error_message));
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("formObject", jsonObject.toString());
                if (showProgress)
                    progressDialog.dismiss();
                try {
                    boolean result = jsonObject.getBoolean("result");//结果
                    if (result == true) {
                        //解析数据
                        JSONArray jsonArrayValue = jsonObject.getJSONArray("value");
                        List<CustomerPlanStatusModel> ModelList = JSON.parseArray(jsonArrayValue.toString(), CustomerPlanStatusModel.class);
                        // Clearing again means a late response replaces the rows instead of adding
                        // to those of an earlier overlapping request.
                        mDataList.clear();
                        mDateList.clear();
                        mDataList.addAll(ModelList);
                        if (mDataList.size() == 0) {
                            ToastUtils.TShortCenter(CustomerPlanStatusActivity.this, "该段时间没有货主计划");
                        }
                        // Row labels are added in data order, so row i in each column matches.
                        for (int i = 0; i < mDataList.size(); i++) {
                            CustomerPlanStatusModel j = (CustomerPlanStatusModel) mDataList.get(i);
                            mDateList.add(j.getSplit_dt());
                        }
                        calculateTotalCount();
                        leftAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        //错误信息
                        ToastUtils.TShortCenter(CustomerPlanStatusActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the parent, a parse failure clears any rows added before the
                    // exception, resets the totals to zero and tells the user.
                    clearTable();
                    ToastUtils.TShortCenter(CustomerPlanStatusActivity.this, getString(R.string.error_message));
                }
            }
        });

    }

}
