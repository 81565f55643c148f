/*
 * Lets the user choose how much of each waybill line in a goods record to split off, then returns
 * that choice to the calling screen. onCreate reads a serialized TmsGoodsVO from the launching
 * Intent, and setGoodsLayout builds one row per waybill line in code. Each row has a toggle image,
 * a decimal count field and a running fee label. Four lists kept in step with goodsDetailList hold
 * each row's selected flag, image, count field and fee label, and each row's index is stored in
 * its view tags. Every count change runs through the field's TextWatcher, which updates that row
 * and calls checkSplitDetail to refresh the split, remaining and fee summaries. The top bar's
 * right button calls getChoosedDetail, which packs the selected rows into JSON strings and totals,
 * sets result code 1212 and finishes.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.LogUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

import java.util.ArrayList;

import static com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils.bigDecimalDoubleMul;
import static com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils.bigDecimalDoubleSub;
import static com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils.bigDecimalDoubleSum;
import static com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils.stringNotNull;

public class ChooseMyGoodsDetailActivity extends BaseActivity {
    private TopBarController topBarController;
    private LinearLayout goods_detail_list_layout;
    private TmsGoodsVO tmsGoods;
    /**
     * Waybill lines taken from tmsGoods. Row i on screen and index i of every per-row list below
     * refer to element i of this list.
     */
    private ArrayList<TmsGoodsVO.waybillListBean> goodsDetailList;
    private TextView split_goods_count, remind_goods_count, total_waybill_fee;

    /**
     * Per-row state kept in step with goodsDetailList. setGoodsLayout appends one entry to each of
     * these four lists per row, so the listeners and the summary loops can look them up by the
     * same index. A row counts toward any total only while its selectedStatus entry is true.
     */
    private ArrayList<Boolean> selectedStatus = new ArrayList<>();
    private ArrayList<ImageView> checkImageArray = new ArrayList<>();
    private ArrayList<EditText> countEditArray = new ArrayList<>();
    private ArrayList<TextView> totalFeeText = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_my_goods_detail);
        // The caller must put a TmsGoodsVO under "tmsGoods". It is dereferenced on the next line,
        // so without it onCreate stops with a NullPointerException before any layout is built.
        tmsGoods = (TmsGoodsVO) getIntent().getSerializableExtra("tmsGoods");
        LogUtils.e("tmsGoods", tmsGoods.toString());
        goodsDetailList = tmsGoods.getWaybillBean();
        split_goods_count = (TextView) findViewById(R.id.split_goods_count);
        remind_goods_count = (TextView) findViewById(R.id.remind_goods_count);
        total_waybill_fee = (TextView) findViewById(R.id.total_waybill_fee);
        goods_detail_list_layout = (LinearLayout) findViewById(R.id.goods_detail_list_layout);
        topBarController = new TopBarController(this);
        topBarController.setTitle("货物明细");
        topBarController.setRightText("确定");
        // Confirming hands the current selection back to the caller and closes this screen.
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getChoosedDetail();
            }
        });
        // The rows must exist before checkSplitDetail runs, because it reads the per-row lists.
        // This first call fills the summary labels for the all-unselected state, with "还没有分配货物"
        // and the full remaining amounts. An exception in either step is only printed, and any
        // rows already added stay on screen.
        try {
            setGoodsLayout();
            checkSplitDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per waybill line in code and appends it to goods_detail_list_layout. Each row
     * is a vertical container with a separator below a horizontal item. That item holds a weighted
     * content column and a 44dp-wide check image on the right. The LayoutParams objects declared
     * here are shared by the matching views of every row.
     */
    private void setGoodsLayout() {
        LinearLayout.LayoutParams normalLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams fixHeightParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 25));

        LinearLayout.LayoutParams wrapContentParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams heightMatchParent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 44),
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The index i changes on each pass, so it is not effectively final and the anonymous
        // listeners built here cannot capture it. Instead it is written into each view's tag as
        // "img-i" or "count-i" and read back with split("-")[1].
        for (int i = 0; i < goodsDetailList.size(); i++) {
            selectedStatus.add(false);
            LinearLayout backLayout = new LinearLayout(ChooseMyGoodsDetailActivity.this);
            backLayout.setOrientation(LinearLayout.VERTICAL);
            backLayout.setLayoutParams(normalLayoutParam);
            backLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            LinearLayout itemLayout = new LinearLayout(ChooseMyGoodsDetailActivity.this);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setPadding(
                    DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 15),
                    DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 8),
                    0,
                    DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 8));
            itemLayout.setLayoutParams(normalLayoutParam);
            backLayout.addView(itemLayout);

            //如果运费单价为0,则使用货源的运费单价
            final TmsGoodsVO.waybillListBean model = goodsDetailList.get(i);
            if (model.getPostPrices() == 0) {
                // The fallback price is written into the model before any label or fee is
                // computed. postFee, the per-row fee, checkSplitDetail and getChoosedDetail
                // therefore all use the resolved price: a line price of 0 with a goods price of 5
                // is shown and charged as 5.
                model.setPostPrices(tmsGoods.getPostPrices());
                goodsDetailList.set(i, model);
            }

            //内容
            LinearLayout contentLayout = new LinearLayout(ChooseMyGoodsDetailActivity.this);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 makes the column take whatever width the check image leaves.
            // The same params are reused for the count field, so it fills the space between its
            // label and its unit.
            LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            contentLayout.setLayoutParams(contentParam);
            itemLayout.addView(contentLayout);

            //选中图片
            final ImageView checkImage = new ImageView(ChooseMyGoodsDetailActivity.this);
            // Appended in the same iteration as the row's count field and fee label, so the three
            // lists each receive index i. The click listener reads the other lists only at tap
            // time, when they are already filled.
            checkImageArray.add(checkImage);
            checkImage.setLayoutParams(imageParam);
            checkImage.setScaleType(ImageView.ScaleType.CENTER);
            checkImage.setImageResource(R.drawable.company_img);
            checkImage.setTag("img-" + i);
            itemLayout.addView(checkImage);
            // Tapping toggles the row. Deselecting clears the count and selecting fills in the
            // full remaining count. Either setText call fires the count field's TextWatcher
            // synchronously, which recomputes selectedStatus from the new text, sets the fee and
            // refreshes the summaries through checkSplitDetail. So selecting a row whose remaining
            // count is 0 ends up unselected, because the watcher treats a zero count as
            // unselected.
            checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ImageView img = (ImageView) view;
                    // Recovers the row index from the tag, for example 3 from "img-3".
                    int index = Integer.parseInt(((String) view.getTag()).split("-")[1]);
                    EditText count = countEditArray.get(index);
                    TextView fee = totalFeeText.get(index);

                    TmsGoodsVO.waybillListBean model = goodsDetailList.get(index);
                    count.clearFocus();
                    if (selectedStatus.get(index)) {
                        selectedStatus.set(index, false);
                        img.setImageResource(R.drawable.company_img);
                        count.setText("");
                        fee.setText("0.000");
                    } else {
                        selectedStatus.set(index, true);
                        img.setImageResource(R.drawable.company_selected_img);
                        count.setText(String.valueOf(model.getRemaindCount()));
                        // The watcher has already set this fee during the setText above, and this
                        // line writes the same product again. For 12 remaining at a price of 2.5,
                        // both give 30.0.
                        fee.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(model.getRemaindCount(), model.getPostPrices())));
                    }
                }
            });

            //货物种类
            LinearLayout typeLayout = new LinearLayout(ChooseMyGoodsDetailActivity.this);
            typeLayout.setOrientation(LinearLayout.HORIZONTAL);
            typeLayout.setLayoutParams(fixHeightParam);
            contentLayout.addView(typeLayout);

            TextView type = new TextView(ChooseMyGoodsDetailActivity.this);
            type.setText("货物种类:");
            type.setLayoutParams(heightMatchParent);
            type.setGravity(Gravity.CENTER_VERTICAL);
            type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            type.setTextColor(Color.parseColor("#575757"));
            typeLayout.addView(type);

            TextView goodsType = new TextView(ChooseMyGoodsDetailActivity.this);
            // Name and converted spec are joined with no separator here, while getChoosedDetail
            // joins getGoodsSpec with " | " for its display JSON.
            goodsType.setText(model.getGoodsName() + model.getGoodsSpecTurned());
            goodsType.setPadding(DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 5),
                    0, 0, 0);
            goodsType.setGravity(Gravity.CENTER_VERTICAL);
            goodsType.setLayoutParams(wrapContentParam);
            goodsType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            goodsType.setTextColor(Color.parseColor("#575757"));
            typeLayout.addView(goodsType);

            //货物数量
            LinearLayout countLayout = new LinearLayout(ChooseMyGoodsDetailActivity.this);
            countLayout.setOrientation(LinearLayout.HORIZONTAL);
            countLayout.setLayoutParams(normalLayoutParam);
            contentLayout.addView(countLayout);

            TextView count = new TextView(ChooseMyGoodsDetailActivity.this);
            count.setText("货物数量:");
            count.setGravity(Gravity.CENTER_VERTICAL);
            count.setLayoutParams(heightMatchParent);
            count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            count.setTextColor(Color.parseColor("#575757"));
            countLayout.addView(count);

            final EditText goodsCount = new EditText(ChooseMyGoodsDetailActivity.this);
            countEditArray.add(goodsCount);
            goodsCount.setPadding(
                    DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 5),
                    DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 5),
                    DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 5),
                    DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 5));
            goodsCount.setHintTextColor(Color.parseColor("#D4D4D4"));
            // The hint shows the cap that the watcher enforces, for example "最多12吨" for 12
            // remaining in tons.
            goodsCount.setHint("最多" + model.getRemaindCount() + model.getChargeUnit());
            goodsCount.setLayoutParams(contentParam);
            goodsCount.setTag("count-" + i);
            goodsCount.setBackgroundColor(Color.parseColor("#ffffff"));
            // The keyboard allows digits and a decimal point. The watcher still guards against a
            // lone "." before it parses.
            goodsCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            goodsCount.setGravity(Gravity.CENTER_VERTICAL);
            goodsCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            goodsCount.setTextColor(Color.parseColor("#575757"));
            countLayout.addView(goodsCount);
            // This watcher is the one place where a row's selection and fee are derived from its
            // text. The check image's click listener relies on it by setting this field's text.
            goodsCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Reads the index from the "count-i" tag, because the loop variable cannot be
                    // captured by this anonymous class.
                    int index = Integer.parseInt(((String) goodsCount.getTag()).split("-")[1]);
                    TmsGoodsVO.waybillListBean model = goodsDetailList.get(index);
                    //数量验证
                    InputControlUtil.inputControl(charSequence, goodsCount);
                    // Falls back to "0" when stringNotNull rejects the text or the text is a lone
                    // ".", so Double.valueOf gets a parseable value while the user is still
                    // typing.
                    double inputCount = Double.valueOf(stringNotNull(charSequence.toString()) && !charSequence.toString().equals(".") ? charSequence.toString() : "0");
                    // Drops the last character when the value exceeds the remaining count: with 12
                    // remaining, typing "123" becomes "12" and the caret moves to the end. The
                    // setText call re-enters this watcher with the shorter text. charSequence is
                    // reassigned, so the checks below see the shortened value.
                    if (inputCount > model.getRemaindCount()) {
                        charSequence =charSequence.subSequence(0, charSequence.length() - 1);
                        goodsCount.setText(charSequence);
                        goodsCount.setSelection(charSequence.length());
                    }

                    ImageView img = checkImageArray.get(index);
                    TextView fee = totalFeeText.get(index);
                    // A positive count marks the row selected and sets its fee to count × unit
                    // price. The count is read from the field's current text, which already
                    // reflects any cut above. Empty text, "." or zero unselects the row and resets
                    // the fee to "0.000". For example, 4 at a price of 2.5 gives 10.0.
                    if (charSequence.length() > 0 && !charSequence.toString().equals(".") && Double.parseDouble(charSequence.toString()) > 0.0) {
                        selectedStatus.set(index, true);
                        img.setImageResource(R.drawable.company_selected_img);
                        fee.setText(String.valueOf(
                                OmnipotentUtils.bigDecimalDoubleMul(
                                        Double.valueOf(goodsCount.getText().toString()), model.getPostPrices())
                        ));
                    } else {
                        selectedStatus.set(index, false);
                        img.setImageResource(R.drawable.company_img);
                        fee.setText("0.000");
                    }
                    // Recomputes the screen-wide summaries on every text change, including the
                    // changes made by the check image listener.
                    checkSplitDetail();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            TextView chargeUnit = new TextView(ChooseMyGoodsDetailActivity.this);
            chargeUnit.setText(model.getChargeUnit());
            chargeUnit.setGravity(Gravity.CENTER_VERTICAL);
            chargeUnit.setLayoutParams(wrapContentParam);
            chargeUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            chargeUnit.setTextColor(Color.parseColor("#575757"));
            countLayout.addView(chargeUnit);

            //运费单价
            LinearLayout postLayout = new LinearLayout(ChooseMyGoodsDetailActivity.this);
            postLayout.setOrientation(LinearLayout.HORIZONTAL);
            postLayout.setLayoutParams(fixHeightParam);
            contentLayout.addView(postLayout);

            TextView post = new TextView(ChooseMyGoodsDetailActivity.this);
            post.setText("运费单价:");
            post.setLayoutParams(heightMatchParent);
            post.setGravity(Gravity.CENTER_VERTICAL);
            post.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            post.setTextColor(Color.parseColor("#575757"));
            postLayout.addView(post);

            TextView postFee = new TextView(ChooseMyGoodsDetailActivity.this);
            postFee.setText(String.valueOf(model.getPostPrices()));
            postFee.setPadding(DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 5),
                    0, 0, 0);
            postFee.setGravity(Gravity.CENTER_VERTICAL);
            postFee.setLayoutParams(wrapContentParam);
            postFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            postFee.setTextColor(Color.parseColor("#575757"));
            postLayout.addView(postFee);

            //运费总价
            LinearLayout totalFeeLayout = new LinearLayout(ChooseMyGoodsDetailActivity.this);
            totalFeeLayout.setOrientation(LinearLayout.HORIZONTAL);
            totalFeeLayout.setLayoutParams(fixHeightParam);
            contentLayout.addView(totalFeeLayout);

            TextView total = new TextView(ChooseMyGoodsDetailActivity.this);
            total.setText("运费总价:");
            total.setLayoutParams(heightMatchParent);
            total.setGravity(Gravity.CENTER_VERTICAL);
            total.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            total.setTextColor(Color.parseColor("#575757"));
            totalFeeLayout.addView(total);

            TextView totalFee = new TextView(ChooseMyGoodsDetailActivity.this);
            totalFee.setText("0.000");
            totalFee.setPadding(DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 5),
                    0, 0, 0);
            totalFee.setGravity(Gravity.CENTER_VERTICAL);
            totalFee.setLayoutParams(wrapContentParam);
            totalFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            totalFee.setTextColor(Color.parseColor("#575757"));
            totalFeeLayout.addView(totalFee);
            // This is the last per-row list append, so after this iteration all four lists have
            // size i + 1.
            totalFeeText.add(totalFee);


            // Every row except the last gets a dotted separator inset by 15dp. The last row gets a
            // full-width 0.5dp grey line instead.
            if (i < goodsDetailList.size() - 1) {
                //虚线
                ImageView dotLine = new ImageView(ChooseMyGoodsDetailActivity.this);
                dotLine.setImageResource(R.drawable.dotted_line);
                LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 0.5f));
                dotParam.setMargins(DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 15),
                        0, 0, 0);
                dotLine.setLayoutParams(dotParam);
                backLayout.addView(dotLine);
            } else {
                View bottom = new View(ChooseMyGoodsDetailActivity.this);
                bottom.setBackgroundColor(Color.parseColor("#acacac"));
                LinearLayout.LayoutParams bottomParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(ChooseMyGoodsDetailActivity.this, 0.5f));
                bottom.setLayoutParams(bottomParam);
                backLayout.addView(bottom);
            }
            // Rows are added in list order, so a row's child position in goods_detail_list_layout
            // matches its list index.
            goods_detail_list_layout.addView(backLayout);
        }
    }

    /**
     * Collects the selected rows into two JSON arrays plus totals and returns them with result
     * code 1212. A row is included only while its selectedStatus flag is true, and its amount is
     * re-read from its EditText, with empty text taken as 0. The caller receives "choosedList"
     * (item id, amount and prices per line), "choosedListShow" (display rows), "splitTotal",
     * "totalFee" and the "splitInfo" summary string.
     */
    private void getChoosedDetail() {
        JSONArray choosedDetail = new JSONArray();
        JSONArray choosedForShow = new JSONArray();

        double splitWeight = 0;
        double splitQuantity = 0;
        double splitVolumn = 0;
        double splitTotal = 0;
        double totalFee = 0;
        for (int i = 0; i < goodsDetailList.size(); i++) {
            if (selectedStatus.get(i)) {
                TmsGoodsVO.waybillListBean model = goodsDetailList.get(i);
                EditText editText = countEditArray.get(i);
                double splitText = editText.getText().toString().equals("") ? 0 : Double.parseDouble(editText.getText().toString());
                // The fee adds up count × unit price through the OmnipotentUtils helpers. Rows of
                // 4 × 2.5 and 2 × 3.0 sum to 16.0.
                totalFee = bigDecimalDoubleSum(totalFee, bigDecimalDoubleMul(splitText, model.getPostPrices()));
                JSONObject object = new JSONObject();
                object.put("goodsItemId", model.getItemId());
                // The amount goes under a key chosen by charge unit: "吨" gives goodsWeight, "箱"
                // gives goodsQuantity, and any other unit gives goodsVolumn. It is stored as a
                // string, for example "4.0".
                object.put(model.getChargeUnit().equals("吨") ? "goodsWeight" : (model.getChargeUnit().equals("箱") ? "goodsQuantity" : "goodsVolumn"), String.valueOf(splitText));
                object.put("postPrices", model.getPostPrices());
                object.put("totalPostPrices",bigDecimalDoubleMul(model.getPostPrices(), splitText));
                choosedDetail.add(object);

                JSONObject show = new JSONObject();
                // The display name appends " | " and the spec only when the spec is non-empty, so
                // name A with spec B gives "A | B".
                show.put("goodsName", model.getGoodsName() + (model.getGoodsSpec().equals("") ? "" : " | " + model.getGoodsSpec()));
                show.put("count", String.valueOf(splitText) + model.getChargeUnit());
                show.put("postPrices", model.getPostPrices());
                show.put("totalPrices", bigDecimalDoubleMul(model.getPostPrices(), splitText));
                choosedForShow.add(show);

                // The per-unit sums cover only 吨, 箱 and 方, while splitTotal adds every selected
                // amount whatever its unit. A row in another unit therefore counts in splitTotal
                // but not in splitInfo.
                if (model.getChargeUnit().equals("吨"))
                    splitWeight = bigDecimalDoubleSum(splitWeight, splitText);
                if (model.getChargeUnit().equals("箱"))
                    splitQuantity = bigDecimalDoubleSum(splitQuantity, splitText);
                if (model.getChargeUnit().equals("方"))
                    splitVolumn = bigDecimalDoubleSum(splitVolumn, splitText);
                splitTotal = bigDecimalDoubleSum(splitTotal, splitText);
            }
        }

        Intent data = new Intent();
        data.putExtra("choosedList", choosedDetail.toString());
        data.putExtra("choosedListShow", choosedForShow.toString());
        // splitTotal is a sum without units, so 2 tons plus 3 boxes gives 5.0.
        data.putExtra("splitTotal", splitTotal);
        data.putExtra("totalFee", totalFee);
        // Joins the positive per-unit sums in the fixed order tons, boxes, cubic, separated by " |
        // ". For example, 2.5 tons and 3.0 cubic with no boxes give "2.5吨 | 3.0方", and all zero
        // gives an empty string.
        String totalCount = splitQuantity == 0 && splitVolumn == 0 && splitWeight == 0 ? "" : (
                splitWeight > 0 ? (
                        splitQuantity > 0 ? (
                                splitVolumn > 0 ? splitWeight + "吨 | " + splitQuantity + "箱 | " + splitVolumn + "方" :
                                        splitWeight + "吨 | " + splitQuantity + "箱") :
                                (splitVolumn > 0 ? splitWeight + "吨 | " + splitVolumn + "方" :
                                        splitWeight + "吨")) :
                        (splitQuantity > 0 ? (
                                splitVolumn > 0 ? splitQuantity + "箱 | " + splitVolumn + "方" :
                                        splitQuantity + "箱") :
                                (splitVolumn > 0 ? splitVolumn + "方" : ""))
        );
        data.putExtra("splitInfo", totalCount);

        setResult(1212, data);
        finish();
    }

    /**
     * Refreshes the three summary labels in one pass over every row. Each row adds its own
     * remaining weight, quantity or volume, chosen by its charge unit, to the totals. Selected
     * rows also add their typed count to the split totals and count × price to the fee. Remaining
     * is then total minus split for each unit. Runs once after the rows are built and again from
     * each count watcher. An exception is printed and skips the rest of the update.
     */
    private void checkSplitDetail() {
        try {
            double totalWeight = 0.0, totalQuantity = 0.0, totalVolumn = 0.0, splitTotalWeight = 0,
                    splitTotalQuantity = 0, splitTotalVolumn = 0, totalFee = 0;
            for (int i = 0; i < goodsDetailList.size(); i++) {
                TmsGoodsVO.waybillListBean bean = goodsDetailList.get(i);
                if (selectedStatus.get(i)) {
                    EditText editText = countEditArray.get(i);
                    double splitCount = editText.getText().toString().equals("") ? 0 : Double.parseDouble(editText.getText().toString());
                    totalFee = bigDecimalDoubleSum(totalFee, bigDecimalDoubleMul(splitCount, bean.getPostPrices()));
                    if (bean.getChargeUnit().equals("吨"))
                        splitTotalWeight = bigDecimalDoubleSum(splitTotalWeight, splitCount);
                    if (bean.getChargeUnit().equals("箱"))
                        splitTotalQuantity = bigDecimalDoubleSum(splitTotalQuantity, splitCount);
                    if (bean.getChargeUnit().equals("方"))
                        splitTotalVolumn = bigDecimalDoubleSum(splitTotalVolumn, splitCount);
                }
                // The totals use the bean's stored remaining amount for its unit, not the typed
                // count, and they include unselected rows.
                if (bean.getChargeUnit().equals("吨"))
                    totalWeight = bigDecimalDoubleSum(totalWeight, bean.getGoodsRemaindWeight());
                if (bean.getChargeUnit().equals("箱"))
                    totalQuantity = bigDecimalDoubleSum(totalQuantity, bean.getGoodsRemaindQuantity());
                if (bean.getChargeUnit().equals("方"))
                    totalVolumn = bigDecimalDoubleSum(totalVolumn, bean.getGoodsRemaindVolumn());
            }
            // The fee is shown as the plain double string, for example "10.0", while an unselected
            // row's own label reads "0.000".
            total_waybill_fee.setText(String.valueOf(totalFee));

            // Uses the same order as splitInfo in getChoosedDetail: positive parts as tons, boxes,
            // cubic joined by " | ". When all three are zero the label shows "还没有分配货物".
            if (splitTotalQuantity == 0 && splitTotalVolumn == 0 && splitTotalWeight == 0) {
                split_goods_count.setText("还没有分配货物");
            } else {
                if (splitTotalWeight > 0) {
                    if (splitTotalQuantity > 0) {
                        if (splitTotalVolumn > 0) {
                            split_goods_count.setText(splitTotalWeight + "吨 | " + splitTotalQuantity + "箱 | " + splitTotalVolumn + "方");
                        } else {
                            split_goods_count.setText(splitTotalWeight + "吨 | " + splitTotalQuantity + "箱");
                        }
                    } else {
                        if (splitTotalVolumn > 0) {
                            split_goods_count.setText(splitTotalWeight + "吨 | " + splitTotalVolumn + "方");
                        } else {
                            split_goods_count.setText(splitTotalWeight + "吨");
                        }
                    }
                } else {
                    if (splitTotalQuantity > 0) {
                        if (splitTotalVolumn > 0) {
                            split_goods_count.setText(splitTotalQuantity + "箱 | " + splitTotalVolumn + "方");
                        } else {
                            split_goods_count.setText(splitTotalQuantity + "箱");
                        }
                    } else {
                        if (splitTotalVolumn > 0) {
                            split_goods_count.setText(splitTotalVolumn + "方");
                        }
                    }
                }
            }

            // Example: one 吨 row with a remaining weight of 10 and 4 entered gives the split label
            // "4.0吨" and a remaining 6.0, shown as "6.0吨".
            double remaindTotalWeight = bigDecimalDoubleSub(totalWeight, splitTotalWeight);
            double remaindTotalQuantity = bigDecimalDoubleSub(totalQuantity, splitTotalQuantity);
            double remaindTotalVolumn = bigDecimalDoubleSub(totalVolumn, splitTotalVolumn);

            // Zero in all three units shows "没有剩余货物了", and otherwise the positive parts are joined
            // as above. If none is positive but not all are zero, for example a negative
            // difference, no branch sets the text and the previous label stays.
            if (remaindTotalWeight == 0 && remaindTotalQuantity == 0 && remaindTotalVolumn == 0) {
                remind_goods_count.setText("没有剩余货物了");
            } else {
                if (remaindTotalWeight > 0) {
                    if (remaindTotalQuantity > 0) {
                        if (remaindTotalVolumn > 0) {
                            remind_goods_count.setText(remaindTotalWeight + "吨 | " + remaindTotalQuantity + "箱 | " + remaindTotalVolumn + "方");
                        } else {
                            remind_goods_count.setText(remaindTotalWeight + "吨 | " + remaindTotalQuantity + "箱");
                        }
                    } else {
                        if (remaindTotalVolumn > 0) {
                            remind_goods_count.setText(remaindTotalWeight + "吨 | " + remaindTotalVolumn + "方");
                        } else {
                            remind_goods_count.setText(remaindTotalWeight + "吨");
                        }
                    }
                } else {
                    if (remaindTotalQuantity > 0) {
                        if (remaindTotalVolumn > 0) {
                            remind_goods_count.setText(remaindTotalQuantity + "箱 | " + remaindTotalVolumn + "方");
                        } else {
                            remind_goods_count.setText(remaindTotalQuantity + "箱");
                        }
                    } else {
                        if (remaindTotalVolumn > 0) {
                            remind_goods_count.setText(remaindTotalVolumn + "方");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
