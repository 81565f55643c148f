/*
 * Publishes a post from the feed and follows it into the store and back to the feed. Gallery is a
 * content provider registered under the media authority, so the photo wall lists pictures that the
 * test writes to the cache directory. openPublish, openWall and check drive, in that order, the
 * publish screen, its picture dialog and the wall's checkboxes. The wall answers by starting the
 * publish screen again, which the test delivers with controller.newIntent. The other tests check
 * refusals: text that is too short, a missing tag, a fourth picture, and a post sent after the
 * session expired.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ImagePicker.ui.PhotoWallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.deviceInTianjin;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.openFeed;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post with text, a tag and pictures picked on the photo wall. */
@Config(shadows = CamelRingActivityTest.TianjinGeocoder.class)
public class CamelPublishActivityTest extends AppTestBase {

    /** The device's picture gallery: the files it is given, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share one list;
         * galleryWith clears it, so each test sees only its own files.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column, holding file paths, is offered; projection, selection and sort
            // order are ignored, so every query gets all paths in the order they were added.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports JPEG, which matches the files galleryWith writes.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns no uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts n small pictures of different colours in the gallery. */
    private static void galleryWith(int n) throws IOException {
        Gallery.PATHS.clear();
        // With four colours, n can be at most 4; a larger n indexes past the array.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            // Each file is 40 by 30 pixels of one flat colour, so no two pictures look alike.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.PATHS.add(file.getPath());
        }
        // The first file decode sets up the native graphics' class references; done here on the
        // test's thread, the app's two thumbnail threads do not race to do it.
        BitmapFactory.decodeFile(Gallery.PATHS.get(0));
        // Registers the provider under "media", the MediaStore authority, so image queries made
        // through the content resolver reach Gallery.
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /** Opens the photo wall from the publish screen's add-picture cell and the album entry. */
    private static PhotoWallActivity openWall(CamelPublishActivity publish) {
        GridView grid = (GridView) publish.findViewById(R.id.gv_pic);
        // The last grid cell is the add-picture cell; passing no convertView makes a fresh view
        // for it, which is then clicked.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        waitFor(() -> publish.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("dialog");
        // The picker is a dialog fragment tagged "dialog", and its text2 entry opens the album.
        dialog.getView().findViewById(R.id.text2).performClick();
        Intent intent = shadowOf(publish).getNextStartedActivity();
        assertEquals(PhotoWallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
    }

    /**
     * Waits until the i-th cell is laid out, then taps its checkbox; cells are counted from the
     * first visible one.
     */
    private static void check(PhotoWallActivity wall, int i) {
        GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
        waitFor(() -> grid.getChildCount() > i);
        grid.getChildAt(i).findViewById(R.id.photo_wall_item_cb).performClick();
    }

    private static ActivityController<CamelPublishActivity> openPublish(CamelRingActivity feed) {
        feed.findViewById(R.id.iv_camel_publish).performClick();
        ShadowActivity.IntentForResult started = shadowOf(feed).getNextStartedActivityForResult();
        // The feed starts the publish screen for a result under SEND, the code the main test later
        // uses to hand the result back.
        assertEquals(CamelRingActivity.SEND, started.requestCode);
        assertEquals(CamelPublishActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(CamelPublishActivity.class, started.intent).setup();
    }

    @Test
    public void aPostWithTagPlaceAndThreePicturesIsSentAndShowsAtTheTopOfTheFeed() throws IOException {
        signIn("13800000000", "DEMO_PASSWORD");
        deviceInTianjin();
        galleryWith(3);
        CamelRingActivity feed = openFeed();
        // deviceInTianjin and the shadowed geocoder set the location; waiting for the feed's city
        // name means the location is resolved before the publish screen opens.
        assertTrue(waitFor(() -> text(feed.findViewById(R.id.camel_header), R.id.tv_camel_cityname).equals("天津市")));
        ActivityController<CamelPublishActivity> controller = openPublish(feed);
        CamelPublishActivity publish = controller.get();
        ViewGroup tags = (ViewGroup) publish.findViewById(R.id.flowView);
        // Three tag chips load, and chip 1 is the one chosen below.
        assertTrue(waitFor(() -> tags.getChildCount() == 3));

        assertEquals("天津市滨海新区港口路2号", text(publish.getWindow().getDecorView(), R.id.tv_camel_posi));
        assertEquals("#货源#", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("天津港有三车钢材待运");
        PhotoWallActivity wall = openWall(publish);
        for (int i = 0; i < 3; i++) {
            check(wall, i);
        }
        wall.findViewById(R.id.btn_photo_wall_ok).performClick();
        // The wall answers by starting the publish screen again. Delivering that intent as a new
        // intent adds the three pictures, so the grid holds 4 cells: the three pictures and the
        // add cell.
        controller.newIntent(shadowOf(wall).getNextStartedActivity());
        assertEquals(4, ((GridView) publish.findViewById(R.id.gv_pic)).getAdapter().getCount());
        publish.findViewById(R.id.btn_camel_publish).performClick();
        // The screen finishes once the post has been sent; the toast and RESULT_OK are read after
        // that.
        assertTrue(waitFor(publish::isFinishing));

        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        JSONObject post = store().find("posts", "bbs_content", "天津港有三车钢材待运");
        assertEquals(1, post.getIntValue("bbs_issuer_id"));
        assertEquals("#货源#", post.getString("bbs_mark_defined"));
        assertEquals("天津市滨海新区港口路2号", post.getString("bbs_issuer_location"));
        for (String img : new String[]{"img1", "img2", "img3"}) {
            // Each stored image url is cut at "/upload/" to get the key of the uploaded file in
            // the store, which shows that every picture was uploaded.
            String path = post.getString(img).substring(post.getString(img).indexOf("/upload/"));
            assertNotNull(store().files.get(path));
        }
        // Handed to the feed directly: the photo wall's intent to the publish screen hides the
        // request code from Robolectric's receiveResult.
        feed.onActivityResult(CamelRingActivity.SEND, shadowOf(publish).getResultCode(), null);
        // The two seeded posts plus the new one. The new post comes first, with its tag before its
        // text and three pictures.
        assertTrue(waitFor(() -> CamelRingActivityTest.adapter(feed).getCount() == 3));
        assertEquals("#货源# 天津港有三车钢材待运", text(row(feed, 0), R.id.tv_camel_conten));
        assertEquals(3, ((ViewGroup) row(feed, 0).findViewById(R.id.pic_container)).getChildCount());
    }

    @Test
    public void aPostTooShortOrWithoutTagIsRefusedBeforeAnyRequest() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelPublishActivity publish = openPublish(openFeed()).get();
        EditText content = (EditText) publish.findViewById(R.id.et_publish_content);

        // Three characters, under the six-character minimum.
        content.setText("有车吗");
        publish.findViewById(R.id.btn_camel_publish).performClick();
        assertEquals("内容不能少于6个字", ShadowToast.getTextOfLatestToast());
        // Long enough, but no tag has been chosen or typed.
        content.setText("明天有车去天津吗");
        publish.findViewById(R.id.btn_camel_publish).performClick();
        assertEquals("没有标签不能发表", ShadowToast.getTextOfLatestToast());

        // Both refusals leave the button enabled and the store's two seeded posts unchanged.
        assertTrue(publish.findViewById(R.id.btn_camel_publish).isEnabled());
        assertEquals(2, store().rows("posts").size());
    }

    @Test
    public void thePhotoWallRefusesAFourthPicture() throws IOException {
        signIn("13800000000", "DEMO_PASSWORD");
        galleryWith(4);
        ActivityController<CamelPublishActivity> controller = openPublish(openFeed());
        PhotoWallActivity wall = openWall(controller.get());

        // The fourth tap is refused with a toast, so only three pictures stay checked.
        for (int i = 0; i < 4; i++) {
            check(wall, i);
        }
        assertEquals("最多只能上传三张图片", ShadowToast.getTextOfLatestToast());
        wall.findViewById(R.id.btn_photo_wall_ok).performClick();
        controller.newIntent(shadowOf(wall).getNextStartedActivity());
        // Again 4 cells, the three pictures and the add cell, so the fourth picture was not
        // carried over.
        assertEquals(4, ((GridView) controller.get().findViewById(R.id.gv_pic)).getAdapter().getCount());
    }

    @Test
    public void aPostSentAfterTheSessionExpiredShowsTheServersMessageAndCanBeSentAgain() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelPublishActivity publish = openPublish(openFeed()).get();
        // Dropping every session means the signed-in user no longer has one when the post is sent.
        store().sessions.clear();

        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("明天有车去天津吗");
        ((EditText) publish.findViewById(R.id.et_camel_tag)).setText("求车");
        publish.findViewById(R.id.btn_camel_publish).performClick();
        // Waiting for the button to be enabled again marks the end of the failed request.
        assertTrue(waitFor(() -> publish.findViewById(R.id.btn_camel_publish).isEnabled()));

        assertEquals("登陆已过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the store still holds only the two seeded posts, so the post
        // can be sent again.
        assertFalse(publish.isFinishing());
        assertEquals(2, store().rows("posts").size());
    }
}
