/*
 * Frame container that slides itself up out of sight and back down by animating translationY over
 * 300 ms. Its size is captured once, on the first layout pass, and the height becomes the distance
 * used when hiding. isHidden records the target state and guards both directions, so repeated
 * calls in the same direction do not restart the animation.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 向上平移隐藏，向下平移出现
 */
public class TranslateYViewGroup extends FrameLayout {

    private int mHeight;
    private int mWidth;
    private boolean isHidden;

    public TranslateYViewGroup(Context context) {
        this(context, null);
    }

    public TranslateYViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslateYViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        // The listener removes itself after copying the size, so later layouts do not update
        // mHeight. removeOnGlobalLayoutListener needs API 16, which is why the annotations are
        // there.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                mHeight = getHeight();
                mWidth = getWidth();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public boolean isHidden() {
        return isHidden;
    }

    /**
     * hide this view
     */
    @SuppressLint("NewApi")
    public final void hidden() {
        if (!isHidden) {
            // The flag flips before the animation runs, so isHidden() already reports true while
            // the view is still sliding. Moving by -mHeight puts the bottom edge where the top
            // edge originally was.
            isHidden = true;
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "translationY", -mHeight).setDuration(300);
            oa.setInterpolator(new AccelerateDecelerateInterpolator());
            oa.start();
        }
    }

    /**
     * show this view
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void show() {
        if (isHidden) {
            isHidden = false;
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "translationY",
                    0).setDuration(300);
            oa.start();
        }
    }
}
