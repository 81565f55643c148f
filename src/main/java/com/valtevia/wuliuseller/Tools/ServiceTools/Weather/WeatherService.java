/*
 * Fetches a forecast for a city in the background and broadcasts it. Callers start it with the
 * Intent from buildRequestIntent; as an IntentService it handles intents one at a time off the
 * main thread. onHandleIntent maps the city extra to an area id through WeatherApiHelper and
 * requests the signed URL. formatResponse then broadcasts the parsed reply with action
 * WeatherAction, with the text under WEATHER_RESULT.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools.Weather;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.Tools.ServiceTools.HttpURLConnectionUtil;

public class WeatherService extends IntentService {
    private static final String TAG = "WeatherService";
    private static final String longti = "longti";
    private static final String lati = "lati";
    private static final String CITY = "city";
    /**
     * Receivers must register for this exact action string; a failed city lookup or an empty reply
     * sends no broadcast, so receivers get silence rather than an error.
     */
    public static final String WeatherAction = "com.valtevia.wuliu.activity.weatherinfo";
    public static final String WEATHER_RESULT = "weather";

    /**
     * The extra keys are private constants, so this builder is how callers produce an Intent whose
     * keys match what onHandleIntent reads.
     */
    public static Intent buildRequestIntent(Context context, double longti, double lati, String city) {
        Intent weatherService = new Intent(context, WeatherService.class);
        weatherService.putExtra(WeatherService.longti, longti);
        weatherService.putExtra(WeatherService.lati, lati);
        weatherService.putExtra(WeatherService.CITY, city);
        return weatherService;
    }

    public WeatherService() {
        super(WeatherService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "weatherService begin");
        String city = intent.getStringExtra(CITY);

        String areaid = null;
        areaid = WeatherApiHelper.resolveCity(this, city);
        if (TextUtils.isEmpty(areaid)) {
            Log.w(TAG, "reaolve areaid error");
            return;
        } else {
            String url = WeatherApiHelper.generateUrl(this, areaid);
            Log.i(TAG, url);
            String s = HttpURLConnectionUtil.doGet(null, url);
            formatResponse(s);
        }
    }

    /**
     * An empty response sends nothing. A non-empty body without an "f" object also sends
     * nothing. The broadcast carries the re-serialized parsed JSON, not the
     * raw text.
     */
    private void formatResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = JSONObject.parseObject(response);
            JSONObject obj = jsonObject.getJSONObject("f");
            if (obj == null) {
                Log.w(TAG, "weather response has no f object");
                return;
            }
            obj.getJSONArray("f1");
            obj.getJSONArray("f2");
            obj.getJSONArray("f3");
            // The whole parsed object is serialized, not just f, so receivers must look under "f"
            // again.
            sendWeatherBroadCast(jsonObject.toString());

        }
    }

    private void sendWeatherBroadCast(String result) {
        Intent intent = new Intent();
        intent.setAction(WeatherService.WeatherAction);
        intent.putExtra(WEATHER_RESULT, result);
        sendBroadcast(intent);
    }

    /**
     * 判断comple中是否包含city
     */
    private boolean marchCityName(String city, String comple) {

        return comple.indexOf(city) != -1 ? true : false;
    }
}
