// Stand-in for the Umeng Social SDK's UMQQSsoHandler (not served by any registry): QQ app credentials; there is no QQ client, so nothing is sent.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
