/*
 * Lets the user either build a list of goods detail rows or split amounts across the items of a
 * split goods record, and returns the outcome to the calling activity. onCreate picks the mode by
 * whether a TmsGoodsModel arrived in the "tmsGoods" extra. In split mode the items are loaded from
 * the server. The adapter's add, subtract and change callbacks keep one amount per row in
 * quantityArr or weightOrVolumnArr and redraw the remaining and allocated totals. The top-bar
 * confirm then returns the adapter's detail strings with RESULT_OK. Otherwise rows come from the
 * "tmsWaybillItem" JSON extra and from AddOrderDetailActivity results, setText recomputes the
 * totals after each change, and the OK button returns the rows as a JSON string with result code
 * 1.
 */
package com.valtevia.wuliuseller.activity.shippergoods;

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
import com.valtevia.wuliuseller.NetService.ShipperGoodsService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.LoadingViewController;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.order.AddOrderDetailActivity;
import com.valtevia.wuliuseller.adapter.AddGoodsDetailAdapter;
import com.valtevia.wuliuseller.model.TmsGoodsDetailModel;
import com.valtevia.wuliuseller.model.TmsGoodsModel;
import com.valtevia.wuliuseller.model.User;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddGoodsDetailActivity extends Activity{

	private static final String TAG = ShipperGoodsListFragment.class.getSimpleName();
	TopBarController topBarController;
	ListView listView;
	AddGoodsDetailAdapter adapter;
	TextView totalGoods,splitGoods,totalGoodsUnit,splitGoodsUnit;
	Button btnOk;
	LinearLayout distributionAndResidual,total,totalLayout,numText;
	User user;
	UserSharedPreference usp;
	/**
	 * Not read or written anywhere in this class.
	 */
	List<Map<String, Object>> companyMapList = new ArrayList<Map<String, Object>>();
	private ShipperGoodsService shipperGoodsService = new ShipperGoodsService();
	private LoadingViewController loadingViewController;
	/**
	 * Holds the last row parsed from the server response; each row is also added to a local list,
	 * so only the list is used afterwards.
	 */
	private TmsGoodsDetailModel tmsGoodsDetailModel;
	/**
	 * Rows being edited when no split record was passed. Whether it is empty also decides what the
	 * back key and the left top-bar button return. In split mode it stays empty.
	 */
	List<TmsGoodsDetailModel> tmsGoodsDetailModelList = new ArrayList<TmsGoodsDetailModel>();
	/**
	 * The split record from the "tmsGoods" extra. A non-null value selects split mode, and its
	 * split weight, volume, quantity and charge unit drive every remaining-amount calculation.
	 */
	private TmsGoodsModel tmsGoods;
	/**
	 * Default-locale formatter used for every number shown or returned. Its output may contain
	 * grouping separators, which is why every parse below strips commas first.
	 */
	NumberFormat nf;
	TextView numTitle,goodsWeightNum,goodsQuantityNum,goodsVolumnNum;
	View line1,line2;
	/**
	 * One slot per server row, indexed by list position. Only one of the two arrays is allocated,
	 * chosen by the charge unit once the split items load.
	 */
	Double[] weightOrVolumnArr;
	int[]  quantityArr;
	JSONArray jsonArray;
	/**
	 * Summary of the totals such as "2.5吨 | 4件". setText rebuilds it and the OK button returns it.
	 */
	String weightOrVolumn = "";
	/**
	 * Incoming rows as a JSON array string; may be null when the caller passes no such extra.
	 */
	String tmsWaybillItem="";


	/**
	 * Sets only the target class; the extras onCreate reads ("tmsGoods", "tmsWaybillItem",
	 * "token") have to be added by the caller.
	 */
	public static Intent buildIntent(final Context context) {
		Intent intent = new Intent(context, AddGoodsDetailActivity.class);
		return intent;
	}

	/**
	 * The back key is consumed here and never reaches the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// With rows present the activity finishes without calling setResult, so the caller
			// gets the default canceled result. With no rows it gets result code 1 and an intent
			// with no extras.
			if(tmsGoodsDetailModelList!=null&&tmsGoodsDetailModelList.size()>0) {
				finish();
			}else {
				Intent intent = new Intent();
				setResult(1, intent);
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_goods_detail);
		totalGoods = (TextView)findViewById(R.id.total_goods);
		splitGoods = (TextView)findViewById(R.id.split_goods);
		totalGoodsUnit = (TextView)findViewById(R.id.total_goods_unit);
		splitGoodsUnit = (TextView)findViewById(R.id.split_goods_unit);
		distributionAndResidual = (LinearLayout)findViewById(R.id.distribution_and_residual);
		total = (LinearLayout)findViewById(R.id.total);

		usp = new UserSharedPreference(this);
		user = usp.get();

		Intent intent = getIntent();
		tmsWaybillItem = intent.getStringExtra("tmsWaybillItem");
		tmsGoods = (TmsGoodsModel)intent.getSerializableExtra("tmsGoods");

		nf = NumberFormat.getInstance();

		//标题栏初始化
		this.topBarController = new TopBarController(this);
		topBarController.setTitle("货物明细");
		loadingViewController = new LoadingViewController(this);

		totalLayout = (LinearLayout)findViewById(R.id.total_layout);

		// Split mode loads its rows asynchronously. The other mode binds its views in init0 before
		// any rows are parsed, because setText writes to those views.
		if(tmsGoods!=null) {
			init();
			refreshOrderListView();
		}else {
			init0();
			// A null or empty string leaves the list empty; init0 has already shown the
			// empty-state text.
			if(tmsWaybillItem!=null&&!"".equals(tmsWaybillItem)) {
				JSONArray goodsVOArr = JSONArray.parseArray(tmsWaybillItem);
				for (int i = 0; i < goodsVOArr.size(); i++) {
					JSONObject goodsVOObj = goodsVOArr.getJSONObject(i);
					TmsGoodsDetailModel detailModel = new TmsGoodsDetailModel();
					detailModel.setGoodsName(goodsVOObj.getString("goodsName"));
					detailModel.setGoodsSpec(goodsVOObj.getString("goodsSpec"));
					// The JSON key "goodsUnit" fills the model's charge unit. The OK button writes
					// this same key, so the two stay symmetric.
					detailModel.setChargeUnit(goodsVOObj.getString("goodsUnit"));
					String weight = goodsVOObj.getString("goodsWeight");
					String quantity = goodsVOObj.getString("goodsQuantity");
					String volumn = goodsVOObj.getString("goodsVolumn");
					// Values arrive formatted by NumberFormat, for example "1,200", so commas are
					// removed before parsing. Missing or empty fields are left unset on the model.
					if(weight!=null&&!"".equals(weight))
						detailModel.setGoodsWeight(Double.parseDouble(weight.replaceAll(",","")));
					if(quantity!=null&&!"".equals(quantity))
						detailModel.setGoodsQuantity(Integer.parseInt(quantity.replaceAll(",","")));
					if(volumn!=null&&!"".equals(volumn))
						detailModel.setGoodsVolumn(Double.parseDouble(volumn.replaceAll(",","")));
					tmsGoodsDetailModelList.add(detailModel);
				}
				initListViewLout1(tmsGoodsDetailModelList);
				setText(tmsGoodsDetailModelList);
			}
		}
	}

	/**
	 * Prepares the split-mode header: the allocated total starts at "0", and the remaining total
	 * starts at the split amount.
	 */
	public void init() {
		distributionAndResidual.setVisibility(View.VISIBLE);
		total.setVisibility(View.GONE);
		totalGoods.setText("0");
		totalGoodsUnit.setText(tmsGoods.getChargeUnit());
		// These three ifs are separate statements despite the indentation. Each positive amount
		// overwrites the text, so quantity wins over volume and volume over weight.
		if(tmsGoods.getSplitGoodsWeight()>0)
			splitGoods.setText(nf.format(tmsGoods.getSplitGoodsWeight()).replaceAll(",", ""));
			if(tmsGoods.getSplitGoodsVolumn()>0)
				splitGoods.setText(nf.format(tmsGoods.getSplitGoodsVolumn()).replaceAll(",", ""));
				if(tmsGoods.getSplitGoodsQuantity()>0)
					splitGoods.setText(nf.format(tmsGoods.getSplitGoodsQuantity()).replaceAll(",", ""));
		splitGoodsUnit.setText(tmsGoods.getChargeUnit());
		topBarController.setRightText("确定");
	}

	/**
	 * Called only after the split items have loaded, so the adapter exists when the confirm button
	 * is pressed.
	 */
	private void setTopBarControllerRightClick() {
		topBarController.setRightButtonClick(new View.OnClickListener() {
			public void onClick(final View v) {

				// The map is expected to hold "detailStr", "detailShowStr" and "str". The first
				// two are wrapped in brackets to form JSON array text for the caller.
				Map detailStr = adapter.detailStr();
				if(detailStr!=null&&detailStr.size()>0) {
					Intent in = new Intent();
					in.putExtra("detailStr","["+detailStr.get("detailStr")+"]");
					in.putExtra("detailShowStr","["+detailStr.get("detailShowStr")+"]");
					in.putExtra("str", detailStr.get("str")+"");
					setResult(Activity.RESULT_OK, in);
					finish();
				}else {
					ToastUtils.TShort(AddGoodsDetailActivity.this,"请选择货物明细");
				}

				Log.i("detailStr",detailStr.toString());

				/** 保存时隐藏键盘**/
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
			}
		});
	}

	/**
	 * Binds the total views used by setText and sets up the editing mode. In this mode the right
	 * top-bar button adds a row and the OK button returns all rows.
	 */
	public void init0() {

		loadingViewController.hidden();
		totalLayout.setVisibility(View.VISIBLE);
		btnOk = (Button)findViewById(R.id.btn_ok);
		numTitle = (TextView)findViewById(R.id.num_title);
		numText = (LinearLayout)findViewById(R.id.num_text);
		numTitle.setText("暂时无明细，赶快去添加吧！");
		btnOk.setVisibility(View.GONE);
		numText.setVisibility(View.GONE);
		goodsWeightNum = (TextView)findViewById(R.id.goods_weight_num);
		goodsQuantityNum = (TextView)findViewById(R.id.goods_quantity_num);
		goodsVolumnNum = (TextView)findViewById(R.id.goods_volumn_num);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		distributionAndResidual.setVisibility(View.GONE);
		total.setVisibility(View.VISIBLE);
		topBarController.setRightText("添加");
		// Returns the same result as the back key in onKeyDown.
		topBarController.setLeftButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(tmsGoodsDetailModelList!=null&&tmsGoodsDetailModelList.size()>0) {
					finish();
				}else {
					Intent intent = new Intent();
					setResult(1, intent);
					finish();
				}
			}
		});
		topBarController.setRightButtonClick(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent intent = new Intent(AddGoodsDetailActivity.this, AddOrderDetailActivity.class);
				// Request code 1 with no "goodsDetailItem" or "position" extra marks this as a new
				// row. onActivityResult then appends whatever comes back.
				startActivityForResult(intent, 1);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(tmsGoodsDetailModelList!=null&&tmsGoodsDetailModelList.size()>0) {//有
					StringBuffer itemStr = new StringBuffer("[");
					for(int i=0;i<tmsGoodsDetailModelList.size();i++) {
						TmsGoodsDetailModel t = tmsGoodsDetailModelList.get(i);
						// jsonText escapes quotes and backslashes in the free-text fields. The
						// unit is inserted as it is.
						itemStr.append("{\"goodsName\":\""+jsonText(t.getGoodsName())+"\",\"goodsSpec\":\""+jsonText(t.getGoodsSpec())+"\",\"goodsUnit\":\""+t.getChargeUnit()+"\"");
						// Each positive numeric field appends its value followed by "}," so a
						// record's closing brace comes from these fields. Zero or unset amounts
						// are left out.
						if(t.getGoodsWeight()!=null&&t.getGoodsWeight()>0)
							itemStr.append(",\"goodsWeight\":\""+nf.format(t.getGoodsWeight())+"\"},");
						if(t.getGoodsQuantity()>0)
							itemStr.append(",\"goodsQuantity\":\""+t.getGoodsQuantity()+"\"},");
						if(t.getGoodsVolumn()!=null&&t.getGoodsVolumn()>0)
							itemStr.append(",\"goodsVolumn\":\""+nf.format(t.getGoodsVolumn())+"\"},");
					}
					// Drops the trailing comma left by the last record before closing the array.
					itemStr = itemStr.deleteCharAt(itemStr.length()-1);
					itemStr.append("]");
					Log.i("tmsWaybillItem",itemStr.toString());
					Log.i("weightOrVolumn",weightOrVolumn);
					Intent intent = new Intent();
					intent.putExtra("tmsWaybillItem",itemStr.toString());
					// weightOrVolumn is current here because setText runs after every list change
					// and after the initial parse.
					intent.putExtra("weightOrVolumn",weightOrVolumn);
					setResult(1, intent);
					finish();
				}else {//无
					finish();
				}
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles every returned intent regardless of request or result code; an activity that returns
	 * no data changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null) {
			String params = data.getStringExtra("params");
			String position = data.getStringExtra("position");
			// A position other than "-1" means an existing row was edited. The row is removed
			// first, and a replacement is inserted at the same index only when params is
			// non-empty. An edit that returns empty params therefore deletes the row.
			if(position!=null&&!"".equals(position)&&!"-1".equals(position)) {
				tmsGoodsDetailModelList.remove(Integer.parseInt(position));
				if(params!=null&&!"".equals(params)) {
					// params carries a one-element JSON array. Cutting its first and last
					// characters leaves the single object, for example "[{...}]" becomes "{...}".
					TmsGoodsDetailModel goodsDetailItem = JSON.parseObject(params.substring(1,params.length()-1),TmsGoodsDetailModel.class);
					tmsGoodsDetailModelList.add(Integer.parseInt(position),goodsDetailItem);
				}
			}else {
				if(params!=null&&!"".equals(params)){
					Log.i("params",params);
					List<TmsGoodsDetailModel> goodsVOList=JSON.parseArray(params,TmsGoodsDetailModel.class);
					tmsGoodsDetailModelList.addAll(goodsVOList);
				}
			}
			// Totals are recomputed and the adapter is rebuilt on the same list, so row positions
			// stay in step with list indices.
			setText(tmsGoodsDetailModelList);
			initListViewLout1(tmsGoodsDetailModelList);
		}
	}

	/**
	 * Sums only the positive amounts of each row. It shows each total and a separator line only
	 * between two totals that are both present, and rebuilds the weightOrVolumn summary.
	 */
	public void setText(List<TmsGoodsDetailModel> goodsVOList) {

		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		if(goodsVOList.size()<=0){
			numTitle.setText("暂时无明细，赶快去添加吧！");
			numText.setVisibility(View.GONE);
			btnOk.setVisibility(View.GONE);
		}else {
			numTitle.setText("货源总量:  ");
			numText.setVisibility(View.VISIBLE);
			btnOk.setVisibility(View.VISIBLE);
		}

		Double gw = 0.0;//总重量
		int gq = 0;//总数量
		Double gv = 0.0;//总体积

		for(int i=0;i<goodsVOList.size();i++) {
			TmsGoodsDetailModel t = goodsVOList.get(i);
			if(t.getGoodsWeight()!=null&&t.getGoodsWeight()>0)
				gw += t.getGoodsWeight();
			if(t.getGoodsQuantity()>0)
				gq += t.getGoodsQuantity();
			if(t.getGoodsVolumn()!=null&&t.getGoodsVolumn()>0)
				gv += t.getGoodsVolumn();
		}
		// line1 separates weight from what follows it, and line2 separates quantity from volume.
		// For example, weight and volume alone show only line1.
		if(gw>0&&gq>0)
			line1.setVisibility(View.VISIBLE);
		if(gw>0&&gv>0)
			line1.setVisibility(View.VISIBLE);
		if(gq>0&&gv>0)
			line2.setVisibility(View.VISIBLE);
		// Each part except volume ends in " | ". For example, weights 2.5 plus quantities 4 and no
		// volume give "2.5吨 | 4件 | ".
		String wOrV = "";
		if(gw>0) {
			goodsWeightNum.setText(nf.format(gw) + "吨");
			wOrV += nf.format(gw) + "吨 | ";
		}else {
			goodsWeightNum.setText("");
		}
		if(gq>0) {
			goodsQuantityNum.setText(nf.format(gq) + "件");
			wOrV += nf.format(gq) + "件 | ";
		}else {
			goodsQuantityNum.setText("");
		}
		if(gv>0) {
			goodsVolumnNum.setText(nf.format(gv) + "方");
			wOrV += nf.format(gv) + "方";
		}else {
			goodsVolumnNum.setText("");
		}
		// Removes a dangling separator, so the example above becomes "2.5吨 | 4件". With no totals
		// the summary is empty.
		if(wOrV.length()>=3&&" | ".equals(wOrV.substring(wOrV.length()-3)) ){
			weightOrVolumn = wOrV.substring(0,wOrV.length()-3);
		}else {
			weightOrVolumn = wOrV;
		}
	}

	/**
	 * List for the editing mode. Tapping a row opens AddOrderDetailActivity with that row as JSON
	 * and its index, so the result can replace it.
	 */
	public void initListViewLout1(List<TmsGoodsDetailModel> listViewDatAdd) {
		listView = (ListView) findViewById(R.id.goods_detail_list);
		adapter = new AddGoodsDetailAdapter(this, R.layout.add_goods_detail_item,listViewDatAdd);
		adapter.flags = true;

		// Blocking descendant focus lets the row itself receive the click even if the item layout
		// has focusable children.
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AddGoodsDetailActivity.this,AddOrderDetailActivity.class);
				intent.putExtra("goodsDetailItem",JSON.toJSONString(adapter.getList().get(position)));
				intent.putExtra("position",position);
				startActivityForResult(intent, 1);
			}
		});

		listView.setAdapter(adapter);
	}

	/**
	 * List for split mode. The adapter reports each row's amount changes through these three
	 * callbacks, and each one updates the matching slot in quantityArr or weightOrVolumnArr.
	 */
	public void initListViewLout(List<TmsGoodsDetailModel> listViewDatAdd) {
		listView = (ListView) findViewById(R.id.goods_detail_list);
		adapter = new AddGoodsDetailAdapter(this, R.layout.add_goods_detail_item, listViewDatAdd);


		// 自定义点击事件
		adapter.selectImgAdd = new AddGoodsDetailAdapter.GoodsDetailSelectImgAdd() {

			@Override
			public void onCheck(String num, int position) {
				goodsRemaindAdd(num,position);
			}
		};

		adapter.selectImgSubtract = new AddGoodsDetailAdapter.GoodsDetailSelectImgSubtract() {

			@Override
			public void onCheck(String num, int position) {
				goodsRemaindSubtract(num,position);
			}
		};

		adapter.selectImgChange = new AddGoodsDetailAdapter.GoodsDetailSelectImgChange() {

			@Override
			public void onCheck(String num, int position) {
				goodsRemaindChange(num,position);
			}
		};

		listView.setAdapter(adapter);
	}


	/**
	 * Shows the loading view and hides the totals until the response or error arrives; both paths
	 * show the totals again.
	 */
	public void refreshOrderListView(){

		loadingViewController.show();
		totalLayout.setVisibility(View.GONE);
		shipperGoodsService.getShipperGoodsSplitItemDetail(new Response.Listener<JSONObject>() {
															   @Override
									public void onResponse(JSONObject jsonObject) {
									if (jsonObject!=null) {
										Log.i(TAG, jsonObject.toString());
										boolean result = false;
										try {
											result = jsonObject.getBoolean("result");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// A false or missing result flag takes the failure branch,
										// which passes the server's code to
										// MainActivity.tokenFailure.
										if(result){
											try {
												String valueStr = jsonObject.getString("value");
												Log.i("valueStr",valueStr);
												jsonArray = JSON.parseArray(valueStr);
												List<TmsGoodsDetailModel> goodsDetailList = new ArrayList<TmsGoodsDetailModel>();
												for (int i = 0; i < jsonArray.size(); i++) {
													tmsGoodsDetailModel = JSONArray.parseObject(jsonArray.getString(i), TmsGoodsDetailModel.class);
													goodsDetailList.add(tmsGoodsDetailModel);
												}
												// The per-row array must be allocated before the
												// adapter is attached, since its callbacks index the
												// array by row position. Quantities are whole
												// numbers for "件"; other units use doubles.
												if("件".equals(tmsGoods.getChargeUnit())){
													quantityArr = new int[goodsDetailList.size()];
												}else {
													weightOrVolumnArr = new Double[goodsDetailList.size()];
												}
												loadingViewController.hidden();
												totalLayout.setVisibility(View.VISIBLE);
												initListViewLout(goodsDetailList);
												setTopBarControllerRightClick();
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}else{
											loadingViewController.hidden();
											totalLayout.setVisibility(View.VISIBLE);
											MainActivity.tokenFailure(jsonObject.getInteger("code"),AddGoodsDetailActivity.this);
										}

									}
                                            }
				},
				new Response.ErrorListener() {
                  @Override
					public void onErrorResponse(VolleyError volleyError) {
					volleyError.printStackTrace();
					loadingViewController.hidden();
					totalLayout.setVisibility(View.VISIBLE);
				}
}, bulidRequestString(tmsGoods.getSplitId(),getIntent().getStringExtra("token")));
	}

	/**
	 * Serializes the string as a JSON string and strips the surrounding quotes, leaving escaped
	 * content ready to embed. For example, a"b gives a\"b. A null becomes the text null.
	 */
	private static String jsonText(String s){
		String quoted = JSON.toJSONString(s == null ? "null" : s);
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * Builds the body {"splitId":…,"token":…} sent with the split-item request.
	 */
	public String bulidRequestString(int splitId,String token){
		// 查询参数构造
		JSONObject value = new JSONObject();

		value.put("splitId",splitId);
		value.put("token", token);
		return value.toString();

	}

	//剩余货源计算--添加按钮时
	public void goodsRemaindAdd(String num,int position) {
		Double remaindWeight = tmsGoods.getSplitGoodsWeight();
		Double remaindVolumn = tmsGoods.getSplitGoodsVolumn();
		int remaindQuantity = tmsGoods.getSplitGoodsQuantity();

		if("件".equals(tmsGoods.getChargeUnit())) {
			quantityArr[position] = Integer.parseInt(num.replaceAll(",",""));
			int quantity = remaindQuantity;
			int quantitys = 0;
			for(int i=0;i<quantityArr.length;i++) {
				if(quantityArr[i]>0) {
					quantity -= quantityArr[i];
					quantitys += quantityArr[i];
				}
			}
			splitGoods.setText(""+nf.format(quantity));
			totalGoods.setText(""+nf.format(quantitys));
		}else {
			weightOrVolumnArr[position] = Double.parseDouble(num.replaceAll(",",""));
			// For non-piece units, "吨" selects the split weight and any other unit selects the
			// split volume.
			Double weightOrVolumn = "吨".equals(tmsGoods.getChargeUnit())?remaindWeight:remaindVolumn;
			Double weightOrVolumns = 0.0;
			for(int i=0;i<weightOrVolumnArr.length;i++) {
				if(weightOrVolumnArr[i]!=null&&weightOrVolumnArr[i]>0) {
					weightOrVolumn -= weightOrVolumnArr[i];
					weightOrVolumns += weightOrVolumnArr[i];
				}
			}
			splitGoods.setText(""+nf.format(weightOrVolumn));
			totalGoods.setText(""+nf.format(weightOrVolumns));
		}
	}

	//剩余货源计算--减号按钮时
	public void goodsRemaindSubtract(String num,int position) {
		// The displayed text was produced by NumberFormat, so grouping commas are removed before
		// parsing.
		String remaind = splitGoods.getText().toString().trim().replaceAll(",", "");
		String allot = totalGoods.getText().toString().trim().replaceAll(",", "");

		if("件".equals(tmsGoods.getChargeUnit())){
			int quantity = Integer.parseInt(remaind);
			int quantitys = Integer.parseInt(allot);
			quantitys -= quantityArr[position];
			quantity += quantityArr[position];
			quantityArr[position] = 0;
			splitGoods.setText(""+nf.format(quantity));
			totalGoods.setText(""+nf.format(quantitys));
		}else {
			Double weightOrVolumn = Double.parseDouble(remaind);
			Double weightOrVolumns = Double.parseDouble(allot);
			weightOrVolumns -= weightOrVolumnArr[position];
			weightOrVolumn += weightOrVolumnArr[position];
			weightOrVolumnArr[position] = 0.0;
			splitGoods.setText(""+nf.format(weightOrVolumn));
			totalGoods.setText(""+nf.format(weightOrVolumns));
		}
	}

	//剩余货源计算--改变货物时
	public void goodsRemaindChange(String num,int position) {
		Double remaindWeight = tmsGoods.getSplitGoodsWeight();
		Double remaindVolumn = tmsGoods.getSplitGoodsVolumn();
		int remaindQuantit = tmsGoods.getSplitGoodsQuantity();

		if("件".equals(tmsGoods.getChargeUnit())) {
			if(num.length()>0) {
				quantityArr[position] = Integer.parseInt(num.replaceAll(",", ""));
			}else {
				quantityArr[position] = 0;
			}
			int quantity = remaindQuantit;
			int quantitys = 0;
			for(int i=0;i<quantityArr.length;i++) {
				if(quantityArr[i]>0) {
					quantity -= quantityArr[i];
					quantitys += quantityArr[i];
				}
			}
			splitGoods.setText(""+nf.format(quantity));
			totalGoods.setText(""+nf.format(quantitys));
		}else {
			if(num.length()>0) {
				weightOrVolumnArr[position] = Double.parseDouble(num.replaceAll(",", ""));
			}else {
				weightOrVolumnArr[position] = 0.0;
			}
			Double weightOrVolumn = "吨".equals(tmsGoods.getChargeUnit())?remaindWeight:remaindVolumn;
			Double weightOrVolumns = 0.0;
			for(int i=0;i<weightOrVolumnArr.length;i++) {
				if(weightOrVolumnArr[i]!=null&&weightOrVolumnArr[i]>0) {
					weightOrVolumn -= weightOrVolumnArr[i];
					weightOrVolumns += weightOrVolumnArr[i];
				}
			}
			splitGoods.setText(""+nf.format(weightOrVolumn));
			totalGoods.setText(""+nf.format(weightOrVolumns));
		}
	}

}
