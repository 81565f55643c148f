package com.valtevia.wuliuseller.Controllers.toolview.excelview;

import android.content.Context;
import android.util.AttributeSet;

import com.valtevia.wuliuseller.Tools.Utils.ListViewForScrollView;

/**
 * ListView that is as tall as all its rows, for the report tables inside a ScrollView, which does
 * the scrolling. ListViewForScrollView does the measuring.
 */
public class NoscrollListView extends ListViewForScrollView {

    public NoscrollListView(Context context) {
        super(context);
    }

    public NoscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoscrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
