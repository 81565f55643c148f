/*
 * Hides the soft keyboard when a finger goes down outside the focused EditText. dispatchTouchEvent
 * sees each touch before any view does and, on ACTION_DOWN, asks isOutsideEditText about the
 * focused view. If the touch is outside, it hides the keyboard through InputMethodManager. The
 * event is then passed on unchanged, so the touched view still receives it.
 */
package com.valtevia.wuliuseller.Controllers.Tools;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;

/**
 * Screen with a search bar: a touch outside the focused EditText hides the soft keyboard.
 */
public class AutoHideInputActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (isOutsideEditText(focus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOutsideEditText(View v, MotionEvent ev) {
        // A null or non-EditText focus gives false, which also ensures focus is non-null when its
        // window token is used.
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = ev.getX();
        float y = ev.getY();
        // Edges count as inside. Example: with the field at x 20 and width 300, a touch at x 330
        // is outside and one at x 320 is inside.
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }
}
