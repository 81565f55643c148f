/*
 * Shows short centered messages through one shared Toast: each call updates or creates it, shows
 * it, and schedules a cancel after the given milliseconds.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class ToastUtils {
    public static void TShort(Context c, String msg) {
        if (c != null)
            showToast(c, msg, 1000);
    }
    /**
     * 居中显示
     */
    public static void TShortCenter(Context c, String msg) {
        if (c != null)
            showToast(c, msg, 1000);
    }
    private static Handler mHandler = new Handler();
    private static Toast mToast = null;

    public static void showToast (Context mContext,String text, int duration) {
        // Dropping the pending cancel keeps an earlier call from hiding this message early; calls
        // at 0 and 600 ms with 1000 hide it at 1600 ms.
        mHandler.removeCallbacks(r);
        if (mToast != null)
            mToast.setText(text);
        else
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mHandler.postDelayed(r, duration);
        VdsAgent.showToast(mToast);

    }
    public static void showToast (Context mContext,int i, int duration) {
        String text = mContext.getResources().getString(i);
        showToast(mContext,text,duration);
    }

    private static Runnable r = new Runnable() {
        public void run () {
            mToast.cancel();
        }
    };
}
