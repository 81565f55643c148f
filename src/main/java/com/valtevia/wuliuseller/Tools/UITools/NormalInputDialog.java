package com.valtevia.wuliuseller.Tools.UITools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

/**
 * Text input dialog on alert_import_view: the right button hands the typed text to the callback
 * and closes the dialog, the left one only closes it.
 */
public class NormalInputDialog extends DialogFragment {

    private RightClickCallBack mRightClickCallBack;

    public NormalInputDialog() {
    }

    /**
     * The callback lives in a field, as in AlertImportDialog: a copy the system recreates through
     * the no-arg constructor has none. The context is not needed: the fragment has its own.
     */
    @SuppressLint("ValidFragment")
    public NormalInputDialog(Context context, RightClickCallBack callBack) {
        mRightClickCallBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_import_view, container, false);
        final EditText editText = (EditText) v.findViewById(R.id.edit_text);
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        final Button sureButton = (Button) v.findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Disabled first, so a second tap cannot hand the text on twice.
                sureButton.setClickable(false);
                if (mRightClickCallBack != null) {
                    mRightClickCallBack.callBack(editText.getText().toString());
                }
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface RightClickCallBack {
        void callBack(String content);
    }
}
