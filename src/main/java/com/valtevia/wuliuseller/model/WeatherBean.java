/*
 * Holds one city's weather report and lifestyle index values as public String fields, plus a long
 * time. It can be built empty or with the sixteen string values, and it is Serializable so it can
 * be written out or passed between components.
 */
package com.valtevia.wuliuseller.model;

import java.io.Serializable;

public class WeatherBean implements Serializable {
    /**
     * The no-argument constructor leaves every field null and time at 0, for code that fills the
     * public fields one by one.
     */
    public WeatherBean() {
    }

    /**
     * Arguments are matched by position, not by name, so all sixteen Strings must be passed in
     * exactly this order. A swap such as week for weather still compiles.
     */
    public WeatherBean(String fb, String uv_index, String dressing_index, String temperature, String comfort_index,
                       String date_y, String wash_index, String week, String fa, String weather,
                       String dressing_advice, String drying_index, String wind, String exercise_index, String city,
                       String travel_index) {
        this.fb = fb;
        this.uv_index = uv_index;
        this.dressing_index = dressing_index;
        this.temperature = temperature;
        this.comfort_index = comfort_index;
        this.date_y = date_y;
        this.wash_index = wash_index;
        this.week = week;
        this.fa = fa;
        this.weather = weather;
        this.dressing_advice = dressing_advice;
        this.drying_index = drying_index;
        this.wind = wind;
        this.exercise_index = exercise_index;
        this.city = city;
        this.travel_index = travel_index;
    }

    /**
     * Fields are public and mutable, so any holder can change them directly without the
     * constructor.
     */
    public String fb;
    public String uv_index;
    public String dressing_index;
    public String temperature;
    public String comfort_index;
    public String date_y;
    public String wash_index ;
    public String week;
    public String fa;
    public String weather;
    public String dressing_advice ;
    public String drying_index ;
    public String wind;
    public String exercise_index;
    public String city;
    public String travel_index;
    /**
     * The full constructor never sets time, so it stays 0 until a caller assigns it directly.
     */
    public long time;
    /**
     * A fixed serialVersionUID lets objects serialized earlier still load after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 32841015L ;

    /**
     * The text is labelled ExampleBean and leaves out time, so two beans that differ only in time
     * print the same.
     */
    @Override
    public String toString() {
        return "ExampleBean [fb = " + fb + ", uv_index = " + uv_index + ", dressing_index = " + dressing_index + ", temperature = " + temperature + ", comfort_index = " + comfort_index + ", date_y = " + date_y + ", wash_index = " + wash_index + ", week = " + week + ", fa = " + fa + ", weather = " + weather + ", dressing_advice = " + dressing_advice + ", drying_index = " + drying_index + ", wind = " + wind + ", exercise_index = " + exercise_index + ", city = " + city + ", travel_index = " + travel_index + "]";
    }
}
