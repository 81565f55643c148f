/*
 * Activity styled as an error dialog. startDialogErrorMsg launches it in a new task with the
 * message in the "msg" extra, onCreate shows that text, and the OK button finishes it. The static
 * isShowing flag blocks a second launch: it is set on start and on resume, and cleared on pause.
 */
package com.valtevia.wuliuseller.Ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtevia.wuliuseller.R;

/**
 * 错误提示对话框
 */
public class DialogErrorMsg extends Activity implements View.OnClickListener{

	public static boolean isShowing=false;
	
	/**
	 * Returns null when a dialog is already flagged as showing, otherwise the Intent that was
	 * started.
	 */
	public static Intent startDialogErrorMsg(Context context,String msg){
		if (isShowing) {
			return null;//如果此提示窗已经显示，则不再提示
		}
		Intent intent=new Intent(context, DialogErrorMsg.class);
		// NEW_TASK lets this start from a non-Activity context, such as an application or service
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("msg",msg);
		context.startActivity(intent);
		isShowing=true;
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_error_msg);
		TextView msgContent= (TextView) findViewById(R.id.msg_context);
		msgContent.setText(getIntent().getStringExtra("msg"));
		Button btnOk= (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isShowing=true;
	}
	
	@Override
	protected void onPause() {
		// Cleared on pause, so a new error can launch once this one leaves the foreground, even if
		// it was never finished.
		super.onPause();
		isShowing=false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	
	
}
