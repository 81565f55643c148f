/*
 * Pairs a group name with its id as two public, unchecked String fields.
 */
package com.valtevia.wuliuseller.Models;

/**
 * 分区
 */
public class GroupItem {
    public String group_name;
    public String group_id;
}
