/*
 * refreshData swaps in the list and the selected index and then tells the grid to redraw. getView
 * builds or reuses a text cell and recolours it from mSelectItem on every call. mView is only kept
 * and handed back. Listeners implementing IOnItemSelectListener receive the clicked position
 * together with the adapter.
 */
package com.valtevia.wuliuseller.Tools.Spinner;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the SpinerPopWindow grid: one text cell per item (its toString), the selected one
 * highlighted. It also holds the view the picked text goes into (getmView).
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xFF3089DC;
    private static final int TEXT_COLOR = 0xFF353535;

    protected Context mContext;
    protected List<T> mObjects = new ArrayList<>();
    protected int mSelectItem;
    private View mView;

    public AbstractSpinerAdapter(Context context, View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Replaces the items (a null list empties them) and marks selIndex as selected.
     */
    public void refreshData(List<T> objects, int selIndex) {
        // The given list is kept, not copied. Changes the caller makes later show after the next
        // notifyDataSetChanged.
        mObjects = objects != null ? objects : new ArrayList<T>();
        // selIndex is not checked. A value outside 0..count-1, such as -1, highlights no cell.
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    /**
     * The view that shows the picked item.
     */
    public View getmView() {
        return mView;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled view having come from this method as a TextView.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            // 8 dp turned into pixels, for example 24 px at density 3. The sides get half of that.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    mContext.getResources().getDisplayMetrics());
            cell.setPadding(padding / 2, padding, padding / 2, padding);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        cell.setText(String.valueOf(getItem(position)));
        boolean selected = position == mSelectItem;
        // Both colours are set on every call because a recycled cell may still carry the highlight
        // of another position.
        cell.setTextColor(selected ? Color.WHITE : TEXT_COLOR);
        cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.WHITE);
        return cell;
    }

    public interface IOnItemSelectListener {
        void onItemClick(int pos, AbstractSpinerAdapter adapter);
    }
}
