/*
 * Stores one object of type T in a file named "tag" under the app's cache directory and reads it
 * back. Each call creates a fresh RequestReader or RequestWriter at fixed version 0, and write
 * ignores null values.
 */
package com.valtevia.wuliuseller.activity.Camel.cache;

import android.content.Context;

import java.io.File;

public class TagCacheManager<T> {
    private File file;
    private static String CACHENAME = "tag";
    private Context mContext;
    private int VERSION = 0;

    public TagCacheManager(Context mContext) {
        this.mContext = mContext;
        file = new File(mContext.getCacheDir(), CACHENAME);
    }
    public T read(){
        RequestReader reader = new RequestReader(file,VERSION);
        return reader.<T>load();
    }
    public void write(T t){
        //去掉空缓存
        if(t!=null){
            RequestWriter writer = new RequestWriter(file,VERSION);
            writer.write(t);
        }
    }
}
