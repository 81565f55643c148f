/*
 * Lets the user choose a start day and an end day, and hands the pair to a listener when the pick
 * button is pressed. Initial dates come from newFragment's arguments, applied in onActivityCreated
 * once the TextViews exist, or from the setters. Tapping a date label opens a DateDialog seeded
 * with the current value. Its PriorityListener stores the picked day as a Date, and its CallBack
 * refreshes both labels through setUpTimeDes. The start is fixed to the first second of its day
 * and the end to the last, so the range covers whole days.
 */
package com.valtevia.wuliuseller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valtevia.areapicker.controller.DatePickerPopWindow;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Ui.baiduWheelView.DateDialog;
import com.valtevia.wuliuseller.Utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrackDatePickerFragment extends Fragment implements View.OnClickListener {
    private static String TAG = TrackDatePickerFragment.class.getSimpleName();
    /**
     * Argument keys shared by newFragment and onActivityCreated, which must use the same
     * constants.
     */
    private static String STARTDATEKEY = "startDate";
    private static String ENDKEY = "enddate";
    private TextView tv_startDate;
    private TextView tv_endDate;
    private Date startDate;
    private Date endDate;
    private Button btn_pick;
    private DateDialog dateDialog;
    private DatePickerPopWindow popWindow;

    /**
     * Either date may be null; a null is skipped when the arguments are read back.
     */
    public static TrackDatePickerFragment newFragment(Date startDate, Date endDate) {
        TrackDatePickerFragment fragment = new TrackDatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(STARTDATEKEY, startDate);
        bundle.putSerializable(ENDKEY, endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickerdate, null);

        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here because onCreateView has already run init, so setUpTimeDes can write to the
        // TextViews.
        Bundle b = getArguments();
        if (b != null) {
            // Each date is read on its own, so arguments holding only one of them still set it.
            if (b.getSerializable(STARTDATEKEY) != null) {
                startDate = (Date) b.getSerializable(STARTDATEKEY);
            }
            if (b.getSerializable(ENDKEY) != null) {
                endDate = (Date) b.getSerializable(ENDKEY);
            }
            setUpTimeDes();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void init(View contentView) {
        tv_startDate = (TextView) contentView.findViewById(R.id.tv_startdate);
        tv_endDate = (TextView) contentView.findViewById(R.id.tv_enddate);
        btn_pick = (Button) contentView.findViewById(R.id.btn_pickday);
        btn_pick.setOnClickListener(this);
        tv_startDate.setOnClickListener(this);
        tv_endDate.setOnClickListener(this);
        popWindow = new DatePickerPopWindow(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_startdate:
                // A missing start defaults to now, so the dialog opens on today. The field keeps
                // that value even if no day is picked, though the label is only refreshed after a
                // pick.
                if (startDate == null) {
                    startDate = new Date();
                }

                // Calendar months count from 0, so the dialog gets MONTH + 1: a March date gives 2
                // and passes 3.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                DateDialog dialog = new DateDialog(getActivity(),
                        new DateDialog.PriorityListener() {

                            public void refreshPriorityUI(String year, String month,
                                                          String day, DateDialog.CallBack back) {
                                // Builds the picked day at 0:00:00 as text and converts it with
                                // DateUtils.getTimeToStamp; back.execute then runs the CallBack
                                // below to refresh the labels.
                                String st = year + "年" + month + "月" + day + "日0时0分0秒";
                                Date date = DateUtils.getTimeToStamp(st);

                                startDate = date;
                                Log.i(TAG, year + month + day);
                                back.execute();
                            }
                        }, new DateDialog.CallBack() {

                    @Override
                    public void execute() {
                        setUpTimeDes();
                    }
                }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE), dm.widthPixels,
                        dm.heightPixels, "选择开始时间", 1);
                dialog.show();
                break;
            case R.id.tv_enddate:
                if (endDate == null) {
                    endDate = new Date();
                }

                Calendar calendarend = Calendar.getInstance();
                calendarend.setTime(endDate);

                DisplayMetrics dmend = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmend);
                DateDialog dialogend = new DateDialog(getActivity(),
                        new DateDialog.PriorityListener() {

                            @Override
                            public void refreshPriorityUI(String year,
                                                          String month,
                                                          String day,
                                                          DateDialog.CallBack back) {
                                // The end is set to 23:59:59 of the picked day, so a range from
                                // day D to day D still spans that whole day.
                                String st = year + "年" + month + "月" + day + "日23时59分59秒";
                                Date date = DateUtils.getTimeToStamp(st);
                                endDate = date;
                                Log.i(TAG, year + month + day);
                                back.execute();
                            }
                        }, new DateDialog.CallBack() {

                    @Override
                    public void execute() {
                        setUpTimeDes();
                    }
                }, calendarend.get(Calendar.YEAR),
                        calendarend.get(Calendar.MONTH) + 1,
                        calendarend.get(Calendar.DATE), dmend.widthPixels,
                        dmend.heightPixels, "选择结束时间", 1);
                dialogend.show();
                break;
            case R.id.btn_pickday:
                // Passes the dates as they stand: either may be null if never set, and the end is
                // not checked against the start.
                onDateChange();
                break;
        }
    }

    /**
     * These setters call setUpTimeDes, which writes to the TextViews, so they must run after
     * onCreateView has found them.
     */
    public void setDate(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        setUpTimeDes();
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        setUpTimeDes();
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
        setUpTimeDes();
    }

    /**
     * The null check lets this be called before the view exists, though the text is then not kept.
     */
    public void setShowString(String s) {
        if (btn_pick != null)
            btn_pick.setText(s);
    }

    /**
     * With no listener set, the press does nothing.
     */
    private void onDateChange() {
        if (this.dateListener != null)
            dateListener.onDateChange(startDate, endDate);
    }

    public interface dateListener {
        void onDateChange(Date strstartdate, Date enddate);
    }

    private dateListener dateListener;

    public void setDateListener(dateListener dateListener) {
        this.dateListener = dateListener;
    }

    private void setUpTimeDes() {

        // Only the day is shown, so the 0:00:00 and 23:59:59 times stay hidden; a null date leaves
        // its label unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (startDate != null) {
            tv_startDate.setText(sdf.format(startDate));
        }

        if (endDate != null) {
            tv_endDate.setText(sdf.format(endDate));
        }
    }
}
