/*
 * Contract for a touch-gesture detector: it takes MotionEvents, reports scale and drag state, and
 * notifies one listener.
 */
package com.valtevia.wuliuseller.photoview.gestures;

import android.view.MotionEvent;

/**
 * Detector for basic gestures
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
