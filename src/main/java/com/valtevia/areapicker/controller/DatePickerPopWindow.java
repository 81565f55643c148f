/*
 * Builds a popup date picker, optionally with time wheels, from numeric wheels and reports the
 * picked value as a formatted string. init sets the year range from the current year and
 * getLatestDate, then fills the month wheel and the day wheel in that order, because each wheel's
 * item count depends on the wheels above it. Changes on the year and month wheels call onChanged,
 * which rebuilds the month list after a year change and the day list after either change.
 * Subclasses choose the layout, whether the time wheels show and the latest date through
 * getLatestDate.
 */
package com.valtevia.areapicker.controller;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wheelview.OnWheelChangedListener;
import com.valtevia.wheelview.R;
import com.valtevia.wheelview.WheelView;
import com.valtevia.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Popup with year, month and day wheels and, in this class, hour, minute and second wheels too.
 * It opens on the present moment. Tapping OK hands the picked value to the callback as
 * "yyyy-MM-dd HH:mm:ss" ("yyyy-MM-dd" when the time wheels are off); the caller dismisses it.
 */
public class DatePickerPopWindow extends PopupWindow implements OnWheelChangedListener {

    /** Years offered before and after the current one. */
    protected static final int YEAR_SPAN = 10;

    private Context mContext;
    private WheelView wv_year, wv_month, wv_day, wv_hour, wv_min, wv_sec;
    /**
     * When false, the time wheels are hidden and left out of the picked string.
     */
    private boolean withTime;
    /**
     * Year at index 0 of the year wheel; the picked year is this plus the wheel's index. If the
     * current year is Y, index 0 is Y−10 and index 10 is Y.
     */
    private int firstYear;
    private DateChangeCallBack callBack;

    public DatePickerPopWindow(Context context) {
        this(context, R.layout.layout_date_picker, true);
    }

    /**
     * init runs here and calls the overridable getLatestDate while the object is still being
     * constructed, so an override must not rely on subclass fields, which are not assigned yet.
     */
    DatePickerPopWindow(Context context, int layoutId, boolean withTime) {
        super(context);
        mContext = context;
        this.withTime = withTime;
        init(layoutId);
    }

    /**
     * The latest date that can be picked, or null for no limit.
     */
    protected Calendar getLatestDate() {
        return null;
    }

    private void init(int layoutId) {
        View contentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        wv_year = (WheelView) contentView.findViewById(R.id.year);
        wv_month = (WheelView) contentView.findViewById(R.id.month);
        wv_day = (WheelView) contentView.findViewById(R.id.day);
        wv_hour = (WheelView) contentView.findViewById(R.id.hour);
        wv_min = (WheelView) contentView.findViewById(R.id.min);
        wv_sec = (WheelView) contentView.findViewById(R.id.sec);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no callback set, tapping OK does nothing and the popup stays open.
                if (callBack != null) {
                    callBack.onDateChange(getPickedDate());
                }
            }
        });
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // As in AreaPickerPopWindow: a transparent background and outside touches dismiss it, and
        // focus lets it take the back key.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        Calendar now = Calendar.getInstance();
        Calendar latest = getLatestDate();
        firstYear = now.get(Calendar.YEAR) - YEAR_SPAN;
        // With a latest date the range ends at its year; otherwise it spans YEAR_SPAN years either
        // side, 21 years in all.
        int lastYear = latest != null ? latest.get(Calendar.YEAR) : now.get(Calendar.YEAR) + YEAR_SPAN;
        wv_year.setViewAdapter(new NumericWheelAdapter(mContext, firstYear, lastYear));
        // The year wheel is set before updateMonths and updateDays run, because both read the
        // picked year from it.
        wv_year.setCurrentItem(now.get(Calendar.YEAR) - firstYear);
        updateMonths();
        // The month index is set only after updateMonths has sized the adapter; with a latest date
        // of today, the current month is the last item, so the index is still valid.
        wv_month.setCurrentItem(now.get(Calendar.MONTH));
        updateDays();
        wv_day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        // Listeners are added only after the initial positions are set, so setting those positions
        // triggers no onChanged and no extra rebuilds.
        wv_year.addChangingListener(this);
        wv_month.addChangingListener(this);
        // setUpTimeWheel skips a wheel that findViewById returned null for, so a layout may leave
        // out the time wheels.
        setUpTimeWheel(wv_hour, 23, now.get(Calendar.HOUR_OF_DAY));
        setUpTimeWheel(wv_min, 59, now.get(Calendar.MINUTE));
        setUpTimeWheel(wv_sec, 59, now.get(Calendar.SECOND));
    }

    private void setUpTimeWheel(WheelView wheel, int max, int value) {
        if (wheel == null) {
            return;
        }
        if (withTime) {
            // The range starts at 0, so the wheel index equals the hour, minute or second, and
            // being cyclic the wheel goes from 23 or 59 straight on to 00.
            wheel.setViewAdapter(new NumericWheelAdapter(mContext, 0, max, "%02d"));
            wheel.setCyclic(true);
            wheel.setCurrentItem(value);
        } else {
            wheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wv_year) {
            updateMonths();
        }
        // The day count depends on both the year and the month (February has 29 days in leap
        // years), so the day list is rebuilt after either wheel changes. If the month adapter was
        // just shortened, WheelView has already moved the month index back onto the last item.
        updateDays();
    }

    private int getPickedYear() {
        return firstYear + wv_year.getCurrentItem();
    }

    /**
     * Twelve months, or up to the latest month in the latest year.
     */
    private void updateMonths() {
        Calendar latest = getLatestDate();
        int months = 12;
        if (latest != null && getPickedYear() == latest.get(Calendar.YEAR)) {
            // Calendar months count from 0, so a latest month index of 4 gives 5 items, 01 to 05.
            months = latest.get(Calendar.MONTH) + 1;
        }
        // The adapter is replaced only when the count changes, because setViewAdapter resets the
        // wheel's scroll state and would cut short a turn in progress.
        if (wv_month.getViewAdapter() == null || wv_month.getViewAdapter().getItemsCount() != months) {
            wv_month.setViewAdapter(new NumericWheelAdapter(mContext, 1, months, "%02d"));
        }
    }

    /**
     * The days of the picked month, or up to the latest day in the latest month.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // Clearing first and setting day 1 stops the current time's day, such as the 31st, from
        // rolling a 30-day month over into the next one before the maximum is read.
        month.clear();
        month.set(getPickedYear(), wv_month.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar latest = getLatestDate();
        if (latest != null && getPickedYear() == latest.get(Calendar.YEAR)
                && wv_month.getCurrentItem() == latest.get(Calendar.MONTH)) {
            // In the latest year and month, the days stop at the latest day, so for today's month
            // the wheel ends on today.
            days = latest.get(Calendar.DAY_OF_MONTH);
        }
        if (wv_day.getViewAdapter() == null || wv_day.getViewAdapter().getItemsCount() != days) {
            wv_day.setViewAdapter(new NumericWheelAdapter(mContext, 1, days, "%02d"));
        }
    }

    private String getPickedDate() {
        // Locale.US keeps the digits ASCII whatever the device locale is; month and day indexes
        // are 0-based, so index 0 formats as 01.
        String date = String.format(Locale.US, "%04d-%02d-%02d", getPickedYear(),
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
        if (withTime && wv_hour != null && wv_min != null && wv_sec != null) {
            date += String.format(Locale.US, " %02d:%02d:%02d", wv_hour.getCurrentItem(),
                    wv_min.getCurrentItem(), wv_sec.getCurrentItem());
        }
        return date;
    }

    public void setDateyChangeListener(DateChangeCallBack callBack) {
        this.callBack = callBack;
    }

    public interface DateChangeCallBack {
        void onDateChange(String date);
    }
}
