// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (not served by any registry): makes descriptors for the app's drawable resources.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
