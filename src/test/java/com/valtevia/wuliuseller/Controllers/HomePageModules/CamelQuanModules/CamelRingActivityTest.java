/*
 * Drives the camel-circle feed under Robolectric. Each test signs in, sometimes reshapes the
 * store's data or the device's location first, opens the activity, and then checks the rendered
 * rows, toasts, dialogs and the rows the store holds afterwards. The shadow geocoder installed
 * through @Config answers every reverse lookup with one fixed locality, so the city label does not
 * depend on the coordinates. The static helpers openFeed, list, adapter and row find the inner
 * ListView of the pull-to-refresh view and unwrap its header adapter. The picture-viewer test
 * reuses openFeed and row.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ServiceTools.Weather.WeatherService;
import com.valtevia.wuliuseller.adapter.CamelContentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camel-circle feed with its city and weather header. */
@Config(shadows = CamelRingActivityTest.TianjinGeocoder.class)
public class CamelRingActivityTest extends AppTestBase {

    /** The device's geocoder, answering every position with an address in Tianjin. */
    @Implements(Geocoder.class)
    public static class TianjinGeocoder {
        /**
         * Reports a geocoder as available, so any caller that checks isPresent before a reverse
         * lookup goes on to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and maxResults: every lookup returns a one-element list whose
         * locality is the exact string that the first test waits for in the city label.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("天津市");
            address.setAddressLine(0, "天津市滨海新区港口路2号");
            return Collections.singletonList(address);
        }
    }

    /**
     * setup() runs the activity through create, start and resume. The test then polls until the
     * list has a wrapped adapter with at least one post. Asserting the wait makes a feed that
     * never loads fail here, not later in some row lookup.
     */
    static CamelRingActivity openFeed() {
        Application app = RuntimeEnvironment.getApplication();
        CamelRingActivity activity = Robolectric.buildActivity(CamelRingActivity.class,
                new Intent(app, CamelRingActivity.class)).setup().get();
        assertTrue(waitFor(() -> adapter(activity) != null && adapter(activity).getCount() > 0));
        return activity;
    }

    /**
     * PullToRefreshListView wraps the real ListView, and getRefreshableView returns that inner
     * list, which holds the header views and the post rows.
     */
    static ListView list(CamelRingActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_camel_content)).getRefreshableView();
    }

    static CamelContentAdapter adapter(CamelRingActivity activity) {
        // The list holds header views, so its adapter is the HeaderViewListAdapter wrapper. Before
        // any adapter is set, getAdapter returns null, and this method then returns null instead
        // of throwing, which lets openFeed's wait poll from the start.
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list(activity).getAdapter();
        return wrapper == null ? null : (CamelContentAdapter) wrapper.getWrappedAdapter();
    }

    /** The row of the i-th post as it is laid out on screen. */
    static View row(CamelRingActivity activity, int i) {
        ListView list = list(activity);
        // Child indexes cover only the laid-out rows, headers included, so the post index is
        // shifted by the header count and by the first visible position. For example, with one
        // header and first visible position 0, post 1 is child 2. A row scrolled off screen gives
        // null.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    /** Lets the app locate the device and puts its last GPS fix in Tianjin; gives the application. */
    static Application deviceInTianjin() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant, a permission check for fine location would fail, and the last known
        // fix below could not be read through it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Any coordinates would do, because the shadow geocoder never reads them; the fix only has
        // to exist for the GPS provider.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.03);
        fix.setLongitude(117.70);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return app;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsThePostsUnderTheCityAndWeatherOfTheDevice() {
        signIn("13800000000", "DEMO_PASSWORD");
        Application app = deviceInTianjin();
        // Drops the services started so far, so getNextStartedService later returns the first
        // service started after the feed opens.
        shadowOf(app).clearStartedServices();

        CamelRingActivity activity = openFeed();
        // The city label is filled after the asynchronous location and geocoder steps, so the test
        // polls for it instead of reading it once.
        assertTrue(waitFor(() -> text(activity, R.id.tv_camel_cityname).equals("天津市")));

        assertEquals(2, adapter(activity).getCount());
        assertEquals("体验", text(row(activity, 0), R.id.tv_camel_name));
        assertEquals("路况 天津到北京今天路况良好，欢迎司机朋友接单。", text(row(activity, 0), R.id.tv_camel_conten));
        assertEquals("老张", text(row(activity, 1), R.id.tv_camel_name));
        assertEquals("已认证", text(activity, R.id.tv_auth_status));
        // The weather of the city is asked for; its answer fills the weather line.
        Intent weather = shadowOf(app).getNextStartedService();
        // The test requires the weather service to be the first service started after the clear,
        // with the geocoded locality as its city extra.
        assertEquals(WeatherService.class.getName(), weather.getComponent().getClassName());
        assertEquals("天津市", weather.getStringExtra("city"));
        // Stands in for the service's reply: a broadcast on the action the activity listens for,
        // carrying raw JSON under WEATHER_RESULT. The test then polls for the weather label to
        // show the expected text.
        app.sendBroadcast(new Intent(WeatherService.WeatherAction).putExtra(WeatherService.WEATHER_RESULT,
                "{\"f\":{\"f0\":\"201406011100\",\"f1\":[{\"fa\":\"01\",\"fb\":\"00\"},{\"fa\":\"00\"},{\"fa\":\"02\"}]}}"));
        assertTrue(waitFor(() -> text(activity, R.id.tv_camel_weather).equals("多云")));
    }

    @Test
    public void likingAPostCountsItOnceForTheUser() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = openFeed();

        // The first tap sends a like and waits for the success toast. The second tap is refused
        // with a different toast that is read right away, without waiting. The store still holds
        // exactly one praise row for post 111.
        row(activity, 0).findViewById(R.id.btn_camel_like).performClick();
        assertTrue(waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", text(row(activity, 0), R.id.btn_camel_like));
        row(activity, 0).findViewById(R.id.btn_camel_like).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store().findAll("camelPraises", "bbs_id", 111).size());
        // The seeded like of another user shows as a count, not as the user's own like.
        assertEquals("1", text(row(activity, 1), R.id.btn_camel_like));
        // Item 1 shows a count of 1, but its tag is expected to stay 0.
        assertEquals(0, adapter(activity).getItem(1).getTag());
    }

    @Test
    public void replyingToAPostShowsTheReplyInItsRowAndStoresIt() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = openFeed();

        // The reply button of the second row is expected to show the input bar, which is the draft
        // field's parent, and to set a hint made of a reply prefix and that post's author.
        row(activity, 1).findViewById(R.id.btn_discuss).performClick();
        EditText draft = (EditText) activity.findViewById(R.id.et_discuss_camel);
        View bar = (View) draft.getParent();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("回复老张:", draft.getHint().toString());
        draft.setText("明天上午可以到石家庄");
        activity.findViewById(R.id.btn_send_camel).performClick();
        assertTrue(waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        // A successful send hides the bar again. The row's reply count goes to 2, and its first
        // reply line reads "author: text". The stored reply carries the post id 112 and the
        // signed-in user's id 1.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("2", text(row(activity, 1), R.id.btn_discuss));
        LinearLayout replies = (LinearLayout) row(activity, 1).findViewById(R.id.ll_list_discuss);
        assertEquals("体验: 明天上午可以到石家庄", ((TextView) replies.getChildAt(0)).getText().toString());
        JSONObject stored = store().find("camelReplies", "reply_content", "明天上午可以到石家庄");
        assertEquals(112, stored.getIntValue("bbs_id"));
        assertEquals(1, stored.getIntValue("reply_user_id"));
    }

    @Test
    public void tappingAReplyAnswersItsAuthorUnderTheSamePost() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = openFeed();
        LinearLayout replies = (LinearLayout) row(activity, 1).findViewById(R.id.ll_list_discuss);

        // Tapping an existing reply fills the draft's text, not its hint, with a reply prefix that
        // ends in a space. append keeps that prefix, so the stored content includes it, and the
        // stored bbs_id 112 shows the reply goes under the same post.
        replies.getChildAt(0).performClick();
        EditText draft = (EditText) activity.findViewById(R.id.et_discuss_camel);
        assertEquals("回复:小李 ", draft.getText().toString());
        draft.append("好的");
        activity.findViewById(R.id.btn_send_camel).performClick();
        assertTrue(waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        assertEquals(112, store().find("camelReplies", "reply_content", "回复:小李 好的").getIntValue("bbs_id"));
    }

    @Test
    public void anEmptyReplyIsRefusedBeforeAnyRequest() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = openFeed();

        row(activity, 0).findViewById(R.id.btn_discuss).performClick();
        ((EditText) activity.findViewById(R.id.et_discuss_camel)).setText("   ");
        activity.findViewById(R.id.btn_send_camel).performClick();

        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store().rows("camelReplies").size());
    }

    @Test
    public void sharingAPostOffersThePlatformsAndEndsCancelled() {
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = openFeed();

        // A tap on the word 分享 itself.
        View button = row(activity, 0).findViewById(R.id.btn_share);
        // Sends a real down/up pair at the button's centre through the decor view instead of
        // calling performClick. The touch then passes through the window's own dispatch and hit
        // testing before it reaches the row.
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's pending tasks, so a dialog posted in response to the tap is
        // showing before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(board).getTitle().toString());
        // The test expects five platform items, and picking the first is expected to end in the
        // cancelled toast.
        assertEquals(5, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);

        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageOfPosts() {
        // Clones post 112 ten times with new content and rising issue times. The clones are
        // inserted as new rows, so the found post itself stays unchanged. The store then holds 12
        // posts, of which the first page is expected to show 10.
        for (int i = 0; i < 10; i++) {
            JSONObject post = (JSONObject) store().find("posts", "bbs_id", 112).clone();
            post.put("bbs_content", "第" + i + "条");
            post.put("bbs_issue_dt", 1717300000000L + i);
            store().insert("posts", "bbs_id", post);
        }
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = openFeed();
        assertEquals(10, adapter(activity).getCount());

        ListView list = list(activity);
        // Scrolls to the last row, so the pull-to-refresh view sees the end of the list, and an
        // upward drag there counts as a pull-up.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = activity.findViewById(R.id.lv_camel_content);
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 300 to -200, an upward drag of 500 px sent as one down, six
        // moves 10 ms apart and an up.
        float[] ys = {300, 280, 200, 100, 0, -100, -200};
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        // 12 is the first page of 10 plus the two seeded posts, which the test expects at indexes
        // 10 and 11 in that order.
        assertTrue(waitFor(() -> adapter(activity).getCount() == 12));

        assertEquals("天津到北京今天路况良好，欢迎司机朋友接单。", adapter(activity).getItem(10).getBbs_content());
        assertEquals("石家庄有一批粮食待运，需要高栏车。", adapter(activity).getItem(11).getBbs_content());
    }

    @Test
    public void aPostFromTheSameDayLastYearShowsItsDateRatherThanToday() {
        // Goes back one year, then sets the day-of-year number to today's. The time of day stays
        // as it is now, so only the year differs from a same-day post.
        Calendar issued = Calendar.getInstance();
        issued.add(Calendar.YEAR, -1);
        issued.set(Calendar.DAY_OF_YEAR, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        // Changes the stored post in place before the feed opens. The expected date text is built
        // with the same MM-dd HH:mm pattern and the default locale.
        store().find("posts", "bbs_id", 111).put("bbs_issue_dt", issued.getTimeInMillis());
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = openFeed();

        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(issued.getTime()), text(row(activity, 0), R.id.tv_camel_date));
    }

    @Test
    public void anAccountWithoutACompanyCanTouchAndLeaveTheEmptyFeed() {
        // Removes member row 1 before signing in. The activity is then built directly, because
        // openFeed would wait for posts this account never gets.
        store().delete("members", store().find("members", "userId", 1));
        signIn("13800000000", "DEMO_PASSWORD");
        CamelRingActivity activity = Robolectric.buildActivity(CamelRingActivity.class).setup().get();

        long t = SystemClock.uptimeMillis();
        // A touch on the screen and then a full back key down/up pair. The screen must end up
        // finishing.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFeedThatFailsToLoadStillUncoversTheScreen() {
        signIn("13800000000", "DEMO_PASSWORD");
        // Empties the store's sessions after sign-in, so the feed opens with a sign-in that the
        // store no longer holds. The test only requires the loading view to become hidden.
        store().sessions.clear();
        CamelRingActivity activity = Robolectric.buildActivity(CamelRingActivity.class).setup().get();

        assertTrue(waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE));
    }

    /**
     * An overload of text(View, int). Java picks between the two by the argument's static type,
     * and an activity is not a View, so calls with either argument type are never ambiguous.
     */
    static String text(CamelRingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
