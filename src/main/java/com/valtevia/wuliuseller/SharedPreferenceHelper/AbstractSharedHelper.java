/*
 * Base for typed preference helpers. The constructor opens the private SharedPreferences file
 * named by the subclass, and clear() synchronously wipes every key in that file.
 */
package com.valtevia.wuliuseller.SharedPreferenceHelper;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractSharedHelper<T> implements SharedHelper<T> {
	protected SharedPreferences sp;

	abstract String getName();

	@Override
	public void clear(){
		SharedPreferences.Editor editor=sp.edit();
		editor.clear();
		editor.commit();
	}

	protected SharedPreferences getSp() {
		return sp;
	}

	/**
	 * getName() runs here, before the subclass constructor body, so it must return a value that
	 * does not depend on subclass fields.
	 */
	public AbstractSharedHelper(Context mContext){
		sp=mContext.getSharedPreferences(getName(),Context.MODE_PRIVATE);
	}
}
