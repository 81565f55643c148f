// Stand-in for the Umeng Social SDK's CircleShareContent (not served by any registry): the content of a share to WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {

    public CircleShareContent() {
    }
}
