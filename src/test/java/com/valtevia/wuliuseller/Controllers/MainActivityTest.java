/*
 * Drives the main screen end to end. A signed-in demo account and a faked GPS fix are set up
 * before the activity is built. The test then waits for the account record to gain a push user id,
 * and for a track record that carries the fix's longitude. Last, it taps the second bottom button
 * and checks that this button is selected, that the order tab is shown and that the home tab is
 * hidden.
 */
package com.valtevia.wuliuseller.Controllers;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.HomeFragment;
import com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragment;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell binds push for the member, reports the device's position, switches tabs. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void bindsPushReportsThePositionAndSwitchesTabs() {
        signIn("13800000000", "DEMO_PASSWORD");
        Context context = RuntimeEnvironment.getApplication();
        // Permission and last known fix are both in place before the activity is built, so they
        // are already there whenever the screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        JSONObject user = store().find("users", "userName", "13800000000");
        // The condition reads the user record that was found once above on every poll.
        assertTrue(waitFor(() -> user.getString("pushUserId") != null));
        assertTrue(waitFor(() -> store().find("tracks", "entity_name", "13800000000") != null));
        assertEquals(116.4, store().find("tracks", "entity_name", "13800000000").getDoubleValue("longitude"), 1e-6);

        main.findViewById(R.id.btn_2).performClick();
        // Runs the work queued by the click, such as the fragment transaction, so the hidden
        // states read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.btn_2).isSelected());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment || tab instanceof OrderFragment) {
                // Each home or order fragment's shown state must equal whether it is the order
                // tab; every other fragment is skipped.
                assertEquals(tab instanceof OrderFragment, !tab.isHidden());
            }
        }
    }
}
