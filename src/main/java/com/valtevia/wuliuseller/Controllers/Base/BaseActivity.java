package com.valtevia.wuliuseller.Controllers.Base;

import roboguice.activity.RoboActionBarActivity;

/**
 * Base of the app's screens. It is a RoboGuice activity, so the @InjectView fields of the screens
 * that extend it are filled once setContentView has run.
 */
public class BaseActivity extends RoboActionBarActivity {
}
