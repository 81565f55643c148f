/*
 * Contract for a request object that builds its own parameter map, supplies its URL and performs
 * the call.
 */
package com.valtevia.wuliuseller.activity.Camel.service;

import java.util.Map;

interface RequestService {
    <V> V request();

    String getUrl();

    Map<String, Object> makeParams();
}
