// Stand-in for Tinker's TinkerLoader (not served by any registry): named by the app as its loader class; there are no patches, so tryLoad only reports that none was loaded.
package com.tencent.tinker.loader;

import android.content.Intent;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerLoader {

    public static final String EXTRA_PATCH_LOADED = "tinker_patch_loaded";

    public TinkerLoader() {
    }

    public Intent tryLoad(TinkerApplication application) {
        return new Intent().putExtra(EXTRA_PATCH_LOADED, false);
    }
}
