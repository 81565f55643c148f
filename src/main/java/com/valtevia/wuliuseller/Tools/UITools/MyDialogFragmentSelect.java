package com.valtevia.wuliuseller.Tools.UITools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

/**
 * Bottom sheet with two choices and a cancel entry, on dialog_select_photo as in
 * MyDialogFragmentSelectPic: the row at index i shows texts[i] and runs the listener at index i
 * given to init. The listeners close the dialog themselves; cancel just closes it.
 */
public class MyDialogFragmentSelect extends DialogFragment {

    private String[] mTexts;
    private View.OnClickListener[] mListeners;

    public MyDialogFragmentSelect() {
    }

    /**
     * Texts and listeners live in fields: a copy the system recreates through the no-arg
     * constructor shows the layout's own texts and runs nothing.
     */
    @SuppressLint("ValidFragment")
    public MyDialogFragmentSelect(String[] texts) {
        mTexts = texts;
    }

    public void init(View.OnClickListener[] listeners) {
        mListeners = listeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        View v = inflater.inflate(R.layout.dialog_select_photo, container, false);
        TextView[] rows = {(TextView) v.findViewById(R.id.text1), (TextView) v.findViewById(R.id.text2)};
        for (int i = 0; i < rows.length; i++) {
            if (mTexts != null && i < mTexts.length) {
                rows[i].setText(mTexts[i]);
                rows[i].setOnClickListener(mListeners != null && i < mListeners.length ? mListeners[i] : null);
            } else if (mTexts != null) {
                rows[i].setVisibility(View.GONE);
            }
        }
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        return v;
    }
}
