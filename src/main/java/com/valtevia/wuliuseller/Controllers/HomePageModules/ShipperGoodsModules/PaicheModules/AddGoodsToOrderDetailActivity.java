/*
 * Shows the remaining goods of a waybill passed in as a TmsGoodsVO, lets the user enter an amount
 * for each row, and returns the chosen amounts to the caller. onCreate reads the "tmsGoods" extra
 * and hands its waybill list to goodsToOrderListView, which builds the rows, adds each row's
 * remaining amount into the running totals through sumMethod, and installs the adapter. Every edit
 * calls shujudebianli, which rebuilds returnJsonArrayList and, through parameterMethod,
 * parameterJsonArray, then redraws the selected and left-over totals. The confirm button sends
 * both back with result code 1212, and only once parameterJsonArray holds an entry.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.adapter.AddGoodsToOrderDetailAdapter;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.User;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录入运单物品明细
 *
 */
public class AddGoodsToOrderDetailActivity extends Activity {

    TextView splitGoods;
    TextView totalGoods;
    LinearLayout distributionAndResidual;
    ListView listView;

    UserSharedPreference usp;
    User user;

    TopBarController topBarController;
    private TmsGoodsVO tmsGoodsVO;

    /**
     * Rows as built by goodsToOrderListView; shujudebianli reads each one by the same index as
     * adapter.itemText, so the two must stay in the same order.
     */
    List<Map<String, Object>> companyMapList = new ArrayList<Map<String, Object>>();
    AddGoodsToOrderDetailAdapter adapter;
    /**
     * Totals of the remaining amounts, added to once per row by sumMethod; they are never reset,
     * so building the list a second time would double them.
     */
    int quantitySum = 0;//总件数
    Double weightSum = 0.0;//总重量
    Double volumnSum = 0.0;//总体积

    /**
     * Id-and-amount entries that replace the waybill list on confirm; parameterMethod swaps in a
     * new array on every edit.
     */
    JSONArray parameterJsonArray = new JSONArray();
    /**
     * Full detail objects for the selected rows, cleared and refilled by shujudebianli, and sent
     * as a string extra only when non-empty.
     */
    JSONArray returnJsonArrayList = new JSONArray();

    /**
     * The intent carries no "tmsGoods" extra, so the caller must add it or the screen shows no
     * rows.
     */
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, AddGoodsToOrderDetailActivity.class);
        return intent;
    }

    /**
     * 按退出键,返回上一级
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving by the back key finishes without setResult, so the caller gets no 1212 result
        // and no data.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods_to_order_detail);
        totalGoods = (TextView) findViewById(R.id.total_goods);
        splitGoods = (TextView) findViewById(R.id.split_goods);
        distributionAndResidual = (LinearLayout) findViewById(R.id.distribution_and_residual);
        listView = (ListView) findViewById(R.id.goods_detail_list);
        usp = new UserSharedPreference(this);
        user = usp.get();

        // May be null; then no rows are built and the confirm button stays inert because
        // parameterJsonArray remains empty.
        tmsGoodsVO = (TmsGoodsVO) getIntent().getSerializableExtra("tmsGoods");

        topBarController = new TopBarController(this);
        topBarController.setTitle("货物明细");
        topBarController.setRightText("确定");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned until at least one row has a non-blank amount.
                if (parameterJsonArray.size() > 0) {
                    // Reuses the launching intent, so the caller gets back its own extras plus the
                    // updated "tmsGoods".
                    Intent intent = getIntent();
                    // Stores the summary last written by shujudebianli, such as "2吨 | 3方", as the
                    // display string.
                    tmsGoodsVO.setGoodsUnitAllShow(totalGoods.getText().toString());
                    // The returned object now carries only ids and amounts in its waybill list,
                    // not the full item data.
                    tmsGoodsVO.setWaybillList(parameterJsonArray);
                    intent.putExtra("tmsGoods", tmsGoodsVO);
                    if (null != returnJsonArrayList && returnJsonArrayList.size() > 0) {
                        intent.putExtra("returnJsonArrayList", returnJsonArrayList.toString());
                    }
                    setResult(1212, intent);
                    finish();
                }
            }
        });
        if (null != tmsGoodsVO) {
            JSONArray waybillList = tmsGoodsVO.getWaybillList();
            goodsToOrderListView(waybillList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null or empty input leaves companyMapList empty and adapter unset; shujudebianli is reached
     * only through the adapter's listener, so it never runs in that case.
     */
    public void goodsToOrderListView(JSONArray zhuli) {
        List<Map<String, Object>> listmap = null;
        JSONObject jsonObject;
        if (null != zhuli && zhuli.size() > 0) {
            listmap = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < zhuli.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                //赋值到list的map中
                jsonObject = zhuli.getJSONObject(i);
                // Called before the fields are copied, so the remaining totals include every row
                // whatever amount field it uses.
                sumMethod(jsonObject);
                map.put("goodsName", jsonObject.getString("goodsName"));
                map.put("goodsSpec", jsonObject.getString("goodsSpec"));
                map.put("chargeUnit", jsonObject.getString("chargeUnit"));
                // The remaining amounts are stored under the goodsWeight, goodsQuantity and
                // goodsVolumn keys that the row map uses.
                map.put("goodsWeight", jsonObject.getString("goodsRemaindWeight"));
                map.put("goodsQuantity", jsonObject.getString("goodsRemaindQuantity"));
                map.put("goodsVolumn", jsonObject.getString("goodsRemaindVolumn"));
                map.put("goodsItemId", jsonObject.getString("itemId"));

                listmap.add(map);
            }
        }
        if (null != listmap && listmap.size() > 0) {
            companyMapList = listmap;
            adapter = new AddGoodsToOrderDetailAdapter(this, R.layout.add_goods_to_order_detail_item,
                    listmap);
            // Any edit in a row recomputes everything from all rows, as the adapter keeps them by
            // position; the text and position passed in are not used.
            adapter.addTextChangedListenerClass = new AddGoodsToOrderDetailAdapter.AddTextChangedListenerClass() {
                @Override
                public void onCheck(String s, int n) {
                    shujudebianli();
                }
            };
            listView.setAdapter(adapter);
        }
    }

    /**
     * Sums the selected rows. The unit decides the bucket: 吨 is weight, 件 is quantity, and any
     * other unit is volume. Every row is visited, on screen or not, from its data and the amount
     * the adapter keeps for it while it is selected.
     */
    public void shujudebianli() {//获取数据并且循环遍历
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        JSONObject jsonObject = null;
        // WD, VD and QD accumulate the selected weight, volume and quantity.
        double WD = 0;
        double VD = 0;
        int QD = 0;
        // Cleared first so the array reflects only the current inputs.
        returnJsonArrayList.clear();
        for (int i = 0; i < companyMapList.size(); i++) {
            jsonObject = new JSONObject();
            Map<String, Object> row = companyMapList.get(i);
            // A null means the adapter holds no amount for this row, and the row adds nothing to
            // any total or list.
            String goodsNum = adapter.itemText[i];
            if (null != goodsNum) {
                Map<String, Object> map = null;
                // The unit the row shows: 吨 and 箱 as given, any other as 方.
                String chargeUnit = String.valueOf(row.get("chargeUnit"));
                String goodsUnit = "吨".equals(chargeUnit) || "箱".equals(chargeUnit) ? chargeUnit : "方";
                String itemId = String.valueOf(row.get("goodsItemId"));
                String goodsSpec = String.valueOf(row.get("goodsSpec"));
                jsonObject.put("goodsName", String.valueOf(row.get("goodsName")));
                // A spec rejected by StringUtil.filter is sent as an empty string.
                jsonObject.put("goodsSpec", StringUtil.filter(goodsSpec) != null ? goodsSpec : "");
                jsonObject.put("goodsItemId", itemId);
                jsonObject.put("chargeUnit", goodsUnit);
                if ("吨".equals(goodsUnit)) {
                    if (StringUtil.filter(goodsNum) != null) {
                        map = new HashMap<String, Object>();
                        map.put("goodsItemId", itemId);
                        map.put("goodsWeight", goodsNum);
                        jsonObject.put("goodsRemaindWeight", goodsNum);
                    }
                    // A blank amount counts as zero; text that is not a number makes
                    // Double.valueOf throw NumberFormatException.
                    double weight = Double.valueOf(StringUtil.filter(goodsNum) != null ? goodsNum : "0");
                    WD += weight;
                } else if ("件".equals(goodsUnit)) {
                    if (StringUtil.filter(goodsNum) != null) {
                        map = new HashMap<String, Object>();
                        map.put("goodsItemId", itemId);
                        map.put("goodsQuantity", goodsNum);
                        jsonObject.put("goodsRemaindQuantity", goodsNum);
                    }
                    // Integer.valueOf throws on a decimal such as "1.5" as well as on non-numeric
                    // text.
                    int quantity = Integer.valueOf(StringUtil.filter(goodsNum) != null ? goodsNum : "0");
                    QD += quantity;
                } else {
                    if (StringUtil.filter(goodsNum) != null) {
                        map = new HashMap<String, Object>();
                        map.put("goodsItemId", itemId);
                        map.put("goodsVolumn", goodsNum);
                        jsonObject.put("goodsRemaindVolumn", goodsNum);
                    }
                    double volumn = Double.valueOf(StringUtil.filter(goodsNum) != null ? goodsNum : "0");
                    VD += volumn;

                }
                // map is set only when the amount passed the filter, so a blank row counts as zero
                // but adds nothing to either list.
                if (null != map) {
                    listmap.add(map);
                    returnJsonArrayList.add(jsonObject);
                }

            }

        }
        // Runs even with an empty list, which resets parameterJsonArray to empty and keeps the
        // confirm button inert.
        parameterMethod(listmap);
        // The default NumberFormat follows the device locale and shows at most three fraction
        // digits, so 1.23456 becomes "1.235".
        NumberFormat nf = NumberFormat.getInstance();
        // Example: WD 2.5, QD 0, VD 3 give "2.5吨", "" and "3方"; w_q is "" because QStr is empty,
        // q_v is " | " because both WStr and VStr are set, so the text reads "2.5吨 | 3方".
        String WStr = WD == 0 ? "" : nf.format(WD) + "吨";
        String QStr = QD == 0 ? "" : QD + "件";
        String VStr = VD == 0 ? "" : nf.format(VD) + "方";
        String w_q = "".endsWith(WStr) || "".equals(QStr) ? "" : " | ";
        String q_v = ("".endsWith(WStr) || "".equals(VStr)) && ("".endsWith(QStr) || "".equals(VStr)) ? "" : " | ";
        totalGoods.setText(WStr + w_q + QStr + q_v + VStr);

        // Left-over is remaining minus selected; weightSum 10 and WD 2.5 give "7.5吨", and a
        // negative difference is shown as it is.
        String WStrSum = (weightSum - WD) == 0 ? "" : nf.format(weightSum - WD) + "吨";
        String QStrSum = (quantitySum - QD) == 0 ? "" : (quantitySum - QD) + "件";
        String VStrSum = (volumnSum - VD) == 0 ? "" : nf.format(volumnSum - VD) + "方";
        w_q = "".endsWith(WStrSum) || "".equals(QStrSum) ? "" : " | ";
        q_v = ("".endsWith(WStrSum) || "".equals(VStrSum)) && ("".endsWith(QStrSum) || "".equals(VStrSum)) ? "" : " | ";
        splitGoods.setText(WStrSum + w_q + QStrSum + q_v + VStrSum);
    }

    /**
     * Each entry carries the item id as a Long and exactly one amount, checked in the order
     * weight, quantity, volume. An empty list leaves parameterJsonArray empty.
     */
    public void parameterMethod(List<Map<String, Object>> listmap) {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        if (null != listmap && listmap.size() > 0) {
            jsonArray = new JSONArray();
            for (int i = 0; i < listmap.size(); i++) {
                Map<String, Object> map = listmap.get(i);
                jsonObject = new JSONObject();
                // The id must parse as a long; a missing id becomes the text "null" through
                // String.valueOf and makes Long.valueOf throw.
                jsonObject.put("goodsItemId", Long.valueOf(String.valueOf(map.get("goodsItemId"))));
                // Each map from shujudebianli holds exactly one of the three amount keys, so the
                // first key that passes the filter sets the single amount field.
                if (null != StringUtil.filter(String.valueOf(map.get("goodsWeight")))) {
                    jsonObject.put("goodsWeight", String.valueOf(map.get("goodsWeight")));
                } else if (null != StringUtil.filter(String.valueOf(map.get("goodsQuantity")))) {
                    jsonObject.put("goodsQuantity", String.valueOf(map.get("goodsQuantity")));
                } else {
                    jsonObject.put("goodsVolumn", String.valueOf(map.get("goodsVolumn")));
                }
                jsonArray.add(jsonObject);
            }
        }
        if (null != jsonArray) {
            parameterJsonArray = jsonArray;
        } else {
            parameterJsonArray = new JSONArray();
        }
    }

    /**
     * Adds one row's remaining amount by its original charge unit and redraws splitGoods with the
     * running totals, so after the last row it shows the full remaining totals before any edit; a
     * missing amount counts as zero.
     */
    public void sumMethod(JSONObject jsonObject) {//原货物合计值

        if ("吨".equals(jsonObject.getString("chargeUnit"))) {
            double weight = Double.valueOf(null != jsonObject.getString("goodsRemaindWeight") ? jsonObject.getString("goodsRemaindWeight") : "0");
            weightSum += weight;
        } else if ("件".equals(jsonObject.getString("chargeUnit"))) {
            int quantity = Integer.valueOf(null != jsonObject.getString("goodsRemaindQuantity") ? jsonObject.getString("goodsRemaindQuantity") : "0");
            quantitySum += quantity;
        } else {
            double volumn = Double.valueOf(null != jsonObject.getString("goodsRemaindVolumn") ? jsonObject.getString("goodsRemaindVolumn") : "0");
            volumnSum += volumn;
        }
        NumberFormat nf = NumberFormat.getInstance();
        String W = weightSum != 0 ? nf.format(weightSum) + "吨" : "";
        String Q = quantitySum != 0 ? quantitySum + "件" : "";
        String V = volumnSum != 0 ? nf.format(volumnSum) + "方" : "";
        // Same joining rule as in shujudebianli: a separator goes only between two non-empty
        // parts.
        String w_q = "".endsWith(W) || "".equals(Q) ? "" : " | ";
        String q_v = ("".endsWith(W) || "".equals(V)) && ("".endsWith(Q) || "".equals(V)) ? "" : " | ";
        splitGoods.setText(W + w_q + Q + q_v + V);
    }
}
