/*
 * Gives post 112 two uploaded pictures, opens the feed and taps the second thumbnail. The test
 * then follows the started intent into the full-screen viewer and checks the pager's page count,
 * its starting page, the counter text and the URL list passed in the intent. It also checks that
 * the back button closes the viewer.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.stubserver.Store;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages.CamelShowPickImages;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.openFeed;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's pictures full screen, opened on the tapped one. */
public class CamelShowPickImagesTest extends AppTestBase {

    @Test
    public void tappingAThumbnailShowsThePicturesFullScreenFromThatOne() {
        Store store = store();
        JSONObject post = store.find("posts", "bbs_id", 112);
        // saveUpload returns a path, which is appended to the local server base to form the image
        // URL stored on the post.
        post.put("img1", "http://localhost:8686" + store.saveUpload("a.jpg", new byte[]{1}));
        post.put("img2", "http://localhost:8686" + store.saveUpload("b.jpg", new byte[]{2}));
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity feed = openFeed();
        ViewGroup thumbnails = (ViewGroup) row(feed, 1).findViewById(R.id.pic_container);
        assertEquals(2, thumbnails.getChildCount());

        thumbnails.getChildAt(1).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(CamelShowPickImages.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the viewer is built by
        // hand from the captured intent.
        CamelShowPickImages viewer = Robolectric.buildActivity(CamelShowPickImages.class, intent).setup().get();

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager_content);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager index is zero-based and the counter is one-based, so tapping thumbnail 1 gives
        // page 1 and the text "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", CamelDetailActivityTest.textOf(viewer, R.id.tv_imagenum));
        // Index 1 of the URL list extra must be the second picture's URL, the same one the tapped
        // thumbnail came from.
        assertEquals(post.getString("img2"), intent.getStringArrayListExtra(CamelShowPickImages.DATA_KEY).get(1));
        viewer.findViewById(R.id.tv_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
