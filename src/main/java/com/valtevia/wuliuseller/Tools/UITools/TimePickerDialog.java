/*
 * Shows a dialog anchored to the bottom of the screen with two wheel-style pickers: one holds
 * hours 0 to 23 and one holds minutes in steps of five. Each picker's select listener writes its
 * text into the hour or min field. The OK button joins the two as "hour:min" and hands that string
 * to the OkCallBack before closing. The pickers are filled in onCreate, and the fields keep their
 * starting values until the user selects something.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TimePickerDialog extends Dialog implements View.OnClickListener {
    private TimerPicker hourPicker;
    private TimerPicker minPicker;
    private TextView cancelBtn;
    private TextView okBtn;
    private OkCallBack mcallBack;
    /**
     * These are the starting values, so pressing OK without scrolling yields "12:30".
     */
    private String hour = "12";
    private String min = "30";

    private Activity mContext;

    public TimePickerDialog(Activity context, OkCallBack callBack) {
        super(context, R.style.timerPickerTheme);
        this.mcallBack = callBack;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.picker_time);

        //初始化控件
        hourPicker = (TimerPicker) findViewById(R.id.minute_pv);
        minPicker = (TimerPicker) findViewById(R.id.second_pv);

        //设置数据
        List<String> data = new ArrayList<>();
        List<String> seconds = new ArrayList<>();
        // Hour labels are not zero-padded, so nine o'clock becomes "9" and the result reads like
        // "9:05".
        for (int i = 0; i < 24; i++) {
            data.add(String.valueOf(i));
        }

        for (int i = 0; i < 12; i++) {
            // Only 0 and 5 need a leading zero: i=1 gives "05", i=2 gives "10", and the last entry
            // is "55".
            String curSecond = i < 2 ? "0" + (i * 5) : "" + (i * 5);
            seconds.add(curSecond);
        }

        hourPicker.setData(data);
        hourPicker.setOnSelectListener(new TimerPicker.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour = text;
            }
        });

        minPicker.setData(seconds);
        minPicker.setOnSelectListener(new TimerPicker.onSelectListener() {
            @Override
            public void onSelect(String text) {
                min = text;
            }
        });

        cancelBtn = (TextView) findViewById(R.id.time_cancel);
        okBtn = (TextView) findViewById(R.id.time_ok);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        setViewLocation();
        setCanceledOnTouchOutside(true);    //触摸周边可消失
    }

    /**
     * 设置dialog的宽高及显示位置
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // y is set to the full screen height in pixels, which pushes the window toward the bottom
        // edge, and MATCH_PARENT width spans the screen.
        lp.x = 0;
        lp.y = height;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Passing the changed attributes to onWindowAttributesChanged is what applies them to the
        // dialog's window.
        this.onWindowAttributesChanged(lp);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.time_cancel:
                cancel();
                break;

            case R.id.time_ok:
                // The callback runs before cancel(), so it receives the last selected values; both
                // buttons close the dialog through cancel(), which also fires any cancel listener.
                if (mcallBack != null)
                    mcallBack.callBack(hour + ":" + min);

                cancel();
                break;
        }
    }

    public interface OkCallBack {
        void callBack(String time);
    }
}
