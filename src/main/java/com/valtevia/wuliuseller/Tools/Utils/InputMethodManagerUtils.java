/*
 * Hides an activity's soft keyboard using the window token of the focused view, or of the decor
 * view when nothing has focus; both belong to the same window.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法
 */
public class InputMethodManagerUtils {

    /** 关闭窗口的软键盘 */
    public static void offInputFromWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
