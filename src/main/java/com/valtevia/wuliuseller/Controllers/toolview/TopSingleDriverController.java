/*
 * Runs a search bar for one driver: a driver field plus start and end date fields taken from the
 * activity's layout. setCownerArrayList supplies the drivers and builds the wheel. A driver pick
 * stores that driver's user id and fires the search with the id and both dates. A date pick is
 * kept only if it passes the checks: the end is not past maxInterval, the start is not after the
 * end, and the span is at most 90 days. Kept picks also store millisecond values in startInteval
 * and endInteval, which the 90-day checks use. initDate seeds the two fields, those values and
 * maxInterval.
 */
package com.valtevia.wuliuseller.Controllers.toolview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TopSingleDriverController {
    protected TextView company_name;
    protected TextView start_date;
    protected TextView end_date;
    protected Activity mActivity;
    private WheelPopuWindow cownerWheel;
    private ArrayList<String> cownerName;
    private WheelViewTextAdapter cownerAdapter;
    private DatePickerPopWindowToDay startDateWindow;
    private DatePickerPopWindowToDay endDateWindow;
    /**
     * Stays false until setCownerArrayList runs. Until then cownerWheel is null, so the click
     * handler only shows a toast.
     */
    private boolean hasCowner = false;
    private ArrayList<MyDriverListModel> cownerArrayList;

    TopStatisticsViewController.SearchCallBack callBack;
    /**
     * With 6, the range covers seven calendar days counting today.
     */
    int subtractedDay = 6;
    private long startInteval = 0;//选择开始日期的时间戳
    private long endInteval = 0;//选择结束日期的时间戳

    /**
     * Upper bound for end picks. It takes whatever DateUtils.getIntervalTimesnight returned at the
     * last initDate.
     */
    private long maxInterval;

    /**
     * Holds the picked driver's user id as a string. Empty until a driver is chosen.
     */
    String companyId = "";

    public TopSingleDriverController(Activity activity) {
        this.mActivity = activity;
        init();
    }

    protected void init() {
        company_name = (TextView) mActivity.findViewById(R.id.company_name);
        company_name.setHint("选择司机");
        company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasCowner) {
                    ToastUtils.TShortCenter(mActivity, "正在获取司机列表");
                } else {
                    // The wheel is anchored to the layout_search view, not to the clicked field.
                    cownerWheel.showAtLocation((View) mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                }
            }
        });
        start_date = (TextView) mActivity.findViewById(R.id.start_date);
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateWindow.showAtLocation(start_date, Gravity.BOTTOM, -1, -1);
            }
        });
        end_date = (TextView) mActivity.findViewById(R.id.end_date);
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDateWindow.showAtLocation(end_date, Gravity.BOTTOM, -1, -1);
            }
        });
        wheelView();
        initDate();
    }

    private void clickMethod() {
        if (callBack != null) {
            // Passes no driver name, only the id and the two trimmed dates.
            callBack.onSearch(companyId, start_date.getText().toString().trim(), end_date.getText().toString().trim());
        }
    }

    public void setSearchCallBack(TopStatisticsViewController.SearchCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Resets both date fields, both stored millisecond values and maxInterval.
     */
    public void setSubtractedDay(int Day) {
        subtractedDay = Day;
        initDate();
    }

    private void wheelView() {
        startDateWindow = new DatePickerPopWindowToDay(mActivity);
        endDateWindow = new DatePickerPopWindowToDay(mActivity);
        startDateWindow.setAnimationStyle(R.style.translateVertical);
        endDateWindow.setAnimationStyle(R.style.translateVertical);
        startDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String time) {
                // Stored only once accepted, so the 90-day test compares this pick against
                // the last stored end.
                long pickedStart = DateUtils.stringToInterval(time, "yyyy-MM-dd");
                // A rejected pick changes nothing and leaves the picker open, because dismiss runs
                // only in the accepting branch.
                if (checkDate(time, end_date.getText().toString())) {
                    ToastUtils.TShortCenter(mActivity, "开始时间不能大于结束时间！");
                } else if ((endInteval - pickedStart) > 7776000000L) { // 90 days in milliseconds
                    ToastUtils.TShortCenter(mActivity, "最多支持查看90天统计");
                } else {
                    startInteval = pickedStart;
                    start_date.setText(time);
                    clickMethod();
                    startDateWindow.dismiss();
                }
            }
        });
        endDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String time) {
                long pickedEnd = DateUtils.stringToInterval(time, "yyyy-MM-dd");
                // The checks run in order, so only the first failing one shows a toast.
                if (pickedEnd > maxInterval) {
                    ToastUtils.TShortCenter(mActivity, "结束时间不能超过当前时间");
                } else if (checkDate(start_date.getText().toString(), time)) {
                    ToastUtils.TShortCenter(mActivity, "结束时间不能小于开始时间！");
                } else if ((pickedEnd - startInteval) > 7776000000L) { // 90 days in milliseconds
                    ToastUtils.TShortCenter(mActivity, "最多支持查看3个月统计");
                } else {
                    endInteval = pickedEnd;
                    end_date.setText(time);
                    clickMethod();
                    endDateWindow.dismiss();
                }
            }
        });

    }

    private void initDate() {
        maxInterval = DateUtils.getIntervalTimesnight();
        Date nowDate = new Date(System.currentTimeMillis());
        // With 6 days the start moves back 6 × 86,400,000 = 518,400,000 ms.
        Date sevenDate = new Date(nowDate.getTime() - subtractedDay * 24l * 60l * 60l * 1000l);
        start_date.setText(DateUtils.daToStr(sevenDate));
        end_date.setText(DateUtils.daToStr(nowDate));
        // The end value and maxInterval come from the same DateUtils call, so the initial end
        // already sits at the upper bound.
        endInteval = DateUtils.getIntervalTimesnight();
        startInteval = sevenDate.getTime();
    }

    /**
     * Equal dates or an unparseable string give false, so such a pick passes this check.
     */
    private boolean checkDate(String startDate, String endDate) {
        boolean flag = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long start = sdf.parse(startDate).getTime();
            long end = sdf.parse(endDate).getTime();
            flag = start > end;
        } catch (ParseException e) {

        }
        return flag;
    }

    /**
     * Returns the displayed text, which holds either an accepted pick or an initDate value.
     */
    public String getStartDate() {
        return start_date.getText().toString();
    }

    public String getEndDate() {
        return end_date.getText().toString();
    }

    /**
     * Each call replaces the names list, wheel and adapter. A wheel position indexes both
     * cownerName and cownerArrayList, which are built in the same order.
     */
    public void setCownerArrayList(ArrayList<MyDriverListModel> cownerArrayList) {
        this.cownerArrayList = cownerArrayList;
        hasCowner = true;
        cownerName = new ArrayList<>();
        for (int i = 0; i < cownerArrayList.size(); i++) {
            cownerName.add(cownerArrayList.get(i).getDriverName());
        }
        cownerWheel = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int position) {
                String name = cownerName.get(position);
                company_name.setText(name);
                // The qualified this reaches the outer field from inside the anonymous callback.
                companyId = String.valueOf(TopSingleDriverController.this.cownerArrayList.get(position).getUserId());
                clickMethod();
            }
        });
        cownerAdapter = new WheelViewTextAdapter(mActivity, cownerName);
        cownerWheel.setAdapter(cownerAdapter);
        cownerWheel.setTitle("选择司机");
        cownerWheel.setAnimationStyle(R.style.translateVertical);
    }

    public interface SearchCallBack {
        void onSearch(String companyId, String startDate, String endDate);
    }
}
