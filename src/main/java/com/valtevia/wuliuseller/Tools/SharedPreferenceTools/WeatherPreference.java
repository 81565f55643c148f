/*
 * Stores the last WeatherBean in the "weather_info" file through its own preferences handle and
 * its own clear, without the AbstractSharedHelper base; get re-reads storage on every call.
 */
package com.valtevia.wuliuseller.Tools.SharedPreferenceTools;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtevia.wuliuseller.Models.WeatherBean;

public class WeatherPreference implements SharedHelper<WeatherBean> {

    private SharedPreferences mSharedPreferences;
    private Context mContext;
    /**
     * Field initializers run before the constructor body, so name is already set when
     * getSharedPreferences uses it.
     */
    private String name = "weather_info";

    public WeatherPreference(Context cxt) {
        this.mContext = cxt;
        mSharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public WeatherBean loadFormPreference() {
        WeatherBean bean = new WeatherBean();
        bean.weather = mSharedPreferences.getString("weather", null);
        bean.city = mSharedPreferences.getString("city", null);
        // The date_y field lives under the key "date", matching setObjectToPreference.
        bean.date_y = mSharedPreferences.getString("date", null);
        bean.temperature = mSharedPreferences.getString("temperature", null);
        // -1 marks a bean that was never saved or was cleared.
        bean.time = mSharedPreferences.getLong("time", -1);
        return bean;
    }

    @Override
    public void setObjectToPreference(WeatherBean data) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("weather", data.weather);
        mEditor.putString("city", data.city);
        mEditor.putString("date", data.date_y);
        mEditor.putString("temperature", data.temperature);
        mEditor.putLong("time", data.time);
        mEditor.commit();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }

    @Override
    public WeatherBean get() {
        return loadFormPreference();
    }
}
