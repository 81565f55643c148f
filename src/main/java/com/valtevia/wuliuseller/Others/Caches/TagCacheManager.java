/*
 * Keeps a single object of type T in a file named tag under the app's cache directory. It reads
 * and writes that object through RequestReader and RequestWriter, always with version 0.
 */
package com.valtevia.wuliuseller.Others.Caches;

import android.content.Context;

import java.io.File;

public class TagCacheManager<T> {
    private Context mContext;
    private static String CACHENAME = "tag";
    private File file = null;
    private int VERSION = 0;

    public TagCacheManager(Context activity) {
        mContext = activity;
        File cacheDir = mContext.getCacheDir();
        file = new File(cacheDir, CACHENAME);

    }

    public T read() {
        RequestReader reader = new RequestReader(file, VERSION);
        // The cast is unchecked, so a stored object of another type only fails where the caller
        // uses it as T.
        T t = (T) reader.load();
        return t;
    }

    public void write(T t) {
        // A null argument is ignored, so the earlier cached file stays as it was.
        if (t != null) {
            RequestWriter writer = new RequestWriter(file, VERSION);
            writer.write(t);
        }
    }

}
