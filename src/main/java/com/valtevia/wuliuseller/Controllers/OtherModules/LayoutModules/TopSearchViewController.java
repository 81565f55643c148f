/*
 * Wires the search bar at the top of an activity, made of two text fields for a vehicle number and
 * a vehicle name plus a search icon. Pressing the keyboard's search key in either field, or
 * tapping the icon, reads both fields and hands them to one registered callback. The views are
 * looked up in the activity during construction, so the activity's layout must already be set and
 * must contain all three ids.
 */
package com.valtevia.wuliuseller.Controllers.OtherModules.LayoutModules;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

/**
 * 顶部搜索框控制类。
 */
public class TopSearchViewController {
    protected Activity mActivity;
    /**
     * Optional listener set through setSearchCallBack; while it is null, every search trigger is
     * silently dropped.
     */
    SearchCallBack callBack;
    protected EditText etSearchNum;
    protected EditText etSearchName;

    public TopSearchViewController(Activity activity) {
        this.mActivity = activity;
        init();
    }

    /**
     * 顶部搜索框初始化
     */
    protected void init() {
        // These lookups run inside the constructor, so creating the controller before
        // setContentView, or on a layout without these ids, yields null views and the listener
        // calls below fail.
        etSearchNum = (EditText) mActivity.findViewById(R.id.et_search_num);
        etSearchName = (EditText) mActivity.findViewById(R.id.et_search_name);
        // Both fields hide the soft keyboard before searching, using the field's own window token;
        // the icon path further down leaves the keyboard as it is.
        etSearchNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                    clickMethod();
                }
                // Returns true for every editor action, not only search, so the field consumes all
                // of them.
                return true;
            }
        });
        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                    clickMethod();
                }
                return true;
            }
        });
        ImageView iv_search = (ImageView) mActivity.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clickMethod();
            }
        });
    }

    /**
     * 搜索按钮点击事件，搜索事件
     */
    private void clickMethod() {
        if (callBack != null) {
            // Both values are trimmed, so " A123 " is sent as "A123"; empty fields still reach the
            // callback as empty strings rather than being filtered out.
            String vehicleNum = etSearchNum.getText().toString().trim();
            String vehicleName = etSearchName.getText().toString().trim();
            // The name goes first and the number second, the reverse of the order in which the
            // fields are read.
            callBack.onSearch(vehicleName, vehicleNum);
        }
    }

    /**
     * 接口回调，获取车辆名称和车牌号
     */
    public interface SearchCallBack {
        /**
         * @param vehicleName 车辆名称
         * @param vehicleNum  车牌号
         */
        void onSearch(String vehicleName, String vehicleNum);
    }

    /**
     * 注册搜索的回调方法
     *
     * @param callBack 自定义回调接口
     */
    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }

}
