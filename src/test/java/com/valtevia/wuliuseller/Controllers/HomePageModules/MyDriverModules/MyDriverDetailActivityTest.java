/*
 * Exercises the detail screen of one of my drivers, opened by tapping the first row of the
 * my-drivers list. Setup builds the list, waits for its two rows, taps row 0 and builds
 * MyDriverDetailActivity from the recorded intent. It also checks that the screen shows the first
 * driver. Tests edit the group and remark, remove the driver, and sync the driver's vehicles. Each
 * checks the store, then hands the detail's result back to the list with receiveResult and checks
 * what the list shows.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.confirmDialog;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver of mine opened from the list: edit group and remark, remove, sync the driver's vehicles. */
public class MyDriverDetailActivityTest extends AppTestBase {

    private MyDriverActivity drivers;
    private ListView driverList;
    private Intent opened;
    private MyDriverDetailActivity detail;

    @Before
    public void openFirstDriver() {
        signIn("13800000000", "DEMO_PASSWORD");
        drivers = Robolectric.buildActivity(MyDriverActivity.class,
                MyDriverActivity.buildIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        driverList = list(drivers, R.id.my_driver_list);
        assertTrue(waitFor(() -> rows(driverList) == 2));
        // Row 0 is the driver stored under driverId 61, the record the tests below check.
        tapRow(driverList, 0);
        opened = shadowOf(drivers).getNextStartedActivity();
        detail = Robolectric.buildActivity(MyDriverDetailActivity.class, opened).setup().get();
        assertEquals("王师傅", text(detail, R.id.tv_driver_name));
    }

    @Test
    public void anEditedGroupAndRemarkAreStoredAndReplaceTheListRow() {
        assertEquals("长途车队", text(detail, R.id.tv_driver_groups));
        // The top-bar right button is tapped once before editing and again after; only the second
        // tap is followed by the save toast.
        detail.findViewById(R.id.rl_topbar_right).performClick();
        assertTrue(openWheel(detail.findViewById(R.id.tv_driver_groups)));
        wheel("短途车队");
        ((EditText) detail.findViewById(R.id.et_driver_remark)).setText("夜班");
        detail.findViewById(R.id.rl_topbar_right).performClick();

        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // Saving writes the chosen group as groupIds "42" and the remark onto driver 61's record.
        assertEquals("42", store().find("drivers", "driverId", 61).getString("groupIds"));
        assertEquals("夜班", store().find("drivers", "driverId", 61).getString("ownDriverRemark"));
        detail.finish();
        // The detail's real result code and intent are passed back, so the list row can be updated
        // from the returned data.
        shadowOf(drivers).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // No wait is used here, so the row is replaced as the result is handled, and it is read at
        // the header offset to land on the first data row.
        assertEquals("短途车队", ((MyDriverListModel) driverList.getItemAtPosition(driverList.getHeaderViewsCount())).getGroupNames());
    }

    @Test
    public void aRemovedDriverLeavesTheList() {
        detail.findViewById(R.id.btn_delete_driver).performClick();
        // The dialog tagged "deleteDriver" takes no text and is only confirmed.
        confirmDialog(detail, "deleteDriver", null);

        assertTrue(waitFor(detail::isFinishing));
        // Removal finishes the screen with result code 555, the code the list is given next.
        assertEquals(555, shadowOf(detail).getResultCode());
        // Removal sets driver 61's companyId to 0 rather than deleting the record.
        assertEquals(0, store().find("drivers", "driverId", 61).getIntValue("companyId"));
        shadowOf(drivers).receiveResult(opened, 555, null);
        // Without any wait the list drops to one row, leaving the second fixture driver on top.
        assertEquals(1, rows(driverList));
        assertEquals("赵师傅", text(row(driverList, 0), R.id.my_driver_name));
    }

    @Test
    public void syncingADriversVehicleMakesItAnOwnVehicle() {
        detail.findViewById(R.id.btn_synchro_car).performClick();
        // The sync screen is built from the intent started by the sync button.
        SynchroCarActivity sync = Robolectric.buildActivity(SynchroCarActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = list(sync, R.id.list_searchcar);
        assertTrue(waitFor(() -> rows(list) == 2));
        assertEquals("已认证", text(row(list, 1), R.id.image_default));
        // Row 0 starts with its synced mark showing; row 1 is the vehicle still to sync.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.synchro_ok).getVisibility());

        row(list, 1).findViewById(R.id.button_synchro).performClick();
        // The dialog tagged "netSynchro" is confirmed with no text.
        confirmDialog(sync, "netSynchro", null);

        assertTrue(waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast())));
        // After the sync a vehicle with that plate number exists in the store, and row 1 now shows
        // the synced mark.
        assertNotNull(store().find("vehicles", "vehicleNum", "津C11111"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.synchro_ok).getVisibility());
    }
}
