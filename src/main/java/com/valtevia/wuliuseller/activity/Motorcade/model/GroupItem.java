/*
 * Plain holder that pairs a group's name with its id.
 */
package com.valtevia.wuliuseller.activity.Motorcade.model;

public class GroupItem {
    public String group_name;
    public String group_id;
}
