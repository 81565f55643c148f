// Stand-in for Tinker's TinkerApplication (not served by any registry): no hot patching; it creates the named ApplicationLike by reflection and forwards the Application lifecycle to it.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import java.lang.reflect.Method;

/**
 * Builds the delegate named by delegateClassName by reflection in attachBaseContext, passing it
 * the Intent from the named loader's tryLoad (an empty Intent if that call fails). Each lifecycle
 * callback then runs the superclass first and forwards to the delegate, which is null until
 * attachBaseContext has run.
 */
public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;
    private DefaultApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long elapsed = SystemClock.elapsedRealtime();
        long millis = System.currentTimeMillis();
        Intent resultIntent = tryLoad();
        try {
            Class<?> likeClass = Class.forName(delegateClassName, false, getClassLoader());
            applicationLike = (DefaultApplicationLike) likeClass.getConstructor(Application.class, int.class,
                    boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, elapsed, millis, resultIntent);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create application like " + delegateClassName, e);
        }
        applicationLike.onBaseContextAttached(base);
    }

    /** Runs the named loader's tryLoad(TinkerApplication) when it exists; its Intent is the load result. */
    private Intent tryLoad() {
        try {
            Class<?> loaderClass = Class.forName(loaderClassName, false, getClassLoader());
            Method tryLoad = loaderClass.getMethod("tryLoad", TinkerApplication.class);
            return (Intent) tryLoad.invoke(loaderClass.getConstructor().newInstance(), this);
        } catch (Exception e) {
            return new Intent();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
    }
}
