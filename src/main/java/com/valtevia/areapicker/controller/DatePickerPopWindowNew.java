package com.valtevia.areapicker.controller;

import android.content.Context;

import com.valtevia.wheelview.R;

/**
 * Date popup on layout_date_picker with its time wheels hidden: year, month and day, future dates
 * included. OK hands "yyyy-MM-dd" to the callback.
 */
public class DatePickerPopWindowNew extends DatePickerPopWindow {

    public DatePickerPopWindowNew(Context context) {
        super(context, R.layout.layout_date_picker, false);
    }
}
