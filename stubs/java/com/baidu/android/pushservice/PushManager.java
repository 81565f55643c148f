// Stand-in for the Baidu Push SDK's PushManager (not served by any registry): no push service. startWork binds at once: an explicit broadcast to this app (PushConstants.ACTION_RECEIVE, method "method_bind", error_code 0) carries an app id, user id and channel id derived from the api key and the device's ANDROID_ID; stopWork sends "method_unbind". Messages arrive as PushConstants.ACTION_MESSAGE broadcasts sent by whoever plays the push server.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicLong;

public class PushManager {

    private static final AtomicLong REQUESTS = new AtomicLong();

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        String key = apiKey == null ? "" : apiKey;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId == null ? "" : androidId;
        Intent intent = result(context, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_APP_ID, String.valueOf(digest("app|" + key).mod(BigInteger.valueOf(100000000L))));
        intent.putExtra(PushConstants.EXTRA_USER_ID, String.valueOf(digest("user|" + key + "|" + device).mod(BigInteger.TEN.pow(18))));
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, String.valueOf(digest("channel|" + key + "|" + device).mod(BigInteger.TEN.pow(19))));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(result(context, PushConstants.METHOD_UNBIND));
    }

    private static Intent result(Context context, String method) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, method);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, System.currentTimeMillis() + "-" + REQUESTS.incrementAndGet());
        return intent;
    }

    private static BigInteger digest(String text) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
