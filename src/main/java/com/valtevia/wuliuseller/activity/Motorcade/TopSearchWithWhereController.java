/*
 * Drives a search bar for a list screen by wiring a text field, tap targets and three pickers to
 * fields of the inherited searchParamter, and calling notifycallback after each change. Two
 * AreaPickerPopWindow instances fill origin and destination. A WheelPopuWindow fills vehicleLoad
 * from a list fetched through motorcadeService, and the keyboard's search action fills vehicleNum.
 * initDialog builds the pickers and bindData loads the wheel's items; the response handler writes
 * into window_zaizhong, so that window has to exist before the response arrives. onClick extends
 * the inherited handler to open the pickers and toggle the extra filter row.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class TopSearchWithWhereController extends TopSearchWheelViewController {
    private TextView tv_chufadi, tv_mudidi, tv_zaizhong;
    /**
     * Two separate picker instances, so origin and destination each keep their own selection
     * state.
     */
    private AreaPickerPopWindow chufadi_window, mudidi_windos;
    /**
     * Row of extra filters that the iv_switch_open tap shows or hides.
     */
    private LinearLayout ll_more;

    public TopSearchWithWhereController(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Does not call the inherited init, so it wires tv_cartype and tv_carlength itself; every id
     * must exist in the activity's current layout, or the setOnClickListener calls fail on a null
     * view.
     */
    @Override
    protected void init() {
        et_searchnum = (EditText) mActivity.findViewById(R.id.et_search_num);
        tv_cartype = (TextView) mActivity.findViewById(R.id.tv_cartype);
        tv_carlength = (TextView) mActivity.findViewById(R.id.tv_carlength);
        tv_chufadi = (TextView) mActivity.findViewById(R.id.tv_chufadi);
        tv_mudidi = (TextView) mActivity.findViewById(R.id.tv_mudidi);
        tv_zaizhong = (TextView) mActivity.findViewById(R.id.tv_carzaizhong);
        ll_more = (LinearLayout) mActivity.findViewById(R.id.ll_more);
        tv_chufadi.setOnClickListener(this);
        tv_mudidi.setOnClickListener(this);
        tv_zaizhong.setOnClickListener(this);
        tv_cartype.setOnClickListener(this);
        tv_carlength.setOnClickListener(this);
        // motorcadeService is created here and used by bindData, so init has to run before
        // bindData.
        motorcadeService = new MotorcadeService();
        ImageView iv_switch = (ImageView) mActivity.findViewById(R.id.iv_switch_open);

        iv_switch.setOnClickListener(this);
        // Only the keyboard's search action is handled: it hides the keyboard, copies the text
        // into vehicleNum and fires the search. Other actions return false, so the editor's
        // default handling still runs.
        et_searchnum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    CharSequence str = v.getText();
                    searchParamter.vehicleNum = str.toString();
                    notifycallback();
                    handle = true;
                }

                return handle;
            }
        });
    }

    /**
     * Runs the inherited binding first, then requests the load list using the token stored in
     * UserSharedPreference.
     */
    @Override
    protected void bindData() {
        super.bindData();
        UserSharedPreference usp = new UserSharedPreference(mActivity);
        motorcadeService.getCarZaizong(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carzaizong", jsonObject.toString());
                // On success the "value" array becomes the wheel's items; on failure the
                // response's integer "code" is passed to MainActivity.tokenFailure and the wheel
                // keeps no adapter.
                if (jsonObject.getBoolean("result")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                    // before the insert at index 0. For example, [a, b] becomes ["全部", a, b], and
                    // wheel position 0 selects "全部".
                    ArrayList<Object> zaizhong = new ArrayList<Object>(Arrays.asList(jsonArray.toArray()));
                    zaizhong.add(0, "全部");
                    wheelViewZaizhongAdapter = new WheelViewTextAdapter(mActivity, zaizhong);
                    window_zaizhong.setAdapter(wheelViewZaizhongAdapter);
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mActivity);
                }
            }
        });
    }

    /**
     * Created in initDialog; it gets its adapter only once the load list has loaded successfully.
     */
    WheelPopuWindow window_zaizhong;
    /**
     * Stays null until a successful load-list response; the wheel callback checks it before
     * reading any text.
     */
    private WheelViewTextAdapter wheelViewZaizhongAdapter;

    @Override
    protected void initDialog() {
        super.initDialog();
        // For the entry that isAllChoose accepts, the label shows the raw text and vehicleLoad is
        // cleared to "". Otherwise the label gets "吨" appended and vehicleLoad holds the text.
        // notifycallback runs even with no adapter, such as the -1 that WheelPopuWindow sends when
        // its wheel is empty.
        window_zaizhong = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int position) {
                if (wheelViewZaizhongAdapter != null) {
                    CharSequence text = wheelViewZaizhongAdapter.getItemText(position);
                    tv_zaizhong.setText(isAllChoose(text)?text:text + "吨");
                    searchParamter.vehicleLoad = isAllChoose(text)?"":(String) text;
                }
                notifycallback();
            }
        });
        window_zaizhong.setTitle("载重");

        chufadi_window = new AreaPickerPopWindow(mActivity);
        // Example: area "不限" with city " X " sets origin to "X" but shows the untrimmed " X ".
        // Area "Y" sets both origin and label to "X Y", unless province is "全国", which clears
        // origin to "" and shows the province. The picker then closes and the search fires.
        chufadi_window.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String area) {
                String text = subDes(city) + " " + subDes(area);
                if (subDes(area).equals("不限")) {
                    searchParamter.origin = subDes(city);
                    text = city;
                } else {
                    searchParamter.origin = text;
                    if (province.equals("全国")) {
                        searchParamter.origin = "";
                        text = province;
                    }
                }
                tv_chufadi.setText(text);
                chufadi_window.dismiss();
                notifycallback();
            }
        });

        mudidi_windos = new AreaPickerPopWindow(mActivity);
        // Same rules as the origin picker, applied to destination and tv_mudidi.
        mudidi_windos.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String area) {
                String text = subDes(city) + " " + subDes(area);
                if (subDes(area).equals("不限")) {
                    searchParamter.destination = subDes(city);
                    text = city;
                } else {
                    searchParamter.destination = text;
                    if (province.equals("全国")) {
                        text = province;
                        searchParamter.destination = "";
                    }
                }
                tv_mudidi.setText(text);
                mudidi_windos.dismiss();
                notifycallback();
            }

        });
        // Both area pickers use the translateVertical animation style.
        mudidi_windos.setAnimationStyle(R.style.translateVertical);
        chufadi_window.setAnimationStyle(R.style.translateVertical);
    }

    /**
     * Runs the inherited click handling first, then the ids added here; all three pickers open at
     * the bottom of layout_search.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_chufadi:
                chufadi_window.showAtLocation(mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.tv_mudidi:
                mudidi_windos.showAtLocation(mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                break;
            // The icon is chosen from the visibility before the toggle: when the row is GONE,
            // ic_search_on is set and the row becomes VISIBLE; otherwise iv_search_off is set and
            // the row is hidden.
            case R.id.iv_switch_open:
                ((ImageView) v).setImageResource(ll_more.getVisibility() == View.GONE ? R.mipmap.ic_search_on : R
                        .mipmap.iv_search_off);
                ll_more.setVisibility(ll_more.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_carzaizhong:
                window_zaizhong.showAtLocation(mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                break;
        }
    }

    /**
     * Strips only leading and trailing whitespace; a null argument throws NullPointerException.
     */
    public static String subDes(String des) {
        return des.trim();
    }

}
