package com.valtevia.wuliuseller.Ui.baiduWheelView;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {


    String getItem(int index);

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a maximum length of the adapter items
     *
     * @return the maximum length of items(character sequences).
     *         Return -1 if you wish to the length be calculated automatically
     */
    int getMaximumLength();
}
