/*
 * Spinner adapter whose items are CustemObject wrappers around strings, optionally filled from a
 * string array when it is constructed.
 */
package com.valtevia.wuliuseller.Tools.Spinner;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {


    public CustemSpinerAdapter(Context context, View auth_car) {
        super(context, auth_car);
    }

    public CustemSpinerAdapter(Context context, View auth_car, String[] values) {
        super(context, auth_car);
        List<CustemObject> mObjects = new ArrayList<>();
        // A null or empty array still leads to a refresh, with an empty list and selected index 0.
        if (values != null && values.length > 0) {
            for (String value : values) {
                mObjects.add(new CustemObject(value));
            }
        }
        refreshData(mObjects, 0);

    }
}
