/*
 * Screen for entering one goods line (name, spec, amount and charging unit) and saving or deleting
 * it, in a mode chosen by the "publish" extra. In "add" mode lines are kept in the local JSONArray
 * goodsWaybillList and handed back to the caller inside a TmsGoodsVO through setResult. In "edit"
 * mode each save or delete is POSTed to the server by setJsonRequest through VolleyManager. The
 * field position holds 666 for a new line, or else the index of an existing line to replace or
 * remove, and it returns to 666 after use. Result code 1001 carries saved or deleted data, and
 * 1002 is sent on back with the count of "save and next" clicks.
 */
package com.valtevia.wuliuseller.activity.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Utils.InputMethodManagerUtils;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.WheelPopuWindow;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.model.TmsGoodsVO;
import com.valtevia.wuliuseller.model.User;

import java.util.ArrayList;
import java.util.List;

public class GoodsAddDetailEditActivity extends FragmentActivity implements View.OnClickListener {
	TextView backText;// 商品编辑返回键
	/**
	 * In add mode, the store passed in by the caller; on back it is rebuilt around
	 * goodsWaybillList and sent back.
	 */
	TmsGoodsVO addGoodsStore;
	ImageView back;// 商品编辑返回键
	TextView deleteDetail;// 删除标注
	TextView unitText;// 货物单位

	WheelPopuWindow goodsUnitWindow;// 货物单位弹框

	EditText goodsEditName;// 货物名称
	EditText goodsEditNorms;// 货物规格型号
	EditText goodsEditUnit;// 货物数量
	/**
	 * Add-mode list of lines, taken from the incoming store and grown or patched by
	 * addGoodsStoreMethod on "save and next".
	 */
	JSONArray goodsWaybillList;// 编辑提交商品列表

	private String publish;// 发布标识
	/**
	 * 666 means a new line; any other value is an index into goodsWaybillList.
	 */
	private int position;// 位置

	View buttonLeft;// 保存返回按钮
	View buttonRight;// 保存下一个按钮
	ImageView image1OnClick;// 重量单位

	/**
	 * Set only in edit mode: the add URL while there is no itemId, the edit URL otherwise.
	 */
	String goodsDetailUrlState;

	protected WheelViewTextAdapter wheelViewAdapterUnit;// 定义适配器

	String orderId;// 订单编号
	String itemId;// 货物条目编号

	/**
	 * Counts passed "save and next" clicks, including ones whose server request later fails, and
	 * is returned on back.
	 */
	int state = 0;// 页面跳转状态标识

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserSharedPreference usp = new UserSharedPreference(this);
		user = usp.get();
		setContentView(R.layout.activity_goods_add_detail_edit);
		// Views must be looked up first, because filling the fields and attaching listeners both
		// use these fields.
		findViewByIdMethod();// 视图初始化
		addContentMethod();// 页面填充内容
		Intent intent = getIntent();
		publish = intent.getStringExtra("publish");// 发布标识
		// A missing extra yields 666, so the screen treats the line as new.
		position = intent.getIntExtra("position", 666);// 发布位置
		if ("add".equals(publish)) {
			addGoodsStore = (TmsGoodsVO) intent.getSerializableExtra("addGoodsStore");// 新增提交数据
			if (addGoodsStore != null)
				goodsWaybillList = addGoodsStore.getWaybillList();
		} else if ("edit".equals(publish)) {
			editPublishMethod();
		}
		addOnClickMethod();// 事件监听
		// Creates goodsUnitWindow; clicks on the unit views are handled only after onCreate
		// returns, so the window exists by then.
		wheelViewAdapterUnitInit();
	}

	/*
	 * 视图初始化
	 */
	private void findViewByIdMethod() {
		back = (ImageView) findViewById(R.id.back);// 商品编辑返回键
		backText = (TextView) findViewById(R.id.back_text);// 商品编辑返回键
		deleteDetail = (TextView) findViewById(R.id.delete_detail);// 删除标注
		buttonLeft = findViewById(R.id.button_001_left);// 保存并返回
		buttonRight = findViewById(R.id.button_001_right);// 保存并下一个
		image1OnClick = (ImageView) findViewById(R.id.image1_003);// 重量单位
		unitText = (TextView) findViewById(R.id.text3_003);
		goodsEditName = (EditText) findViewById(R.id.goods_edit_name);// 货物名称
		goodsEditNorms = (EditText) findViewById(R.id.goods_edit_norms);// 货物规格型号
		goodsEditUnit = (EditText) findViewById(R.id.goods_edit_unit);// 货物数量
	}

	/*
	 * 页面填充内容
	 */
	private void addContentMethod() {
		goodsEditName.setText(getIntent().getStringExtra("goodsEditName"));// 货物名称
		goodsEditNorms.setText(getIntent().getStringExtra("goodsEditNorms"));// 货物规格型号
		goodsEditUnit.setText(getIntent().getStringExtra("goodsEditUnit"));// 货物数量
		String goodsChargeUnit = getIntent().getStringExtra("goodsChargeUnit");// 货物计价单位
		// When StringUtil.filter gives null for the unit extra, 吨 is shown; otherwise the raw
		// extra is shown.
		unitText.setText(StringUtil.filter(goodsChargeUnit) == null ? "吨" : getIntent().getStringExtra("goodsChargeUnit"));// 没东西默认吨
																														// 有东西有什么显示什么
	}

	/*
	 * 编辑状态获取页面参数
	 */
	private void editPublishMethod() {
		orderId = getIntent().getStringExtra("orderId");
		itemId = getIntent().getStringExtra("itemId");// 数据请求
		// No itemId means a new line for an existing order, so saves go to the add endpoint.
		if (itemId == null)
			goodsDetailUrlState = UrlContants.buildUrl(getString(R.string.addGoodsItem));
		else
			goodsDetailUrlState = UrlContants.buildUrl(getString(R.string.editGoodsItem));
	}

	/*
	 * 事件监听
	 */
	private void addOnClickMethod() {
		buttonLeft.setOnClickListener(this);// 保存并返回
		buttonRight.setOnClickListener(this);// 保存并下一个
		back.setOnClickListener(this);// 商品编辑返回操作
		backText.setOnClickListener(this);// 商品编辑返回操作
		deleteDetail.setOnClickListener(this);// 删除标注操作
		unitText.setOnClickListener(this);// 重量单位
		image1OnClick.setOnClickListener(this);// 重量单位
	}

	/*
	 * 按钮监听
	 */
	private void buttonOnClickMethod(String url, final int requestType) {
		// Used for "save and next" and deletes in edit mode. A "删除成功" value returns orderId with
		// 1001 and closes. Any other non-null value except "帐户下没有货源!" counts as a saved line: the
		// fields are cleared and the screen stays open for the next line. A result other than
		// "true" passes the code to MainActivity.tokenFailure, shows the server message and
		// closes.
		MyJsonRequest jsonRequest =
				new MyJsonRequest(Method.POST, url, new Response.ErrorListener() {// 请求失败

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
						Log.e("volleyError", volleyError.toString());// 日志打印错误信息
						Toast.makeText(getBaseContext(), String.valueOf(volleyError), Toast.LENGTH_SHORT).show();// 错误信息吐丝

					}

				}, new Response.Listener<JSONObject>() {// 获取json类数据

					@Override
					public void onResponse(JSONObject jsonObject) {
						if (jsonObject.getString("result").equals("true")) {
								if ("帐户下没有货源!".equals(jsonObject.getString("value"))) {
								} else {
									String orders = jsonObject.getString("value");
									if (null != orders) {
										if ("删除成功".equals(orders)) {
											Intent intent = new Intent();
											ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "删除成功！");
											intent.putExtra("orderId", orderId);
											setResult(1001, intent);
											finish();
										} else {
											ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "添加成功！");
											goodsEditName.setText("");// 货物名称
											goodsEditNorms.setText("");// 货物规格型号
											goodsEditUnit.setText("");// 货物数量
											unitText.setText("吨");// 货物单位
											// The next line is a new one, so later saves use the add URL.
											itemId = null;
											goodsDetailUrlState = UrlContants.buildUrl(getString(R.string.addGoodsItem));
										}
									}
								}
						} else {
							MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddDetailEditActivity.this);
							String message = jsonObject.getString("message");
							ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, message);
							finish();
						}
					}
				});
		setJsonRequest(jsonRequest, requestType);
	}

	/**
	 * Used for "save and return" in edit mode. It differs from the two-argument version only on
	 * success: a save clears the fields and closes with 1001 and orderId, and a delete closes with
	 * 1001 but no orderId.
	 */
	private void buttonOnClickMethod(String url, final int requestType, final String publish) {
		MyJsonRequest jsonRequest =
				new MyJsonRequest(Method.POST, url, new Response.ErrorListener() {// 请求失败

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
						Log.e("volleyError", volleyError.toString());// 日志打印错误信息
						Toast.makeText(getBaseContext(), String.valueOf(volleyError), Toast.LENGTH_SHORT).show();// 错误信息吐丝

					}

				}, new Response.Listener<JSONObject>() {// 获取json类数据

					@Override
					public void onResponse(JSONObject jsonObject) {
						if (jsonObject.getString("result").equals("true")) {
								if ("帐户下没有货源!".equals(jsonObject.getString("value"))) {
								} else {
									String orders = jsonObject.getString("value");
									if (null != orders) {
										if ("删除成功".equals(orders)) {
											Intent intent = new Intent();
											ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "删除成功！");
											setResult(1001, intent);
											finish();
										} else {
											ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "添加成功！");
											goodsEditName.setText("");// 货物名称
											goodsEditNorms.setText("");// 货物规格型号
											goodsEditUnit.setText("");// 货物数量
											unitText.setText("吨");// 货物单位
											Intent intent = new Intent();
											intent.putExtra("orderId", orderId);
											setResult(1001, intent);
											finish();
										}
									}
								}
						} else {
							MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddDetailEditActivity.this);
							String message = jsonObject.getString("message");
							ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, message);
							finish();
						}
					}
				});
		setJsonRequest(jsonRequest, requestType);
	}

	/*
	 * 判断行编辑行是否为空
	 */
	private int noNullMethod() {
		// Returns 1 when the name or the amount is empty and 0 otherwise, showing a toast only for
		// the first empty field found; the spec may stay empty.
		int updateEditState = 0;
		// 判断行编辑行是否为空
		if ("".equals(goodsEditName.getText().toString()) || goodsEditName.getText().toString() == null) {
			ToastUtils.TShort(GoodsAddDetailEditActivity.this, "货物名称不能为空！", 0, 0);// 通用吐丝

			updateEditState = 1;
		} else if ("".equals(goodsEditUnit.getText().toString()) || goodsEditUnit.getText().toString() == null) {
			ToastUtils.TShort(GoodsAddDetailEditActivity.this, "货物数量不能为空！", 0, 0);// 通用吐丝

			updateEditState = 1;
		}

		return updateEditState;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 商品编辑返回键
		case R.id.back_text:// 商品编辑返回键
			// Only a non-null local list is packed, so addGoodsStore can still be null when it is
			// put into the result.
			if (goodsWaybillList != null) {
				if (addGoodsStore == null)
					addGoodsStore = new TmsGoodsVO();
				addGoodsStore.setWaybillList(goodsWaybillList);
			}
			Intent intent = new Intent();
			intent.putExtra("state", state);
			intent.putExtra("addGoodsStore", addGoodsStore);
			setResult(1002, intent);
			finish();
			break;
		case R.id.delete_detail:// 删除标注
			// When the caller marks the line as "editAdd", delete just closes the screen with no
			// confirmation and no change.
			if ("editAdd".equals(getIntent().getStringExtra("editAdd"))) {
				finish();
			} else
				deleteWindowMethod();
			break;
		case R.id.text3_003:// 重量单位
		case R.id.image1_003:// 重量单位
			goodsUnitWindow.setTitle("货物单位");
			goodsUnitWindow.setAdapter(wheelViewAdapterUnit);
			// The popup lists the adapter set up in wheelViewAdapterUnitInit, and its callback
			// writes the picked unit into unitText.
			goodsUnitWindow.showAtLocation(findViewById(R.id.text3_003), Gravity.BOTTOM, -1, -1);
			InputMethodManagerUtils.offInputFromWindow(this);
			break;
		case R.id.button_001_left:// 保存并返回 新增详情
			// Saving happens only after the empty-field check passes.
			if (noNullMethod() != 1) {
				Intent intent2 = new Intent();
				if ("add".equals(publish)) {
					// A fresh local store, separate from the field addGoodsStore, holding the list
					// with the current line added or replaced.
					TmsGoodsVO addGoodsStore = new TmsGoodsVO();
					// 保存数据

					addGoodsStore.setWaybillList(addGoodsStoreMethod(goodsWaybillList));

					Log.i("addGoodsStore", addGoodsStore.getWaybillList().toString());
					intent2.putExtra("addGoodsStore", addGoodsStore);
					intent2.putExtra("orderId", orderId);// 订单编号传回前一个页面
					setResult(1001, intent2);
					finish();// 关闭发布详情页面
				} else if ("edit".equals(publish)) {
					// The three-argument version closes the screen once the server accepts the
					// save.
					buttonOnClickMethod(goodsDetailUrlState, 0, publish);
				}
			}
			break;
		case R.id.button_001_right:/// 保存并下一个 编辑详情
			// Unlike "save and return", this keeps the screen open: add mode stores the line
			// locally and edit mode POSTs through the two-argument version.
			if (noNullMethod() != 1) {
				if ("add".equals(publish)) {
					goodsWaybillList = addGoodsStoreMethod(goodsWaybillList);
				} else if ("edit".equals(publish)) {
					buttonOnClickMethod(goodsDetailUrlState, 0);// 数据请求
				}
				state++;
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 重量单位方法
	 */
	public void wheelViewAdapterUnitInit() {
		List<String> headers = new ArrayList<String>();// 定义集合装header的数据
		headers.add("吨");
		headers.add("件");
		headers.add("方");
		// Wheel index 0 is 吨, 1 is 件 and 2 is 方; the callback turns the picked index back into its
		// text.
		wheelViewAdapterUnit = new WheelViewTextAdapter(this, headers);
		goodsUnitWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {

			@Override
			public void callback(int id) {
				if (null != wheelViewAdapterUnit) {
					CharSequence str = wheelViewAdapterUnit.getItemText(id);
					unitText.setText(str);
				}
			}
		});
	}

	/*
	 * 数据请求
	 */
	private void setJsonRequest(MyJsonRequest jsonRequest, int requestType) {
		// requestType 0 saves a line, and any other value deletes the line itemId.
		if (requestType == 0) {// 添加
			// A new line is sent nested as goodsItem beside orderId, while an existing line is
			// sent flat with orderId and itemId added.
			if (itemId == null) {
				JSONObject jv = new JSONObject();
				JSONObject jv_jv = new JSONObject();
				jv_jv.put("goodsName", goodsEditName.getText());
				jv_jv.put("goodsSpec", goodsEditNorms.getText());
				jv_jv.put("chargeUnit", unitText.getText());
				// Each of the three amount keys gets the entered amount only when its unit check
				// against unitText passes, and an empty string otherwise.
				jv_jv.put("goodsWeight", "吨".equals(unitText.getText()) ? goodsEditUnit.getText() : "");
				jv_jv.put("goodsQuantity", "件".equals(unitText.getText()) ? goodsEditUnit.getText() : "");
				jv_jv.put("goodsVolumn", "方".equals(unitText.getText()) ? goodsEditUnit.getText() : "");
				Log.i("goodsItem", jv_jv.toString());

				jv.put("goodsItem", jv_jv);
				jv.put("orderId", orderId);

				jsonRequest.putParam("params", jv.toString());
				Log.i("params", jv.toString());

			} else {

				JSONObject jv = new JSONObject();
				jv.put("goodsName", goodsEditName.getText());
				jv.put("goodsSpec", goodsEditNorms.getText());
				jv.put("chargeUnit", unitText.getText());
				jv.put("goodsWeight", "吨".equals(unitText.getText()) ? goodsEditUnit.getText() : "");
				jv.put("goodsQuantity", "件".equals(unitText.getText()) ? goodsEditUnit.getText() : "");
				jv.put("goodsVolumn", "方".equals(unitText.getText()) ? goodsEditUnit.getText() : "");

				jv.put("orderId", orderId);
				jv.put("itemId", itemId);

				jsonRequest.putParam("params", jv.toString());
				Log.i("params", jv.toString());
			}

		} else {// 删除
			// A delete sends only the item id and the member id from the stored user.
			JSONObject jv = new JSONObject();
			jv.put("goodsItemId", itemId);
			jv.put("memberId", user.getMemberId());
			Log.i("deleteParams", jv.toString());
			jsonRequest.putParam("params", jv.toString());
		}
		// The token is attached to every request type, taken from the user loaded in onCreate.
		jsonRequest.putParam("token", user.getToken());
		System.out.print("请求返回数据" + jsonRequest);
		VolleyManager.addRequest(jsonRequest, this);
	}

	/*
	 * 新增货物 删除货物方法
	 */
	/*
	 * 新增货物操作
	 */
	private JSONArray addGoodsStoreMethod(JSONArray array) {
		// A null list is replaced by an empty one, so the first saved line starts a new list.
		if (array == null)
			array = new JSONArray();
		if (position == 666) {// 添加
			JSONObject jv = new JSONObject();
			jv.put("goodsName", goodsEditName.getText().toString());
			jv.put("goodsSpec", goodsEditNorms.getText().toString());
			// The amount goes under one key picked by unit: 吨 gives goodsWeight, 件 gives
			// goodsQuantity and anything else gives goodsVolumn. For example, unit 方 with amount 3
			// gives goodsVolumn "3" and chargeUnit "方".
			if ("吨".equals(unitText.getText().toString())) {
				jv.put("goodsWeight", goodsEditUnit.getText().toString());
			} else if ("件".equals(unitText.getText().toString())) {
				jv.put("goodsQuantity", goodsEditUnit.getText().toString());
			} else {
				jv.put("goodsVolumn", goodsEditUnit.getText().toString());
			}
			jv.put("chargeUnit", unitText.getText().toString());
			Log.i("dddddd", jv.toString());
			array.add(jv);
		} else {// 编辑
			JSONObject jv = new JSONObject();
			jv.put("goodsName", goodsEditName.getText().toString());
			jv.put("goodsSpec", goodsEditNorms.getText().toString());
			if ("吨".equals(unitText.getText().toString())) {
				jv.put("goodsWeight", goodsEditUnit.getText().toString());
			} else if ("件".equals(unitText.getText().toString())) {
				jv.put("goodsQuantity", goodsEditUnit.getText().toString());
			} else {
				jv.put("goodsVolumn", goodsEditUnit.getText().toString());
			}
			jv.put("chargeUnit", unitText.getText().toString());
			// Removing and then inserting at the same index keeps the other lines in order. For
			// example, in a list of 3 with position 1, element 1 is replaced and the size stays 3.
			// position must be a valid index here.
			array.remove(position);
			Log.i("jsonArray", String.valueOf(array.toString()));
			array.add(position, jv);
			Log.i("position", String.valueOf(position));
			Log.i("jsonArray", String.valueOf(array.getJSONObject(position).toString()));
			// Reset so the next save appends instead of overwriting this line again.
			position = 666;

		}
		Log.i("position", String.valueOf(position));
		goodsEditName.setText("");// 货物名称
		goodsEditNorms.setText("");// 货物规格型号
		goodsEditUnit.setText("");// 货物数量
		// After a local save the unit resets to 方, while the server path in buttonOnClickMethod
		// resets it to 吨.
		unitText.setText("方");// 货物单位
		return array;
	}

	/*
	 * 删除货物操作
	 */
	private JSONArray deleteGoodsStoreMethod(JSONArray array) {
		// With position 666 there is no stored line yet, so only the form is cleared and the list
		// is returned unchanged, null included.
		if (position == 666) {// 添加
			goodsEditName.setText("");// 货物名称
			goodsEditNorms.setText("");// 货物规格型号
			goodsEditUnit.setText("");// 货物数量
			unitText.setText("方");// 货物单位
		} else {// 编辑
			// Removing shifts every later line down by one index.
			array.remove(position);
			position = 666;
		}
		return array;
	}

	/*
	 * 删除展示框
	 */
	private void deleteWindowMethod() {
		// Asks for confirmation first. In add mode the trimmed local list goes back with 1001; in
		// edit mode the delete is POSTed with requestType 1, and that response closes the screen.
		// Cancel only logs and changes nothing.
		new AlertDialog.Builder(this).setTitle("提示！").setMessage("请确认是否删除数据?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						if ("add".equals(publish)) {
							TmsGoodsVO addGoodsStore = new TmsGoodsVO();
							addGoodsStore.setWaybillList(deleteGoodsStoreMethod(goodsWaybillList));
							intent.putExtra("addGoodsStore", addGoodsStore);
							setResult(1001, intent);
							finish();// 关闭发布详情页面
						} else if ("edit".equals(publish)) {
							String goodsDetailDeleteUrl = UrlContants.buildUrl(getString(R.string.deleteGoodsItem));
							buttonOnClickMethod(goodsDetailDeleteUrl, 1);// 数据请求
						}

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("alertDialog", " 请保存数据！");
					}
				}).show();
	}

}
