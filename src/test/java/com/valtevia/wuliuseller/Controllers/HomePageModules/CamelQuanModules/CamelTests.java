package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import com.valtevia.stubserver.Store;
import com.valtevia.wuliuseller.AppTestBase;


/** What the camel-circle tests share. */
final class CamelTests {

    private CamelTests() {
    }

    /** The data of the stand-in server the tests run against. */
    static Store store() {
        return AppTestBase.store();
    }
}
