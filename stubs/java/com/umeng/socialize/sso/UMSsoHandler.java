// Stand-in for the Umeng Social SDK's SSO handler base (not served by any registry): one platform's app credentials; there is no platform client, so adding it to the SDK only records it.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    private String targetUrl;
    private boolean added;

    public UMSsoHandler() {
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void addToSocialSDK() {
        added = true;
    }
}
