/*
 * Shows the seller's account balance and opens the balance-related and service screens. onCreate
 * builds the top bar and binds the views, then getBalance posts the company and member ids to the
 * balance query endpoint and writes the returned amount into the balance TextView. The recharge,
 * base-station and real-name screens are all started with request code 666. onActivityResult
 * fetches the balance again when one of them returns RESULT_OK, so the figure on screen reflects a
 * top-up or a paid service.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules.BaseStationLocationActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

public class AdvanceServiceActivity extends BaseActivity implements View.OnClickListener {
    private TopBarController topBarController;
    private TextView balance;
    private View baseStationLocation, realNameAuthentication, moreSever;
    private LinearLayout balanceRecharge, balanceDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_service);
        topBarControllerMethod();
        // viewFind must run before getBalance, because the response callback writes into the
        // balance field that viewFind assigns.
        viewFind();
        getBalance();
    }

    private void viewFind() {
        baseStationLocation = findViewById(R.id.base_station_location);
        realNameAuthentication = findViewById(R.id.real_name_authentication);
        moreSever = findViewById(R.id.more_sever);
        baseStationLocation.setOnClickListener(this);
        realNameAuthentication.setOnClickListener(this);
        moreSever.setOnClickListener(this);
        balanceRecharge = (LinearLayout) findViewById(R.id.balance_recharge);
        balanceRecharge.setOnClickListener(this);
        balanceDetail = (LinearLayout) findViewById(R.id.consume_detail);
        balanceDetail.setOnClickListener(this);
        balance = (TextView) findViewById(R.id.balance);

    }

    private void topBarControllerMethod() {
        topBarController = new TopBarController(this);
        topBarController.setTitle("增值服务");
    }

    /**
     * The request body holds refId (the company id turned into an Integer) and memberId, both read
     * from the stored user at call time. Errors are ignored, so a failed request leaves the
     * previous balance text on screen.
     */
    private void getBalance() {
        JSONObject data = new JSONObject();
        User user = new UserSharedPreference(this).get();
        data.put("refId", Integer.valueOf(user.getCompanyId()));
        data.put("memberId", user.getMemberId());
        RequestUtils.postWithTokenRequest(this, data.toString(), getString(R.string.queryBalance), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only a response whose result flag is true changes the display; a false result
                // leaves the text as it was.
                if (jsonObject.getBoolean("result")) {
                    JSONObject jo = jsonObject.getJSONObject("value");
                    // A missing or null CHA entry is shown as "0.00" rather than leaving the field
                    // blank.
                    if (jo.getString("CHA")!=null){
                        balance.setText(jo.getString("CHA"));
                    }else{
                        balance.setText("0.00");
                    }
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.balance_recharge:
                intent = new Intent(this, BalanceRechargeActivity.class);
                startActivityForResult(intent, 666);
                break;
            case R.id.consume_detail:
                // The consume detail screen is opened without this activity's request code, so
                // returning from it does not refresh the balance.
                ConsumeDetailActivity.startIntent(this, 1);
                break;
            case R.id.base_station_location:
                intent = new Intent(this, BaseStationLocationActivity.class);
                // Both service entries open the same activity and differ only in the advanceType
                // extra: 2 here for base station location, 1 below for real-name authentication.
                intent.putExtra("advanceType", 2);
                startActivityForResult(intent, 666);
                break;
            case R.id.real_name_authentication:
                intent = new Intent(this, BaseStationLocationActivity.class);
                intent.putExtra("advanceType", 1);
                startActivityForResult(intent, 666);
                break;
            case R.id.more_sever:
                ToastUtils.TShortCenter(this, "敬请期待！");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled screen or a different request code skips the
        // network call.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            getBalance();
        }
    }
}
