/*
 * Exercises the goods-plan list, which has one page per status: all_view, valid_view, order_view
 * and cancel_view. The three static helpers are also imported by the other plan test classes. They
 * unwrap the PullToRefreshListView to its inner ListView, count data rows and render one data row,
 * always skipping header and footer views. One test checks each page's row count and which screen
 * each row or button starts. The other fills the valid page to ten plans and checks that a pull-up
 * keeps exactly those ten rows.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsDetails.GoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods.GoodsAddActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList.GoodsFiredActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My goods plans, page by status. */
public class GoodsActivityTest extends AppTestBase {

    public static ListView list(GoodsActivity activity, int id) {
        // The id refers to the pull-to-refresh wrapper; rows and adapters live on the inner
        // ListView it holds.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    public static int rows(GoodsActivity activity, int id) {
        ListView list = list(activity, id);
        // The count is -1 until an adapter is set, so waiting for 0 cannot pass before a page has
        // loaded. For example, an adapter count of 4 with one header and one footer gives 2.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static View row(GoodsActivity activity, int id, int index) {
        ListView list = list(activity, id);
        // A new view is built through getView with no view to reuse, shifted past the headers, so
        // index 0 is the first data row.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void pagesListPlansByStatusAndRowsOpenTheirScreens() {
        signIn("13800000000", "DEMO_PASSWORD");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        // All four counts are awaited in one condition. cancel_view must reach 0 rather than stay
        // at -1, so even the empty page has to be loaded.
        assertTrue(waitFor(() -> rows(activity, R.id.all_view) == 2 && rows(activity, R.id.valid_view) == 1
                && rows(activity, R.id.order_view) == 1 && rows(activity, R.id.cancel_view) == 0));

        View draft = row(activity, R.id.all_view, 0);
        assertEquals("北京市 北京市 大兴区", ((TextView) draft.findViewById(R.id.goods_origin)).getText().toString().trim());
        draft.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsAddActivity.class.getName(), edit.getComponent().getClassName());
        // The draft row opens GoodsAddActivity with publish set to "edit".
        assertEquals("edit", edit.getStringExtra("publish"));

        View published = row(activity, R.id.order_view, 0);
        published.performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On a published row, tapping the row opens the detail screen and its btn_list button
        // opens GoodsFiredActivity.
        published.findViewById(R.id.btn_list).performClick();
        Intent bids = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsFiredActivity.class.getName(), bids.getComponent().getClassName());

        activity.findViewById(R.id.add).performClick();
        // The add button reuses GoodsAddActivity with publish set to "add".
        assertEquals("add", shadowOf(activity).getNextStartedActivity().getStringExtra("publish"));
    }

    @Test
    public void aPullUpAfterExactlyOneFullPageKeepsItsRows() {
        for (int i = 0; i < 9; i++) {
            // Plan 92 is cloned nine times before sign-in and before the screen is built, so the
            // first load already sees ten valid plans.
            store().insert("plans", "orderId", store().find("plans", "orderId", 92).clone());
        }
        signIn("13800000000", "DEMO_PASSWORD");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        assertTrue(waitFor(() -> rows(activity, R.id.valid_view) == 10));
        // The anonymous observer can only change a captured array's element, since a captured
        // local must be effectively final.
        boolean[] answered = {false};
        list(activity, R.id.valid_view).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });

        pullUp(activity, R.id.valid_view);

        // Waiting for onChanged shows the pull-up's answer was applied before the count is read.
        assertTrue(waitFor(() -> answered[0]));
        // The count must stay at ten: a cleared page would show 0 and a repeated page would show
        // 20.
        assertEquals(10, rows(activity, R.id.valid_view));
    }
}
