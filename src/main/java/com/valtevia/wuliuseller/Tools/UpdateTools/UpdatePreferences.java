/*
 * Keeps the download record (version, length and ok flag) in a private SharedPreferences file and
 * mirrors it in one cached DownloadMessage. A single shared instance is built on the first request
 * from either factory method and loads the stored values at once, so get() has data without an
 * explicit load.
 */
package com.valtevia.wuliuseller.Tools.UpdateTools;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePreferences implements PreferenceManager<DownloadMessage>{

    private static final String sharedName="update";
    private static UpdatePreferences instance=null;
    private SharedPreferences mSharedPreferences;   //共享配置文件
    private DownloadMessage downloadmessage;

    private UpdatePreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        loadFormPreference();
    }

    /**
     * Both factory methods behave the same; only the first context passed in is used, and later
     * ones are ignored.
     */
    public static synchronized UpdatePreferences getInstance(Context context){
        if (instance == null) {
            instance = new UpdatePreferences(context);
        }
        return instance;
    }

    public synchronized static UpdatePreferences createPreferenceFromContext(Context context) {
        if (instance==null) {
            instance=new UpdatePreferences(context);
        }
        return instance;
    }

    @Override
    public DownloadMessage loadFormPreference() {
        int version=mSharedPreferences.getInt("version", 0);
        long length=mSharedPreferences.getLong("length", 0L);
        boolean ok=mSharedPreferences.getBoolean("ok", false);
        // The cached object is reused and overwritten, so callers holding it see the reloaded
        // values; missing keys give version 0, length 0 and ok false.
        if (downloadmessage==null) {
            downloadmessage=new DownloadMessage();
        }
        downloadmessage.setOk(ok);
        downloadmessage.setLength(length);
        downloadmessage.setVersion(version);
        return downloadmessage;
    }

    @Override
    public void setObjectToPreference(DownloadMessage t) {
        this.downloadmessage=t;
        SharedPreferences.Editor edit=mSharedPreferences.edit();
        // A null record removes version and length but leaves the stored ok flag as it is. get()
        // then returns null until loadFormPreference runs again.
        if (downloadmessage==null) {
            edit.remove("version");
            edit.remove("length");
            edit.apply();
        }else{
            edit.putInt("version", t.version);
            edit.putLong("length",t.length);
            edit.putBoolean("ok",t.ok);
            edit.commit();
        }
    }

    @Override
    public void clear() {
        setObjectToPreference(null);
    }

    @Override
    public DownloadMessage get() {
        return downloadmessage;
    }
}
