// Stand-in for the Umeng Social SDK's SinaSsoHandler (not served by any registry): Sina Weibo single sign-on, which the stand-in never performs.
package com.umeng.socialize.sso;

import android.app.Activity;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler(Activity activity) {
    }
}
