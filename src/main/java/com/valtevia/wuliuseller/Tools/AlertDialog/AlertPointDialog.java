/*
 * Shows a one-button notice as a DialogFragment. The constructor stores the title, content, button
 * text and callback in fields; onCreateView inflates alert_point_view and fills it; onResume sizes
 * the window to 320dp wide with a transparent background. Tapping the button disables it, runs the
 * callback if present, then dismisses. The back key dismisses without running the callback, and
 * outside touches do nothing because the fragment is made non-cancelable.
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

/**
 * 只有确定按钮的提示对话框
 */

public class AlertPointDialog extends DialogFragment {

    private View view;
    private TextView titleText;
    private TextView contentText;
    private Button button;
    /**
     * Optional; when null, the button only closes the dialog.
     */
    private SureClickCallBack sureClickCallBack;

    private String mContent;
    private String mTitle;
    private Context mContext;
    private String sureButtonText;

    public AlertPointDialog() {
    }

    /**
     * Values reach the fragment only through these fields, so the no-argument constructor used on
     * recreation leaves all of them null.
     */
    @SuppressLint("ValidFragment")
    public AlertPointDialog(Context context, String title, String content, String sureText, SureClickCallBack sureClickCallBack) {
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.sureButtonText = sureText;
        this.sureClickCallBack = sureClickCallBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // After recreation from saved state the fields are empty, so the dialog is dismissed at
        // once instead of being shown blank.
        if (savedInstanceState != null) {
            dismiss();
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Being non-cancelable switches off the built-in back and outside-touch handling, so the
        // key listener below is the only way back closes the dialog, and that path skips the
        // callback.
        setCancelable(false);
        View view = inflater.inflate(R.layout.alert_point_view, container, false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 监听返回键
                    dismiss();
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        titleText = (TextView) view.findViewById(R.id.alert_title);
        this.view = view.findViewById(R.id.view_top);

        // A null, empty or whitespace-only title hides both the title and the view_top view; the
        // helpers in AlertViewUtils pass null here.
        if (mTitle == null || "".equals(mTitle.trim())) {
            titleText.setVisibility(View.GONE);
            this.view.setVisibility(View.GONE);
        } else {
            titleText.setText(mTitle);
            titleText.setVisibility(View.VISIBLE);
            this.view.setVisibility(View.VISIBLE);
        }
        button = (Button) view.findViewById(R.id.btn_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabled first so that a quick second tap cannot run the callback twice before
                // the dismissal completes.
                button.setClickable(false);
                if (sureClickCallBack != null) {
                    sureClickCallBack.SureCallBack();
                }
                AlertPointDialog.this.dismiss();
            }
        });
        button.setText(sureButtonText);
        contentText = (TextView) view.findViewById(R.id.alert_content);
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
        // Applied on each resume, once the window exists; 320dp becomes 640px at density 2.0, and
        // the height follows the content.
        getDialog().getWindow().setLayout(dpToPx(320), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Multiplies dp by the screen density and truncates the result, e.g. 320dp at density 1.5
     * gives 480px; getActivity() is null when the fragment is detached, so call this only while
     * attached.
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

    public interface SureClickCallBack {
        void SureCallBack();
    }
}
