/*
 * Spinner adapter holding plain strings; all of its behaviour comes from AbstractSpinerAdapter.
 */
package com.valtevia.wuliuseller.spinner;

import android.content.Context;
import android.view.View;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public  NormalSpinerAdapter(Context context, View popupSelector) {
        super(context, popupSelector);
    }
}
