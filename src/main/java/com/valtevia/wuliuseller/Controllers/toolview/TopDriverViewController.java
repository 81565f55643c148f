/*
 * Runs a search bar of a name field and two date fields, which it looks up in the given activity's
 * layout. Clicking a field opens its popup: a wheel list for names, or a day picker for each date.
 * Each pick writes the field and passes the current id, name and both dates to the search
 * callback. The name and id lists arrive later through setCompanyNameSource. The date fields start
 * at today minus subtractedDay through today, unless defaults from setDefultDate override them.
 */
package com.valtevia.wuliuseller.Controllers.toolview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TopDriverViewController {
    protected TextView driver_name;
    protected TextView start_date;
    protected TextView end_date;
    protected Activity mActivity;
    /**
     * Two parallel lists, names at index 0 and ids at index 1, matched by position. Null until
     * setCompanyNameSource accepts a pair.
     */
    private ArrayList<String> arrayLists[];
    protected WheelViewTextAdapter companyNameAdapter;
    private DatePickerPopWindowToDay startDateWindow;
    private DatePickerPopWindowToDay endDateWindow;
    private String defaultStartDate;
    private String defaultEndDate;
    WheelPopuWindow companyNameWindow;
    /**
     * Starts empty, so a search fired by a date pick before any name pick sends an empty id.
     */
    String driverId = "";
    SearchCallBack callBack;
    /**
     * With the default of 7, the start field shows the day seven days before today.
     */
    int subtractedDay = 7;

    /**
     * The activity's content view must already be set, because init looks up the fields and
     * attaches listeners at once.
     */
    public TopDriverViewController(Activity activity) {
        this.mActivity = activity;
        init();
    }

    protected void init() {
        driver_name = (TextView) mActivity.findViewById(R.id.driver_name);
        driver_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is only built once arrayLists is set, so a null adapter means no
                // names are available.
                if (companyNameAdapter == null) {
                    ToastUtils.TShortCenter(mActivity, "数据未加载完成，请稍后重试!");
                } else {
                    companyNameWindow.setTitle("货主公司");
                    companyNameWindow.setAdapter(companyNameAdapter);
                    companyNameWindow.showAtLocation(driver_name, Gravity.BOTTOM, -1, -1);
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

    /**
     * Reads each field's trimmed text at call time, so a value written just before the call is
     * included. Does nothing while no callback is set.
     */
    private void clickMethod() {
        if (callBack != null) {
            callBack.onSearch(driverId, driver_name.getText().toString().trim(), start_date.getText().toString().trim(), end_date.getText().toString().trim());
        }
    }

    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * If the two lists differ in size the call is ignored, and any earlier lists and adapter stay
     * in place.
     */
    public void setCompanyNameSource(@NonNull ArrayList<String> name, @NonNull ArrayList<String> id) {
        if (name.size() == id.size()) {
            // A generic array cannot be created directly, so a raw array is cast.
            arrayLists = (ArrayList<String>[]) new ArrayList[]{name, id};
            companyNameAdapter = new WheelViewTextAdapter(mActivity, arrayLists[0]);
        }
    }

    /**
     * Re-runs initDate, which resets both date fields. Any defaults from setDefultDate still win.
     */
    public void setSubtractedDay(int Day) {
        subtractedDay = Day;
        initDate();
    }

    /**
     * The formatted defaults are kept in fields, so later initDate runs from setSubtractedDay
     * reapply them.
     */
    public void setDefultDate(@NonNull Date start, @NonNull Date end) {
        if (start != null && end != null) {
            defaultStartDate = new SimpleDateFormat("yyyy-MM-dd").format(start);
            defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(end);
            initDate();
        }
    }

    private void wheelView() {
        // On the constructor path arrayLists is still null, so the adapter normally comes from
        // setCompanyNameSource.
        if (arrayLists != null) {
            companyNameAdapter = new WheelViewTextAdapter(mActivity, arrayLists[0]);
        }
        companyNameWindow = new WheelPopuWindow(mActivity, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int position) {
                if (companyNameAdapter != null) {
                    CharSequence value = companyNameAdapter.getItemText(position);
                    driver_name.setText(value);
                    // The wheel position indexes the id list, which runs parallel to the names.
                    if (arrayLists != null && arrayLists[1].size() >= position) {
                        driverId = arrayLists[1].get(position);
                        clickMethod();
                    }
                }
            }
        });

        startDateWindow = new DatePickerPopWindowToDay(mActivity);
        endDateWindow = new DatePickerPopWindowToDay(mActivity);
        startDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String time) {
                // True means the picked start falls after the current end. The start is then set
                // to the end's text, so picking day 10 while the end is day 5 gives day 5.
                if (checkDate(time, end_date.getText().toString())) {
                    ToastUtils.TShortCenter(mActivity, "开始时间不能大于结束时间！");
                    start_date.setText(end_date.getText().toString());
                } else {
                    start_date.setText(time);
                }
                // Fires whether the pick was kept or clamped.
                clickMethod();
                startDateWindow.dismiss();
            }
        });
        endDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String time) {
                if (checkDate(start_date.getText().toString(), time)) {
                    ToastUtils.TShortCenter(mActivity, "结束时间不能小于开始时间！");
                    end_date.setText(start_date.getText().toString());
                } else {
                    end_date.setText(time);
                }
                clickMethod();
                endDateWindow.dismiss();
            }
        });
    }

    private void initDate() {
        Date nowDate = new Date(System.currentTimeMillis());
        // The long literals make the product long. For 7 days: 7 × 86,400,000 = 604,800,000 ms.
        Date sevenDate = new Date(nowDate.getTime() - subtractedDay * 24l * 60l * 60l * 1000l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        start_date.setText(sdf.format(sevenDate));
        end_date.setText(sdf.format(nowDate));
        if (defaultStartDate != null) {
            start_date.setText(defaultStartDate);
        }
        if (defaultEndDate != null) {
            end_date.setText(defaultEndDate);
        }
    }

    /**
     * Returns true only when both strings parse and the start is strictly later, so equal dates
     * give false. A ParseException leaves false, so an unparseable field never blocks a pick.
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

    public interface SearchCallBack {
        void onSearch(String driverId, String driverName, String startDate, String endDate);
    }
}
