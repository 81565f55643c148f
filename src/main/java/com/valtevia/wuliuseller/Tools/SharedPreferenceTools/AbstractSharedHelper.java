/*
 * Base for typed preference stores: the constructor opens a private SharedPreferences file named
 * by getName, and clear wipes that file with a blocking commit.
 */
package com.valtevia.wuliuseller.Tools.SharedPreferenceTools;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractSharedHelper<T> implements SharedHelper<T> {
    protected SharedPreferences sp;

    public AbstractSharedHelper(Context c) {
        sp = c.getSharedPreferences(getName(), Context.MODE_PRIVATE);
    }

    /**
     * Called from the superclass constructor before subclass fields are set, so it must return a
     * constant.
     */
    abstract String getName();

    @Override
    public void clear() {
        SharedPreferences.Editor Account_editor = sp.edit();
        Account_editor.clear();
        Account_editor.commit();
    }

    protected SharedPreferences getSp() {
        return sp;
    }
}
