/*
 * Loads the province, city and district names once, in the constructor, by reading the whole asset
 * into a string, parsing it with fastjson and flattening it into a province array and two lookup
 * maps keyed by name. Screens go from a province name to its cities, and from a city name to its
 * districts, and record the user's choice through the current-name setters. Loading also sets the
 * current province and city to the first ones in the file, so callers can read a choice before the
 * user makes one.
 */
package com.valtevia.areapicker.controller;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The province, city and district names for the area wheels, read from the asset area_data.json:
 * an array of {"name", "cities": [{"name", "districts": [...]}]}. Districts are keyed by the city
 * name alone, so city names are unique across provinces. Every city lists "不限" (any) first, which
 * the screens read as "the city as a whole". Also keeps the names chosen last.
 */
public class AreaDataController {

    private static final String TAG = AreaDataController.class.getSimpleName();
    private static final String AREA_FILE = "area_data.json";

    /**
     * Starts empty, so the getter returns a non-null array even if reading the asset fails before
     * the array is replaced.
     */
    private String[] mProvinceDatas = new String[0];
    /** Province name to its city names. */
    private Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /** City name to its district names. */
    private Map<String, String[]> mDistrictDatasMap = new HashMap<>();

    private String mCurrentProviceName;
    private String mCurrentCityName;
    /**
     * Unlike the province and city, which stay null until loading sets them, the district starts
     * as an empty string and load never sets it.
     */
    private String mCurrentDistrictName = "";

    public AreaDataController(Context context) {
        try {
            // When opening or parsing the asset fails, the error is only logged, and the wheels
            // get the empty array and maps set above.
            load(context);
        } catch (Exception e) {
            Log.e(TAG, "Cannot read " + AREA_FILE, e);
        }
    }

    private void load(Context context) throws IOException {
        JSONArray provinces = JSON.parseArray(readAsset(context));
        mProvinceDatas = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            mProvinceDatas[i] = province.getString("name");
            JSONArray cities = province.getJSONArray("cities");
            String[] cityNames = new String[cities.size()];
            for (int j = 0; j < cities.size(); j++) {
                JSONObject city = cities.getJSONObject(j);
                cityNames[j] = city.getString("name");
                JSONArray districts = city.getJSONArray("districts");
                // A later city with the same name replaces the earlier entry here, since put
                // overwrites the key.
                mDistrictDatasMap.put(cityNames[j], districts.toArray(new String[districts.size()]));
            }
            mCitisDatasMap.put(mProvinceDatas[i], cityNames);
        }
        // An empty file leaves the current province and city null.
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            if (cities.length > 0) {
                mCurrentCityName = cities[0];
            }
        }
    }

    private static String readAsset(Context context) throws IOException {
        // The stream is closed in the finally block even when a read throws.
        InputStream in = context.getAssets().open(AREA_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding only after all bytes are collected keeps multi-byte characters that
            // straddle two 4096-byte reads intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Returns the live array, not a copy, as do the two map getters below.
     */
    public String[] getmProvinceDatas() {
        return mProvinceDatas;
    }

    public Map<String, String[]> getmCitisDatasMap() {
        return mCitisDatasMap;
    }

    public Map<String, String[]> getmDistrictDatasMap() {
        return mDistrictDatasMap;
    }

    public String getmCurrentProviceName() {
        return mCurrentProviceName;
    }

    public void setmCurrentProviceName(String mCurrentProviceName) {
        this.mCurrentProviceName = mCurrentProviceName;
    }

    public String getmCurrentCityName() {
        return mCurrentCityName;
    }

    public void setmCurrentCityName(String mCurrentCityName) {
        this.mCurrentCityName = mCurrentCityName;
    }

    public String getmCurrentDistrictName() {
        return mCurrentDistrictName;
    }

    public void setmCurrentDistrictName(String mCurrentDistrictName) {
        this.mCurrentDistrictName = mCurrentDistrictName;
    }
}
