/*
 * Shows a fixed-width dialog with no title bar, containing a message, a phone number line and two
 * buttons, and reports the tapped button through callbacks that take no arguments. The constructor
 * stores the texts and callbacks in fields. onCreateView inflates the layout, fills the views and
 * binds one listener per button. onResume makes the window transparent and 320dp wide. A button
 * tap or the Back key dismisses the dialog, but only a tap invokes a callback.
 */
package com.valtevia.wuliuseller.Tools.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

/**
 * 系统消息对话框
 */
public class AlertMessageAndPhoneDialog extends DialogFragment {

    /**
     * These are set only by the seven-argument constructor; with the empty constructor they stay
     * null, so no callback runs and the text views stay empty.
     */
    private RightClickCallBack rightCallBack;
    private LeftClickCallBack leftCallBack;
    private Context mContext;
    //我们需要一些控件
    private Button leftButton;  //左边按钮
    private Button rightButton;  //右边按钮
    private TextView phoneText;
    private TextView contentText;
    //弹出对话框显示的信息
    private String mLeftBtnText;
    private String mRightBtnText;
    /**
     * The phone number is shown exactly as passed, with no formatting or validation.
     */
    private String mPhone;
    private String mContent;

    // 这个是默认的构造方法，里面没做任何事情
    public AlertMessageAndPhoneDialog() {
    }

    //这里就是传递并记录对话框属性值
    @SuppressLint("ValidFragment")
    public AlertMessageAndPhoneDialog(Context context, String content,String phone, String leftstr, String rightstr, LeftClickCallBack lefthandler, RightClickCallBack righthandler) {
        mContext = context;
        mContent = content;
        mLeftBtnText = leftstr;
        mRightBtnText = rightstr;
        mPhone = phone;
        rightCallBack = righthandler;
        leftCallBack = lefthandler;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar must be removed before the dialog's content is set, which is why it is
        // done in onCreateDialog.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        // A fragment restored from saved state has lost its texts and callbacks, so it is
        // dismissed at once instead of being shown empty.
        if (savedInstanceState != null) {
            dismiss();
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //让其不可取消
        setCancelable(false);
        View v = inflater.inflate(R.layout.alert_message_phone_layout, container, false);
        //对话框不可被取消，但按下Back键时直接关闭对话框，所以我们在此设置一个dialog监听器
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //当按下Back的时候，调用dismiss（）方法，并return true，不再传递该事件
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        phoneText = (TextView) v.findViewById(R.id.alert_phone);
        // A null phone value leaves this line empty.
        phoneText.setText(mPhone);

        leftButton = (Button) v.findViewById(R.id.btn_cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabling the button before the callback stops a fast double tap from calling it
                // twice before the dismissal lands.
                leftButton.setClickable(false);
                if (leftCallBack != null) {
                    leftCallBack.LeftCallBack();
                }
                dismiss();
            }
        });
        // A null label keeps the layout's default text; the same applies to the right button
        // below.
        if (mLeftBtnText != null)
            leftButton.setText(mLeftBtnText);

        // The right button follows the same order as the left: disable, call back if a callback is
        // set, then dismiss.
        rightButton = (Button) v.findViewById(R.id.btn_sure);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                rightButton.setClickable(false);
                if (rightCallBack != null) {
                    rightCallBack.RightCallBack();
                }
                dismiss();
            }
        });
        if (mRightBtnText != null)
            rightButton.setText(mRightBtnText);


        // A null message shows as empty text.
        contentText = (TextView) v.findViewById(R.id.alert_content);
        contentText.setText(mContent);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //由于是dialog，所以，我们在该生命周期中让其背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //然后给定窗口一个绝对的长度，多少dp自己定义，这里是320dp，高度不用因为要自适应，所以直接使用的是WRAP_CONTENT
        getDialog().getWindow().setLayout(dpToPx(320), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //将dp值转化为手机屏幕的px值
    public int dpToPx(float valueInDp) {
        // Scales by display density and truncates to int; at density 3.0, 320dp becomes 960
        // pixels. The fragment must be attached, since this reads resources through getActivity().
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called when btn_sure is tapped, while LeftClickCallBack is called for btn_cancel; neither is
     * called when Back closes the dialog.
     */
    public interface RightClickCallBack {
        void RightCallBack();
    }

    public interface LeftClickCallBack {
        void LeftCallBack();
    }
}
