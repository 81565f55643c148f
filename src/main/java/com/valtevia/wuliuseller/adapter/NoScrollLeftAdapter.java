package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;

import java.util.ArrayList;

/**
 * The fixed date column to the left of a report's scrolling data columns (NoScrollDataAdapter).
 * One TextView per date, ROW_HEIGHT_DP high so that it lines up with the item_data rows.
 */
public class NoScrollLeftAdapter extends BaseAdapter {

    /** Must equal the row height of item_data. */
    public static final int ROW_HEIGHT_DP = 40;

    private Context mContext;
    private ArrayList<String> mDates;

    public NoScrollLeftAdapter(Context context, ArrayList<String> dates) {
        mContext = context;
        mDates = dates;
    }

    @Override
    public int getCount() {
        return mDates.size();
    }

    @Override
    public Object getItem(int position) {
        return mDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mContext, ROW_HEIGHT_DP)));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(Color.parseColor("#353535"));
            textView.setBackgroundColor(Color.WHITE);
        }
        textView.setText(mDates.get(position));
        return textView;
    }
}
