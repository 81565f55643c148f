/*
 * Builds a request token: the current millisecond timestamp, an ampersand, then MD5.getMD5ofStr of
 * that timestamp with a fixed suffix appended.
 */
package com.valtevia.wuliuseller.Utils;

public final class HttpHelper {
    public static String generateToken() {
        long timeStamp = System.currentTimeMillis();
        return new StringBuffer(String.valueOf(timeStamp))
                .append("&")
                .append(new MD5().getMD5ofStr(String.valueOf(timeStamp)+"TOKEN_SALT_PLACEHOLDER")).toString();
    }
}
