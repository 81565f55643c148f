/*
 * Drives the form for creating a new goods listing or editing an existing one. onCreate reads the
 * logged-in user and the optional "goods" extra, fills the form when editing, and starts requests
 * that fill the pick lists for goods name, vehicle length, vehicle type and driver group. Area,
 * date, visibility-scope and wheel popups, plus the detail-item screen and the map screen, write
 * their choices back into the form views. Save and publish both go through notNullMethod, then
 * thisOkOnClick and setsJonRequest, which read every view and post one JSON body.
 * tmsGoodsItemsJSON, addGoodsStore and parameterGroupId carry state between these steps. The
 * caller learns the outcome through result codes 1001, 1100 or 1110.
 */
package com.valtevia.wuliuseller.activity.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.MyDialogFragmentSelectClick3;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.LoginActivity;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.TopSearchWithWhereController;
import com.valtevia.wuliuseller.activity.Motorcade.WheelPopuWindow;
import com.valtevia.wuliuseller.activity.order.MapGetLocationActivity;
import com.valtevia.wuliuseller.adapter.GoodsDetailListAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.adapter.WheelViewTextGroupAdapter;
import com.valtevia.wuliuseller.model.TmsGoodsDetailListVO;
import com.valtevia.wuliuseller.model.TmsGoodsVO;
import com.valtevia.wuliuseller.model.User;
import com.valtevia.wuliuseller.spinner.AbstractSpinerAdapter;
import com.valtevia.wuliuseller.spinner.CustemObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新增或编辑货源
 */
public class GoodsAddActivity extends FragmentActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

    /**
     * Tag for the group-list log lines and the onActivityResult log line.
     */
    private static final String TAG = GoodsAddActivity.class.getSimpleName();
    /**
     * Province chosen in the destination area picker; set back to empty when 全国 is picked.
     */
    String destinationPro = "";
    /**
     * Wheel popup for driver groups, built in addWheelWindowMethod; its callback sets both the
     * scope label and parameterGroupId.
     */
    WheelPopuWindow window2;
    TextView scope;
    MyDialogFragmentSelectClick3 dialog;
    ScrollView scrollView;
    View used_for_scroll_only;
    /**
     * Both sizes come from the default display in onCreate, each minus 2 pixels.
     */
    int height;//屏幕高度
    int width;
    View goodsDetailClickShow;
    EditText address;
    EditText address2;
    EditText expect_freight;
    Button save;
    Button ok;
    TextView cancel;
    EditText remark;
    EditText consigneeName;
    TextView buttonDetailShow;

    /**
     * Goods being edited, taken from the "goods" intent extra; null when a new listing is being
     * added.
     */
    TmsGoodsVO goods;
    /**
     * Either "add" or "edit" from the intent. It decides what is passed to the detail screen,
     * whether orderId or item rows are posted, and whether detail items are required.
     */
    private String publish;
    ImageView scope_img;
    TextView goods_origin;
    TextView goods_destination;
    TextView car_length;
    TextView car_type;
    TextView goods_name;
    EditText consigneePhoneNum;
    TextView ship_dt_plan;
    TextView arrive_dt_plan;
    EditText customerPhoneNum;
    /**
     * Holds the latest create or delete request so that onDestroy can cancel it; the detail fetch
     * in requestGoodsDetailUrl keeps its own local request.
     */
    MyJsonRequest jsonRequest;
    String memberId;
    /**
     * Driver group id for visibility range 2. It is "0000" for the 全部 row, a plain id after a
     * wheel pick or a match in initRequestGroupMethod, or the raw value from the edited goods.
     */
    String parameterGroupId;
    final List<Map<String, String>> maps = new ArrayList<>();
    private AreaPickerPopWindow orign_windos;
    private AreaPickerPopWindow destination_windows;
    private DatePickerPopWindowToDay datePickerPopWindow;
    private DatePickerPopWindowToDay datePickerPopWindow2;
    TextView goods_weight;
    ImageView location_d;
    ImageView location_o;
    String originPro = "";
    String s_customerPhoneNum;
    /**
     * Request codes for MapGetLocationActivity; onActivityResult routes the returned "address" by
     * these codes, while 1000 is used for the detail screen.
     */
    private final int ORIGNADDRESS = 2;
    private final int DESTINATIONADDRESS = 3;
    /**
     * Each of these adapters stays null until its bindData response arrives, and the click
     * handlers show a "not loaded" toast while one is null.
     */
    protected WheelViewTextGroupAdapter wheelViewAdapter_group;
    WheelPopuWindow carTypeWindow;
    WheelPopuWindow carLengthRangeWindow;
    WheelPopuWindow goodsTypeWindow;
    protected WheelViewTextAdapter wheelViewAdapter_type;
    protected WheelViewTextAdapter wheelViewAdapter_carType;
    protected WheelViewTextAdapter wheelViewAdapter_carLengthRange;

    //货物明细
    int buttonState = 0;
    ListView goodsDetailList;
    List<Map<String, Object>> list = null;
    /**
     * Detail items in the shape the create request expects; sent as tmsGoodsItems when adding, and
     * required to be non-null and non-empty unless editing.
     */
    JSONArray tmsGoodsItemsJSON = new JSONArray();
    /**
     * Carries the raw waybill list to GoodsAddDetailActivity and back; onActivityResult replaces
     * it with the returned object and close() hands it to the caller.
     */
    TmsGoodsVO addGoodsStore = new TmsGoodsVO();
    User user;
    /**
     * Scope labels in dialog row order; setsJonRequest maps the chosen label back to
     * goodsVisibleRange 0, 1 or 2 by exact text match.
     */
    String[] texts = new String[]{"不抢单", "全网司机", "我的司机"};
    /**
     * Row click handlers for the scope dialog, filled in onCreate in the same order as texts.
     */
    View.OnClickListener[] ocs = new View.OnClickListener[3];

    /**
     * Stops early and sends the user to login when no user is stored. Otherwise it binds views,
     * builds the dialogs, fills the form when editing, starts the list requests and sets default
     * dates. It builds the wheel popups last, which still works because they are used only from
     * later clicks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add);
        // Null when the intent has no "publish" extra, in which case neither the add nor the edit
        // branches run later.
        publish = this.getIntent().getStringExtra("publish");
        WindowManager wm = this.getWindowManager();
        //获得屏幕的高度和宽度
        width = wm.getDefaultDisplay().getWidth() - 2;
        height = wm.getDefaultDisplay().getHeight() - 2;

        UserSharedPreference usp = new UserSharedPreference(this);
        user = usp.get();
        // A missing user or memberId opens the login screen in a cleared task and closes this
        // screen.
        if (user != null && user.getMemberId() != null) {
            memberId = user.getMemberId();
            Log.i("memberId", memberId);
        } else {//登录失效 重新登录
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;

        }


        // Must run before anything below, because later steps and initGoodsMethod write into the
        // views it looks up.
        initFindViewMethod();
        scope = (TextView) findViewById(R.id.scope);
        scope_img = (ImageView) findViewById(R.id.scope_img);
        scope.setOnClickListener(this);
        scope_img.setOnClickListener(this);
        // Default scope. For goods with visibility range 2, initGoodsMethod overwrites it.
        scope.setText("不抢单");

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        TextView backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(this);

        View.OnClickListener oc1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) scope).setText(texts[0]);
                dialog.dismiss();

            }
        };
        View.OnClickListener oc2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) scope).setText(texts[1]);
                dialog.dismiss();

            }
        };

        // Sets the label to bare "我的司机" before checking the group adapter. If groups have not
        // loaded, that label stays, and notNullMethod rejects it until a group is picked from the
        // wheel.
        View.OnClickListener oc3 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) scope).setText(texts[2]);

                if (wheelViewAdapter_group == null) {
                    ToastUtils.TShortCenter(GoodsAddActivity.this, "数据未加载完成，请从新选择!");
                    return;
                }
                dialog.dismiss();
                window2.setTitle("分组");
                window2.setAdapter(wheelViewAdapter_group);
                window2.showAtLocation(GoodsAddActivity.this.findViewById(R.id.scope), Gravity.BOTTOM, -1, -1);
            }
        };
        ocs[0] = oc1;
        ocs[1] = oc2;
        ocs[2] = oc3;
        dialog = new MyDialogFragmentSelectClick3(texts);
        dialog.init(ocs);
        // Area and date popups must exist before their click cases in onClick can show them.
        initDialog();
        goods = (TmsGoodsVO) this.getIntent().getSerializableExtra("goods");
        if (goods != null) {
            initGoodsMethod(goods);
            // Detail rows already attached to the goods are shown at once; otherwise they are
            // fetched by order id, and the response replaces tmsGoodsItemsJSON.
            if (goods.getWaybillList() != null) {
                goodsDetailListArray(goods.getWaybillList());
            } else {
                requestGoodsDetailUrl();
            }

            // With no waybill list, parameterToMethod returns an empty array, so an edited goods
            // starts with no items until requestGoodsDetailUrl answers.
            tmsGoodsItemsJSON = parameterToMethod(goods.getWaybillList());
            addGoodsStore.setWaybillList(tmsGoodsItemsJSON);
        }
        // Runs after initGoodsMethod so that parameterGroupId already holds the edited goods'
        // group id; when adding it is null and no request is sent.
        initRequestGroupMethod();
        bindData();

        location_d = (ImageView) findViewById(R.id.location_d);
        location_o = (ImageView) findViewById(R.id.location_o);
        location_o.setOnClickListener(this);
        location_d.setOnClickListener(this);

        // Both plan dates start as today in yyyy-MM-dd, the pattern setsJonRequest parses. Equal
        // dates pass its rule that shipping may not come after arrival.
        ship_dt_plan.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        arrive_dt_plan.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Log.i("date", new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date()));

        addWheelWindowMethod();
    }

    /**
     * Looks up the form views and registers this activity as their click listener. The detail
     * panel starts hidden, which matches buttonState 0 in buttonWhiteOk.
     */
    private void initFindViewMethod() {
        used_for_scroll_only = findViewById(R.id.used_for_scroll_only);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        goods_weight = (TextView) findViewById(R.id.goods_weight);
        address = (EditText) findViewById(R.id.address);
        address2 = (EditText) findViewById(R.id.address2);
        expect_freight = (EditText) findViewById(R.id.expect_freight);
        ship_dt_plan = (TextView) findViewById(R.id.ship_dt_plan);
        arrive_dt_plan = (TextView) findViewById(R.id.arrive_dt_plan);
        remark = (EditText) findViewById(R.id.remark);
        goods_origin = (TextView) findViewById(R.id.goods_origin);
        goods_destination = (TextView) findViewById(R.id.goods_destination);
        car_type = (TextView) findViewById(R.id.car_type);
        car_length = (TextView) findViewById(R.id.car_length);
        goods_name = (TextView) findViewById(R.id.goods_name);
        buttonDetailShow = (TextView) findViewById(R.id.button_white_ok);
        buttonDetailShow.setOnClickListener(this);
        goodsDetailClickShow = findViewById(R.id.goods_detail_click_show);
        goodsDetailList = (ListView) findViewById(R.id.goods_detail_list);
        goodsDetailClickShow.setVisibility(View.GONE);
        customerPhoneNum = (EditText) findViewById(R.id.customer_phone_num);
        consigneeName = (EditText) findViewById(R.id.consignee_name);
        consigneePhoneNum = (EditText) findViewById(R.id.consignee_phone_num);

        goods_weight.setOnClickListener(this);
        ship_dt_plan.setOnClickListener(this);
        arrive_dt_plan.setOnClickListener(this);
        goods_origin.setOnClickListener(this);
        goods_destination.setOnClickListener(this);
        car_type.setOnClickListener(this);
        car_length.setOnClickListener(this);
        goods_name.setOnClickListener(this);

    }

    /**
     * Builds four wheel popups whose callbacks copy the chosen row's text into a form view. Each
     * callback reads the adapter field when the pick happens, so it uses whatever bindData last
     * stored and does nothing while that adapter is null.
     */
    private void addWheelWindowMethod() {
        //创建popWindow  货物类型
        goodsTypeWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapter_type != null) {
                    CharSequence text = wheelViewAdapter_type.getItemText(item);
                    goods_name.setText(text);
                }
            }
        });


        //创建popWindow  车长
        carLengthRangeWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapter_carLengthRange != null) {
                    CharSequence text = wheelViewAdapter_carLengthRange.getItemText(item);
                    car_length.setText(text);
                }
            }
        });

        //创建popWindow 车型
        carTypeWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapter_carType != null) {
                    CharSequence text = wheelViewAdapter_carType.getItemText(item);
                    car_type.setText(text);
                }
            }
        });

        //创建popWindow  司机分组
        window2 = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapter_group != null) {
                    CharSequence text = wheelViewAdapter_group.getItemText(item);
                    scope.setText("我的司机(" + text + ")");
                    // The first value of the chosen row becomes the group id. The 全部 row carries
                    // "0000", which setsJonRequest treats as all groups and sends no groupId.
                    parameterGroupId = wheelViewAdapter_group.getValueArray(item)[0];
                }
            }
        });

    }

    /**
     * Shared by bindData and initRequestGroupMethod for the token-authenticated list lookups.
     */
    protected MotorcadeService motorcadeService = new MotorcadeService();

    /**
     * Starts four independent requests, and the order of their responses is not fixed. Each
     * successful list becomes an adapter field that the matching click case checks for null. A
     * failed result passes its code to MainActivity.tokenFailure, except the group request, which
     * only toasts the code.
     */
    protected void bindData() {


        //货物类别
        motorcadeService.getGoodsName(user.getToken(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("goodsName", jsonObject.toString());
                boolean rs = jsonObject.getBoolean("result");

                if (rs) {
                    JSONArray value = jsonObject.getJSONArray("value");

                    if (value != null && value.size() > 0) {
                        // Each entry of "value" is cast to String, so this list is expected to
                        // hold plain strings; an empty or missing list leaves the adapter null.
                        Iterator iterable = value.iterator();
                        List<String> strings = new ArrayList<String>();
                        while (iterable.hasNext()) {
                            Object o = iterable.next();
                            strings.add((String) o);
                        }
                        wheelViewAdapter_type = new WheelViewTextAdapter(GoodsAddActivity.this, strings);
                    }

                } else {

                    // Hands the error code to MainActivity.tokenFailure, which receives this
                    // activity as its context.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddActivity.this);
                }
            }
        });

        //车长范围
        motorcadeService.getCarLength(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carLength", jsonObject.toString());

                boolean rs = jsonObject.getBoolean("result");

                if (rs) {
                    JSONArray value = jsonObject.getJSONArray("value");

                    if (value != null && value.size() > 0) {
                        Iterator iterable = value.iterator();
                        List<String> strings = new ArrayList<String>();
                        while (iterable.hasNext()) {
                            Object o = iterable.next();
                            strings.add((String) o);
                        }
                        wheelViewAdapter_carLengthRange = new WheelViewTextAdapter(GoodsAddActivity.this, strings);
                    }

                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddActivity.this);
                }
            }

        });

        //车型
        motorcadeService.getCarType(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.i("carType", jsonObject.toString());

                boolean rs = jsonObject.getBoolean("result");

                if (rs) {
                    JSONArray value = jsonObject.getJSONArray("value");

                    if (value != null && value.size() > 0) {
                        Iterator iterable = value.iterator();
                        List<String> strings = new ArrayList<String>();
                        while (iterable.hasNext()) {
                            Object o = iterable.next();
                            strings.add((String) o);
                        }
                        wheelViewAdapter_carType = new WheelViewTextAdapter(GoodsAddActivity.this, strings);
                    }

                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddActivity.this);
                }
            }

        });

        motorcadeService.carGroup(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Boolean rs = jsonObject.getBoolean("result");
                if (rs) {
                    JSONArray value = jsonObject.getJSONArray("value");

                    // Local list that hides the list field, so the group rows never touch the
                    // detail-panel field.
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    Log.i(TAG, String.valueOf(value));
                    if (value != null && value.size() > 0) {

                        // A 全部 row with id "0000" always comes first. For example, two groups from
                        // the server give three wheel rows, and an empty answer still gives one
                        // row.
                        Map<String, Object> map0 = new HashMap<String, Object>();
                        map0.put("groupId", "0000");
                        map0.put("groupName", "全部");
                        list.add(map0);

                        for (int i = 0; i < value.size(); i++) {
                            JSONObject o = value.getJSONObject(i);


                            Map<String, Object> map = new HashMap<String, Object>();
                            // Server group ids are stored as Integer, while the 全部 row stores the
                            // String "0000".
                            map.put("groupId", o.getInteger("group_id"));
                            map.put("groupName", o.getString("group_name"));
                            list.add(map);

                        }
                    } else {

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("groupId", "0000");
                        map.put("groupName", "全部");
                        list.add(map);
                    }

                    wheelViewAdapter_group = new WheelViewTextGroupAdapter(GoodsAddActivity.this, list);
                } else {
                    // Shows only the numeric code; the group adapter stays null, so the 我的司机
                    // option keeps showing its "not loaded" toast.
                    ToastUtils.TShortCenter(GoodsAddActivity.this, jsonObject.getInteger("code") + "");

                }
            }
        }, user.getMemberId(), user.getCompanyId());
    }


    /**
     * <p>编辑货源时 根据 groupId 查询groupName</p>
     */
    public void initRequestGroupMethod() {

        // Only runs when parameterGroupId is non-blank, which means editing goods that carry a
        // group. It matches the stored "[id]" form against each group. For example, "[12]" matches
        // group_id 12, becomes "12", and the scope shows that group's name. With no match, the
        // label from initGoodsMethod stays; an empty list or failed result shows 我的司机(全部).
        if (StringUtil.filter(parameterGroupId) != null) {

            motorcadeService.carGroup(user.getToken(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {

                    Boolean rs = jsonObject.getBoolean("result");
                    if (rs) {
                        JSONArray value = jsonObject.getJSONArray("value");

                        Log.i(TAG, String.valueOf(value));
                        if (value != null && value.size() > 0) {

                            for (int i = 0; i < value.size(); i++) {
                                JSONObject o = value.getJSONObject(i);
                                // Wraps the server id in brackets so it can be compared with the
                                // bracketed form that edited goods carry.
                                String vl = "[" + o.getString("group_id") + "]";

                                if (parameterGroupId.equals(vl)) {
                                    parameterGroupId = o.getString("group_id");
                                    scope.setText("我的司机(" + o.getString("group_name") + ")");
                                }

                            }
                        } else {
                            scope.setText("我的司机(全部)");
                        }
                    } else {
                        scope.setText("我的司机(全部)");

                    }
                }
            }, user.getMemberId(), user.getCompanyId());
        }
    }


    /**
     * Copies the edited goods into the form and decides the cancel button's label and the initial
     * scope text. Dates are not copied; onCreate sets them to today afterwards.
     */
    public void initGoodsMethod(TmsGoodsVO goods) {
        DecimalFormat df = new DecimalFormat("0");

        // Shows the combined quantity text the goods already carry; validation only needs this
        // label to be non-blank.
        goods_weight.setText(goods.getGoodsUnitAllShow());
        address.setText(goods.getOriginAddress());
        address2.setText(goods.getDestinationAddress());
        expect_freight.setText(goods.getExpectFreight() + "");
        customerPhoneNum.setText(goods.getConsignorPhoneNum());
        consigneeName.setText(goods.getConsigneeName());
        consigneePhoneNum.setText(goods.getConsigneePhoneNum());
        remark.setText(goods.getRemark());
        goods_origin.setText(goods.getOrigin());
        goods_destination.setText(goods.getDestination());
        goods_name.setText(goods.getGoodsName());
        // Kept raw, such as "[12]", until initRequestGroupMethod swaps in the plain id.
        parameterGroupId = goods.getGroupId();


        // Status "0" turns the cancel button into a delete button. onClick chooses between
        // finishing and deleting by comparing this label text.
        if ("0".equals(goods.getGoodsStatus())) {
            cancel.setText("删除");

        } else {
            cancel.setText("取消");
        }

        if ("2".equals(goods.getGoodsVisibleRange())) {

            if (StringUtil.filter(parameterGroupId) != null) {
                // Shows the raw stored id for now; initRequestGroupMethod replaces it with the
                // group name once its response matches.
                scope.setText("我的司机(" + parameterGroupId + ")");
            } else {
                scope.setText("我的司机(全部)");
            }
        }
        // A blank vehicle type or length clears the field, so notNullMethod will ask for it again.
        if (StringUtil.filter(goods.getExpectVehicleType()) == null) {
            car_type.setText("");
        } else {
            car_type.setText(goods.getExpectVehicleType());
        }

        if (StringUtil.filter(goods.getExpectVehicleLength()) == null) {
            car_length.setText("");
        } else {
            car_length.setText(goods.getExpectVehicleLength());
        }


        // Overrides the plain text set earlier. The "0" pattern drops decimals with
        // DecimalFormat's default half-even rounding, so 1250.6 shows as "1251", and a null
        // freight shows an empty field.
        expect_freight.setText(goods.getExpectFreight() == null ? "" : "" + df.format(goods.getExpectFreight()));

    }

    /**
     * Used by the back arrow and back text. It returns code 1001 with the current quantity text
     * and addGoodsStore, so the caller receives any detail items chosen so far.
     */
    public void close() {
        Intent intent = getIntent();
        intent.putExtra("goods_weight", goods_weight.getText().toString());
        intent.putExtra("goods", addGoodsStore);
        setResult(1001, intent);
        finish();
    }

    /**
     * The system back key finishes without calling setResult, so the caller gets none of the data
     * that close() returns.
     */
    @Override
    public void onBackPressed() {
        Log.e("back pressed", "back pressed");
        finish();
    }

    /**
     * Cancelling the stored Volley request means its listeners are not called after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (jsonRequest != null) {
            jsonRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Routes every registered view click. Pick-list cases return early with a toast while their
     * adapter is still null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://后退
            case R.id.back_text://后退

                close();
                break;
            case R.id.cancel://取消或删除
                // The label set in initGoodsMethod picks the action: 取消 just closes, and 删除 asks
                // for confirmation before deleting.
                if ("取消".equals(cancel.getText().toString())) {
                    this.finish();
                } else if ("删除".equals(cancel.getText().toString())) {
                    deleteButtonMethod();
                }
                break;

            case R.id.ok://发布
                // The button is disabled before sending so that a second tap cannot post twice. It
                // is re-enabled on a network error, a failed result or a date check failure, and on
                // success the activity finishes.
                if (notNullMethod() != 1) {
                    ok.setEnabled(false);
                    thisOkOnClick(1);
                }
                break;

            case R.id.scope:
            case R.id.scope_img:
                // Opens the three-row scope dialog; the rows are the handlers in ocs.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                dialog.show(ft, "re");
                break;
            case R.id.goods_name://货物名称
                if (wheelViewAdapter_type == null) {
                    ToastUtils.TShortCenter(GoodsAddActivity.this, "数据未加载完成，请从新选择!");
                    return;
                }
                goodsTypeWindow.setTitle("货物名称");
                goodsTypeWindow.setAdapter(wheelViewAdapter_type);
                goodsTypeWindow.showAtLocation(GoodsAddActivity.this.findViewById(R.id.goods_name), Gravity.BOTTOM, -1, -1);

                break;

            case R.id.button_white_ok:
                buttonWhiteOk();
                break;
            case R.id.goods_weight://货物重量方数
                // Opens the detail-item screen with request code 1000. When adding it passes
                // addGoodsStore, and when editing it passes the goods itself. The answer is read
                // in onActivityResult only when the result code is also 1000.
                Intent intent = new Intent(this, GoodsAddDetailActivity.class);
                intent.putExtra("goodsUnit", goods_weight.getText());

                if ("add".equals(publish)) {
                    intent.putExtra("addGoodsStore", addGoodsStore);
                } else if ("edit".equals(publish)) {
                    intent.putExtra("goods", goods);
                }

                // Passes an empty order id when adding, since there is no goods yet.
                intent.putExtra("orderId", goods == null ? "" : "" + goods.getOrderId());
                intent.putExtra("publish", publish);
                Log.i("publish", publish == null ? "null" : publish);

                this.startActivityForResult(intent, 1000);
                break;
            case R.id.goods_origin://发货地
                // Hides the soft keyboard before the area picker opens, so the keyboard does not
                // cover the picker.
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                orign_windos.showAtLocation(goods_origin, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.location_o://精确始发地
                // A precise address needs a chosen area first. Without one, the user gets a toast
                // and the area picker opens instead of the map.
                if (TextUtils.isEmpty(goods_origin.getText())) {
                    ToastUtils.TShort(this, "请选择始发地");
                    goods_origin.setFocusable(true);
                    orign_windos.showAtLocation(findViewById(R.id.location_o), Gravity.BOTTOM, -1, -1);
                    break;
                }
                Intent intentOrign = new Intent(this, MapGetLocationActivity.class);
                // The area text is "city district" joined by one space from the picker callback.
                // For example, "杭州 西湖" sends city 杭州 and distinct 西湖, while a single city or 全国
                // sends only city.
                String[] value = goods_origin.getText().toString().trim().split(" ");
                if (value.length > 1) {
                    intentOrign.putExtra("city", value[0]);
                    intentOrign.putExtra("distinct", value[1]);

                } else {
                    intentOrign.putExtra("city", value[0]);
                }
                startActivityForResult(intentOrign, ORIGNADDRESS);
                break;


            case R.id.goods_destination://目的地
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                destination_windows.showAtLocation(goods_destination, Gravity.BOTTOM, -1, -1);
                break;

            case R.id.location_d:// 精确目的地
                if (TextUtils.isEmpty(goods_destination.getText())) {
                    ToastUtils.TShort(this, "请选择目的地");
                    goods_destination.setFocusable(true);
                    destination_windows.showAtLocation(findViewById(R.id.location_d), Gravity.BOTTOM, -1, -1);
                    break;
                }
                Intent intentDestination = new Intent(this, MapGetLocationActivity.class);
                // Same split as the origin case, applied to the destination area text.
                String[] value2 = goods_destination.getText().toString().trim().split(" ");
                if (value2.length > 1) {
                    intentDestination.putExtra("city", value2[0]);
                    intentDestination.putExtra("distinct", value2[1]);

                } else {
                    intentDestination.putExtra("city", value2[0]);
                }
                startActivityForResult(intentDestination, DESTINATIONADDRESS);
                break;

            case R.id.car_type://期望车型

                if (wheelViewAdapter_carType == null) {
                    ToastUtils.TShortCenter(GoodsAddActivity.this, "数据未加载完成，请从新选择!");
                    return;
                }
                carTypeWindow.setTitle("期望车型");
                carTypeWindow.setAdapter(wheelViewAdapter_carType);
                carTypeWindow.showAtLocation(GoodsAddActivity.this.findViewById(R.id.car_type), Gravity.BOTTOM, -1, -1);

                break;
            case R.id.car_length://期望车长
                if (wheelViewAdapter_carLengthRange == null) {

                    ToastUtils.TShortCenter(GoodsAddActivity.this, "数据未加载完成，请从新选择!");
                    return;
                }

                carLengthRangeWindow.setTitle("车长");
                carLengthRangeWindow.setAdapter(wheelViewAdapter_carLengthRange);
                carLengthRangeWindow.showAtLocation(GoodsAddActivity.this.findViewById(R.id.car_length), Gravity.BOTTOM, -1, -1);

                break;

            case R.id.ship_dt_plan:// 计划起运时间
                datePickerPopWindow.showAtLocation(ship_dt_plan, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.arrive_dt_plan:// 计划到达时间
                datePickerPopWindow2.showAtLocation(arrive_dt_plan, Gravity.BOTTOM, -1, -1);
                break;
            case R.id.save:
                // Same flow as publish, but with state 0, which setsJonRequest posts as
                // orderStatus 0 and which shows a 保存成功 toast on success.
                if (notNullMethod() != 1) {
                    save.setEnabled(false);
                    thisOkOnClick(0);
                }
                break;
            case R.id.contact://联系电话
                String number = s_customerPhoneNum;
                // ACTION_CALL dials the number directly and needs the CALL_PHONE permission
                // granted at runtime.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(callIntent);
                break;

            default:
                break;
        }
    }


    /**
     * Creates the two area pickers and the two date pickers and wires their callbacks to the form.
     * Each callback dismisses its own popup after writing the choice.
     */
    private void initDialog() {

        orign_windos = new AreaPickerPopWindow(this);
        destination_windows = new AreaPickerPopWindow(this);
        datePickerPopWindow = new DatePickerPopWindowToDay(this);
        datePickerPopWindow2 = new DatePickerPopWindowToDay(this);
        orign_windos.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {
                String result = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes(distinct);
                // Picking 全国 shows just that word and clears the stored province. A 不限 district
                // shows only the city; otherwise the city and district are joined by one space,
                // the shape the location_o case splits on.
                if (province.trim().equals("全国")) {

                    goods_origin.setText(province.trim());
                    originPro = "";

                } else {
                    if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                        goods_origin.setText(TopSearchWithWhereController.subDes(city));
                    } else {
                        goods_origin.setText(result);

                    }
                    originPro = TopSearchWithWhereController.subDes(province);
                }
                orign_windos.dismiss();
            }
        });
        destination_windows.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {
                // Same rules as the origin picker, applied to the destination text and
                // destinationPro.
                String result = TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes(distinct);

                if (province.trim().equals("全国")) {

                    goods_destination.setText(province.trim());
                    destinationPro = "";

                } else {
                    if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                        goods_destination.setText(TopSearchWithWhereController.subDes(city));
                    } else {
                        goods_destination.setText(result);

                    }
                    destinationPro = TopSearchWithWhereController.subDes(province);
                }


                destination_windows.dismiss();
            }
        });


        // The date string is written as delivered; setsJonRequest later parses it with the
        // yyyy-MM-dd pattern.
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
    public void onItemClick(int pos, AbstractSpinerAdapter abstractSpinerAdapter) {
        setHero(pos, abstractSpinerAdapter);
    }

    /**
     * Ignores positions outside the adapter's range, then writes the chosen object's text into the
     * view the adapter holds.
     */
    private void setHero(int pos, AbstractSpinerAdapter abstractSpinerAdapter) {

        if (pos >= 0 && pos < abstractSpinerAdapter.getCount()) {
            CustemObject value = (CustemObject) abstractSpinerAdapter.getItem(pos);
            System.out.println("setHero:" + value.toString());
            TextView tv = (TextView) abstractSpinerAdapter.getmView();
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
     * Handles two kinds of answer. A RESULT_OK from the map screen fills the precise address for
     * the matching request code, and code 1000 from the detail screen replaces the quantity text
     * and the detail items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode=" + requestCode + "resultCode=" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ORIGNADDRESS:
                    address.setText(data.getStringExtra("address"));
                    break;
                case DESTINATIONADDRESS:
                    address2.setText(data.getStringExtra("address"));
                    break;

            }
        }
        if (requestCode == 1000 && resultCode == 1000) {// 货物明细

            goods_weight.setText(data.getStringExtra("goodsUnit"));
            // Replaces the shared store with the object returned by the detail screen; close()
            // later returns this object to the caller.
            addGoodsStore = (TmsGoodsVO) data.getSerializableExtra("addGoodsStore");
            if (addGoodsStore != null) {
                tmsGoodsItemsJSON = addGoodsStore.getWaybillList();

                if (tmsGoodsItemsJSON != null) {
                    // Rows returned in the waybill list are rendered, and the list is resized to
                    // fit them.
                    goodsDetailListArray(tmsGoodsItemsJSON);
                } else {
                    // With no items, the list is emptied and collapsed to zero height, and
                    // tmsGoodsItemsJSON becomes an empty array so notNullMethod reports missing
                    // details.
                    goodsDetailList.setAdapter(null);
                    ViewGroup.LayoutParams params = goodsDetailList.getLayoutParams();
                    params.height = 0;
                    goodsDetailList.setLayoutParams(params);
                    goodsDetailList.setDividerHeight(0);
                    tmsGoodsItemsJSON = new JSONArray();
                }

            }

        }
    }

    /**
     * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the current height is kept.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three rows of 100 px with 1 px
        // dividers give 300 + 1 × 2 = 302 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 货物明细
     */
    private void buttonWhiteOk() {
        // buttonState 0 means the detail panel is hidden and 1 means it is shown; each click flips
        // the state and swaps the label, colour, arrow icon and background to match.
        if (buttonState == 0) {
            // Expanding resets the list field to a new empty list.
            list = new ArrayList<Map<String, Object>>();
            buttonDetailShow.setTextColor(Color.parseColor("#acacac"));
            buttonDetailShow.setText("收起明细");
            Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.goods_detail_image2);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            buttonDetailShow.setCompoundDrawables(null, null, nav_up, null);
            buttonDetailShow.setBackgroundResource(R.drawable.goods_detail_background2);
            goodsDetailClickShow.setVisibility(View.VISIBLE);
            buttonState = 1;
        } else {
            buttonDetailShow.setTextColor(Color.parseColor("#f2653c"));
            buttonDetailShow.setText("货物明细");
            Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.goods_detail_image);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            buttonDetailShow.setCompoundDrawables(null, null, nav_up, null);
            buttonDetailShow.setBackgroundResource(R.drawable.goods_detail_background1);
            goodsDetailClickShow.setVisibility(View.GONE);
            buttonState = 0;
        }
    }

    /**
     * 货物明细 ListView 中所需要的数组
     */
    private void goodsDetailListArray(JSONArray vs) {
        // Turns raw waybill entries into row objects for the detail list. An empty array leaves
        // the current adapter and height as they were.
        List<TmsGoodsDetailListVO> tempVOs = new ArrayList<TmsGoodsDetailListVO>();
        if (vs.size() > 0) {
            Log.e("货源个数:", vs.size() + "个");
            for (int i = 0; i < vs.size(); i++) {
                TmsGoodsDetailListVO vo = new TmsGoodsDetailListVO();
                JSONObject v = vs.getJSONObject(i);
                vo.setGoodsName(v.getString("goodsName"));
                vo.setGoodsSpec(v.getString("goodsSpec"));
                vo.setItemId(v.getString("itemId"));
                vo.setGoodsWeight(v.getString("goodsWeight"));
                vo.setGoodsRemaindWeight(v.getString("goodsRemaindWeight"));
                vo.setGoodsQuantity(v.getString("goodsQuantity"));
                vo.setGoodsRemaindQuantity(v.getString("goodsRemaindQuantity"));
                vo.setGoodsVolumn(v.getString("goodsVolumn"));
                vo.setGoodsRemaindVolumn(v.getString("goodsRemaindVolumn"));
                vo.setChargeUnit(v.getString("chargeUnit"));
                tempVOs.add(vo);
            }
        }
        if (tempVOs.size() > 0) {
            goodsDetailList.setAdapter(new GoodsDetailListAdapter(getBaseContext(), tempVOs));
            setListViewHeightBasedOnChildren(goodsDetailList);
        }

    }


    /**
     * Builds the create request with its listeners first; setsJonRequest then fills in the
     * parameters and queues it, or returns early if the dates fail. state 0 saves and 1 publishes.
     * Success returns code 1100 to the caller, with position 0 for a save and 1 for a publish.
     */
    private void thisOkOnClick(final int state) {
        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.createGood)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(GoodsAddActivity.this.getApplicationContext(), "处理异常,发布失败!", Toast.LENGTH_SHORT).show();
                // Both buttons are re-enabled because either one may have started this request.
                ok.setEnabled(true);
                save.setEnabled(true);
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("login", jsonObject.toString());
                String result = jsonObject.getString("result");

                // Only the literal string "false" counts as failure, so any other or missing
                // result is handled as success.
                if (result != null && "false".equals(result)) {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddActivity.this);

                    String msg = jsonObject.getString("message");
                    Toast.makeText(GoodsAddActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    ok.setEnabled(true);
                    save.setEnabled(true);
                } else {

                    if (state == 0) {
                        ToastUtils.TShortCenter(GoodsAddActivity.this, "保存成功!");
                    } else {
                        Toast.makeText(GoodsAddActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        // Waits 500 ms between the success toast and finishing the activity; an
                        // interruption is only logged.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "error : ", e);
                    }

                    Intent intent = getIntent();
                    intent.putExtra("goods_weight", goods_weight.getText().toString());
                    // Returns the goods passed in at start, which is null when a new listing was
                    // added.
                    intent.putExtra("goods", goods);
                    intent.putExtra("position", state == 0 ? 0 : 1);
                    setResult(1100, intent);
                    finish();
                }
            }
        });

        setsJonRequest(state);
    }


    /**
     * 赋值到请求对象中
     */
    private void setsJonRequest(final int state) {
        // Builds the body as {order, memberId, tmsGoodsItems}, sends it as the "params" string
        // with the token, and queues jsonRequest. It must run after thisOkOnClick has created that
        // request.
        JSONObject jv = new JSONObject();
        JSONObject jv_order = new JSONObject();
        JSONArray ja_goods_items = new JSONArray();

        // Any label other than 不抢单 or 全网司机, such as "我的司机(车队A)", counts as range 2.
        if ("不抢单".equals(scope.getText().toString())) {

            jv_order.put("goodsVisibleRange", "0");

        } else if ("全网司机".equals(scope.getText().toString())) {

            jv_order.put("goodsVisibleRange", "1");

        } else {

            jv_order.put("goodsVisibleRange", "2");

            // "0000" is the 全部 row, so no groupId is sent and the whole group choice is left open.
            // A real id is sent as a one-element array, such as [12].
            if (StringUtil.filter(parameterGroupId)!= null && !"0000".equals(parameterGroupId)) {


                // parameterGroupId may be plain digits, such as "12", or a bracketed form like
                // "[12]", as edited goods carry it until the initRequestGroupMethod response has
                // matched it. The brackets are dropped before parsing.
                int parameterGroupInt = Integer.valueOf(parameterGroupId.replace("[", "").replace("]", "").trim());

                JSONArray jsonArray = new JSONArray();
                jsonArray.add(Integer.valueOf(parameterGroupInt));

                jv_order.put("groupId", jsonArray);
            }
        }


        jv_order.put("memberId", memberId);
        // The stored company id must parse as an integer.
        jv_order.put("companyId", Integer.valueOf(user.getCompanyId()));

        jv_order.put("goodsType", goods_name.getText().toString());
        // 0 for save and 1 for publish, taken directly from the button that started the request.
        jv_order.put("orderStatus", state);
        jv_order.put("origin", goods_origin.getText().toString());
        jv_order.put("destination", goods_destination.getText().toString());
        jv_order.put("originAddress", address.getText().toString());
        jv_order.put("destinationAddress", address2.getText().toString());
        jv_order.put("consignorPhoneNum", customerPhoneNum.getText().toString());
        jv_order.put("consigneeName", consigneeName.getText().toString());
        jv_order.put("consigneePhoneNum", consigneePhoneNum.getText().toString());
        jv_order.put("remark", remark.getText().toString());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String shipDtPlan = ship_dt_plan.getText().toString();
        String arriveDtPlan = arrive_dt_plan.getText().toString();
        Date dateShipDtPlan = null;
        Date dateArriveDtPlan = null;
        try {
            // Dates are sent as epoch milliseconds of local midnight.
            dateShipDtPlan = sdf.parse(shipDtPlan);
            dateArriveDtPlan = sdf.parse(arriveDtPlan);
            jv_order.put("shipDtPlan", dateShipDtPlan.getTime());
            jv_order.put("arriveDtPlan", dateArriveDtPlan.getTime());
            // Equal dates are allowed. A ship date after the arrival date returns before queueing,
            // so the request is built but never sent, and both buttons are re-enabled.
            if (dateShipDtPlan.getTime() > dateArriveDtPlan.getTime()) {
                ToastUtils.TShortCenter(GoodsAddActivity.this, "计划起运时间不能晚于截止日期时间");
                ok.setEnabled(true);
                save.setEnabled(true);
                return;
            }
        } catch (ParseException e) {
            // If a date fails to parse, the error is only printed, and the request goes out
            // without that date's field.
            e.printStackTrace();

        }

        jv_order.put("expectVehicleType", car_type.getText().toString());
        jv_order.put("expectVehicleLength", car_length.getText().toString());

        // Editing sends the orderId with an empty item array; adding sends the converted items.
        // For any other publish value, neither is sent.
        if ("edit".equals(publish)) { // 编辑
            jv_order.put("orderId", goods.getOrderId());
        } else if ("add".equals(publish)) {
            ja_goods_items = tmsGoodsItemsJSON;
        }
        jv.put("order", jv_order);
        jv.put("memberId", memberId);
        jv.put("tmsGoodsItems", ja_goods_items);
        jsonRequest.putParam("params", jv.toString());
        jsonRequest.putParam("token", user.getToken());
        Log.i("发布货源:", jv_order.toString());
        Log.i("发布货源:jv", jv.toString());

        VolleyManager.addRequest(jsonRequest, GoodsAddActivity.this);

    }


    /**
     * Returns 1 at the first failing check, after a toast naming the missing field, and 0 when all
     * checks pass. The order of the checks decides which message appears first.
     */
    private int notNullMethod() {

        if (StringUtil.filter(scope.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "可见范围不能为空！");
            return 1;
        } else if ("我的司机".equals(scope.getText().toString())) {
            ToastUtils.TShortCenter(this, "请输入我的司机分组！");
            return 1;
        } else if (StringUtil.filter(goods_name.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "货物种类不能为空！");
            return 1;
        } else if (StringUtil.filter(goods_weight.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "货物数量不能为空！");
            return 1;
        } else if (!"edit".equals(publish) && tmsGoodsItemsJSON == null) {

            ToastUtils.TShortCenter(this, "货物明细不能为空！");
            return 1;
        } else if (!"edit".equals(publish) && tmsGoodsItemsJSON.size() == 0) {

            ToastUtils.TShortCenter(this, "货物明细不能为空！");
            return 1;
        } else if (StringUtil.filter(goods_origin.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "始发地不能为空！");
            return 1;
        } else if (StringUtil.filter(customerPhoneNum.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "发货人电话不能为空！");
            return 1;
        } else if (StringUtil.filter(goods_destination.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "目的地不能为空！");
            return 1;
        } else if (StringUtil.filter(consigneeName.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "收货人不能为空！");
            return 1;
        } else if (StringUtil.filter(consigneePhoneNum.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "收货人电话不能为空！");
            return 1;
        } else if (StringUtil.filter(car_type.getText().toString()) == null) {
            ToastUtils.TShortCenter(this, "车型不能为空！");
            return 1;
        } else if ((StringUtil.filter(car_length.getText().toString()) == null)) {
            ToastUtils.TShortCenter(this, "车长不能为空！");
            return 1;
        } else if ("add".equals(publish) && tmsGoodsItemsJSON == null) {
            ToastUtils.TShortCenter(this, "暂无明细！");
            return 1;
        }
        return 0;
    }

    /**
     * Fetches the detail items of the edited goods by order id. The raw list is stored on goods,
     * the converted list goes to tmsGoodsItemsJSON and addGoodsStore, and the rows are rendered.
     * This request is local, so onDestroy does not cancel it.
     */
    public void requestGoodsDetailUrl() {
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.goodsDetailUrl)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(GoodsAddActivity.this.getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("Goods", jsonObject.toString());
                String result = jsonObject.getString("result");
                Log.e("Goods", "" + result.toString());
                List<TmsGoodsDetailListVO> tempVOs = new ArrayList<TmsGoodsDetailListVO>();
                // A "value" equal to 帐户下没有货源! means the order has no items, and the list is left
                // unchanged.
                if (result.equals("true") && !"帐户下没有货源!".equals(jsonObject.getString("value"))) {
                    String value = jsonObject.getString("value");
                    // getString is checked first, so getJSONArray only runs when some value is
                    // present.
                    if (value != null) {
                        JSONArray vs = jsonObject.getJSONArray("value");
                        tmsGoodsItemsJSON = parameterToMethod(vs);
                        goods.setWaybillList(vs);
                        addGoodsStore.setWaybillList(tmsGoodsItemsJSON);

                        if (vs.size() > 0) {
                            Log.e("货源个数:", vs.size() + "个");
                            for (int i = 0; i < vs.size(); i++) {
                                TmsGoodsDetailListVO vo = new TmsGoodsDetailListVO();
                                JSONObject v = vs.getJSONObject(i);
                                vo.setGoodsName(v.getString("goodsName"));
                                vo.setGoodsSpec(v.getString("goodsSpec"));
                                vo.setItemId(v.getString("itemId"));
                                vo.setGoodsWeight(v.getString("goodsWeight"));
                                vo.setGoodsRemaindWeight(v.getString("goodsRemaindWeight"));
                                vo.setGoodsQuantity(v.getString("goodsQuantity"));
                                vo.setGoodsRemaindQuantity(v.getString("goodsRemaindQuantity"));
                                vo.setGoodsVolumn(v.getString("goodsVolumn"));
                                vo.setGoodsRemaindVolumn(v.getString("goodsRemaindVolumn"));
                                vo.setChargeUnit(v.getString("chargeUnit"));
                                tempVOs.add(vo);
                            }
                        }
                    }
                }
                Log.i("TmsGoodsDetailListVO", String.valueOf(tempVOs.size()));
                if (tempVOs.size() > 0) {
                    goodsDetailList.setAdapter(new GoodsDetailListAdapter(getBaseContext(), tempVOs));
                    setListViewHeightBasedOnChildren(goodsDetailList);
                }
            }
        });

        JSONObject jv = new JSONObject();
        // The key for this lookup is lower-case "orderid", unlike the "orderId" used by the delete
        // request.
        jv.put("orderid", goods.getOrderId());
        jv.put("pageNum", 1);
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        System.out.print("请求返回数据" + jsonRequest);
        VolleyManager.addRequest(jsonRequest, this);


    }

    /**
     * 删除货源
     */
    private void deleteButtonMethod() {
        // Asks for confirmation first; only the positive button sends the delete, and the negative
        // button just logs.
        new AlertDialog.Builder(this).setTitle("提示！").setMessage("确定要删除该货源记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRequestMethod();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("alertDialog", " 请保存数据！");
            }
        }).show();
    }

    /**
     * Posts memberId and orderId to delete the goods. On a "true" result it toasts the server
     * message and returns code 1110 with position 1; any other result only toasts the message.
     */
    private void deleteRequestMethod() {
        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.shipperDeleteNopublicGoods)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(GoodsAddActivity.this.getApplicationContext(), "删除失败!");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("login", jsonObject.toString());
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("message");
                if ("true".equals(result)) {
                    ToastUtils.TShortCenter(GoodsAddActivity.this, msg);
                    Intent intent = new Intent();
                    intent.putExtra("position", 1);
                    setResult(1110, intent);
                    finish();
                } else {

                    ToastUtils.TShortCenter(GoodsAddActivity.this, msg);
                }
            }
        });

        JSONObject jv = new JSONObject();
        jv.put("memberId", memberId);
        jv.put("orderId", goods.getOrderId());

        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        Log.i("DeleteNopublicGoods", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);

    }


    /**
     * 将货物明细转换为提交所需的格式
     */
    private JSONArray parameterToMethod(JSONArray jsonArray) {
        // Keeps the name, spec and charge unit, plus only the quantity field that matches the
        // unit. For example, {chargeUnit:"件", goodsQuantity:"20", goodsWeight:"3"} becomes
        // {goodsName, goodsSpec, goodsQuantity:"20", chargeUnit:"件"}. A null or empty input gives
        // an empty array, not null.
        JSONArray jsonArray1 = new JSONArray();
        if (jsonArray != null && jsonArray.size() > 0) {

            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("goodsName", jsonObject.getString("goodsName"));
                jsonObject1.put("goodsSpec", jsonObject.getString("goodsSpec"));

                if ("吨".equals(jsonObject.getString("chargeUnit"))) {
                    jsonObject1.put("goodsWeight", jsonObject.getString("goodsWeight"));

                } else if ("件".equals(jsonObject.getString("chargeUnit"))) {
                    jsonObject1.put("goodsQuantity", jsonObject.getString("goodsQuantity"));
                } else { // 方
                    jsonObject1.put("goodsVolumn", jsonObject.getString("goodsVolumn"));
                }

                jsonObject1.put("chargeUnit", jsonObject.getString("chargeUnit"));


                jsonArray1.add(jsonObject1);

                Log.i("jsonObject", jsonObject1.toString());

            }
        }
        return jsonArray1;
    }


}
