/*
 * Receives broadcasts and ignores them: onReceive has an empty body, so it neither starts a
 * wakeful service nor does any other work.
 */
package com.valtevia.wuliuseller.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * 空实现的 WakefulBroadcastReceiver
 */
public class DemoWakefulReceiver extends WakefulBroadcastReceiver {
    public DemoWakefulReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
