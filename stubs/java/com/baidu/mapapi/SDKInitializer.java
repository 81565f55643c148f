// Stand-in for the Baidu Map SDK's SDKInitializer (not served by any registry): there is no map engine or key check to start, so initialize has nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
