// Stand-in for the Baidu Map SDK's OnGetSuggestionResultListener (not served by any registry): receives place-name suggestions (the stand-in has no suggestion search that sends any).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
