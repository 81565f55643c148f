/*
 * Checks the own-vehicle list of the seeded company, whose store holds two vehicles. open builds
 * the list screen from a given intent and waits until both rows load. Most tests then tap rows,
 * the top-right menu or search, and follow the started screens: each is built from the intent the
 * list started, and results are handed back with receiveResult. positionTime and positionLine read
 * a driver's stored position time and also serve the detail test. The store is read directly to
 * check what a save or a new group wrote.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.confirmDialog;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheelBy;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.menu;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.pullUp;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's own vehicles — list, search, groups, adding one, picking one for a dispatch. */
public class MyCarsActivityTest extends AppTestBase {

    /**
     * These are set by open or by the test itself. The paging test builds them directly because
     * its list does not settle at two rows.
     */
    private MyCarsActivity activity;
    private ListView list;

    @Before
    public void openList() {
        // Each test opens the list itself, since the intent differs in pick mode.
        signIn("13800000000", "DEMO_PASSWORD");
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(MyCarsActivity.class, intent).setup().get();
        list = list(activity, R.id.list_searchcar);
        assertTrue(waitFor(() -> rows(list) == 2));
    }

    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MyCarsActivity.class);
    }

    /** The stored current position time of a driver, checked to be a real time of the last day. */
    public static long positionTime(String driverPhone) {
        long dt = store().find("drivers", "driverPhoneNum", driverPhone).getLongValue("driverVehicleCurrentLocationDt");
        // 86400000 ms is 24 × 60 × 60 × 1000, one day. An older time fails here rather than in a
        // later text comparison.
        assertTrue(System.currentTimeMillis() - dt < 86400000L);
        return dt;
    }

    /** A vehicle row's position line: its bound driver's position time, then the place. */
    static String positionLine(String driverPhone, String place) {
        // The time is formatted to the minute in the default time zone, followed by one space and
        // the place. Any time within the same minute as the row's therefore gives the same text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(positionTime(driverPhone))) + " " + place;
    }

    @Test
    public void listsTheCompanysVehiclesAndSearchesByPlate() {
        open(intent());
        assertEquals("京A12345", text(row(list, 0), R.id.tv_my_cars_num));
        assertEquals(positionLine("13700000001", "天津市滨海新区"), text(row(list, 0), R.id.tv_my_cars_date));
        row(list, 0).findViewById(R.id.image_location).performClick();
        // The location button's started intent carries the vehicle's position into the track
        // screen, which shows the place and the full time.
        GuiJiActivity track = Robolectric.buildActivity(GuiJiActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("天津市滨海新区", text(track, R.id.tv_current_location));
        assertEquals(DateUtils.dateToString(positionTime("13700000001")), text(track, R.id.tv_current_date));

        ((EditText) activity.findViewById(R.id.et_search_num)).setText("67890");
        activity.findViewById(R.id.iv_search).performClick();

        // Searching by part of a plate, 67890, leaves the one plate that contains it.
        assertTrue(waitFor(() -> rows(list) == 1));
        assertEquals("京A67890", text(row(list, 0), R.id.tv_my_cars_num));
    }

    @Test
    public void aNewGroupIsStoredAndTheGroupPickerFiltersTheList() {
        open(intent());
        menu(activity, 0);
        confirmDialog(activity, "group", "冷链组");
        assertTrue(waitFor(() -> "添加分组成功".equals(ShadowToast.getTextOfLatestToast())));
        // Company 21 is the signed-in company, since the vehicle added in the next test is stored
        // with it. Two groups means one stored before plus the new one.
        assertEquals(2, store().findAll("vehicleGroups", "companyId", 21).size());

        // openWheelBy repeats the menu tap until the wheel holds the groups fetched from the
        // server.
        assertTrue(openWheelBy(() -> menu(activity, 1)));
        // Item 1 is the group 自有车辆一组, which holds only 京A12345, and the title takes its name.
        wheel(1);

        assertTrue(waitFor(() -> rows(list) == 1));
        assertEquals("京A12345", text(row(list, 0), R.id.tv_my_cars_num));
        assertEquals("自有车辆一组", text(activity, R.id.tv_topbar_title));
    }

    @Test
    public void anAddedVehicleShowsInTheListOnReturn() {
        open(intent());
        menu(activity, 2);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent add = started.intent;
        assertEquals(MyCarsAddEActivity.class.getName(), add.getComponent().getClassName());
        // Only a screen started for a result hands its result back to the list.
        assertTrue(started.requestCode >= 0);

        MyCarsAddEActivity editor = Robolectric.buildActivity(MyCarsAddEActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.et_vehicle_num)).setText("京A99999");
        ((EditText) editor.findViewById(R.id.et_vehicle_load)).setText("12");
        editor.findViewById(R.id.rl_topbar_right).performClick();
        assertTrue(waitFor(editor::isFinishing));
        // Result code 11 is the same code the list is handed below.
        assertEquals(11, shadowOf(editor).getResultCode());
        JSONObject stored = store().find("vehicles", "vehicleNum", "京A99999");
        assertEquals(21, stored.getIntValue("companyId"));
        assertEquals(12, stored.getDoubleValue("vehicleLoad"), 0);

        // Handing that result to the list, with no data, makes it load again. The new vehicle
        // comes last, as row 2.
        shadowOf(activity).receiveResult(add, 11, null);
        assertTrue(waitFor(() -> rows(list) == 3));
        row(list, 2).performClick();
        MyCarsDetailActivity detail = Robolectric.buildActivity(MyCarsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "体验物流有限公司".equals(text(detail, R.id.tv_company_name))));
        // The load of 12 typed in the editor shows in tons, with 吨.
        assertEquals("12吨", text(detail, R.id.tv_vehicle_load));
    }

    @Test
    public void aPullUpAfterAFullPageBringsTheSecondPage() {
        for (int i = 0; i < 10; i++) {
            // Ten more vehicles for company 21 make twelve, with the two seeded ones.
            store().insert("vehicles", "ownVehicleId", new JSONObject().fluentPut("companyId", 21).fluentPut("vehicleNum", "京F1000" + i));
        }
        activity = Robolectric.buildActivity(MyCarsActivity.class, intent()).setup().get();
        list = list(activity, R.id.list_searchcar);
        // The first load stops at ten of the twelve.
        assertTrue(waitFor(() -> rows(list) == 10));

        // pullUp calls the list's pull-up listener by reflection, as a finger at the list's end
        // would.
        pullUp(activity, R.id.list_searchcar);

        assertTrue(waitFor(() -> rows(list) == 12));
        // The last vehicle inserted is the last of the twelve rows.
        assertEquals("京F10009", text(row(list, 11), R.id.tv_my_cars_num));
    }

    @Test
    public void inPickModeARowIsHandedBackToTheDispatch() {
        // The pai extra switches the screen to picking: a row tap returns the vehicle to the
        // caller and closes the list.
        open(intent().putExtra("pai", true));
        assertEquals("选择车辆", text(activity, R.id.tv_topbar_title));

        row(list, 1).performClick();

        assertEquals(555, shadowOf(activity).getResultCode());
        // The picked vehicle travels as a serializable model under the key model, carrying both
        // its vehicle id and its user id.
        CarDetailModel picked = (CarDetailModel) shadowOf(activity).getResultIntent().getSerializableExtra("model");
        assertEquals(72, picked.getOwnVehicleId());
        assertEquals(62, picked.getUserId());
        assertTrue(activity.isFinishing());
    }
}
