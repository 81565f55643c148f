/*
 * Lets a seller fill in one goods line, made of name, spec, a count with a unit, a unit price and
 * a computed total, and either keep it in a local list or save it to the server. The "publish"
 * extra picks the mode. In "add" mode items live in goodsWaybillList, a JSONArray carried in a
 * TmsGoodsVO and handed back to the caller through setResult. In "edit" mode each save or delete
 * is posted with Volley to a URL chosen by whether an itemId was passed. The position field names
 * the list entry being edited, with 666 meaning a new entry; result code 1001 follows a save or
 * delete, 1002 a back press.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.InputMethodManagerUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsAddDetailEditActivity extends FragmentActivity implements View.OnClickListener {
    View buttonLeft;
    View buttonRight;
    EditText goodsEditName;
    //规格
    EditText goodsEditNorms;
    EditText goodsEditCount;
    //单价
    private EditText postPrice;
    //总计
    private TextView totalPrice;
    TextView unitText;
    //删除区域
    TextView deleteDetail;
    //返回区域
    ImageView back;
    TextView backText;
    ImageView image1OnClick;
    /**
     * Goods items kept locally in add mode; each entry is a JSONObject built by
     * addGoodsStoreMethod, and the list stays null until the caller passes one or the first save
     * creates it.
     */
    JSONArray goodsWaybillList;
    /**
     * Wrapper received from and returned to the caller in add mode; it may stay null when no
     * wrapper was passed and no list exists.
     */
    TmsGoodsVO addGoodsStore;
    User user;
    //标记各种状态
    String itemId;
    String orderId;
    /**
     * Save URL for edit mode, set by editPublishMethod and switched to the add endpoint after a
     * save-and-continue reply.
     */
    String goodsDetailUrlState;
    /**
     * Counts right-button presses that passed validation, returned to the caller as the "state"
     * extra on back.
     */
    int state = 0;
    //单位选择框
    WheelPopuWindow goodsUnitWindow;
    protected WheelViewTextAdapter wheelViewAdapterUnit;

    /**
     * Index of the list entry being edited in add mode; 666, the default when the extra is
     * missing, means a new entry, and it returns to 666 after each replace or remove.
     */
    private int position;
    /**
     * Mode from the "publish" extra: "add" keeps items locally, "edit" talks to the server, and
     * any other value leaves the save buttons without a save action.
     */
    private String publish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user supplies the token, userId and memberId sent with server requests.
        UserSharedPreference usp = new UserSharedPreference(this);
        user = usp.get();
        setContentView(R.layout.activity_goods_add_detail_edit);
        // Views must be bound before addContentMethod fills them and attaches the watchers.
        findViewByIdMethod();
        //添加页面内容
        addContentMethod();
        //判断区分
        publish = getIntent().getStringExtra("publish");
        position = getIntent().getIntExtra("position", 666);
        if ("add".equals(publish)) {
            // Only add mode reads the caller's list; editing an entry later replaces it in this
            // list by position.
            addGoodsStore = (TmsGoodsVO) getIntent().getSerializableExtra("addGoodsStore");
            if (addGoodsStore != null) {
                goodsWaybillList = addGoodsStore.getWaybillList();
            }

        } else if ("edit".equals(publish)) {
            //由于在远程存在"删"需要传递的itemId，所以这个字段只存在编辑的时候
            editPublishMethod();
        }
        //添加Button和其他事件
        addOnClickMethod();
        // Builds the unit picker opened by the unit label and its arrow image.
        wheelViewAdapterUnitInit();

    }

    /**
     * Later methods use these view fields without null checks, so this must run right after
     * setContentView.
     */
    private void findViewByIdMethod() {
        back = (ImageView) findViewById(R.id.back);
        backText = (TextView) findViewById(R.id.back_text);
        deleteDetail = (TextView) findViewById(R.id.delete_detail);
        buttonLeft = findViewById(R.id.button_001_left);
        buttonRight = findViewById(R.id.button_001_right);
        image1OnClick = (ImageView) findViewById(R.id.image1_003);
        unitText = (TextView) findViewById(R.id.text3_003);
        goodsEditName = (EditText) findViewById(R.id.goods_edit_name);
        goodsEditNorms = (EditText) findViewById(R.id.goods_edit_norms);
        goodsEditCount = (EditText) findViewById(R.id.goods_edit_unit);
        //绑定 单价 and 总计
    	postPrice = (EditText) findViewById(R.id.goods_post_price);
    	totalPrice = (TextView) findViewById(R.id.goods_total_price);

    }

    /**
     * Fills the form from intent extras and attaches two watchers that keep the total equal to
     * price times count, blanking it whenever either field is empty.
     */
    private void addContentMethod() {
        goodsEditName.setText(getIntent().getStringExtra("goodsEditName"));
        goodsEditNorms.setText(getIntent().getStringExtra("goodsEditNorms"));
        goodsEditCount.setText(getIntent().getStringExtra("goodsEditCount"));
        // When StringUtil.filter yields null for the passed unit, the label falls back to 吨, the
        // weight unit.
        unitText.setText(StringUtil.filter(getIntent().getStringExtra("goodsChargeUnit")) == null ?
                "吨" :
                getIntent().getStringExtra("goodsChargeUnit"));
        goodsEditCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //相应数据变化改变总计
            	OmnipotentUtils.inputControl(charSequence, unitText.getText().toString(), goodsEditCount);
            	// Recomputed on every count change: with price 12.5 and count 4 the total shows
            	// their product from bigDecimalDoubleMul, and clearing either field clears the
            	// total.
            	if(goodsEditCount.length() > 0 && postPrice.getText().length() > 0){
            		totalPrice.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(
            				Double.parseDouble(postPrice.getText().toString()), 
            				Double.parseDouble(goodsEditCount.getText().equals("") ? "0" : goodsEditCount.getText().toString()))));
            	}else{
            		totalPrice.setText("");
            	}
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        
    	//单价改变时计算总费用
        postPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Mirrors the count watcher: the price passes through InputControlUtil first, then
				// the same product is written, so a change in either field keeps the total
				// current.
				InputControlUtil.inputControl(s, postPrice);
				if (postPrice.length()>0 && goodsEditCount.getText().length()>0) {
					totalPrice.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(
							Double.parseDouble(postPrice.getText().toString()),
							Double.parseDouble(goodsEditCount.getText().toString()))));
				} else {
					totalPrice.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
    }

    /**
     * Runs only in edit mode: reads orderId and itemId and picks the add endpoint when no itemId
     * was passed, the edit endpoint otherwise.
     */
    private void editPublishMethod() {
        orderId = getIntent().getStringExtra("orderId");
        itemId = getIntent().getStringExtra("itemId");
        //itemId为null，添加，否则修改
        if (itemId == null) {
            goodsDetailUrlState = UrlContants.buildUrl(getString(R.string.addGoodsItem));
        } else {
            goodsDetailUrlState = UrlContants.buildUrl(getString(R.string.editGoodsItem));
        }
    }

    /**
     * Every click routes to onClick; the unit label and its arrow image share one case there.
     */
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
     * Request used by the right button and the edit-mode delete: listeners are built here, then
     * setJsonRequest adds the body chosen by requestType (0 save, 1 delete) and queues it.
     */
    private void buttonOnClickMethod(String goodsDetailUrlState, final int requestType) {
        MyJsonRequest jsonRequest = new MyJsonRequest
                (Request.Method.POST, goodsDetailUrlState, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors only show toasts and a log; the form and the activity stay as
                        // they were.
                        Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        Log.e("volleyError", volleyError.toString());
                        Toast.makeText(getBaseContext(), String.valueOf(volleyError), Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A "true" result whose value is 帐户下没有货源! or null does nothing; any other
                        // value counts as success.
                        if (jsonObject.getString("result").equals("true")) {
                            if (!"帐户下没有货源!".equals(jsonObject.getString("value"))) {
                                String value = jsonObject.getString("value");
                                if (value != null) {
                                    // A delete reply ends the screen with result 1001 and the
                                    // orderId.
                                    if ("删除成功".equals(value)) {
                                        Intent intent = new Intent();
                                        ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "删除成功！");
                                        intent.putExtra("orderId", orderId);
                                        setResult(1001, intent);
                                        finish();
                                    } else {
                                    	// After a save the form is cleared for the next entry and
                                    	// the screen stays open; the price keeps its value, while
                                    	// clearing the count blanks the total through the watcher.
                                    	ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "添加成功！");
                                        goodsEditName.setText("");
                                        goodsEditNorms.setText("");
                                        goodsEditCount.setText("");
                                        //默认使用重量单位
                                        unitText.setText("吨");
                                        // The next item is a new one, so later saves use the add URL.
                                        itemId = null;
                                        GoodsAddDetailEditActivity.this.goodsDetailUrlState = UrlContants.buildUrl(getString(R.string.addGoodsItem));
                                    }
                                }
                            }
                        } else {
                            // Any result other than "true" goes through MainActivity.tokenFailure
                            // with the reply's code, then shows the server message and closes
                            // without setting a result.
                            MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddDetailEditActivity.this);
                            //弹出提示框
                            String message = jsonObject.getString("message");
                            ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, message);
                            finish();
                        }
                    }
                });
        setJsonRequest(jsonRequest, requestType);
    }

    /**
     * Variant used by the left button in edit mode: same request flow, but a successful save
     * finishes with 1001 and the orderId instead of staying open, and a delete reply returns 1001
     * without the orderId.
     */
    private void buttonOnClickMethod(String goodsDetailUrlState, final int requestType, final String ok) {
        MyJsonRequest jsonRequest = new MyJsonRequest
                (Request.Method.POST, goodsDetailUrlState, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        Log.e("volleyError", volleyError.toString());
                        Toast.makeText(getBaseContext(), String.valueOf(volleyError), Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.getString("result").equals("true")) {
                            if (!"帐户下没有货源!".equals(jsonObject.getString("value"))) {
                                String value = jsonObject.getString("value");
                                if (value != null) {
                                    if ("删除成功".equals(value)) {
                                        Intent intent = new Intent();
                                        ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "删除成功！");
                                        setResult(1001, intent);
                                        finish();
                                    } else {
                                    	ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, "添加成功！");
                                        goodsEditName.setText("");
                                        goodsEditNorms.setText("");
                                        goodsEditCount.setText("");
                                        //默认使用重量单位
                                        unitText.setText("吨");
                                        Intent intent = new Intent();
                                        intent.putExtra("orderId", orderId);
                                        setResult(1001, intent);
                                        finish();
                                    }
                                }
                            }
                        } else {
                            MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddDetailEditActivity.this);
                            //弹出提示框
                            String message = jsonObject.getString("message");
                            ToastUtils.TShortCenter(GoodsAddDetailEditActivity.this, message);
                            finish();
                        }
                    }
                });
        setJsonRequest(jsonRequest, requestType);
    }

    /**
     * Returns 0 when both name and count have text and 1 otherwise, toasting only the first
     * missing field, name before count; spec and price are optional.
     */
    private int noNullMethod() {
        int result = 1;
        if (!"".equals(goodsEditName.getText().toString()) && goodsEditName.getText().toString() != null) {
            if (!"".equals(goodsEditCount.getText().toString()) && goodsEditCount.getText().toString() != null) {
                result = 0;
            } else {
            	ToastUtils.TShortCenter(this, "货物数量不能为空！");
            }
        } else {
        	ToastUtils.TShortCenter(this, "货物名称不能为空！");
        }

        return result;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
            case R.id.back_text:
                // Back returns 1002 with the save count and the current list wrapped in
                // addGoodsStore, creating the wrapper when only a list exists; with neither, the
                // extra is null.
                if (goodsWaybillList != null) {
                    if (addGoodsStore == null) {
                        addGoodsStore = new TmsGoodsVO();
                    }
                    addGoodsStore.setWaybillList(goodsWaybillList);
                }
                Intent intent = new Intent();
                intent.putExtra("state", state);
                intent.putExtra("addGoodsStore", addGoodsStore);
                setResult(1002, intent);
                finish();
                break;
            case R.id.delete_detail:
                // A screen opened with the editAdd extra closes without confirmation or a result;
                // otherwise deletion must be confirmed in a dialog.
                if ("editAdd".equals(getIntent().getStringExtra("editAdd"))) {
                    finish();
                } else {
                    //否则删除
                    deleteWindowMethod();
                }
                break;
            case R.id.text3_003:
            case R.id.image1_003:
                // The same popup is reconfigured with its title and adapter on every open.
                goodsUnitWindow.setTitle("货物单位");
                goodsUnitWindow.setAdapter(wheelViewAdapterUnit);
                goodsUnitWindow.showAtLocation((View) findViewById(R.id.text3_003), Gravity.BOTTOM, -1, -1);
                InputMethodManagerUtils.offInputFromWindow(this);
                break;
            case R.id.button_001_left:
                // Left button saves and leaves: in add mode the updated list goes back with 1001
                // at once, while in edit mode the screen closes only when the server replies.
                if(noNullMethod() != 1){
                    Intent loginActivityIntent = new Intent();
                    //如果是增加,把货物列表带回上一页
                    if ("add".equals(publish)) {
                        // A fresh wrapper holds only the updated list; the addGoodsStore field
                        // itself is left unchanged here.
                        TmsGoodsVO addGoodsStore = new TmsGoodsVO();
                        addGoodsStore.setWaybillList(addGoodsStoreMethod(goodsWaybillList));
                        Log.i("addGoodsStore",addGoodsStore.getWaybillList().toString());
                        loginActivityIntent.putExtra("addGoodsStore", addGoodsStore);
                        loginActivityIntent.putExtra("orderId", orderId);
                        setResult(1001, loginActivityIntent);
                        finish();

                    } else if ("edit".equals(publish)) {
                        //如果是编辑,关联数据库内容,更改数据库内容
                        buttonOnClickMethod(goodsDetailUrlState, 0,publish);
                    }
                }
                break;
            case R.id.button_001_right:
                // Right button saves and stays: add mode folds the form into the local list and
                // clears it, edit mode posts the item, and state grows on each valid press before
                // any server reply.
                if(noNullMethod() != 1){
                    if ("add".equals(publish)) {
                        goodsWaybillList = addGoodsStoreMethod(goodsWaybillList);

                    } else if ("edit".equals(publish)) {
                        //如果是编辑,关联数据库内容,更改数据库内容
                        buttonOnClickMethod(goodsDetailUrlState, 0);
                    }
                    state++;
                }
                break;
        }
    }

    /**
     * Sets up the three-unit wheel; picking a unit relabels the count and clears it, which also
     * blanks the total, because the count is stored as weight, quantity or volume according to the
     * unit.
     */
    public void wheelViewAdapterUnitInit() {
        List<String> strings = new ArrayList<>();
        strings.add("吨");
        strings.add("箱");
        strings.add("方");
        wheelViewAdapterUnit = new WheelViewTextAdapter(GoodsAddDetailEditActivity.this, strings);
        goodsUnitWindow = new WheelPopuWindow(GoodsAddDetailEditActivity.this,
                new WheelPopuWindow.Callback() {
                    @Override
                    public void callback(int item) {
                        if (GoodsAddDetailEditActivity.this.wheelViewAdapterUnit != null) {
                            CharSequence text = GoodsAddDetailEditActivity.this.wheelViewAdapterUnit.getItemText(item);
                            unitText.setText(text);
                            goodsEditCount.setText("");
                        }
                    }
                });
    }

    /**
     * Fills the POST params and queues the request, always adding the token. For requestType 0 a
     * new item nests its fields under goodsItem beside orderId and userId, while an existing item
     * sends them flat with itemId.
     */
    private void setJsonRequest(MyJsonRequest jsonRequest, int requestType) {
        if (requestType == 0) {
            if (itemId == null) {
                JSONObject params = new JSONObject();
                JSONObject goodsItem = new JSONObject();
                goodsItem.put("goodsName", goodsEditName.getText());
                goodsItem.put("goodsSpec", goodsEditNorms.getText());
                goodsItem.put("chargeUnit", unitText.getText());
                goodsItem.put("postPrice", postPrice.getText());
                goodsItem.put("totalPrice", totalPrice.getText());
                // Only the key matching the unit gets the count and the other two get empty
                // strings; for unit 箱 and count 20, goodsQuantity carries 20 while goodsWeight and
                // goodsVolumn are empty.
                goodsItem.put("goodsWeight", "吨".equals(unitText.getText()) ? goodsEditCount.getText() : "");
                goodsItem.put("goodsQuantity", "箱".equals(unitText.getText()) ? goodsEditCount.getText() : "");
                goodsItem.put("goodsVolumn", "方".equals(unitText.getText()) ? goodsEditCount.getText() : "");
                Log.i("goodsItem", goodsItem.toString());
                params.put("goodsItem", goodsItem);
                params.put("orderId", orderId);
                // userId is sent as a number parsed from the stored user; a non-numeric id throws
                // NumberFormatException.
                params.put("userId", Integer.valueOf(user.getUserId()));
                jsonRequest.putParam("params", params.toString());
                Log.i("params", params.toString());
            } else {
                JSONObject params = new JSONObject();
                params.put("goodsName", goodsEditName.getText());
                params.put("goodsSpec", goodsEditNorms.getText());
                params.put("chargeUnit", unitText.getText());
                params.put("postPrice", postPrice.getText());
                params.put("totalPrice", totalPrice.getText());
                params.put("goodsWeight", "吨".equals(unitText.getText()) ? goodsEditCount.getText() : "");
                params.put("goodsQuantity", "箱".equals(unitText.getText()) ? goodsEditCount.getText() : "");
                params.put("goodsVolumn", "方".equals(unitText.getText()) ? goodsEditCount.getText() : "");
                params.put("orderId", orderId);
                params.put("itemId", itemId);
                params.put("userId", Integer.valueOf(user.getUserId()));
                jsonRequest.putParam("params", params.toString());
                Log.i("params", params.toString());
            }

        } else {
            // Any requestType other than 0 sends a delete body keyed by goodsItemId and memberId.
            JSONObject params = new JSONObject();
            params.put("goodsItemId", itemId);
            params.put("memberId", user.getMemberId());
            Log.i("deleteParams", params.toString());
            jsonRequest.putParam("params", params.toString());
        }
        jsonRequest.putParam("token", user.getToken());

        VolleyManager.addRequest(jsonRequest, GoodsAddDetailEditActivity.this);
    }

    /**
     * Builds a JSONObject from the form and either appends it or replaces the entry at position,
     * then clears the form; the list is created when null and the updated list is returned.
     */
    private JSONArray addGoodsStoreMethod(JSONArray goodsWaybillList) {
        if (goodsWaybillList == null) {
            goodsWaybillList = new JSONArray();
        }
        if (position == 666) {
            JSONObject goodsItem = new JSONObject();
            goodsItem.put("goodsName", goodsEditName.getText().toString());
            goodsItem.put("goodsSpec", goodsEditNorms.getText().toString());
            // Unlike the server body, only the key matching the unit is written, and any unit
            // other than 吨 or 箱 is stored as goodsVolumn.
            if ("吨".equals(unitText.getText().toString())) {
                goodsItem.put("goodsWeight", goodsEditCount.getText().toString());
            } else if ("箱".equals(unitText.getText().toString())) {
                goodsItem.put("goodsQuantity", goodsEditCount.getText().toString());
            } else {
                goodsItem.put("goodsVolumn", goodsEditCount.getText().toString());
            }
            goodsItem.put("chargeUnit", unitText.getText().toString());
            goodsItem.put("postPrice", postPrice.getText().toString());
            goodsItem.put("totalPrice", totalPrice.getText().toString());
            goodsWaybillList.add(goodsItem);
        } else {
            JSONObject goodsItem = new JSONObject();
            goodsItem.put("goodsName", goodsEditName.getText().toString());
            goodsItem.put("goodsSpec", goodsEditNorms.getText().toString());
            if ("吨".equals(unitText.getText().toString())) {
                goodsItem.put("goodsWeight", goodsEditCount.getText().toString());
            } else if ("箱".equals(unitText.getText().toString())) {
                goodsItem.put("goodsQuantity", goodsEditCount.getText().toString());
            } else {
                goodsItem.put("goodsVolumn", goodsEditCount.getText().toString());
            }
            goodsItem.put("chargeUnit", unitText.getText().toString());
            goodsItem.put("postPrice", postPrice.getText().toString());
            goodsItem.put("totalPrice", totalPrice.getText().toString());
            // Replacing keeps order and size: with position 2 in a four-item list, entry 2 is
            // removed and the new one inserted at 2, then position returns to 666 so the next save
            // appends.
            goodsWaybillList.remove(position);
            goodsWaybillList.add(position, goodsItem);
            position = 666;
        }
        Log.i("position", String.valueOf(position));
        goodsEditName.setText("");
        goodsEditNorms.setText("");
        goodsEditCount.setText("");
        // The local path resets the unit to 方, while the server save path resets it to 吨.
        unitText.setText("方");
        return goodsWaybillList;
    }

    /**
     * Delete for add mode: a new entry (position 666) only has its form cleared, otherwise the
     * entry at position is removed and position reset; the list is returned either way.
     */
    private JSONArray deleteGoodsStoreMethod(JSONArray goodsWaybillList) {
        if (position == 666) {
            goodsEditName.setText("");
            goodsEditNorms.setText("");
            goodsEditCount.setText("");
            unitText.setText("方");
        } else {
            goodsWaybillList.remove(position);
            position = 666;
        }
        return goodsWaybillList;
    }

    /**
     * Asks for confirmation before deleting; cancelling only writes a log line.
     */
    private void deleteWindowMethod() {
        //弹出窗口,删除货物
        new AlertDialog.Builder(GoodsAddDetailEditActivity.this).setTitle("提示！")
                .setMessage("请确认是否删除数据?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
                        Intent intent = new Intent();
                        // In add mode the possibly shortened list returns to the caller with 1001;
                        // in edit mode a delete request (requestType 1) is sent and its reply
                        // decides when the screen closes.
                        if ("add".equals(publish)) {
                            TmsGoodsVO addGoodsStore = new TmsGoodsVO();
                            addGoodsStore.setWaybillList(deleteGoodsStoreMethod(goodsWaybillList));
                            intent.putExtra("addGoodsStore", addGoodsStore);
                            setResult(1001, intent);
                            finish();
                        } else if ("edit".equals(publish)) {
                            String goodsDetailDeleteUrl = UrlContants.buildUrl(getString(R.string.deleteGoodsItem));
                            buttonOnClickMethod(goodsDetailDeleteUrl, 1);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
					@Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
						VdsAgent.onClick(this, dialogInterface, i);
                        Log.i("alertDialog", " 请保存数据！");
                    }
                }).show();
    }

}
