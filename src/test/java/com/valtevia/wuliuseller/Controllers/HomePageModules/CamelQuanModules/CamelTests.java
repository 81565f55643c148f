package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import com.valtevia.stubserver.Store;
import com.valtevia.stubserver.StubServer;
import com.valtevia.wuliuseller.AppTestBase;

import java.lang.reflect.Field;

/** What the camel-circle tests share. */
final class CamelTests {

    private CamelTests() {
    }

    /** The data of the stand-in server the tests run against. */
    static Store store() {
        try {
            Field field = AppTestBase.class.getDeclaredField("server");
            field.setAccessible(true);
            return ((StubServer) field.get(null)).store();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
