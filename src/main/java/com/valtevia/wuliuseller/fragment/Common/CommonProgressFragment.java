/*
 * Progress dialog fragment whose message and cancelable flag travel in its arguments and are read
 * when the dialog is built. getInstance stores the message only when it is non-empty and always
 * stores the flag. onCreateDialog turns these into a ProgressDialog and attaches a cancel callback
 * only if one was set beforehand through setCancleHandler.
 */
package com.valtevia.wuliuseller.fragment.Common;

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

	private static final String msgKEY = "msg";
	private static final String CANCEL = "cancelable";
	private String msg;
	private boolean cancelable;
	public interface Cancle{
		void onCancle();
	}
	private Cancle handler;

	public static CommonProgressFragment getInstance(String message, boolean cancelable,Cancle handler) {
		Bundle b = new Bundle();
		if (!TextUtils.isEmpty(message)) {
			b.putString(msgKEY, message);
		}
		b.putBoolean(CANCEL, cancelable);
		CommonProgressFragment instance = new CommonProgressFragment();
		instance.setArguments(b);
		return instance;
	}
	
	/**
	 * A null argument is ignored, so a handler that is already set cannot be cleared. The handler
	 * must be set before the dialog is created to take effect.
	 */
	public void setCancleHandler(Cancle handler){
		if(handler!=null){
			this.handler=handler;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.getString(msgKEY) != null) {
				msg = arguments.getString(msgKEY);
			}
			// cancelable starts false and is overwritten only with true, so a missing or false
			// argument leaves the dialog non-cancelable.
			if (arguments.getBoolean(CANCEL)) {
				cancelable = arguments.getBoolean(CANCEL);
			}
		}
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		if(handler!=null){
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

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

}
