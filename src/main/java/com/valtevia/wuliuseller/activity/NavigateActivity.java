/*
 * Decides at launch whether to show the intro pages or go straight to the splash screen. onCreate
 * stores the launch time in the "APPLICATION_START" preferences and compares the saved
 * RECORDED_VERSION with the current versionName. If they match, it goes to the splash screen;
 * otherwise it shows a four-page ViewPager whose last page has an enter button. startSplash saves
 * the current version, so later launches of that version skip the intro.
 */
package com.valtevia.wuliuseller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.valtevia.wuliuseller.R;

public class NavigateActivity extends Activity implements ViewPager.OnPageChangeListener {

    private final static String TAG = NavigateActivity.class.getSimpleName();

    /**
     * 引导页面中的ViewPager
     */

    private ViewPager viewPager;
    private Button button;
    SharedPreferences setting;
    int i = 0;
    /**
     * Sets the number of pages, dot indicators and adapter items; each array is sized from it.
     */
    int count = 4;
    View[] circles = new View[count];

    private View[] views = new View[count];

    /**
     * Returns the installed package's versionName, or "" if the package lookup fails.
     */
    private String getVersionName() {
        PackageManager pm = getPackageManager();
        String versionName;
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setting = getSharedPreferences("APPLICATION_START", 0);

        String recorded_version = setting.getString("RECORDED_VERSION", "");
        long dateTime = System.currentTimeMillis();

        Log.i("APPSTARTTIME 时间戳:", "" + dateTime);

        // Saves the launch time in milliseconds, as a string, under "APPSTARTTIME".
        setting.edit().putString("APPSTARTTIME", dateTime + "").commit();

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
        // Each page is inflated without a parent; the adapter attaches it to the pager when
        // needed.
        views = new View[count];

        View view;

        view = inflater.inflate(R.layout.navigate_1, null);
        views[0] = view;

        view = inflater.inflate(R.layout.navigate_2, null);
        views[1] = view;
        view = inflater.inflate(R.layout.navigate_3, null);
        views[2] = view;
        View navigate_4 = inflater.inflate(R.layout.navigate_4, null);
        // Only the fourth page has the enter button, so the user reaches the splash screen only by
        // paging to the end.
        button = (Button) navigate_4.findViewById(R.id.enter_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e(TAG, "Start Splash");
                startSplash();
            }
        });
        views[3] = navigate_4;

        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        // Dot indicators that must be looked up after setContentView, since they live in the
        // navigate layout.
        circles[0] = findViewById(R.id.circle1);
        circles[1] = findViewById(R.id.circle2);
        circles[2] = findViewById(R.id.circle3);
        circles[3] = findViewById(R.id.circle4);

        setImage(0);
    }

    /**
     * 到闪屏页面
     */
    private void startSplash() {
        // Saving the version before leaving is what makes later launches take the splash branch in
        // onCreate.
        setting.edit().putString("RECORDED_VERSION", getVersionName())
                .commit();
        Intent intent = new Intent(getApplicationContext(),
                SplashActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack.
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

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views[position % count]);
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views[position % count], 0);
            return views[position % count];
        }
    }

    /**
     * Example: setImage(2) fills circles[2] and gives the other three dots the outline drawable.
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

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        setImage(arg0);
    }

}
