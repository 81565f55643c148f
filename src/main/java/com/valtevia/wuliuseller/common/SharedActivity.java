/*
 * Prepares the Umeng social share service when the activity is created and lets subclasses fill
 * and open a share panel. onCreate obtains the service and registers WeChat, WeChat Moments, SMS,
 * QQ and QZone handlers with credentials read from string resources. It also sets a default share
 * image. A subclass first calls a share method to load the text, title, image and link for each
 * platform, then calls showShareView to open the panel. mController is set only in onCreate, so
 * neither call works before it.
 */
package com.valtevia.wuliuseller.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.valtevia.wuliuseller.R;

public class SharedActivity extends BaseActivity implements IShare {
    /**
     * Share service used by every method here; it holds the content the share methods set until
     * showShareView opens the panel.
     */
    private UMSocialService mController;
    /**
     * Fixed title put on the QQ, QZone and WeChat cards built by share(String).
     */
    private String share_title = "大驼队承运商";
    /**
     * Link opened when a shared card is tapped; it is filled from the baseurl string in onCreate.
     */
    private String   share_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handlers can only be registered once the service exists, so this call comes before
        // initSharedPlatForm.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        initSharedPlatForm();
        // The cast requires share_icon to be a bitmap resource; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.share_icon);
        mController.setShareImage(new UMImage(this, drawable.getBitmap()));
        share_url = getString(R.string.baseurl);
    }

    /**
     * 配置分享平台参数
     */
    private void initSharedPlatForm() {

        /**
         * 添加可以支持的平台
         */
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        /**
         * 配置SSO
         */
        mController.getConfig().setSsoHandler(new SinaSsoHandler(this));
        addWx();
        addSms();
        addSinaWeibo();
        addQQQZonePlatform();
    }

    /**
     * 配置应用凭证  新浪微博分享
     */
    private void addSinaWeibo() {
    }

    /**
     * 配置 QQ qqQZone分享
     */
    private void addQQQZonePlatform() {
        String appId = getString(R.string.qqappid);
        String appKey = getString(R.string.qqappkey);

        // QQ and QZone use the same app id and key, and both send taps to the baseurl link.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId,
                appKey);
        //点击跳转的url
        qqSsoHandler.setTargetUrl(getResources().getString(R.string.baseurl));
        qqSsoHandler.addToSocialSDK();


        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
                appKey);
        qZoneSsoHandler.setTargetUrl(getResources().getString(R.string.baseurl));
        qZoneSsoHandler.addToSocialSDK();
    }

    private void addSms() {
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

    }

    private void addWx() {
        // 添加微信平台
        String weChatId = getString(R.string.weixinappkey);
        String weChatSacret = getString(R.string.weixinappsecret);

        // WeChat is registered twice with the same id and secret: once for chats, and once with
        // setToCircle(true) for Moments.
        UMWXHandler wxHandler = new UMWXHandler(this, weChatId,
                weChatSacret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, weChatId,
                weChatSacret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 展示分享界面
     */
    @Override
    public void showShareView() {
        // Opens the panel with whatever content the last share call stored, so call a share method
        // first.
        mController.openShare(this, false);
    }

    /**
     * 分享
     *
     * @param title 说明
     */
    @Override
    public void share(String title) {
        // 设置分享内容
        mController.setShareContent(title);

        /**
         * 配置分享到qq
         */
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(share_title);
        qqShareContent.setShareImage(new UMImage(this, R.mipmap.share_icon));
        qqShareContent.setShareContent(title);
        qqShareContent.setTargetUrl(share_url);
        // setShareMedia gives each platform its own title, image and link on top of the plain text
        // set above.
        mController.setShareMedia(qqShareContent);


        /**
         * 配置分享到qZone
         */
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(title);
        qzone.setTargetUrl(share_url);
        qzone.setTitle(share_title);
        qzone.setShareImage(new UMImage(this, R.mipmap.share_icon));
        mController.setShareMedia(qzone);

        /**
         * 配置微信分享
         */
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(title);
        weixinContent.setTitle(share_title);
        weixinContent.setTargetUrl(share_url);
        weixinContent.setShareImage(new UMImage(this, R.mipmap.share_icon));
        mController.setShareMedia(weixinContent);

        /**
         * 分享到微信圈
         */
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(title);
        circleMedia.setTitle(share_title);
        circleMedia.setShareImage(new UMImage(this, R.mipmap.share_icon));
        circleMedia.setTargetUrl(share_url);
        mController.setShareMedia(circleMedia);
    }

    @Override
    public void share(String shareTitle, Bitmap cover) {

    }

    /**
     * 分享
     */
    @Override
    public void share(String title, String url) {
        // A null title returns without touching the service, so content from an earlier call stays
        // in place.
        if (title != null) {
            // 设置分享内容
            mController.setShareContent(title);
            // Here the url parameter is used only as the image address, and the link is always
            // baseurl.
            String sharetargeturl = getResources().getString(R.string.baseurl);
            /**
             * 配置微信分享
             */
            WeiXinShareContent weixin = new WeiXinShareContent();
            // Only WeChat and Moments content is built in this overload, titled with the same
            // literal as share_title.
            weixin.setShareContent(title);
            weixin.setTargetUrl(sharetargeturl);
            weixin.setTitle("大驼队承运商");
            weixin.setShareImage(new UMImage(this, url));
            mController.setShareMedia(weixin);

            /**
             * 分享到微信圈
             */
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(title);
            circleMedia.setTitle("大驼队承运商");
            circleMedia.setTargetUrl(sharetargeturl);
            circleMedia.setShareImage(new UMImage(this, url));
            mController.setShareMedia(circleMedia);
        }
    }
}
