// Stand-in for the Umeng Social SDK's QQShareContent (not served by any registry): the content of a share to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {

    public QQShareContent() {
    }
}
