/*
 * Lets the user enter one goods line (name, spec, an amount and its unit), or edit or delete an
 * existing one, and hands the result back to the calling screen. onCreate binds the views, then
 * reads the intent: a non-negative "position" extra switches to edit mode, and a "goodsDetailItem"
 * JSON extra prefills the fields. Each valid save is turned by getParams_2 into a JSON object and
 * appended to paramsArr. Leaving returns paramsArr as the "params" string and the position as a
 * string, under result code 1001. The unit comes from a wheel popup, and picking one clears the
 * amount.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Models.TmsGoodsDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.InputMethodManagerUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddOrderDetailActivity extends FragmentActivity implements View.OnClickListener {

    ImageView back, image1OnClick;
    TextView backText, unitText, btnLeftText, deleteDetail;
    View buttonLeft, buttonRight;
    EditText goodsEditName, goodsEditNorms, goodsEditUnit;
    WheelPopuWindow goodsUnitWindow;
    protected WheelViewTextAdapter wheelViewAdapterUnit;
    int state = 0;
    /**
     * Items saved so far on this screen, each the object built by getParams_2; it grows with every
     * "add another" click and is sent back whole when leaving.
     */
    JSONArray paramsArr = new JSONArray();
    /**
     * The "position" intent extra as a string, "-1" when the extra is absent; it is returned
     * unchanged with every result: save, back and delete.
     */
    String position = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add_detail_edit);
        // The views must be bound first, because the intent handling and the click wiring below
        // read these fields; the popup built last is only used on a click.
        findViewByIdMethod();
        initGetInentData();
        addOnClickMethod();
        wheelViewAdapterUnitInit();
    }

    /**
     * 获取信息数据设置
     */
    private void initGetInentData() {
        Intent intent = getIntent();
        // A missing extra gives -1, read below as adding a new item; any index from 0 up means an
        // existing row is being edited, so the "add another" button is hidden and the left one
        // becomes the save-changes button.
        position = String.valueOf(intent.getIntExtra("position", -1));
        if (Integer.parseInt(position) >= 0) {
            buttonRight.setVisibility(View.GONE);
            buttonLeft.setBackgroundColor(Color.parseColor("#445c95"));
            btnLeftText.setTextColor(Color.parseColor("#ffffff"));
            btnLeftText.setText("保存修改");
        }
        String goodsDetailItem_s = intent.getStringExtra("goodsDetailItem");
        if (goodsDetailItem_s != null && !"".equals(goodsDetailItem_s)) {
            Log.i("goodsDetailItem_s", goodsDetailItem_s);
            TmsGoodsDetailModel goodsDetailItem = JSON.parseObject(goodsDetailItem_s, TmsGoodsDetailModel.class);
            if (goodsDetailItem != null) {
                goodsEditName.setText(goodsDetailItem.getGoodsName());
                goodsEditName.setSelection(goodsDetailItem.getGoodsName().length());//设置光标移到尾部
                goodsEditNorms.setText(goodsDetailItem.getGoodsSpec());
                // Only one amount is shown, checked in the order weight, quantity, volume: weight
                // 0 and quantity 12 fill "12" with unit 箱, and when both are 0 the volume is shown
                // with 方 even if it is 0 too.
                if (goodsDetailItem.getGoodsWeight() > 0) {
                    goodsEditUnit.setText(OmnipotentUtils.numberFormatDB(goodsDetailItem.getGoodsWeight()));
                    unitText.setText("吨");
                } else if (goodsDetailItem.getGoodsQuantity() > 0) {
                    goodsEditUnit.setText(String.valueOf(goodsDetailItem.getGoodsQuantity()));
                    unitText.setText("箱");
                } else {
                    goodsEditUnit.setText(OmnipotentUtils.numberFormatDB(goodsDetailItem.getGoodsVolumn()));
                    unitText.setText("方");
                }
            }
        }
        goodsEditUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is passed with the currently selected unit label and the field itself
                // to OmnipotentUtils.inputControl, so the amount is handled according to whichever
                // unit is showing at that moment.
                OmnipotentUtils.inputControl(s, unitText.getText().toString(), goodsEditUnit);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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

    private void addOnClickMethod() {
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        back.setOnClickListener(this);
        backText.setOnClickListener(this);
        deleteDetail.setOnClickListener(this);
        unitText.setOnClickListener(this);
        image1OnClick.setOnClickListener(this);
    }

    /**
     * Builds one goods item with goodsName, goodsSpec, chargeUnit and a single amount key chosen
     * by the unit label: 吨 gives goodsWeight, 箱 goodsQuantity, 方 goodsVolumn. The amount is kept
     * as typed text, so unit 方 with "3.5" yields goodsVolumn "3.5"; a label other than these three
     * adds no amount key.
     */
    private String getParams_2() {
        JSONObject jv = new JSONObject();
        jv.put("goodsName", goodsEditName.getText());
        jv.put("goodsSpec", goodsEditNorms.getText());
        jv.put("chargeUnit", unitText.getText());
        if ("吨".equals(unitText.getText())) {
            jv.put("goodsWeight", goodsEditUnit.getText().toString());
        }

        if ("箱".equals(unitText.getText())) {
            jv.put("goodsQuantity", goodsEditUnit.getText().toString());
        }

        if ("方".equals(unitText.getText())) {
            jv.put("goodsVolumn", goodsEditUnit.getText().toString());
        }
        Log.i("goodsItem", jv.toString());
        return jv.toString();
    }

    /**
     * Returns 1 when the name or the amount is empty, after a toast for the first empty one found,
     * and 0 when both are filled; the spec may stay empty. Callers go on only when the result is
     * not 1.
     */
    private int noNullMethod() {
        int i = 1;
        if ("".equals(goodsEditName.getText().toString()) || goodsEditName.getText().toString() == null) {
            ToastUtils.TShortCenter(this, "货物名称不能为空！");
        } else if ("".equals(goodsEditUnit.getText().toString()) || goodsEditUnit.getText().toString() == null) {
            ToastUtils.TShortCenter(this, "货物数量不能为空！");
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        JSONObject obj;
        switch (v.getId()) {
            // Stores the current item and clears the form, resetting the unit to 吨, so the user
            // stays here to enter the next item.
            case R.id.button_001_right:
                if (noNullMethod() != 1) {
                    obj = JSONObject.parseObject(getParams_2());
                    paramsArr.add(obj);
                    goodsEditName.setText("");
                    goodsEditNorms.setText("");
                    goodsEditUnit.setText("");
                    unitText.setText("吨");
                }
                break;
            // The current item is appended too, then the whole list is returned; in edit mode the
            // right button is hidden, so the list holds only this item.
            case R.id.button_001_left:
                if (noNullMethod() != 1) {
                    obj = JSONObject.parseObject(getParams_2());
                    paramsArr.add(obj);
                    Intent intent = new Intent();
                    intent.putExtra("params", paramsArr.toString());
                    intent.putExtra("position", position);
                    setResult(1001, intent);
                    finish();
                }
                break;
            case R.id.image1_003:
            case R.id.text3_003:
                goodsUnitWindow.setTitle("货物单位");
                goodsUnitWindow.setAdapter(wheelViewAdapterUnit);
                // The wheel opens anchored at the unit label, and the soft keyboard is closed
                // right after.
                VdsAgent.showAtLocation(goodsUnitWindow, findViewById(R.id.text3_003), Gravity.BOTTOM, -1, -1);
                InputMethodManagerUtils.offInputFromWindow(this);
                break;
            case R.id.back:
            case R.id.back_text:
                // Items already added with the right button are returned as on a save; with none
                // added no result is set, and whatever is typed in the form is dropped either way.
                if (paramsArr != null && paramsArr.size() > 0) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("params", paramsArr.toString());
                    intent1.putExtra("position", position);
                    setResult(1001, intent1);
                }
                finish();
                break;
            case R.id.delete_detail:
                deleteWindowMethod();
                break;
            default:
                break;
        }

    }


    /**
     * The list order fixes the wheel indexes (0 吨, 1 箱, 2 方) that the callback maps back to labels
     * through getItemText. Choosing a unit clears the amount, since the same number would mean
     * something else under another unit.
     */
    public void wheelViewAdapterUnitInit() {
        List<String> strings = new ArrayList<>();
        strings.add("吨");
        strings.add("箱");
        strings.add("方");
        wheelViewAdapterUnit = new WheelViewTextAdapter(this, strings);
        goodsUnitWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapterUnit != null) {
                    CharSequence text = wheelViewAdapterUnit.getItemText(item);
                    unitText.setText(text);
                    goodsEditUnit.setText("");
                }
            }
        });
    }

    /**
     * 删除数据弹框
     */
    private void deleteWindowMethod() {
        // On confirm the result carries only the position, with no "params" extra, unlike save and
        // back; cancel only logs, and the form stays as it was.
        new AlertDialog.Builder(this).setTitle("提示！").setMessage("请确认是否删除数据?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        Intent intentDel = new Intent();
                        intentDel.putExtra("position", position);
                        setResult(1001, intentDel);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Log.i("alertDialog", " 请保存数据！");
            }
        }).show();
    }
}
