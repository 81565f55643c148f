/*
 * Exercises the driver-application screen, reached from the my-drivers screen, under Robolectric.
 * Setup signs in and builds MyDriverActivity in browse mode. It waits for that screen's two rows,
 * taps menu item 3, builds DriverApplyListActivity from the intent that tap recorded, and waits
 * for the one pending application. Each test then acts on that row or pulls up the list, and
 * checks the toast, the in-memory store records and the result code. The parent screen, its list
 * and the opening intent are kept in fields so a test can hand the apply screen's result back with
 * receiveResult.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.menu;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.pullUp;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver's application to join, agreed or rejected from my drivers' apply list. */
public class DriverApplyListActivityTest extends AppTestBase {

    /**
     * The parent screen is kept so the agree test can deliver the apply screen's result to it and
     * watch its list reload.
     */
    private MyDriverActivity drivers;
    private ListView driverList;
    /**
     * receiveResult matches a result to this exact intent, so it must be the one recorded when
     * menu item 3 was tapped.
     */
    private Intent opened;
    private DriverApplyListActivity applies;
    private ListView list;

    @Before
    public void openApplyList() {
        signIn("13800000000", "DEMO_PASSWORD");
        drivers = Robolectric.buildActivity(MyDriverActivity.class,
                MyDriverActivity.buildIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        driverList = list(drivers, R.id.my_driver_list);
        // The parent is confirmed at two rows here, which gives the agree test a known count to
        // grow from.
        assertTrue(waitFor(() -> rows(driverList) == 2));
        menu(drivers, 3);
        // Robolectric records a started activity instead of launching it, so the apply screen is
        // built by hand from this intent.
        opened = shadowOf(drivers).getNextStartedActivity();
        applies = Robolectric.buildActivity(DriverApplyListActivity.class, opened).setup().get();
        list = list(applies, R.id.driver_apply_list);
        assertTrue(waitFor(() -> rows(list) == 1));
    }

    @Test
    public void anAgreedDriverLeavesTheListAndJoinsMyDrivers() {
        assertEquals("孙师傅", text(row(list, 0), R.id.driver_name));
        assertEquals("已认证", text(row(list, 0), R.id.driver_auth_status));

        // The agree button inside the row is clicked, not the row itself.
        row(list, 0).findViewById(R.id.agree_apply).performClick();

        assertTrue(waitFor(() -> "已同意该司机加入".equals(ShadowToast.getTextOfLatestToast())));
        // The row has to be gone by the time the toast shows; no second wait is used.
        assertEquals(0, rows(list));
        assertEquals(Activity.RESULT_OK, shadowOf(applies).getResultCode());
        // Passing RESULT_OK back makes the parent reload: two drivers before plus the agreed one
        // gives three rows.
        shadowOf(drivers).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(driverList) == 3));
    }

    @Test
    public void aRejectedDriverLeavesTheListWithoutJoining() {
        row(list, 0).findViewById(R.id.reject_apply).performClick();

        assertTrue(waitFor(() -> "已拒绝该司机".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, rows(list));
        // Rejecting leaves application 301 with isCarrierAgree 0 and driver 63 with companyId 0,
        // so the driver is not attached to any company.
        assertEquals(0, store().find("driverApplies", "driverOwnId", 301).getIntValue("isCarrierAgree"));
        assertEquals(0, store().find("drivers", "driverId", 63).getIntValue("companyId"));
        // A cancelled result tells the parent there is nothing to reload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(applies).getResultCode());
    }

    @Test
    public void aPullUpAddsTheNextPageOnly() {
        // Ten more applications are added after the first page has loaded, making eleven, yet the
        // list must reach exactly two rows, so the pull-up appends rows rather than reloading all
        // eleven.
        for (int i = 0; i < 10; i++) {
            store().insert("driverApplies", "driverOwnId", new JSONObject().fluentPut("companyId", 21).fluentPut("driverId", 63));
        }

        pullUp(applies, R.id.driver_apply_list);

        assertTrue(waitFor(() -> rows(list) == 2));
    }
}
