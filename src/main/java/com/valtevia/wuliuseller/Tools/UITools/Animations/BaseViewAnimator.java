package com.valtevia.wuliuseller.Tools.UITools.Animations;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation of one view: a subclass fills the AnimatorSet from getAnimatorAgent() in prepare,
 * and start runs it on the target with the set duration.
 */
public abstract class BaseViewAnimator {

    public static final long DURATION = 1000;

    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private View mTarget;
    private long mDuration = DURATION;

    protected abstract void prepare(View target);

    public BaseViewAnimator setTarget(View target) {
        mTarget = target;
        return this;
    }

    public BaseViewAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    /**
     * Builds the animation afresh for the target and runs it. Nothing runs without a target.
     */
    public void start() {
        if (mTarget == null) {
            return;
        }
        mAnimatorSet.cancel();
        mAnimatorSet = new AnimatorSet();
        prepare(mTarget);
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }
}
