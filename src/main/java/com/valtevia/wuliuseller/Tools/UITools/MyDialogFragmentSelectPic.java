/*
 * Shows a bottom-sheet style dialog with two caller-supplied actions and a cancel entry. The two
 * click listeners come in through the constructor and are attached in onCreateView. That method
 * also strips the window's title, makes its background transparent, stretches it to the screen
 * width and pins it to the bottom. Only the cancel entry dismisses the dialog here; the other two
 * entries do whatever their listeners do.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

public class MyDialogFragmentSelectPic extends DialogFragment {
    String text1;
    String text2;
    TextView textView1;
    TextView textView2;
    TextView cancel;
    View v;
    View.OnClickListener listener1;
    View.OnClickListener listener2;

    /**
     * The framework re-creates the fragment through this constructor; the listeners are then null,
     * so text1 and text2 get no click handler.
     */
    public MyDialogFragmentSelectPic(){}

    @SuppressLint("ValidFragment")
    public MyDialogFragmentSelectPic(View.OnClickListener listener1, View.OnClickListener listener2) {
        this.listener1=listener1;
        this.listener2=listener2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null only while the fragment is shown as a dialog, and the title
        // feature has to be requested before the dialog's content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        v = inflater.inflate(R.layout.dialog_select_photo, container, false);
        textView1 = (TextView) v.findViewById(R.id.text1);
        textView2 = (TextView) v.findViewById(R.id.text2);
        cancel = (TextView) v.findViewById(R.id.cancel);
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //对话框大小和位置设置
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        // The height is a fixed 100 pixels, while the width is the full screen width measured just
        // above.
        layoutParams.height = 100;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);

        textView1.setWidth(dm.widthPixels);
        //绑定按钮点击事件
        textView1.setOnClickListener(listener1);
        textView2.setOnClickListener(listener2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getDialog().dismiss();
            }
        });
        return v;
    }
}
