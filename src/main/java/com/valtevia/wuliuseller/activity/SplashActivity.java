/*
 * Shows a full-screen splash with the installed version name and fades its root view in over one
 * second. When the fade ends, it opens the main screen, finishes itself and starts the update
 * service. Meanwhile, if a stored user has a memberId, a UserInfoService request runs while the
 * animation plays.
 */
package com.valtevia.wuliuseller.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valtevia.wuliuseller.NetService.UserInfoService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.User;
import com.valtevia.wuliuseller.service.UpdateService;

public class SplashActivity extends BaseActivity {

	private TextView tvVersionNumber;
	private final String TAG = SplashActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The full-screen flag is applied to the window after the layout is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		tvVersionNumber = (TextView) findViewById(R.id.tv_version_number);
		tvVersionNumber.setText("版本：" + getVersionName());
		addAnimation();
		UserSharedPreference usp = new UserSharedPreference(this);
		User user = usp.get();
		// A refresh is started only for a stored user that has a memberId. A missing user or a
		// null memberId skips it.
		if (user != null && user.getMemberId() != null) {
			String memberId = user.getMemberId();
			UserInfoService userInfoService = new UserInfoService(
					SplashActivity.this, memberId);
			userInfoService.request();
		}

	}

	/**
	 * Returns the manifest version name, or an empty string if the package lookup throws
	 * NameNotFoundException.
	 */
	private String getVersionName() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			Log.i(TAG, info.versionName);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	private void addAnimation() {
		// Alpha runs from 0.2 to 1.0 over 1000 ms, so the screen starts dim rather than invisible.
		AlphaAnimation splashAnimation = new AlphaAnimation(0.2f, 1.0f);
		splashAnimation.setDuration(1000);
		findViewById(R.id.rl_root_splash).startAnimation(splashAnimation);
		splashAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Navigation is driven by the end of the animation. enterHome finishes the splash
				// so back cannot return to it, and then the update service is started.
				enterHome();
				checkUpdate();
			}
		});
	}

	/**
	 * Plain launch with no intent flags, and finish() removes the splash from the back stack.
	 */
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
