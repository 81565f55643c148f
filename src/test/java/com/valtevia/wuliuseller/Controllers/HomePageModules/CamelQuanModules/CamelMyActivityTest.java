/*
 * Checks that tapping the feed's avatar opens the signed-in user's own posts. Once headers and
 * footers are left out, the list must hold exactly one item, and that item's text is the user's
 * one post, with its tag shown before its content.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.openFeed;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One's own posts, opened from the avatar on the feed. */
public class CamelMyActivityTest extends AppTestBase {

    @Test
    public void theAvatarOpensTheUsersOwnPostsOnly() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity feed = openFeed();

        feed.findViewById(R.id.rv_camel_avatar).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(CamelMyActivity.class.getName(), intent.getComponent().getClassName());
        CamelMyActivity mine = Robolectric.buildActivity(CamelMyActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_usercamel_content)).getRefreshableView();
        // The pull-to-refresh view wraps a plain ListView whose count includes headers and
        // footers, hence the subtraction.
        assertTrue(waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));

        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertEquals("路况 天津到北京今天路况良好，欢迎司机朋友接单。",
                text(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()), R.id.tv_camel_conten));
    }
}
