// Stand-in for the Umeng Social SDK's UMWXHandler (not served by any registry): WeChat (or, with setToCircle, WeChat Moments) credentials; there is no WeChat client, so nothing is sent.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private final String appId;
    private final String appSecret;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
