/*
 * Frame layout that slides itself up out of view and back along the Y axis. Its height is captured
 * once, on the first global layout. hidden then animates translationY to minus that height over
 * 300 ms, and show animates it back to zero. The isHidden flag makes each call do nothing when the
 * view is already in that state.
 */
package com.valtevia.wuliuseller.fragment.Common;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class TranslateYViewGroup extends FrameLayout {

	private boolean isHidden;
	private int mHeight;
	private int mWidth;

	public boolean isHidden() {
		return isHidden;
	}

	public TranslateYViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TranslateYViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TranslateYViewGroup(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	public final void hidden() {
		if (!isHidden) {
			isHidden = true;
			// Before the first layout mHeight is still 0, so hiding at that point moves nothing
			// although the flag flips.
			ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", -mHeight).setDuration(300);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.start();
		}
	}

	@TargetApi(11)
	public void show() {
		if (isHidden) {
			isHidden = false;
			ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", 0f).setDuration(300);
			anim.start();
		}
	}

	private void init() {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@TargetApi(16)
			@Override
			public void onGlobalLayout() {

				mHeight = getHeight();
				mWidth = getWidth();

				// Removing the listener keeps the first measured size, so later size changes are
				// not picked up.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

}
