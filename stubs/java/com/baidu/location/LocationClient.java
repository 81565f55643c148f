// Stand-in for the Baidu Location SDK's LocationClient (not served by any registry): hands on to Android's own LocationManager. On start() and every scan span while started, the last known location (gps, then network, then passive) becomes a BDLocation for the registered listeners, on the main thread; the address comes from Android's Geocoder when one is present. Coordinates are passed on as Android gives them (no bd09ll conversion).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each fix is whichever of the gps, network and passive providers first has a cached location; a
 * provider that is refused or unknown is skipped. A fix from any provider but gps is typed
 * TypeNetWorkLocation, and TypeOffLineLocation is never produced. With no cached location,
 * listeners still get a BDLocation typed TypeCriteriaException with zero coordinates. The option's
 * coordinate type, openGps and location mode are never read, so they change nothing, unlike the
 * SDK, which honours them. A fix that is waiting for its address is dropped if stop() comes first.
 */
public class LocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};
    private static final ExecutorService ADDRESS_LOOKUP = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LocationClient-address");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            locate();
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(scan);
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(scan);
    }

    /** Asks for one more fix now; like the scans, it is delivered only while the client is started. */
    public void requestLocation() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    private void locate() {
        if (!started) {
            return;
        }
        final BDLocation location = lastKnown();
        if (option.needAddress && location.locType != BDLocation.TypeCriteriaException && Geocoder.isPresent()) {
            ADDRESS_LOOKUP.execute(new Runnable() {
                @Override
                public void run() {
                    fillAddress(location);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(location);
                        }
                    });
                }
            });
        } else {
            deliver(location);
        }
    }

    private BDLocation lastKnown() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return result;
        }
        for (String provider : PROVIDERS) {
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                fix = null;
            } catch (IllegalArgumentException e) {
                fix = null;
            }
            if (fix != null) {
                result.latitude = fix.getLatitude();
                result.longitude = fix.getLongitude();
                result.radius = fix.getAccuracy();
                result.time = fix.getTime();
                result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                break;
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(BDLocation location) {
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                String city = address.getLocality();
                if (city == null) {
                    city = address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getAdminArea();
                }
                location.city = city;
                if (address.getMaxAddressLineIndex() >= 0) {
                    location.addrStr = address.getAddressLine(0);
                }
            }
        } catch (Exception e) {
            // No address service: the fix goes out without an address.
        }
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
