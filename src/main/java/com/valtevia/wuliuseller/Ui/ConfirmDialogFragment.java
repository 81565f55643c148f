/*
 * Confirm/cancel dialog built as a DialogFragment. Builder collects the title, button texts,
 * listeners and cancelable flag into one DialogParams, and createDialog hands that object to the
 * constructor. onCreateView inflates the layout and applies the params. onCreateDialog removes the
 * title bar before any content is set, and onResume fixes the width at 280dp. The params live only
 * in a field, so an instance made with the no-arg constructor shows the layout's default texts and
 * has no button listeners.
 */
package com.valtevia.wuliuseller.Ui;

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

/**
 * Desc: 取消确认的dialog
 */
public class ConfirmDialogFragment extends DialogFragment{

	private TextView title;
	private Button btnCanceled,btnOk;
	/**
	 * Null for no-arg instances, in which case applyDialogParams changes nothing.
	 */
	private DialogParams p;



	@SuppressLint("ValidFragment")
	public ConfirmDialogFragment(DialogParams p) {
		this.p = p;
	}

	public ConfirmDialogFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without params (e.g. after recreation) the dialog is cancelable; otherwise it starts
		// non-cancelable and applyDialogParams() then applies p.cancelable.
		setCancelable(p == null);
		// The dialog already exists here because onCreateDialog runs before onCreateView, so its
		// window can be styled.
		getDialog().getWindow().setBackgroundDrawableResource(R.drawable.oval_bg_updatealert);
		View v = inflater.inflate(R.layout.confirmdialog, container, false);
		title = (TextView)v.findViewById(R.id.tv_title);
		btnCanceled = (Button)v.findViewById(R.id.btn_canceled);
		btnOk = (Button)v.findViewById(R.id.btn_ok);
		applyDialogParams();
		return v;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		// super builds the plain Dialog; the only change made here is dropping its title feature.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		//去掉dialog的标题，需要在setContentView()之前
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume. At a density of 2.0, 280dp gives 560 px wide, and the height
		// follows the content.
		getDialog().getWindow().setLayout(dpToPx(280),ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void applyDialogParams(){
		if(p!=null){
			// The buttons never dismiss the dialog themselves, so any dismissal must come from
			// these listeners. A null listener leaves the button inert.
			btnCanceled.setOnClickListener(p.CancelListener);
			btnOk.setOnClickListener(p.ConFirmListener);
			if(p.cancelTitle!=null)
				btnCanceled.setText(p.cancelTitle);
			if(p.confirmTitle!=null)
				btnOk.setText(p.confirmTitle);
			if(p.title!=null)
				title.setText(p.title);
			// This overrides the non-cancelable start set in onCreateView.
			setCancelable(p.cancelable);
		}
	}

	/**
	 * Needs the fragment to be attached, because it reads metrics from getActivity().
	 */
	public int dpToPx(float valueInDp) {
		DisplayMetrics metrics =getActivity().getResources().getDisplayMetrics();
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
	}



	public static class Builder{
		/**
		 * createDialog passes this same object, so later Builder calls still change a dialog
		 * already created from it.
		 */
		private DialogParams p = new DialogParams();
		public Builder setTitle(String title){
			this.p.title = title;
			return this;
		}
		public Builder setConfirmListener(View.OnClickListener clickListener){
			this.p.ConFirmListener = clickListener;
			return this;
		}
		public Builder setCancelListener(View.OnClickListener cancelListener){
			this.p.CancelListener = cancelListener;
			return this;
		}

		public Builder setConfirmTitle(String title){
			p.confirmTitle = title;
			return this;
		}

		public Builder setCancelTitle(String title){
			p.cancelTitle = title;
			return this;
		}

		/**
		 * Despite sharing the name of the text setter, this overload sets the cancelable flag.
		 */
		public Builder setCancelTitle(Boolean cancelAble){
			this.p.cancelable = cancelAble;
			return this;
		}
		public ConfirmDialogFragment createDialog(){
			return new ConfirmDialogFragment(p);
		}


	}

	public static class DialogParams{
		public String title = null;
		public String confirmTitle = null;
		public String cancelTitle = null;
		public View.OnClickListener ConFirmListener = null;
		public View.OnClickListener CancelListener = null;
		/**
		 * Defaults to false, so a Builder dialog ignores back and outside touches unless
		 * setCancelTitle(Boolean) is given true.
		 */
		public boolean cancelable ;
	}

}
