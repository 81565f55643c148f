/*
 * Contract for reading, storing and clearing one preference-backed object of type T.
 */
package com.valtevia.wuliuseller.update;

public interface PreferenceManager<T> {

	public T get();

	public T loadFormPreference();

	public void setObjectToPreference(T t);

	public void clear();
}
