/*
 * Shows a modal progress dialog; because setCancelable(false) blocks the back key, the returned
 * dialog stays up until the caller dismisses it.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度框
 */
public class ProgressDialogUtils {

    /** 创建并显示一个不可取消的进度框，调用者用完后 dismiss() */
    public static ProgressDialog progressDialogMethod(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
