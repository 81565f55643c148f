/*
 * Shows a content message with a left and a right button as a DialogFragment. Values arrive
 * through the constructor. onCreateView inflates alert_y_n_view and wires each button to disable
 * itself, run its own callback when non-null, and dismiss. onResume sizes the window to 320dp wide
 * with a transparent background. A button label is set only when non-null, so a null keeps
 * whatever text the layout defines.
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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

public class AlertYNDialog extends DialogFragment {

    private Button leftButton;
    private Button rightButton;
    private TextView contentText;
    /**
     * Either callback may be null; the matching button then only closes the dialog.
     */
    private LeftClickCallBack leftCallBack;
    private RightClickCallBack rightCallBack;

    private String mContent;
    private Context mContext;
    private String mLeftBtnText;
    private String mRightBtnText;


    public AlertYNDialog() {
    }

    /**
     * Values live only in fields, not in a Bundle. A fragment built through the empty constructor
     * has null text and null callbacks, so one restored after rotation or process death closes
     * itself in onCreateDialog.
     */
    @SuppressLint("ValidFragment")
    public AlertYNDialog(Context context, String content, String leftBtnText, String rightBtnText, LeftClickCallBack leftCallBack, RightClickCallBack rightCallBack) {
        this.mContext = context;
        this.mContent = content;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
        this.rightCallBack = rightCallBack;
        this.leftCallBack = leftCallBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savedInstanceState != null) {
            dismiss();
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turning off cancelation stops outside touches and the built-in back handling; back is
        // handled by the key listener instead.
        setCancelable(false);
        View view = inflater.inflate(R.layout.alert_y_n_view, container, false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of a back press is consumed, so the dialog closes
                // once. Neither callback runs on this path, and all other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 监听返回键
                    dismiss();
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        leftButton = (Button) view.findViewById(R.id.btn_cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabled before the callback so a second tap cannot invoke it again while the
                // dismissal is pending; the right button does the same.
                leftButton.setClickable(false);
                if (leftCallBack != null){
                    leftCallBack.LeftCallBack();
                }
                AlertYNDialog.this.dismiss();
            }
        });
        if (mLeftBtnText != null){
        leftButton.setText(mLeftBtnText);
        }
        rightButton = (Button) view.findViewById(R.id.btn_sure);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                rightButton.setClickable(false);
                if (rightCallBack != null){
                    rightCallBack.RightCallBack();
                }
                AlertYNDialog.this.dismiss();
            }
        });
        if (mRightBtnText != null){
        rightButton.setText(mRightBtnText);
        }
        contentText = (TextView)view.findViewById(R.id.alert_content);
        // Content is set unconditionally, so null content leaves the text view empty.
        contentText.setText(mContent);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//使其背景为透明
        // Runs on each resume, once the window exists; a width of 320dp is 960px at density 3.0,
        // and the height wraps the content.
        getDialog().getWindow().setLayout(dpToPx(320), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Multiplies dp by the display density and truncates toward zero, e.g. 320dp at density 2.625
     * gives 840px; getActivity() must be non-null, so call this only while attached.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fired by the right button, btn_sure, before the dialog dismisses.
     */
    public interface RightClickCallBack{
        void RightCallBack();
    }
    /**
     * Fired by the left button, btn_cancel, before the dialog dismisses.
     */
    public interface LeftClickCallBack{
        void LeftCallBack();
    }
}
