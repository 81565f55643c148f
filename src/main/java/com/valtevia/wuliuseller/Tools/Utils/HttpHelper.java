/*
 * Builds a request token from the current time.
 */
package com.valtevia.wuliuseller.Tools.Utils;

public final class HttpHelper {
    /**
     * 生成token
     * @return
     */
    public static String generateToken(){
        long timestamp = System.currentTimeMillis();

        // The result is the millis, then "&", then the MD5 helper's digest of those millis with a
        // fixed suffix appended.
        return new StringBuffer(String.valueOf(timestamp)).append("&").append(new MD5().getMD5ofStr(timestamp + "TOKEN_SALT_PLACEHOLDER")).toString();
    }
}
