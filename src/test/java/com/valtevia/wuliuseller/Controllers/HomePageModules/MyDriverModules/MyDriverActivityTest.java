/*
 * Exercises the my-drivers screen in browse mode and in pick mode. The login setup runs before
 * every test, and each test then calls open, which builds the screen and waits for the two fixture
 * drivers. Tests cover name search, the location icon, a search after the member's company has
 * changed, and the options menu: index 0 adds a group, 1 opens the group picker, 2 opens the
 * add-driver screen. Child screens are built by hand from the intent the tap recorded, and their
 * results are handed back with receiveResult. In pick mode a row tap returns the chosen driver and
 * finishes the screen.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.confirmDialog;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheelBy;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.menu;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My drivers — list, search, groups, adding a driver, picking one for a dispatch. */
public class MyDriverActivityTest extends AppTestBase {

    private MyDriverActivity activity;
    private ListView list;

    @Before
    public void login() {
        signIn("13800000000", "DEMO_PASSWORD");
    }

    /**
     * The pick argument goes into MyDriverActivity.buildIntent and selects pick mode. Every test
     * assumes the two-row starting list this method waits for.
     */
    private void open(boolean pick) {
        activity = Robolectric.buildActivity(MyDriverActivity.class,
                MyDriverActivity.buildIntent(RuntimeEnvironment.getApplication(), pick)).setup().get();
        list = list(activity, R.id.my_driver_list);
        assertTrue(waitFor(() -> rows(list) == 2));
    }

    @Test
    public void listsMyDriversAndSearchesByName() {
        open(false);
        assertEquals("王师傅", text(row(list, 0), R.id.my_driver_name));

        ((EditText) activity.findViewById(R.id.et_search_name)).setText("赵");
        // The search runs on the icon click, not on typing; filtering on the typed name leaves one
        // row, whose phone is then checked.
        activity.findViewById(R.id.iv_search).performClick();

        assertTrue(waitFor(() -> rows(list) == 1));
        assertEquals("13700000002", text(row(list, 0), R.id.my_driver_phone));
    }

    @Test
    public void theLocationIconOpensTheTrackAtTheDriversExactPosition() {
        open(false);
        row(list, 0).findViewById(R.id.location_image).performClick();

        // The location tap starts a screen whose "driverid" extra holds a serialized DriverModel;
        // its stored coordinates must arrive unchanged, within 1e-9.
        DriverModel driver = (DriverModel) shadowOf(activity).getNextStartedActivity().getSerializableExtra("driverid");
        assertEquals(39.03, driver.getDriverVehicleCurrentLatitude(), 1e-9);
        assertEquals(117.70, driver.getDriverVehicleCurrentLongitude(), 1e-9);
    }

    @Test
    public void aRefusedSearchHidesTheOverlayAndShowsTheList() {
        open(false);
        // Moving signed-in member 1 to company 99 after the list has loaded changes what the next
        // search request is made for. The test checks only that the list is shown again and the
        // loading view is gone, so the overlay must not stay up on that outcome.
        store().find("members", "userId", 1).put("companyId", 99);

        activity.findViewById(R.id.iv_search).performClick();

        assertTrue(waitFor(() -> activity.findViewById(R.id.my_driver_list).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void aNewGroupIsStoredAndTheGroupPickerFiltersTheList() {
        open(false);
        menu(activity, 0);
        // The dialog tagged "cancelDialog" receives the new group's name; afterwards company 21
        // must hold three groups in the store.
        confirmDialog(activity, "cancelDialog", "夜班组");
        assertTrue(waitFor(() -> "添加司机分组成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, store().findAll("groups", "companyId", 21).size());

        // openWheelBy runs the menu action and reports whether the wheel picker opened. Asserting
        // it makes a picker that never opens fail here rather than at wheel.
        assertTrue(openWheelBy(() -> menu(activity, 1)));
        wheel("长途车队");

        // Picking a group cuts the list to that group's one driver, and the title gains the group
        // name after a separator.
        assertTrue(waitFor(() -> rows(list) == 1));
        assertEquals("王师傅", text(row(list, 0), R.id.my_driver_name));
        assertEquals("我的司机 · 长途车队", text(activity, R.id.tv_topbar_title));
    }

    @Test
    public void anAddedDriverJoinsItsGroupAndShowsInTheList() {
        open(false);
        menu(activity, 2);
        Intent add = shadowOf(activity).getNextStartedActivity();
        AddMyDriverActivity adder = Robolectric.buildActivity(AddMyDriverActivity.class, add).setup().get();
        ((EditText) adder.findViewById(R.id.et_driver_phone)).setText("13700000009");
        ((EditText) adder.findViewById(R.id.et_driver_name)).setText("吴师傅");
        // The groups come with the screen; the picker opens once they are there.
        assertTrue(openWheel(adder.findViewById(R.id.tv_driver_group)));
        // The group picked here is what later shows as groupIds "42" on the stored driver.
        wheel("短途车队");
        adder.findViewById(R.id.btn_add_driver).performClick();

        // The adder finishes only after its request completes, hence the wait.
        assertTrue(waitFor(adder::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
        assertEquals("42", store().find("drivers", "driverPhoneNum", "13700000009").getString("groupIds"));

        // RESULT_OK from the adder makes the list reload to three rows.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(list) == 3));
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() {
        open(false);
        menu(activity, 2);
        AddMyDriverActivity adder = Robolectric.buildActivity(AddMyDriverActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) adder.findViewById(R.id.et_driver_phone)).setText("1370000");
        ((EditText) adder.findViewById(R.id.et_driver_name)).setText("吴师傅");
        // The phone number has only seven digits.
        adder.findViewById(R.id.btn_add_driver).performClick();

        // The toast is read right after the click, with no wait, so the format check runs before
        // any request is sent.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!adder.isFinishing());
    }

    @Test
    public void inPickModeATappedDriverIsHandedBack() {
        open(true);
        // Pick mode is shown by its own title.
        assertEquals("选择司机", text(activity, R.id.tv_topbar_title));

        // Index 1 is the second fixture driver. Its model comes back under PICK_DRIVER_DONE with
        // RESULT_OK, and the screen finishes.
        tapRow(list, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MyDriverListModel picked = (MyDriverListModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra(MyDriverActivity.PICK_DRIVER_DONE);
        assertEquals("赵师傅", picked.getDriverName());
        assertTrue(activity.isFinishing());
    }
}
