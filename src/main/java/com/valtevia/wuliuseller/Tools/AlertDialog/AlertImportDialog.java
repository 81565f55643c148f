/*
 * Shows a fixed-width dialog with no title bar, containing a message, a text field and two
 * buttons, and hands the field's current text to the callback of whichever button is tapped. The
 * constructor stores the message, button labels and callbacks in fields. onCreateView inflates the
 * layout, wires the views, and adds a text watcher that keeps editTextString in step with the
 * field. onResume makes the window background transparent and sets its width to 320dp. Either
 * button or the Back key dismisses the dialog, but only the buttons invoke a callback.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

/**
 * 系统弹出消息对话框
 */
public class AlertImportDialog extends DialogFragment {

    /**
     * Callbacks and texts are set only by the six-argument constructor. An instance made with the
     * empty constructor shows an empty message and the layout's default labels, and calls nothing.
     */
    private RightClickCallBack rightCallBack;
    private LeftClickCallBack leftCallBack;

    private Context mContext;

    private Button leftButton;
    private Button rightButton;
    private TextView contentText;
    private String mLeftBtnText;
    private String mRightBtnText;
    private String mContent;

    // 这个是默认的构造方法，里面没做任何事情
    public AlertImportDialog() {
    }

    @SuppressLint("ValidFragment")
    public AlertImportDialog(Context context, String title, String leftstr, String rightstr, LeftClickCallBack lefthandler, RightClickCallBack righthandler) {
        mContext = context;
        mContent = title;
        mLeftBtnText = leftstr;
        mRightBtnText = rightstr;
        rightCallBack = righthandler;
        leftCallBack = lefthandler;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title area; this has to happen before the dialog's content is set, which is
        // why it is done here rather than in onResume.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        // On recreation from saved state, the fragment comes back through the empty constructor
        // with no callbacks or texts, so it is dismissed at once instead of being shown empty.
        if (savedInstanceState != null) {
            dismiss();
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This stops outside touches and the default Back handling from closing the dialog; the
        // key listener below then turns Back into a plain dismiss.
        setCancelable(false);
        View v = inflater.inflate(R.layout.alert_import_view, container, false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, so one Back press dismisses once. Returning true
                // consumes the key, and no button callback runs on this path.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        editText = (EditText) v.findViewById(R.id.edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is updated on every change, so callbacks get the text as it stands at
                // tap time, or the initial empty string if nothing was typed.
                editTextString = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        leftButton = (Button) v.findViewById(R.id.btn_cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabling the button first stops a quick second tap from firing the callback
                // again before the dismissal takes effect.
                leftButton.setClickable(false);
                if (leftCallBack != null) {
                    leftCallBack.LeftCallBack(editTextString);
                }
                dismiss();
            }
        });
        // A null label keeps the text defined in the layout; the right button follows the same
        // rule.
        if (mLeftBtnText != null)
            leftButton.setText(mLeftBtnText);
        rightButton = (Button) v.findViewById(R.id.btn_sure);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                rightButton.setClickable(false);
                if (rightCallBack != null) {
                    rightCallBack.RightCallBack(editTextString);
                }
                dismiss();
            }
        });
        if (mRightBtnText != null)
            rightButton.setText(mRightBtnText);
        // The constructor's title parameter is what appears here as the message.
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
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(dpToPx(320), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Converts dp to pixels by scaling with the display density and truncating to int; at density
     * 2.0, 320 becomes 640, and at 1.5 it becomes 480. The fragment must be attached, since this
     * reads resources through getActivity().
     */
    public int dpToPx(float valueInDp) {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called from btn_sure with the typed text, while LeftClickCallBack is called from btn_cancel.
     */
    public interface RightClickCallBack {
        void RightCallBack(String str);
    }

    public interface LeftClickCallBack {
        void LeftCallBack(String str);
    }

    /**
     * These are declared at the end but used in onCreateView. editTextString starts empty and is
     * only replaced by toString results, so a callback never receives null.
     */
    EditText editText;
    String editTextString = "";
}
