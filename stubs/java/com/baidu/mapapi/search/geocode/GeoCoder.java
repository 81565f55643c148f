// Stand-in for the Baidu Map SDK's GeoCoder (not served by any registry): no map service or network. geocode turns the city and address text into a point derived from the text (the same text always gives the same point, districts of one city lie near it); reverseGeoCode builds an address from the coordinates, with the city and district of this coder's last geocode request when known. Each call answers the listener once, posted on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private String lastCity;
    private String lastDistrict;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        String city = option == null ? null : trimmed(option.city);
        String address = option == null ? null : trimmed(option.address);
        if (city == null && address == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            double[] base = fractions(city != null ? city : address);
            // Unlike the Baidu SDK, which asks its geocoding service, this stub computes the point
            // itself. The base fractions lie in [0, 1), so latitude falls in [22, 40) and
            // longitude in [100, 121). An address that differs from the city then moves each
            // coordinate by less than 0.15 degrees.
            double latitude = 22 + base[0] * 18;
            double longitude = 100 + base[1] * 21;
            if (address != null && !address.equals(city)) {
                double[] offset = fractions((city == null ? "" : city) + "|" + address);
                latitude += (offset[0] - 0.5) * 0.3;
                longitude += (offset[1] - 0.5) * 0.3;
            }
            result.location = new LatLng(round(latitude), round(longitude));
            if (city != null) {
                lastCity = city;
            }
            lastDistrict = address != null && !address.equals(city) ? address : null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option == null ? null : option.location;
        if (point == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.city = lastCity != null ? lastCity : "";
            detail.district = lastDistrict != null ? lastDistrict : "";
            detail.street = String.format(Locale.US, "%s%.4f%s%.4f", point.longitude >= 0 ? "东经" : "西经",
                    Math.abs(point.longitude), point.latitude >= 0 ? "北纬" : "南纬", Math.abs(point.latitude));
            // The street and number come from the coordinates, not from a lookup as in the SDK.
            // For 30.5, 114.25 the cell is 30500 + 114250 = 144750, and the number is 144750 % 200
            // + 1 = 151.
            long cell = (long) Math.floor(Math.abs(point.latitude * 1000)) + (long) Math.floor(Math.abs(point.longitude * 1000));
            detail.streetNumber = (cell % 200 + 1) + "号";
            result.location = point;
            result.addressDetail = detail;
            result.address = detail.city + detail.district + detail.street + detail.streetNumber;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static String trimmed(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        return text.trim();
    }

    private static double round(double value) {
        return Math.round(value * 1e6) / 1e6;
    }

    /** Two numbers in [0, 1) taken from the MD5 digest of the text. */
    private static double[] fractions(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        long first = 0;
        long second = 0;
        for (int i = 0; i < 4; i++) {
            first = (first << 8) | (digest[i] & 0xFF);
            second = (second << 8) | (digest[i + 4] & 0xFF);
        }
        return new double[]{first / 4294967296.0, second / 4294967296.0};
    }
}
