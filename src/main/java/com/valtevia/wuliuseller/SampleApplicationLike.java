package com.valtevia.wuliuseller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;

/**
 * The application's own code, created by SampleApplication through Tinker. The map SDK, crash
 * handler, image loader and Volley are set up by NavigateActivity on every launch.
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Records the device id under "phoneMIEI"/"miei", where the automatic relogin reads the
     * userImel it sends, as the login screen sends it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        getApplication().getSharedPreferences("phoneMIEI", Context.MODE_PRIVATE).edit()
                .putString("miei", CommonUtils.getImel(getApplication())).apply();
    }
}
