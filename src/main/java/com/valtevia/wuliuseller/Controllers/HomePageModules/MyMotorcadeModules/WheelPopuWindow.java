/*
 * Shows a bottom-style popup holding a wheel picker with a title, a confirm button and a cancel
 * button. The constructor inflates the layout, sets seven visible rows, and wires both buttons.
 * Confirm passes the wheel's current index to the Callback, or -1 when no adapter has been set,
 * then closes the popup. Cancel only closes it. Callers fill the wheel through setAdapter, and can
 * get the wheel through WindowShowListener once the popup is shown.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

import com.valtevia.wheelview.WheelView;
import com.valtevia.wheelview.adapter.WheelViewAdapter;

public class WheelPopuWindow extends PopupWindow {
    private TextView tv_title, tv_ok, tv_cancel;
    private WheelView wheelView;
    private Context mContext;
    /**
     * Must be non-null, because the confirm handler calls it without a check.
     */
    private Callback callback;
    /**
     * Optional; stays null unless setOnWindowShowListener is called.
     */
    private WindowShowListener windowShowListener;

    public WheelPopuWindow(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wheelcontainer, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        wheelView = (WheelView) view.findViewById(R.id.wheelview);
        wheelView.setVisibleItems(7);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A zero color is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);
        bindAction();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * A null argument leaves the layout's default text in place.
     */
    public void setTitle(String s) {
        if (null != s) tv_title.setText(s);
    }

    public void setRightText(String text){
        if (null !=text) tv_ok.setText(text);
    }

    public void setOnWindowShowListener(WindowShowListener listener) {
        windowShowListener = listener;
    }

    /**
     * The listener runs only after the superclass has shown the window, and it receives the live
     * wheel.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (null != windowShowListener) windowShowListener.onShow(wheelView);
    }

    /**
     * Installs a new cancel listener that only dismisses, replacing the one set in the
     * constructor.
     */
    public void leftClick(){
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void bindAction() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The index is read and logged before the adapter check, so a value is logged even
                // when -1 is reported.
                int flag = wheelView.getCurrentItem();
                Log.i("wheelView", flag + "");
                // Without an adapter there is nothing selected, so report -1
                if (null == wheelView.getViewAdapter()) callback.callback(-1);
                else {
                    callback.callback(flag);
                }
                dismiss();
            }
        });
    }

    /**
     * Setting an adapter is what lets confirm report the wheel index instead of -1.
     */
    public void setAdapter(WheelViewAdapter adapter) {
        wheelView.setViewAdapter(adapter);
    }

    public interface Callback {
        void callback(int i);
    }

    public interface WindowShowListener {
        void onShow(WheelView wheelView);
    }
}
