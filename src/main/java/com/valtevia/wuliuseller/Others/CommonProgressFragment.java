/*
 * Shows a ProgressDialog with an optional message. getInstance puts the message and cancel flag in
 * the fragment's arguments Bundle and keeps the cancel handler in a plain field. onCreateDialog
 * reads those arguments back and applies them to a new ProgressDialog. When a handler is set, it
 * also routes the dialog's cancel event to Cancle.onCancle.
 */
package com.valtevia.wuliuseller.Others;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonProgressFragment extends DialogFragment {

    private final static String msgKEY = "msg";
    private final static String CANCEL = "cancelable";
    private String msg;
    private boolean cancelable = false;
    private Cancle handler = null;

    /**
     * 传入信息字符串，最常用的方法
     */
    public static CommonProgressFragment getInstance(String msg, boolean cancelable, Cancle handler) {
        Bundle b = new Bundle();
        // A null or empty message is left out of the Bundle, so msg stays null and the dialog
        // shows no message text.
        if (!TextUtils.isEmpty(msg)) {
            b.putString(msgKEY, msg);
        }
        b.putBoolean(CANCEL, cancelable);
        CommonProgressFragment fragment = new CommonProgressFragment();
        fragment.setArguments(b);
        fragment.setCancleHandler(handler);
        return fragment;
    }

    public void setCancleHandler(Cancle handler) {
        // A null handler is ignored, so passing null does not clear a handler set earlier.
        if (handler != null) {
            this.handler = handler;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            if (b.getString(msgKEY) != null) {
                msg = b.getString(msgKEY);
            }
            // Only a true flag is copied. A false flag leaves the field at its default of false,
            // which gives the same result.
            if (b.getBoolean(CANCEL)) {
                cancelable = b.getBoolean(CANCEL);
            }
        }

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // The listener forwards only cancel events, such as Back or an outside touch when the
        // dialog allows them; a plain dismiss does not reach onCancle.
        if (handler != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handler.onCancle();
                }
            });
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface Cancle {
        void onCancle();
    }
}
