/*
 * Bottom-sheet style popup holding a WheelView with seven visible rows, a title and a confirm
 * text. The owner supplies items through setAdapter and receives the chosen position through
 * Callback when confirm is tapped, after which the window closes. An optional WindowShowListener
 * receives the wheel each time showAtLocation runs, and leftClick turns the title into a close
 * button.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtevia.wuliuseller.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelPopuWindow extends PopupWindow {
    private Context mContext;
    private TextView tv_title;
    private TextView tv_ok;
    private WheelView wheelView;

    public interface Callback {
        void callback(int position);
    }

    /**
     * Set once in the constructor and invoked without a null check, so a null callback fails on
     * the first confirm tap.
     */
    private Callback callback;

    public WheelPopuWindow(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wheelcontainer, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        wheelView = (WheelView) view.findViewById(R.id.wheelview);
        wheelView.setVisibleItems(7);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background drawable, together with outside-touchable and focusable, lets
        // taps outside the window and the back key dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);
        bindAction();
    }

    /**
     * A null title leaves the inflated text unchanged.
     */
    public void setTitle(String tilte) {
        if (tilte != null)
            tv_title.setText(tilte);
    }

    /**
     * A null value leaves the confirm text as inflated.
     */
    public void setRightText(String text) {
        if (text != null)
            tv_ok.setText(text);
    }


    public interface WindowShowListener {
        void onShow(WheelView wheel);
    }

    private WindowShowListener windowShowListener;

    public void setOnWindowShowListener(WindowShowListener windowShowListener) {
        this.windowShowListener = windowShowListener;
    }

    /**
     * The listener runs after the window is shown, so it can adjust the wheel, for example its
     * current item, on every opening.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (windowShowListener != null) windowShowListener.onShow(wheelView);
    }

    /**
     * Takes effect only once called; until then, tapping the title does not close the window.
     */
    public void leftClick() {
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelPopuWindow.this.dismiss();
            }
        });
    }

    /**
     * Confirm reports -1 when the wheel has no adapter and the current item index otherwise, then
     * always dismisses the window.
     */
    private void bindAction() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = wheelView.getCurrentItem();
                Log.i("wheelView", position + "");
                if (wheelView.getViewAdapter() == null) {
                    callback.callback(-1);
                } else {
                    callback.callback(position);
                }
                WheelPopuWindow.this.dismiss();
            }
        });

    }

    /**
     * The position later passed to Callback indexes into whichever adapter was set last.
     */
    public void setAdapter(WheelViewAdapter adapter) {
        wheelView.setViewAdapter(adapter);
    }
}
