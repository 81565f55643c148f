// Stand-in for the Baidu Map SDK's OverlayOptions (not served by any registry): the common type of what BaiduMap.addOverlay takes; open for subclasses in other packages.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    public OverlayOptions() {
    }
}
