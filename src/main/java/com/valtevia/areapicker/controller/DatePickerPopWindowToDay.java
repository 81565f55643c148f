package com.valtevia.areapicker.controller;

import android.content.Context;

import com.valtevia.wheelview.R;

import java.util.Calendar;

/**
 * Date popup on layout_date_picker_to_day whose wheels reach today at the latest. OK hands
 * "yyyy-MM-dd" to the callback.
 */
public class DatePickerPopWindowToDay extends DatePickerPopWindow {

    public DatePickerPopWindowToDay(Context context) {
        super(context, R.layout.layout_date_picker_to_day, false);
    }

    @Override
    protected Calendar getLatestDate() {
        return Calendar.getInstance();
    }
}
