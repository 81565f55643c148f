/*
 * Static entry points that build either a two-button AlertMessageDialog or a one-button
 * AlertPointDialog and hand it to VdsAgent.showDialogFragment under a fixed tag. The two-button
 * helpers chain downward: the no-left-action variant passes a null left callback to the default
 * variant, which supplies the 取消 and 确认 labels to showAlertMessageDialog. The point helpers pass a
 * null title, so the title row stays hidden, and they use 确定 as the button label.
 */
package com.valtevia.wuliuseller.Tools.AlertDialog;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

public class AlertViewUtils {
    /**
     * 展示左按钮没有回调的对话框
     *
     * @param context
     * @param title
     * @param msg
     * @param rightClickCallBack
     * @param manager
     */
    public static void showNoLeftActionAlertMessageDialog(Context context, String title, String msg, AlertMessageDialog.RightClickCallBack rightClickCallBack, FragmentManager manager) {
        showDefaultAlertMessageDialog(context, title, msg, null, rightClickCallBack, manager);
    }

    /**
     * 展示带 确认 和 取消 按钮的对话框
     *
     * @param context
     * @param title
     * @param msg
     * @param leftClickCallBack
     * @param rightClickCallBack
     * @param manager
     */
    public static void showDefaultAlertMessageDialog(Context context, String title, String msg, AlertMessageDialog.LeftClickCallBack leftClickCallBack,
                                                     AlertMessageDialog.RightClickCallBack rightClickCallBack, FragmentManager manager) {
        // The left button gets 取消 and the right button 确认; both callbacks pass through unchanged
        // and either may be null.
        showAlertMessageDialog(context, title, msg, "取消", "确认", leftClickCallBack, rightClickCallBack, manager);
    }

    /**
     * 展示带 自定义按钮文字 的对话框
     *
     * @param context
     * @param title
     * @param msg
     * @param leftText
     * @param rightText
     * @param leftClickCallBack
     * @param rightClickCallBack
     * @param manager
     */
    public static void showAlertMessageDialog(Context context, String title, String msg, String leftText, String rightText,
                                              AlertMessageDialog.LeftClickCallBack leftClickCallBack, AlertMessageDialog.RightClickCallBack rightClickCallBack, FragmentManager manager) {
        // A new dialog is built on every call; nothing checks for one already showing under the
        // same tag.
        AlertMessageDialog dialog = new AlertMessageDialog(context, title, msg, leftText, rightText, leftClickCallBack, rightClickCallBack);
        if (dialog instanceof DialogFragment) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, manager, "alertMessageDialog");
        } else {
            dialog.show(manager, "alertMessageDialog");
        }
    }

    /**
     * 展示只有确定按钮的对话框
     *
     * @param context
     * @param content
     * @param sureClickCallBack
     * @param manager
     */
    public static void showPointDialog(Context context, String content, AlertPointDialog.SureClickCallBack sureClickCallBack, FragmentManager manager) {
        // Null title, so AlertPointDialog hides its title and the view_top view.
        AlertPointDialog dialog = new AlertPointDialog(context, null, content, "确定", sureClickCallBack);
        if (dialog instanceof DialogFragment) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, manager, "alertPointDialog");
        } else {
            dialog.show(manager, "alertPointDialog");
        }
    }

    /**
     * 展示网络错误只有确定按钮的对话框
     *
     * @param context
     * @param content
     * @param sureClickCallBack
     * @param manager
     */
    public static void showPointNetDialog(Context context, String content, AlertPointDialog.SureClickCallBack sureClickCallBack, FragmentManager manager) {
        // When OmnipotentUtils.stringNotNull rejects the content, the fixed message 未知错误稍后重试
        // (unknown error, try again later) is shown instead; otherwise this matches
        // showPointDialog.
        AlertPointDialog dialog = new AlertPointDialog(context, null, OmnipotentUtils.stringNotNull(content) ? content : "未知错误稍后重试", "确定", sureClickCallBack);
        if (dialog instanceof DialogFragment) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, manager, "alertPointDialog");
        } else {
            dialog.show(manager, "alertPointDialog");
        }
    }
}
