/*
 * Drives the waybill tab of the main screen against the seeded demo company. openMain signs in,
 * builds MainActivity and clicks btn_2, and orderFragment then finds the OrderFragment among the
 * support fragments. showPage flips the pager and waits for the page's list, rows unwraps the
 * adapter, and tapFirstRow collects the intent a row tap sends. The tests check row texts and the
 * dial, track and detail intents. They then cancel the only waiting waybill through its detail
 * dialog, and check that the waiting tab empties only after a reload request and that the
 * cancelled tab refuses a track.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules.OrderDetailsActivity;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.DialogFragmentOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waybill tab lists the company's waybills by status; a row calls the driver, opens its track or its detail. */
public class OrderFragmentTest extends AppTestBase {

    /** The signed-in demo account's main screen on the waybill tab. */
    public static MainActivity openWaybillTab() {
        // The controller is dropped here, so tests that later need lifecycle calls such as
        // newIntent use openMain directly.
        return openMain().get();
    }

    private static ActivityController<MainActivity> openMain() {
        signIn("13800000000", "DEMO_PASSWORD");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The OrderFragment is only looked for after this click, and orderFragment fails the test
        // if it is not among the fragments.
        main.get().findViewById(R.id.btn_2).performClick();
        return main;
    }

    private static OrderFragment orderFragment(MainActivity main) {
        // The first OrderFragment found wins; fragments of any other type are skipped.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                return (OrderFragment) fragment;
            }
        }
        throw new AssertionError("no waybill tab");
    }

    /** The list of the page at index, after showing it. */
    public static ListView showPage(MainActivity main, int index) {
        ViewPager pager = (ViewPager) orderFragment(main).getView().findViewById(R.id.pager);
        // Passing false skips the smooth scroll, so the page switch is requested at once instead
        // of animating.
        pager.setCurrentItem(index, false);
        // The page's view is created after the switch, so this polls for it. The wait can only end
        // if the adapter's getItem returns the fragment the pager attached, since a new fragment
        // never gets a view.
        waitFor(() -> pageFragment(main, index).getView() != null);
        // getRefreshableView gives the plain ListView inside the pull-to-refresh widget; its item
        // clicks and adapter are what the tests use.
        return ((PullToRefreshListView) pageFragment(main, index).getView().findViewById(R.id.lv_order_itemlist)).getRefreshableView();
    }

    private static Fragment pageFragment(MainActivity main, int index) {
        ViewPager pager = (ViewPager) orderFragment(main).getView().findViewById(R.id.pager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    public static ListAdapter rows(ListView list) {
        // The list carries a header, so ListView wrapped the data adapter in a
        // HeaderViewListAdapter. Unwrapping it makes getCount and getView cover data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The intent a tap on the first row of the page sends. */
    public static Intent tapFirstRow(MainActivity main, int index) {
        ListView list = showPage(main, index);
        assertTrue(waitFor(() -> rows(list).getCount() > 0));
        // Position 1, not 0, is the first data row because the header sits at position 0 of the
        // list.
        list.performItemClick(null, 1, 1);
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // intent not yet read, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabsListTheCompanysWaybillsByStatusAndRowsCallTrackAndOpen() {
        MainActivity main = openWaybillTab();
        ListView waiting = showPage(main, 0);
        assertTrue(waitFor(() -> rows(waiting).getCount() == 1));
        // The row view is built straight from the adapter rather than taken from the laid-out
        // list, so its texts show what the adapter binds.
        View row = rows(waiting).getView(0, null, waiting);
        assertEquals("YD20240601002", ((TextView) row.findViewById(R.id.tv_order_code)).getText().toString());
        assertEquals("建材 | 12吨", ((TextView) row.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        // The call button starts ACTION_DIAL with the driver's number, so it only opens the dialer
        // and does not place the call.
        row.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000002", dial.getDataString());

        // Page index 2 is the in-transit tab; its one waybill has the vehicle and driver set.
        ListView inTransit = showPage(main, 2);
        assertTrue(waitFor(() -> rows(inTransit).getCount() == 1));
        View transitRow = rows(inTransit).getView(0, null, inTransit);
        assertEquals("京A12345", ((TextView) transitRow.findViewById(R.id.tv_driver_vehicle_num)).getText().toString());
        transitRow.findViewById(R.id.btn_traveling_track).performClick();
        Intent track = shadowOf(main).getNextStartedActivity();
        assertEquals(GuiJiActivity.class.getName(), track.getComponent().getClassName());
        // The track screen gets a DriverModel under "driverid" that carries both the driver's
        // phone and the waybill (id 101).
        DriverModel driver = (DriverModel) track.getSerializableExtra("driverid");
        assertEquals("13700000001", driver.getDriverPhoneNum());
        assertEquals(101, driver.getTmsOrderVO().getWaybill_id());

        // Tapping the row itself, outside its buttons, opens the detail screen with the TmsOrderVO
        // under "data".
        inTransit.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("YD20240601001", ((TmsOrderVO) detail.getSerializableExtra("data")).getWaybill_code());
    }

    /** Cancels the waiting waybill 102 through its detail screen. */
    private static void cancelWaitingWaybill(MainActivity main) {
        // The detail activity is built from the intent a tap on page 0 sends, so it opens the
        // tab's only row.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, tapFirstRow(main, 0)).setup().get();
        details.findViewById(R.id.btn_cancel).performClick();
        // Idling the main looper runs the pending commit of the dialog fragment; without it
        // findFragmentByTag returns null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragmentOrder dialog = (DialogFragmentOrder) details.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.btn_order_dialog_ok).performClick();
        // The detail screen finishes itself once the cancellation is done, which is what the poll
        // waits for.
        assertTrue(waitFor(details::isFinishing));
    }

    @Test
    public void reloadingAfterTheOnlyWaitingWaybillIsCancelledEmptiesItsTab() {
        ActivityController<MainActivity> main = openMain();
        cancelWaitingWaybill(main.get());
        ListView waiting = showPage(main.get(), 0);
        // The tab loaded before the cancel still shows its one row, since cancelling alone does
        // not reload it.
        assertEquals(1, rows(waiting).getCount());

        // As the dispatch screens return to the main screen, asking it to reload the waiting tab.
        main.newIntent(new Intent().putExtra("isRefresh", true).putExtra("orderStatus", 0));
        // The same ListView instance is polled, so the reload refills the existing page instead of
        // replacing it.
        assertTrue(waitFor(() -> rows(waiting).getCount() == 0));
    }

    @Test
    public void aCancelledWaybillHasNoTrack() {
        MainActivity main = openWaybillTab();
        cancelWaitingWaybill(main);
        // Page index 5 is the cancelled tab, where the waybill cancelled above now appears.
        ListView cancelled = showPage(main, 5);
        assertTrue(waitFor(() -> rows(cancelled).getCount() == 1));
        View row = rows(cancelled).getView(0, null, cancelled);
        row.findViewById(R.id.btn_traveling_track).performClick();
        // A cancelled waybill's track button only shows a toast; no intent is started.
        assertEquals("运单已取消，无轨迹", ShadowToast.getTextOfLatestToast());
    }
}
