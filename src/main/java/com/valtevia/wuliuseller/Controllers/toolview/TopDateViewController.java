/*
 * Manages a start and end date bar in which each field opens its own date picker popup. After a
 * date is picked, the code keeps start no later than end by copying the other field's text when
 * the pick would break that. It then dismisses the popup and calls the search callback with both
 * texts. The first range runs from subtractedDay days before now (7 by default) up to today. Dates
 * set through setDefultDate replace either end of the range. All dates are kept as "yyyy-MM-dd"
 * strings.
 */
package com.valtevia.wuliuseller.Controllers.toolview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TopDateViewController {
    public interface SearchCallBack {
        void onSearch(String startDate, String endDate);
    }

    protected Activity mActivity;
    protected TextView start_date;
    protected TextView end_date;
    private DatePickerPopWindowToDay startDateWindow;
    private DatePickerPopWindowToDay endDateWindow;
    SearchCallBack callBack;
    /**
     * This is the number of days before now used for the start date whenever initDate recomputes
     * the range.
     */
    int subtractedDay = 7;
    /**
     * Once set, the default start and end dates take the place of the computed range in every
     * later initDate call.
     */
    private String defaultStartDate;
    private String defaultEndDate;

    /**
     * initDate runs inside init and again whenever subtractedDay or the default dates are set, so
     * the shown range follows their latest values.
     */
    public TopDateViewController(Activity activity) {
        mActivity = activity;
        init();
    }

    /**
     * The popups are created in wheelView after the click listeners are attached, and they are
     * read only when a field is tapped.
     */
    protected void init() {
        start_date = (TextView) mActivity.findViewById(R.id.start_date);
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDateWindow.showAtLocation(start_date, Gravity.BOTTOM, -1, -1);
            }
        });
        end_date = (TextView) mActivity.findViewById(R.id.end_date);
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endDateWindow.showAtLocation(end_date, Gravity.BOTTOM, -1, -1);
            }
        });
        wheelView();
        initDate();
    }

    private void clickMethod() {
        if (callBack != null) {
            String startDate = start_date.getText().toString().trim();
            String endDate = end_date.getText().toString().trim();
            callBack.onSearch(startDate, endDate);
        }
    }

    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The range is recomputed at once, which replaces any dates the user picked. Stored default
     * dates still take priority.
     */
    public void setSubtractedDay(int subtractedDay) {
        this.subtractedDay = subtractedDay;
        initDate();
    }

    //设置默认值
    public void setDefultDate(@NonNull Date startDate, @NonNull Date endDate) {
        // The range changes only when both dates are non-null. Both are formatted with the same
        // pattern that checkDate parses.
        if (startDate != null && endDate != null) {
            defaultStartDate = new SimpleDateFormat("yyyy-MM-dd").format(startDate);
            defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(endDate);
            initDate();
        }
    }

    private void wheelView() {
        startDateWindow = new DatePickerPopWindowToDay(mActivity);
        endDateWindow = new DatePickerPopWindowToDay(mActivity);
        startDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                // A start date later than the end date triggers a toast and copies the end's text
                // into the start field, giving a one-day range. The callback fires in both cases.
                if (checkDate(date, end_date.getText().toString())) {
                    ToastUtils.TShortCenter(mActivity, "开始时间不能大于结束时间！");
                    start_date.setText(end_date.getText().toString());
                } else {
                    start_date.setText(date);
                }
                clickMethod();
                startDateWindow.dismiss();
            }
        });
        endDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                // An end date earlier than the start date is replaced by the start's text, in the
                // same way as in the start listener.
                if (checkDate(start_date.getText().toString(), date)) {
                    ToastUtils.TShortCenter(mActivity, "结束时间不能小于开始时间！");
                    end_date.setText(start_date.getText().toString());
                } else {
                    end_date.setText(date);
                }
                clickMethod();
                endDateWindow.dismiss();
            }
        });
    }

    private void initDate() {
        Date d1 = new Date(System.currentTimeMillis());
        // The 24L makes this long arithmetic. With 30 days the product is 2,592,000,000
        // milliseconds, which would overflow an int.
        Date d0 = new Date(d1.getTime() - subtractedDay * 24L * 60L * 60L * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The computed range is written first. Each default then overwrites its own field on its
        // own, so a default can be set for only one end.
        start_date.setText(format.format(d0));
        end_date.setText(format.format(d1));
        if (defaultStartDate != null) {
            start_date.setText(defaultStartDate);
        }
        if (defaultEndDate != null) {
            end_date.setText(defaultEndDate);
        }
    }

    /**
     * Returns true only when start is strictly later than end, so equal dates pass. Text that
     * fails to parse returns false, which lets the picked date stand.
     */
    private boolean checkDate(String start, String end) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date begin = simpleDateFormat.parse(start);
            java.util.Date endData = simpleDateFormat.parse(end);
            if (begin.getTime() > endData.getTime()) {
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }
}
