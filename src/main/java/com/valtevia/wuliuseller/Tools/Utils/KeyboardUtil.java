/*
 * Hides an activity's soft keyboard through the window token of the focused view, or of the decor
 * view when nothing has focus.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /** 隐藏软键盘，以免挡住底部的选择框 */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Unlike HIDE_NOT_ALWAYS, flags 0 also hide a keyboard that was shown with
            // SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
