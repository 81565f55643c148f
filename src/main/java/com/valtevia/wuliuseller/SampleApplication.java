/*
 * Application class that passes TinkerApplication a flag value, the delegate and loader class
 * names, and true.
 */
package com.valtevia.wuliuseller;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(7, "com.valtevia.wuliuseller.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", true);
    }
}
