package com.valtevia.wuliuseller.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valtevia.wuliuseller.R;

/**
 * WeChat Pay hands its result to this activity (the SDK finds it by the wxapi package). The
 * result goes on as the "WXPayResult" broadcast that the recharge screens listen for, with
 * "resultCode" 0 paid, 1 failed, 2 cancelled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.AppID_WXPay));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int resultCode = resp.errCode == BaseResp.ErrCode.ERR_OK ? 0
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 1;
        Intent intent = new Intent("WXPayResult");
        intent.putExtra("resultCode", resultCode);
        sendBroadcast(intent);
        finish();
    }
}
