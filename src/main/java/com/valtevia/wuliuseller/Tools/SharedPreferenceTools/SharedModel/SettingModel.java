/*
 * Holds one setting flag, whether the app alerts by vibration or sound, with its getter and
 * setter.
 */
package com.valtevia.wuliuseller.Tools.SharedPreferenceTools.SharedModel;

/**
 * 功能：本地存储配置信息
 */
public class SettingModel {
    private boolean isCamelNotify; //app是否震动或者声音提醒

    public boolean isCamelNotify() {
        return isCamelNotify;
    }

    public void setCamelNotify(boolean camelNotify) {
        isCamelNotify = camelNotify;
    }
}
