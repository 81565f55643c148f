/*
 * Sharing contract: three share overloads set text alone, text with a Bitmap, or text with an
 * image url, and showShareView opens the share panel.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.graphics.Bitmap;

public interface IShare {
    public void share(String shareContent);

    public void share(String shareContent, Bitmap b);

    public void share(String shareContent, String url);

    public void showShareView();
}
