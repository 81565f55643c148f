// Stand-in for the Baidu Trace (Yingyan) SDK's OnTrackListener (not served by any registry): the callbacks of LBSTraceClient, with empty default bodies that subclasses override.
package com.baidu.trace;

import java.util.Map;

public abstract class OnTrackListener {

    public OnTrackListener() {
    }

    public void onRequestFailedCallback(String message) {
    }

    public void onQueryHistoryTrackCallback(String message) {
    }

    /** Custom track attributes for the service; none by default. */
    @SuppressWarnings("rawtypes")
    public Map onTrackAttrCallback() {
        return null;
    }
}
