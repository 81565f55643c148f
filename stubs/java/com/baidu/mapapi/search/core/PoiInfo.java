// Stand-in for the Baidu Map SDK's PoiInfo (not served by any registry): one point of interest in a POI search answer.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
    public String address;

    public PoiInfo() {
    }
}
