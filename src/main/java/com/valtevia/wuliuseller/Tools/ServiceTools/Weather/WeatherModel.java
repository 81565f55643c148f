/*
 * Holds a forecast code "fa" and the weather text resolved from it.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools.Weather;

/**
 * 便于存储天气信息的Model
 *
 */
public class WeatherModel {
    public String weather;
    public String weather_id;
}
