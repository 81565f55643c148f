/*
 * Tests the waybill track screen, which opens from a waybill row's track button or a motorcade
 * vehicle's detail. Helpers open the screen from the list, read the drawn line from the map's
 * private overlays by reflection, and read dialog text by fragment tag. The precise-location tests
 * confirm the paid prompt and then check the outcome in the company's amountLbs, the payLogs and
 * lbsPhones records, and the activity result.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.valtevia.stubserver.Store;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivityTest;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MotorcadeDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MyMotorcadeActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules.OrderDetailsActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.TravelingTrack.TrackDatePickerFragment;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.openWaybillTab;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.rows;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.showPage;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.tapFirstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A waybill's track on the map, and the paid precise location of its driver. */
public class GuiJiActivityTest extends AppTestBase {

    /** The track screen as the in-transit waybill's track button opens it. */
    private static GuiJiActivity openTrack() {
        return openTrack(2);
    }

    /** The track screen as the track button of the first waybill of the page opens it. */
    private static GuiJiActivity openTrack(int page) {
        // Waits until the page has exactly one row, then inflates that row through the adapter and
        // clicks its track button; the intent it starts builds a new track activity, so the list's
        // extras reach the screen under test.
        MainActivity main = openWaybillTab();
        android.widget.ListView list = showPage(main, page);
        assertTrue(waitFor(() -> rows(list).getCount() == 1));
        rows(list).getView(0, null, list).findViewById(R.id.btn_traveling_track).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GuiJiActivity.class, intent).setup().get();
    }

    /**
     * Reads a private field by reflection; getDeclaredField only looks at the given class, so the
     * type must be the one that declares the field, and a wrong name throws NoSuchFieldException.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Returns the first PolylineOptions in the map's private overlay list, or null while none has
     * been added, so waitFor can poll it until the track is drawn.
     */
    private static PolylineOptions trackLine(GuiJiActivity track) throws Exception {
        BaiduMap map = ((MapView) track.findViewById(R.id.mapview)).getMap();
        for (Object overlay : (List<?>) field(map, BaiduMap.class, "overlays")) {
            if (overlay instanceof PolylineOptions) {
                return (PolylineOptions) overlay;
            }
        }
        return null;
    }

    /**
     * Gives null while the dialog is absent or its view is not yet created, so callers can poll or
     * compare without a null pointer; one test passes it through String.valueOf, which turns null
     * into "null", which never matches the expected prefix.
     */
    private static String dialogText(GuiJiActivity track, String tag) {
        DialogFragment dialog = (DialogFragment) track.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getView() == null ? null
                : ((TextView) dialog.getView().findViewById(R.id.alert_content)).getText().toString();
    }

    /**
     * Clicks the top bar's right button and idles the looper so the dialog tagged "location" is
     * shown, checks its paid-service prompt, then presses its confirm button, leaving the caller
     * to wait for the outcome.
     */
    private static void confirmPreciseLocation(GuiJiActivity track) {
        track.findViewById(R.id.rl_topbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("精准定位是收费服务，请确认是否继续定位", dialogText(track, "location"));
        ((DialogFragment) track.getSupportFragmentManager().findFragmentByTag("location")).getView().findViewById(R.id.btn_sure).performClick();
    }


    /** The demo company with its LBS balance, as the stand-in server keeps it. */
    private static com.alibaba.fastjson.JSONObject demoCompany() throws Exception {
        // The test with a balance writes into the record returned here before opening the track;
        // other tests read amountLbs back through it afterwards.
        return store().find("companies", "companyId", 21);
    }

    @Test
    public void theInTransitWaybillsTrackIsDrawnFromTheDriversPoints() throws Exception {
        GuiJiActivity track = openTrack();
        assertEquals("13700000001", ((TextView) track.findViewById(R.id.tv_phone)).getText().toString());
        // The line appears only after the driver's points load, so it is polled; the five points
        // are read from the options' private points list.
        assertTrue(waitFor(() -> trackLine(track) != null));
        List<?> points = (List<?>) field(trackLine(track), PolylineOptions.class, "points");
        assertEquals(5, points.size());
        assertEquals("天津市滨海新区", ((TextView) track.findViewById(R.id.tv_current_location)).getText().toString());
    }

    @Test
    public void aJoinedMotorcadeVehiclesTrackOffersItsHistory() {
        // Signs in to a different account whose motorcade has three vehicles; the first row's
        // detail must show its plate before its right button opens the track.
        signIn("13800000000", "DEMO_PASSWORD");
        MyMotorcadeActivity motorcade = Robolectric.buildActivity(MyMotorcadeActivity.class).setup().get();
        android.widget.ListView list = FleetViews.list(motorcade, R.id.list_mymotorcade);
        assertTrue(waitFor(() -> FleetViews.rows(list) == 3));
        FleetViews.tapRow(list, 0);
        MotorcadeDetailActivity detail = Robolectric.buildActivity(MotorcadeDetailActivity.class, shadowOf(motorcade).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "京A12345".equals(FleetViews.text(detail, R.id.tv_motorcade_carnum))));

        detail.findViewById(R.id.btn_right).performClick();
        GuiJiActivity track = Robolectric.buildActivity(GuiJiActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(track.getSupportFragmentManager().findFragmentById(R.id.frame_header) instanceof TrackDatePickerFragment);
        // The date view must show a real date, not the string for time 0.
        assertNotEquals(DateUtils.dateToString(0), ((TextView) track.findViewById(R.id.tv_current_date)).getText().toString());
    }

    @Test
    public void preciseLocationStaysUnpaidWithoutBalance() throws Exception {
        GuiJiActivity track = openTrack();
        // With the company's default balance of 0, the paid location is refused: the balance stays
        // 0 and no result is set.
        confirmPreciseLocation(track);
        assertTrue(waitFor(() -> "定位余额不足，请先购买定位套餐".equals(dialogText(track, "alertPointDialog"))));
        assertEquals(0, demoCompany().getIntValue("amountLbs"));
        assertNull(shadowOf(track).getResultIntent());
    }

    @Test
    public void preciseLocationWithBalanceLocatesTheDriverAndUsesOne() throws Exception {
        // Starting from 2, one precise location brings the balance to 1 and writes a single pay
        // log for the driver's phone.
        demoCompany().put("amountLbs", 2);
        GuiJiActivity track = openTrack();
        confirmPreciseLocation(track);
        assertTrue(waitFor(() -> shadowOf(track).getResultIntent() != null));
        assertEquals(Activity.RESULT_OK, shadowOf(track).getResultCode());
        assertEquals("天津市滨海新区", shadowOf(track).getResultIntent().getStringExtra("address"));
        assertEquals(1, demoCompany().getIntValue("amountLbs"));
        assertEquals(1, store().findAll("payLogs", "detailContactPhone", "13700000001").size());
    }

    @Test
    public void preciseLocationOfADriverWithoutLocationAsksTheDriverFirst() throws Exception {
        // Waybill 102 waits for its driver 13700000002, who has not allowed location yet.
        GuiJiActivity track = openTrack(0);
        // For a driver without location, the screen shows the stored position and its time;
        // confirming sends the driver a message instead of locating, and the driver's lbsPhones
        // record keeps allowed false.
        assertEquals("北京市朝阳区", ((TextView) track.findViewById(R.id.tv_current_location)).getText().toString());
        assertEquals(DateUtils.dateToString(MyCarsActivityTest.positionTime("13700000002")),
                ((TextView) track.findViewById(R.id.tv_current_date)).getText().toString());
        confirmPreciseLocation(track);
        assertTrue(waitFor(() -> String.valueOf(dialogText(track, "alertPointDialog")).startsWith("已向司机13700000002发送开通定位短信")));
        assertEquals(false, store().find("lbsPhones", "driverPhoneNum", "13700000002").get("allowed"));
        assertNull(shadowOf(track).getResultIntent());
    }

    @Test
    public void aFinishedWaybillsTrackIsDrawnButPreciseLocationIsRefused() throws Exception {
        // First finishes the in-transit waybill through its details and the "dialog" confirmation,
        // which moves it to page 4.
        MainActivity main = openWaybillTab();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, tapFirstRow(main, 2)).setup().get();
        details.findViewById(R.id.btn_change_order_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.btn_order_dialog_ok).performClick();
        assertTrue(waitFor(details::isFinishing));

        android.widget.ListView done = showPage(main, 4);
        assertTrue(waitFor(() -> rows(done).getCount() == 1));
        rows(done).getView(0, null, done).findViewById(R.id.btn_traveling_track).performClick();
        GuiJiActivity track = Robolectric.buildActivity(GuiJiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> trackLine(track) != null));
        assertEquals(5, ((List<?>) field(trackLine(track), PolylineOptions.class, "points")).size());

        // For a finished waybill, the top-bar button shows the refusal at once and never creates
        // the paid "location" dialog.
        track.findViewById(R.id.rl_topbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已完成状态不能进行精准定位！", dialogText(track, "alertPointDialog"));
        assertNull(track.getSupportFragmentManager().findFragmentByTag("location"));
    }
}
