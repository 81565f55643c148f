/*
 * Waits for the first layout pass that gives the TextView a positive content width, then removes
 * itself and shortens the text to fit that width with a trailing ellipsis.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 布局完成后，文字超出 TextView 宽度时截断并加省略号，只执行一次
 */
public class OnTvGlobalLayoutCustomListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextView textView;

    public OnTvGlobalLayoutCustomListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // A width of zero or less means the view is not laid out yet; the listener stays
        // registered for a later pass.
        if (width <= 0) {
            return;
        }
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CharSequence text = textView.getText();
        if (text != null && textView.getPaint().measureText(text.toString()) > width) {
            textView.setText(TextUtils.ellipsize(text, textView.getPaint(), width, TextUtils.TruncateAt.END));
        }
    }
}
