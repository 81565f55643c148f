/*
 * Caches one WeatherBean in the private "weather_info" preferences file. Unlike the other helpers,
 * it implements SharedHelper directly and keeps its own SharedPreferences, opened once in the
 * constructor. Loading builds a new bean from fixed keys, get() delegates to loading, and clear()
 * erases the whole file.
 */
package com.valtevia.wuliuseller.SharedPreferenceHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtevia.wuliuseller.model.WeatherBean;

public class WeatherPreference implements SharedHelper<WeatherBean> {

	private String name="weather_info";
	private Context mContext;
	private SharedPreferences mSharedPreferences;
	
	public WeatherPreference(Context mContext) {
		this.mContext = mContext;
		mSharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	@Override
	public WeatherBean loadFormPreference() {
		WeatherBean weatherBean = new WeatherBean();
		weatherBean.weather = mSharedPreferences.getString("weather", null);
		weatherBean.city = mSharedPreferences.getString("city", null);
		// The bean field date_y is kept under the key "date", so loading and saving must agree on
		// that name.
		weatherBean.date_y = mSharedPreferences.getString("date", null);
		weatherBean.temperature = mSharedPreferences.getString("temperature", null);
		// When no time is stored, for example right after clear(), this returns -1 while the
		// string fields come back null.
		weatherBean.time = mSharedPreferences.getLong("time", -1);
		return weatherBean;
	}
	
	@Override
	public void setObjectToPreference(WeatherBean weatherBean) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("weather", weatherBean.weather);
		editor.putString("city", weatherBean.city);
		editor.putString("date", weatherBean.date_y);
		editor.putString("temperature", weatherBean.temperature);
		// All five values go into one editor and are committed together, synchronously.
		editor.putLong("time", weatherBean.time);
		editor.commit();
	}

	@Override
	public void clear() {
		SharedPreferences.Editor editor=mSharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	@Override
	public WeatherBean get() {
		return loadFormPreference();
	}

}
