/*
 * Contract for a request: endpoint URL, parameter map, and request() returning an
 * implementation-chosen type.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.Service;

import java.util.Map;

interface RequestService {

    //访问的url
    String getUrl();

    //组装参数，用来发送请求
    Map<String, Object> makeParams();

    //处理业务逻辑
    <V> V request();
}
