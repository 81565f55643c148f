/*
 * Shows a form for adding a vehicle and its driver to the current user's fleet, then posts it to
 * the server through MotorcadeService. Typing a phone number into the user name field triggers a
 * lookup request on every text change. A found member fills the form and records its userId in
 * driverId, and a failed lookup clears the form. Touching the plate, trailer, type or length field
 * opens a picker popup in place of the soft keyboard, and picking a spinner item writes it back
 * into the field. The save button checks the inputs, builds a JSON body whose content depends on
 * whether driverId is set, and finishes with result code 1 on success.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Tasks.CarLengthTask;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Tasks.CarTypeTask;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Spinner.AbstractSpinerAdapter;
import com.valtevia.wuliuseller.Tools.Spinner.CustemObject;
import com.valtevia.wuliuseller.Tools.Spinner.CustemSpinerAdapter;
import com.valtevia.wuliuseller.Tools.Spinner.SpinerPopWindow;
import com.valtevia.wuliuseller.Tools.UITools.CarNumWindow;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.lang.reflect.Method;
import java.text.NumberFormat;

/**
 * Serves as the click, touch and spinner item listener for its own views, so onClick, onTouch and
 * onItemClick switch on view id or adapter to tell their sources apart.
 */
public class MyMotorcadeAddActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {
    private final String TAG = MyMotorcadeAddActivity.class.getSimpleName();
    private TopBarController topBarController;
    private UserSharedPreference usp;
    private User user;

    EditText etName, etDriverVehicleNum, etDriverVehicleTrailersNum, etDriverVehicleType, etDriverVehicleLoad, etDriverVehicleLength, etDriverVehicleRange, etRemark;
    EditText etUserName;
    ImageView ivVehicleCategory1, ivVehicleCategory2;
    /**
     * Holds 0 when no category is chosen, 1 when the first image is selected and 2 when the second
     * is; flag1 and flag2 mirror the same choice and at most one of them is true.
     */
    int s_vehicleCategory;
    private boolean flag1 = false;
    private boolean flag2 = false;
    Button btnSave;
    /**
     * Display size minus 2 pixels, computed once in initView and reused to size every popup;
     * onTouch also resets the spinner popups to this width before showing them.
     */
    int width, height;
    ScrollView scrollview;
    private CarNumWindow winNum1;

    /**
     * Trimmed snapshots of the form taken when save is pressed; bulidRequestString reads these
     * rather than the views, so it only gives current values right after onClick fills them.
     */
    String s_name, s_driverVehicleNum, s_driverVehicleTrailersNum, s_driverVehicleType, s_driverVehicleLoad, s_driverVehicleLength, s_driverVehicleRange, s_remark;
    private CarNumWindow winNum2;
    private MotorcadeService motorcadeService;
    /**
     * Zero means no existing member was matched for the typed phone number; initData sets it from
     * the lookup and initDataNull resets it, and bulidRequestString chooses its request shape on
     * it.
     */
    private int driverId = 0;
    String s_userName;
    private SpinerPopWindow mSpinerPopWindow;
    private SpinerPopWindow carLengthWindow;
    private AbstractSpinerAdapter mAdapter;
    private AbstractSpinerAdapter lengthAdapter;

    /**
     * Loads the current user from shared preferences before initView, because the lookup listener
     * that initView installs reads user for its token and userId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymotorcade_add);
        topBarController = new TopBarController(this);
        topBarController.setTitle("添加车辆");
        usp = new UserSharedPreference(this);
        user = usp.get();
        motorcadeService = new MotorcadeService();
        initView();
        // Looked up after initView, which is fine because only onTouch reads it, and only when the
        // length field is touched.
        scrollview = (ScrollView) this.findViewById(R.id.scrollview);
    }

    /**
     * Binds the form views, installs the phone lookup watcher, and builds the four popups tied to
     * the picker fields. Each spinner adapter is filled by its own task started here.
     */
    private void initView() {
        etUserName = (EditText) findViewById(R.id.et_user_name);
        textChange();
        etName = (EditText) findViewById(R.id.et_name);
        etDriverVehicleNum = (EditText) findViewById(R.id.et_driver_vehicle_num);
        etDriverVehicleTrailersNum = (EditText) findViewById(R.id.et_driver_vehicle_trailers_num);
        etDriverVehicleType = (EditText) findViewById(R.id.et_driver_vehicle_type);
        etDriverVehicleLoad = (EditText) findViewById(R.id.et_driver_vehicle_load);
        etDriverVehicleLength = (EditText) findViewById(R.id.et_driver_vehicle_length);
        etDriverVehicleRange = (EditText) findViewById(R.id.et_driver_vehicle_range);
        etRemark = (EditText) findViewById(R.id.et_remark);
        ivVehicleCategory1 = (ImageView) findViewById(R.id.iv_vehicle_category1);
        ivVehicleCategory2 = (ImageView) findViewById(R.id.iv_vehicle_category2);
        ivVehicleCategory1.setOnClickListener(this);
        ivVehicleCategory2.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etDriverVehicleNum.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etDriverVehicleTrailersNum.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etDriverVehicleType.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etDriverVehicleLength.getWindowToken(), 0);

        WindowManager wm = this.getWindowManager();
        // On a 1080 by 1920 display width becomes 1078 and height 1918, so each popup is 1078 by
        // 959. The fourth spinner argument is (1078 - 20) / 3 = 352 for type and (1078 - 20) / 6 =
        // 176 for length, using integer division.
        width = wm.getDefaultDisplay().getWidth() - 2;
        height = wm.getDefaultDisplay().getHeight() - 2;
        // The plate window gets the main plate field with 7 and the trailer window gets the
        // trailer field with 6, matching the lengths onClick accepts for each.
        winNum1 = new CarNumWindow(this, width, height / 2, etDriverVehicleNum, 7);
        winNum2 = new CarNumWindow(this, width, height / 2, etDriverVehicleTrailersNum, 6);

        mAdapter = new CustemSpinerAdapter(this, etDriverVehicleType);
        new CarTypeTask(this, (CustemSpinerAdapter) mAdapter).execute();
        mSpinerPopWindow = new SpinerPopWindow(this, width, height / 2, (width - 20) / 3, "车辆类型");
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(this);

        lengthAdapter = new CustemSpinerAdapter(this, etDriverVehicleLength);
        new CarLengthTask(this, (CustemSpinerAdapter) lengthAdapter).execute();
        carLengthWindow = new SpinerPopWindow(this, width, height / 2, (width - 20) / 6, "车辆长度");
        carLengthWindow.setAdatper(lengthAdapter);
        carLengthWindow.setItemListener(this);

        etDriverVehicleNum.setOnTouchListener(this);
        etDriverVehicleTrailersNum.setOnTouchListener(this);
        etDriverVehicleType.setOnTouchListener(this);
        etDriverVehicleLength.setOnTouchListener(this);
        // On API 10 and below the four picker fields get no input type at all. Newer versions hide
        // the keyboard for the window and call setShowSoftInputOnFocus(false) by reflection. If
        // that lookup or call throws, the exception is only printed and the fields keep their
        // default keyboard behaviour.
        if (Build.VERSION.SDK_INT <= 10) {
            etDriverVehicleNum.setInputType(InputType.TYPE_NULL);
            etDriverVehicleTrailersNum.setInputType(InputType.TYPE_NULL);
            etDriverVehicleType.setInputType(InputType.TYPE_NULL);
            etDriverVehicleLength.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                // keep the soft keyboard hidden for fields that use custom pickers
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etDriverVehicleNum, false);
                setShowSoftInputOnFocus.invoke(etDriverVehicleTrailersNum, false);
                setShowSoftInputOnFocus.invoke(etDriverVehicleType, false);
                setShowSoftInputOnFocus.invoke(etDriverVehicleLength, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a member lookup for the current phone text on every change, through an async request.
     */
    public void textChange() {
        // One JSON object is shared by every keystroke's request; put overwrites userName and
        // userId each time, so each body carries the latest text.
        final JSONObject value = new JSONObject();
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field sends no request, so deleting the number leaves any filled-in
                // fields as they were.
                if (etUserName.getText().length() > 0) {
                    // Captured so the callbacks can tell whether the field still holds this text.
                    // If "138" is typed after "13" and the reply for "13" comes back last, the
                    // field no longer equals "13" and that reply is dropped.
                    final String requested = etUserName.getText().toString();
                    value.put("userName", etUserName.getText().toString());
                    value.put("userId", user.getUserId());
                    motorcadeService.addMyMotorcadeCheckUserInfo(user.getToken(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (jsonObject != null && requested.equals(etUserName.getText().toString())) {
                                Log.i(TAG, jsonObject.toString());
                                boolean result = jsonObject.getBoolean("result");
                                if (result) {
                                    JSONObject value = jsonObject.getJSONObject("value");
                                    // Any exception here lands in the catch: a missing or
                                    // non-object member, or a failure inside initData itself. The
                                    // form is then cleared. If the server's value object had other
                                    // keys, a toast is shown and the phone field is emptied.
                                    // Emptying it fires onTextChanged with length 0, so no new
                                    // lookup follows.
                                    try {
                                        JSONObject member = value.getJSONObject("member");
                                        initData(member);
                                    } catch (Exception e) {
                                        initDataNull();
                                        if (value.size() > 0) {
                                            ToastUtils.TShort(MyMotorcadeAddActivity.this, "该账户为承运商账户");
                                            etUserName.setText("");
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A false result clears the form and hands the server code to
                                    // MainActivity.tokenFailure.
                                    initDataNull();
                                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyMotorcadeAddActivity.this);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network errors clear the form only if the text has not changed since
                            // this request, the same stale-reply guard as the success path.
                            if (requested.equals(etUserName.getText().toString())) {
                                initDataNull();
                            }
                            volleyError.printStackTrace();
                        }
                    }, value.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Copies a lookup member into the form and stores its userId as driverId, which switches
     * saving to the short request body.
     */
    public void initData(JSONObject member) {
        NumberFormat nf = NumberFormat.getInstance();
        driverId = member.getIntValue("userId");
        etName.setText(member.getString("driverName"));
        etDriverVehicleNum.setText(member.getString("driverVehicleNum"));
        // A null trailer plate shows as empty. Otherwise every occurrence of the suffix character
        // is removed, and bulidRequestString adds it back when a trailer number is sent.
        etDriverVehicleTrailersNum.setText(member.getString("driverVehicleTrailersNum") == null ? "" : member.getString("driverVehicleTrailersNum").replace("挂", ""));
        etDriverVehicleType.setText(member.getString("driverVehicleType"));
        // Formats with the default locale's NumberFormat, so 17.0 shows as "17", 12.5 as "12.5",
        // and in a locale that groups digits 1234.5 shows as "1,234.5". At most three fraction
        // digits are kept.
        etDriverVehicleLoad.setText(nf.format(member.getDouble("driverVehicleLoad")));
        etDriverVehicleLength.setText(nf.format(member.getDouble("driverVehicleLength")));
        etDriverVehicleRange.setText(member.getString("driverVehicleRange"));
        etRemark.setText(member.getString("userRemark"));
    }

    /**
     * Empties every form field except the phone field and resets driverId, so a later save sends
     * the full form as a new driver.
     */
    public void initDataNull() {
        etName.setText("");
        etDriverVehicleNum.setText("");
        etDriverVehicleTrailersNum.setText("");
        etDriverVehicleType.setText("");
        etDriverVehicleLoad.setText("");
        etDriverVehicleLength.setText("");
        etDriverVehicleRange.setText("");
        etRemark.setText("");
        driverId = 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_back://返回键
                finish();
                break;
            // Each category image toggles: tapping an unselected one selects it and deselects the
            // other. Tapping the selected one clears both and sets the category to 0, which the
            // save check then rejects.
            case R.id.iv_vehicle_category1:
                if (!flag1) {
                    s_vehicleCategory = 1;
                    flag1 = true;
                    ivVehicleCategory1.setImageResource(R.drawable.company_selected_img);
                    flag2 = false;
                    ivVehicleCategory2.setImageResource(R.drawable.company_img);
                } else {
                    s_vehicleCategory = 0;
                    flag1 = false;
                    ivVehicleCategory1.setImageResource(R.drawable.company_img);
                    flag2 = false;
                    ivVehicleCategory2.setImageResource(R.drawable.company_img);
                }
                break;
            case R.id.iv_vehicle_category2:
                if (!flag2) {
                    s_vehicleCategory = 2;
                    flag2 = true;
                    ivVehicleCategory2.setImageResource(R.drawable.company_selected_img);
                    flag1 = false;
                    ivVehicleCategory1.setImageResource(R.drawable.company_img);
                } else {
                    s_vehicleCategory = 0;
                    flag2 = false;
                    ivVehicleCategory2.setImageResource(R.drawable.company_img);
                    flag1 = false;
                    ivVehicleCategory1.setImageResource(R.drawable.company_img);
                }
                break;
            // Snapshots the form and checks it in order: phone, name, category, plate, type, load
            // and length, then plate format, then the optional trailer. The first failure shows a
            // toast and returns without sending.
            case R.id.btn_save:
                s_userName = etUserName.getText().toString().trim();
                s_name = etName.getText().toString().trim();
                s_driverVehicleNum = etDriverVehicleNum.getText().toString().trim();
                s_driverVehicleTrailersNum = etDriverVehicleTrailersNum.getText().toString().trim();
                s_driverVehicleType = etDriverVehicleType.getText().toString().trim();
                s_driverVehicleLoad = etDriverVehicleLoad.getText().toString().trim();
                s_driverVehicleLength = etDriverVehicleLength.getText().toString().trim();
                s_driverVehicleRange = etDriverVehicleRange.getText().toString().trim();
                s_remark = etRemark.getText().toString().trim();
                if (s_userName.equals("")) {
                    Toast.makeText(view.getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (s_name.equals("")) {
                    Toast.makeText(view.getContext(), "请输入司机姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!flag1 && !flag2) {
                    Toast.makeText(view.getContext(), "请选择车辆所属", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (s_driverVehicleNum.equals("")) {
                    Toast.makeText(view.getContext(), "请输入车牌号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (s_driverVehicleType.equals("")) {
                    Toast.makeText(view.getContext(), "请输入车辆类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (s_driverVehicleLoad.equals("")) {
                    Toast.makeText(view.getContext(), "请输入车辆载重", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (s_driverVehicleLength.equals("")) {
                    Toast.makeText(view.getContext(), "请输入车辆长度", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The plate must be exactly 7 characters. Indexes 2 to 6 are then checked against
                // 65 to 90, the ASCII range 'A' to 'Z'. If all five are capital letters, as in
                // "ABCDE", the plate is rejected. One digit among them, as in "AB123", lets it
                // pass.
                if (s_driverVehicleNum.length() != 7) {
                    Toast.makeText(view.getContext(), "您输入的车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    boolean flag = true;
                    for (int i = 2; i < 7; i++) {
                        if (!(s_driverVehicleNum.charAt(i) <= 90 && s_driverVehicleNum.charAt(i) >= 65)) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        Toast.makeText(view.getContext(), "您输入的车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // An empty trailer plate skips this block. A non-empty one must be 6 characters,
                // and it is rejected when indexes 2 to 5 are all capital letters, following the
                // same rule as the main plate.
                if (s_driverVehicleTrailersNum.length() != 0) {
                    if (s_driverVehicleTrailersNum.length() > 0 && s_driverVehicleTrailersNum.length() != 6) {
                        Toast.makeText(view.getContext(), "您输入的挂车车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        boolean flag = true;
                        for (int i = 2; i < 6; i++) {
                            if (!(s_driverVehicleTrailersNum.charAt(i) <= 90 && s_driverVehicleTrailersNum.charAt(i) >= 65)) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            Toast.makeText(view.getContext(), "您输入的挂车车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                addMyMotorcade();
                break;
        }
    }

    /**
     * Posts the body from bulidRequestString. On success it sets result code 1 with an intent
     * naming MyMotorcadeActivity and closes the screen. On failure it passes the server code to
     * tokenFailure and shows the server message. Network errors show a toast.
     */
    public void addMyMotorcade() {
        motorcadeService.addMyMotorcade(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    ToastUtils.TShort(MyMotorcadeAddActivity.this, "添加成功");
                    Intent intent = new Intent(MyMotorcadeAddActivity.this, MyMotorcadeActivity.class);
                    setResult(1, intent);
                    finish();
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyMotorcadeAddActivity.this);
                    ToastUtils.TShort(MyMotorcadeAddActivity.this, jsonObject.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                ToastUtils.TShort(MyMotorcadeAddActivity.this, "连接超时");
            }
        }, bulidRequestString());
    }

    /**
     * Builds the save body from the onClick snapshots. A matched member sends only memberId,
     * driverId and category, so edits made to its prefilled fields are not sent. Otherwise every
     * form value goes as text. The suffix character is appended to a non-empty trailer number,
     * reversing the strip in initData.
     */
    public String bulidRequestString() {
        JSONObject value = new JSONObject();
        if (driverId != 0) {
            value.put("memberId", user.getMemberId());
            value.put("driverId", driverId);
            value.put("vehicleCategory", s_vehicleCategory);
        } else {
            value.put("memberId", user.getMemberId());
            value.put("userName", s_userName);
            value.put("name", s_name);
            value.put("vehicleCategory", s_vehicleCategory);
            value.put("driverVehicleNum", s_driverVehicleNum);
            if (s_driverVehicleTrailersNum.length() > 0) {
                value.put("driverVehicleTrailersNum", s_driverVehicleTrailersNum + "挂");
            }
            value.put("driverVehicleType", s_driverVehicleType);
            value.put("driverVehicleLoad", s_driverVehicleLoad);
            value.put("driverVehicleLength", s_driverVehicleLength);
            value.put("driverVehicleRange", s_driverVehicleRange);
            value.put("vehicleRemark", s_remark);
        }
        // Logs the full request body, phone number included, under the tag "value".
        Log.i("value", value.toString());
        return value.toString();
    }

    /**
     * Each picker field first clears focus from the load field and hides any soft keyboard. It
     * then shows its popup anchored to the bottom of the window. Spinner popups get their width
     * reset to the stored display width each time.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.et_driver_vehicle_num:
                etDriverVehicleLoad.clearFocus();
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                winNum1.showAtLocation(etDriverVehicleNum, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_driver_vehicle_trailers_num:
                etDriverVehicleLoad.clearFocus();
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                winNum2.showAtLocation(etDriverVehicleTrailersNum, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_driver_vehicle_type:
                etDriverVehicleLoad.clearFocus();
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mSpinerPopWindow.setWidth(width);
                mSpinerPopWindow.showAtLocation(etDriverVehicleType, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_driver_vehicle_length:
                etDriverVehicleLoad.clearFocus();
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Posted so the scroll runs on a later pass of the UI thread, taking the scroll
                // view to its bottom as the length popup opens.
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                carLengthWindow.setWidth(width);
                carLengthWindow.showAtLocation(etDriverVehicleLength, Gravity.BOTTOM, 0, 0);
                break;
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally
        // after the popup is shown.
        return false;
    }

    @Override
    public void onItemClick(int pos, AbstractSpinerAdapter adapter) {
        setHero(pos, adapter);
    }

    /**
     * One handler serves both spinner popups. The adapter passed in decides, through getmView,
     * which EditText gets the chosen item's text. The cursor is then placed at the end of that
     * text. Positions outside the adapter's range are ignored.
     */
    private void setHero(int pos, AbstractSpinerAdapter adapter) {
        if (pos >= 0 && pos < adapter.getCount()) {
            CustemObject value = (CustemObject) adapter.getItem(pos);
            ((EditText) adapter.getmView()).setText(value.toString());
            ((EditText) adapter.getmView()).setSelection(value.toString().length());
        }
    }
}
