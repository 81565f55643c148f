/*
 * Edits one goods line of an order (name, spec, amount and charge unit) and hands the result back
 * to the calling activity as a JSON string. onCreate binds the views, prefills the form from the
 * "goodsDetailItem" extra, wires the clicks and builds the unit picker. Each save turns the form
 * into a JSON object via getParams_2 and appends it to paramsArr. "Save, create another" clears
 * the form and stays open, while "save and return" sends the whole array back with result code
 * 1001. Back returns code 1002, and a confirmed delete returns code 1001 with only the position.
 */
package com.valtevia.wuliuseller.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Utils.InputMethodManagerUtils;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.Motorcade.WheelPopuWindow;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.model.TmsGoodsDetailModel;
import com.valtevia.wuliuseller.model.User;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddOrderDetailActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Sent back with result code 1002 on back; nothing in this class changes it from 0.
     */
    int state = 0;
    /**
     * Holds every item saved so far, so items added with "save, create another" are still sent
     * when the left button finally returns.
     */
    JSONArray paramsArr = new JSONArray();
    TextView backText,deleteDetail,btnLeftText,unitText;
    View buttonLeft,buttonRight;
    ImageView back,image1OnClick;
    EditText goodsEditName,goodsEditNorms,goodsEditUnit;
    WheelPopuWindow goodsUnitWindow;
    protected WheelViewTextAdapter wheelViewAdapterUnit; //单位列表
    /**
     * Kept as a string: "-1" when the extra is missing (a new item), "0" or more when an existing
     * entry is edited; the caller gets this string back.
     */
    String position = "";
    String orderId,itemId,goodsDetailUrlState;
    User user;
    NumberFormat nf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add_detail_edit);
        // US locale gives a dot as decimal separator; the grouping commas it adds are stripped
        // wherever numbers are formatted or read.
        nf = NumberFormat.getInstance(Locale.US);
        findViewByIdMethod();
        // Must follow findViewByIdMethod, since it writes into the views and changes button
        // visibility.
        initGetInentData();
        addOnClickMethod();
        wheelViewAdapterUnitInit();
    }

    private void initGetInentData(){
        Intent intent = getIntent();
        // The int extra is turned into a string here and parsed back just below.
        position = String.valueOf(intent.getIntExtra("position",-1));
        // Editing mode: the "save, create another" button is hidden and the left button is
        // relabelled "save changes".
        if(Integer.parseInt(position) >= 0){
            buttonRight.setVisibility(View.GONE);
            buttonLeft.setBackgroundColor(0xff445c95);
            btnLeftText.setTextColor(Color.WHITE);
            btnLeftText.setText("保存修改");
        }
        String goodsDetailItemStr = intent.getStringExtra("goodsDetailItem");
        if(goodsDetailItemStr !=null && !"".equals(goodsDetailItemStr)){
            Log.i("goodsDetailItem_s",goodsDetailItemStr);
            TmsGoodsDetailModel goodsDetailItem = JSON.parseObject(goodsDetailItemStr,TmsGoodsDetailModel.class);
            if (goodsDetailItem != null){
                goodsEditName.setText(goodsDetailItem.getGoodsName());
                // Places the cursor after the prefilled name.
                goodsEditName.setSelection(goodsDetailItem.getGoodsName().length());
                goodsEditNorms.setText(goodsDetailItem.getGoodsSpec());
                String chargeUnit = goodsDetailItem.getChargeUnit();
                // Only the amount matching the charge unit is shown; e.g. unit 件 with quantity
                // 1200 formats as "1,200" and the comma is removed, giving "1200".
                if("吨".equals(chargeUnit)){
                    goodsEditUnit.setText(nf.format(goodsDetailItem.getGoodsWeight()).replaceAll(",", ""));
                }
                if("件".equals(chargeUnit)){
                    goodsEditUnit.setText(nf.format(goodsDetailItem.getGoodsQuantity()).replaceAll(",", ""));
                }
                if("方".equals(chargeUnit)){
                    goodsEditUnit.setText(nf.format(goodsDetailItem.getGoodsVolumn()).replaceAll(",", ""));
                }
                // A unit other than the three known ones leaves the amount field empty but still
                // shows the unit text.
                unitText.setText(chargeUnit);
            }
        }
    }

    private void findViewByIdMethod() {
        back = (ImageView) findViewById(R.id.back);
        backText = (TextView) findViewById(R.id.back_text);
        deleteDetail = (TextView) findViewById(R.id.delete_detail);
        buttonLeft = findViewById(R.id.button_001_left);
        btnLeftText = (TextView) findViewById(R.id.btn_left_text);
        buttonRight = findViewById(R.id.button_001_right);
        image1OnClick = (ImageView) findViewById(R.id.image1_003);
        unitText = (TextView) findViewById(R.id.text3_003);
        goodsEditName = (EditText) findViewById(R.id.goods_edit_name);
        goodsEditNorms = (EditText) findViewById(R.id.goods_edit_norms);
        goodsEditUnit = (EditText) findViewById(R.id.goods_edit_unit);
    }

    private void addOnClickMethod(){
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        back.setOnClickListener(this);
        backText.setOnClickListener(this);
        deleteDetail.setOnClickListener(this);
        unitText.setOnClickListener(this);
        image1OnClick.setOnClickListener(this);

    }

    /**
     * The amount is stored as a string under a key chosen by the unit, e.g. unit 方 and amount
     * "2.5" add "goodsVolumn":"2.5"; name, spec and unit are always included.
     */
    private String getParams_2(){
        JSONObject jv = new JSONObject();
        jv.put("goodsName",goodsEditName.getText());
        jv.put("goodsSpec",goodsEditNorms.getText());
        jv.put("chargeUnit",unitText.getText());
        if("吨".equals(unitText.getText())){
            jv.put("goodsWeight",goodsEditUnit.getText().toString().replaceAll(",", ""));
        }
        if("件".equals(unitText.getText())){
            jv.put("goodsQuantity",goodsEditUnit.getText().toString().replaceAll(",", ""));
        }
        if("方".equals(unitText.getText())){
            jv.put("goodsVolumn",goodsEditUnit.getText().toString().replaceAll(",", ""));
        }
        Log.i("goodsItem",jv.toString());
        return jv.toString();
    }

    //非空判断
    private int noNullMethod(){
        // Returns 1 and shows a toast when the name or the amount is empty, 0 otherwise; only the
        // first empty field is reported, and the spec may stay empty.
        int i = 0;
        if ("".equals(goodsEditName.getText().toString()) || goodsEditName.getText().toString() == null) {
            ToastUtils.TShort(this, "货物名称不能为空！",0,0);
            i = 1;
        } else if ("".equals(goodsEditUnit.getText().toString()) || goodsEditUnit.getText().toString() == null) {
            ToastUtils.TShort(this, "货物数量不能为空！",0,0);
            i = 1;
        }
        return i;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
            case R.id.back_text://返回
                // Back returns code 1002 with state and no params.
                Intent intent = new Intent();
                intent.putExtra("state", state);
                setResult(1002, intent);
                finish();
                break;
            case R.id.delete_detail:
                deleteWindowMethod();
                break;
            case R.id.text3_003:
            case R.id.image1_003:
                goodsUnitWindow.setTitle("货物单位");
                goodsUnitWindow.setAdapter(wheelViewAdapterUnit);
                // The picker's callback writes the chosen unit into unitText; the keyboard is
                // hidden so it does not cover the wheel.
                goodsUnitWindow.showAtLocation(findViewById(R.id.text3_003), Gravity.BOTTOM, -1, -1);
                InputMethodManagerUtils.offInputFromWindow(this);
                break;
            case R.id.button_001_left://保存返回
                if(noNullMethod()!=1) {
                    JSONObject obj = JSONObject.parseObject(getParams_2());
                    // Appended after any items saved earlier with the right button; e.g. two
                    // "save, create another" presses then this one send a three-element array.
                    paramsArr.add(obj);
                    Intent intent1 = new Intent();
                    intent1.putExtra("params", paramsArr.toString());
                    // Returned as the string form, "-1" for a new item.
                    intent1.putExtra("position", position);
                    setResult(1001, intent1);
                    finish();
                }
                break;
            case R.id.button_001_right://保存，再创建
                if(noNullMethod()!=1) {
                    JSONObject obj = JSONObject.parseObject(getParams_2());
                    paramsArr.add(obj);
                    // The form is reset for the next item with the unit back at 吨; the activity
                    // stays open.
                    goodsEditName.setText("");
                    goodsEditNorms.setText("");
                    goodsEditUnit.setText("");
                    unitText.setText("吨");
                }
                break;
        }
    }

    /**
     * 单位
     */
    public void wheelViewAdapterUnitInit() {
        // List order sets the wheel index mapping: callback item 0 is 吨, 1 is 件, 2 is 方.
        List<String> strings = new ArrayList<String>();
        strings.add("吨");
        strings.add("件");
        strings.add("方");
        wheelViewAdapterUnit = new WheelViewTextAdapter(this, strings);
        goodsUnitWindow = new WheelPopuWindow(AddOrderDetailActivity.this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapterUnit != null) {
                    CharSequence text = wheelViewAdapterUnit.getItemText(item);
                    unitText.setText(text);
                }
            }
        });
    }

    /**
     * 提示窗
     */
    private void deleteWindowMethod(){
        // Confirming returns code 1001 with the position but without a "params" extra; cancelling
        // only logs and leaves the form open.
        new AlertDialog.Builder(this).setTitle("提示！").
                setMessage("请确认是否删除数据?")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intentDel = new Intent();
                                intentDel.putExtra("position",position);
                                setResult(1001,intentDel);
                                finish();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Log.i("alertDialog", " 请保存数据！");
                            }
                        }).show();
    }

}
