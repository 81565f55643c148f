/*
 * Shows the profit breakdown of one waybill, passed in as a serialized ProfitModel under the
 * "profitModel" extra. onCreate binds the views, then fills a receivable (r_) section and a
 * payable (p_) section from the model. Each section gets rows built at runtime from a JSON map of
 * extra fees, plus underlined settlement codes that open PayableStatementActivity with an
 * isPayable flag. Last, a request fetches the waybill's goods items, and its response adds one
 * line per item to the goods layout some time later. initView must run before initContent and
 * before that response arrives, because both use the view fields it assigns.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Models.ProfitModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.DialogErrorMsg;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every field is set once, in onCreate or initView, and then read by initContent, the click
 * listeners and the goods response callback.
 */
public class ProfitDetailActivity extends AppCompatActivity {
    private TopBarController topBarController;
    /**
     * Read from the intent and never replaced. If the extra is missing it is null, and initContent
     * throws on its first getter call.
     */
    private ProfitModel profitModel;
    private TextView waybillCode;
    private TextView profitTotal;
    private TextView huozhuComp;
    private TextView originText;
    private TextView destinationText;
    private TextView driverName;
    private TextView vehicleNum;
    private TextView r_total_fee;
    private TextView r_order_price;
    private TextView r_order_fee;
    private TextView r_other_fee_text;
    private TextView r_settle_status;
    private TextView connecHuozhu;
    private TextView p_total_fee;
    private TextView p_order_price;
    private TextView p_order_fee;
    private TextView p_other_fee_text;
    private TextView payable_total;
    private TextView p_settle_status;
    private TextView connecDriver;
    /**
     * The five layouts below start empty in code and only ever have children appended. Running
     * initContent or getGoodsSpec a second time would duplicate their rows.
     */
    private LinearLayout r_other_fee_layout;
    private LinearLayout p_other_fee_layout;
    private LinearLayout p_reconcile_layout;
    private LinearLayout r_reconcile_layout;
    private LinearLayout goods_info_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById in initView searches this layout, so the content view must be set before
        // initView runs.
        setContentView(R.layout.activity_profit_detail);
        topBarController = new TopBarController(this);
        topBarController.setTitle("运单利润信息");

        // getSerializableExtra returns null when the sender did not put a "profitModel" extra.
        profitModel = (ProfitModel) getIntent().getSerializableExtra("profitModel");

        // The order matters: views are bound first, then filled from the model, then the
        // asynchronous goods request is started and fills goods_info_layout later.
        initView();
        initContent();
        getGoodsSpec();
    }

    /**
     * Binds every TextView and LinearLayout field by id. An id missing from activity_profit_detail
     * leaves its field null, and the first use of that field throws.
     */
    private void initView(){
        waybillCode = (TextView) findViewById(R.id.waybill_code);
        profitTotal = (TextView) findViewById(R.id.profit_total);
        huozhuComp = (TextView) findViewById(R.id.huozhu_comp);
        originText = (TextView) findViewById(R.id.origin_text);
        destinationText = (TextView) findViewById(R.id.destination_text);
        driverName = (TextView) findViewById(R.id.driver_name);
        vehicleNum = (TextView) findViewById(R.id.vehicle_num);
        r_total_fee = (TextView) findViewById(R.id.r_total_fee);
        r_order_price = (TextView) findViewById(R.id.r_order_price);
        r_order_fee = (TextView) findViewById(R.id.r_order_fee);
        r_other_fee_text = (TextView) findViewById(R.id.r_other_fee_text);
        r_settle_status = (TextView) findViewById(R.id.r_settle_status);
        connecHuozhu = (TextView) findViewById(R.id.connect_huozhu);
        p_total_fee = (TextView) findViewById(R.id.p_total_fee);
        p_order_price = (TextView) findViewById(R.id.p_order_price);
        p_order_fee = (TextView) findViewById(R.id.p_order_fee);
        p_other_fee_text = (TextView) findViewById(R.id.p_other_fee_text);
        payable_total = (TextView) findViewById(R.id.payable_total);
        p_settle_status = (TextView) findViewById(R.id.p_settle_status);
        connecDriver = (TextView) findViewById(R.id.connect_driver);

        r_other_fee_layout = (LinearLayout) findViewById(R.id.r_other_fee_layout);
        p_other_fee_layout = (LinearLayout) findViewById(R.id.p_other_fee_layout);
        p_reconcile_layout = (LinearLayout) findViewById(R.id.p_reconcile_layout);
        r_reconcile_layout = (LinearLayout) findViewById(R.id.r_reconcile_layout);
        goods_info_layout = (LinearLayout) findViewById(R.id.goods_info_layout);
    }

    /**
     * Writes the model's values into the bound views and builds the dynamic fee rows and
     * settlement links for both sides. It also sets the two dial buttons, whose numbers are read
     * from the model only when clicked.
     */
    private void initContent(){
        waybillCode.setText(profitModel.getWaybill_code());
        // Profit is the total minus the payable total, joined with "元" using the default string
        // form of the difference. For example, 1200 and 900 give "300" followed by 元, or "300.0"
        // if the getters return floating-point values.
        profitTotal.setText( (profitModel.getSum() - profitModel.getPayable_sum())+"元");
        huozhuComp.setText(profitModel.getConsignor_name());
        originText.setText(profitModel.getOrigin());
        destinationText.setText(profitModel.getDestination());
        driverName.setText(profitModel.getDriver_name());
        vehicleNum.setText(profitModel.getVehicle_num());
        r_total_fee.setText(profitModel.getSum()+"元");
        r_order_price.setText(profitModel.getR_waybill_price()+"元");
        r_order_fee.setText(profitModel.getR_waybill_total_price()+"元");
        r_other_fee_text.setText(profitModel.getR_fee_property_sum()+"元");
        // Status 1 shows settled and 2 shows partly settled. Any other value, including 0 or an
        // unknown code, falls through to unsettled.
        if (profitModel.getR_fee_settlement_status() == 1)
            r_settle_status.setText("已结算");
        else if (profitModel.getR_fee_settlement_status() == 2)
            r_settle_status.setText("部分结算");
        else
            r_settle_status.setText("未结算");

        //解析其他费用(自然)
        if (profitModel.getR_fee_property_json() != null && !profitModel.getR_fee_property_json().equals("")) {
            // The TypeReference with LinkedHashMap keeps the keys in the order they appear in the
            // JSON text, so rows show in that order. Malformed text makes fastjson throw, which
            // leaves onCreate. "{}" adds no rows.
            LinkedHashMap<String, String> jsonMap = JSON.parseObject(profitModel.getR_fee_property_json(), new TypeReference<LinkedHashMap<String, String>>() {
            });
            // Each fee entry becomes one horizontal row holding a grey label ("name:") and a grey
            // amount (value plus 元) beside it.
            for (Map.Entry<String, String> entry : jsonMap.entrySet()) {
                LinearLayout feeProLayout = new LinearLayout(this);
                LinearLayout.LayoutParams feeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                feeProLayout.setOrientation(LinearLayout.HORIZONTAL);
                feeProLayout.setLayoutParams(feeLayoutParams);
                TextView feePropty = new TextView(this);
                // Top and bottom padding use DensityUtil.dip2px(this, 6). The label and the value
                // use the same padding so they line up in the row.
                feePropty.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
                feePropty.setText(entry.getKey() + ":");
                feePropty.setTextColor(Color.parseColor("#999999"));
                feePropty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                LinearLayout.LayoutParams feeProTxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                feePropty.setLayoutParams(feeProTxParams);

                TextView feeValue = new TextView(this);
                feeValue.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
                feeValue.setText(entry.getValue() + "元");
                feeValue.setTextColor(Color.parseColor("#999999"));
                feeValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                LinearLayout.LayoutParams feeValueTxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A left margin from dip2px(this, 5) is the only gap between the label and its
                // amount.
                feeValueTxParams.setMargins(DensityUtil.dip2px(this, 5), 0, 0, 0);
                feeValue.setLayoutParams(feeValueTxParams);

                feeProLayout.addView(feePropty);
                feeProLayout.addView(feeValue);
                // Rows go after any children the layout already holds, in map order.
                r_other_fee_layout.addView(feeProLayout);
            }
        }
        //解析应收对账单
        if (profitModel.getR_settlement_codes() != null && profitModel.getR_settlement_codes().size() > 0){
            // Each settlement code becomes its own underlined TextView, stacked in
            // r_reconcile_layout in list order. A null or empty list adds nothing.
            for (int i=0;i<profitModel.getR_settlement_codes().size();i++){
                LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView reconcileText = new TextView(this);
                reconcileText.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
                reconcileText.setLayoutParams(codeParams);
                reconcileText.setTextColor(Color.parseColor("#575757"));
                reconcileText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                reconcileText.setText(profitModel.getR_settlement_codes().get(i));
                // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags, such as
                // anti-aliasing, while adding the underline.
                reconcileText.getPaint().setFlags(reconcileText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                r_reconcile_layout.addView(reconcileText);
                reconcileText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is read back from the clicked view's text instead of being
                        // captured from the loop. This works because the text was set to exactly
                        // the code.
                        String settlementCode = ((TextView)(v)).getText().toString();
                        Intent statement = new Intent(ProfitDetailActivity.this, PayableStatementActivity.class);
                        statement.putExtra("settlementCode",settlementCode);
                        // false tells PayableStatementActivity that this code is from the
                        // receivable side; the payable loop below passes true.
                        statement.putExtra("isPayable",false);
                        startActivity(statement);
                    }
                });
            }
        }

        // The payable side mirrors the receivable one. Here the section total comes from
        // getPayable_sum, the same value subtracted in the profit line.
        p_total_fee.setText(profitModel.getPayable_sum() + "元");
        p_order_price.setText(profitModel.getP_waybill_price() + "元");
        p_order_fee.setText(profitModel.getP_waybill_total_price() + "元");
        p_other_fee_text.setText(profitModel.getP_fee_property_sum() + "元");
        // payable_total shows getP_settlement_money, which is a separate value from the
        // p_total_fee figure above.
        payable_total.setText(profitModel.getP_settlement_money() + "元");

        // Same status mapping as the receivable side: 1, 2, otherwise unsettled.
        if (profitModel.getP_fee_settlement_status() == 1)
            p_settle_status.setText("已结算");
        else if (profitModel.getP_fee_settlement_status() == 2)
            p_settle_status.setText("部分结算");
        else
            p_settle_status.setText("未结算");

        //解析其他费用(应付)
        if (profitModel.getP_fee_property_json() != null && !profitModel.getP_fee_property_json().equals("")){
            // Same parsing and row building as the receivable fee map, but the rows go into
            // p_other_fee_layout.
            LinkedHashMap<String,String> jsonMap = JSON.parseObject(profitModel.getP_fee_property_json(), new TypeReference<LinkedHashMap<String, String>>(){});
            for (Map.Entry<String,String> entry:jsonMap.entrySet()){
                LinearLayout feeProLayout = new LinearLayout(this);
                LinearLayout.LayoutParams feeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                feeProLayout.setOrientation(LinearLayout.HORIZONTAL);
                feeProLayout.setLayoutParams(feeLayoutParams);
                TextView feePropty = new TextView(this);
                feePropty.setPadding(0, DensityUtil.dip2px(this,6),0,DensityUtil.dip2px(this,6));
                feePropty.setText(entry.getKey()+":");
                feePropty.setTextColor(Color.parseColor("#999999"));
                feePropty.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                LinearLayout.LayoutParams feeProTxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                feePropty.setLayoutParams(feeProTxParams);

                TextView feeValue = new TextView(this);
                feeValue.setPadding(0, DensityUtil.dip2px(this,6),0,DensityUtil.dip2px(this,6));
                feeValue.setText(entry.getValue()+ "元");
                feeValue.setTextColor(Color.parseColor("#999999"));
                feeValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                LinearLayout.LayoutParams feeValueTxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                feeValueTxParams.setMargins(DensityUtil.dip2px(this,5),0,0,0);
                feeValue.setLayoutParams(feeValueTxParams);

                feeProLayout.addView(feePropty);
                feeProLayout.addView(feeValue);
                p_other_fee_layout.addView(feeProLayout);
            }
        }
        //解析应付对账单
        if (profitModel.getP_settlement_codes() != null && profitModel.getP_settlement_codes().size() > 0){
            // The payable settlement codes get the same underlined style as the receivable ones,
            // and their click handler passes isPayable true.
            for (int i=0;i<profitModel.getP_settlement_codes().size();i++){
                LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView reconcileText = new TextView(this);
                reconcileText.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
                reconcileText.setLayoutParams(codeParams);
                reconcileText.setTextColor(Color.parseColor("#575757"));
                reconcileText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                reconcileText.setText(profitModel.getP_settlement_codes().get(i));
                reconcileText.getPaint().setFlags(reconcileText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                p_reconcile_layout.addView(reconcileText);
                reconcileText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String settlementCode = ((TextView)(v)).getText().toString();
                        Intent statement = new Intent(ProfitDetailActivity.this, PayableStatementActivity.class);
                        statement.putExtra("settlementCode",settlementCode);
                        statement.putExtra("isPayable",true);
                        startActivity(statement);
                    }
                });
            }
        }

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
        // exception from startActivity, such as no app handling the intent, shows a dialog that
        // asks the user to enable phone permission.
        connecDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    // The number is read from profitModel when the button is clicked, not when the
                    // listener is set.
                    intent.setData(Uri.parse("tel:" + profitModel.getDriver_phone_num()));
                    startActivity(intent);
                } catch (Exception e) {
                    DialogErrorMsg.startDialogErrorMsg(ProfitDetailActivity.this, "请在设置里打开电话权限", "提示");
                }
            }
        });
        // Same dial behaviour as the driver button, using the consignor's phone number.
        connecHuozhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + profitModel.getConsignor_phone_num()));
                    startActivity(intent);
                } catch (Exception e) {
                    DialogErrorMsg.startDialogErrorMsg(ProfitDetailActivity.this, "请在设置里打开电话权限", "提示");
                }
            }
        });
    }

    /**
     * Posts companyId, from the stored user, and the waybill id to the waybillItem endpoint
     * string. Each item in the "value" array of a successful reply becomes one text line in
     * goods_info_layout.
     */
    private void getGoodsSpec(){
        JSONObject data = new JSONObject();
        data.put("companyId",new UserSharedPreference(this).get().getCompanyId());
        data.put("waybill_id", profitModel.getWaybill_id());
        // The error listener is empty, so when the request fails the goods section stays empty and
        // no message is shown.
        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.waybillItem), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // When "result" is false, nothing is added.
                String goodsStr = "";
                if (jsonObject.getBoolean("result")){
                    JSONArray value = jsonObject.getJSONArray("value");
                    for (int i=0;i<value.size();i++){
                        JSONObject item = value.getJSONObject(i);
                        // goodsStr is reset for each item so text from the previous item never
                        // carries over.
                        goodsStr = "";
                        // The unit picks the amount field: 吨 uses goodsWeight, 箱 uses
                        // goodsQuantity and 方 uses goodsVolumn. Name "Steel", spec "Q235", unit 吨
                        // and weight "20" give "SteelQ235 | 20吨". Any other unit leaves goodsStr
                        // empty, and an empty line is still added.
                        if (item.getString("goodsUnit").equals("吨")){
                            goodsStr = item.getString("goodsName")+item.getString("goodsSpec")+" | "+item.getString("goodsWeight")+"吨";
                        }
                        if (item.getString("goodsUnit").equals("箱")) {
                            goodsStr = item.getString("goodsName")+item.getString("goodsSpec")+" | "+item.getString("goodsQuantity")+"箱";
                        }
                        if (item.getString("goodsUnit").equals("方")){
                            goodsStr = item.getString("goodsName")+item.getString("goodsSpec")+" | "+item.getString("goodsVolumn")+"方";
                        }
                        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // ProfitDetailActivity.this is used because `this` inside the anonymous
                        // listener refers to the listener, not to a Context.
                        TextView reconcileText = new TextView(ProfitDetailActivity.this);
                        reconcileText.setPadding(DensityUtil.dip2px(ProfitDetailActivity.this, 5), DensityUtil.dip2px(ProfitDetailActivity.this, 8), 0, DensityUtil.dip2px(ProfitDetailActivity.this, 8));
                        reconcileText.setLayoutParams(codeParams);
                        reconcileText.setTextColor(Color.parseColor("#777777"));
                        reconcileText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        reconcileText.setText(goodsStr);
                        // Lines are appended in array order. Volley delivers responses on the main
                        // thread by default, which lets this callback change the views directly.
                        goods_info_layout.addView(reconcileText);
                    }
                }
            }
        });
    }
}
