/*
 * Confirmation dialog with a title and two buttons, configured through the nested Builder. The
 * Builder collects title, button texts, click listeners and a cancel flag in a DialogParams object
 * and passes it to the constructor. onCreateView inflates the layout, and applyDialogParams copies
 * those settings onto the views. onResume then fixes the window width to 280 dp with content
 * height.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valtevia.wuliuseller.R;

public class ConfirmDialogFragment extends  DialogFragment{
    private TextView title;
    private Button btnCanceled;
    private Button btnOk;
    private DialogParams p;

    /**
     * Used when the system re-creates the fragment; with no params the dialog is cancelable and
     * keeps the layout's texts and no listeners.
     */
    public ConfirmDialogFragment(){

    }

    @SuppressLint("ValidFragment")
    public ConfirmDialogFragment(DialogParams p){
        this.p=p;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Cancelable without params (e.g. after recreation), otherwise not by default.
        // applyDialogParams below overrides this with p.cancelable when params exist.
        setCancelable(p==null);
        // Assumes the fragment is shown as a dialog; otherwise getDialog() returns null here.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.oval_bg_updatealert);
        View v=inflater.inflate(R.layout.confirmdialog,container,false);
        title = (TextView)v.findViewById(R.id.tv_title);
        btnCanceled=(Button)v.findViewById(R.id.btn_canceled);
        btnOk=(Button)v.findViewById(R.id.btn_ok);
        applyDialogParams();
        return  v;
    }

    private void applyDialogParams() {
        if(p!=null){
            // Button clicks only run the given listeners; nothing here dismisses the dialog.
            btnCanceled.setOnClickListener(p.CancelListener);
            btnOk.setOnClickListener(p.ConFirmListener);
            // A null text keeps the one from the layout.
            if(p.cancelTitle!=null){
                btnCanceled.setText(p.cancelTitle);
            }
            if(p.confirmTitle!=null){
                btnOk.setText(p.confirmTitle);
            }
            if(p.title!=null){
                title.setText(p.title);
            }
            setCancelable(p.cancelable);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(dpToPx(280),ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Multiplies by screen density and truncates: at density 2.0, 280 dp gives 560 px.
     */
    public int dpToPx(float valueInDp) {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    public static class Builder {
        private DialogParams p;
        public Builder(){
            p=new DialogParams();
        }

        public Builder setTitle(String s){
            p.title=s;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener){
            p.ConFirmListener=listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener){
            p.CancelListener=listener;
            return this;
        }

        public Builder setConfirmTitle(String s){
            p.confirmTitle=s;
            return this;
        }

        public Builder setCancelTitle(String s){
            p.cancelTitle=s;
            return this;
        }

        /**
         * Despite its name, this overload sets the cancel flag; a null Boolean throws on unboxing.
         */
        public Builder setCancelTitle(Boolean cancelAble){
            p.cancelable=cancelAble;
            return this;
        }

        /**
         * The dialog shares this builder's params, so later setter calls still reach it until its
         * view applies them.
         */
        public ConfirmDialogFragment createDialog(){
            ConfirmDialogFragment dialog=new ConfirmDialogFragment(p);
            return dialog;
        }
    }

    /**
     * cancelable is not set in the constructor and so defaults to false, making built dialogs
     * non-cancelable unless requested.
     */
    public static class DialogParams{
        public String title;
        public String confirmTitle;
        public String cancelTitle;
        public boolean cancelable;
        public  View.OnClickListener ConFirmListener;
        public  View.OnClickListener CancelListener;

        public DialogParams(){
            title=null;
            confirmTitle=null;
            cancelTitle=null;
            ConFirmListener=null;
            CancelListener=null;
        }
    }

}
