/*
 * Shows the split items of one goods record, lets the user choose how much of each item to
 * allocate, and hands the choice back to the caller as an activity result. onCreate starts
 * getSplitDetail, whose response fills splitGoodsList and then runs setSplitGoodsLayout and
 * checkSplitDetail in that order. setSplitGoodsLayout builds one row per item and appends that
 * row's selection flag, check image, count field and fee label to four lists, so the same index
 * names the same item in all five lists. Tapping a check image or typing a count updates that row
 * and recomputes the summary; the confirm button runs getChoosedDetail, which returns the selected
 * rows and closes the screen.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules;

import android.app.Activity;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Models.SplitDetailModel;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class ChooseCownerGoodsDetailActivity extends BaseActivity {

	/**
	 * Goods record passed in under the "tmsGoods" extra; it supplies the splitId for the request
	 * and the fallback unit prices.
	 */
	private TmsGoodsModel tmsGoods;
	@InjectView(R.id.split_goods_count)
	TextView split_goods_count;
	@InjectView(R.id.split_goods_unit)
	TextView split_goods_unit;
	@InjectView(R.id.remind_goods_count)
	TextView remind_goods_count;
	@InjectView(R.id.remind_goods_unit)
	TextView remind_goods_unit;
	@InjectView(R.id.total_waybill_fee)
	TextView total_waybill_fee;
	@InjectView(R.id.goods_detail_list_layout)
	LinearLayout goods_detail_list_layout;

	private TopBarController topBarController;

	// Model
	private ArrayList<SplitDetailModel> splitGoodsList;
	// 记录选择状态
	private ArrayList<Boolean> selectedStatus;
	// 选择图片集合
	private ArrayList<ImageView> checkImageArray;
	// 输入框集合
	private ArrayList<EditText> countEditArray;
	// 运费总价
	private ArrayList<TextView> totalFeeText;

	/**
	 * Unit chosen from the server response; it labels the summary, picks the quantity key in the
	 * submitted JSON and is appended to the counts shown to the caller.
	 */
	private String chargeUnit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_cowner_goods_detail);

		// The lists are created before the request is sent, because the response callback appends
		// to them.
		splitGoodsList = new ArrayList<>();
		selectedStatus = new ArrayList<>();
		checkImageArray = new ArrayList<>();
		countEditArray = new ArrayList<>();
		totalFeeText = new ArrayList<>();

		// Must be present, since getSplitDetail reads getSplitId from it without a check.
		tmsGoods = (TmsGoodsModel) getIntent().getSerializableExtra("tmsGoods");
		topBarController = new TopBarController(this);
		topBarController.setTitle("货物明细");
		topBarController.setRightText("确定");
		// Confirm returns whatever is selected, including nothing, which gives empty arrays and
		// zero totals.
		topBarController.setRightButtonClick(new android.view.View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				getChoosedDetail();
			}
		});

		// 获取货物明细
		getSplitDetail();

	}

	/**
	 * 获取货物明细数据
	 */
	private void getSplitDetail() {
		// The request body is just {"splitId": ...}.
		JSONObject obj = new JSONObject();
		obj.put("splitId", tmsGoods.getSplitId());

		// Asynchronous: the rows do not exist until onResponse runs, and a failure only shows a
		// toast, leaving the list empty.
		RequestUtils.postWithTokenRequest(ChooseCownerGoodsDetailActivity.this, obj.toString(), UrlContants.splitDetailNotEmpty,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ToastUtils.TShortCenter(ChooseCownerGoodsDetailActivity.this, "获取派单明细出错，请稍后再试");
					}
				}, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// When result is false nothing is built and no message is shown.
							boolean result = jsonObject.getBoolean("result");
							if (result) {

								JSONObject value = jsonObject.getJSONObject("value");

								// The three checks run in order and each overwrites the last, so
								// quantity beats volume beats weight; weight 5 with quantity 10
								// gives "箱". If none is positive, chargeUnit keeps its previous
								// value.
								if (value.getDouble("goodsRemaindWeight") > 0) {
									chargeUnit = "吨";
								}
								if (value.getDouble("goodsRemaindVolumn") > 0) {
									chargeUnit = "方";
								}
								if (value.getDouble("goodsRemaindQuantity") > 0) {
									chargeUnit = "箱";
								}

								JSONArray items = value.getJSONArray("tmsGoodsSplitItems");
								// Each element of tmsGoodsSplitItems becomes one SplitDetailModel
								// and later one row.
								List<SplitDetailModel> list = JSON.parseArray(items.toString(), SplitDetailModel.class);
								splitGoodsList.addAll(list);
								// 拼接货物明细cell
								setSplitGoodsLayout();

								// 统计明细
								checkSplitDetail();

							}
						} catch (Exception e) {
							// Any exception, including one thrown while building rows, is only
							// printed, so the screen can stay partly built.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 给校验数据填充控件
	 */
	private void setSplitGoodsLayout() {

		// These LayoutParams instances are shared by the matching views in every row.
		LinearLayout.LayoutParams normalLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams fixHeightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 25));
		LinearLayout.LayoutParams wrapContentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams heightMatchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 44),
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Each pass appends exactly one entry to selectedStatus, checkImageArray, countEditArray
		// and totalFeeText, keeping them aligned with splitGoodsList.
		for (int i = 0; i < splitGoodsList.size(); i++) {

			// Every row starts unselected, with an empty count.
			selectedStatus.add(false);

			// 行布局
			LinearLayout backLayout = new LinearLayout(this);
			backLayout.setOrientation(LinearLayout.VERTICAL);
			backLayout.setLayoutParams(normalLayoutParam);
			backLayout.setBackgroundColor(Color.parseColor("#ffffff"));

			LinearLayout itemLayout = new LinearLayout(this);
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			itemLayout.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 8), 0, DensityUtil.dip2px(this, 8));
			itemLayout.setLayoutParams(normalLayoutParam);
			backLayout.addView(itemLayout);

			final SplitDetailModel model = splitGoodsList.get(i);

			// 明细没有运费时，依次取 placeOffer、postPrices
			if (model.getPostPrices() == 0) {
				if (OmnipotentUtils.doubleNotNull(tmsGoods.getPlaceOffer())) {
					model.setPostPrices(tmsGoods.getPlaceOffer());
					splitGoodsList.set(i, model);
				} else if (OmnipotentUtils.doubleNotNull(tmsGoods.getPostPrices())) {
					model.setPostPrices(tmsGoods.getPostPrices());
					splitGoodsList.set(i, model);
				}
			}

			LinearLayout contentLayout = new LinearLayout(this);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			// Zero width with weight 1 makes the content column take the width left beside the
			// check image; the same params are reused for the count field.
			LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			contentLayout.setLayoutParams(contentParam);
			itemLayout.addView(contentLayout);

			final ImageView checkImage = new ImageView(this);
			checkImageArray.add(checkImage);
			checkImage.setLayoutParams(imageParam);
			checkImage.setScaleType(ImageView.ScaleType.CENTER);
			checkImage.setImageResource(R.drawable.company_img);
			// The tag carries the row index, because the listener reads it back instead of
			// capturing i.
			checkImage.setTag("img-" + i);
			itemLayout.addView(checkImage);
			checkImage.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);

					ImageView img = (ImageView) v;
					String tagString = (String) v.getTag();
					// "img-3" splits into "img" and "3", giving index 3.
					int index = Integer.parseInt(tagString.split("-")[1]);

					EditText count = countEditArray.get(index);
					TextView fee = totalFeeText.get(index);
					SplitDetailModel model = splitGoodsList.get(index);

					count.clearFocus();

					// Toggles the row. Deselecting empties the count and resets the fee; selecting
					// fills in the full remaining count and the fee count × price, e.g. 8 × 12.5 =
					// 100.0. Either setText on the count field also fires its TextWatcher, which
					// decides the final selection state and refreshes the summary, so a remaining
					// count of 0 ends up deselected again.
					if (selectedStatus.get(index)) {
						selectedStatus.set(index, false);
						img.setImageResource(R.drawable.company_img);
						count.setText("");
						fee.setText("0.000");
					} else {
						selectedStatus.set(index, true);
						img.setImageResource(R.drawable.company_selected_img);
						count.setText(String.valueOf(model.getRemaindGoodsCount()));
						fee.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(model.getRemaindGoodsCount(), model.getPostPrices())));
					}
				}
			});

			LinearLayout typeLayout = new LinearLayout(this);
			typeLayout.setOrientation(LinearLayout.HORIZONTAL);
			typeLayout.setLayoutParams(fixHeightParam);
			contentLayout.addView(typeLayout);
			TextView type = new TextView(this);
			type.setText("货物种类:");
			type.setLayoutParams(heightMatchParent);
			type.setGravity(Gravity.CENTER_VERTICAL);
			type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			type.setTextColor(Color.parseColor("#575757"));
			typeLayout.addView(type);
			TextView goodsType = new TextView(this);
			// Name and getGoodsSpecTurned are joined with no separator.
			goodsType.setText(model.getGoodsName() + model.getGoodsSpecTurned());
			goodsType.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
			goodsType.setGravity(Gravity.CENTER_VERTICAL);
			goodsType.setLayoutParams(wrapContentParam);
			goodsType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			goodsType.setTextColor(Color.parseColor("#575757"));
			typeLayout.addView(goodsType);

			LinearLayout countLayout = new LinearLayout(this);
			countLayout.setOrientation(LinearLayout.HORIZONTAL);
			countLayout.setLayoutParams(normalLayoutParam);
			contentLayout.addView(countLayout);
			TextView count = new TextView(this);
			count.setText("货物数量:");
			count.setGravity(Gravity.CENTER_VERTICAL);
			count.setLayoutParams(heightMatchParent);
			count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			count.setTextColor(Color.parseColor("#575757"));
			countLayout.addView(count);

			final EditText goodsCount = new EditText(this);
			countEditArray.add(goodsCount);
			goodsCount.setPadding(DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5),
					DensityUtil.dip2px(this, 5));
			goodsCount.setHintTextColor(Color.parseColor("#D4D4D4"));
			// The hint shows the remaining count followed by the item's own charge unit.
			goodsCount.setHint("最多" + model.getRemaindGoodsCount() + model.getChargeUnit());
			goodsCount.setLayoutParams(contentParam);
			goodsCount.setTag("count-" + i);
			goodsCount.setBackgroundColor(Color.parseColor("#ffffff"));
			// The decimal keyboard still allows a lone "." or an empty field; both are treated as
			// 0 below.
			goodsCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			goodsCount.setGravity(Gravity.CENTER_VERTICAL);
			goodsCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			goodsCount.setTextColor(Color.parseColor("#575757"));
			countLayout.addView(goodsCount);
			goodsCount.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					// Recovers the row index from the "count-i" tag.
					String tagString = (String) goodsCount.getTag();
					int index = Integer.parseInt(tagString.split("-")[1]);
					SplitDetailModel model = splitGoodsList.get(index); // 货物校验数据

					InputControlUtil.inputControl(s, goodsCount); // 控制输入格式

					String goodsCountStr = s.toString();
					// Empty input or a lone "." counts as 0, so parsing cannot fail on those two
					// cases.
					if (OmnipotentUtils.stringNotNull(s.toString()) && !s.toString().equals(".")) {
						goodsCountStr = s.toString();
					} else {
						goodsCountStr = "0";
					}

					// 输入超出最大值，自动抹去最后输入的内容
					double inputCount = Double.valueOf(goodsCountStr);
					// Input above the remaining count drops its last character: with 8 remaining,
					// typing "85" becomes "8". The setText call fires this watcher again with the
					// shorter text, which repeats the check until the value fits.
					if (inputCount > model.getRemaindGoodsCount()) { // 输入数字大于校验数量
						s = s.subSequence(0, s.length() - 1);
						goodsCount.setText(s);
						goodsCount.setSelection(s.length());
					}

					ImageView img = checkImageArray.get(index);
					TextView fee = totalFeeText.get(index);

					// A positive value selects the row and sets its fee to value × price, read
					// from the field's current text after any trimming; zero, empty or "."
					// deselects it and shows "0.000".
					if (s.length() > 0 && !s.toString().equals(".") && Double.parseDouble(s.toString()) > 0) {
						selectedStatus.set(index, true);
						img.setImageResource(R.drawable.company_selected_img);
						fee.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(Double.valueOf(goodsCount.getText().toString()), model.getPostPrices())));
					} else { // 移除选择
						selectedStatus.set(index, false);
						img.setImageResource(R.drawable.company_img);
						fee.setText("0.000");
					}

					// 遍历货物校验数据
					checkSplitDetail();
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// This local TextView hides the chargeUnit field inside the loop and shows the item's
			// own unit, not the one chosen from the response.
			TextView chargeUnit = new TextView(this);
			chargeUnit.setText(model.getChargeUnit());
			chargeUnit.setGravity(Gravity.CENTER_VERTICAL);
			chargeUnit.setLayoutParams(wrapContentParam);
			chargeUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			chargeUnit.setTextColor(Color.parseColor("#575757"));
			countLayout.addView(chargeUnit);

			LinearLayout postLayout = new LinearLayout(this);
			postLayout.setOrientation(LinearLayout.HORIZONTAL);
			postLayout.setLayoutParams(fixHeightParam);
			contentLayout.addView(postLayout);
			TextView post = new TextView(this);
			post.setText("运费单价:");
			post.setLayoutParams(heightMatchParent);
			post.setGravity(Gravity.CENTER_VERTICAL);
			post.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			post.setTextColor(Color.parseColor("#575757"));
			postLayout.addView(post);
			TextView postFee = new TextView(this);
			// Shows the price after the fallback above has been applied.
			postFee.setText(String.valueOf(model.getPostPrices()));
			postFee.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
			postFee.setGravity(Gravity.CENTER_VERTICAL);
			postFee.setLayoutParams(wrapContentParam);
			postFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			postFee.setTextColor(Color.parseColor("#575757"));
			postLayout.addView(postFee);

			LinearLayout totalFeeLayout = new LinearLayout(this);
			totalFeeLayout.setOrientation(LinearLayout.HORIZONTAL);
			totalFeeLayout.setLayoutParams(fixHeightParam);
			contentLayout.addView(totalFeeLayout);
			TextView total = new TextView(this);
			total.setText("运费总价:");
			total.setLayoutParams(heightMatchParent);
			total.setGravity(Gravity.CENTER_VERTICAL);
			total.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			total.setTextColor(Color.parseColor("#575757"));
			totalFeeLayout.addView(total);
			TextView totalFee = new TextView(this);
			// Starts at "0.000", the same text a deselected row shows.
			totalFee.setText("0.000");
			totalFee.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
			totalFee.setGravity(Gravity.CENTER_VERTICAL);
			totalFee.setLayoutParams(wrapContentParam);
			totalFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			totalFee.setTextColor(Color.parseColor("#575757"));
			totalFeeLayout.addView(totalFee);

			totalFeeText.add(totalFee); // 添加集合

			// Rows are divided by an indented dotted line; the last row gets a full-width solid
			// grey line instead.
			if (i < splitGoodsList.size() - 1) {
				ImageView dotLine = new ImageView(this);
				dotLine.setImageResource(R.drawable.dotted_line);
				LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 0.5F));
				dotParam.setMargins(DensityUtil.dip2px(this, 15), 0, 0, 0);
				dotLine.setLayoutParams(dotParam);
				backLayout.addView(dotLine);
			} else {
				View bottom = new View(this);
				bottom.setBackgroundColor(Color.parseColor("#acacac"));
				LinearLayout.LayoutParams bottomParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 0.5F));
				bottom.setLayoutParams(bottomParam);
				backLayout.addView(bottom);
			}

			goods_detail_list_layout.addView(backLayout);
		}
	}

	/**
	 * 获取所选运单明细数据
	 */
	private void getChoosedDetail() {
		// Two parallel outputs: choosedDetail is the data for submission, choosedForShow carries
		// the text for display.
		JSONArray choosedDetail = new JSONArray();
		JSONArray choosedForShow = new JSONArray();
		double split = 0;
		double totalFee = 0d;

		for (int i = 0; i < splitGoodsList.size(); i++) {
			// Only rows marked selected are returned, whether the mark came from the check image
			// or from typing a positive count.
			if (selectedStatus.get(i)) {
				SplitDetailModel model = splitGoodsList.get(i);
				EditText editText = countEditArray.get(i);
				// An empty field counts as 0.
				double splitText = editText.getText().toString().equals("")?0.0:Double.parseDouble(editText.getText().toString());

				// Row fees are multiplied and summed with the OmnipotentUtils helpers rather than
				// plain double arithmetic.
				totalFee = OmnipotentUtils.bigDecimalDoubleSum(totalFee, OmnipotentUtils.bigDecimalDoubleMul(model.getPostPrices(), splitText));

				// 提交需要数据
				JSONObject object = new JSONObject();
				object.put("goodsSplitItemId", model.getSplitItemId());
				// The key depends on chargeUnit: "吨" gives goodsWeight, "箱" gives goodsQuantity,
				// and any other value, "方" included, gives goodsVolumn. The value is the raw field
				// text, not the parsed number.
				object.put(chargeUnit.equals("吨") ? "goodsWeight" : chargeUnit.equals("箱") ? "goodsQuantity" : "goodsVolumn", editText.getText().toString());
				object.put("postPrices", model.getPostPrices());
				object.put("totalPostPrices", OmnipotentUtils.bigDecimalDoubleMul(model.getPostPrices(), splitText));
				choosedDetail.add(object);

				// 展示货物信息
				JSONObject showInfo = new JSONObject();
				// A non-empty spec is added after " | ", e.g. "Steel | 2m"; an empty spec adds
				// nothing.
				showInfo.put("goodsName", model.getGoodsName() + (model.getGoodsSpec().equals("") ? "" : " | " + model.getGoodsSpec()));
				showInfo.put("count", editText.getText().toString() + chargeUnit);
				showInfo.put("postPrices", model.getPostPrices());
				showInfo.put("totalPrices", OmnipotentUtils.bigDecimalDoubleMul(model.getPostPrices(), splitText));
				choosedForShow.add(showInfo);

				// Running total of the chosen counts over the selected rows.
				split = OmnipotentUtils.bigDecimalDoubleSum(split, splitText);
			}
		}

		// 退出页面，返回值；
		Intent intent = new Intent();
		// With two selected rows of 3 and 2 in "箱", choosedShowStr is "5.0箱" and count is 5.0.
		intent.putExtra("choosedList", choosedDetail.toString());
		intent.putExtra("choosedShowStr", split + chargeUnit);
		intent.putExtra("count", split);
		intent.putExtra("choosedListShow", choosedForShow.toString());
		intent.putExtra("totalFee", totalFee);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 遍历货物校验数据
	 */
	private void checkSplitDetail() {

		// Sums every row, not only selected ones; unselected rows usually have an empty count and
		// add 0.
		double remaind = 0;
		double split = 0;
		double fee = 0;

		// selectedStatus has one entry per built row, so the loop covers exactly the rows on
		// screen.
		for (int i = 0; i < selectedStatus.size(); i++) {

			EditText editText = countEditArray.get(i);
			SplitDetailModel model = splitGoodsList.get(i);
			double splitText = editText.getText().toString().equals("")?0.0:Double.parseDouble(editText.getText().toString());

			split = OmnipotentUtils.bigDecimalDoubleSum(split, splitText);
			fee = OmnipotentUtils.bigDecimalDoubleSum(fee, OmnipotentUtils.bigDecimalDoubleMul(model.getPostPrices(), splitText));
			// What stays unallocated per row is its remaining count minus its entered count; with
			// remaining 8 and 5 and entries 3 and 0, split is 3 and remaind is 10.
			double remaindText = OmnipotentUtils.bigDecimalDoubleSub(model.getRemaindGoodsCount(), splitText);
			remaind = OmnipotentUtils.bigDecimalDoubleSum(remaind, remaindText);
		}

		// Nothing allocated shows a placeholder message with no unit.
		if (split == 0) {
			split_goods_count.setText("还没有分配货物");
			split_goods_unit.setText("");
		} else {
			split_goods_count.setText(String.valueOf(split));
			split_goods_unit.setText(chargeUnit);
		}
		remind_goods_count.setText(String.valueOf(remaind));
		remind_goods_unit.setText(chargeUnit);
		total_waybill_fee.setText(String.valueOf(fee));
	}
}
