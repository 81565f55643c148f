/*
 * Contract for an object of type T that is loaded from, saved to and cleared in preferences.
 */
package com.valtevia.wuliuseller.SharedPreferenceHelper;

public interface SharedHelper<T> {
	public T get();
	public T loadFormPreference();
	public void setObjectToPreference(T t);
	public void clear();
}
