/*
 * Drives the same search bar as the drop-down controller, but with wheel popups shown at the
 * bottom. The constructor runs init to find the views and create the service, initDialog to build
 * the two wheels, and bindData to fetch the type and length lists, each with a "全部" entry put at
 * index 0. Choosing on a wheel writes the filter into the shared SearchParamter and reports it at
 * once through chooseCallback. The search icon reports through the separate callBack after reading
 * the vehicle number. A wheel opened before its list arrives gets a null adapter, and choosing on
 * it only fires chooseCallback without changing the filter.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.model.SearchParamter;

import java.util.ArrayList;
import java.util.Arrays;

public class TopSearchWheelViewController implements View.OnClickListener {

    protected Activity         mActivity;
    protected EditText et_searchnum;
    protected MotorcadeService motorcadeService;
    protected TextView         tv_cartype;
    protected TextView         tv_carlength;

    protected               WheelPopuWindow wheelPopuWindow_type;
    protected               WheelPopuWindow wheelPopuWindow_length;
            UserSharedPreference usp;
    protected               SearchParamter searchParamter    = new SearchParamter();
    /**
     * Receiver of wheel selections, set by setChooseCallback; separate from callBack, which only
     * hears the search icon.
     */
    protected               SearchCallBack chooseCallback;
    /**
     * Null until the matching bindData response arrives; while it is null, the wheel callbacks
     * skip updating the label and filter.
     */
    protected WheelViewTextAdapter   wheelViewAdapter_type;
    protected WheelViewTextAdapter wheelViewAdapter_length;
    SearchCallBack       callBack;
    /**
     * Matches the "全部" entry that bindData puts first in both lists; a match is turned into an
     * empty filter string.
     */
    protected boolean isAllChoose(CharSequence text) {
        return text.equals("全部");
    }

    public TopSearchWheelViewController(Activity mActivity) {
        this.mActivity = mActivity;
        init();
        // The order matters: bindData calls motorcadeService, which init creates.
        initDialog();
        bindData();
    }

    /**
     *  init wheels
     */
    protected void initDialog() {
        wheelPopuWindow_type = new WheelPopuWindow(mActivity,new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                CharSequence text = null;
                if (wheelViewAdapter_type != null){
                    text = wheelViewAdapter_type.getItemText(item);
                    tv_cartype.setText(text);
                    // Choosing "全部" clears the type filter with an empty string instead of storing
                    // that text.
                    searchParamter.vehicleType = isAllChoose(text) ? "" :(String) text;
                }
                // Fires even when the adapter was missing, so a search can be reported with the
                // filter unchanged.
                notifycallback();
            }
        });
        wheelPopuWindow_length = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                CharSequence text = null;
                if (wheelViewAdapter_length != null) {
                    text = wheelViewAdapter_length.getItemText(item);
                    // The label gets a "米" suffix, e.g. 4.2 shows as "4.2米", but the filter stores
                    // the bare text; "全部" is shown unchanged and clears the filter.
                    tv_carlength.setText( isAllChoose(text)? text : text +"米");
                    searchParamter.vehicleLength = isAllChoose(text) ? "" :(String) text;
                }
                notifycallback();
            }
        });
        wheelPopuWindow_type.setTitle("车辆类型");
        wheelPopuWindow_length.setTitle("车辆长度");
        wheelPopuWindow_type.setAnimationStyle(R.style.translateVertical);
        wheelPopuWindow_length.setAnimationStyle(R.style.translateVertical);
    }

    /**
     * bind adapter to wheel view(车辆类型，车辆长度)
     */
    protected void bindData() {
        usp = new UserSharedPreference(mActivity);
        motorcadeService.getCarType(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    com.alibaba.fastjson.JSONArray value = jsonObject.getJSONArray("value");
                    // Type values are copied into a String array, so each element must be a String
                    // for toArray to succeed.
                    String[] strings = value.toArray(new String[value.size()]);
                    ArrayList al = new ArrayList(Arrays.asList(strings));
                    // Index 0 is the "全部" entry that isAllChoose recognises, so server entries
                    // start at index 1.
                    al.add(0, "全部");
                    wheelViewAdapter_type = new WheelViewTextAdapter(mActivity, al);
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),mActivity);
                }
            }
        });

        motorcadeService.getCarLength(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carLength", jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    // Lengths are taken as plain Objects, so numeric values are not forced into
                    // Strings at this point.
                    Object[] objects = value.toArray();
                    ArrayList arrayList = new ArrayList(Arrays.asList(objects));
                    arrayList.add(0, "全部");
                    wheelViewAdapter_length = new WheelViewTextAdapter(mActivity, arrayList);

                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),mActivity);
                }
            }
        });
    }

    protected void init() {
        et_searchnum = (EditText) mActivity.findViewById(R.id.et_search_num);
        tv_cartype = (TextView) mActivity.findViewById(R.id.tv_cartype);
        tv_carlength = (TextView) mActivity.findViewById(R.id.tv_carlength);
        // Consumes every editor action after hiding the keyboard; pressing the keyboard's action
        // key does not start a search.
        et_searchnum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                return true;
            }
        });
        ImageView iv_search = (ImageView) mActivity.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        tv_cartype.setOnClickListener(this);
        tv_carlength.setOnClickListener(this);
        motorcadeService = new MotorcadeService();

    }

    public void detouch() {
        this.mActivity = null;
    }

    /**
     * Delegates to MotorcadeService.stopAll for the service created in init.
     */
    public void onStop() {
        motorcadeService.stopAll();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_search:
                if (callBack != null) {
                    searchParamter.vehicleNum = et_searchnum.getText().toString().trim();
                    callBack.onSearch(searchParamter);
                }
                break;
            case R.id.tv_cartype:
                // The adapter is installed on each opening, so a list that arrived after an
                // earlier opening is picked up next time; before it arrives, null is installed.
                wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
                // Both wheels open at the bottom of the layout_search view.
                wheelPopuWindow_type.showAtLocation(mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.tv_carlength:
                wheelPopuWindow_length.setAdapter(wheelViewAdapter_length);
                wheelPopuWindow_length.showAtLocation(mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                break;

        }
    }

    public interface SearchCallBack {
        void onSearch(SearchParamter searchParamter);
    }

    /**
     * call this method to set call back
     */
    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;

    }
    public void setChooseCallback(SearchCallBack callback){
        this.chooseCallback = callback;
    }

    /**
     * notify outside that the data has change by your operation on this class
     */
    protected void notifycallback() {
        // Passes the controller's own SearchParamter, not a copy; SearchCarActivity keeps that
        // reference as its current filter.
        if(chooseCallback != null){
            chooseCallback.onSearch(searchParamter);
        }
    }
}
