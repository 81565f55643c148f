// Stand-in for the Baidu Map SDK's BaiduMap (not served by any registry): no tiles or engine; it keeps what it is given (overlays, map status, my-location data, the shown info window) for its MapView to draw, and after each move tells the registered OnMapStatusChangeListener start, change and finish, as a real map does.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    InfoWindow infoWindow;
    MyLocationConfiguration myLocationConfiguration;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    int mapType = MAP_TYPE_NORMAL;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.refresh();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.refresh();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.refresh();
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    /** Moves at once; the listener hears of it as after an animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        view.showInfoWindow(null);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) {
            overlays.add(options);
            view.refresh();
        }
    }

    private void move(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        status = update.applyTo(status, view.getWidth(), view.getHeight());
        view.refresh();
        final OnMapStatusChangeListener listener = statusChangeListener;
        final MapStatus moved = status;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(moved);
                    listener.onMapStatusChange(moved);
                    listener.onMapStatusChangeFinish(moved);
                }
            });
        }
    }

    /** A move by dragging the map, in pixels; the listener hears start on the first step and finish at the end. */
    void drag(float dx, float dy, boolean first, boolean last) {
        OnMapStatusChangeListener listener = statusChangeListener;
        if (first && listener != null) {
            listener.onMapStatusChangeStart(status);
        }
        if (dx != 0 || dy != 0) {
            double perDegree = MapView.pixelsPerDegree(status.zoom);
            status = new MapStatus(new LatLng(status.target.latitude + dy / perDegree,
                    status.target.longitude - dx / perDegree), status.zoom);
            view.refresh();
            if (listener != null) {
                listener.onMapStatusChange(status);
            }
        }
        if (last && listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }

    void zoomBy(float amount) {
        move(new MapStatusUpdate(new MapStatus(null, status.zoom + amount), null));
    }

    void destroy() {
        statusChangeListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
