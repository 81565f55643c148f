// Stand-in for the Umeng Social SDK's QZoneShareContent (not served by any registry): the content of a share to QQ zone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {

    public QZoneShareContent() {
    }
}
