/*
 * Base activity that sets up the Umeng share service for its subclasses. onCreate fetches the
 * service under "com.umeng.share", sets the platform order and registers WeChat, WeChat Moments,
 * QQ and QZone handlers using ids and keys from string resources. It then sets share_icon as the
 * default image and baseurl as the link. Subclasses call a share method to load per-platform media
 * into that single controller, then showShareView to open the panel, so both depend on onCreate
 * having run first.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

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
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.R;

public class SharedActivity extends BaseActivity implements IShare {

    /**
     * Set in onCreate; every share method and showShareView use it, so none of them may run
     * earlier.
     */
    private UMSocialService mController;
    /**
     * Title of all four media built by share(String).
     */
    private String share_title = "示例货运平台";
    /**
     * Read from baseurl in onCreate; it becomes the link of every medium built by share(String).
     */
    private String share_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        initSharedPlatForm();
        // The cast requires share_icon to be a bitmap drawable; its bitmap becomes the
        // controller-wide image, alongside the images each medium sets in share.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.share_icon);
        Bitmap bt = drawable.getBitmap();
        mController.setShareImage(new UMImage(this, bt));
        share_url = getString(R.string.baseurl);
    }

    private void initSharedPlatForm() {
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        mController.getConfig().setSsoHandler(new SinaSsoHandler(this));
        addWx();
        addSms();
        addSinaWeibo();
        addQQQZonePlatform();
    }

    private void addSinaWeibo() {
    }

    /**
     * @功能描述 : 添加QQ和QQ空间平台支持
     */
    private void addQQQZonePlatform() {
        // Both QQ handlers below use this same id and key and link to baseurl, and each is
        // registered by its own addToSocialSDK call.
        String appId = getString(R.string.qqappid);
        String appKey = getString(R.string.qqappkey);
        // 添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.setTargetUrl(getResources().getString(R.string.baseurl));
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.setTargetUrl(getResources().getString(R.string.baseurl));
        qZoneSsoHandler.addToSocialSDK();
    }

    private void addSms() {
    }

    /**
     * @功能描述 : 添加微信平台分享
     */
    private void addWx() {
        String weChatId = getString(R.string.weixinappkey);
        String weChatSacret = getString(R.string.weixinappsecret);
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, weChatId, weChatSacret);
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, weChatId, weChatSacret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @Override
    public void showShareView() {
        // Opens the panel with whatever text and media the last share call left on the controller.
        mController.openShare(this, false);
    }

    @Override
    public void share(String content) {
        mController.setShareContent(content);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(share_title);
        qqShareContent.setShareImage(new UMImage(this, R.mipmap.share_icon));
        qqShareContent.setShareContent(content);
        qqShareContent.setTargetUrl(share_url);
        mController.setShareMedia(qqShareContent);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(content);
        qzone.setTargetUrl(share_url);
        qzone.setTitle(share_title);
        qzone.setShareImage(new UMImage(this, R.mipmap.share_icon));
        mController.setShareMedia(qzone);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(share_title);
        weixinContent.setTargetUrl(share_url);
        weixinContent.setShareImage(new UMImage(this, R.mipmap.share_icon));
        mController.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(share_title);
        circleMedia.setShareImage(new UMImage(this, R.mipmap.share_icon));
        circleMedia.setTargetUrl(share_url);
        mController.setShareMedia(circleMedia);

    }

    @Override
    public void share(String content, String url) {
        // Null content leaves the previous content untouched. Only the WeChat and Moments media
        // are replaced, with the image at url, and their target is always baseurl. QQ and QZone
        // keep whatever an earlier share(String) set.
        if (content != null) {
            mController.setShareContent(content);
            // Reads baseurl again, the same resource onCreate stored in share_url.
            String sharetargeturl = this.getResources().getString(R.string.baseurl);

            WeiXinShareContent weixin = new WeiXinShareContent();
            weixin.setShareContent(content);
            weixin.setTargetUrl(sharetargeturl);
            weixin.setTitle("示例货运平台");
            // The image here is built from the url string, unlike the icon resource used by
            // share(String).
            weixin.setShareImage(new UMImage(this, url));
            mController.setShareMedia(weixin);

            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(content);
            circleMedia.setTitle("示例货运平台");
            circleMedia.setTargetUrl(sharetargeturl);
            circleMedia.setShareImage(new UMImage(this, url));
            mController.setShareMedia(circleMedia);
        }
    }

    @Override
    public void share(String shareContent, Bitmap b) {

    }

}
