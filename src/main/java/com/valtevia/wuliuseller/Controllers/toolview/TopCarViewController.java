/*
 * Binds a vehicle search bar made of a plate-number field, a search icon and a
 * certification-status picker. A search starts from the keyboard's search action, a tap on the
 * icon, or picking a status. Each of these calls the registered callback with the trimmed number
 * and the current status code. The status code is empty for "all" and is the picked index as a
 * string otherwise.
 */
package com.valtevia.wuliuseller.Controllers.toolview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;

public class TopCarViewController {
    public interface SearchCallBack {
        void onSearch(String vehicleNum, String carStatus);
    }

    protected Activity mActivity;
    protected TextView car_status;
    protected EditText etSearchNum;
    protected WheelPopuWindow wheelPopuWindow_status;
    protected WheelViewTextAdapter wheelViewAdapter_status;
    SearchCallBack callBack;

    // 0,1,2,3,4
    // 全部 ,未认证 ,认证中 ,已认证 ,认证失败
    String status = "";

    /**
     * init runs before statusMethod. The status area's click listener reads the popup and adapter
     * only when tapped, and by then statusMethod has created them.
     */
    public TopCarViewController(Activity activity) {
        mActivity = activity;
        init();
        statusMethod();
    }

    protected void init() {
        etSearchNum = (EditText) mActivity.findViewById(R.id.et_search_num);
        car_status = (TextView) mActivity.findViewById(R.id.car_status);
        // The listener returns true for every editor action, so the field consumes them all. Only
        // IME_ACTION_SEARCH hides the keyboard and runs a search.
        etSearchNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //关闭软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    //以下为处理事件代码
                    clickMethod();
                }
                return true;
            }

        });
        ImageView iv_search = (ImageView) mActivity.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickMethod();
            }
        });
        // Tapping the status area hides the keyboard first. It then reattaches the adapter and
        // shows the picker at the bottom of layout_search.
        View view = mActivity.findViewById(R.id.car_select_01);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                //关闭软键盘
                imm.hideSoftInputFromWindow(etSearchNum.getWindowToken(), 0);
                wheelPopuWindow_status.setAdapter(wheelViewAdapter_status);
                wheelPopuWindow_status.showAtLocation((View) mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
            }
        });
    }

    /**
     * Without a registered callback, a search does nothing. The number is trimmed, so a field of
     * spaces is sent as an empty string.
     */
    private void clickMethod() {
        if (callBack != null) {
            String vehicleNum = etSearchNum.getText().toString().trim();
            callBack.onSearch(vehicleNum, status);
        }
    }

    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }

    protected void statusMethod() {
        // This local list shadows the status field. Its indices 0 to 4 are the values turned into
        // status codes in the picker callback.
        ArrayList<String> status = new ArrayList<>();
        status.add(0, "全部");
        status.add(1, "未认证");
        status.add(2, "认证中");
        status.add(3, "已认证");
        status.add(4, "认证失败");
        wheelViewAdapter_status = new WheelViewTextAdapter(mActivity, status);
        wheelPopuWindow_status = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                if (wheelViewAdapter_status != null) {
                    CharSequence s = wheelViewAdapter_status.getItemText(item);
                    car_status.setText(s);
                    // Item 0, "全部", becomes an empty string, and any other item becomes its index.
                    // For example, picking "已认证" at index 3 sends "3". A pick also runs a search
                    // at once with the current number.
                    TopCarViewController.this.status = item != 0 ? String.valueOf(item) : "";
                    clickMethod();
                }
            }
        });
        wheelPopuWindow_status.setTitle("认证状态");
        wheelPopuWindow_status.setAnimationStyle(R.style.translateVertical);
    }
}
