/*
 * Stores a SettingModel in the private "setting" file, keeping its single boolean under the key
 * "camelNotify". get() rereads the file on every call, and setObjectToPreference writes with a
 * synchronous commit.
 */
package com.valtevia.wuliuseller.SharedPreferenceHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtevia.wuliuseller.SharedPreferenceHelper.SharedModel.SettingModel;

public class SettingSharedPreference extends AbstractSharedHelper<SettingModel> {
	public SettingSharedPreference(Context mContext) {
		super(mContext);
	}

	@Override
	String getName() {
		return "setting";
	}

	@Override
	public SettingModel get() {
		return loadFormPreference();
	}

	@Override
	public SettingModel loadFormPreference() {
		SettingModel settingModel=new SettingModel();
		// Until a value has been saved, or after clear(), the flag reads as true because that is
		// the default given here.
		settingModel.setCamelNotify(getSp().getBoolean("camelNotify",true));
		return settingModel;
	}

	@Override
	public void setObjectToPreference(SettingModel settingModel) {
		SharedPreferences.Editor editor=getSp().edit();
		editor.putBoolean("camelNotify",settingModel.isCamelNotify());
		editor.commit();
	}
}
