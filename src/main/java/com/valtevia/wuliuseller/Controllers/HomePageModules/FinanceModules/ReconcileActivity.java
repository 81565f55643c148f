/*
 * Shows one reconciliation statement, fetched with the reconcileCode extra from the launching
 * intent. It shows header fields plus a fee table built in code. onCreate sets the title and binds
 * the views, then sends one request. On success, the response fills the header views and appends
 * one row per fee_list entry, followed by a total row, to reconcileLayout. A network error shows a
 * toast. A false result only dismisses the dialog.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

/**
 * 详情
 */
public class ReconcileActivity extends AppCompatActivity {
    private TopBarController topBarController;
    /**
     * Header views, filled once from the response's value object.
     */
    private TextView reconcileCode,reconcileDate,goodsCount,reconcileMoney,huozhuComp;
    /**
     * Container that receives the fee rows and the total row, added in code.
     */
    private LinearLayout reconcileLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconcile);
        topBarController = new TopBarController(this);
        topBarController.setTitle("应收对账单");
        initView();
        getReconcileDetail();
    }
    private void initView() {
        reconcileCode = (TextView)findViewById(R.id.reconcile_code);
        reconcileDate = (TextView)findViewById(R.id.reconcile_date);
        huozhuComp = (TextView)findViewById(R.id.huozhu_comp);
        goodsCount = (TextView)findViewById(R.id.goods_count);
        reconcileMoney = (TextView)findViewById(R.id.reconcile_money);
        reconcileLayout = (LinearLayout)findViewById(R.id.reconcile_detail_layout);
    }
    private void getReconcileDetail() {
        // The dialog cannot be cancelled; both callbacks dismiss it before doing anything else.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在获对账算单详情");
        dialog.setCancelable(false);
        dialog.show();
        JSONObject data = new JSONObject();
        // The only request parameter is the statement code passed in by the launching screen.
        data.put("reconcileCode",getIntent().getStringExtra("reconcileCode"));
        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.reconcileDetail), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                ToastUtils.TShortCenter(ReconcileActivity.this, "服务错误，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                // Only a true result fills the screen; otherwise the views keep their layout
                // contents and no message is shown.
                if (jsonObject.getBoolean("result")) {
                    Log.e("res",jsonObject.toString());
                    JSONObject value = jsonObject.getJSONObject("value");
                    reconcileCode.setText(value.getString("reconcile_code"));
                    // create_dt is read as a long and formatted as a date only.
                    reconcileDate.setText(DateUtils.dateToString(value.getLongValue("create_dt"), "yyyy-MM-dd"));
                    huozhuComp.setText(value.getString("company_name"));
                    // The first positive measure is used: box count, then weight in tons, then
                    // volume. For example, quantity 0 and weight 2.5 show "2.5吨". If all three are
                    // zero, goodsCount keeps its layout text.
                    if (value.getIntValue("goods_quantity") > 0)
                        goodsCount.setText(value.getIntValue("goods_quantity") + "箱");
                    else if (value.getFloatValue("goods_weight") > 0)
                        goodsCount.setText(value.getFloatValue("goods_weight") + "吨");
                    else if (value.getFloatValue("goods_volumn") > 0)
                        goodsCount.setText(value.getFloatValue("goods_volumn") + "方");
                    reconcileMoney.setText(value.getString("total_price"));

                    // Without fee_list, no table rows are added, including the total row.
                    if (value.getJSONArray("fee_list") != null) {
                        JSONArray feeList = value.getJSONArray("fee_list");
                        // Runs size + 1 times, and the extra pass builds the total row. For
                        // example, 3 fees give i = 0..2 as fee rows and i = 3 as the total.
                        for (int i = 0;i < feeList.size() + 1;i++) {
                            if (i < feeList.size()) {
                                JSONObject feeItem = feeList.getJSONObject(i);
                                LinearLayout feeLinear = new LinearLayout(ReconcileActivity.this);
                                // Each table row is full width and 40dp high, converted to pixels
                                // for the screen density.
                                LinearLayout.LayoutParams feeLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ReconcileActivity.this,40));
                                feeLinear.setOrientation(LinearLayout.HORIZONTAL);
                                feeLinear.setLayoutParams(feeLinearParams);
                                // The index and fee cells share these weight-1 params, and the
                                // waybill cell gets weight 2, giving column widths of 1:2:1.
                                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                                TextView num = new TextView(ReconcileActivity.this);
                                // The index column shows i + 1, so numbering starts at 1.
                                num.setText(String.valueOf(i + 1));
                                num.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                                num.setGravity(Gravity.CENTER);
                                num.setLayoutParams(contentParams);
                                num.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(num);
                                LinearLayout.LayoutParams orderNumParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,2);
                                TextView orderNum = new TextView(ReconcileActivity.this);
                                orderNum.setText(feeItem.getString("waybill_code"));
                                orderNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                                orderNum.setGravity(Gravity.CENTER);
                                orderNum.setLayoutParams(orderNumParams);
                                orderNum.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(orderNum);
                                TextView fee = new TextView(ReconcileActivity.this);
                                fee.setText(feeItem.getString("fee_sum"));
                                fee.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                                fee.setGravity(Gravity.CENTER);
                                fee.setLayoutParams(contentParams);
                                fee.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(fee);
                                reconcileLayout.addView(feeLinear);
                            } else {
                                LinearLayout feeLinear = new LinearLayout(ReconcileActivity.this);
                                LinearLayout.LayoutParams feeLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ReconcileActivity.this,40));
                                feeLinear.setOrientation(LinearLayout.HORIZONTAL);
                                feeLinear.setLayoutParams(feeLinearParams);
                                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,3);
                                TextView num = new TextView(ReconcileActivity.this);
                                num.setText("合计");
                                num.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                                num.setGravity(Gravity.CENTER);
                                num.setLayoutParams(contentParams);
                                num.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(num);
                                LinearLayout.LayoutParams orderNumParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                                TextView orderNum = new TextView(ReconcileActivity.this);
                                // The total cell repeats total_price from the header rather than
                                // summing fee_sum values.
                                orderNum.setText(value.getString("total_price"));
                                orderNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                                orderNum.setGravity(Gravity.CENTER);
                                orderNum.setLayoutParams(orderNumParams);
                                orderNum.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(orderNum);
                                reconcileLayout.addView(feeLinear);
                            }
                        }
                    }
                }
            }
        });
    }
}
