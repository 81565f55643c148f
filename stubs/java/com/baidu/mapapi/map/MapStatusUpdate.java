// Stand-in for the Baidu Map SDK's MapStatusUpdate (not served by any registry): a pending change of the map's centre and zoom, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The status after this update, from the current one and the view's size in pixels. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng target = current.target;
        float zoom = current.zoom;
        if (status != null) {
            if (status.target != null) {
                target = status.target;
            }
            if (!Float.isNaN(status.zoom)) {
                zoom = status.zoom;
            }
        }
        if (bounds != null) {
            LatLng ne = bounds.northeast;
            LatLng sw = bounds.southwest;
            target = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            double spanLat = ne.latitude - sw.latitude;
            double spanLng = ne.longitude - sw.longitude;
            if (spanLat > 0 || spanLng > 0) {
                // Largest zoom at which the box fits the view with a margin.
                double w = (width > 0 ? width : 480) * 0.8;
                double h = (height > 0 ? height : 800) * 0.8;
                double pixelsPerDegree = Math.min(spanLng > 0 ? w / spanLng : Double.MAX_VALUE,
                        spanLat > 0 ? h / spanLat : Double.MAX_VALUE);
                zoom = (float) Math.floor(Math.log(pixelsPerDegree * 360 / 256) / Math.log(2));
            }
        }
        zoom = Math.max(MapStatus.MIN_ZOOM, Math.min(MapStatus.MAX_ZOOM, zoom));
        return new MapStatus(target, zoom);
    }
}
