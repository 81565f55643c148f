/*
 * Shows a popup with three linked wheels for province, city and district, and keeps the chosen
 * names in an AreaDataController. The constructor inflates the layout, registers this object as
 * change listener on all three wheels and binds the province data. A province change rebuilds the
 * city wheel, which resets to its first city and in turn rebuilds the district wheel. A city
 * change rebuilds only the districts, and a district change only records the name. Tapping OK
 * hands the three recorded names to the callback, if one is set.
 */
package com.valtevia.areapicker.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wheelview.R;

import com.valtevia.wheelview.OnWheelChangedListener;
import com.valtevia.wheelview.WheelView;
import com.valtevia.wheelview.adapter.ArrayWheelAdapter;

public class AreaPickerPopWindow extends PopupWindow implements OnWheelChangedListener {

    private static final String TAG = AreaPickerPopWindow.class.getSimpleName();
    /**
     * Optional listener; while it is null, tapping OK does nothing.
     */
    private CityChangeCallBack callBack;
    private Context mContext;
    private WheelView wv_province, wv_city, wv_distrinct;
    /**
     * Owns the province array, the city and district maps and the current names; the OK button
     * reports whatever names it holds.
     */
    private AreaDataController dataController;

    public AreaPickerPopWindow(Context context) {
        super(context);
        init(context);
    }

    /**
     * The four-argument PopupWindow constructor needs Honeycomb or later, so this overload is
     * marked for that level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AreaPickerPopWindow(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public AreaPickerPopWindow(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        dataController = new AreaDataController(context);
        // Inflated with no parent because the popup supplies its own container; the width and
        // height are set below instead.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_areapicker, null);
        wv_province = (WheelView) contentView.findViewById(R.id.id_province);
        wv_city = (WheelView) contentView.findViewById(R.id.id_city);
        wv_distrinct = (WheelView) contentView.findViewById(R.id.id_distinct);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Forwards the click to the instrumentation agent before the click is handled.
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onCityChange(dataController.getmCurrentProviceName(),
                            dataController.getmCurrentCityName(), dataController
                                    .getmCurrentDistrictName());
                }
            }
        });
        // All three wheels share one listener, and onChanged tells them apart by comparing the
        // wheel against these fields.
        wv_province.addChangingListener(this);
        wv_city.addChangingListener(this);
        wv_distrinct.addChangingListener(this);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A transparent drawable, with outside-touchable and focusable set, lets a touch outside
        // the popup or the back key dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs last because it needs the wheels and the data controller set up above.
        bindData();
    }

    private void bindData() {
        wv_province.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
                dataController.getmProvinceDatas()));
        wv_province.setVisibleItems(7);
        wv_city.setVisibleItems(7);
        wv_distrinct.setVisibleItems(7);
        // Fills the city and district wheels to match the province wheel's starting item.
        updateCities();
    }

    private void updateCities() {
        int pCurrent = wv_province.getCurrentItem();
        dataController.setmCurrentProviceName(dataController.getmProvinceDatas()[pCurrent]);
        String[] cities = dataController.getmCitisDatasMap().get(dataController
                        .getmCurrentProviceName());
        // A province with no entry in the map gets a single empty city, so the wheel is never
        // empty and cities[0] is always valid.
        if (cities == null) {
            cities = new String[]{""};
        }
        wv_city.setViewAdapter(new ArrayWheelAdapter<String>(mContext, cities));
        // The city name is stored before updateDistincts runs, because that method looks up
        // districts by the stored city name.
        wv_city.setCurrentItem(0);
        dataController.setmCurrentCityName(cities[0]);
        updateDistincts();
    }

    public void setCityChangeListener(CityChangeCallBack callback) {
        this.callBack = callback;
    }


    /**
     * Receives the province, city and district names when OK is tapped.
     */
    public interface CityChangeCallBack {
        void onCityChange(String province, String city, String distinct);
    }

    private void updateCurrentCity() {
        String cityName = dataController.getmCitisDatasMap().get(dataController
                .getmCurrentProviceName())[wv_city.getCurrentItem()];
        dataController.setmCurrentCityName(cityName);
        String distinctName = dataController.getmDistrictDatasMap().get(cityName)[wv_city
                .getCurrentItem()];
        dataController.setmCurrentDistrictName(distinctName);
        if (callBack != null) {
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wv_province) {
            updateCities();
        } else if (wheel == wv_city) {
            // newValue indexes the city array of the stored province; with no entry in the map,
            // the city name becomes an empty string.
            String[] strings = dataController.getmCitisDatasMap().get(dataController
                    .getmCurrentProviceName());
            dataController.setmCurrentCityName(strings == null ? "" : strings[newValue]);
            updateDistincts();
        } else if (wheel == wv_distrinct) {
            // The district list is looked up by the stored city name, which the city branch above
            // keeps up to date.
            String[] districts = dataController.getmDistrictDatasMap().get(
                    dataController.getmCurrentCityName());
            dataController.setmCurrentDistrictName(districts == null ? "" : districts[wv_distrinct
                    .getCurrentItem()]);
        }
    }

    /**
     * Rebuilds the district wheel for the stored city and selects its first entry.
     */
    private void updateDistincts() {
        wv_city.getCurrentItem();
        String[] distincts = dataController.getmDistrictDatasMap().get(dataController
                .getmCurrentCityName());
        // For example, a city stored as an empty string usually has no map entry, so the district
        // wheel shows a single empty item.
        if (distincts == null) {
            distincts = new String[]{""};
        }
        wv_distrinct.setViewAdapter(new ArrayWheelAdapter<String>(mContext, distincts));
        wv_distrinct.setCurrentItem(0);
        // Storing the first district means OK reports a complete set of three names even if the
        // district wheel is never moved.
        dataController.setmCurrentDistrictName(distincts[0]);
    }

}
