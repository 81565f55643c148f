package com.valtevia.wuliuseller.Ui.baiduWheelView;

/**
 * Wheel scrolled listener interface.<br>
 * The methods of this interface are called when wheel view scrolling<br>
 * is started or finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
