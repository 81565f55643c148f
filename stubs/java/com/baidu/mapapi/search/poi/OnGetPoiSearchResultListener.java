// Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener (not served by any registry): receives POI search answers (the stand-in has no POI search that sends any).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
