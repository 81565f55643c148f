/*
 * Activity whose behaviour comes entirely from the Umeng social library's WXCallbackActivity.
 */
package com.valtevia.wuliuseller.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
