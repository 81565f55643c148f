/*
 * Spinner adapter over CustemObject items, built on AbstractSpinerAdapter; one constructor leaves
 * the data to the caller, the other builds the items from a string array.
 */
package com.valtevia.wuliuseller.spinner;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

    public CustemSpinerAdapter(Context context, View spinerView) {
        super(context, spinerView);
    }

    public CustemSpinerAdapter(Context context, View spinerView, String[] dataArray) {
        super(context, spinerView);
        List<CustemObject> objects = new ArrayList<CustemObject>();
        // A null or empty array yields an empty list, and refreshData still runs.
        if (dataArray != null && dataArray.length > 0) {
            for (String str : dataArray) {
                objects.add(new CustemObject(str));
            }
        }
        refreshData(objects, 0);
    }
}
