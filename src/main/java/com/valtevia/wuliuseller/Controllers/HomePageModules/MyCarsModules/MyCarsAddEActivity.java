/*
 * Form for one vehicle record. onCreate takes the model from the intent or makes a new one, fills
 * the fields from it, and starts three requests that fill the type, length and group lists. Taps
 * on the choice fields open a bottom wheel over one of those lists, date fields open a date
 * picker, and the driver field opens the phone list for a result. save copies the fields back into
 * the same model, sends it as JSON to the add or edit address, and ends the screen with a result
 * code.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MyCarsService.MyCarsService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adds an own vehicle (result 11, the list's reload code), or edits the one passed in
 * "carDetailModel"; an edit goes back to the detail screen with result 1000 and the edited model.
 */
public class MyCarsAddEActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the accompanying-phone list, which answers with result 606.
     */
    private static final int TO_FOLLOW_PHONE = 606;
    /**
     * Index i here, dateViews[i], dates[i], the i-th getter in showModel and the i-th setter in
     * save all belong to the same date, so a new date field has to go in at the same position in
     * each of them.
     */
    private static final int[] DATE_VIEWS = {R.id.tv_vehicle_factory_date, R.id.tv_vehicle_annual_date,
            R.id.tv_vehicle_buying_date, R.id.tv_vehicle_two_level_period, R.id.tv_vehicle_insurance_expiry_date};
    /**
     * Index 0 stands for vehicleCategory 1 and index 1 for any other value. showModel and save
     * compare only against index 0, so a category of 1 shows the first entry, and saving the first
     * entry gives 1 while anything else gives 2.
     */
    private static final String[] CATEGORIES = {"自有", "外协"};

    private EditText etVehicleNum, etVehicleTrailerNum, etVehicleVin, etVehicleEngineNumber, etVehicleBrand;
    private EditText etVehicleLoad, etEnergyType, etVehicleAxleNumber, etVehicleWheelbase, etVehicleTyreAmount;
    private EditText etVehicleTyreSpec, etVehicleBuyingPrice, etVehiclePolicyNum, etVehicleInsuranceCompany, etVehicleRemark;
    private TextView tvVehicleType, tvVehicleLength, tvVehicleCategory, tvGroupName, tvVehicleDriver;
    /**
     * Filled in initView from DATE_VIEWS, at the same indexes.
     */
    private TextView[] dateViews = new TextView[DATE_VIEWS.length];

    private CarDetailModel carDetailModel;
    private boolean isEdit;
    /**
     * The picked dates, at the DATE_VIEWS indexes; a null entry means no date. showModel replaces
     * the whole array from the model, pickDate writes single entries, and save copies them into
     * the model.
     */
    private Date[] dates = new Date[DATE_VIEWS.length];
    /**
     * Filled in the background by loadChoices. Until a response arrives these lists stay empty,
     * and showWheel shows a toast instead of a wheel.
     */
    private ArrayList<String> carTypes = new ArrayList<>();
    private ArrayList<String> carLengths = new ArrayList<>();
    /**
     * groupIds and groupNames are appended in pairs, so index i of one belongs to index i of the
     * other, and the group wheel callback relies on that.
     */
    private ArrayList<String> groupIds = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();

    private MyCarsService myCarsService = new MyCarsService();
    private MotorcadeService motorcadeService = new MotorcadeService();
    /**
     * Read once in onCreate from the stored user. Its token goes with every request, and its
     * company id selects the group list and is set on new vehicles.
     */
    private User user;
    /**
     * Set while a save is on the way, so a second tap on 保存 sends nothing.
     */
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cars_add_e);
        user = new UserSharedPreference(this).get();
        carDetailModel = (CarDetailModel) getIntent().getSerializableExtra("carDetailModel");
        // A model in the intent means edit. Otherwise a blank model in the first category takes
        // its place, so the rest of the screen always works on a non-null model.
        isEdit = carDetailModel != null;
        if (!isEdit) {
            carDetailModel = new CarDetailModel();
            carDetailModel.setVehicleCategory(1);
        }
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle(isEdit ? "编辑车辆" : "添加车辆");
        topBarController.setRightText("保存");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // initView must run before showModel, which writes into the views it finds. loadChoices
        // comes last and only fills the lists in the background.
        initView();
        showModel();
        loadChoices();
    }

    private void initView() {
        etVehicleNum = (EditText) findViewById(R.id.et_vehicle_num);
        etVehicleTrailerNum = (EditText) findViewById(R.id.et_vehicle_trailer_num);
        etVehicleVin = (EditText) findViewById(R.id.et_vehicle_vin);
        etVehicleEngineNumber = (EditText) findViewById(R.id.et_vehicle_engine_number);
        etVehicleBrand = (EditText) findViewById(R.id.et_vehicle_brand);
        etVehicleLoad = (EditText) findViewById(R.id.et_vehicle_load);
        etEnergyType = (EditText) findViewById(R.id.et_energy_type);
        etVehicleAxleNumber = (EditText) findViewById(R.id.et_vehicle_axle_number);
        etVehicleWheelbase = (EditText) findViewById(R.id.et_vehicle_wheelbase);
        etVehicleTyreAmount = (EditText) findViewById(R.id.et_vehicle_tyre_amount);
        etVehicleTyreSpec = (EditText) findViewById(R.id.et_vehicle_tyre_spec);
        etVehicleBuyingPrice = (EditText) findViewById(R.id.et_vehicle_buying_price);
        etVehiclePolicyNum = (EditText) findViewById(R.id.et_vehicle_policy_num);
        etVehicleInsuranceCompany = (EditText) findViewById(R.id.et_vehicle_insurance_company);
        etVehicleRemark = (EditText) findViewById(R.id.et_vehicle_remark);
        tvVehicleType = (TextView) findViewById(R.id.tv_vehicle_type);
        tvVehicleLength = (TextView) findViewById(R.id.tv_vehicle_length);
        tvVehicleCategory = (TextView) findViewById(R.id.tv_vehicle_category);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        tvVehicleDriver = (TextView) findViewById(R.id.tv_vehicle_driver);
        tvVehicleType.setOnClickListener(this);
        tvVehicleLength.setOnClickListener(this);
        tvVehicleCategory.setOnClickListener(this);
        tvGroupName.setOnClickListener(this);
        tvVehicleDriver.setOnClickListener(this);
        // Each date view shares this activity as its click listener, and onClick's default branch
        // maps the view id back to i.
        for (int i = 0; i < DATE_VIEWS.length; i++) {
            dateViews[i] = (TextView) findViewById(DATE_VIEWS[i]);
            dateViews[i].setOnClickListener(this);
        }
    }

    private void showModel() {
        CarDetailModel m = carDetailModel;
        etVehicleNum.setText(m.getVehicleNum());
        etVehicleTrailerNum.setText(m.getVehicleTrailerNum());
        etVehicleVin.setText(m.getVehicleVin());
        etVehicleEngineNumber.setText(m.getVehicleEngineNumber());
        etVehicleBrand.setText(m.getVehicleBrand());
        // Numbers that the model holds as doubles are shown only when doubleNotNull accepts them
        // and are otherwise left empty; save reads an empty field back as 0 through number.
        etVehicleLoad.setText(OmnipotentUtils.doubleNotNull(m.getVehicleLoad()) ? OmnipotentUtils.numberFormatDB(m.getVehicleLoad()) : "");
        etEnergyType.setText(m.getEnergyType());
        etVehicleAxleNumber.setText(m.getVehicleAxleNumber());
        etVehicleWheelbase.setText(m.getVehicleWheelbase());
        etVehicleTyreAmount.setText(m.getVehicleTyreAmount());
        etVehicleTyreSpec.setText(m.getVehicleTyreSpec());
        etVehicleBuyingPrice.setText(OmnipotentUtils.doubleNotNull(m.getVehicleBuyingPrice()) ? OmnipotentUtils.numberFormatDB(m.getVehicleBuyingPrice()) : "");
        etVehiclePolicyNum.setText(m.getVehiclePolicyNum());
        etVehicleInsuranceCompany.setText(m.getVehicleInsuranceCompany());
        etVehicleRemark.setText(m.getVehicleRemark());
        tvVehicleType.setText(m.getVehicleType());
        // On screen the length carries the 米 suffix, and save strips it again before parsing.
        tvVehicleLength.setText(OmnipotentUtils.doubleNotNull(m.getVehicleLength()) ? OmnipotentUtils.numberFormatDB(m.getVehicleLength()) + "米" : "");
        tvVehicleCategory.setText(m.getVehicleCategory() == 1 ? CATEGORIES[0] : CATEGORIES[1]);
        tvGroupName.setText(m.getGroupName());
        showDriver();
        // The array is rebuilt from the model's five dates in DATE_VIEWS order, so a date the
        // model lacks stays null here until one is picked.
        dates = new Date[]{m.getVehicleFactoryDate(), m.getVehicleAnnualDate(), m.getVehicleBuyingDate(),
                m.getVehicleTwoLevelPeriod(), m.getVehicleInsuranceExpiryDate()};
        for (int i = 0; i < dates.length; i++) {
            dateViews[i].setText(DateUtils.daToStr(dates[i]));
        }
    }

    private void showDriver() {
        // Name and phone are shown together, joined by two spaces, only when stringNotNull accepts
        // the phone; otherwise the field is blank even if a name is set.
        tvVehicleDriver.setText(OmnipotentUtils.stringNotNull(carDetailModel.getVehicleDriverPhone())
                ? carDetailModel.getVehicleDriverName() + "  " + carDetailModel.getVehicleDriverPhone() : "");
    }

    /**
     * Fills the type and length wheels from the vehicle lookup tables and the group wheel from the
     * company's vehicle groups.
     */
    private void loadChoices() {
        // The type and length requests pass no error listener here. An answer whose result is
        // false goes through fillStrings to tokenFailure.
        motorcadeService.getCarType(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                fillStrings(jsonObject, carTypes);
            }
        });
        motorcadeService.getCarLength(user.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                fillStrings(jsonObject, carLengths);
            }
        });
        JSONObject jp = new JSONObject();
        jp.put("companyId", user.getCompanyId());
        myCarsService.requestCarGroupList(user.getToken(), jp.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Here result is compared as the string "true", while fillStrings reads it with
                // getBooleanValue.
                if ("true".equals(jsonObject.getString("result")) && jsonObject.getJSONArray("value") != null) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    for (int i = 0; i < value.size(); i++) {
                        JSONObject group = value.getJSONObject(i);
                        // A group with an empty name is skipped together with its id, so the two
                        // lists stay the same length and aligned by index.
                        if (OmnipotentUtils.stringNotNull(group.getString("groupName"))) {
                            groupIds.add(group.getString("groupId"));
                            groupNames.add(group.getString("groupName"));
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyCarsAddEActivity.this, "服务器请求失败，请稍候重试");
            }
        }, this);
    }

    /**
     * Appends each entry of value to target as a string, and a null value adds nothing. The lists
     * are only ever appended to, so each response adds to what is already there.
     */
    private void fillStrings(JSONObject jsonObject, ArrayList<String> target) {
        if (jsonObject.getBooleanValue("result")) {
            JSONArray value = jsonObject.getJSONArray("value");
            for (int i = 0; value != null && i < value.size(); i++) {
                target.add(value.getString(i));
            }
        } else {
            // When result is not true, the response code goes to MainActivity.tokenFailure
            // together with this activity.
            MainActivity.tokenFailure(jsonObject.getIntValue("code"), this);
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any wheel, dialog or screen opens. The decor view's window
        // token is used, so this works whichever field had focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.tv_vehicle_type:
                showWheel("车辆类型", carTypes, new WheelPopuWindow.Callback() {
                    @Override
                    public void callback(int i) {
                        // Type, length and category are written only to their TextViews here, and
                        // save reads them back from that text.
                        tvVehicleType.setText(carTypes.get(i));
                    }
                });
                break;
            case R.id.tv_vehicle_length:
                showWheel("车辆长度", carLengths, new WheelPopuWindow.Callback() {
                    @Override
                    public void callback(int i) {
                        // Any 米 in the entry is removed before one is appended. So "6.8米" and
                        // "6.8" both show as "6.8米", and save parses either one to 6.8.
                        String length = carLengths.get(i).replace("米", "");
                        tvVehicleLength.setText(length + "米");
                    }
                });
                break;
            case R.id.tv_vehicle_category:
                // The category list is rebuilt from CATEGORIES on each tap, and the callback reads
                // from this same list.
                final ArrayList<String> categories = new ArrayList<>();
                categories.add(CATEGORIES[0]);
                categories.add(CATEGORIES[1]);
                showWheel("车辆类别", categories, new WheelPopuWindow.Callback() {
                    @Override
                    public void callback(int i) {
                        tvVehicleCategory.setText(categories.get(i));
                    }
                });
                break;
            case R.id.tv_group_name:
                showWheel("车辆分组", groupNames, new WheelPopuWindow.Callback() {
                    @Override
                    public void callback(int i) {
                        // Group id and name go straight into the model because the id is not shown
                        // and cannot be read back from the field. The index i reads both lists,
                        // which loadChoices keeps aligned.
                        carDetailModel.setGroupId(groupIds.get(i));
                        carDetailModel.setGroupName(groupNames.get(i));
                        tvGroupName.setText(groupNames.get(i));
                    }
                });
                break;
            case R.id.tv_vehicle_driver:
                // The answer comes back in onActivityResult under TO_FOLLOW_PHONE.
                startActivityForResult(new Intent(this, MyCarFollPhoListActivity.class), TO_FOLLOW_PHONE);
                break;
            default:
                // Any other id is one of the date fields, and its position in DATE_VIEWS is the
                // index into dates and dateViews.
                for (int i = 0; i < DATE_VIEWS.length; i++) {
                    if (view.getId() == DATE_VIEWS[i]) {
                        pickDate(i);
                    }
                }
                break;
        }
    }

    private void showWheel(String title, ArrayList<String> items, final WheelPopuWindow.Callback callback) {
        // A list that is not yet loaded, or was loaded empty, shows a toast and opens nothing, so
        // the callbacks never index an empty list.
        if (items.isEmpty()) {
            ToastUtils.TShortCenter(this, "暂无可选项");
            return;
        }
        WheelPopuWindow wheel = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int i) {
                // Only non-negative positions reach the caller's callback, which uses i as an
                // index into its list.
                if (i >= 0) {
                    callback.callback(i);
                }
            }
        });
        wheel.setTitle(title);
        // The adapter shows the same list that the callback indexes, so a position maps to the
        // item shown.
        wheel.setAdapter(new WheelViewTextAdapter(this, items));
        wheel.setAnimationStyle(R.style.translateVertical);
        View parent = getWindow().getDecorView();
        wheel.showAtLocation(parent, Gravity.BOTTOM, -1, -1);
    }

    private void pickDate(final int index) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the stored date, or on today when none is set.
        if (dates[index] != null) {
            calendar.setTime(dates[index]);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes every field before the date is set, so the stored Date is midnight
                // of the picked day in the default time zone. The month is zero-based both as the
                // picker gives it and as Calendar expects it.
                picked.clear();
                picked.set(year, month, day);
                // Only dates and the field change here; the model gets the date when save runs.
                dates[index] = picked.getTime();
                dateViews[index].setText(DateUtils.daToStr(dates[index]));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer from the phone list with result 606 and data sets the driver. Its name
        // and phone extras replace the model's driver, and the field is redrawn.
        if (requestCode == TO_FOLLOW_PHONE && resultCode == 606 && data != null) {
            carDetailModel.setVehicleDriverName(data.getStringExtra("driverName"));
            carDetailModel.setVehicleDriverPhone(data.getStringExtra("driverPhoneNum"));
            showDriver();
        }
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty.
     */
    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * An empty field counts as 0, the model's own "not set".
     */
    private static double number(String s) {
        // For example, "12.5" gives 12.5, "" gives 0, and "abc" throws NumberFormatException,
        // which save catches.
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private void save() {
        // This flag is set from just before the request until either callback runs, so a tap while
        // waiting does nothing.
        if (saving) {
            return;
        }
        // The plate number is the only field that must be filled.
        if (text(etVehicleNum).isEmpty()) {
            ToastUtils.TShortCenter(this, "请输入车牌号");
            return;
        }
        CarDetailModel m = carDetailModel;
        // The three numbers are parsed before any text field is copied, so a bad number returns
        // with a toast before the model's text fields are touched.
        try {
            m.setVehicleLoad(number(text(etVehicleLoad)));
            m.setVehicleBuyingPrice(number(text(etVehicleBuyingPrice)));
            m.setVehicleLength(number(text(tvVehicleLength).replace("米", "")));
        } catch (NumberFormatException e) {
            ToastUtils.TShortCenter(this, "请输入正确的数字");
            return;
        }
        m.setVehicleNum(text(etVehicleNum));
        m.setVehicleTrailerNum(text(etVehicleTrailerNum));
        m.setVehicleVin(text(etVehicleVin));
        m.setVehicleEngineNumber(text(etVehicleEngineNumber));
        m.setVehicleBrand(text(etVehicleBrand));
        m.setEnergyType(text(etEnergyType));
        m.setVehicleAxleNumber(text(etVehicleAxleNumber));
        m.setVehicleWheelbase(text(etVehicleWheelbase));
        m.setVehicleTyreAmount(text(etVehicleTyreAmount));
        m.setVehicleTyreSpec(text(etVehicleTyreSpec));
        m.setVehiclePolicyNum(text(etVehiclePolicyNum));
        m.setVehicleInsuranceCompany(text(etVehicleInsuranceCompany));
        m.setVehicleRemark(text(etVehicleRemark));
        m.setVehicleType(text(tvVehicleType));
        // Any text other than CATEGORIES[0] is saved as 2.
        m.setVehicleCategory(CATEGORIES[0].equals(text(tvVehicleCategory)) ? 1 : 2);
        // dates follows DATE_VIEWS order: factory, annual, buying, two-level period, insurance
        // expiry.
        m.setVehicleFactoryDate(dates[0]);
        m.setVehicleAnnualDate(dates[1]);
        m.setVehicleBuyingDate(dates[2]);
        m.setVehicleTwoLevelPeriod(dates[3]);
        m.setVehicleInsuranceExpiryDate(dates[4]);
        // A new vehicle is tied to the user's company, while an edited one keeps the company it
        // came with.
        if (!isEdit) {
            m.setCompanyId(user.getCompanyId());
            m.setSubordinateCompanyName(user.getCompanyName());
        }
        // The model's fields are the request's fields; dates go as epoch milliseconds.
        JSONObject jp = (JSONObject) JSON.toJSON(m);
        // memberId is added to the serialized model and is not one of the model's fields.
        jp.put("memberId", user.getMemberId());
        saving = true;
        // The address is the edit or add endpoint from the string resources, chosen by isEdit.
        myCarsService.requestService(user.getToken(), JSON.toJSONString(jp), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                saving = false;
                if ("true".equals(jsonObject.getString("result"))) {
                    ToastUtils.TShortCenter(MyCarsAddEActivity.this, "保存成功");
                    // An edit returns the updated model, under the same extra name it came in
                    // with, with result 1000.
                    if (isEdit) {
                        Intent intent = new Intent();
                        intent.putExtra("carDetailModel", carDetailModel);
                        setResult(1000, intent);
                    } else {
                        // 11 makes the vehicle list reload from its first page.
                        setResult(11);
                    }
                    finish();
                } else {
                    // On any other result the code goes to tokenFailure and the server's message
                    // is shown. saving is already cleared, so the user can save again.
                    MainActivity.tokenFailure(jsonObject.getIntValue("code"), MyCarsAddEActivity.this);
                    ToastUtils.TShortCenter(MyCarsAddEActivity.this, jsonObject.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                saving = false;
                ToastUtils.TShortCenter(MyCarsAddEActivity.this, "连接服务器超时");
            }
        }, UrlContants.buildUrl(getString(isEdit ? R.string.editOwnVehicle : R.string.addOwnVehicle)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopAll is called on both services that sent this screen's requests.
        myCarsService.stopAll();
        motorcadeService.stopAll();
    }
}
