/*
 * Shows an order status report with one row per date, plus column totals, for a chosen owner and
 * date range. The search bar from the base activity hands back the owner id and dates. These are
 * stored in inherited fields, and then fatchData runs. fatchData posts the filters and parses the
 * "value" array into OrderStatusModel rows. It then refills the row list and a parallel date list,
 * recomputes the totals and refreshes both adapters. getAllCownerList fills the owner choices in
 * the search bar, with the company's own entry placed first.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules.OrderReport;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport.CustomCallCarActivity;
import com.valtevia.wuliuseller.Controllers.toolview.TopStatisticsViewController;
import com.valtevia.wuliuseller.Models.FormModels.CownerListModel;
import com.valtevia.wuliuseller.Models.FormModels.OrderStatusModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单状态报表
 */
public class OrderStatusActivity extends CustomCallCarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTopTitle() {
        // The three filters are written to the inherited fields before fatchData is called,
        // because fatchData builds its request from those fields rather than from the callback
        // arguments.
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String cownerId, String startDate, String endDate) {
                CownerId = cownerId;
                StartDate = startDate;
                EndDate = endDate;
                fatchData(true);
            }
        });
        topBarController.setTitle("运单状态");
    }

    @Override
    protected void setLastHidden() {

    }

    @Override
    protected void setDataAdapterClass() {
        // Rows that fatchData puts into mDataList are OrderStatusModel, and calculateTotalCount
        // casts every row to that class, so the adapter is given the same class here.
        dataAdapter.setmClass(OrderStatusModel.class);
    }

    @Override
    protected void setHeaderTopContent() {
        // The header labels follow the same order as the totals written in calculateTotalCount:
        // total count, waiting to ship, in transit, unloaded, finished and canceled.
        tv_data_top.setText("运单数");
        tv_data_top1.setText("待发货");
        tv_data_top2.setText("运输中");
        tv_data_top3.setText("已卸货");
        tv_data_top4.setText("已完成");
        tv_data_top5.setText("已取消");
    }

    @Override
    protected void calculateTotalCount() {
        // Each column is summed over every row, and an empty list leaves all six totals at 0. For
        // example, rows with num 3 and 5 show 8 under the first header.
        int planNum = 0;
        int unNum = 0;
        int partNum = 0;
        int sendNum = 0;
        int endNum = 0;
        int cancelNum = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            OrderStatusModel model = (OrderStatusModel) mDataList.get(i);
            planNum += model.getNum();
            unNum += model.getWaittingsend();
            partNum += model.getIntransit();
            sendNum += model.getUnloaded();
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
        // The dialog is created only when showProgress is true, and both callbacks dismiss it only
        // under the same flag, so a silent reload never touches progressDialog.
        if (showProgress) {
            progressDialog = ProgressDialogUtils.progressDialogMethod(OrderStatusActivity.this, "正在获取数据");
        }
        // The table is cleared when the request is sent, not when the reply arrives.
        clearTable();
        // The request body carries the date strings and owner id stored by the search callback,
        // plus the company id read through usp.
        JSONObject param = new JSONObject();
        param.put("startDate", StartDate);
        param.put("endDate", EndDate);
        param.put("cownerId", CownerId);
        param.put("companyId", usp.get().getCompanyId());
        RequestUtils.postWithTokenRequest(OrderStatusActivity.this, param.toString(), getString(R.string.order_status_report), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (showProgress) {
                    progressDialog.dismiss();
                }
                ToastUtils.TShortCenter(OrderStatusActivity.this, getString(R.string.error_message));
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("formObject", jsonObject.toString());
                if (showProgress) {
                    progressDialog.dismiss();
                }
                try {
                    // When result is false, the server's message is shown and both lists keep
                    // their old contents.
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        JSONArray value = jsonObject.getJSONArray("value");
                        List<OrderStatusModel> list = JSON.parseArray(value.toString(), OrderStatusModel.class);
                        // Both lists are cleared only on a successful reply. An empty array still
                        // shows a toast, then sets every total to 0 and refreshes the adapters.
                        mDataList.clear();
                        mDateList.clear();
                        mDataList.addAll(list);
                        if (mDataList.size() == 0) {
                            ToastUtils.TShortCenter(OrderStatusActivity.this, "该段时间没有运单");
                        }
                        // mDateList is rebuilt in step with mDataList, so index i in one holds the
                        // short creation date of row i in the other.
                        for (int i = 0; i < mDataList.size(); i++) {
                            OrderStatusModel model = (OrderStatusModel) mDataList.get(i);
                            mDateList.add(model.getCreate_dt_short());
                        }
                        // Totals are computed from the new rows before the two adapters are
                        // notified.
                        calculateTotalCount();
                        leftAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.TShortCenter(OrderStatusActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // A missing key or a parse failure is printed and the user is told. The
                    // progress dialog has already been dismissed above.
                    e.printStackTrace();
                    ToastUtils.TShortCenter(OrderStatusActivity.this, getString(R.string.error_message));
                }
            }
        });
    }

    @Override
    protected void getAllCownerList() {
        // Only the company id is sent, and network errors are ignored without any message.
        JSONObject param = new JSONObject();
        param.put("companyId", usp.get().getCompanyId());
        RequestUtils.postWithTokenRequest(OrderStatusActivity.this, param.toString(), getString(R.string.cowner_list), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("responseObj", jsonObject.toString());
                try {
                    // A false result or a parse failure leaves cownerArrayList and the search
                    // bar's owner list unchanged.
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        JSONArray value = jsonObject.getJSONArray("value");
                        List<CownerListModel> list = JSON.parseArray(value.toString(), CownerListModel.class);
                        // A new list is built on each success. Its first entry is made from the
                        // user's own company id and name, and the server's owners follow it.
                        CownerListModel cownerListModel = new CownerListModel();
                        cownerListModel.setCompanyId(usp.get().getCompanyId());
                        cownerListModel.setCompanyName(usp.get().getCompanyName());
                        cownerArrayList = new ArrayList<>();
                        cownerArrayList.add(cownerListModel);
                        cownerArrayList.addAll(list);
                        topStatisticsViewController.setCownerArrayList(cownerArrayList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
