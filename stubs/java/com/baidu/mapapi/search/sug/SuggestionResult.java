// Stand-in for the Baidu Map SDK's SuggestionResult (not served by any registry): a list of place-name suggestions.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String district;

        public SuggestionInfo() {
        }
    }

    private final List<SuggestionInfo> allSuggestions = new ArrayList<SuggestionInfo>();

    public SuggestionResult() {
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
