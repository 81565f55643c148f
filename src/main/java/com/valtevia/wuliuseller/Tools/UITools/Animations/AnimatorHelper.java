/*
 * Sets a view as the animator's target and returns that same animator, so calls can be chained.
 */
package com.valtevia.wuliuseller.Tools.UITools.Animations;

import android.view.View;

public class AnimatorHelper {
    public static BaseViewAnimator playWithAnimator(View view, BaseViewAnimator animator) {
        animator.setTarget(view);
        return animator;
    }
}
