/*
 * Adapter that turns a list of strings into single-line text rows, one per position, with each row
 * id equal to its position.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;

import java.util.List;

/**
 * One text row per string, for the drop-down lists of the search bar. getItem gives the string.
 */
public class TextListPopuWindowAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public TextListPopuWindowAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only as a TextView, so this adapter's rows must be the only
        // views passed back. Styling is applied once when a row is created, because recycled rows
        // keep it, while the text is reset on every call.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // 12 dp converted to pixels for the screen density and used on all four sides.
            int padding = DensityUtil.dip2px(mContext, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setTextColor(Color.parseColor("#353535"));
        }
        textView.setText(mList.get(position));
        return textView;
    }
}
