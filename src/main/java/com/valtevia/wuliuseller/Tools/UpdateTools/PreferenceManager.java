/*
 * Contract for loading, saving, clearing and reading one cached, preference-backed value of type
 * T.
 */
package com.valtevia.wuliuseller.Tools.UpdateTools;

public interface PreferenceManager<T> {

    public T loadFormPreference();

    public void setObjectToPreference(T t);

    public void clear();

    public T get();

}
