package com.valtevia.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has been registered with this adapter.
     * 
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get a View that displays the data at the specified position in the data
     * set. You can either create a View manually or inflate it from an
     * XML layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters defined in the layout file
     * and you will not need to call
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean)}
     * .
     * <p>
     * To create a new view, you can use the following code snippet:
     * 
     * <pre>
     * TextView view = null;
     * if (convertView != null) {
     *     view = (TextView) convertView;
     * } else {
     *     view = new TextView(context);
     *     view.setLayoutParams(new WheelView.LayoutParams(
     *             WheelView.LayoutParams.WRAP, WheelView.LayoutParams.WRAP));
     * }
     * view.setText(getItemText(index));
     * view.setTextSize(24);
     * view.setGravity(Gravity.CENTER);
     * 
     * return view;
     * </pre>
     * 
     * @param index position of the item within the adapter's data set of the
     *            item whose view we want.
     * @param convertView the old view to reuse, if possible. Note: You should
     *            check that this view is non-null and of an appropriate type
     *            before using. If it is not possible to convert this view to
     *            display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return a View corresponding to the data at the specified position.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * How many items are in the data set represented by this Adapter.
     * 
     * @return Count of items.
     */
    int getItemsCount();

    /**
     * Get a View that displays an empty wheel view item placed below the first
     * or above the last visible wheel item.
     * 
     * @param convertView the old view to reuse, if possible. Note: You should
     *            check that this view is non-null and of an appropriate type
     *            before using. If it is not possible to convert this view to
     *            display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return an empty view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

}
