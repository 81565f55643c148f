/*
 * Shows a fixed-width dialog with its own title line, a message and two buttons. The fragment
 * itself is the click listener for both buttons and tells them apart by view id in onClick. Texts
 * and callbacks come from the seven-argument constructor. onCreateView fills the views, and
 * onResume makes the window transparent and 320dp wide. A button tap or Back press dismisses the
 * dialog.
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
public class AlertMessageDialog extends DialogFragment implements View.OnClickListener {

    private RightClickCallBack rightCallBack;
    private LeftClickCallBack leftCallBack;

    private Context mContext;

    private Button leftButton;
    private Button rightButton;
    private TextView titleText;
    private TextView contentText;
    private String mLeftBtnText;
    private String mRightBtnText;
    private String mTitle;
    private String mContent;

    // 这个是默认的构造方法，里面没做任何事情
    public AlertMessageDialog() {
    }

    //这里就是传递并记录对话框属性值
    @SuppressLint("ValidFragment")
    public AlertMessageDialog(Context context, String title, String content, String leftstr, String rightstr, LeftClickCallBack lefthandler, RightClickCallBack righthandler) {
        mContext = context;
        mTitle = title;
        mContent = content;
        mLeftBtnText = leftstr;
        mRightBtnText = rightstr;
        rightCallBack = righthandler;
        leftCallBack = lefthandler;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This removes the window's own title bar; the title the user sees comes from the layout's
        // alert_title view.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        // A fragment restored from saved state comes back through the empty constructor without
        // texts or callbacks, so it is dismissed straight away.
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
        View v = inflater.inflate(R.layout.alert_message_view, container, false);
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
        leftButton = (Button) v.findViewById(R.id.btn_cancel);
        // Both buttons share this fragment as their listener, so onClick must switch on the view
        // id.
        leftButton.setOnClickListener(this);
        // Labels are set without a null check, so a null label replaces the layout's default text
        // with empty text.
        leftButton.setText(mLeftBtnText);

        titleText = (TextView) v.findViewById(R.id.alert_title);
        titleText.setText(mTitle);

        rightButton = (Button) v.findViewById(R.id.btn_sure);
        rightButton.setOnClickListener(this);
        rightButton.setText(mRightBtnText);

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
        // Scales by display density and truncates to int; for example, 320dp at density 2.0 gives
        // 640 pixels. This needs an attached activity.
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // btn_cancel runs the left callback and btn_sure runs the right one. Each first disables
        // its button so a repeat tap cannot fire the callback twice before the dismissal.
        switch (v.getId()) {
            case R.id.btn_cancel:
                leftButton.setClickable(false);
                if (leftCallBack != null) {
                    leftCallBack.LeftCallBack();
                }
                dismiss();
                break;
            case R.id.btn_sure:
                rightButton.setClickable(false);
                if (rightCallBack != null) {
                    rightCallBack.RightCallBack();
                }
                dismiss();
                break;
            // Any other view given this listener just closes the dialog without a callback; in
            // this class only the two buttons are registered.
            default:
                dismiss();
        }
    }

    /**
     * Called for btn_sure, while LeftClickCallBack is called for btn_cancel; Back calls neither.
     */
    public interface RightClickCallBack {
        void RightCallBack();
    }

    public interface LeftClickCallBack {
        void LeftCallBack();
    }
}
