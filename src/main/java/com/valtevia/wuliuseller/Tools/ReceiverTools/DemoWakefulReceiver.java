/*
 * Registers a wakeful broadcast receiver whose onReceive ignores every intent, so no broadcast it
 * receives causes any work.
 */
package com.valtevia.wuliuseller.Tools.ReceiverTools;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * 空实现的WakefulBroadcastReceiver
 */
public class DemoWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
