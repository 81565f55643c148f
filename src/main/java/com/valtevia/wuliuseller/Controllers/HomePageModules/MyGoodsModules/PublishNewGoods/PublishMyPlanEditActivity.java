/*
 * Edits the goods list received from PublishMyPlanDetailActivity: it either appends new entries
 * (isAdd true) or changes or deletes the entry at the given position. Two text watchers keep the
 * line total equal to unit price times count, and a wheel popup picks the charge unit from 吨, 箱
 * and 方. Saving, deleting and going back all finish with result code 1001 and the list in the
 * "listBean" extra. That pair is the only result the detail screen accepts.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.KeyboardUtil;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublishMyPlanEditActivity extends AppCompatActivity implements View.OnClickListener {

    private TopBarController topBarController;
    private TextView chargeUnit;
    private EditText goodsCount;
    private EditText goodsName;
    private EditText goodsSpec;
    private EditText postPrices;
    private TextView totalPrices;
    /**
     * This is the working list from the caller. Every way out of the screen returns this object,
     * so entries added with save-and-continue survive even a plain back.
     */
    private ArrayList<TmsGoodsVO.waybillListBean> listBeen;
    private boolean isAdd;
    /**
     * Index of the entry being edited. It is read only when isAdd is false and defaults to 0 if
     * the extra is missing.
     */
    private int position;
    private TextView saveAndBack;
    private TextView saveAndGoon;
    private WheelPopuWindow goodsUnitWindow;
    private WheelViewTextAdapter wheelViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_my_plan_edit);
        topBarController = new TopBarController(this);
        topBarController.setTitle("货物编辑");
        topBarController.setClickCallBack(new TopBarController.leftClickCallBack() {
            @Override
            public void callBack() {
                back();
            }
        });

        listBeen = (ArrayList<TmsGoodsVO.waybillListBean>) getIntent().getSerializableExtra("detailList");
        isAdd = getIntent().getBooleanExtra("isAdd", false);

        // initView must run before the edit branch, because setContent and the visibility change
        // use the views it looks up.
        initView();
        if (!isAdd) {
            // Save-and-continue only appends, so it is hidden when an existing entry is being
            // edited.
            saveAndGoon.setVisibility(View.GONE);
            position = getIntent().getIntExtra("position", 0);
            topBarController.setRightText("删除");
            topBarController.setRightButtonClick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AlertViewUtils.showNoLeftActionAlertMessageDialog(PublishMyPlanEditActivity.this, "提示", "确定要删除该条明细吗？", new AlertMessageDialog.RightClickCallBack() {
                        @Override
                        public void RightCallBack() {
                            // Deleting removes the entry from the working list and returns at
                            // once, dropping any unsaved changes in the form.
                            listBeen.remove(position);
                            Intent intent = new Intent();
                            intent.putExtra("listBean", listBeen);
                            setResult(1001, intent);
                            finish();
                        }
                    }, getSupportFragmentManager());
                }
            });
            // Setting the count and price text here fires the watchers, but setContent writes the
            // total last, so its own value is what shows.
            setContent(listBeen.get(position));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The count shown is the entry's remaining count, and the total is price times that count,
     * matching the entry's row in the list.
     */
    private void setContent(TmsGoodsVO.waybillListBean waybillListBean) {
        goodsCount.setText(String.valueOf(waybillListBean.getRemaindCount()));
        chargeUnit.setText(waybillListBean.getChargeUnit());
        goodsName.setText(waybillListBean.getGoodsName());
        goodsSpec.setText(waybillListBean.getGoodsSpec());
        postPrices.setText(String.valueOf(waybillListBean.getPostPrices()));
        totalPrices.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(waybillListBean.getPostPrices(), waybillListBean.getRemaindCount())));
    }

    private void initView() {
        chargeUnit = (TextView) findViewById(R.id.charge_unit);
        saveAndBack = (TextView) findViewById(R.id.save_back);
        saveAndGoon = (TextView) findViewById(R.id.save_goon);
        chargeUnit.setOnClickListener(this);
        saveAndBack.setOnClickListener(this);
        saveAndGoon.setOnClickListener(this);
        totalPrices = (TextView) findViewById(R.id.goods_total_price);

        // The order of these strings sets the wheel index the popup callback maps back to text: 0
        // is 吨, 1 is 箱, 2 is 方. changeItem and addNewItem compare against the same literals.
        List<String> strings = new ArrayList<>();
        strings.add("吨");
        strings.add("箱");
        strings.add("方");
        wheelViewAdapter = new WheelViewTextAdapter(this, strings);

        goodsUnitWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapter != null) {
                    CharSequence result = wheelViewAdapter.getItemText(item);
                    chargeUnit.setText(result);
                }
            }
        });

        goodsUnitWindow.setAdapter(wheelViewAdapter);
        goodsUnitWindow.setAnimationStyle(R.style.translateVertical);

        goodsName = (EditText) findViewById(R.id.goods_name);

        goodsSpec = (EditText) findViewById(R.id.goods_spec);

        goodsCount = (EditText) findViewById(R.id.goods_edit_count);
        // Each change to the count recomputes the total as price times count when both fields have
        // text, and clears it otherwise. For example, price 12.5 and count 4 show 50.0.
        goodsCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                InputControlUtil.inputControl(charSequence, goodsCount);
                if (charSequence.length() > 0 && postPrices.getText().length() > 0) {
                    totalPrices.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(Double.parseDouble(postPrices.getText().toString()), Double.parseDouble(goodsCount.getText().equals("") ? "0" : goodsCount.getText().toString()))));
                } else {
                    totalPrices.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        postPrices = (EditText) findViewById(R.id.goods_post_price);
        // Mirrors the count watcher from the price side, so whichever of the two fields changes
        // last sets the total.
        postPrices.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                InputControlUtil.inputControl(charSequence, postPrices);
                if (charSequence.length() > 0 && goodsCount.getText().length() > 0) {
                    totalPrices.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(Double.parseDouble(postPrices.getText().toString()), Double.parseDouble(goodsCount.getText().equals("") ? "0" : goodsCount.getText().toString()))));
                } else {
                    totalPrices.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Only name and count are required. An empty price keeps the bean's existing price, and a unit
     * text other than 吨, 箱 or 方 stores the count in none of the amount fields.
     */
    private boolean checkIsNotEmpty() {
        if (goodsName.getText().length() == 0) {
            ToastUtils.TShortCenter(this, "请输入货物名称");
            return false;
        }
        if (goodsCount.getText().length() == 0) {
            ToastUtils.TShortCenter(this, "请输入货物数量");
            return false;
        }
        return true;
    }

    /**
     * Updates the entry at position in place. The count goes into both the original and the
     * remaining field of the chosen unit only, so after a unit change the old unit's fields keep
     * their values; the detail totals ignore them because they sum by the current unit.
     */
    private void changeItem() {
        TmsGoodsVO.waybillListBean bean = listBeen.get(position);
        bean.setChargeUnit(chargeUnit.getText().toString());
        bean.setGoodsName(goodsName.getText().toString());
        bean.setGoodsSpec(goodsSpec.getText().toString());
        // An empty price or total leaves the bean's existing values unchanged instead of zeroing
        // them.
        if (postPrices.getText().length() > 0) {
            bean.setPostPrices(Double.parseDouble(postPrices.getText().toString()));
        }
        if (totalPrices.getText().length() > 0) {
            bean.setTotalPostPrices(Double.parseDouble(totalPrices.getText().toString()));
        }
        if (chargeUnit.getText().equals("吨")) {
            bean.setGoodsWeight(Double.parseDouble(goodsCount.getText().toString()));
            bean.setGoodsRemaindWeight(Double.parseDouble(goodsCount.getText().toString()));
        }
        if (chargeUnit.getText().equals("箱")) {
            bean.setGoodsQuantity(Double.parseDouble(goodsCount.getText().toString()));
            bean.setGoodsRemaindQuantity(Double.parseDouble(goodsCount.getText().toString()));
        }
        if (chargeUnit.getText().equals("方")) {
            bean.setGoodsVolumn(Double.parseDouble(goodsCount.getText().toString()));
            bean.setGoodsRemaindVolumn(Double.parseDouble(goodsCount.getText().toString()));
        }
        listBeen.set(position, bean);
    }

    /**
     * Returns the working list as it stands: unsaved form edits are dropped, but entries already
     * appended stay.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("listBean", listBeen);
        setResult(1001, intent);
        finish();
    }

    /**
     * Builds a new entry field by field the same way changeItem does, then appends it.
     */
    private void addNewItem() {
        TmsGoodsVO.waybillListBean bean = new TmsGoodsVO.waybillListBean();
        bean.setChargeUnit(chargeUnit.getText().toString());
        bean.setGoodsName(goodsName.getText().toString());
        bean.setGoodsSpec(goodsSpec.getText().toString());
        if (postPrices.getText().length() > 0) {
            bean.setPostPrices(Double.parseDouble(postPrices.getText().toString()));
        }
        if (totalPrices.getText().length() > 0) {
            bean.setTotalPostPrices(Double.parseDouble(totalPrices.getText().toString()));
        }
        if (chargeUnit.getText().equals("吨")) {
            bean.setGoodsWeight(Double.parseDouble(goodsCount.getText().toString()));
            bean.setGoodsRemaindWeight(Double.parseDouble(goodsCount.getText().toString()));
        }
        if (chargeUnit.getText().equals("箱")) {
            bean.setGoodsQuantity(Double.parseDouble(goodsCount.getText().toString()));
            bean.setGoodsRemaindQuantity(Double.parseDouble(goodsCount.getText().toString()));
        }
        if (chargeUnit.getText().equals("方")) {
            bean.setGoodsVolumn(Double.parseDouble(goodsCount.getText().toString()));
            bean.setGoodsRemaindVolumn(Double.parseDouble(goodsCount.getText().toString()));
        }
        listBeen.add(bean);

        // Clears the form for the next entry; clearing count and price fires the watchers, which
        // also blank the total. The unit text is kept, so consecutive entries share a unit.
        goodsName.setText("");
        goodsSpec.setText("");
        goodsCount.setText("");
        postPrices.setText("");
        totalPrices.setText("");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.charge_unit:
                // The soft keyboard is hidden first so that it does not cover the wheel shown at
                // the bottom.
                KeyboardUtil.hideKeyboard(this);
                // The popup is shown through VdsAgent when it is a PopupWindow, so the analytics
                // SDK sees it; otherwise showAtLocation is called directly.
                if (goodsUnitWindow instanceof PopupWindow) {
                    VdsAgent.showAtLocation((PopupWindow) goodsUnitWindow, chargeUnit, Gravity.BOTTOM, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                } else {
                    goodsUnitWindow.showAtLocation(chargeUnit, Gravity.BOTTOM, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                }
                break;
            // Save-and-back validates, then appends or updates depending on the mode, and returns
            // the list with result code 1001.
            case R.id.save_back:
                if (checkIsNotEmpty()) {
                    if (isAdd) {
                        addNewItem();
                    } else {
                        changeItem();
                    }
                    intent = new Intent();
                    intent.putExtra("listBean", listBeen);
                    setResult(1001, intent);
                    finish();
                }
                break;
            // Save-and-continue appends and stays on the screen with a cleared form. The list
            // reaches the caller only when the user later leaves.
            case R.id.save_goon:
                if (checkIsNotEmpty()) {
                    addNewItem();
                }
                break;
        }
    }
}
