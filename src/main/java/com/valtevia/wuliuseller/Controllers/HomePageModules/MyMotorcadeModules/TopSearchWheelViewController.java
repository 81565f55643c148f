/*
 * Drives a vehicle search bar on the given Activity: a number field and search icon that report a
 * search, plus two bottom wheel popups for vehicle type and length whose picks are written into
 * one shared SearchParamter. The constructor wires views and creates the MotorcadeService in init,
 * builds the popups in initDialog, then bindData requests the type and length lists, and each
 * response creates a wheel adapter. Explicit searches go to callBack, wheel picks go to
 * chooseCallback, and both receive the same SearchParamter instance. init must run before bindData
 * because bindData uses the service that init creates.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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

public class TopSearchWheelViewController implements View.OnClickListener {
    protected MotorcadeService motorcadeService;
    protected EditText et_searchnum;
    protected Activity mActivity;
    protected TextView tv_cartype;
    protected TextView tv_carlength;
    protected WheelPopuWindow wheelPopuWindow_type;
    protected WheelPopuWindow wheelPopuWindow_length;
    protected WheelViewTextAdapter wheelViewAdapter_type;
    protected WheelViewTextAdapter wheelViewAdapter_length;
    /**
     * Notified after each wheel pick; separate from callBack, which only fires on an explicit
     * search from the keyboard or the search icon.
     */
    protected SearchCallBack chooseCallback;

    /**
     * Single mutable filter passed to both callbacks every time, so a receiver that keeps the
     * reference sees later edits; the type and length fields hold an empty string when the leading
     * 全部 entry is picked.
     */
    protected SearchParamter searchParamter = new SearchParamter();

    SearchCallBack callBack;
    UserSharedPreference usp;

    /**
     * True for the 全部 entry that bindData puts at index 0 of each wheel list, compared with equals
     * against the same literal.
     */
    protected boolean isAllChoose(CharSequence charSequence) {
        return charSequence.equals("全部");
    }

    public TopSearchWheelViewController(Activity activity) {
        mActivity = activity;
        // Order matters: init finds the views and creates the service that initDialog's callbacks
        // and bindData use. A subclass that overrides these methods has its versions run here,
        // before its own field initializers.
        init();
        initDialog();

        bindData();
    }

    protected void initDialog() {
        // The wheel reports the picked index and the text is read from the adapter loaded by
        // bindData; before the car-type response arrives, the label and filter stay unchanged but
        // chooseCallback is still notified.
        wheelPopuWindow_type = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int currentPosition) {
                if (wheelViewAdapter_type != null) {
                    CharSequence charSequence = wheelViewAdapter_type.getItemText(currentPosition);
                    tv_cartype.setText(charSequence);
                    searchParamter.vehicleType = isAllChoose(charSequence) ? "" : (String) charSequence;
                }
                notifycallback();
            }
        });
        wheelPopuWindow_length = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int currentPosition) {
                if (wheelViewAdapter_length != null) {
                    CharSequence charSequence = wheelViewAdapter_length.getItemText(currentPosition);
                    // Only the label gets the 米 suffix: picking 4.2 shows 4.2米 while vehicleLength
                    // stores 4.2, and picking 全部 shows 全部 and stores an empty string.
                    tv_carlength.setText(isAllChoose(charSequence) ? charSequence : charSequence+"米");
                    searchParamter.vehicleLength = isAllChoose(charSequence) ? "" : (String) charSequence;
                }
                notifycallback();
            }
        });
        wheelPopuWindow_type.setTitle("车辆类型");
        wheelPopuWindow_length.setTitle("车辆长度");
        wheelPopuWindow_type.setAnimationStyle(R.style.translateVertical);
        wheelPopuWindow_length.setAnimationStyle(R.style.translateVertical);
    }

    protected void bindData() {
        usp = new UserSharedPreference(mActivity);
        // Both requests are asynchronous and independent; each wheel keeps a null adapter until
        // its response arrives, and each response replaces that adapter.
        motorcadeService.getCarType(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                // On a false result the response code goes to MainActivity.tokenFailure and the
                // adapter is left as it was.
                if (jsonObject.getBoolean("result")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    String[] strings = jsonArray.toArray(new String[jsonArray.size()]);
                    ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(strings));
                    // Prepending shifts every server entry by one, so wheel index 0 is always the
                    // 全部 choice, which isAllChoose turns into an empty filter.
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
                Log.i("carLength", jsonObject.toString());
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

    protected void init() {
        et_searchnum = mActivity.findViewById(R.id.et_search_num);
        tv_cartype = mActivity.findViewById(R.id.tv_cartype);
        tv_carlength = mActivity.findViewById(R.id.tv_carlength);
        et_searchnum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager manger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                manger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (callBack != null) {
                    searchParamter.vehicleNum = et_searchnum.getText().toString().trim();
                    callBack.onSearch(searchParamter);
                }
                return true;
            }
        });
        ImageView ivsearch = mActivity.findViewById(R.id.iv_search);
        ivsearch.setOnClickListener(this);
        tv_cartype.setOnClickListener(this);
        tv_carlength.setOnClickListener(this);
        motorcadeService = new MotorcadeService();
    }

    public void detouch() {
        mActivity = null;
    }

    /**
     * Stops work on the service created in init.
     */
    public void onStop() {
        motorcadeService.stopAll();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The search icon reports the same way as the keyboard action. The wheel cases load the
        // current adapter just before showing, so a list that arrived after initDialog is used.
        switch (v.getId()) {
            case R.id.iv_search:
                if (callBack != null) {
                    searchParamter.vehicleNum = et_searchnum.getText().toString().trim();
                    callBack.onSearch(searchParamter);
                }
                break;
            case R.id.tv_cartype: {
                wheelPopuWindow_type.setAdapter(wheelViewAdapter_type);
                View anchor = mActivity.findViewById(R.id.layout_search);
                // popups are shown through the GrowingIO agent for tracking
                if (!(wheelPopuWindow_type instanceof PopupWindow)) {
                    wheelPopuWindow_type.showAtLocation(anchor, Gravity.BOTTOM, -1, -1);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) wheelPopuWindow_type, anchor, Gravity.BOTTOM, -1, -1);
                }
                break;
            }
            case R.id.tv_carlength: {
                wheelPopuWindow_length.setAdapter(wheelViewAdapter_length);
                View anchor = mActivity.findViewById(R.id.layout_search);
                if (!(wheelPopuWindow_length instanceof PopupWindow)) {
                    wheelPopuWindow_length.showAtLocation(anchor, Gravity.BOTTOM, -1, -1);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) wheelPopuWindow_length, anchor, Gravity.BOTTOM, -1, -1);
                }
                break;
            }
            default:
                break;
        }
    }

    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }

    public void setChooseCallback(SearchCallBack chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    public interface SearchCallBack {
        void onSearch(SearchParamter searchParamter);
    }

    /**
     * Does nothing until setChooseCallback has been called.
     */
    protected void notifycallback() {
        if (chooseCallback != null) {
            chooseCallback.onSearch(searchParamter);
        }
    }

}
