/*
 * Empty subclass of the Baidu map OverlayOptions, adding no members of its own.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import com.baidu.mapapi.map.OverlayOptions;

public class BaiduOverlayOptions extends OverlayOptions{
}
