/*
 * Progress dialog fragment with a message and a cancel flag, built through getInstance.
 * getInstance puts both values into the fragment arguments and keeps the cancel callback in a
 * field. onCreateDialog reads the arguments back into a ProgressDialog. When a callback is set, it
 * wires that callback to the dialog's cancel event.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 功能：加载动画提示框
 */
public class CommonProgressFragment extends DialogFragment {
    private Cancle handler;
    private static final String msgKEY = "msg"; //提示
    private static final String CANCEL = "cancelable"; //是否可取消
    private String msg ;
    private boolean cancelable;
    public static CommonProgressFragment getInstance(String msg,boolean cancelable,Cancle cancle){
        Bundle b = new Bundle();
        // An empty or null message is left out of the arguments, so the dialog is shown with a
        // null message.
        if(!TextUtils.isEmpty(msg)){
            b.putString(msgKEY,msg);
        }
        b.putBoolean(CANCEL,cancelable);

        CommonProgressFragment c = new CommonProgressFragment();
        c.setArguments(b);
        c.setCancleHandler(cancle);
        return c;
    }

    /**
     * A null handler is ignored, so one set earlier can't be cleared through this method.
     */
    public void setCancleHandler(Cancle handler){
        if(handler!=null){
            this.handler = handler;
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if(b!=null){
            if(b.getString(msgKEY)!=null){
                msg = b.getString(msgKEY);
            }

            // Only a true flag is copied; otherwise cancelable keeps its default false.
            if(b.getBoolean(CANCEL)){
                cancelable = b.getBoolean(CANCEL);
            }
        }
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // The listener is attached only if a handler exists when the dialog is created; setting
        // one later doesn't reach this dialog.
        if(handler!=null)
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.onCancle();
            }
        });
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

    public interface Cancle{
        void onCancle();
    }
}
