/*
 * Interface in the area-picker package that declares no members.
 */
package com.valtevia.areapicker.controller;

public interface IAreaPicker {

	
}
