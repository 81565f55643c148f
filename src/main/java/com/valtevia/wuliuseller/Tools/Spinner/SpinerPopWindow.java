/*
 * Shows a selectable grid of options in a titled popup window and reports the tapped position back
 * to a caller. The constructor stores size, column width and title, then builds the view at once.
 * A caller then attaches an adapter with setAdatper and an item listener with setItemListener.
 * refreshData forwards new items to that adapter. A tap closes the popup before the listener
 * receives the position together with the adapter, so the listener can look the item up.
 */
package com.valtevia.wuliuseller.Tools.Spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

import java.util.List;

public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
    private int mColumnWidth;
    private GridView mGridView;
    private String mTitle;
    private AbstractSpinerAdapter mAdapter;
    private TextView title;
    int numColumns;
    private int mWidth;
    private int mHeight;

    public SpinerPopWindow(Context context, int width, int height, int columnWidth, String title) {
        super(context);
        mContext = context;
        mColumnWidth = columnWidth;
        mTitle = title;
        mWidth = width;
        mHeight = height;
        init();
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * Must be called before refreshData; the grid and the later item callbacks both use this
     * adapter.
     */
    public void setAdatper(AbstractSpinerAdapter adapter) {
        mAdapter = adapter;
        mGridView.setAdapter(mAdapter);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        // Fully transparent background; PopupWindow commonly needs a background drawable for
        // outside taps to dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        mGridView = (GridView) view.findViewById(R.id.gridView);
        mGridView.setColumnWidth(mColumnWidth);
        mGridView.setOnItemClickListener(this);
        title = (TextView) view.findViewById(R.id.title);
        title.setText(mTitle);
    }

    /**
     * Does nothing when the list is null, the index is -1 or no adapter is set yet.
     */
    public <T> void refreshData(List<T> list, int selIndex) {
        if (list != null && selIndex != -1) {
            if (mAdapter != null) {
                mAdapter.refreshData(list, selIndex);
            }
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
        VdsAgent.onItemClick(this, parent, itemView, pos, id);
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos, mAdapter);
        }

    }
}
