/*
 * Spinner adapter over plain strings that only forwards its constructor arguments to the abstract
 * base adapter.
 */
package com.valtevia.wuliuseller.Tools.Spinner;

import android.content.Context;
import android.view.View;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
    public NormalSpinerAdapter(Context context, View auth_car) {
        super(context, auth_car);
    }
}
