package com.valtevia.wuliuseller.Tools.UITools;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

/**
 * A message with a single OK button (alert_point_view without its title). OK runs the
 * ClickMessage callback, if one is set, and closes the dialog.
 */
public class MyDialogFragmentCommon extends DialogFragment {

    private String mMessage;
    private ClickMessage mClickMessage;

    public MyDialogFragmentCommon() {
    }

    /**
     * The message lives in a field, as in AlertPointDialog: a copy the system recreates through the
     * no-arg constructor shows none.
     */
    @SuppressLint("ValidFragment")
    public MyDialogFragmentCommon(String message) {
        mMessage = message;
    }

    public void setClickInvent(ClickMessage clickMessage) {
        mClickMessage = clickMessage;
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
        // Only OK closes it, so the callback always runs.
        setCancelable(false);
        View view = inflater.inflate(R.layout.alert_point_view, container, false);
        view.findViewById(R.id.alert_title).setVisibility(View.GONE);
        view.findViewById(R.id.view_top).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.alert_content)).setText(mMessage);
        final Button button = (Button) view.findViewById(R.id.btn_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabled first, so a second tap cannot run the callback again.
                button.setClickable(false);
                if (mClickMessage != null) {
                    mClickMessage.onClickInvent();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window leaves the layout's own background, 320dp wide.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface ClickMessage {
        void onClickInvent();
    }
}
