package com.valtevia.wuliuseller.adapter;

import android.content.Context;

import com.valtevia.wheelview.adapter.AbstractWheelTextAdapter;
import com.valtevia.wuliuseller.R;

import java.util.List;

/**
 * Wheel adapter over a list shown by String.valueOf of each element, in layout_defaulttextview
 * rows. getItemText is public because the screens read the picked text back from it.
 */
public class WheelViewTextAdapter extends AbstractWheelTextAdapter {

    private List<?> list;

    public WheelViewTextAdapter(Context context, List<?> list) {
        super(context, R.layout.layout_defaulttextview);
        this.list = list;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(list.get(index));
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
