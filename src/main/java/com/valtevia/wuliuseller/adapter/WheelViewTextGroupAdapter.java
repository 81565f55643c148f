/*
 * Feeds a wheel picker with group entries stored as maps. The visible text comes from the
 * "groupName" key. getValueArray wraps the "groupId" of the same index.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;

import com.valtevia.wuliuseller.R;

import java.util.List;
import java.util.Map;

import com.valtevia.wheelview.adapter.AbstractWheelTextAdapter;

public class WheelViewTextGroupAdapter extends AbstractWheelTextAdapter{

    private List<Map<String,Object>> list;

    public WheelViewTextGroupAdapter(Context context, List<Map<String,Object>> list, int layoutTextViewResourceId) {
        super(context, layoutTextViewResourceId);
        this.list = list;
    }

    public WheelViewTextGroupAdapter(Context context, List<Map<String,Object>> list) {
        // Without a layout id, rows use the default text view layout.
        super(context, R.layout.layout_defaulttextview);
        this.list = list;
    }

    @Override
    public CharSequence getItemText(int index) {
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        String item = String.valueOf(list.get(index).get("groupName"));
        return item;
    }

    public String[] getValueArray(int index) {
        String groupId=String.valueOf(list.get(index).get("groupId"));
        // Wrapped in a one-element array so callers get an array of ids per selected item.
        String[] groupIdArray={groupId};
        return groupIdArray;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
