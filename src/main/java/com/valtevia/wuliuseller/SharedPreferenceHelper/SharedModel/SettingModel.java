/*
 * Plain holder for one boolean setting, filled and saved by SettingSharedPreference.
 */
package com.valtevia.wuliuseller.SharedPreferenceHelper.SharedModel;

public class SettingModel{
	private boolean camelNotify;

	public boolean isCamelNotify() {
		return camelNotify;
	}

	public void setCamelNotify(boolean camelNotify) {
		this.camelNotify = camelNotify;
	}
}
