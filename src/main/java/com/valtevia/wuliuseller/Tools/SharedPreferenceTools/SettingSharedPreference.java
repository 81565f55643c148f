/*
 * Persists the single camelNotify flag of SettingModel in the "setting" file; get reads it fresh
 * from storage on every call.
 */
package com.valtevia.wuliuseller.Tools.SharedPreferenceTools;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.SharedModel.SettingModel;

public class SettingSharedPreference extends AbstractSharedHelper<SettingModel> {
    public SettingSharedPreference(Context cxt) {
        super(cxt);
    }

    @Override
    String getName() {
        return "setting";
    }

    @Override
    public SettingModel loadFormPreference() {
        SettingModel settingModel = new SettingModel();
        // Defaults to true when the flag was never saved or after clear.
        settingModel.setCamelNotify(getSp().getBoolean("camelNotify", true));

        return settingModel;
    }

    @Override
    public void setObjectToPreference(SettingModel settingModel) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean("camelNotify", settingModel.isCamelNotify());
        // commit writes before returning, so a get right after sees the new value.
        editor.commit();
    }

    @Override
    public SettingModel get() {
        return loadFormPreference();
    }
}
