/*
 * Holds a custom permission name as a string constant in a nested class.
 */
package com.valtevia.wuliuseller;

public final class Manifest {
    public static final class permission {
        public static final String wuliuseller = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.valtevia.wuliuseller";
    }
}
