/*
 * Shows the details of one settlement statement, picked by the "settlementCode" intent extra, as
 * either a payable or a receivable statement depending on the "isPayable" extra. onCreate sets the
 * mode, binds and shows or hides views in initView, then starts the requests whose callbacks fill
 * those views. getPayStatementDetail fills the header fields and appends one block per settlement
 * method to settlement_Layout. getOrderInfo runs only for payable statements and builds a waybill
 * fee table with a total row in waybill_code_layout. Both requests post the same settlement code
 * through RequestUtils.postWithTokenRequest, and each writes only to its own container, so their
 * answers may arrive in either order.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

/**
 * Screen for a single settlement statement; every displayed value comes from the two server
 * responses, and nothing is kept across instances.
 */
public class PayableStatementActivity extends AppCompatActivity {
    private TopBarController topBarController;
    /**
     * Header views bound in initView and written by the detail response; driverCompanyName is only
     * ever given label text here, while the company name value goes into driverName.
     */
    private TextView settleNum,reconcileCode,driverCompanyName,settleMoney,driverName;
    /**
     * reconcileLayout and payableOrderLayout are only shown or hidden, while settlement_Layout and
     * waybill_code_layout get rows appended at runtime.
     */
    private LinearLayout reconcileLayout,payableOrderLayout,waybill_code_layout,settlement_Layout;
    private boolean isPayable=true;//判断是不是应付结算单 否则是应收结算单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payable_statement);
        topBarController = new TopBarController(this);

        // A missing extra defaults to true, so the screen opens as a payable statement unless the
        // caller passes false.
        isPayable=getIntent().getBooleanExtra("isPayable",true);
        topBarController.setTitle(isPayable?"应付结算单":"应收结算单");
        // initView binds every field the response callbacks write to, so it runs before either
        // request is started.
        initView();
        getPayStatementDetail();
        // Only payable statements load the waybill fee table; for receivable ones initView has
        // already hidden payableOrderLayout, so there is nothing to fill.
        if (isPayable){
            getOrderInfo();
        }
    }

    private void initView(){
        settleNum= (TextView) findViewById(R.id.settle_num);
        reconcileCode= (TextView) findViewById(R.id.reconcile_code);
        driverCompanyName= (TextView) findViewById(R.id.driver_company_name);
        settleMoney= (TextView) findViewById(R.id.settle_money);
        driverName= (TextView) findViewById(R.id.driver_name);
        reconcileLayout= (LinearLayout) findViewById(R.id.reconcile_layout);
        settlement_Layout= (LinearLayout) findViewById(R.id.settlement_Layout);
        // Receivable mode relabels the name row as a company name, and payable mode hides the
        // reconcile code row instead, so each mode changes exactly one of the two.
        if(!isPayable){
            driverCompanyName.setText("公司名称:");
        }else{
            reconcileLayout.setVisibility(View.GONE);
        }
        payableOrderLayout= (LinearLayout) findViewById(R.id.payable_order_layout);
        // Hides the fee table in receivable mode, which matches onCreate skipping getOrderInfo in
        // that mode.
        if(!isPayable){
            payableOrderLayout.setVisibility(View.GONE);
        }
        // Container that getOrderInfo appends fee rows to; its visibility follows
        // payableOrderLayout.
        waybill_code_layout= (LinearLayout) findViewById(R.id.waybill_code_layout);

    }

    /**
     * Loads the statement header and its settlement methods, showing a blocking progress dialog
     * until the request succeeds or fails.
     */
    private void getPayStatementDetail(){
        // The dialog is not cancelable, so both callbacks dismiss it as their first step; a
        // response with result false still closes it before the server message is shown.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取结算单详情");
        dialog.setCancelable(false);
        // The dialog is shown through VdsAgent.showDialog rather than by calling dialog.show()
        // directly.
        VdsAgent.showDialog(dialog);
        JSONObject data = new JSONObject();
        // The same settlement code read from the intent is sent again in getOrderInfo, so both
        // requests describe one statement.
        data.put("settlementCode", getIntent().getStringExtra("settlementCode"));
        RequestUtils.postWithTokenRequest(this, data.toString(),getString(R.string.settlementDetail), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ToastUtils.TShortCenter(PayableStatementActivity.this, "服务错误，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                // When result is false, no views are filled and the server's "message" text is
                // shown in a short centered toast.
                if (response.getBoolean("result")) {
                    JSONObject value=response.getJSONObject("value");
                    // Header mapping: settlement_code, reconcile_code and settlement_money_sum
                    // fill their matching views, and company_name fills driverName.
                    settleNum.setText(value.getString("settlement_code"));
                    reconcileCode.setText(value.getString("reconcile_code"));
                    driverName.setText(value.getString("company_name"));
                    settleMoney.setText(value.getString("settlement_money_sum"));
                    // settlement_json arrives as a string holding a JSON array, so it is parsed a
                    // second time; for example a value of "[{\"way\":\"...\",\"money\":\"...\"}]"
                    // yields a one-element array.
                    JSONArray settlementArray=JSON.parseArray(value.getString("settlement_json"));
                    // An empty array adds no blocks, so settlement_Layout keeps only what its
                    // layout file declares.
                    if(settlementArray.size()>0){
                        for(int i=0;i<settlementArray.size();i++){
                            // Each element is turned back into text and parsed again so that its
                            // fields can be read with getString.
                            JSONObject settlementItem = JSON.parseObject(settlementArray.get(i).toString());
                            // Each settlement item becomes one vertical block: a row with method
                            // and amount, a row with account name, a row with account number, then
                            // a divider line.
                            LinearLayout setLinear=new LinearLayout(PayableStatementActivity.this);
                            LinearLayout.LayoutParams setLinearParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            setLinear.setOrientation(LinearLayout.VERTICAL);
                            setLinear.setLayoutParams(setLinearParams);

                            // TextParams is shared by every TextView in this item and LinearParam
                            // by its three rows; neither is changed after creation, so the sharing
                            // has no side effects.
                            LinearLayout.LayoutParams TextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams LinearParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout setWayLinear=new LinearLayout(PayableStatementActivity.this);
                            setWayLinear.setOrientation(LinearLayout.HORIZONTAL);
                            setWayLinear.setLayoutParams(LinearParam);
                            TextView setWay=new TextView(PayableStatementActivity.this);
                            setWay.setText("结算方式:");
                            // Label and value views use different paddings: labels have no left
                            // inset, values have 5dp, and the "金额:" label has 15dp to separate it
                            // from the method text. Sizes are converted with DensityUtil.dip2px.
                            setWay.setPadding(0, DensityUtil.dip2px(PayableStatementActivity.this,8),0,DensityUtil.dip2px(PayableStatementActivity.this,8));
                            setWay.setTextColor(Color.parseColor("#353535"));
                            // Text size is set in dip units, so 15 stays the same on-screen size
                            // regardless of the system font scale.
                            setWay.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            setWay.setLayoutParams(TextParams);
                            setWayLinear.addView(setWay);
                            TextView setWayCon=new TextView(PayableStatementActivity.this);
                            // way, money, accountName and account are read as strings and set as
                            // they are, with no formatting.
                            setWayCon.setText(settlementItem.getString("way"));
                            setWayCon.setTextColor(Color.parseColor("#575757"));
                            setWayCon.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            setWayCon.setLayoutParams(TextParams);
                            setWayCon.setPadding(DensityUtil.dip2px(PayableStatementActivity.this, 5), 0, 0, DensityUtil.dip2px(PayableStatementActivity.this, 8));
                            setWayLinear.addView(setWayCon);
                            TextView money=new TextView(PayableStatementActivity.this);
                            money.setText("金额:");
                            money.setTextColor(Color.parseColor("#353535"));
                            money.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            money.setLayoutParams(TextParams);
                            money.setPadding(DensityUtil.dip2px(PayableStatementActivity.this, 15), 0, 0, DensityUtil.dip2px(PayableStatementActivity.this, 8));
                            setWayLinear.addView(money);
                            TextView setMoney=new TextView(PayableStatementActivity.this);
                            setMoney.setText(settlementItem.getString("money"));
                            setMoney.setTextColor(Color.parseColor("#575757"));
                            setMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            setMoney.setLayoutParams(TextParams);
                            setMoney.setPadding(DensityUtil.dip2px(PayableStatementActivity.this, 5), 0, 0, DensityUtil.dip2px(PayableStatementActivity.this, 8));
                            setWayLinear.addView(setMoney);
                            setLinear.addView(setWayLinear);

                            LinearLayout accountLinear=new LinearLayout(PayableStatementActivity.this);
                            accountLinear.setOrientation(LinearLayout.HORIZONTAL);
                            accountLinear.setLayoutParams(LinearParam);
                            TextView account=new TextView(PayableStatementActivity.this);
                            account.setText("账  户  名:");
                            // The account name and account number rows use a 2dp top padding in
                            // place of the 8dp on the method row, so the three rows sit closer
                            // together under the first.
                            account.setPadding(0, DensityUtil.dip2px(PayableStatementActivity.this,2),0,DensityUtil.dip2px(PayableStatementActivity.this,8));
                            account.setTextColor(Color.parseColor("#353535"));
                            account.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            account.setLayoutParams(TextParams);
                            accountLinear.addView(account);
                            TextView accountName=new TextView(PayableStatementActivity.this);
                            accountName.setText(settlementItem.getString("accountName"));
                            accountName.setGravity(Gravity.CENTER_VERTICAL);
                            accountName.setTextColor(Color.parseColor("#575757"));
                            accountName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            accountName.setLayoutParams(TextParams);
                            accountName.setPadding(DensityUtil.dip2px(PayableStatementActivity.this, 5), DensityUtil.dip2px(PayableStatementActivity.this,2), 0, DensityUtil.dip2px(PayableStatementActivity.this, 8));
                            accountLinear.addView(accountName);
                            setLinear.addView(accountLinear);


                            LinearLayout accountNumLinear=new LinearLayout(PayableStatementActivity.this);
                            accountNumLinear.setOrientation(LinearLayout.HORIZONTAL);
                            accountNumLinear.setLayoutParams(LinearParam);
                            TextView left=new TextView(PayableStatementActivity.this);
                            left.setText("结算账号:");
                            left.setPadding(0, DensityUtil.dip2px(PayableStatementActivity.this,2),0,DensityUtil.dip2px(PayableStatementActivity.this,8));
                            left.setTextColor(Color.parseColor("#353535"));
                            left.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            left.setLayoutParams(TextParams);
                            accountNumLinear.addView(left);
                            TextView accountNum=new TextView(PayableStatementActivity.this);
                            accountNum.setPadding(DensityUtil.dip2px(PayableStatementActivity.this, 5), DensityUtil.dip2px(PayableStatementActivity.this,2), 0, DensityUtil.dip2px(PayableStatementActivity.this, 8));
                            accountNum.setText(settlementItem.getString("account"));
                            accountNum.setTextColor(Color.parseColor("#575757"));
                            accountNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                            accountNum.setLayoutParams(TextParams);
                            accountNumLinear.addView(accountNum);
                            setLinear.addView(accountNumLinear);

                            View line=new View(PayableStatementActivity.this);
                            // A full-width divider 0.5dp high closes each block, so consecutive
                            // settlement items are visually separated.
                            LinearLayout.LayoutParams lineParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(PayableStatementActivity.this,0.5f));
                            line.setLayoutParams(lineParam);
                            line.setBackgroundColor(Color.parseColor("#ceced2"));
                            setLinear.addView(line);
                            // Blocks are appended in array order, and nothing clears
                            // settlement_Layout first, so each response adds to what is already
                            // there.
                            settlement_Layout.addView(setLinear);
                        }
                    }
                } else {
                    ToastUtils.TShortCenter(PayableStatementActivity.this, response.getString("message"));
                }
            }
        });
    }

    /**
     * Loads the per-waybill fee list for a payable statement and renders it as a three-column
     * table plus a total row.
     */
    private void getOrderInfo(){
        JSONObject data = new JSONObject();
        data.put("settlementCode", getIntent().getStringExtra("settlementCode"));
        // There is no progress dialog. A failed request leaves the fee table empty and shows a
        // message.
        RequestUtils.postWithTokenRequest(this, data.toString(),getString(R.string.paySettlementDetail), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.TShortCenter(PayableStatementActivity.this, "服务错误，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // When result is false, nothing is added and no message is shown, unlike the
                // detail request.
                if (response.getBoolean("result")) {
                    JSONObject value=response.getJSONObject("value");
                    // waybill_fees is also a JSON array encoded as a string and is parsed again,
                    // like settlement_json.
                    JSONArray feeList=JSON.parseArray(value.getString("waybill_fees"));
                    // An empty fee list adds neither data rows nor the total row, so the table
                    // stays with only what its layout file declares.
                    if (feeList.size()>0){
                        // one row per waybill, followed by a total row
                        for (int i=0;i<feeList.size()+1;i++){
                            // The loop runs one step past the list: with 3 fees, i takes 0, 1 and
                            // 2 for the waybill rows, and i = 3 reaches the else branch and builds
                            // the total row.
                            if(i<feeList.size()){
                                JSONObject feeItem=feeList.getJSONObject(i);
                                LinearLayout feeLinear=new LinearLayout(PayableStatementActivity.this);
                                // Every table row has a fixed height of 40dp, so long values are
                                // limited to that height.
                                LinearLayout.LayoutParams feeLinearParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(PayableStatementActivity.this,40));
                                feeLinear.setOrientation(LinearLayout.HORIZONTAL);
                                feeLinear.setLayoutParams(feeLinearParams);
                                // Zero width with weight 1 on each of the three cells splits the
                                // row into equal thirds; contentParams is shared by the first and
                                // third cells, and orderNumParams is a separate but identical
                                // instance.
                                LinearLayout.LayoutParams contentParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                                TextView num=new TextView(PayableStatementActivity.this);
                                num.setText(feeItem.getString("waybill_code"));
                                num.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                                num.setGravity(Gravity.CENTER);
                                num.setLayoutParams(contentParams);
                                // All cells use the same background drawable, so the table borders
                                // come only from that drawable and not from dividers between rows.
                                num.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(num);
                                LinearLayout.LayoutParams orderNumParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                                TextView orderNum=new TextView(PayableStatementActivity.this);
                                orderNum.setText(feeItem.getString("waybill_fee_sum"));
                                orderNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                                orderNum.setGravity(Gravity.CENTER);
                                orderNum.setLayoutParams(orderNumParams);
                                orderNum.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(orderNum);
                                TextView fee=new TextView(PayableStatementActivity.this);
                                fee.setText(feeItem.getString("settlement_money"));
                                fee.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                                fee.setGravity(Gravity.CENTER);
                                fee.setLayoutParams(contentParams);
                                fee.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(fee);
                                waybill_code_layout.addView(feeLinear);
                            }else{
                                LinearLayout feeLinear=new LinearLayout(PayableStatementActivity.this);
                                LinearLayout.LayoutParams feeLinearParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(PayableStatementActivity.this,40));
                                feeLinear.setOrientation(LinearLayout.HORIZONTAL);
                                feeLinear.setLayoutParams(feeLinearParams);
                                // The "合计" label has weight 2 against the value's weight 1, so it
                                // spans two thirds of the row. This keeps the total under the
                                // third column, settlement_money, even though the value is placed
                                // in a cell named orderNum.
                                LinearLayout.LayoutParams contentParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,2);
                                TextView num=new TextView(PayableStatementActivity.this);
                                num.setText("合计");
                                num.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                                num.setGravity(Gravity.CENTER);
                                num.setLayoutParams(contentParams);
                                num.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(num);
                                LinearLayout.LayoutParams orderNumParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                                TextView orderNum=new TextView(PayableStatementActivity.this);
                                // The total is not summed locally from the rows; it is
                                // settlement_money_sum from this response, so it can differ from
                                // the sum of the listed settlement_money values if the server
                                // values differ.
                                orderNum.setText(value.getString("settlement_money_sum"));
                                orderNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                                orderNum.setGravity(Gravity.CENTER);
                                orderNum.setLayoutParams(orderNumParams);
                                orderNum.setBackgroundResource(R.drawable.bg_right_bottom_border);
                                feeLinear.addView(orderNum);
                                waybill_code_layout.addView(feeLinear);
                            }
                        }
                    }
                }
            }
        });
    }
}
