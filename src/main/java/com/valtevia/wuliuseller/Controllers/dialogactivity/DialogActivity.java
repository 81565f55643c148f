/*
 * Shows a confirmation dialog whose title and content come from the launching intent's extras.
 * Pressing the confirm button opens GoodsActivity and finishes this activity, so the dialog's host
 * does not stay in the back stack.
 */
package com.valtevia.wuliuseller.Controllers.dialogactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivity;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertPointDialog;

public class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when an extra is absent, and that null is passed to the
        // dialog as it is.
        String content = getIntent().getStringExtra("content");
        String title = getIntent().getStringExtra("title");
        AlertPointDialog dialog = new AlertPointDialog(getBaseContext(), title, content, "确定", new AlertPointDialog.SureClickCallBack() {
            @Override
            public void SureCallBack() {
                Intent intent = new Intent(getBaseContext(), GoodsActivity.class);
                startActivity(intent);
                finish();
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        // The dialog is shown as a fragment through the support fragment manager, under the tag
        // "alertPointDialog".
        dialog.show(manager, "alertPointDialog");
    }
}
