/*
 * Opens a post's detail screen from the feed, likes it and replies there, then hands the result
 * back to the feed. openDetail clicks a feed row, builds the detail from the intent the feed
 * recorded, and returns that intent through a one-slot array, because the feed later needs it to
 * receive the result. Counts are checked both on screen and in the store tables keyed by the
 * post's bbs_id. The second test adds a like in the store before tapping, so the like request is
 * refused.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.openFeed;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail with its replies; from the detail, like and reply, handed back to the feed. */
public class CamelDetailActivityTest extends AppTestBase {

    /** Taps the i-th post of the feed and opens the detail screen the feed starts. */
    static CamelDetailActivity openDetail(CamelRingActivity feed, int i, Intent[] started) {
        ListView list = CamelRingActivityTest.list(feed);
        // A ListView counts header views in its item positions, so post i comes after them.
        int position = list.getHeaderViewsCount() + i;
        list.performItemClick(row(feed, i), position, list.getItemIdAtPosition(position));
        // The array lets the caller keep the start intent alongside the returned activity.
        started[0] = shadowOf(feed).getNextStartedActivity();
        assertEquals(CamelDetailActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(CamelDetailActivity.class, started[0]).setup().get();
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsThePostAndItsRepliesAndHandsLikeAndReplyBackToTheFeed() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity feed = openFeed();
        Intent[] started = new Intent[1];
        CamelDetailActivity detail = openDetail(feed, 1, started);
        LinearLayout replies = (LinearLayout) detail.findViewById(R.id.ll_list_discuss);
        // The post starts with one reply; waiting for it means the detail has loaded before
        // anything is tapped.
        assertTrue(waitFor(() -> replies.getChildCount() == 1));

        assertEquals("老张", textOf(detail, R.id.tv_camel_username));
        assertEquals("货源石家庄有一批粮食待运，需要高栏车。", textOf(detail, R.id.tv_camel_content));
        assertEquals("石家庄市长安区", textOf(detail, R.id.tv_camel_localinfo));
        assertEquals("小李: 我有高栏车，明天可以装。", ((TextView) replies.getChildAt(0)).getText().toString());
        detail.findViewById(R.id.btn_camel_like).performClick();
        assertTrue(waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        // The store ends with 2 likes for this post, so the shown count has gone from 1 to 2.
        assertEquals("2", textOf(detail, R.id.btn_camel_like));
        detail.findViewById(R.id.btn_discuss).performClick();
        ((EditText) detail.findViewById(R.id.et_discuss_camel)).setText("高栏车已到位");
        detail.findViewById(R.id.btn_send_camel).performClick();
        assertTrue(waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // The new reply is placed first in the list, and the reply count becomes 2.
        assertEquals("体验: 高栏车已到位", ((TextView) replies.getChildAt(0)).getText().toString());
        assertEquals("2", textOf(detail, R.id.btn_discuss));
        // Feed post 1 is bbs_id 112; each table now holds the earlier entry plus the new one.
        assertEquals(2, store().findAll("camelPraises", "bbs_id", 112).size());
        assertEquals(2, store().findAll("camelReplies", "bbs_id", 112).size());

        detail.onBackPressed();
        // Going back sets RESULT_OK. That code and the detail's result intent, given to the feed
        // against the start intent, update row 1's counts.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(feed).receiveResult(started[0], Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(waitFor(() -> text(row(feed, 1), R.id.btn_camel_like).equals("2")));
        assertEquals("2", text(row(feed, 1), R.id.btn_discuss));
        assertEquals(1, CamelRingActivityTest.adapter(feed).getItem(1).getTag());
    }

    @Test
    public void aLikeTheServerRefusesLeavesTheCountAsItWas() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity feed = openFeed();
        CamelDetailActivity detail = openDetail(feed, 0, new Intent[1]);
        // Liked meanwhile on another device of the same user.
        JSONObject praise = new JSONObject();
        // Feed post 0 is bbs_id 111, and userId 1 is the issuer id the publish test finds on posts
        // by the signed-in user, so the tap below asks for a second like from the same user.
        praise.put("bbs_id", 111);
        praise.put("userId", 1);
        store().table("camelPraises").add(praise);

        detail.findViewById(R.id.btn_camel_like).performClick();
        assertTrue(waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast())));
        // The count stays at the value it loaded, 0.
        assertEquals("0", textOf(detail, R.id.btn_camel_like));
    }
}
