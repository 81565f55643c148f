/*
 * Pulse effect that scales a view up and then back down.
 */
package com.valtevia.wuliuseller.Tools.UITools.Animations;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

public class PulseAnimator extends BaseViewAnimator {

    @SuppressLint("NewApi")
    @Override
    protected void prepare(View target) {
        // Both axes run from 1 to 1.3 and back to 1 at the same time, so the view grows by 30% and
        // returns to its original size.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleY",
                        new float[] { 1f, 1.3f, 1f }), ObjectAnimator.ofFloat(target,
                        "scaleX", new float[] { 1f, 1.3f, 1f }));
    }

}
