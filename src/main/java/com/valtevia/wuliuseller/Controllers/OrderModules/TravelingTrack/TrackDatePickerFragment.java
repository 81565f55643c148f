/*
 * Lets the user choose a start day and an end day and passes the pair to a listener. Dates arrive
 * through newFragment's arguments, which onActivityCreated reads, or through the public setters.
 * Tapping either label opens a DateDialog set to that date; the picked day replaces the field, and
 * the label is then refreshed through setUpTimeDes. startDate and endDate are the shared state.
 * The pick button only reports them through dateListener, so it does nothing until setDateListener
 * has been called. The pause, resume and visibility callbacks are passed on to VdsAgent.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.TravelingTrack;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.areapicker.controller.DatePickerPopWindow;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.BaiduWheelView.DateDialog;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Instrumented
public class TrackDatePickerFragment extends Fragment implements View.OnClickListener {


    private DatePickerPopWindow popWindow;
    private static String TAG = TrackDatePickerFragment.class.getSimpleName();
    /**
     * These Bundle keys are written by newFragment and read back in onActivityCreated.
     */
    private static String STARTDATEKEY = "startDate";
    private static String ENDKEY = "enddate";
    private TextView tv_startDate, tv_endDate;
    private Button btn_pick;
    /**
     * This is the current range. Either date may be null until it is set, or until its label is
     * tapped, which fills it with the current time.
     */
    private Date startDate, endDate;
    private dateListener dateListener;
    private DateDialog dateDialog;

    /**
     * Both dates are stored as given, nulls included. They are applied only in onActivityCreated,
     * after the view exists, so the labels can show them.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and init wires its views before it is returned.
        View view = inflater.inflate(R.layout.fragment_pickerdate, null);
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        // Arguments are used when either date is present; each is taken as stored, possibly null.
        // The labels are refreshed here so they show these dates.
        if (b != null && (b.getSerializable(STARTDATEKEY) != null || b.getSerializable(ENDKEY) != null)) {
            startDate = (Date) b.getSerializable(STARTDATEKEY);
            endDate = (Date) b.getSerializable(ENDKEY);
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
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_startdate:
                // A missing start date defaults to now, so the dialog opens on today. The field
                // stays set to now even if no day is picked.
                if (startDate == null) {
                    startDate = new Date();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Calendar.MONTH is zero-based, so 1 is added to give the dialog a month from 1 to
                // 12. The screen width and height in pixels come from the metrics read just above.
                DateDialog dialog = new DateDialog(getActivity(), new DateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String year, String month, String day, DateDialog.CallBack mCallBack) {
                        // The picked day becomes the first second of that day: day 8 gives a
                        // string ending in 8日0时0分0秒. DateUtils.getTimeToStamp then turns that
                        // string into the new startDate.
                        String st = year + "年" + month + "月" + day + "日0时0分0秒";
                        Date date = DateUtils.getTimeToStamp(st);
                        startDate = date;
                        Log.i(TAG, year + month + day);
                        // Running the supplied callback calls setUpTimeDes, so the start label
                        // changes only after startDate has been replaced.
                        mCallBack.execute();
                    }
                }, new DateDialog.CallBack() {
                    @Override
                    public void execute() {
                        setUpTimeDes();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), dm.widthPixels,
                        dm.heightPixels, "选择开始时间", 1);
                dialog.show();
                break;
            case R.id.tv_enddate:
                // As with the start date, a missing end date defaults to now before the dialog
                // opens.
                if (endDate == null) {
                    endDate = new Date();
                }
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(endDate);
                DisplayMetrics dm2 = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
                DateDialog dialog2 = new DateDialog(getActivity(), new DateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String year, String month, String day, DateDialog.CallBack mCallBack) {
                        // The end date is set to the last second of the picked day. A range that
                        // starts and ends on the same day therefore covers that whole day.
                        String st = year + "年" + month + "月" + day + "日23时59分59秒";
                        Date date = DateUtils.getTimeToStamp(st);
                        endDate = date;
                        Log.i(TAG, year + month + day);
                        mCallBack.execute();
                    }
                }, new DateDialog.CallBack() {
                    @Override
                    public void execute() {
                        setUpTimeDes();
                    }
                }, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH) + 1, calendar2.get(Calendar.DAY_OF_MONTH), dm2.widthPixels,
                        dm2.heightPixels, "选择结束时间", 1);
                dialog2.show();
                break;
            case R.id.btn_pickday:
                // The button does not change any date. It only reports the current pair, which may
                // include nulls.
                onDateChange();
                break;
        }
    }


    /**
     * This replaces both dates and relabels them. setUpTimeDes writes to the labels, so these
     * setters need the view that onCreateView creates.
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
     * If the view does not exist yet, the text is dropped without any error.
     */
    public void setShowString(String text) {
        if (btn_pick != null) {
            btn_pick.setText(text);
        }
    }


    /**
     * Without a listener the pick is silently ignored.
     */
    private void onDateChange() {
        if (dateListener != null) {
            dateListener.onDateChange(startDate, endDate);
        }
    }

    public void setDateListener(dateListener dateListener) {
        this.dateListener = dateListener;
    }

    public interface dateListener {
        void onDateChange(Date startDate, Date endDate);
    }

    /**
     * Each non-null date is shown as yyyy-MM-dd. A null date leaves the previous text on its
     * label.
     */
    private void setUpTimeDes() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (startDate != null) {
            tv_startDate.setText(sdf.format(startDate));
        }
        if (endDate != null) {
            tv_endDate.setText(sdf.format(endDate));
        }
    }

    /**
     * This override and the three below call super first and then forward the change to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
