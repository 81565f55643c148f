/*
 * Pulses a view by scaling it on both axes from normal size up to 1.3 times and back, with the two
 * scale animations played together.
 */
package com.valtevia.wuliuseller.Ui.Animation;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

public class PulseAnimator extends BaseViewAnimator {

	@Override
	@SuppressLint("NewApi")
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "scaleY", new float[] { 1, 1.3f, 1 }),
				ObjectAnimator.ofFloat(target, "scaleX", new float[] { 1, 1.3f, 1 }));
	}

}
