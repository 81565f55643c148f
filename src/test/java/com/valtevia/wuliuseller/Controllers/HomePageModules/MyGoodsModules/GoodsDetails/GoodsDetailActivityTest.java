/*
 * Exercises the detail screen of a published plan, opened from the order page of the plan list.
 * openPublished signs in, waits for the list's one order row, runs the caller's hook, then clicks
 * that row and builds the detail screen from the recorded intent. Because of this order, a hook
 * can change the store after the list has loaded but before the detail screen loads. Tests check
 * the goods lines and the bid-list button, a cancel that returns result 1110, and a cancel of a
 * plan that is already cancelled.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsDetails;

import android.content.Intent;
import android.widget.ListView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList.GoodsFiredActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My published plan's detail; cancelling it. */
public class GoodsDetailActivityTest extends AppTestBase {

    /** The detail of plan 91 as the plan list opens it. */
    static GoodsDetailActivity openPublished(Runnable before) {
        signIn("13800000000", "DEMO_PASSWORD");
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        assertTrue(waitFor(() -> rows(list, R.id.order_view) == 1));
        // The hook runs after the list has loaded, so its store changes reach only the detail
        // screen's own load.
        before.run();
        row(list, R.id.order_view, 0).performClick();
        return Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPublishedPlanShowsItsGoodsAndIsCancelled() {
        GoodsDetailActivity activity = openPublished(() -> { });
        ListView lines = (ListView) activity.findViewById(R.id.goods_detail_list);
        // Plan 91 is expected to carry one goods line.
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1));

        activity.findViewById(R.id.to_order).performClick();
        Intent bids = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsFiredActivity.class.getName(), bids.getComponent().getClassName());
        // The bid-list intent carries the plan id as the string "91", not as an int.
        assertEquals("91", bids.getStringExtra("orderId"));

        activity.findViewById(R.id.button).performClick();
        // btn_sure confirms the cancel dialog.
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(activity::isFinishing));
        // Cancelling finishes with code 1110 and a position extra of 1 for the list.
        assertEquals(1110, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", 0));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The cancel is stored as orderStatus 5.
        assertEquals(5, store().find("plans", "orderId", 91).getIntValue("orderStatus"));
    }

    @Test
    public void aPlanWithoutGoodsLinesShowsNoneAndACancelledPlanIsNotCancelledAgain() {
        // The hook empties plan 91's goods lines before the detail screen loads them.
        GoodsDetailActivity activity = openPublished(() -> store().find("plans", "orderId", 91).getJSONArray("tmsGoodsItems").clear());
        // The plan is marked cancelled only after the screen has opened, so the screen still
        // offers a cancel and the already-cancelled toast comes from the request.
        store().find("plans", "orderId", 91).put("orderStatus", 5);
        activity.findViewById(R.id.button).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> "该计划已取消".equals(ShadowToast.getTextOfLatestToast())));
        // With no goods lines the list gets no adapter at all.
        assertNull(((ListView) activity.findViewById(R.id.goods_detail_list)).getAdapter());
        // The result code stays 0, Activity.RESULT_CANCELED, so the plan list is told nothing.
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
