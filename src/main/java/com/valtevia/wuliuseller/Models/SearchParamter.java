/*
 * Adds vehicle, route and status search filters to PageModel. Every filter is a public String that
 * starts as "", so an unused filter reads as empty rather than null.
 */
package com.valtevia.wuliuseller.Models;

public class SearchParamter extends PageModel {
    public String vehicleNum = "";
    public String phoneNum = "";
    public String vehicleType = "";
    public String vehicleLength = "";
    public String origin = "";
    public String destination = "";
    public String vehicleLoad = "";
    public String groupId = "";
    public String searchVehicleType = "";
    public String searchVehicleLength = "";
    public String searchStatus = "";
    public String searchPhoneNum = "";
    public String searchLocation = "";
}
