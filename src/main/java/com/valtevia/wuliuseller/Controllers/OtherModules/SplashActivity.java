/*
 * Splash screen that shows the app version, fades the layout in, then opens MainActivity and
 * starts UpdateService. While the one-second fade runs, a stored user with a member id triggers a
 * UserInfoService request. The screen moves on only from the animation's end callback, so leaving
 * depends on that animation finishing.
 */
package com.valtevia.wuliuseller.Controllers.OtherModules;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UserInfoService;
import com.valtevia.wuliuseller.Tools.ServiceTools.UpdateService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

public class SplashActivity extends BaseActivity {

    private TextView tvVersionNumber;
    private final String TAG = SplashActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        tvVersionNumber = (TextView) findViewById(R.id.tv_version_number);
        // The version text comes from getVersionName, which gives an empty string if the lookup
        // fails.
        tvVersionNumber.setText("版本：" +getVersionName());

        addAnimation();
        UserSharedPreference usp = new UserSharedPreference(this);
        User user = usp.get();
        // A refresh is requested only when a saved user exists and has a member id.
        if (user != null && user.getMemberId() != null) {
            String memberId = user.getMemberId();
            UserInfoService userInfoService = new UserInfoService(this, memberId);
            userInfoService.request();
        }
    }
    private String getVersionName() {
        PackageManager pm = getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            Log.i(TAG,info.versionName);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void addAnimation() {
        // Alpha rises from 0.2 to 1.0 over 1000 ms on the root layout. The end callback of this
        // animation drives the next screen.
        AlphaAnimation splashAnimation = new AlphaAnimation(0.2f, 1.0f);
        splashAnimation.setDuration(1000);
        findViewById(R.id.rl_root_splash).startAnimation(splashAnimation);
        splashAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // MainActivity opens and this activity finishes, and only then is the update
                // service started.
                enterHome();
                checkUpdate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    protected void enterHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    public void checkUpdate() {
        startService(new Intent(this, UpdateService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
