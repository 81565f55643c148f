// Stand-in for the old WeChat SDK's WXAPIFactory (not served by any registry): a billing stand-in with no WeChat app. sendReq of a PayReq answers cancelled (errCode -2, type COMMAND_PAY_BY_WX) unless test code sets testPaid (errCode 0; then, as WeChat's server would, it first reports the prepay id paid to the merchant's backend, the app's R.string.baseurl + /stub/pay/notify): it starts the app's <package>.wxapi.WXPayEntryActivity with the answer in the intent extras, and that activity's IWXAPI.handleIntent hands it to its handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

    /** Only test code may set this, to have WeChat Pay answer paid (errCode 0). */
    public static boolean testPaid = false;

    private static final String EXTRA_TYPE = "com.tencent.mm.sdk.stand_in.resp_type";
    private static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.stand_in.err_code";
    private static final String EXTRA_ERR_STR = "com.tencent.mm.sdk.stand_in.err_str";
    private static final String EXTRA_TRANSACTION = "com.tencent.mm.sdk.stand_in.transaction";
    private static final String EXTRA_PREPAY_ID = "com.tencent.mm.sdk.stand_in.prepay_id";
    private static final String EXTRA_EXT_DATA = "com.tencent.mm.sdk.stand_in.ext_data";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_ERR_CODE, testPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            intent.putExtra(EXTRA_ERR_STR, testPaid ? "" : "用户取消");
            intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
            intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            intent.putExtra(EXTRA_EXT_DATA, pay.extData);
            if (testPaid) {
                notifyPaid(pay.prepayId);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        /** Posts the paid report off the calling thread and waits for it, so the merchant knows before the answer. */
        private void notifyPaid(final String prepayId) {
            int id = context.getResources().getIdentifier("baseurl", "string", context.getPackageName());
            if (id == 0) {
                return;
            }
            final String url = context.getString(id) + "/stub/pay/notify";
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(("prepay_id=" + URLEncoder.encode(String.valueOf(prepayId), "UTF-8") + "&result_code=SUCCESS").getBytes("UTF-8"));
                        out.close();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        // The merchant's backend is unreachable: the payment stays unreported.
                    }
                }
            });
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
