// Stand-in for the Umeng Social SDK's QZoneSsoHandler (not served by any registry): QQ app credentials; there is no QQ client, so nothing is sent.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
