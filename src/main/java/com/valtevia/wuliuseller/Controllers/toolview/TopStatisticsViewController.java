/*
 * Drives the date-range and company filter bar of a statistics screen. It binds three TextViews in
 * the hosting Activity, opens date-picker and wheel popups when they are tapped, checks each
 * picked date, and reports the resulting filter through SearchCallBack. The constructor runs init,
 * which wires the click listeners, builds both date popups in wheelView and fills the default
 * dates in initDate, so the layout must already contain those view ids. startInteval, endInteval
 * and maxInterval are shared by the two date listeners and reset by initDate. The company wheel
 * exists only after setCownerArrayList; until then, tapping the company name shows a toast.
 */
package com.valtevia.wuliuseller.Controllers.toolview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Models.FormModels.CownerListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TopStatisticsViewController {
    protected TextView start_date;
    protected TextView end_date;
    protected TextView company_name;
    protected Activity mActivity;

    private DatePickerPopWindowToDay startDateWindow;
    private DatePickerPopWindowToDay endDateWindow;
    SearchCallBack callBack;
    private boolean hasCowner = false;
    /**
     * Read only by initDate, which runs inside the constructor and again from setSubtractedDay.
     */
    int subtractedDay = 6;
    /**
     * Millisecond values of the currently shown start and end dates; each date listener checks the
     * other side's value to keep the span within 90 days.
     */
    private long startInteval = 0;
    private long endInteval = 0;
    /**
     * Upper bound for an end date, taken from DateUtils.getIntervalTimesnight in initDate; a
     * picked end date whose millisecond value exceeds it is rejected.
     */
    private long maxInterval;

    private WheelPopuWindow cownerWheel;
    private WheelViewTextAdapter cownerAdapter;
    /**
     * Wheel labels, where index 0 is the all-companies entry, so label i belongs to
     * cownerArrayList element i - 1.
     */
    private ArrayList<String> cownerName;
    private ArrayList<CownerListModel> cownerArrayList;

    public TopStatisticsViewController(Activity activity) {
        this.mActivity = activity;
        init();
    }

    /**
     * An empty string means no company filter; it is set from the wheel selection and passed
     * unchanged to onSearch.
     */
    String companyId = "";

    protected void init() {
        company_name = (TextView) mActivity.findViewById(R.id.company_name);
        company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasCowner turns true only in setCownerArrayList, which is also where cownerWheel
                // is created, so this guard keeps the popup from being shown before it exists.
                if (!hasCowner) {
                    ToastUtils.TShortCenter(mActivity, "正在获取物流公司列表");
                } else {
                    cownerWheel.showAtLocation((View) mActivity.findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                }
            }
        });
        start_date = (TextView) mActivity.findViewById(R.id.start_date);
        start_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startDateWindow.showAtLocation(start_date, Gravity.BOTTOM, -1, -1);
            }
        });

        end_date = (TextView) mActivity.findViewById(R.id.end_date);
        end_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                endDateWindow.showAtLocation(end_date, Gravity.BOTTOM, -1, -1);
            }
        });
        // wheelView must create the date popups that the click listeners above show, and initDate
        // runs after the views are bound because it writes their text.
        wheelView();
        initDate();
    }

    /**
     * Does nothing when no callback is registered; the dates are read back from the TextViews and
     * trimmed, so they are whatever text was last accepted or defaulted.
     */
    private void clickMethod() {
        if (callBack != null) {
            callBack.onSearch(companyId, start_date.getText().toString().trim(), end_date.getText().toString().trim());
        }
    }


    public interface SearchCallBack {
        void onSearch(String companyId, String startDate, String endDate);
    }

    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Resets both date fields and intervals to the new default range but does not fire onSearch,
     * so a caller that wants fresh data must start its own search.
     */
    public void setSubtractedDay(int days) {
        subtractedDay = days;
        initDate();
    }

    /**
     * 初始化滚轮控件
     */
    private void wheelView() {
        startDateWindow = new DatePickerPopWindowToDay(mActivity);
        endDateWindow = new DatePickerPopWindowToDay(mActivity);
        startDateWindow.setAnimationStyle(R.style.translateVertical);
        endDateWindow.setAnimationStyle(R.style.translateVertical);


        startDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                // Stored only once accepted, so a rejected date never reaches startInteval.
                long interval = DateUtils.stringToInterval(date, "yyyy-MM-dd");
                // checkDate returns true when its first date is later than its second, so this
                // rejects a start date after the displayed end date.
                if (checkDate(date, end_date.getText().toString())) {
                    ToastUtils.TShortCenter(mActivity, "开始时间不能大于结束时间！");
                } else {
                    // 90 天的毫秒数
                    if ((endInteval - interval) > 7776000000L) {
                        // The limit is 90 × 86,400,000 ms; a start 91 days before the stored end
                        // gives 7,862,400,000 ms, which is over the limit, so that date is neither
                        // stored nor shown.
                        ToastUtils.TShortCenter(mActivity, "最多支持查看90天统计");
                    } else {
                        // Only an accepted date updates the interval and label, fires a search and
                        // closes the popup; after a rejection the popup stays open for another
                        // pick.
                        startInteval = interval;
                        start_date.setText(date);
                        clickMethod();
                        startDateWindow.dismiss();
                    }
                }
            }
        });

        endDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                long interval = DateUtils.stringToInterval(date, "yyyy-MM-dd");
                // End dates are checked in this order: against maxInterval, then against the start
                // text, then against startInteval for the 90-day span.
                if (interval > maxInterval) {
                    ToastUtils.TShortCenter(mActivity, "结束时间不能超过当前时间");
                } else {
                    if (checkDate(start_date.getText().toString(), date)) {
                        ToastUtils.TShortCenter(mActivity, "结束时间不能小于开始时间！");
                    } else {
                        if ((interval - startInteval) > 7776000000L) {
                            ToastUtils.TShortCenter(mActivity, "最多支持查看3个月统计");
                        } else {
                            endInteval = interval;
                            end_date.setText(date);
                            clickMethod();
                            endDateWindow.dismiss();
                        }
                    }

                }
            }
        });
    }


    /**
     * 初始化日期
     */
    private void initDate() {
        maxInterval = DateUtils.getIntervalTimesnight();
        Date curDate = new Date(System.currentTimeMillis());
        // The 24L makes the product a long, so a large day count cannot overflow int. With the
        // default 6, this is 6 × 86,400,000 = 518,400,000 ms: a start six days before today and a
        // seven-day range counting both ends.
        Date enddate = new Date(curDate.getTime() - subtractedDay * 24L * 60L * 60L * 1000L);
        start_date.setText(DateUtils.daToStr(enddate));
        end_date.setText(DateUtils.daToStr(curDate));
        endInteval = DateUtils.getIntervalTimesnight();
        startInteval = enddate.getTime();
    }

    /**
     * 判断日期大小
     */
    private boolean checkDate(String data1, String date2) {
        // Returns true only when both strings parse as yyyy-MM-dd and the first is strictly later;
        // equal dates or a ParseException give false, so unparsable text never blocks a pick.
        boolean isCoorect = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = format.parse(data1);
            Date endDate = format.parse(date2);
            if (startDate.getTime() > endDate.getTime()) {
                isCoorect = true;
            }
        } catch (ParseException e) {
        }
        return isCoorect;
    }

    public String getStartDate() {
        return start_date.getText().toString();
    }

    public String getEndDate() {
        return end_date.getText().toString();
    }

    /**
     * Required before the company field can open its wheel; each call rebuilds the label list and
     * a new WheelPopuWindow, replacing any previous list.
     */
    public void setCownerArrayList(ArrayList<CownerListModel> arrayList) {
        cownerArrayList = arrayList;
        hasCowner = true;
        cownerName = new ArrayList<>();
        cownerName.add("全部");
        for (int i = 0; i < cownerArrayList.size(); i++) {
            cownerName.add(cownerArrayList.get(i).getCompanyName());
        }
        cownerWheel = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int id) {
                CharSequence cownerHint = cownerName.get(id);
                company_name.setText(cownerHint.toString().equals("全部") ? "" : cownerHint);
                // The wheel index is offset by the leading all-companies entry, so id 2 reads
                // cownerArrayList element 1; picking the all-companies entry gives an empty
                // companyId and an empty label.
                companyId = cownerHint.toString().equals("全部") ? "" : String.valueOf(cownerArrayList.get(id - 1).getCompanyId());
                clickMethod();
            }
        });
        cownerAdapter = new WheelViewTextAdapter(mActivity, cownerName);
        cownerWheel.setAdapter(cownerAdapter);
        cownerWheel.setTitle("物流公司");
        cownerWheel.setAnimationStyle(R.style.translateVertical);
    }

    /**
     * Hides the company filter row while the click listener on company_name stays attached.
     */
    public void setEditTextHidden() {
        LinearLayout company_name_layout = (LinearLayout) mActivity.findViewById(R.id.company_name_layout);
        company_name_layout.setVisibility(View.GONE);
    }
}
