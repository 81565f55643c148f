/*
 * Contract for touch handlers that pass drag, fling and scale gestures to an OnGestureListener.
 */
package com.valtevia.wuliuseller.Tools.UITools.PhotoViews.Gestures;

import android.view.MotionEvent;

@SuppressWarnings("NullableProblems")
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
