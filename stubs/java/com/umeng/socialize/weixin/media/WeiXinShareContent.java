// Stand-in for the Umeng Social SDK's WeiXinShareContent (not served by any registry): the content of a share to WeChat.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent() {
    }
}
