/*
 * Tests the address picker for a fixed city and district and checks the address it returns. Each
 * test builds the activity with controller(), idles the main looper so queued work runs, then
 * confirms with confirm(). Between those steps, drag() moves the map, or a preset GPS fix sets the
 * starting position.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking an address on the map of the chosen city and district. */
public class MapGetLocationActivityTest extends AppTestBase {

    /**
     * Every build carries the same city and district extras, so each activity starts from the same
     * place.
     */
    private static ActivityController<MapGetLocationActivity> controller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapGetLocationActivity.class);
        intent.putExtra("city", "天津市");
        intent.putExtra("distinct", "滨海新区");
        return Robolectric.buildActivity(MapGetLocationActivity.class, intent);
    }

    /**
     * The result code is asserted before the intent is read, so a missing result fails this check
     * rather than throwing a null pointer on getStringExtra.
     */
    private static String confirm(MapGetLocationActivity activity) {
        activity.findViewById(R.id.rl_topbar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("address");
    }

    /**
     * Sends a down, a halfway move and an up, 50 ms apart, starting from (100, 100); for dx 120
     * and dy 80 the move lands at (160, 140) and the up at (220, 180).
     */
    private static void drag(View surface, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void theDistrictIsFoundAndDraggingPicksAnotherAddress() {
        MapGetLocationActivity first = controller().setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String found = confirm(first);
        // The found text is the failure message, so a wrong address shows in the report; latitude
        // defaults to 0, so a missing extra also fails the next check.
        assertTrue(found, found.startsWith("东经"));
        assertTrue(shadowOf(first).getResultIntent().getDoubleExtra("latitude", 0) > 0);

        MapGetLocationActivity second = controller().setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The touches go to the first child of the map view; the drag must move the map so that
        // the confirmed address differs from the undisturbed one.
        drag(((ViewGroup) second.findViewById(R.id.bmapView)).getChildAt(0), 120, 80);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotEquals(found, confirm(second));
    }

    @Test
    public void theUsersOwnPositionIsLocatedAndPicked() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.03);
        fix.setLongitude(117.70);
        // The fix is set before setup, so it is already the last known position when the activity
        // is created; 117.70 and 39.03 appear with four decimals, longitude first.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MapGetLocationActivity activity = controller().setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(confirm(activity).startsWith("东经117.7000北纬39.0300"));
    }
}
