// Stand-in for the Umeng Social SDK's UMImage (not served by any registry): the image of a share, from a bitmap, a drawable resource or an image url.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;
    private final int resourceId;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.bitmap = null;
        this.resourceId = resourceId;
    }

    public UMImage(Context context, String url) {
        this.bitmap = null;
        this.resourceId = 0;
    }
}
