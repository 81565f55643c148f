/*
 * Shows a message and a title in an activity that closes through its OK button.
 * startDialogErrorMsg launches it and returns the Intent, or returns null when isShowing blocks
 * it. The activity's lifecycle keeps isShowing in step with whether it is in the foreground.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

/**
 * 功能：Activity形式展示的消息提示框
 * 注意：因为采用了static变量判断，即使提示框中的内容不一致，只要有页面仍在展示就不显示
 */
public class DialogErrorMsg extends Activity implements View.OnClickListener{
    public static boolean isShowing=false;

    public static Intent startDialogErrorMsg(

            Context context,
            String msg,
            String title){
        Intent intent=null;
        if(isShowing){
            return intent;
        } else {

        intent=new Intent(context,DialogErrorMsg.class);
            // The new-task flag lets a non-activity context, such as the application, start this
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg",msg);
        intent.putExtra("title",title);
        context.startActivity(intent);
        // Set at once, before onResume, so a second call right after the first is already refused.
        isShowing=true;
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_msg);

        // Touching outside doesn't close it; the OK button finishes the activity.
        setFinishOnTouchOutside(false);
        TextView msg_context = (TextView) findViewById(R.id.msg_context);
        msg_context.setText(getIntent().getStringExtra("msg"));

        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        TextView title_context = (TextView) findViewById(R.id.title_context);
        title_context.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing=true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so while this screen is covered another one can be started.
        isShowing=false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id){
            case R.id.btn_ok:
                finish();
                break;
        }
    }
}
