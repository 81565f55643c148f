/*
 * Opens the bids that drivers placed on plan 91 the way the user reaches them, from the plan
 * list's row button, then turns one bid down and assigns another. openBids builds GoodsActivity
 * and waits for its single plan row. It then clicks that row's list button and builds
 * GoodsFiredActivity from the intent the click started, and both tests start from it. bids and bid
 * read rows through the adapter of the pull-to-refresh view's inner ListView.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules.AddGoodsToOrderActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drivers' bids on my plan; turning one down, assigning another. */
public class GoodsFiredActivityTest extends AppTestBase {

    /** The bid list of plan 91 as the plan list opens it. */
    public static GoodsFiredActivity openBids() {
        signIn("13800000000", "DEMO_PASSWORD");
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        // The plan list must show exactly one row before its button is clicked, so row 0 is plan
        // 91.
        assertTrue(waitFor(() -> rows(list, R.id.order_view) == 1));
        row(list, R.id.order_view, 0).findViewById(R.id.btn_list).performClick();
        GoodsFiredActivity activity = Robolectric.buildActivity(GoodsFiredActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The adapter of a ListView with headers or footers counts them as rows, so 2 bids means a
        // count of 2 plus both.
        assertTrue(waitFor(() -> bids(activity).getAdapter().getCount() == 2 + bids(activity).getHeaderViewsCount() + bids(activity).getFooterViewsCount()));
        return activity;
    }

    static ListView bids(GoodsFiredActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.source_of_goods_refresh_view)).getRefreshableView();
    }

    public static View bid(GoodsFiredActivity activity, int index) {
        ListView list = bids(activity);
        // Adapter positions start with the header views, so bid 0 sits at the header count.
        // Passing null as the convert view builds a fresh row from the current data on each call.
        // That is why later assertions call bid again instead of reusing an earlier view.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void aBidIsTurnedDownAndAnotherAssigned() {
        GoodsFiredActivity activity = openBids();
        assertEquals("30吨", ((TextView) activity.findViewById(R.id.remain)).getText().toString());
        assertEquals("王师傅", ((TextView) bid(activity, 0).findViewById(R.id.driver_name)).getText().toString());

        // Row 0 is bid 131 from 王师傅; its button raises a confirm dialog, and btn_sure in it sends
        // the rejection.
        bid(activity, 0).findViewById(R.id.turn_down).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> "已成功驳回报价".equals(ShadowToast.getTextOfLatestToast())));
        // A turned-down bid is expected to have place_status 2 in the store, and its button text
        // then reads 已驳回.
        assertEquals(2, store().find("bids", "place_id", 131).getIntValue("place_status"));
        assertEquals("已驳回", ((TextView) bid(activity, 0).findViewById(R.id.turn_down)).getText().toString());

        // The second bid's assign button starts AddGoodsToOrderActivity instead of changing the
        // bid in place.
        bid(activity, 1).findViewById(R.id.appoint_order).performClick();
        Intent assign = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddGoodsToOrderActivity.class.getName(), assign.getComponent().getClassName());
        // The assign intent hands the bid over as a TmsGoodsVO with its vehicle and driver 63,
        // plus the "goodsFired" marker extra.
        TmsGoodsVO goods = (TmsGoodsVO) assign.getSerializableExtra("goods");
        assertEquals("冀C34567", goods.getVehicleNum());
        assertEquals(Integer.valueOf(63), goods.getDriverId());
        assertEquals("goodsFired", assign.getStringExtra("goodsFired"));
    }

    @Test
    public void aBidTurnedDownElsewhereIsNotTurnedDownAgain() {
        GoodsFiredActivity activity = openBids();
        // Setting place_status to 2 after the list has loaded models a rejection made elsewhere:
        // the row was built before the change, and the confirm then gets the 该报价已驳回 toast instead
        // of a second rejection.
        store().find("bids", "place_id", 131).put("place_status", 2);
        bid(activity, 0).findViewById(R.id.turn_down).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> "该报价已驳回".equals(ShadowToast.getTextOfLatestToast())));
    }
}
