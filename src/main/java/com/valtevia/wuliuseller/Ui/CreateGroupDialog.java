/*
 * AlertDialog whose body is a single EditText. Every constructor calls init() to inflate it and
 * set it as the dialog view, and getEditText() returns whatever the user typed.
 */
package com.valtevia.wuliuseller.Ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.valtevia.wuliuseller.R;

/**
 * 创建群组，输入群组名称
 */
public class CreateGroupDialog extends AlertDialog {

	private EditText et_groupname;

	public CreateGroupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public CreateGroupDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public CreateGroupDialog(Context context) {
		super(context);
		init();
	}

	public void init(){
		 // The root of view_edittext must be an EditText, or this cast fails when the dialog is
		 // constructed.
		 et_groupname = (EditText) getLayoutInflater().inflate(R.layout.view_edittext,null);
		this.setView(et_groupname);
	}
	
	public String getEditText(){
		return et_groupname.getText().toString();
	}
	
}
