/*
 * Extends the wheel search bar with a larger filter panel: phone/name and location fields, wheels
 * for vehicle type, length and a two-entry certification status, and a toggle that shows or hides
 * the bottom filter row. It replaces the parent's init, initDialog and bindData, so the parent's
 * own views, service and searchParamter are not used. Choices go into a private SearchParamter and
 * are reported through ChooseDoneCallBack after each wheel pick or keyboard search. Because the
 * parent constructor already calls the overridden methods, init and bindData run twice and
 * initDialog once.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class TopSearchWithWhereController extends TopSearchWheelViewController {

    private LinearLayout searchBottomLayout;
    private EditText phoneEdtiText;
    private TextView statusText;
    private EditText currentLocationText;
    private ImageView switchImage;
    /**
     * Hides the parent's usp and motorcadeService; the parent's copies stay null because its init
     * and bindData are overridden.
     */
    private UserSharedPreference usp;
    private MotorcadeService motorcadeService;
    private TextView vehicleTypeText;
    private TextView vehicleLengthText;
    private WheelPopuWindow typeWheel;
    private WheelPopuWindow lengthWheel;
    private WheelPopuWindow statusWheel;
    private ChooseDoneCallBack chooseDoneCallBack;

    /**
     * Hides the parent's adapter fields of the same names. The wheel callbacks built in initDialog
     * and this onClick read only these copies.
     */
    protected WheelViewTextAdapter wheelViewAdapter_type;

    protected WheelViewTextAdapter wheelViewAdapter_length;
    protected WheelViewTextAdapter wheelViewAdapter_status;

    private WheelPopuWindow status_wheel;

    /**
     * Assigned by its initializer only after the parent constructor returns. The wheel and editor
     * listeners read the field when they fire, so they use this instance.
     */
    private SearchParamter param = new SearchParamter();


    public TopSearchWithWhereController(Activity activity) {
        super(activity);

        // Both already ran from the parent constructor. Calling them again registers the same
        // listeners once more, reuses the service because of the null check in init, and sends a
        // second pair of list requests.
        init();
        bindData();
    }

    @Override
    protected void init() {
        // The first call comes from the parent constructor, before this class's initializers; the
        // check keeps the second call from creating another service.
        if (motorcadeService == null) {
            motorcadeService = new MotorcadeService();
        }
        vehicleTypeText = (TextView) mActivity.findViewById(R.id.search_vehicle_type);
        vehicleLengthText = (TextView) mActivity.findViewById(R.id.search_vehicle_length);
        phoneEdtiText = (EditText) mActivity.findViewById(R.id.search_phone_or_name);
        currentLocationText = (EditText) mActivity.findViewById(R.id.search_current_location);
        statusText = (TextView) mActivity.findViewById(R.id.search_status);

        searchBottomLayout = (LinearLayout) mActivity.findViewById(R.id.search_bottom);
        switchImage = (ImageView) mActivity.findViewById(R.id.iv_switch_open);
        vehicleTypeText.setOnClickListener(this);
        vehicleLengthText.setOnClickListener(this);
        statusText.setOnClickListener(this);
        switchImage.setOnClickListener(this);


        phoneEdtiText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action fills the filter and reports it, but true is returned for
                // every action, so all of them are consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // subDes only trims, so a blank entry stores an empty string.
                    param.searchPhoneNum = subDes(phoneEdtiText.getText().toString());
                    onDone();
                }
                return true;
            }
        });

        currentLocationText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    param.searchLocation = subDes(currentLocationText.getText().toString());
                    onDone();
                }
                return true;
            }
        });
    }

    @Override
    protected void bindData() {

        usp = new UserSharedPreference(mActivity);

        // Same request flow as the parent, but the adapters land in this class's fields, which the
        // overridden wheel callbacks and onClick read.
        motorcadeService.getCarType(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                if (jsonObject.getBoolean("result")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    String[] strings = jsonArray.toArray(new String[jsonArray.size()]);
                    ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(strings));
                    arrayList.add(0, "全部");
                    wheelViewAdapter_type = new WheelViewTextAdapter(mActivity, arrayList);
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mActivity);
                }
            }
        });

        motorcadeService.getCarLength(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carLengthsdsd", jsonObject.toString());
                if (jsonObject.getBoolean("result")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    ArrayList objects = new ArrayList<>(Arrays.asList(jsonArray.toArray()));
                    objects.add(0, "全部");
                    wheelViewAdapter_length = new WheelViewTextAdapter(mActivity, objects);
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mActivity);
                }
            }
        });
    }

    @Override
    protected void initDialog() {
        // The status list is fixed and built here, so unlike type and length it is available as
        // soon as the wheel exists.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("已认证");
        wheelViewAdapter_status = new WheelViewTextAdapter(mActivity, strings);

        wheelPopuWindow_type = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int currentPosition) {
                if (wheelViewAdapter_type != null) {
                    CharSequence charSequence = wheelViewAdapter_type.getItemText(currentPosition);

                    // Picking the leading 全部 restores the placeholder label, the same text as the
                    // wheel title, and clears the filter to an empty string. Nothing is reported
                    // while the adapter is still null.
                    vehicleTypeText.setText(charSequence.toString().equals("全部") ? "车辆类型" : charSequence);
                    param.searchVehicleType = charSequence.toString().equals("全部") ? "" : charSequence.toString();
                    onDone();
                }
            }
        });
        wheelPopuWindow_length = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int currentPosition) {
                if (wheelViewAdapter_length != null) {
                    CharSequence charSequence = wheelViewAdapter_length.getItemText(currentPosition);
                    vehicleLengthText.setText(charSequence.toString().equals("全部") ? "车辆长度" : charSequence);
                    param.searchVehicleLength = charSequence.toString().equals("全部") ? "" : charSequence.toString();
                    Log.e("length", param.searchVehicleLength);
                    onDone();
                }

            }
        });
        status_wheel = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int currentPosition) {
                if (wheelViewAdapter_status != null) {
                    CharSequence charSequence = wheelViewAdapter_status.getItemText(currentPosition);
                    statusText.setText(charSequence.toString().equals("全部") ? "认证状态" : charSequence);
                    // What is shown differs from what is stored: picking the second entry shows
                    // its text but sets searchStatus to 3, while index 0 restores the placeholder
                    // and clears it.
                    param.searchStatus = charSequence.toString().equals("全部") ? "" : "3";
                    onDone();
                }

            }
        });
        wheelPopuWindow_type.setTitle("车辆类型");
        wheelPopuWindow_length.setTitle("车辆长度");
        status_wheel.setTitle("认证状态");
        status_wheel.setAnimationStyle(R.style.translateVertical);
        wheelPopuWindow_type.setAnimationStyle(R.style.translateVertical);
        wheelPopuWindow_length.setAnimationStyle(R.style.translateVertical);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The parent handler acts only on its own view ids, and this class never registers
        // listeners on those views. For the views here the parent falls to its default branch, and
        // the switch below does the work.
        super.onClick(v);
        switch (v.getId()) {
            // Toggles the bottom filter row. The icon line reads the visibility before the next
            // line changes it, so a GONE row gets ic_search_on as it becomes VISIBLE.
            case R.id.iv_switch_open:
                ((ImageView) v).setImageResource(searchBottomLayout.getVisibility() == View.GONE ? R.mipmap.ic_search_on : R.mipmap.iv_search_off);
                searchBottomLayout.setVisibility(searchBottomLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.search_vehicle_type: {

                // The adapter is set on every show, so a list that arrived after initDialog is
                // used.
                wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
                View anchor = mActivity.findViewById(R.id.search_top);
                // popups are shown through the GrowingIO agent for tracking
                if (!(wheelPopuWindow_type instanceof PopupWindow)) {
                    wheelPopuWindow_type.showAtLocation(anchor, Gravity.BOTTOM, -1, -1);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) wheelPopuWindow_type, anchor, Gravity.BOTTOM, -1, -1);
                }
                break;
            }
            case R.id.search_vehicle_length: {

                wheelPopuWindow_length.setAdapter(wheelViewAdapter_length);
                View anchor = mActivity.findViewById(R.id.search_top);
                if (!(wheelPopuWindow_length instanceof PopupWindow)) {
                    wheelPopuWindow_length.showAtLocation(anchor, Gravity.BOTTOM, -1, -1);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) wheelPopuWindow_length, anchor, Gravity.BOTTOM, -1, -1);
                }

                break;
            }
            case R.id.search_status: {
                status_wheel.setAdapter(wheelViewAdapter_status);
                // All three wheels anchor to search_top, not the parent's layout_search.
                View anchor = mActivity.findViewById(R.id.search_top);
                if (!(status_wheel instanceof PopupWindow)) {
                    status_wheel.showAtLocation(anchor, Gravity.BOTTOM, -1, -1);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) status_wheel, anchor, Gravity.BOTTOM, -1, -1);
                }
                break;
            }
            default:
                break;
        }
    }

    public interface ChooseDoneCallBack {
        void callBack(SearchParamter param);
    }

    public void setChooseDoneCallBack(ChooseDoneCallBack chooseDoneCallBack) {
        this.chooseDoneCallBack = chooseDoneCallBack;
    }

    /**
     * Passes the shared param to the registered listener; does nothing until setChooseDoneCallBack
     * has been called.
     */
    private void onDone() {
        if (chooseDoneCallBack != null) {
            chooseDoneCallBack.callBack(param);
        }
    }

    /**
     * Trims surrounding whitespace and nothing else; a null argument throws NullPointerException.
     */
    public static String subDes(String des) {
        String string = des.trim();
        return string;
    }


    @Override
    public void detouch() {
        mActivity = null;
    }


    /**
     * Must stay overridden: the parent's version stops the parent's motorcadeService, which stays
     * null here because the parent init never runs.
     */
    @Override
    public void onStop() {
        motorcadeService.stopAll();
    }
}
