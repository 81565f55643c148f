// Stand-in for the Baidu Map SDK's PoiResult (not served by any registry): a POI search answer, a list of points and suggested cities.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi = new ArrayList<PoiInfo>();
    private final List<String> suggestCityList = new ArrayList<String>();

    public PoiResult() {
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<String> getSuggestCityList() {
        return suggestCityList;
    }
}
