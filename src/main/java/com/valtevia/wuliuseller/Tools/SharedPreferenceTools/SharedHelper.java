/*
 * Contract for a typed SharedPreferences store: load, save, wipe and fetch one value of type T.
 */
package com.valtevia.wuliuseller.Tools.SharedPreferenceTools;

public interface SharedHelper<T> {

    /**
     * 从SharedPreference中加载T类型数据并返回
     */
    T loadFormPreference();

    /**
     * 将T 类型的数据保存到shared中
     */
    void setObjectToPreference(T data);

    /**
     * 清除当前对象的所有内容
     */
    void clear();

    /**
     * 获取对象
     */
    T get();

}
