/*
 * Shows waybill counts by status over a date range for a chosen cargo owner. The columns are
 * total, awaiting shipment, in transit, unloaded, finished and cancelled, with a totals row.
 * onSearch stores the owner id and dates and calls fatchData. fatchData posts them with the
 * company id, loads the reply into mDataList and mDateList, then runs calculateTotalCount and
 * notifies the adapters. getAllCownerList separately fetches the owner choices and hands them to
 * topStatisticsViewController, putting the user's own company first.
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
import com.valtevia.wuliuseller.Models.FormModels.OrderGoodsCountModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单货量
 */
public class OrderGoodsCountActivity extends CustomCallCarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the plan reports, setEditTextHidden is not called here, and onSearch does use the
        // owner id it receives.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTopTitle() {
        //设置货主、日期选择的回调方法
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String cownerId, String startDate, String endDate) {
                // The owner id is stored alongside the dates because fatchData sends it as
                // cownerId.
                CownerId = cownerId;
                StartDate = startDate;
                EndDate = endDate;
                fatchData(true);
            }
        });
        topBarController.setTitle("运单货量");
    }

    @Override
    protected void setLastHidden() {
        // 这里不做隐藏。
    }

    @Override
    protected void setDataAdapterClass() {
        // Must match the class used in JSON.parseArray, since the totals and date loops cast every
        // row to OrderGoodsCountModel.
        dataAdapter.setmClass(OrderGoodsCountModel.class);
    }

    @Override
    protected void setHeaderTopContent() {
        // Header order lines up with the getters summed in calculateTotalCount: num, waittingsend,
        // intransit, unloaded, finshed, canceled.
        tv_data_top.setText("运单量");
        tv_data_top1.setText("待发货");
        tv_data_top2.setText("运输中");
        tv_data_top3.setText("已卸货");
        tv_data_top4.setText("已完成");
        tv_data_top5.setText("已取消");
    }

    /**
     * 计算合计
     */
    @Override
    protected void calculateTotalCount() {
        // Totals are floats, so String.valueOf prints a decimal even for whole counts: rows with
        // num 2 and 3 give "5.0", and an empty list shows "0.0" in every column.
        float allCount = 0;       // 运单量
        float waitCount = 0;      //待发货
        float sendingCount = 0;   //运输中
        float unloadCount = 0;    //已卸货
        float finshedCount = 0;   //已完成
        float canceledCount = 0;  //已取消

        for (int i = 0; i < mDataList.size(); i++) {
            OrderGoodsCountModel model = (OrderGoodsCountModel) mDataList.get(i);
            allCount += model.getNum();
            waitCount += model.getWaittingsend();
            sendingCount += model.getIntransit();
            unloadCount += model.getUnloaded();
            finshedCount += model.getFinshed();
            canceledCount += model.getCanceled();
        }

        tv_data_bottom.setText(String.valueOf(allCount));
        tv_data_bottom1.setText(String.valueOf(waitCount));
        tv_data_bottom2.setText(String.valueOf(sendingCount));
        tv_data_bottom3.setText(String.valueOf(unloadCount));
        tv_data_bottom4.setText(String.valueOf(finshedCount));
        tv_data_bottom5.setText(String.valueOf(canceledCount));
    }

    /**
     * 获取网络数据
     */
    @Override
    protected void fatchData(final boolean isShowProgress) {
        // The dialog is only created under this flag, and both callbacks dismiss it only under the
        // same flag.
        if (isShowProgress) {
            progressDialog = ProgressDialogUtils.progressDialogMethod(this, "正在获取数据");
        }
        // Called before the request is sent, so it takes effect whatever the outcome of the
        // request.
        clearTable();
        // Request body carries the date range, the owner id chosen in onSearch and the stored
        // user's company id.
        JSONObject obj = new JSONObject();
        obj.put("startDate", StartDate);
        obj.put("endDate", EndDate);
        obj.put("cownerId", CownerId);
        obj.put("companyId", usp.get().getCompanyId());
        RequestUtils.postWithTokenRequest(this, obj.toString(), getString(R.string.order_goods_count),
                //请求失败回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (isShowProgress) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.TShortCenter(OrderGoodsCountActivity.this, getString(R.string.error_message));
                    }
                },
                //请求成功回调
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("formObject",jsonObject.toString());
                        if (isShowProgress) {
                            progressDialog.dismiss();
                        }
                        try {
                            // Any exception from reading result or parsing the value array goes to
                            // the catch block below.
                            boolean result = jsonObject.getBoolean("result");
                            if (result) {
                                JSONArray arr = jsonObject.getJSONArray("value");
                                List<OrderGoodsCountModel> models = JSON.parseArray(arr.toString(), OrderGoodsCountModel.class);
                                // Both lists are cleared and refilled together so that index i of
                                // mDateList matches row i of mDataList.
                                mDataList.clear();
                                mDateList.clear();
                                mDataList.addAll(models);
                                if (mDataList.size() == 0) {
                                    ToastUtils.TShortCenter(OrderGoodsCountActivity.this, "该段时间没有运单");
                                }
                                for (int i = 0; i < mDataList.size(); i++) {
                                    OrderGoodsCountModel model = (OrderGoodsCountModel) mDataList.get(i);
                                    // Each row contributes its short creation date to mDateList.
                                    mDateList.add(model.getCreate_dt_short());
                                }
                                // Totals are computed from the new rows before both adapters are
                                // notified.
                                calculateTotalCount();
                                leftAdapter.notifyDataSetChanged();
                                dataAdapter.notifyDataSetChanged();
                            } else {
                                // A false result shows the server's message and leaves the lists
                                // unfilled.
                                ToastUtils.TShortCenter(OrderGoodsCountActivity.this, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // A malformed response is printed and the user is told.
                            e.printStackTrace();
                            // Only the stack trace and the toast happen here; clearTable is not
                            // called again in this catch.
                            ToastUtils.TShortCenter(OrderGoodsCountActivity.this, getString(R.string.error_message));
                        }
                    }
                }
        );
    }

    /**
     * 获取货主列表
     */
    @Override
    protected void getAllCownerList() {
        // Only the company id is sent; the reply's value array holds the owner entries.
        JSONObject obj = new JSONObject();

        obj.put("companyId", usp.get().getCompanyId());
        RequestUtils.postWithTokenRequest(this, obj.toString(), getString(R.string.cowner_list), new Response.ErrorListener() {
            // Failures are ignored: no toast is shown and cownerArrayList keeps its previous
            // contents.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("responseObj", jsonObject.toString());
                try {
                    // A false result is also ignored without any message.
                    if (jsonObject.getBoolean("result")) {
                        JSONArray arr = jsonObject.getJSONArray("value");
                        List<CownerListModel> cownerListModelslist = JSON.parseArray(arr.toString(), CownerListModel.class);

                        // The user's own company is wrapped as an owner entry, using the stored id
                        // and name, so it can be listed before the server's owners.
                        CownerListModel cownerListModel = new CownerListModel();
                        cownerListModel.setCompanyId(usp.get().getCompanyId());
                        cownerListModel.setCompanyName(usp.get().getCompanyName());
                        // A new list replaces the old one on each success, so repeated calls do
                        // not pile up duplicate entries.
                        cownerArrayList = new ArrayList<>();
                        cownerArrayList.add(cownerListModel);
                        cownerArrayList.addAll(cownerListModelslist);
                        // The finished list, own company first, is passed to
                        // topStatisticsViewController.
                        topStatisticsViewController.setCownerArrayList(cownerArrayList);

                    }
                } catch (Exception e) {
                    // Parse errors are only printed; setCownerArrayList is not called in this
                    // case.
                    e.printStackTrace();
                }
            }
        });
    }
}
