/*
 * Shows the goods detail rows of a shipment in one of two modes, chosen in onCreate. When a
 * TmsGoodsModel arrives under "tmsGoods", it loads that split's items from the server through
 * refreshOrderListView. The user then picks amounts per row in AddGoodsDetailAdapter,
 * goodsRemaindChange keeps the split and selected labels in step, and the adapter's detail strings
 * are returned with RESULT_OK. Otherwise it edits a local row list, optionally seeded from the
 * "tmsWaybillItem" JSON extra; AddOrderDetailActivity adds, replaces or removes rows through
 * onActivityResult, and setText recomputes the totals. The confirm button then serializes that
 * list back to JSON and returns it with result code 1.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules.AddOrderDetailActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsDetailModel;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.ShipperGoodsService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.AddGoodsDetailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 添加货物明细
public class AddGoodsDetailActivity extends Activity {
    /**
     * Log tag for server replies; it takes the simple name of ShipperGoodsListFragment, not of
     * this class.
     */
    private static final String TAG = ShipperGoodsListFragment.class.getSimpleName();
    TopBarController topBarController;
    private LoadingViewController loadingViewController;
    ListView listView;
    AddGoodsDetailAdapter adapter;
    LinearLayout totalLayout;
    Button btnOk;
    LinearLayout numText;
    TextView goodsWeightNum;
    TextView goodsQuantityNum;
    TextView goodsVolumnNum;
    View line1;
    View line2;
    TextView numTitle;
    // 总的货物
    TextView totalGoods;
    // 分货
    TextView splitGoods;
    TextView totalGoodsUnit;
    TextView splitGoodsUnit;
    LinearLayout distributionAndResidual;
    LinearLayout total;

    User user;
    UserSharedPreference usp;
    private ShipperGoodsService shipperGoodsService = new ShipperGoodsService();
    private TmsGoodsModel tmsGoods;

    /**
     * Rows of the local editing mode. This same list object is handed to the adapter in
     * initListViewLout1, so edits made here are what the list shows once the adapter is rebuilt;
     * the split mode keeps its rows in the adapter instead.
     */
    List<TmsGoodsDetailModel> tmsGoodsDetailModelList = new ArrayList<>();
    private TmsGoodsDetailModel tmsGoodsDetailModel;
    JSONArray jsonArray;
    /**
     * Per-row selected amounts for the split mode, indexed like the adapter rows, with null for an
     * unselected row. refreshOrderListView allocates one of these two arrays, quantityArr when the
     * charge unit is 箱 and weightOrVolumnArr otherwise, and the row callback and
     * goodsRemaindChange use whichever is non-null.
     */
    Double[] quantityArr;
    Double[] weightOrVolumnArr;
    /**
     * Unit summary built by setText and returned by the confirm button under the extra of the same
     * name.
     */
    String weightOrVolumn = "";

    /**
     * Raw JSON array of rows passed in by the caller; when non-empty it seeds the local list in
     * onCreate.
     */
    String tmsWaybillItem = "";
    /**
     * Plain sum of every positive weight, quantity and volume across all rows, computed by setText
     * without regard to unit, so 2 吨 plus 3 箱 gives 5.
     */
    double numberCalculationValues = 0;

    /**
     * Builds a bare intent; onCreate reads "tmsGoods" to enter the split mode, "tmsWaybillItem" to
     * prefill the local mode, and "token" for the server request, so the caller adds these as
     * needed.
     */
    public static Intent buildIntent(Context context) {
        Intent _Intent = new Intent(context, AddGoodsDetailActivity.class);
        return _Intent;
    }

    /**
     * The back key follows the same rule as the left top-bar button of the local mode: with rows
     * present it finishes without setting a result, and with none it sets result code 1 with an
     * empty intent. Returning true consumes the key so the framework does not also handle it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tmsGoodsDetailModelList != null  && tmsGoodsDetailModelList.size() > 0){
                finish();
            }else {
                Intent intent = new Intent();
                setResult(1,intent);
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    //配置生命周期的回调方法的回调  设置显示的视图内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views shared by both modes are bound here; the views used only by the local mode are
        // bound later in init0, so setText and the confirm button depend on init0 having run
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods_detail);
        totalGoods = (TextView) findViewById(R.id.total_goods);
        splitGoods = (TextView) findViewById(R.id.split_goods);
        totalGoodsUnit = (TextView) findViewById(R.id.total_goods_unit);
        splitGoodsUnit = (TextView) findViewById(R.id.split_goods_unit);
        distributionAndResidual = (LinearLayout) findViewById(R.id.distribution_and_residual);
        total = (LinearLayout) findViewById(R.id.total);

        usp = new UserSharedPreference(this);
        user = usp.get();

        Intent intent = getIntent();
        tmsWaybillItem = intent.getStringExtra("tmsWaybillItem");
        tmsGoods = (TmsGoodsModel) intent.getSerializableExtra("tmsGoods");
        topBarController = new TopBarController(this);
        topBarController.setTitle("货物明细");
        loadingViewController = new LoadingViewController(this);
        totalLayout = (LinearLayout) findViewById(R.id.total_layout);
        // A non-null "tmsGoods" extra selects the split mode; without it the local editing mode
        // starts, prefilled only when "tmsWaybillItem" is non-empty.
        if (tmsGoods != null){
            init();
            refreshOrderListView();
        } else {
            init0();
            // Each element of the waybill JSON becomes one row, and its stored unit decides which
            // single amount field is filled, so an item with unit 吨 keeps only its weight even if
            // it also carries quantity or volume. A missing or non-numeric amount for that unit
            // makes Double.valueOf throw.
            if (tmsWaybillItem != null && ! "".equals(tmsWaybillItem)){
                JSONArray goodsVOArr = JSONArray.parseArray(tmsWaybillItem);
                for (int i = 0; i < goodsVOArr.size(); i++){
                    JSONObject goodsVOObj = goodsVOArr.getJSONObject(i);
                    TmsGoodsDetailModel detailModel = new TmsGoodsDetailModel();
                    detailModel.setGoodsName(goodsVOObj.getString("goodsName"));
                    detailModel.setGoodsSpec(goodsVOObj.getString("goodsSpec"));
                    detailModel.setChargeUnit(goodsVOObj.getString("goodsUnit"));

                    String weight = goodsVOObj.getString("goodsWeight");
                    String quantity = goodsVOObj.getString("goodsQuantity");
                    String volumn = goodsVOObj.getString("goodsVolumn");
                    // Every unit other than 吨 and 箱 falls through to volume, which pairs with the
                    // 方 unit the confirm button writes for volume rows.
                    if ("吨".equals(goodsVOObj.getString("goodsUnit"))){
                        detailModel.setGoodsWeight(Double.valueOf(weight));
                    } else if ("箱".equals(goodsVOObj.getString("goodsUnit"))){
                        detailModel.setGoodsQuantity(Double.valueOf(quantity));
                    } else {
                        detailModel.setGoodsVolumn(Double.valueOf(volumn));
                    }
                    tmsGoodsDetailModelList.add(detailModel);
                }
                initListViewLout1(tmsGoodsDetailModelList);
                setText(tmsGoodsDetailModelList);
            }
        }

    }

    // 数据填充
    public void init(){
        // Sets up the split mode. The selected total starts at 0 and both unit labels show the
        // goods' charge unit; the right button's click handler is attached only after the items
        // load.
        distributionAndResidual.setVisibility(View.VISIBLE);
        total.setVisibility(View.GONE);
        totalGoods.setText("0");
        totalGoodsUnit.setText(tmsGoods.getChargeUnit());
        splitGoodsUnit.setText(tmsGoods.getChargeUnit());
        topBarController.setRightText("确定");
    }


    /**
     * Confirm handler of the split mode. A non-empty "detailStr" entry from the adapter is wrapped
     * in brackets, as is "detailShowStr", to form JSON array text, and both are returned with
     * "str" under RESULT_OK. An empty entry keeps the screen open and shows a toast instead.
     */
    private void setTopBarControllerRightClick(){
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map detailStr = adapter.detailStr();
                if (detailStr != null || detailStr.size() > 0) {
                    if (detailStr.get("detailStr") !=null &&  ! "".equals(detailStr.get("detailStr"))){
                        Intent data = new Intent();
                        data.putExtra("detailStr","[" + detailStr.get("detailStr") + "]");
                        data.putExtra("detailShowStr","[" + detailStr.get("detailShowStr") + "]");
                        data.putExtra("str",detailStr.get("str") + "");
                        setResult(RESULT_OK, data);
                        finish();
                    }else {
                        ToastUtils.TShort(AddGoodsDetailActivity.this, "请选择货物明细");
                    }
                }
                Log.i("detailStr",detailStr.toString());
                // The soft keyboard is hidden on every click, whether or not the screen finished.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(AddGoodsDetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Sets up the local editing mode. The empty-state text is shown, and the confirm button and
     * totals stay hidden until setText finds rows. The right button opens AddOrderDetailActivity
     * with request code 1 to add rows.
     */
    public void init0(){
        loadingViewController.hidden();
        totalLayout.setVisibility(View.VISIBLE);
        btnOk = (Button) findViewById(R.id.btn_ok);
        numTitle = (TextView) findViewById(R.id.num_title);
        numText = (LinearLayout) findViewById(R.id.num_text);
        numTitle.setText("暂时无明细，赶快去添加吧！");
        btnOk.setVisibility(View.GONE);
        numText.setVisibility(View.GONE);
        goodsWeightNum = (TextView) findViewById(R.id.goods_weight_num);
        goodsQuantityNum = (TextView) findViewById(R.id.goods_quantity_num);
        goodsVolumnNum = (TextView) findViewById(R.id.goods_volumn_num);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        distributionAndResidual.setVisibility(View.GONE);
        total.setVisibility(View.VISIBLE);
        topBarController.setRightText("添加");
        // Same result rule as the back key in onKeyDown.
        topBarController.setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tmsGoodsDetailModelList != null  && tmsGoodsDetailModelList.size() > 0){
                    finish();
                }else {
                    Intent intent = new Intent();
                    setResult(1,intent);
                    finish();
                }
            }
        });
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddGoodsDetailActivity.this,AddOrderDetailActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serializes the rows by hand into a JSON array string. Each row writes exactly
                // one amount, chosen as the first positive of weight, quantity and volume, so a
                // row with both weight and quantity sends only its weight, and a row with none of
                // them is sent as volume. Names and specs pass through jsonText so that quotes and
                // backslashes stay escaped.
                if (tmsGoodsDetailModelList != null  && tmsGoodsDetailModelList.size() > 0){
                    StringBuffer itemStr = new StringBuffer("[");
                    for (int i = 0; i < tmsGoodsDetailModelList.size(); i++){
                        TmsGoodsDetailModel t = tmsGoodsDetailModelList.get(i);
                        itemStr.append("{\"goodsName\":\"" + jsonText(t.getGoodsName()) + "\",\"goodsSpec\":\"" + jsonText(t.getGoodsSpec()));
                        if (t.getGoodsWeight() > 0) {
                            itemStr.append("\",\"goodsUnit\":\"吨\"");
                            itemStr.append(",\"goodsWeight\":\"" + OmnipotentUtils.numberFormatDB(t.getGoodsWeight()) + "\"},");
                        } else if (t.getGoodsQuantity() > 0){
                            itemStr.append("\",\"goodsUnit\":\"箱\"");
                            itemStr.append(",\"goodsQuantity\":\"" + t.getGoodsQuantity() + "\"},");
                        } else {
                            itemStr.append("\",\"goodsUnit\":\"方\"");
                            itemStr.append(",\"goodsVolumn\":\"" + OmnipotentUtils.numberFormatDB(t.getGoodsVolumn()) + "\"},");
                        }
                    }
                    // Every row text ends with a comma, and the list is non-empty here, so the
                    // dropped last character is always that comma; "[{..},{..}," becomes
                    // "[{..},{..}]".
                    itemStr = itemStr.deleteCharAt(itemStr.length() - 1);
                    itemStr.append("]");
                    Log.i("tmsWaybillItem",itemStr.toString());
                    Log.i("weightOrVolumn",weightOrVolumn);
                    Log.i("numberCalculationValues",String.valueOf(numberCalculationValues));

                    // The result carries the JSON rows, the unit summary and the plain sum from
                    // the last setText call, with result code 1 rather than RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("tmsWaybillItem",itemStr.toString());
                    intent.putExtra("weightOrVolumn",weightOrVolumn);
                    intent.putExtra("numberCalculationValues",numberCalculationValues);
                    setResult(1,intent);
                    finish();
                }else {
                    // With no rows the screen closes without setting a result.
                    finish();
                }
            }
        });
    }

    //当activity暂停时调用此方法
    @Override
    public void onPause() {
        super.onPause();
    }

    //销毁界面的回调
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles rows coming back from AddOrderDetailActivity. A "position" that is neither empty nor
     * "-1" names an existing row, which is removed; if "params" is non-empty, its parsed row is
     * put back at the same index, so an empty params deletes the row. Without a position, params
     * is parsed as an array and all of its rows are appended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String params = data.getStringExtra("params");
            String position = data.getStringExtra("position");
            if (position != null && ! "".equals(position) && ! "-1".equals(position)){
                tmsGoodsDetailModelList.remove(Integer.parseInt(position));
                if (params != null && ! "".equals(params)){
                    // params holds a one-element array, so its first and last characters are cut:
                    // "[{..}]" becomes "{..}" before it is parsed into one row.
                    TmsGoodsDetailModel goodsDetailItem = JSON.parseObject(params.substring(1,params.length() - 1),TmsGoodsDetailModel.class);
                    tmsGoodsDetailModelList.add(Integer.parseInt(position), goodsDetailItem);
                }
            } else {
                if (params != null && ! "".equals(params)){
                    Log.i("params",params);
                    List<TmsGoodsDetailModel> goodsVOList = JSON.parseArray(params, TmsGoodsDetailModel.class);
                    Log.i("goodsVOList",goodsVOList.toString());
                    tmsGoodsDetailModelList.addAll(goodsVOList);
                }
            }
            // Totals are recomputed before the list is rebuilt from the updated rows.
            setText(tmsGoodsDetailModelList);
            initListViewLout1(tmsGoodsDetailModelList);
        }
    }

    /**
     * Recomputes the local-mode totals shown under the list and the two values the confirm button
     * returns. Unlike the serializer, a row adds to every unit whose amount is positive.
     */
    public void  setText(List<TmsGoodsDetailModel> goodsVOList){
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        if (goodsVOList.size() <= 0) {
            numTitle.setText("暂时无明细，赶快去添加吧！");
            numText.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
        } else {
            numTitle.setText("货物总量:  ");
            numText.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);
        }

        Double gw = 0.0;
        Double gq = 0.0;
        Double gv = 0.0;
        // Reset before summing, so repeated calls do not accumulate.
        numberCalculationValues = 0;
        for (int i = 0; i < goodsVOList.size(); i ++){
            TmsGoodsDetailModel t = goodsVOList.get(i);
            if (t.getGoodsWeight() > 0){
                gw = gw + t.getGoodsWeight();
                numberCalculationValues += t.getGoodsWeight();
            }
            if (t.getGoodsQuantity() > 0){
                gq = gq + t.getGoodsQuantity();
                numberCalculationValues += t.getGoodsQuantity();
            }
            if (t.getGoodsVolumn() > 0){
                gv = gv + t.getGoodsVolumn();
                numberCalculationValues += t.getGoodsVolumn();
            }
        }
        // line1 is shown when weight appears together with quantity or volume, and line2 when
        // quantity appears together with volume; both were hidden at the start of the call.
        if (gw > 0 && gq > 0){
            line1.setVisibility(View.VISIBLE);
        }
        if (gw > 0 && gv > 0){
            line1.setVisibility(View.VISIBLE);
        }
        if (gq > 0 && gv > 0){
            line2.setVisibility(View.VISIBLE);
        }
        // Builds the summary from numberFormatDB output with " | " after weight and quantity, and
        // cuts a trailing separator. Weight W and quantity Q give "W吨 | Q箱 | ", trimmed to "W吨 |
        // Q箱", and no amounts give an empty string.
        String wOrV = "";
        if ( gw > 0){
            goodsWeightNum.setText(OmnipotentUtils.numberFormatDB(gw) + "吨");
            wOrV += OmnipotentUtils.numberFormatDB(gw)  + "吨" + " | ";
        } else {
            goodsWeightNum.setText("");
        }
        if ( gq > 0){
            goodsQuantityNum.setText(OmnipotentUtils.numberFormatDB(gq) + "箱");
            wOrV += OmnipotentUtils.numberFormatDB(gq)  + "箱" + " | ";
        } else {
            goodsQuantityNum.setText("");
        }
        if ( gv > 0){
            goodsVolumnNum.setText(OmnipotentUtils.numberFormatDB(gv) + "方");
            wOrV += OmnipotentUtils.numberFormatDB(gv)  + "方";
        } else {
            goodsVolumnNum.setText("");
        }

        if (wOrV.length() >= 3 && " | ".equals(wOrV.substring(wOrV.length() - 3))) {
            weightOrVolumn = wOrV.substring(0,wOrV.length() - 3);
        }else {
            weightOrVolumn = wOrV;
        }
    }

    /**
     * Builds a fresh adapter over the given list for the local mode on every call, replacing the
     * previous one.
     */
    public void initListViewLout1(List<TmsGoodsDetailModel> listViewDatAdd){
        listView = (ListView) findViewById(R.id.goods_detail_list);
        adapter = new AddGoodsDetailAdapter(this, R.layout.add_goods_detail_item, listViewDatAdd);
        adapter.flags = true;
        // Row children cannot take focus, which lets taps reach the item click listener.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AddGoodsDetailActivity.this,AddOrderDetailActivity.class);
                // A tapped row is sent to AddOrderDetailActivity as JSON with its index, and
                // onActivityResult replaces or removes it by the position string that comes back.
                intent.putExtra("goodsDetailItem",JSON.toJSONString(adapter.getList().get(position)));
                Log.i("goodsDetailItem",adapter.getList().get(position).toString());
                intent.putExtra("position", position);
                startActivityForResult(intent, 1);
            }
        });
        listView.setAdapter(adapter);
    }


    /**
     * Shows in the split label the sum of every row's remaining amount, taking the first positive
     * of remaining weight, quantity and volume and adding through bigDecimalDoubleSum. Rows with
     * remaining 10 and 5 show 15.
     */
    public void allCount(List<TmsGoodsDetailModel> listViewDatAdd) {
        double allShow = 0;
        for (int a = 0; a < listViewDatAdd.size(); a ++){
            TmsGoodsDetailModel tmsGoodsDetailModel = listViewDatAdd.get(a);
            if (tmsGoodsDetailModel.getGoodsRemaindWeight() > 0){
                allShow = OmnipotentUtils.bigDecimalDoubleSum(allShow, tmsGoodsDetailModel.getGoodsRemaindWeight());
            } else if (tmsGoodsDetailModel.getGoodsRemaindQuantity() > 0){
                allShow = OmnipotentUtils.bigDecimalDoubleSum(allShow, tmsGoodsDetailModel.getGoodsRemaindQuantity());
            } else {
                allShow = OmnipotentUtils.bigDecimalDoubleSum(allShow, tmsGoodsDetailModel.getGoodsRemaindVolumn());
            }
        }
        Log.i("allShow",OmnipotentUtils.numberFormatDB(allShow));
        splitGoods.setText(OmnipotentUtils.numberFormatDB(allShow));


    }


    public void initListViewLout(List<TmsGoodsDetailModel> listViewDatAdd){
        // The split label is filled before any selection; goodsRemaindChange overwrites it after
        // each row report.
        allCount(listViewDatAdd);
        listView = (ListView) findViewById(R.id.goods_detail_list);
        adapter = new AddGoodsDetailAdapter(this, R.layout.add_goods_detail_item, listViewDatAdd);
        // A row's report keeps its amount by position (null once unselected), then the split and
        // total labels are recomputed over all rows.
        adapter.selectImgSubtract = new AddGoodsDetailAdapter.GoodsDetailSelectImgSubtract() {
            public void onCheck(String n,int position) {
                (quantityArr != null ? quantityArr : weightOrVolumnArr)[position] = OmnipotentUtils.stringNotNull(n) ? Double.valueOf(n) : null;
                goodsRemaindChange();
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Loads the split's items from the server and hides the content behind the loading view until
     * a reply arrives. The error listener and the failed-result branch only restore the content,
     * and a null reply leaves the loading view shown.
     */
    public void refreshOrderListView(){
        loadingViewController.show();
        totalLayout.setVisibility(View.GONE);
        shipperGoodsService.getSplitDetailNotEmpty(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    Log.i(TAG,jsonObject.toString());
                    boolean result = false;
                    try {
                        result = jsonObject.getBoolean("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (result) {
                        try {
                            String valueStr = jsonObject.getString("value");
                            JSONObject object = JSON.parseObject(valueStr);
                            Log.i("valueStr",valueStr);
                            jsonArray = object.getJSONArray("tmsGoodsSplitItems");
                            List<TmsGoodsDetailModel> goodsDetailList = new ArrayList<>();
                            for (int i =0; i <jsonArray.size(); i ++ ){
                                tmsGoodsDetailModel = JSONArray.parseObject(jsonArray.getString(i),TmsGoodsDetailModel.class);
                                goodsDetailList.add(tmsGoodsDetailModel);
                            }

                            // The charge unit decides which selection array exists, sized to the
                            // row count so each adapter position has a slot.
                            if ("箱".equals(tmsGoods.getChargeUnit())){
                                quantityArr = new Double[goodsDetailList.size()];
                            } else {
                                weightOrVolumnArr = new Double[goodsDetailList.size()];
                            }

                            loadingViewController.hidden();
                            totalLayout.setVisibility(View.VISIBLE);
                            initListViewLout(goodsDetailList);
                            // The confirm handler is attached only here, after the adapter exists,
                            // because it reads the adapter's detailStr.
                            setTopBarControllerRightClick();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadingViewController.hidden();
                        totalLayout.setVisibility(View.VISIBLE);
                        // A false result passes the reply's "code" to MainActivity.tokenFailure
                        // together with this activity.
                        MainActivity.tokenFailure(jsonObject.getInteger("code"),AddGoodsDetailActivity.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                loadingViewController.hidden();
                totalLayout.setVisibility(View.VISIBLE);
            }
        }, bulidRequestString(tmsGoods.getSplitId(), getIntent().getStringExtra("token")));
    }

    /**
     * Escapes a string for hand-built JSON by letting fastjson quote it and then removing the
     * surrounding quote marks. a"b yields a\"b, and null is written as the text null.
     */
    private static String jsonText(String s){
        String quoted = JSON.toJSONString(s == null ? "null" : s);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Request body for the split lookup: a JSON object holding splitId and the token read from the
     * launching intent.
     */
    public String bulidRequestString(int splitId, String token){
        JSONObject value = new JSONObject();
        value.put("splitId",splitId);
        value.put("token", token);
        return value.toString();
    }


    /**
     * 分货逻辑
     * 剩余货物不能小于已分货
     * 货物总量与分货数量
     **/
    private void goodsRemaindChange(){
        double sum = 0;
        double noSum = 0;
        // Every row is counted, on screen or not, from the list and the amounts the rows reported.
        Double[] amounts = quantityArr != null ? quantityArr : weightOrVolumnArr;
        // The loop runs over the selection array's length, which matches the adapter's row count
        // fixed when the items loaded.
        for (int i = 0; i < amounts.length ; i ++){
            TmsGoodsDetailModel row = adapter.getItem(i);
            double b = row.getGoodsRemaindWeight() > 0 ? row.getGoodsRemaindWeight() : row.getGoodsRemaindQuantity() > 0 ? row.getGoodsRemaindQuantity() : row.getGoodsRemaindVolumn();
            // A selected row adds its amount to noSum; every row adds its remaining amount, the
            // first positive of weight, quantity and volume. For example, remaining 10 and 5
            // with 3 selected on one row show split 12 and total 3.
            if (amounts[i] != null){
                noSum = OmnipotentUtils.bigDecimalDoubleSum(noSum, amounts[i]);
            }
            sum = OmnipotentUtils.bigDecimalDoubleSum(sum, b);
        }
        String split = "";
        String total = "";
        // When the selections exceed the remaining sum, both labels are cleared rather than
        // showing a negative split; otherwise split shows the difference and total shows the
        // selected sum.
        if (sum >= noSum){
            split = OmnipotentUtils.numberFormatDB(OmnipotentUtils.bigDecimalDoubleSub(sum ,noSum));
            total = OmnipotentUtils.numberFormatDB(noSum);
        }
        Log.i("split","split:" + split+"  total:" + total);
        splitGoods.setText(split);
        totalGoods.setText(total);
    }
}
