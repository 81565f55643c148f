package com.valtevia.wuliuseller.Tools.UITools.BaiduWheelView;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the scrolling starts
 * The onScrollingFinished() is called after the scrolling ends.
 * </p>
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
