package com.valtevia.wuliuseller.common;

import android.graphics.Bitmap;

/**
 * 分享接口
 * <p>
 * 本类包含的方法都与分享的内容相关
 */
public interface IShare {

    /**
     * 展示分享界面
     */
    void showShareView();

    /**
     * 分享
     *
     * @param title
     */
    void share(String title);

    /**
     * 分享
     *
     * @param shareTitle
     * @param imageURLStr 图像地址
     */
    void share(String shareTitle, String imageURLStr);

    /**
     * 分享
     *
     * @param shareTitle
     * @param bitmap     图像
     */
    void share(String shareTitle, Bitmap bitmap);
}
