/*
 * Sets up app-wide libraries at launch and chooses between a first-run guide and the splash
 * screen. onCreate starts the map SDK, the crash handler, the image loader and VolleyManager. It
 * then records the launch time and compares the version saved in the APPLICATION_START preferences
 * with the installed one. On a match it goes straight to SplashActivity. Otherwise it shows four
 * guide pages in a ViewPager, and the last page has a button to continue. startSplash saves the
 * current version before leaving, so the guide appears once per installed version.
 */
package com.valtevia.wuliuseller.Controllers.OtherModules;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.Utils.CrashHandler;

/**
 * 导航页
 */
public class NavigateActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private final static String TAG = NavigateActivity.class.getSimpleName();

    private ViewPager viewPager;
    private Button button;
    /**
     * This static field is set in onCreate, so it is empty until this activity has been created.
     */
    public static Resources resources;

    int i = 0;

    /**
     * This is the page and dot count. views, circles, the adapter and setImage all rely on exactly
     * four entries.
     */
    int count = 4;
    View[] circles = new View[count];
    private View[] views = new View[count];

    SharedPreferences setting;

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    private String getVersionName() {
        PackageManager pm = getPackageManager();
        String version = "";
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * By default images are cached in memory and on disk, unless a display call passes its own
     * options.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                this);
        config.diskCacheSize(100 * 1024 * 1024); // 100 MiB
        config.defaultDisplayImageOptions(defaultDisplayOptions);
        ImageLoaderConfiguration configuration = config.build();
        ImageLoader.getInstance().init(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        // The libraries are initialised before the branch, so both the guide and the splash path
        // start with them ready.
        SDKInitializer.initialize(getApplicationContext());

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        initImageLoader();
        VolleyManager.init(NavigateActivity.this);
        setting = getSharedPreferences("APPLICATION_START", 0);
        String recorded_version = setting.getString("RECORDED_VERSION", "");
        long dateTime = System.currentTimeMillis();
        Log.i("APPSTARTTIME 时间戳:",dateTime+"");
        // The launch time is written on every start, as a millisecond string under APPSTARTTIME.
        setting.edit().putString("APPSTARTTIME",dateTime+"").commit();
        // A matching stored version means the guide was already passed for this build.
        if (recorded_version.equals(getVersionName())) {
            startSplash();
        } else {
            startNagivate();
        }
    }


    private void startNagivate() {

        setContentView(R.layout.navigate);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new View[count];

        View view;
        view = inflater.inflate(R.layout.navigate_1, null);
        views[0] = view;
        view = inflater.inflate(R.layout.navigate_2, null);
        views[1] = view;
        view = inflater.inflate(R.layout.navigate_3, null);
        views[2] = view;

        view = inflater.inflate(R.layout.navigate_4, null);
        // Only the fourth page holds the enter button.
        button = (Button) view.findViewById(R.id.enter_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                Log.e(TAG, "Start Splash");
                startSplash();
            }
        });
        views[3] = view;

        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        circles[0] = findViewById(R.id.circle1);
        circles[1] = findViewById(R.id.circle2);
        circles[2] = findViewById(R.id.circle3);
        circles[3] = findViewById(R.id.circle4);

        // The first dot is filled to match page 0, which is set just above.
        setImage(0);

    }

    private void startSplash() {
        // Saving the version here, on either path, is what makes later launches skip the guide.
        // finish() then removes this activity, so Back does not return to it.
        setting.edit().putString("RECORDED_VERSION",getVersionName()).commit();
        Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Fills the dot at index i and outlines all the others. i must be from 0 to 3, since circles
     * has count entries.
     */
    void setImage(int i) {
        for (int j = 0; j < count; j++) {
            if (j != i) {
                circles[j].setBackgroundResource(R.drawable.circle_white);
            } else {
                circles[j].setBackgroundResource(R.drawable.circle_white_full);
            }
        }
    }

    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views[position % count]);
        }


        /**
         * Positions run from 0 to 3, so position % count is the position itself: page 2 uses
         * views[2]. Each page view is added at child index 0 and returned as its own key, which
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views[position % count], 0);
            return views[position % count];
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the filled dot on the page that is now selected.
        setImage(arg0);
    }
}
