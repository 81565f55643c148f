package com.valtevia.wuliuseller.Controllers.Tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.R;

/**
 * Dialog-styled "登录中…" screen shown over the relogin prompt while the login request runs. It
 * closes with its task when the main or login screen is started with NEW_TASK | CLEAR_TASK.
 */
public class LoadingDialog extends BaseActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, LoadingDialog.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setFinishOnTouchOutside(false);
    }
}
