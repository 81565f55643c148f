/*
 * Detail screen for one waybill's fees, in a mode taken from the intent: receivable, payable or
 * profit. onCreate reads the serialized model, sets the title, hides the unused sections and fills
 * the header from the model. It then starts asynchronous POSTs: one for the goods specification
 * and one or two for fee-flow lists. setContent draws each fee-flow response into its detail
 * layout, adds the amounts to payTotal or receiveTotal, and rewrites the three total labels. Any
 * exception thrown during onCreate is caught and printed, so the screen may be left partly filled.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.Models.ProfitModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;

public class FinanceDetailActivity extends AppCompatActivity {
    private TopBarController topBarController;
    private TextView orderNum;
    private LinearLayout pay_layout; // 应付总费用layout
    private LinearLayout profit_layout; // 利润layout
    private LinearLayout receive_layout;
    private TextView originText;
    private TextView destinationText;
    private TextView driverName;
    private PayableModel payableModel; // 接受应付应收对象
    private LinearLayout goods_info_layout;
    private TextView totalCount;
    private TextView profit_fee_total;
    private LinearLayout receive_detail_layout;
    private LinearLayout pay_detail_layout;
    private ProfitModel profitModel;
    private TextView pay_fee_total;
    private TextView receive_fee_total;
    /**
     * Mode comes from the "isPay" extra and is 0 when absent: 0 is receivable, 1 payable, 2
     * profit. It decides which model, sections, title and requests apply.
     */
    private int isPay;
    /**
     * Running totals fed by setContent. They are never reset, so each fee-flow response adds onto
     * them; in profit mode the payable and receivable responses fill one each.
     */
    private double payTotal = 0;
    private double receiveTotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_detail);
        topBarController = new TopBarController(this);

        try {
            // Only one extra is expected per mode: payModel for 0 and 1, profitModel for 2. A
            // missing required extra leads to a NullPointerException in initContent that the catch
            // below only prints.
            payableModel = (PayableModel) getIntent().getSerializableExtra("payModel");
            profitModel = (ProfitModel) getIntent().getSerializableExtra("profitModel");

            isPay = getIntent().getIntExtra("isPay", 0);
            // Nested choice: 0 gives the receivable title, 1 the payable title, and any other
            // value the profit title.
            topBarController.setTitle(isPay == 0 ? "应收运单详情" : isPay == 1 ? "应付运单详情" : "利润详情");
            // initView must run first because initContent writes into the views it finds. isPay is
            // already set, so section hiding sees the right mode.
            initView();
            initContent();
            // isPay 0应收流水; 1应付流水；2利润流水
            getGoodsSpec();

            // Modes 0 and 1 load one fee flow by payableModel's fee id. Profit mode loads the
            // payable and receivable flows separately, and their callbacks may complete in either
            // order.
            if (isPay != 2) {
                getLiuShui();
            } else {
                getPayLiuShui();
                getReceiveLiuShui();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        orderNum = (TextView) findViewById(R.id.order_num);
        originText = (TextView) findViewById(R.id.origin_text);
        destinationText = (TextView) findViewById(R.id.destination_text);
        driverName = (TextView) findViewById(R.id.driver_name);
        totalCount = (TextView) findViewById(R.id.total_count);
        goods_info_layout = (LinearLayout) findViewById(R.id.goods_info_layout);
        receive_layout = (LinearLayout) findViewById(R.id.receive_layout);
        receive_detail_layout = (LinearLayout) findViewById(R.id.receive_detail_layout);
        pay_layout = (LinearLayout) findViewById(R.id.pay_layout);
        pay_detail_layout = (LinearLayout) findViewById(R.id.pay_detail_layout);
        profit_layout = (LinearLayout) findViewById(R.id.profit_layout);
        receive_fee_total = (TextView) findViewById(R.id.receive_fee_total);
        pay_fee_total = (TextView) findViewById(R.id.pay_fee_total);
        profit_fee_total = (TextView) findViewById(R.id.profit_fee_total);

        // Mode 0 keeps only the receive section and mode 1 only the pay section; mode 2 leaves
        // receive, pay and profit all visible.
        if (isPay == 0) {
            pay_layout.setVisibility(View.GONE);
            profit_layout.setVisibility(View.GONE);
        }
        if (isPay == 1) {
            receive_layout.setVisibility(View.GONE);
            profit_layout.setVisibility(View.GONE);
        }
    }

    private void initContent() {
        if (isPay != 2) {
            orderNum.setText(payableModel.getWaybill_code());
            originText.setText(payableModel.getOrigin());
            destinationText.setText(payableModel.getDestination());
            driverName.setText(payableModel.getDriver_name());
            // The amount shows the first positive value among weight (tons), quantity (boxes) and
            // volume (cubic meters); for example, weight 0 and quantity 12 gives "12箱". If none is
            // positive, the view keeps its layout text.
            if (payableModel.getGoods_weight() > 0) {
                totalCount.setText(payableModel.getGoods_weight() + "吨");
            } else if (payableModel.getGoods_quantity() > 0) {
                totalCount.setText(payableModel.getGoods_quantity() + "箱");
            }else if (payableModel.getGoods_volumn() > 0) {
                totalCount.setText(payableModel.getGoods_volumn() + "方");
            }
        } else {
            // Profit mode fills the same header views from profitModel, with the same unit order.
            orderNum.setText(profitModel.getWaybill_code());
            originText.setText(profitModel.getOrigin());
            destinationText.setText(profitModel.getDestination());
            driverName.setText(profitModel.getDriver_name());
            if (profitModel.getGoods_weight() > 0) {
                totalCount.setText(profitModel.getGoods_weight() + "吨");
            } else if (profitModel.getGoods_quantity() > 0) {
                totalCount.setText(profitModel.getGoods_quantity() + "箱");
            }else if (profitModel.getGoods_volumn() > 0) {
                totalCount.setText(profitModel.getGoods_volumn() + "方");
            }
        }


    }

    /**
     * 业务费用流水
     */
    private void getLiuShui() {
        JSONObject data = new JSONObject();

        // The body is {"feeId": id}, posted with the token to the feeFlowList endpoint string.
        data.put("feeId", payableModel.getFee_id());

        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.feeFlowList),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Only a true "result" is rendered; value is the list of party entries
                        // that setContent walks.
                        if (jsonObject.getBoolean("result")) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            // The boolean passed here also picks the row label and which total the
                            // money joins.
                            setContent(value, isPay == 1 ? pay_detail_layout : receive_detail_layout, isPay == 1 ? true : false);
                        }
                    }
                });
    }

    /**
     * 利润流水-应付
     */
    private void getPayLiuShui() {
        JSONObject data = new JSONObject();

        // p_fee_id identifies the payable side of the profit record, and its flow is drawn into
        // the pay section.
        data.put("feeId", profitModel.getP_fee_id());

        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.feeFlowList),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.getBoolean("result")) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            setContent(value, pay_detail_layout, true);
                        }
                    }
                });
    }

    /**
     * 利润流水-应收
     */
    private void getReceiveLiuShui() {
        JSONObject data = new JSONObject();

        // r_fee_id identifies the receivable side, and its flow is drawn into the receive section.
        data.put("feeId", profitModel.getR_fee_id());

        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.feeFlowList),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.getBoolean("result")) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            setContent(value, receive_detail_layout, false);
                        }
                    }
                });
    }

    /**
     * Renders one fee-flow response into linearLayout as a single vertical block. The input is an
     * array of {name, list:[{fee_type, money}]}. Each party gets a 40dp header row, an inset
     * divider, its fee rows with inset dividers between them, and a full-width divider at the end.
     * Every money value is also folded into payTotal or receiveTotal, chosen by the isPay
     * parameter, which shadows the field. For example, parties with 2 and 1 fees add 10 children:
     * header, line, fee, line, fee, line, header, line, fee, line.
     */
    private void setContent(JSONArray list, LinearLayout linearLayout, boolean isPay) {
        // These LayoutParams objects are shared by many child views. They are not changed after
        // this setup, so every row and divider of a kind gets the same size.
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams backParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40));
        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rightParam.setMargins(DensityUtil.dip2px(this, 5), 0, 0, 0);
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1));
        LinearLayout.LayoutParams marginLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1));
        marginLine.setMargins(DensityUtil.dip2px(this, 15), 0, 0, 0);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentParam);
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = list.getJSONObject(i);
            LinearLayout back = new LinearLayout(this);

            back.setPadding(DensityUtil.dip2px(this, 15), 0, DensityUtil.dip2px(this, 15), 0);
            back.setOrientation(LinearLayout.HORIZONTAL);
            back.setLayoutParams(backParam);
            TextView text1 = new TextView(this);
            // The pay side labels each party as payee (收款方), and the receive side labels it as
            // payer (付款方).
            text1.setText(!isPay ? "付款方:" : "收款方:");
            text1.setTextColor(Color.parseColor("#353535"));
            text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            text1.setLayoutParams(leftParam);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            back.addView(text1);
            TextView name = new TextView(this);

            name.setText(object.getString("name"));
            name.setTextColor(Color.parseColor("#464646"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            name.setLayoutParams(rightParam);
            name.setGravity(Gravity.CENTER_VERTICAL);
            back.addView(name);
            contentLayout.addView(back);
            {
                // Inset divider under the party header, 15dp from the left.
                View line = new View(this);
                line.setLayoutParams(marginLine);
                line.setBackgroundColor(Color.parseColor("#ceced2"));
                contentLayout.addView(line);
            }
            JSONArray content = object.getJSONArray("list");
            for (int j = 0; j < content.size(); j++) {
                LinearLayout back1 = new LinearLayout(this);
                back1.setOrientation(LinearLayout.HORIZONTAL);
                back1.setLayoutParams(backParam);
                back1.setPadding(DensityUtil.dip2px(this, 15), 0, DensityUtil.dip2px(this, 15), 0);
                JSONObject obj = content.getJSONObject(j);
                TextView text2 = new TextView(this);
                text2.setText(obj.getString("fee_type") + ":");
                text2.setTextColor(Color.parseColor("#353535"));
                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                text2.setLayoutParams(leftParam);
                back1.addView(text2);
                text2.setGravity(Gravity.CENTER_VERTICAL);
                TextView money = new TextView(this);
                money.setText(obj.getString("money") + "元");
                money.setTextColor(Color.parseColor("#464646"));
                money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                money.setLayoutParams(rightParam);
                back1.addView(money);
                money.setGravity(Gravity.CENTER_VERTICAL);
                // For the total, money is read again as a double, while the row shows the raw
                // string with 元 appended.
                if (isPay) {
                    payTotal = OmnipotentUtils.bigDecimalDoubleSum(payTotal,obj.getDoubleValue("money"));

                } else {
                    receiveTotal = OmnipotentUtils.bigDecimalDoubleSum(receiveTotal,obj.getDoubleValue("money"));

                }
                contentLayout.addView(back1);
                // A divider goes only between fee rows; after the last one, the full-width line
                // below closes the party.
                if (j < content.size() - 1) {
                    View line = new View(this);
                    line.setLayoutParams(marginLine);
                    line.setBackgroundColor(Color.parseColor("#ceced2"));
                    contentLayout.addView(line);
                }

            }
            View line = new View(this);
            line.setLayoutParams(lineParam);
            line.setBackgroundColor(Color.parseColor("#ceced2"));
            contentLayout.addView(line);
        }
        // Each call appends a new block, so a second response for the same section stacks below
        // the first.
        linearLayout.addView(contentLayout);
        // All three total labels are rewritten on every call, including hidden ones. In profit
        // mode the profit text reflects both totals only after both responses have arrived. It is
        // computed from receiveTotal and payTotal by bigDecimalDoubleSub, in that argument order.
        pay_fee_total.setText( "应付总费:" + payTotal + "元");
        receive_fee_total.setText("应收总费:" + receiveTotal + "元");
        profit_fee_total.setText("利润：" + OmnipotentUtils.bigDecimalDoubleSub(receiveTotal,payTotal) + "元");
    }

    /**
     * 运单货物规格加载
     */
    private void getGoodsSpec() {
        JSONObject data = new JSONObject();
        // The waybill id comes from profitModel in mode 2 and from payableModel otherwise,
        // matching the model onCreate expects.
        data.put("waybill_id", isPay == 2 ? profitModel.getWaybill_id() : payableModel.getWaybill_id());
        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.waybillItem),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.getBoolean("result")) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            // Each item becomes one gray text row appended to goods_info_layout;
                            // these rows are never cleared.
                            for (int i = 0; i < value.size(); i++) {
                                JSONObject item = value.getJSONObject(i);
                                String spec = "";
                                // The unit picks the amount field: 吨 uses goodsWeight, 箱 uses
                                // goodsQuantity and 方 uses goodsVolumn. For example, goodsName
                                // Steel, goodsSpec 20mm, unit 吨 and goodsWeight 3 give "Steel20mm
                                // | 3吨". Any other unit leaves spec empty but still adds a blank
                                // row.
                                if (item.getString("goodsUnit").equals("吨")) {
                                    spec = item.getString("goodsName") + item.getString("goodsSpec") + " | " + item.getString("goodsWeight")+"吨";
                                }
                                if (item.getString("goodsUnit").equals("箱")) {
                                    spec = item.getString("goodsName") + item.getString("goodsSpec") + " | " + item.getString("goodsQuantity")+"箱";
                                }
                                if (item.getString("goodsUnit").equals("方")) {
                                    spec = item.getString("goodsName") + item.getString("goodsSpec") + " | " + item.getString("goodsVolumn")+"方";
                                }
                                LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                TextView reconcileText = new TextView(FinanceDetailActivity.this);
                                reconcileText.setPadding(DensityUtil.dip2px(FinanceDetailActivity.this, 5), DensityUtil.dip2px(FinanceDetailActivity.this, 6), 0, DensityUtil.dip2px(FinanceDetailActivity.this, 6));
                                reconcileText.setLayoutParams(codeParams);
                                reconcileText.setTextColor(Color.parseColor("#777777"));
                                reconcileText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                reconcileText.setText(spec);
                                goods_info_layout.addView(reconcileText);
                            }
                        }
                    }
                });
    }

}
