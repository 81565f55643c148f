/*
 * Tests for ShipperGoodsListActivity that work through its pager fragments under Robolectric. Each
 * tab's pull-to-refresh list is read through its header adapter, and clicks on rows or row buttons
 * are checked against the intents the activity starts. openList signs in and waits until the first
 * two tabs each hold one plan, so every test starts from that loaded state. quoteInDetail runs the
 * detail screen the list started and feeds that screen's result back to the list activity, so a
 * test can see how a quote changes the tabs.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail.ShipperGoodsDetailsActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules.AddOrderActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer plans offered to the company, tab by tab. */
public class ShipperGoodsListActivityTest extends AppTestBase {

    /**
     * Unwraps the ListView inside the fragment's PullToRefreshListView; it calls getView, so the
     * fragment must already have created its view.
     */
    static ListView list(Fragment fragment) {
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_order_itemlist)).getRefreshableView();
    }

    /**
     * Returns -1 while the fragment has no view yet, so a waitFor poll can call this before the
     * page exists without a null dereference.
     */
    static int rows(Fragment fragment) {
        if (fragment.getView() == null) {
            return -1;
        }
        // Counts the wrapped adapter, not the HeaderViewListAdapter, so header rows are left out;
        // with one plan loaded this gives 1. That is also why the tests ask for position 1 to get
        // the first plan.
        return ((HeaderViewListAdapter) list(fragment).getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Gives the fragment that the pager's adapter holds for the index; tab 0 is 抢单 and tab 1 is
     * 已抢, as openList uses them.
     */
    static Fragment page(ShipperGoodsListActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private ShipperGoodsListActivity activity;
    private Fragment grab;
    private Fragment grabbed;

    /** Opens the list for the demo company, its 抢单 and 已抢 tabs loaded with one plan each. */
    @Before
    public void openList() {
        // The list requests run as this signed-in demo account.
        signIn("13800000000", "DEMO_PASSWORD");
        activity = Robolectric.buildActivity(ShipperGoodsListActivity.class).setup().get();
        grab = page(activity, 0);
        grabbed = page(activity, 1);
        // Both tabs load on their own, so the wait polls until each reports exactly one row; -1
        // from an unbuilt page simply keeps it waiting.
        assertTrue(waitFor(() -> rows(grab) == 1 && rows(grabbed) == 1));
    }

    @Test
    public void tabsListTheirPlansAndOpenDetailOrDispatch() {
        ListView grabList = list(grab);
        // Position 1 is the first plan, after the header at position 0.
        android.view.View row = grabList.getAdapter().getView(1, null, grabList);
        assertEquals("冀中粮油有限公司", ((TextView) row.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("抢单", ((TextView) row.findViewById(R.id.btn_grab_single)).getText().toString());
        // Clicking the row itself opens the detail screen with the plan passed as the "data"
        // extra.
        grabList.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipperGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(95, ((TmsGoodsModel) detail.getSerializableExtra("data")).getOrderId());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        // Tab 3 is fetched only after the pager moves to it, and its one row is awaited before
        // reading.
        Fragment dispatch = page(activity, 3);
        assertTrue(waitFor(() -> rows(dispatch) == 1));
        ListView dispatchList = list(dispatch);
        android.view.View splitRow = dispatchList.getAdapter().getView(1, null, dispatchList);
        assertEquals("派车", ((TextView) splitRow.findViewById(R.id.btn_grab_single)).getText().toString());
        // On this tab the row button is labelled 派车 and starts AddOrderActivity with the plan
        // under "tmsGoods", not the detail screen.
        splitRow.findViewById(R.id.btn_grab_single).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(961, ((TmsGoodsModel) send.getSerializableExtra("tmsGoods")).getSplitId());
    }

    /** Runs the detail screen of the intent: quotes the price, confirms, hands its result to the list. */
    private static void quoteInDetail(ShipperGoodsListActivity activity, Intent detail, String price) {
        // The detail screen is built from the very intent the list started, so it sees the same
        // plan extra.
        ShipperGoodsDetailsActivity screen = Robolectric.buildActivity(ShipperGoodsDetailsActivity.class, detail).setup().get();
        ((EditText) screen.findViewById(R.id.ed_price)).setText(price);
        screen.findViewById(R.id.btn_price).performClick();
        // Pressing the price button only opens a confirm dialog; the quote is sent once its sure
        // button is clicked.
        clickInDialog(screen, R.id.btn_sure);
        // Waits for the screen to finish, so that its result code and intent are set before they
        // are read.
        assertTrue(waitFor(screen::isFinishing));
        // Delivers the screen's result to the list as the answer to the original request, which is
        // how the list learns of the quote.
        shadowOf(activity).receiveResult(detail, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aGrabbedPlanLeavesTheGrabTabAndAReQuoteShowsInTheGrabbedTab() {
        ListView grabList = list(grab);
        grabList.performItemClick(grabList.getAdapter().getView(1, null, grabList), 1, 1);
        quoteInDetail(activity, shadowOf(activity).getNextStartedActivity(), "3000");
        // Checked without waiting: the quoted plan is already gone from the grab tab once the
        // result has been handled.
        assertEquals(0, rows(grab));

        ListView grabbedList = list(grabbed);
        android.view.View turnedBack = grabbedList.getAdapter().getView(1, null, grabbedList);
        // The grabbed tab's plan starts out rejected, which lets it be quoted again.
        assertEquals("已驳回", ((TextView) turnedBack.findViewById(R.id.tv_order_status)).getText().toString());
        grabbedList.performItemClick(turnedBack, 1, 1);
        quoteInDetail(activity, shadowOf(activity).getNextStartedActivity(), "450");
        // The row view is fetched again, because the earlier view still shows the old text.
        android.view.View quoted = grabbedList.getAdapter().getView(1, null, grabbedList);
        assertEquals("450", ((TextView) quoted.findViewById(R.id.tv_price)).getText().toString());
        // The quote of 450 replaces the price, and the earlier 500 moves to the old-price field
        // while the status becomes 已抢.
        assertEquals("500", ((TextView) quoted.findViewById(R.id.tv_old_price)).getText().toString());
        assertEquals("已抢", ((TextView) quoted.findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void aPlanGrabbedByItsButtonReloadsTheGrabTabAndShowsUnderGrabbed() {
        ListView grabList = list(grab);
        // Pressing the row's grab button, not the row, also opens the detail screen.
        grabList.getAdapter().getView(1, null, grabList).findViewById(R.id.btn_grab_single).performClick();
        quoteInDetail(activity, shadowOf(activity).getNextStartedActivity(), "3000");
        // Here the grab tab reloads, so its emptying is awaited.
        assertTrue(waitFor(() -> rows(grab) == 0));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // After switching to tab 1, the grabbed tab shows its earlier plan plus the one just
        // grabbed, 2 rows.
        assertTrue(waitFor(() -> rows(grabbed) == 2));
    }
}
