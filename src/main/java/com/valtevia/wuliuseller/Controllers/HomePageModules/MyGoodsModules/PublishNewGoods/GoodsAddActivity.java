/*
 * Runs the screen for creating a new goods plan or editing an existing one, and reports the
 * outcome to the screen that started it through setResult. onCreate checks the stored user first.
 * It then binds the views and starts several loads: the picker lists, the driver groups, the
 * customer list and the validity days, which are fetched on a background thread. When a "goods"
 * extra is present, the form is filled from it and its waybill items are fetched. The user fills
 * fields through wheel popups, area and date pickers, a map screen (request codes 2 and 3) and an
 * item-detail screen (request code 1000). Save sends status 0 and publish sends status 1; both
 * pass notNullMethod, then thisOkOnClick creates the request and setsJonRequest fills it from the
 * view texts, detailList and parameterGroupId, then queues it.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.TopSearchWithWhereController;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules.MapGetLocationActivity;
import com.valtevia.wuliuseller.Models.CustomerContactModel;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.ServiceTools.HttpURLConnectionUtil;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Spinner.AbstractSpinerAdapter;
import com.valtevia.wuliuseller.Tools.Spinner.CustemObject;
import com.valtevia.wuliuseller.Tools.UITools.MyDialogFragmentSelect;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.OnTvGlobalLayoutCustomListener;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.GoodsDetailListAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextGroupAdapter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
	新加或修改货源
 */
public class GoodsAddActivity extends FragmentActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * Log tag, also used for the result trace in onActivityResult and the interrupted-sleep log.
     */
    private static final String TAG = GoodsAddActivity.class.getSimpleName();
    /**
     * Set once in onCreate to the display size minus 2 pixels on each axis.
     */
    int width;
    int height;

    /**
     * Besides being shown, this text is read back: setsJonRequest maps it to goodsVisibleRange,
     * and notNullMethod rejects the bare "我的司机" text.
     */
    TextView scope;
    /**
     * Visible only after a driver group is chosen in window2 and hidden again by the "不抢单" choice.
     * validDate fills in its text.
     */
    TextView tvValidDate;
    ImageView scope_img;
    ScrollView scrollView;
    View used_for_scroll_only;
    TextView goods_name;
    TextView goods_weight;
    TextView arrive_dt_plan;
    TextView ship_dt_plan;
    EditText expect_freight;
    TextView car_type;
    TextView car_length;
    EditText remark;
    ImageView location_d;
    ImageView location_o;
    EditText address;
    EditText address2;
    /**
     * Province of the chosen destination, set by the destination area picker. It is set to empty
     * when "全国" is picked.
     */
    String destinationPro="";
    /**
     * Province of the chosen origin, kept the same way as destinationPro by the origin area
     * picker.
     */
    String originPro="";
    /**
     * Values 2 and 3 are the same numbers this class passes as literal request codes to the map
     * screen and checks in onActivityResult.
     */
    private final int ORIGNADDRESS=0x002;
    private final int DESTINATIONADDRESS=0x003;
    EditText customerPhoneNum;//发货人电话
    TextView cancel;
    /**
     * Non-null only when the screen opens on an existing plan. Edit mode, the detail fetch and the
     * delete request all read its order id.
     */
    TmsGoodsVO goods;
    /**
     * Wheel popup for driver groups. It is opened from the second dialog choice, and its callback
     * sets scope and parameterGroupId.
     */
    WheelPopuWindow window2;
    WheelPopuWindow goodsTypeWindow;
    WheelPopuWindow carLengthRangeWindow;
    WheelPopuWindow carTypeWindow;
    Button ok;//发布
    EditText consigneeName;
    EditText consigneePhoneNum;
    TextView buttonDetailShow;
    View goodsDetailClickShow;
    ListView goodsDetailList;
    private EditText goods_postPrices;
    private EditText customerContact;
    private EditText customerPhone;
    private AutoCompleteTextView customerName;
    /**
     * 0 means the detail panel is collapsed and 1 means it is expanded. buttonWhiteOk flips it,
     * and it starts at 0 to match the hidden panel.
     */
    int buttonState=0;
    /**
     * Replaced with a new empty list each time the detail panel is expanded.
     */
    List<Map<String,Object>> list=null;
    TextView goods_origin;
    TextView goods_destination;
    private GoodsDetailListAdapter detailListAdapter;
    /**
     * Waybill items of the plan. requestGoodsDetailUrl appends to it, a result from the detail
     * screen replaces it, the detail screen receives it, and turnItemParam serializes it.
     */
    private  ArrayList<TmsGoodsVO.waybillListBean> detailList=new ArrayList<TmsGoodsVO.waybillListBean>();
    /**
     * Backing list for the customer autocomplete. Each successful customer-list response appends
     * to it.
     */
    private  ArrayList<CustomerContactModel> customerList=new ArrayList<CustomerContactModel>();
    String s_customerPhoneNum;

    Button save;//保存
    /**
     * 全网车队下按钮文字集合
     */
    String[] texts={"不抢单","我的司机"};
    View.OnClickListener[] ocs=new View.OnClickListener[2];
    MyDialogFragmentSelect dialog;

    protected WheelViewTextAdapter wheelViewAdapter_type;
    protected WheelViewTextGroupAdapter wheelViewAdapter_group;
    protected WheelViewTextAdapter wheelViewAdapter_carType;
    protected WheelViewTextAdapter wheelViewAdapter_carLengthRange;
    /**
     * Source of the goods-name, car-length, car-type and driver-group lists used by the wheel
     * popups.
     */
    protected MotorcadeService motorcadeService = new MotorcadeService();

    String memberId;
    ProgressDialog progressDialog;
    /**
     * Holds the most recent save/publish or delete request so that onDestroy can cancel it.
     * Requests sent through RequestUtils are not stored here.
     */
    MyJsonRequest jsonRequest;
    User user;
    /**
     * 发布，编辑状态
     */
    private String  publish;
    /**
     * Held as text. A value of "0000" stands for the "全部" entry, and setsJonRequest leaves groupId
     * out for it.
     */
    String parameterGroupId;		//车队GroupId
    
    /**日期选择**/
    private DatePickerPopWindowToDay datePickerPopWindow;
    /**
     * Picker for the planned arrival date. datePickerPopWindow serves the ship date.
     */
    private DatePickerPopWindowToDay datePickerPopWindow2;

    /**出发地点选择**/
    private AreaPickerPopWindow orign_windos;
    /**
     * Origin and destination use separate pickers, so each one keeps its own selection and
     * callback.
     */
    private AreaPickerPopWindow destination_windows;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Both sizes are taken from the default display metrics.
        width = dm.widthPixels-2;

        height = dm.heightPixels-2;
        // Read before the login check so that the mode is known.
        publish=getIntent().getStringExtra("publish");
        user=new UserSharedPreference(this).get();
        // Without a stored member id the user is sent to login. NEW_TASK with CLEAR_TASK empties
        // the back stack, and this screen finishes without running the rest of onCreate.
        if(null!=user&&null!=user.getMemberId()){
            memberId=user.getMemberId();
            Log.i("memberId",memberId);
        }else{
            Intent intent=new Intent(this,LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Must come before any listener setup or prefill, because those use the view fields it
        // assigns. It also starts validDate, which needs the user loaded above.
        initFindViewMethod();
        scope = (TextView) findViewById(R.id.scope);
        scope_img = (ImageView) findViewById(R.id.scope_img);
        scope.setOnClickListener(this);
        scope_img.setOnClickListener(this);
        // Starting visibility. initGoodsMethod may replace it when an existing plan is edited.
        scope.setText("不抢单");
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(this);

        // First dialog choice: go back to "不抢单" and hide the validity label, since that label only
        // goes with a driver group.
        View.OnClickListener oc1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scope.setText(texts[0]);
                tvValidDate.setVisibility(View.GONE);
                dialog.dismiss();
            }
        };
        // Second dialog choice. The group adapter exists only after the carGroup response in
        // bindData has arrived, so an early tap gets a toast instead of an empty wheel.
        View.OnClickListener oc2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null==wheelViewAdapter_group){
                    ToastUtils.TShortCenter(GoodsAddActivity.this,"数据未加载完成，请从新选择!");
                }else{
                    dialog.dismiss();
                    window2.setTitle("分组");
                    window2.setAdapter(wheelViewAdapter_group);
                    window2.showAtLocation((View) findViewById(R.id.scope), Gravity.BOTTOM, -1, -1);
                }
            }
        };
        ocs[0] = oc1;
        ocs[1] = oc2;
        // The dialog receives the labels and the listeners in the same order, so texts and ocs
        // must stay aligned.
        dialog = new MyDialogFragmentSelect(texts);
        dialog.init(ocs);

        // Creates the area and date pickers before any click can open them.
        initDialog();
        goods = (TmsGoodsVO) getIntent().getSerializableExtra("goods");

        // Edit path. initGoodsMethod sets parameterGroupId, which initRequestGroupMethod reads on
        // the next lines, so the prefill has to run first.
        if (goods != null) {
            Log.i("goods", goods.toString());
            initGoodsMethod(goods);
            requestGoodsDetailUrl();
        }
        initRequestGroupMethod();
        bindData();	//绑定货类
        location_d = (ImageView) findViewById(R.id.location_d);
        location_o = (ImageView) findViewById(R.id.location_o);
        location_o.setOnClickListener(this);
        location_d.setOnClickListener(this);

        // Both dates start at today, also when editing, because initGoodsMethod never sets them.
        // The format matches the one setsJonRequest parses.
        ship_dt_plan.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        arrive_dt_plan.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Log.i("date",new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date()));

        // The wheel windows are created here. Their adapters arrive later from bindData's
        // callbacks, which is why each callback checks the adapter for null.
        addWheelWindowMethod();
        // The autocomplete is empty until this response arrives, and an error response is ignored.
        getCustomerList();
    }

    /**
     * 查询联系人列表
     */
    private void getCustomerList() {
        // The company id is the only filter on the customer list.
        JSONObject object = new JSONObject();
        object.put("companyId", user.getCompanyId());
        RequestUtils.postWithTokenRequest(GoodsAddActivity.this, object.toString(), getString(R.string.customerList), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    // Parses the "value" array into models and appends them. The adapter is then
                    // built on the shared customerList.
                    List<CustomerContactModel> list = JSON.parseArray(jsonObject.getString("value"), CustomerContactModel.class);
                    customerList.addAll(list);
                    customerAdapter adapter = new customerAdapter(customerList, GoodsAddActivity.this);
                    customerName.setAdapter(adapter);
                    final customerAdapter finalAdapter = adapter;
                    customerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Reads from the adapter's current list, which after filtering holds
                            // only the shown rows, so the position matches the row tapped. Picking
                            // a customer fills five fields, including the origin city and the
                            // address.
                            CustomerContactModel item = finalAdapter.getList().get(position);
                            customerName.setText(item.getCustomerName());
                            customerContact.setText(item.getCustomerContact());
                            customerPhone.setText(item.getCustomerPhoneNum());
                            goods_origin.setText(item.getCustomerCity());
                            address.setText(item.getCustomerAddress());
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the plan validity period on a separate thread, because HttpURLConnectionUtil.doPost
     * runs synchronously. It scans the returned settings for varCode "planValidity" and uses
     * varValue as the number of days. For example, 15 gives "有效期15天" and a null value gives
     * "有效期7天". Any exception is printed and leaves the label unchanged.
     */
    private void validDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String doPost = HttpURLConnectionUtil.doPost("", CommonUtils.makeUrl(R.string.SystemSettingVariables), user.getToken());
                    Log.i("validdate", OmnipotentUtils.stringNotNull(doPost) ? doPost : "no date");
                    // The response string is parsed twice, once for the result flag and once for
                    // the array.
                    if(JSON.parseObject(doPost).getBooleanValue("result")){
                        JSONArray jsonArray = JSON.parseObject(doPost).getJSONArray("value");
                        for (int i=0;i<jsonArray.size();i++){
                            // Each entry with this code updates the label, so if several match,
                            // the last one wins.
                            if("planValidity".equals(jsonArray.getJSONObject(i).getString("varCode"))){
                                Integer tianshu = jsonArray.getJSONObject(i).getInteger("varValue");
                                final String validText = OmnipotentUtils.integerNotNull(tianshu) ? "有效期"+tianshu+"天" : "有效期7天";
                                // 视图只能在主线程更新
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvValidDate.setText(validText);
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Binds the form views and registers this activity as click handler for the buttons and
     * selector fields. The text fields are typed into directly and get no listener.
     */
    private void initFindViewMethod() {
        used_for_scroll_only = findViewById(R.id.used_for_scroll_only);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.cancel);
        goods_weight = (TextView) findViewById(R.id.goods_weight);
        address = (EditText) findViewById(R.id.address);
        address2 = (EditText) findViewById(R.id.address2);
        expect_freight = (EditText) findViewById(R.id.expect_freight);
        ship_dt_plan = (TextView) findViewById(R.id.ship_dt_plan);
        arrive_dt_plan = (TextView) findViewById(R.id.arrive_dt_plan);
        remark = (EditText) findViewById(R.id.remark);
        goods_postPrices = (EditText) findViewById(R.id.goods_postPrices);
        goods_origin = (TextView) findViewById(R.id.goods_origin);
        goods_destination = (TextView) findViewById(R.id.goods_destination);
        car_type = (TextView) findViewById(R.id.car_type);
        car_length = (TextView) findViewById(R.id.car_length);
        goods_name = (TextView) findViewById(R.id.goods_name);

        buttonDetailShow = (TextView) findViewById(R.id.button_white_ok);
        buttonDetailShow.setOnClickListener(this);
        goodsDetailClickShow = findViewById(R.id.goods_detail_click_show);
        goodsDetailList = (ListView) findViewById(R.id.goods_detail_list);
        // Hidden at start, matching buttonState 0.
        goodsDetailClickShow.setVisibility(View.GONE);

        customerPhoneNum = (EditText) findViewById(R.id.customer_phone_num);
        consigneeName = (EditText) findViewById(R.id.consignee_name);
        consigneePhoneNum = (EditText) findViewById(R.id.consignee_phone_num);
        tvValidDate = (TextView) findViewById(R.id.valid_date);
        // Called here, after tvValidDate is bound, so the later UI update has a view to write to.
        validDate();

        goods_weight.setOnClickListener(this);
        ship_dt_plan.setOnClickListener(this);
        arrive_dt_plan.setOnClickListener(this);

        goods_origin.setOnClickListener(this);
        goods_destination.setOnClickListener(this);
        car_type.setOnClickListener(this);
        car_length.setOnClickListener(this);
        goods_name.setOnClickListener(this);

        customerName = (AutoCompleteTextView) findViewById(R.id.customerName);
        customerContact = (EditText) findViewById(R.id.customerContact);
        customerPhone = (EditText) findViewById(R.id.customerPhone);
    }

    /**
     * Creates four wheel popups. Each callback reads the selected row's text from the adapter that
     * bindData filled and writes it into one field. The adapter is checked for null because it is
     * built from a network response.
     */
    private void addWheelWindowMethod() {
        goodsTypeWindow = new WheelPopuWindow(GoodsAddActivity.this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int index) {
                if(null!=wheelViewAdapter_type){
                    CharSequence value = wheelViewAdapter_type.getItemText(index);
                    goods_name.setText(value);
                }
            }
        });

        carLengthRangeWindow = new WheelPopuWindow(GoodsAddActivity.this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int index) {
                if(null!=wheelViewAdapter_carLengthRange){
                    CharSequence value = wheelViewAdapter_carLengthRange.getItemText(index);
                    car_length.setText(value);
                }
            }
        });

        carTypeWindow = new WheelPopuWindow(GoodsAddActivity.this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int index) {
                if(null!=wheelViewAdapter_carType){
                    CharSequence value = wheelViewAdapter_carType.getItemText(index);
                    car_type.setText(value);
                }
            }
        });

        window2 = new WheelPopuWindow(GoodsAddActivity.this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int index) {
                if(null!=wheelViewAdapter_group){
                    CharSequence value = wheelViewAdapter_group.getItemText(index);
                    // The label becomes "我的司机(name)". Because it now differs from the bare "我的司机",
                    // notNullMethod accepts it, and setsJonRequest sends range "2".
                    scope.setText("我的司机" + "(" + value + ")");
                    tvValidDate.setVisibility(View.VISIBLE);
                    // Stores the first value the group adapter holds for the chosen row. The "全部"
                    // row's map carries "0000".
                    parameterGroupId = wheelViewAdapter_group.getValueArray(index)[0];
                }
            }
        });
    }

    /**
     * Sends four list requests. For goods name, car length and car type, a successful non-empty
     * "value" array becomes a text adapter, and each element is cast to String. An empty array
     * leaves the adapter null, so the picker shows the not-loaded toast. A failed result is passed
     * to MainActivity.tokenFailure with the code.
     */
    private void bindData(){
        /**
         * 货物类型
         */
        motorcadeService.getGoodsName(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("goodsName", jsonObject.toString());
                if(jsonObject.getBoolean("result")){
                    JSONArray value = jsonObject.getJSONArray("value");
                    if(null!=value&&value.size()>0){
                        List<String> goodslx = new ArrayList<String>();
                        Iterator<Object> iterator = value.iterator();
                        while (iterator.hasNext()){
                            Object next = iterator.next();
                            goodslx.add((String)next);
                        }
                        wheelViewAdapter_type = new WheelViewTextAdapter(GoodsAddActivity.this,goodslx);
                    }
                }else{
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),GoodsAddActivity.this);
                }
            }
        });
        /**
         * 车长列表
         */
        motorcadeService.getCarLength(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carLength", jsonObject.toString());
                if(jsonObject.getBoolean("result")){
                    JSONArray value = jsonObject.getJSONArray("value");
                    if(null!=value&&value.size()>0){
                        List<String> goodslx = new ArrayList<String>();
                        Iterator<Object> iterator = value.iterator();
                        while (iterator.hasNext()){
                            Object next = iterator.next();
                            goodslx.add((String)next);
                        }
                        wheelViewAdapter_carLengthRange = new WheelViewTextAdapter(GoodsAddActivity.this,goodslx);
                    }
                }else{
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),GoodsAddActivity.this);
                }
            }
        });
        /**
         * 车种列表
         */
        motorcadeService.getCarType(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                if(jsonObject.getBoolean("result")){
                    JSONArray value = jsonObject.getJSONArray("value");
                    if(null!=value&&value.size()>0){
                        List<String> goodslx = new ArrayList<String>();
                        Iterator<Object> iterator = value.iterator();
                        while (iterator.hasNext()){
                            Object next = iterator.next();
                            goodslx.add((String)next);
                        }
                        wheelViewAdapter_carType = new WheelViewTextAdapter(GoodsAddActivity.this,goodslx);
                    }
                }else{
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),GoodsAddActivity.this);
                }
            }
        });
        /**
         * 分组
         */
        motorcadeService.carGroup(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                Log.i("motorcadeService", null == json ? "" : json.toString());
                Boolean result = json.getBoolean("result");
                if (result) {
                    JSONArray jsonArray = json.getJSONArray("value");
                    List<Map<String, Object>> aList = new ArrayList<Map<String, Object>>();
                    if (null != jsonArray && jsonArray.size() > 0) {
                        Map<String, Object> allMap = new HashMap<String, Object>();
                        allMap.put("groupId", "0000");
                        allMap.put("groupName", "全部");
                        aList.add(allMap);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map<String, Object> aMap = new HashMap<String, Object>();
                            aMap.put("groupId", jsonObject.getInteger("group_id"));
                            aMap.put("groupName", jsonObject.getString("group_name"));
                            aList.add(aMap);
                        }
                    } else {
                        Map<String, Object> allMap = new HashMap<String, Object>();
                        allMap.put("groupId", "0000");
                        allMap.put("groupName", "全部");
                        aList.add(allMap);
                    }
                    wheelViewAdapter_group = new WheelViewTextGroupAdapter(GoodsAddActivity.this, aList);
                } else {
                    // A failed group load only shows the numeric code and leaves the group adapter
                    // null.
                    ToastUtils.TShortCenter(GoodsAddActivity.this, json.getInteger("code") + "");
                }
            }
        }, "", user.getCompanyId());

    }

    //根据已有的分组ID显示分组名称
    private void initRequestGroupMethod() {
        // Runs only when an edited plan carries a group id. It fetches the groups again to swap
        // the raw id, shown by initGoodsMethod, for the group name. The ids are compared as
        // strings. If no entry matches, the id text stays. An empty list or a failed result shows
        // "全部".
        if (null != StringUtil.filter(parameterGroupId)) {
            motorcadeService.carGroup(user.getToken(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject json) {
                    Log.i("motorcadeService", null == json ? "" : json.toString());
                    Boolean result = json.getBoolean("result");
                    if (result) {
                        JSONArray jsonArray = json.getJSONArray("value");
                        if (null != jsonArray && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String groupId = jsonObject.getString("group_id");
                                if (parameterGroupId.equals(groupId)) {
                                    parameterGroupId = jsonObject.getString("group_id");
                                    scope.setText("我的司机" + "(" + jsonObject.getString("group_name") + ")");
                                }
                            }
                        } else {
                            scope.setText("我的司机" + "(" + "全部" + ")");
                        }
                    } else {
                        scope.setText("我的司机" + "(" + "全部" + ")");
                    }
                }
            }, "", user.getCompanyId());
        }
    }

    /**
     * Copies the plan's fields into the form and sets the cancel button's role, the visibility
     * text and the vehicle fields. It also stores parameterGroupId for initRequestGroupMethod.
     */
    private void initGoodsMethod(TmsGoodsVO goods) {
        // Pattern "0" prints no decimals. For example, a freight of 1200.0 becomes "1200".
        DecimalFormat df  = new DecimalFormat("0");
        goods_postPrices.setText(String.valueOf(goods.getPostPrices()));
        goods_weight.setText(goods.getGoodsUnitAllShow());
        address.setText(goods.getOriginAddress());
        address2.setText(goods.getDestinationAddress());
        // The freight text is set again at the end with df, and that second value is what the
        // field shows.
        expect_freight.setText(""+goods.getExpectFreight());
        customerPhoneNum.setText(goods.getConsignorPhoneNum());
        consigneeName.setText(goods.getConsigneeName());
        consigneePhoneNum.setText(goods.getConsigneePhoneNum());
        remark.setText(goods.getRemark());
        goods_origin.setText(goods.getOrigin());
        goods_destination.setText(goods.getDestination());
        goods_name.setText(goods.getGoodsName());
        goods_name.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutCustomListener(goods_name));
        parameterGroupId = goods.getGroupId();
        // Goods status "0" shows the cancel view as "删除", which deletes the draft. Any other status
        // shows it as "取消", which closes the screen.
        if("0".equals(goods.getGoodsStatus())){
            cancel.setText("删除");
        }else{
            cancel.setText("取消");
        }
        cancel.setOnClickListener(GoodsAddActivity.this);
        // Range "2" shows the group id until initRequestGroupMethod replaces it with the name, or
        // "全部" when there is no id. Range "1" shows "全网司机". Any other value keeps the "不抢单" text
        // set in onCreate.
        if("2".equals(goods.getGoodsVisibleRange())){
            if (null != StringUtil.filter(parameterGroupId)) {
                scope.setText("我的司机" + "(" + parameterGroupId + ")");
            } else {
                scope.setText("我的司机" + "(" + "全部" + ")");
            }
        }else if("1".equals(goods.getGoodsVisibleRange())){
            scope.setText("全网司机");
        }
        // A vehicle value that StringUtil.filter returns as null clears the field, and
        // notNullMethod then asks for it again before submit.
        if (null != StringUtil.filter(goods.getExpectVehicleType())) {
            car_type.setText(goods.getExpectVehicleType());
        } else {
            car_type.setText("");
        }
        if (null != StringUtil.filter(goods.getExpectVehicleLength())) {
            car_length.setText(goods.getExpectVehicleLength());
        } else {
            car_length.setText("");
        }

        expect_freight.setText(null == goods.getExpectFreight() ? "" : ("" + df.format(goods.getExpectFreight())));

        customerName.setText(goods.getCustomerName());
        customerPhone.setText(goods.getCustomerPhoneNum());
        customerContact.setText(goods.getCustomerContact());
    }

    /**
     * Used by the back icon and back text. It returns result code 1001 on the launching intent,
     * together with the current goods_weight text.
     */
    private void close() {
        Intent intent = getIntent();
        intent.putExtra("goods_weight", goods_weight.getText().toString());
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.e("back pressed", "back pressed");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a save, publish or delete still in flight, so its callbacks do not run against a
        // finished activity.
        if(jsonRequest!=null){
            jsonRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.back_text:
                close();
                break;
            case R.id.cancel:
                // The same view either closes or deletes, based on the label set in
                // initGoodsMethod.
                if("取消".equals(cancel.getText().toString())){
                    finish();
                }else if("删除".equals(cancel.getText().toString())){
                    deleteButtonMethod();
                }
                break;
            case R.id.ok:
                // A non-zero result means a toast has already named the first empty field.
                if (0 != notNullMethod()) {
                    break;
                }
                AlertViewUtils.showNoLeftActionAlertMessageDialog(GoodsAddActivity.this, "提示",
                        "确认要发布此计划吗?",
                        new AlertMessageDialog.RightClickCallBack() {
                            @Override
                            public void RightCallBack() {
                                // Publish goes through this confirmation and sends status 1.
                                // Unlike save, it does not disable the ok button first.
                                thisOkOnClick(1);
                            }
                        },getSupportFragmentManager());
                break;
            case R.id.scope:
            case R.id.scope_img:
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Shows the two-choice visibility dialog built in onCreate.
                dialog.show(ft, "re");
                break;
            case R.id.button_white_ok:				//货物明细
                buttonWhiteOk();
                break;
            case R.id.goods_name:					//选择货物种类
                if(null==wheelViewAdapter_type){
                    ToastUtils.TShortCenter(GoodsAddActivity.this,"数据未加载完成，请从新选择!");
                }else{
                    goodsTypeWindow.setTitle("货物名称");
                    goodsTypeWindow.setAdapter(wheelViewAdapter_type);
                    goodsTypeWindow.showAtLocation((View) findViewById(R.id.goods_name), Gravity.BOTTOM, -1, -1);
                }
                break;
            case R.id.goods_weight:					//货物明细
                // Opens the item editor with the current items and the order id, or "" for a new
                // plan. Its result comes back as request code 1000.
                Intent intent = new Intent(this, PublishMyPlanDetailActivity.class);
                intent.putExtra("goodsDetailList", detailList);
                intent.putExtra("orderId",null==goods?"":String.valueOf(goods.getOrderId()));
                startActivityForResult(intent, 1000);
                break;

            case R.id.goods_origin:
                // Hides the soft keyboard before the area popup opens.
                if(getCurrentFocus()!=null){
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                orign_windos.showAtLocation(goods_origin, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.location_o:
                // The map screen needs a city, so an empty origin opens the area picker instead.
                if (TextUtils.isEmpty(goods_origin.getText())) {//提示先选择地区
                    ToastUtils.TShort(this, "请选择始发地");
                    goods_origin.setFocusable(true);
                    orign_windos.showAtLocation((View) findViewById(R.id.location_o), Gravity.BOTTOM, -1, -1);
                } else {
                    Intent intentOrign = new Intent(this, MapGetLocationActivity.class);
                    // The area picker writes "city area" separated by one space. For example, "苏州
                    // 吴中" sends city "苏州" and distinct "吴中", while a lone "苏州" or "全国" sends only
                    // city.
                    String[] split = goods_origin.getText().toString().trim().split(" ");
                    if (split.length > 1) {
                        intentOrign.putExtra("city", split[0]);
                        intentOrign.putExtra("distinct", split[1]);
                    } else {
                        intentOrign.putExtra("city", split[0]);
                    }
                    startActivityForResult(intentOrign, 2);
                }
                break;
            case R.id.goods_destination:
                if(getCurrentFocus()!=null){
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                destination_windows.showAtLocation(goods_destination, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.location_d:
                // Same flow as the origin, with request code 3 so the result fills address2.
                if (TextUtils.isEmpty(goods_destination.getText())) {//提示先选择地区
                    ToastUtils.TShort(this, "请选择目的地");
                    goods_destination.setFocusable(true);
                    destination_windows.showAtLocation((View) findViewById(R.id.location_d), Gravity.BOTTOM, -1, -1);
                } else {
                    Intent intentDestination = new Intent(this, MapGetLocationActivity.class);
                    String[] split = goods_destination.getText().toString().trim().split(" ");
                    if (split.length > 1) {
                        intentDestination.putExtra("city", split[0]);
                        intentDestination.putExtra("distinct", split[1]);
                    } else {
                        intentDestination.putExtra("city", split[0]);
                    }
                    startActivityForResult(intentDestination, 3);
                }
                break;
            case R.id.car_type:					//期望车型
                if(null==wheelViewAdapter_carType){
                    ToastUtils.TShortCenter(GoodsAddActivity.this,"数据未加载完成，请从新选择!");
                }else{
                    carTypeWindow.setTitle("期望车型");
                    carTypeWindow.setAdapter(wheelViewAdapter_carType);
                    carTypeWindow.showAtLocation((View) findViewById(R.id.car_type), Gravity.BOTTOM, -1, -1);
                }
                break;
            case R.id.car_length:
                if(null==wheelViewAdapter_carLengthRange){
                    ToastUtils.TShortCenter(GoodsAddActivity.this,"数据未加载完成，请从新选择!");
                }else{
                    carLengthRangeWindow.setTitle("车长");
                    carLengthRangeWindow.setAdapter(wheelViewAdapter_carLengthRange);
                    carLengthRangeWindow.showAtLocation((View) findViewById(R.id.car_length), Gravity.BOTTOM, -1, -1);
                }
                break;
            // Dates come only from the pickers. Their callbacks write the text that setsJonRequest
            // later parses.
            case R.id.ship_dt_plan:
                datePickerPopWindow.showAtLocation(ship_dt_plan, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.arrive_dt_plan:
                datePickerPopWindow2.showAtLocation(arrive_dt_plan, Gravity.BOTTOM, -1, -1);
                break;
            // Save skips the confirmation dialog. The button is disabled to block a second submit,
            // and it is enabled again on a network error, a failed result or when the dates are
            // rejected.
            case R.id.save:
                if(0==notNullMethod()){
                    save.setEnabled(false);
                    thisOkOnClick(0);
                }
                break;
        }
    }

    /**区域选择**/
    private void initDialog() {
        orign_windos = new AreaPickerPopWindow(this);
        destination_windows = new AreaPickerPopWindow(this);
        datePickerPopWindow = new DatePickerPopWindowToDay(this);
        datePickerPopWindow2 = new DatePickerPopWindowToDay(this);
        orign_windos.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String provinceName, String cityName, String areaName) {
                // Passes both city and area through subDes. Choosing "全国" stores only that word
                // and clears the province, area "不限" stores only the city, and any other choice
                // stores "city area".
                String des = TopSearchWithWhereController.subDes(cityName) + " " + TopSearchWithWhereController.subDes(areaName);
                if(provinceName.trim().equals("全国")){
                    goods_origin.setText(provinceName.trim());
                    originPro="";
                }else{
                    if(TopSearchWithWhereController.subDes(areaName).equals("不限")) {
                        goods_origin.setText(TopSearchWithWhereController.subDes(cityName));
                    }else {
                        goods_origin.setText(des);
                    }
                    // The province is kept apart from the displayed text, which holds only city
                    // and area.
                    originPro=TopSearchWithWhereController.subDes(provinceName);
                }
                orign_windos.dismiss();
            }
        });

        destination_windows.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String provinceName, String cityName, String areaName) {
                String des = TopSearchWithWhereController.subDes(cityName) + " " + TopSearchWithWhereController.subDes(areaName);
                if(provinceName.trim().equals("全国")){
                    goods_destination.setText(provinceName.trim());
                    destinationPro="";
                }else{
                    if(TopSearchWithWhereController.subDes(areaName).equals("不限")) {
                        goods_destination.setText(TopSearchWithWhereController.subDes(cityName));
                    }else {
                        goods_destination.setText(des);
                    }
                    destinationPro=TopSearchWithWhereController.subDes(provinceName);
                }
                destination_windows.dismiss();
            }
        });
        /**日期选择**/
        datePickerPopWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {

            @Override
            public void onDateChange(String date) {
                ship_dt_plan.setText(date);
                datePickerPopWindow.dismiss();
            }
        });

        datePickerPopWindow2.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {

            @Override
            public void onDateChange(String date) {
                arrive_dt_plan.setText(date);
                datePickerPopWindow2.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(int pos, AbstractSpinerAdapter under_test) {
        setHero(pos, under_test);
    }

    private void setHero(int pos, AbstractSpinerAdapter spinner) {
        // Out-of-range positions are ignored. Otherwise the chosen CustemObject's text goes into
        // the TextView held by the spinner adapter.
        if (pos >= 0 && pos < spinner.getCount()) {
            CustemObject value = (CustemObject) spinner.getItem(pos);
            TextView tv = (TextView) spinner.getmView();
            tv.setText(value.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 地点搜索与货物明细的返回结果
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For requests 2 and 3, an OK result carries an "address" extra that fills the origin or
        // destination address field.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode="+requestCode+"resultCode="+resultCode);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 2) {
                address.setText(data.getStringExtra("address"));
            }
            if (requestCode == 3) {
                address2.setText(data.getStringExtra("address"));
            }
        }

        // The returned list replaces detailList, and the "detailShow" text becomes the quantity
        // summary that notNullMethod checks. The adapter is created on the first return and reused
        // after that. Exceptions are printed and leave the old list in place.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            try {
                detailList = (ArrayList<TmsGoodsVO.waybillListBean>) data.getSerializableExtra("detailList");
                goods_weight.setText(data.getStringExtra("detailShow"));
                if (null == detailListAdapter) {
                    detailListAdapter = new GoodsDetailListAdapter(this, detailList);
                    goodsDetailList.setAdapter(detailListAdapter);
                } else {
                    detailListAdapter.setData(detailList);
                    detailListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the item panel between expanded and collapsed. Each state sets its own label, text
     * color, arrow drawable and background. The bounds are set by hand because
     * setCompoundDrawables draws nothing without them.
     */
    private void buttonWhiteOk() {
        if(buttonState==0){
            list =  new ArrayList<Map<String,Object>>();
            buttonDetailShow.setTextColor(Color.parseColor("#acacac"));
            buttonDetailShow.setText("收起明细");
            Drawable nav_up = ContextCompat.getDrawable(GoodsAddActivity.this, R.drawable.goods_detail_image2);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            buttonDetailShow.setCompoundDrawables(null, null, nav_up, null);
            buttonDetailShow.setBackgroundResource(R.drawable.goods_detail_background2);
            goodsDetailClickShow.setVisibility(View.VISIBLE);
            buttonState=1;
        }else{
            buttonDetailShow.setTextColor(Color.parseColor("#f2653c"));
            buttonDetailShow.setText("货物明细");
            Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.goods_detail_image);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            buttonDetailShow.setCompoundDrawables(null, null, nav_up, null);
            buttonDetailShow.setBackgroundResource(R.drawable.goods_detail_background1);
            goodsDetailClickShow.setVisibility(View.GONE);
            buttonState=0;
        }
    }

    /**
     * Shows a progress dialog and creates the createGood POST, whose callbacks close over i.
     * setsJonRequest then fills the parameters and queues it. A network error re-enables both
     * buttons. A failed result calls tokenFailure, shows the server message and re-enables save.
     * Success shows a toast, waits 500 ms, then returns 1100 with goods and position 0 for save or
     * 1 for publish.
     */
    private void thisOkOnClick(final int i){
        /**
         * 0->保存；1->发布。
         */
        if(i==0){
            progressDialog=ProgressDialogUtils.progressDialogMethod(this, "保存中...");
        }else{
            progressDialog=ProgressDialogUtils.progressDialogMethod(this, "发布中...");
        }
        progressDialog.show();
        jsonRequest=new MyJsonRequest(Method.POST, UrlContants.buildUrl(getString(R.string.createGood)), new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "处理异常,发布失败!", Toast.LENGTH_SHORT).show();
                ok.setEnabled(true);
                save.setEnabled(true);
            }
        },new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if(!json.getBoolean("result")) {
                    MainActivity.tokenFailure(json.getInteger("code"),GoodsAddActivity.this);
                    String message = json.getString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    save.setEnabled(true);
                }else{
                    ToastUtils.TShortCenter(GoodsAddActivity.this,i==0?"保存成功!":"发布成功!");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.e(TAG,"error : ",e);
                    }
                    // Reuses the launching intent, so the extras it arrived with go back to the
                    // caller together with these three.
                    Intent intent = getIntent();
                    intent.putExtra("goods_weight", goods_weight.getText().toString());
                    intent.putExtra("goods", goods);
                    intent.putExtra("position", i==0?0:1);
                    setResult(1100, intent);
                    progressDialog.dismiss();
                    GoodsAddActivity.this.finish();
                }
            }
        });
        setsJonRequest(i);
    }
    /**
     * Fills the request created in thisOkOnClick. The visibility text maps to a range: "不抢单" gives
     * 0, "全网司机" gives 1 and any group text gives 2, with groupId sent as an Integer unless it is
     * "0000". Dates are parsed as yyyy-MM-dd into epoch milliseconds. A ship date later than the
     * arrival date stops here without queuing. The same day passes.
     */
    private void setsJonRequest(int status) {
        JSONObject jv = new JSONObject();
        JSONObject jv_order = new JSONObject();
        if ("不抢单".equals(scope.getText().toString())) {
            jv_order.put("goodsVisibleRange", "0");
        } else if ("全网司机".equals(scope.getText().toString())) {
            jv_order.put("goodsVisibleRange", "1");
        } else {
            jv_order.put("goodsVisibleRange", "2");
            if (null != StringUtil.filter(parameterGroupId)&&!"0000".equals(parameterGroupId)) {
                jv_order.put("groupId", Integer.valueOf(parameterGroupId));
            }
        }
        jv_order.put("memberId", memberId);
        jv_order.put("companyId", user.getCompanyId());
        jv_order.put("goodsType", goods_name.getText().toString());
        jv_order.put("postPrices", goods_postPrices.getText().toString());
        // status is 0 for save and 1 for publish.
        jv_order.put("orderStatus", status);
        jv_order.put("origin", goods_origin.getText().toString());
        jv_order.put("destination", goods_destination.getText().toString());
        jv_order.put("originAddress", address.getText().toString());
        jv_order.put("destinationAddress", address2.getText().toString());
        jv_order.put("consignorPhoneNum", customerPhoneNum.getText().toString());
        jv_order.put("consigneeName", consigneeName.getText().toString());
        jv_order.put("consigneePhoneNum", consigneePhoneNum.getText().toString());
        jv_order.put("remark", remark.getText().toString());
        // These three fields put the Editable objects themselves rather than their strings.
        jv_order.put("customerName", customerName.getText());
        jv_order.put("customerPhoneNum", customerPhone.getText());
        jv_order.put("customerContact", customerContact.getText());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String shipDtPlan = ship_dt_plan.getText().toString();
        String arriveDtPlan = arrive_dt_plan.getText().toString();
        try {
            Date dateShipDtPlan = sdf.parse(shipDtPlan);
            Date dateArriveDtPlan = sdf.parse(arriveDtPlan);
            jv_order.put("shipDtPlan", dateShipDtPlan.getTime());
            jv_order.put("arriveDtPlan", dateArriveDtPlan.getTime());
            // Example: ship 2 and arrive 1 of the same month compares a later ship time with an
            // earlier arrival time, so a toast is shown and save is re-enabled. The request is
            // never sent.
            if (dateShipDtPlan.getTime() > dateArriveDtPlan.getTime()) {
                ToastUtils.TShortCenter(GoodsAddActivity.this, "计划起运时间不能晚于截止日期时间");
                progressDialog.dismiss();
                save.setEnabled(true);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }
        jv_order.put("expectVehicleType", car_type.getText().toString());
        jv_order.put("expectVehicleLength", car_length.getText().toString());
        // Only edit mode sends orderId. Without it the request carries no existing order id.
        if ("edit".equals(publish)) {
            jv_order.put("orderId", goods.getOrderId());
        }
        jv.put("order", jv_order);
        jv.put("memberId", memberId);

        jv.put("tmsGoodsItems", turnItemParam());
        Log.e("param", jv.toString());
        // The whole payload travels as one JSON string under "params", next to the token.
        jsonRequest.putParam("params", jv.toString());
        jsonRequest.putParam("token", user.getToken());
        VolleyManager.addRequest(jsonRequest,GoodsAddActivity.this);
    }

    /**
     * Turns each waybill item into a JSON object. itemId is sent only when it is above 0, which
     * leaves it out for items that have no id yet. The charge unit chooses the one quantity sent:
     * "吨" sends weight, "箱" sends quantity, and any other unit sends volume. For example, a "箱"
     * item sends goodsQuantity and no weight.
     */
    private JSONArray turnItemParam(){
        JSONArray array1 = new JSONArray();
        for(int i =0;i<detailList.size();i++){
            TmsGoodsVO.waybillListBean bean = detailList.get(i);
            JSONObject object = new JSONObject();
            object.put("goodsName",bean.getGoodsName());
            object.put("goodsSpec",bean.getGoodsSpec());
            if(bean.getItemId()>0){
                object.put("itemId",bean.getItemId());
            }
            if ("吨".equals(bean.getChargeUnit())) {
                object.put("goodsWeight", bean.getGoodsWeight());
            } else if ("箱".equals(bean.getChargeUnit())) {
                object.put("goodsQuantity", bean.getGoodsQuantity());
            } else {
                object.put("goodsVolumn", bean.getGoodsVolumn());
            }
            object.put("postPrices",bean.getPostPrices());
            object.put("chargeUnit",bean.getChargeUnit());
            array1.add(object);
        }
        return array1;
    }

    /**
     * Checks the fields in a fixed order and toasts only the first one that fails, returning 1, or
     * returns 0 when all pass. StringUtil.filter returning null counts as empty.
     */
    private int notNullMethod() {
        int result = 0;
        if(null==StringUtil.filter(scope.getText().toString())){
            result=1;
            ToastUtils.TShortCenter(GoodsAddActivity.this, "可见范围不能为空！");
        }else if(null==StringUtil.filter(customerName.getText().toString())){
            result=1;
            ToastUtils.TShortCenter(GoodsAddActivity.this, "客户名称不能为空！");
        }else if(null==StringUtil.filter(customerPhone.getText().toString())){
            result=1;
            ToastUtils.TShortCenter(GoodsAddActivity.this, "客户电话不能为空！");
        }else if("我的司机".equals(scope.getText().toString())){
            result=1;
            ToastUtils.TShortCenter(GoodsAddActivity.this, "请输入我的司机分组！");
        }else if(null==StringUtil.filter(goods_name.getText().toString())){
            result=1;
            ToastUtils.TShortCenter(this, "货物种类不能为空！");
        }else if(null==StringUtil.filter(goods_weight.getText().toString())){
            result=1;
            ToastUtils.TShortCenter(this, "货物数量不能为空！");
        }else if(!("edit").equals(publish)&&(null==detailList||detailList.size()==0)){
            result=1;
            ToastUtils.TShortCenter(this, "货物明细不能为空！");
        }else if (null == StringUtil.filter(goods_origin.getText().toString())) {
            result = 1;
            ToastUtils.TShortCenter(this, "始发地不能为空！");
        }else if (null == StringUtil.filter(customerPhoneNum.getText().toString())) {
            result = 1;
            ToastUtils.TShortCenter(this, "发货人电话不能为空！");
        } else if (null == StringUtil.filter(goods_destination.getText().toString())) {
            result = 1;
            ToastUtils.TShortCenter(this, "目的地不能为空！");
        }else if (null == StringUtil.filter(consigneeName.getText().toString())) {
            result = 1;
            ToastUtils.TShortCenter(this, "收货人不能为空！");
        }else if (null == StringUtil.filter(consigneePhoneNum.getText().toString())) {
            result = 1;
            ToastUtils.TShortCenter(this, "收货人电话不能为空！");
        }else if (null == StringUtil.filter(car_type.getText().toString())) {
            result = 1;
            ToastUtils.TShortCenter(this, "车型不能为空！");
        }else if (null == StringUtil.filter(car_length.getText().toString())) {
            result = 1;
            ToastUtils.TShortCenter(this, "车长不能为空！");
        }
        return result;
    }

    /**
     * Fetches only page 1 of the edited order's items. On success it stores the raw array on
     * goods, appends the parsed items to detailList and sets a new adapter. Error responses and
     * parse exceptions are ignored.
     */
    public void requestGoodsDetailUrl() {
        JSONObject object = new JSONObject();
        object.put("orderid", goods.getOrderId());
        object.put("pageNum", 1);
        RequestUtils.postWithTokenRequest(GoodsAddActivity.this, object.toString(), getString(R.string.goodsDetailUrl), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try{
                    boolean result = object.getBoolean("result");
                    if(result){
                        JSONArray value = object.getJSONArray("value");
                        goods.setWaybillList(value);
                        detailList.addAll(JSON.parseArray(value.toString(),TmsGoodsVO.waybillListBean.class));
                        detailListAdapter = new GoodsDetailListAdapter(GoodsAddActivity.this,detailList);
                        goodsDetailList.setAdapter(detailListAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteButtonMethod() {
        // Asks for confirmation before deleting. The delete request is sent only from the
        // right-hand button.
        AlertViewUtils.showNoLeftActionAlertMessageDialog(GoodsAddActivity.this, "提示",
                "确定要删此计划吗？", new AlertMessageDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        deleteRequestMethod();
                    }
                },getSupportFragmentManager());

    }

    /**
     * Deletes the edited order. The result field is compared as the string "true". Success returns
     * 1110 with position 0 (the list reloads 全部 and 有效, which held the draft), and the server
     * message is shown in both cases.
     */
    private void deleteRequestMethod() {
        // A network error shows "删除失败!" and leaves the screen open.
        jsonRequest = new MyJsonRequest(Method.POST,UrlContants.buildUrl(getString(R.string.shipperDeleteNopublicGoods)), new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.TShortCenter(getApplicationContext(), "删除失败!");
            }
        },new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                Log.i("login", json.toString());
                // Reads result as a string, so only the exact text "true" counts as success.
                String result = json.getString("result");
                String msg = json.getString("message");
                if("true".equals(result)){
                    ToastUtils.TShortCenter(GoodsAddActivity.this,msg);
                    Intent intent = new Intent();
                    intent.putExtra("position",0);
                    GoodsAddActivity.this.setResult(1110,intent);
                    GoodsAddActivity.this.finish();

                }else{
                    ToastUtils.TShortCenter(GoodsAddActivity.this,msg);
                }
            }
        });

        JSONObject jv = new JSONObject();
        jv.put("memberId", memberId);
        // goods must be non-null here. The delete label is only set when initGoodsMethod runs for
        // an existing plan.
        jv.put("orderId",goods.getOrderId());
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        Log.i("DeleteNopublicGoods", jv.toString());
        VolleyManager.addRequest(jsonRequest,GoodsAddActivity.this);
    }

    /**
     * Copies raw waybill JSON into the item shape turnItemParam builds, with the same rule of one
     * quantity per charge unit. Values are copied as strings, and itemId and postPrices are not
     * included. A null or empty input returns an empty array.
     */
    private JSONArray parameterToMethod(JSONArray jsonArray) {
        JSONArray jsonArray1 = new JSONArray();
        if(null!=jsonArray&&jsonArray.size()>0){
            for(int i = 0;i<jsonArray.size();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("goodsName", jsonObject.getString("goodsName"));
                jsonObject1.put("goodsSpec", jsonObject.getString("goodsSpec"));
                if ("吨".equals(jsonObject.getString("chargeUnit"))) {
                    jsonObject1.put("goodsWeight", jsonObject.getString("goodsWeight"));
                } else if ("箱".equals(jsonObject.getString("chargeUnit"))) {
                    jsonObject1.put("goodsQuantity", jsonObject.getString("goodsQuantity"));
                } else {
                    jsonObject1.put("goodsVolumn", jsonObject.getString("goodsVolumn"));
                }
                jsonObject1.put("chargeUnit", jsonObject.getString("chargeUnit"));
                jsonArray1.add(jsonObject1);
                Log.i("jsonObject",jsonObject1.toString());
            }
        }
        return jsonArray1;
    }

    /**
     * Autocomplete adapter over customers. Each row shows "name ,   phone". list holds what is
     * currently shown and is swapped by the filter. mUnfilteredData is a copy of list taken at the
     * first filter run and is the source for every later run.
     */
    private class customerAdapter extends BaseAdapter implements Filterable {
        private ArrayList<CustomerContactModel> list;
        private Context mContext;
        private ArrayFilter mFilter;
        private ArrayList<CustomerContactModel> mUnfilteredData;
        public customerAdapter(ArrayList<CustomerContactModel> list,Context mContext) {
            this.list = list;
            this.mContext = mContext;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        public ArrayList<CustomerContactModel> getList() {
            return list;
        }

        @Override
        public CustomerContactModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        private class ViewHolder{
            private TextView info;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomerContactModel item = getItem(position);
            ViewHolder holder=null;
            // Reuses recycled rows through the ViewHolder tag, so findViewById runs only when a
            // row is first inflated.
            if (null == convertView) {
                convertView = View.inflate(mContext, R.layout.customer_list_layout, null);
                holder = new ViewHolder();
                holder.info = (TextView) convertView.findViewById(R.id.customer_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.info.setText(item.getCustomerName() + " ,   " + item.getCustomerPhoneNum());
            return convertView;
        }

        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }
        private class ArrayFilter extends Filter {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence prefix) {
                Filter.FilterResults results = new Filter.FilterResults();
                if (mUnfilteredData == null) {
                    mUnfilteredData = new ArrayList<CustomerContactModel>(list);
                }
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<CustomerContactModel> list = mUnfilteredData;
                    results.values = list;
                    results.count = list.size();
                } else {
                    String prefixString = prefix.toString();
                    ArrayList<CustomerContactModel> unfilteredValues = mUnfilteredData;
                    int count = unfilteredValues.size();
                    ArrayList<CustomerContactModel> newValues = new ArrayList<CustomerContactModel>(count);
                    for (int i = 0; i < count; i++) {
                        CustomerContactModel pc = unfilteredValues.get(i);
                        if (pc != null) {
                            if (pc.getCustomerName() != null) {
                                if (pc != null && pc.getCustomerName() != null && pc.getCustomerName().contains(prefixString)) {
                                    newValues.add(pc);
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Replaces the shown list with the result. An empty result invalidates the view,
                // and a non-empty one refreshes it.
                list = (ArrayList<CustomerContactModel>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
