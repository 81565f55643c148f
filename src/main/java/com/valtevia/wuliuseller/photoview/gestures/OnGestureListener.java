/*
 * Callback that receives drag offsets, fling start and velocity, and scale factor with focus
 * point.
 */
package com.valtevia.wuliuseller.photoview.gestures;

/**
 * Basic gesture listener
 */
public interface OnGestureListener {
    
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
