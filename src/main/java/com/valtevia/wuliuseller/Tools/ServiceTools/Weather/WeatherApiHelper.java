/*
 * Turns a city name into a weather area id and a signed forecast request URL, then decodes the
 * forecast reply. resolveCity loads the area table from the cityjson.txt asset into the static
 * citylist once and scans it. generateUrl stamps the current minute, signs the request through
 * standardURLEncoder and appends the signature. resolveWeatherJson reads three forecast entries
 * and turns each code into text through resolveWeatherid, which looks it up in the weathermap
 * string resource. getStreamString is the asset reader that resolveCity uses.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools.Weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.Base64Coder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

public class WeatherApiHelper {
    private static final String TAG = WeatherApiHelper.class.getSimpleName();
    /**
     * Parsed CITY array, filled by the first successful resolveCity call and reused after that; it
     * stays null after a failed read, so the next call tries the asset again.
     */
    private static JSONArray citylist = null;

    /**
     * 从cityjson.txt中查询城市对应的天气区域id
     */
    public static String resolveCity(Context context, String city) {
        String areaId = null;
        Log.i("resolveCity", city);
        if (citylist == null) {
            InputStream io = null;
            try {
                io = context.getAssets().open("cityjson.txt");
                String cityjson = getStreamString(io);
                citylist = JSONObject.parseObject(cityjson).getJSONObject("CITYLIST").getJSONArray("CITY");
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable asset returns null here; the close in finally still runs before
                // the method exits.
                return areaId;
            } finally {
                if (io != null) {
                    try {
                        io.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Returns the AREAID of the first entry whose NAMECN occurs inside city, so list order
        // decides overlaps: with NAMECN "A" at index 0 and "AB" at index 1, the input "AB" yields
        // index 0's id. No match gives null, and a null city throws once a non-null NAMECN is
        // reached.
        for (int i = 0; i < citylist.size(); i++) {
            String namecn = citylist.getJSONObject(i).getString("NAMECN");
            if (namecn != null && city.contains(namecn)) {
                areaId = citylist.getJSONObject(i).getString("AREAID");
                break;
            }
        }

        return areaId;
    }

    /**
     * Concatenates every line with the line breaks dropped, decoding with the platform default
     * charset, and leaves closing the stream to the caller, as resolveCity does in its finally
     * block. A null stream or any read error gives null.
     */
    public static String getStreamString(InputStream tInputStream) {
        if (tInputStream != null) {
            try {
                BufferedReader tBufferedReader = new BufferedReader(
                        new InputStreamReader(tInputStream));
                StringBuffer tStringBuffer = new StringBuffer();
                String sTempOneLine = new String("");
                while ((sTempOneLine = tBufferedReader.readLine()) != null) {
                    tStringBuffer.append(sTempOneLine);
                }
                return tStringBuffer.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 生成URL
     */
    public static String generateUrl(Context context, String areaid) {
        String appid = context.getString(R.string.weather_appid);
        String key = context.getString(R.string.weather_appkey);
        // appid must have at least six characters or substring throws. The signed string carries
        // the full appid while the returned URL carries only its first six: for appid "ABCDEFGH"
        // the signature covers appid=ABCDEFGH and the URL sends appid=ABCDEF.
        String appid_six = appid.substring(0, 6);
        Date date = new Date();
        // Twelve digits from year down to minute in the default time zone; the single format value
        // goes into both templates, so the signed string and the sent URL carry the same stamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String format = sdf.format(date);
        String urlTemplate = "http://open.weather.com.cn/data/?areaid=%s&type=forecast_v&date=" + format + "&appid=" + appid;
        String urlappix = "http://open.weather.com.cn/data/?areaid=%s&type=forecast_v&date=" + format + "&appid=" + appid_six;
        String data = standardURLEncoder(String.format(urlTemplate, areaid), key);

        return String.format(urlappix, areaid) + "&key=" + data;
    }


    /**
     * Computes HMAC-SHA1 of data under key, both taken as default-charset bytes, then
     * Base64-encodes it and URL-encodes the result so '+', '/' and '=' become %2B, %2F and %3D.
     * Any failure is logged and yields an empty string, which generateUrl still appends after
     * &key=.
     */
    public static String standardURLEncoder(String data, String key) {
        String urlEncoder = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            mac.init(spec);
            byte[] array = data.getBytes();
            byte[] byteHMAC = mac.doFinal(array);
            if (byteHMAC != null) {
                char[] encode = Base64Coder.encode(byteHMAC);
                String oauth = new String(encode);
                if (oauth != null) {
                    urlEncoder = URLEncoder.encode(oauth, "utf8");
                }
            }
        } catch (InvalidKeyException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return urlEncoder;
    }

    /**
     * Requires f.f1 to hold at least three objects; the first three become the returned list in
     * order. A missing or empty "fa" gets empty weather text without a lookup, and a code with no
     * match leaves weather null.
     */
    public static List<WeatherModel> resolveWeatherJson(Context context, String json) {
        List<WeatherModel> list = new ArrayList<>();
        context.getString(R.string.weathermap);
        JSONArray f1 = JSONObject.parseObject(json).getJSONObject("f").getJSONArray("f1");
        for (int i = 0; i < 3; i++) {
            WeatherModel model = new WeatherModel();
            model.weather_id = f1.getJSONObject(i).getString("fa");

            if (TextUtils.isEmpty(model.weather_id))
                model.weather = "";
            else
                model.weather = resolveWeatherid(context, model.weather_id);

            list.add(model);
        }

        return list;
    }

    /**
     * Scans the data array of the weathermap resource for an entry whose weatherid equals id as an
     * integer, so id "03" matches weatherid 3. A non-numeric id throws NumberFormatException to
     * the caller; no match or a JSON error logs and returns null.
     */
    public static String resolveWeatherid(Context context, String id) {
        String string = context.getString(R.string.weathermap);

        Log.e("resolve weather id", id);
        org.json.JSONArray jsonArray;
        try {
            jsonArray = new org.json.JSONObject(string).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getInt("weatherid") == Integer.valueOf(id)) {
                    return jsonObject.getString("weather");
                } else {
                    if (Double.valueOf(jsonObject.getString("weatherid")) == Double.valueOf(id)) {
                        return jsonObject.getString("weather");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("resolve weather id", "json Error");
        return null;
    }
}
