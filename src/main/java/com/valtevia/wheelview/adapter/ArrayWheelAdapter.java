/*
 * Lists an array through the text adapter: the count is the array length, and each item's text is
 * its element's toString, with a null element shown as an empty string.
 */
package com.valtevia.wheelview.adapter;

import android.content.Context;

/**
 * Shows the elements of an array, each by its toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
