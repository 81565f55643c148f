/*
 * Empty subclass of the Baidu map OverlayOptions that adds no fields or behaviour.
 */
package com.valtevia.wuliuseller.Ui;

import com.baidu.mapapi.map.OverlayOptions;

public class BaiduOverlayOptions extends OverlayOptions{
}
