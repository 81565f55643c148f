/*
 * Shows one waybill's payable or receivable details from a serialized PayableModel passed in the
 * launching intent, with the "isPay" extra choosing between the payable and receivable views.
 * onCreate reads both extras, then initView binds views and sets the role-dependent visibility and
 * click handlers, and initContent fills in text and builds the fee and settlement-code rows.
 * getGoodsSpec then posts the waybill id and adds one goods line per returned item when the
 * response arrives. Taps open the dialer, ReconcileActivity or PayableStatementActivity, passing
 * the tapped code as an extra.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.DialogErrorMsg;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.adapter.SettleListAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Screen for a single waybill's money details, driven entirely by the PayableModel extra; it never
 * changes that model after reading it.
 */
public class PayableDetailActivity extends AppCompatActivity {
    /**
     * View references filled in by initView; initContent and the click listeners rely on them, so
     * initView must run first.
     */
    private TextView connectDriver, orderNum, originText, destinationText, driverName, vehicleNum, totalCount,
            payTotalFee, orderPrice, orderFee, otherFeeText, reconcileCode,pay_or_receive;
    private TopBarController topBarController;
    private PayableModel payableModel;
    private ListView setteldList;
    private SettleListAdapter adapter;
    /**
     * Containers that rows are added to at run time (other fees, settlement codes, goods lines) or
     * that are hidden based on role and status.
     */
    private LinearLayout otherFeeLayout, reconcile_layout, settle_info, settleRecord,goods_info_layout;
    private TextView settledStatus;
    /**
     * True for the payable side (contact the driver, show the payment record), false for the
     * receivable side (contact the consignor, show settlement info); it stays false when the extra
     * is absent.
     */
    private boolean isPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payable_detail);
        topBarController = new TopBarController(this);
        // The model must be present: initView and initContent dereference it without a null check.
        payableModel = (PayableModel) getIntent().getSerializableExtra("payModel");
        // Read before initView because the title, labels, dial target and visibility rules all
        // branch on it.
        isPay = getIntent().getBooleanExtra("isPay", false);
        topBarController.setTitle(isPay ? "应付运单信息" : "应收运单信息");
        initView();
        initContent();
        // Runs last so goods_info_layout is already bound when the asynchronous response adds rows
        // to it.
        getGoodsSpec();
    }

    /**
     * Binds views and wires the listeners; the settlement list and the visibility rules at the end
     * depend on payableModel and isPay already being set.
     */
    private void initView() {
        orderNum = (TextView) findViewById(R.id.order_num);
        originText = (TextView) findViewById(R.id.origin_text);
        destinationText = (TextView) findViewById(R.id.destination_text);
        driverName = (TextView) findViewById(R.id.driver_name);
        vehicleNum = (TextView) findViewById(R.id.vehicle_num);
        totalCount = (TextView) findViewById(R.id.total_count);
        payTotalFee = (TextView) findViewById(R.id.pay_total_fee);
        orderPrice = (TextView) findViewById(R.id.order_price);
        orderFee = (TextView) findViewById(R.id.order_fee);
        otherFeeText = (TextView) findViewById(R.id.other_fee_text);
        otherFeeLayout = (LinearLayout) findViewById(R.id.other_fee_layout);
        setteldList = (ListView) findViewById(R.id.settle_list);
        settleRecord = (LinearLayout) findViewById(R.id.settle_record);
        pay_or_receive = (TextView)findViewById(R.id.pay_or_receive);
        goods_info_layout = (LinearLayout)findViewById(R.id.goods_info_layout);
        // With no settlement list the ListView is left without an adapter and shows no rows.
        if (payableModel.getSettlement_list() != null) {
            adapter = new SettleListAdapter(this, payableModel.getSettlement_list());
            setteldList.setAdapter(adapter);
            setteldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Uses the click position to index the model's own list, which is the list the
                    // adapter was built from, so row i maps to settlement i.
                    PayableModel.SettlementListBean bean = payableModel.getSettlement_list().get(i);
                    Intent payState = new Intent(PayableDetailActivity.this, PayableStatementActivity.class);
                    payState.putExtra("settlementCode", bean.getSettlement_code());
                    // Passes the current role on so the statement screen opens as payable or
                    // receivable to match this screen.
                    payState.putExtra("isPayable", isPay);
                    startActivity(payState);
                }
            });

            adapter.notifyDataSetChanged();
        }

        connectDriver = (TextView) findViewById(R.id.connect_driver);
        // Payable keeps the layout's default labels; receivable swaps in the consignor contact
        // text and the receivable total label.
        if (!isPay){
            connectDriver.setText("联系货主");
            pay_or_receive.setText("应收总价:");
        }
        connectDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches open the dialer with a "tel:" URI, so no call is placed; the
                // number comes from the consignor field for receivables and the driver field for
                // payables.
                if (!isPay) {
                    //联系货主
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + payableModel.getConsignor_phone_num()));
                        startActivity(intent);
                    } catch (Exception e) {
                        DialogErrorMsg.startDialogErrorMsg(PayableDetailActivity.this, "请在设置里打开电话权限", "提示");
                    }
                } else {
                    //联系司机
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + payableModel.getDriver_phone_num()));
                        startActivity(intent);
                    } catch (Exception e) {
                        DialogErrorMsg.startDialogErrorMsg(PayableDetailActivity.this, "请在设置里打开电话权限", "提示");
                    }
                }
            }
        });

        reconcileCode = (TextView) findViewById(R.id.reconcile_code);
        reconcileCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent payState = new Intent(PayableDetailActivity.this, ReconcileActivity.class);
                // Sends the text currently shown, which initContent sets to the model's reconcile
                // code, so the listener needs no model access.
                payState.putExtra("reconcileCode", ((TextView) view).getText().toString());
                startActivity(payState);
            }
        });

        settle_info = (LinearLayout) findViewById(R.id.settle_info);
        reconcile_layout = (LinearLayout) findViewById(R.id.reconcile_layout);

        // Payable hides settle_info and keeps the payment record only for fee settlement status 1
        // or 2; receivable always hides the payment record and hides settle_info while the fee
        // reconcile status is 0.
        if (isPay) {
            settle_info.setVisibility(View.GONE);
            if (payableModel.getFee_settlement_status() == 2 || payableModel.getFee_settlement_status() == 1) {
                //只有确认支付或者已确认支付才显示支付记录
            } else {
                settleRecord.setVisibility(View.GONE);
            }
        } else {//应收
            settleRecord.setVisibility(View.GONE);
            if (payableModel.getFee_reconcile_status() == 0) {
                settle_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the model's values into the views bound by initView and builds the dynamic fee and
     * settlement-code rows.
     */
    private void initContent() {
        orderNum.setText(payableModel.getWaybill_code());
        originText.setText(payableModel.getOrigin());
        destinationText.setText(payableModel.getDestination());
        driverName.setText(payableModel.getDriver_name());
        vehicleNum.setText(payableModel.getVehicle_num());
        // Picks the first positive measure in the order weight, quantity, volume; for example
        // weight 0 and quantity 12 shows "12箱". If all three are zero or less, totalCount keeps
        // its layout text.
        if (payableModel.getGoods_weight() > 0) {
            totalCount.setText(payableModel.getGoods_weight() + "吨");
        } else if (payableModel.getGoods_quantity() > 0) {
            totalCount.setText(payableModel.getGoods_quantity() + "箱");
        } else if (payableModel.getGoods_volumn() > 0) {
            totalCount.setText(payableModel.getGoods_volumn() + "方");
        }
        payTotalFee.setText(String.valueOf(payableModel.getSum()) + "元");
        orderPrice.setText(payableModel.getWaybill_price() + "元");
        orderFee.setText(payableModel.getWaybill_total_price() + "元");
        otherFeeText.setText(payableModel.getFee_property_sum() + "元");
        reconcileCode.setText(payableModel.getReconcile_code());
        // ORs in the underline bit so the paint's other flags are kept, making the code look like
        // a tappable link.
        reconcileCode.getPaint().setFlags(reconcileCode.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Adds one underlined, tappable TextView to reconcile_layout per settlement code, in list
        // order; a null or empty list adds nothing.
        if (payableModel.getSettlement_codes() != null && payableModel.getSettlement_codes().size() > 0) {
            for (int i = 0; i < payableModel.getSettlement_codes().size(); i++) {
                LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView reconcileText = new TextView(this);
                reconcileText.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
                reconcileText.setLayoutParams(codeParams);
                reconcileText.setTextColor(Color.parseColor("#575757"));
                reconcileText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                reconcileText.setText(payableModel.getSettlement_codes().get(i));
                reconcileText.getPaint().setFlags(reconcileText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                reconcile_layout.addView(reconcileText);

                reconcileText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the code back from the tapped view's text, so each listener works
                        // without capturing the loop index.
                        String settlementCode = ((TextView) view).getText().toString();
                        Intent statement = new Intent(PayableDetailActivity.this, PayableStatementActivity.class);
                        statement.putExtra("settlementCode", settlementCode);
                        statement.putExtra("isPayable", false);
                        startActivity(statement);
                    }
                });
            }
        }

        // Skipped when the JSON is null or empty. Otherwise each key and value becomes a
        // horizontal row of "key:" and "value元"; for example {"A":"50"} adds a row reading "A:"
        // then "50元".
        if (payableModel.getFee_property_json() != null && !payableModel.getFee_property_json().equals("")) {
            LinkedHashMap<String, String> jsonMap;
            // Parsing into a LinkedHashMap keeps the keys in the order they appear in the JSON, so
            // the rows follow that order.
            jsonMap = JSON.parseObject(payableModel.getFee_property_json(), new TypeReference<LinkedHashMap<String, String>>() {
            });
            for (Map.Entry<String, String> entry : jsonMap.entrySet()) {
                LinearLayout feeProLayout = new LinearLayout(this);
                LinearLayout.LayoutParams feeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                feeProLayout.setOrientation(LinearLayout.HORIZONTAL);
                feeProLayout.setLayoutParams(feeLayoutParams);

                TextView feePropty = new TextView(this);
                feePropty.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
                feePropty.setText(entry.getKey() + ":");
                feePropty.setTextColor(Color.parseColor("#999999"));
                feePropty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                LinearLayout.LayoutParams feeProTxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                feePropty.setLayoutParams(feeProTxParams);

                TextView feeValue = new TextView(this);
                feeValue.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
                feeValue.setText(entry.getValue() + "元");
                feeValue.setTextColor(Color.parseColor("#999999"));
                feeValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                LinearLayout.LayoutParams feeValueTxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The left margin separates the amount from its label within the same row.
                feeValueTxParams.setMargins(DensityUtil.dip2px(this, 5), 0, 0, 0);
                feeValue.setLayoutParams(feeValueTxParams);

                feeProLayout.addView(feePropty);
                feeProLayout.addView(feeValue);
                otherFeeLayout.addView(feeProLayout);
            }
        }
    }

    /**
     * Posts the waybill id as JSON to the endpoint named by the waybillItem string resource; the
     * request and callbacks are handled by RequestUtils with the stored token.
     */
    private void getGoodsSpec() {
        JSONObject data = new JSONObject();
        data.put("waybill_id", payableModel.getWaybill_id());
        RequestUtils.postWithTokenRequest(this,
                data.toString(),
                getString(R.string.waybillItem),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        boolean result = jsonObject.getBoolean("result");
                        // Rows are added only when "result" is true; any other response leaves the
                        // goods section unchanged.
                        if (result == true) {
                            JSONArray array = jsonObject.getJSONArray("value");
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                // Built as name + spec + " | " + the amount for the item's unit;
                                // for example unit "箱" with quantity 20 gives "…spec | 20箱". If
                                // the unit matches none of the three, the string stays empty and
                                // an empty row is still added.
                                String infoString = "";
                                if (object.getString("goodsUnit").equals("吨")) {
                                    infoString = object.getString("goodsName") + object.getString("goodsSpec") + " | " + object.getString("goodsWeight") + "吨";
                                }
                                if (object.getString("goodsUnit").equals("箱")) {
                                    infoString = object.getString("goodsName") + object.getString("goodsSpec") + " | " + object.getString("goodsQuantity") + "箱";
                                }
                                if (object.getString("goodsUnit").equals("方")) {
                                    infoString = object.getString("goodsName") + object.getString("goodsSpec") + " | " + object.getString("goodsVolumn") + "方";
                                }


                                // Each goods line is appended to goods_info_layout in array order
                                // and indented by the 5 dp left padding.
                                LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                TextView reconcileText = new TextView(PayableDetailActivity.this);
                                reconcileText.setPadding(DensityUtil.dip2px(PayableDetailActivity.this, 5), DensityUtil.dip2px(PayableDetailActivity.this, 6), 0, DensityUtil.dip2px(PayableDetailActivity.this, 6));
                                reconcileText.setLayoutParams(codeParams);
                                reconcileText.setTextColor(Color.parseColor("#777777"));
                                reconcileText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                reconcileText.setText(infoString);
                                goods_info_layout.addView(reconcileText);
                            }
                        }
                    }
                });

    }
}
