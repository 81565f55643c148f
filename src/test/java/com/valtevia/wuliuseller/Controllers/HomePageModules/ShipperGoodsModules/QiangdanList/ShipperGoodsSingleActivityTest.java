/*
 * Builds the grabbed-plans list after sign-in and waits until exactly one data row exists. It then
 * checks that row's status text and that clicking it opens the plan detail on tab 3.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.QiangdanList;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail.ShipperGoodsDetailsActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The standalone list of grabbed plans (nothing in the built app opens it; the 已抢单 tab took its place). */
public class ShipperGoodsSingleActivityTest extends AppTestBase {

    @Test
    public void grabbedPlansAreListedAndOpenTheirDetail() {
        signIn("13800000000", "DEMO_PASSWORD");
        ShipperGoodsSingleActivity activity = Robolectric.buildActivity(ShipperGoodsSingleActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_order_itemlist)).getRefreshableView();
        // The adapter's count includes the pull-to-refresh list's header and footer views, so
        // these are subtracted to count data rows only.
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));

        // The row is built straight from the adapter at the first data position, just past the
        // headers, rather than read from the laid-out list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("已驳回", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipperGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 would reveal a missing CURRENTITEM extra, so 3 proves the tab was
        // passed.
        assertEquals(3, detail.getIntExtra("CURRENTITEM", 0));
    }
}
