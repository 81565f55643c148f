/*
 * Finance menu screen: it sets the top bar title, then routes taps on three rows to the
 * receivable, payable and profit screens. The activity itself is the click listener for all three
 * rows, so onClick tells them apart by view id.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;

public class FinanceActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout shouldReceive;
    private LinearLayout shouldPay;
    private LinearLayout profitTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("财务");
        initView();
    }

    private void initView(){
        shouldReceive = (LinearLayout)findViewById(R.id.shouldReceive);
        shouldPay = (LinearLayout)findViewById(R.id.shouldPay);
        profitTable = (LinearLayout) findViewById(R.id.profitTable);

        // All three rows share this one listener, so adding a row also means adding its id as a
        // case in onClick.
        shouldReceive.setOnClickListener(this);
        shouldPay.setOnClickListener(this);
        profitTable.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent sees every click before routing; an id with no matching case starts nothing.
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.shouldReceive:
                intent = new Intent(this, ReceivableExpense.class);
                startActivity(intent);
                break;
            case R.id.shouldPay:
                intent = new Intent(this, PayableExpense.class);
                startActivity(intent);

                break;
            case R.id.profitTable:
                intent = new Intent(this, ProfitActivity.class);
                startActivity(intent);
                break;
        }
    }
}
