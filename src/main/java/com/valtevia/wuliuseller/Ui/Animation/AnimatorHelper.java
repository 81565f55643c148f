/*
 * Sets the given view as the animator's target and returns that same animator, so calls can be
 * chained.
 */
package com.valtevia.wuliuseller.Ui.Animation;

import android.view.View;

public class AnimatorHelper {
    public static BaseViewAnimator playWithAnimator(View animatedView, BaseViewAnimator animator) {
        animator.setTarget(animatedView);

        return animator;
    }
}
