/*
 * Runs StartApp.walk without screenshots and checks the chain of screens the launcher opens. The
 * list of activities is turned into a string of their simple class names for comparison. Clearing
 * the first-launch flag brings in the guide, while a stored sign-in goes straight through the
 * splash to the main screen.
 */
package com.valtevia.wuliuseller;

import android.app.Activity;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launch chain from the launcher, as a new user and with an account stored. */
public class LaunchTest extends AppTestBase {

    /**
     * Simple names are joined by spaces and trimmed, e.g. "SplashActivity MainActivity".
     */
    private static String names(List<Activity> screens) {
        StringBuilder names = new StringBuilder();
        for (Activity screen : screens) {
            names.append(screen.getClass().getSimpleName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void aNewUserGoesThroughGuideAndSplashToLogin() throws Exception {
        StartApp.forgetFirstLaunch();

        // False only suppresses the printed text and PNGs; the walk itself is the same.
        List<Activity> screens = StartApp.walk(false);

        assertEquals("NavigateActivity SplashActivity MainActivity LoginActivity", names(screens));
    }

    @Test
    public void aStoredAccountSkipsTheGuideAndLandsOnTheHomeTab() throws Exception {
        signIn("13800000000", "DEMO_PASSWORD");

        List<Activity> screens = StartApp.walk(false);

        assertEquals("SplashActivity MainActivity", names(screens));
        // screens.get(1) is MainActivity, whose btn_1 is selected on arrival.
        assertTrue(screens.get(1).findViewById(R.id.btn_1).isSelected());
    }

    @Test
    public void aStoredMemberTheServerNoLongerHasShowsItsAnswerOnTheWayHome() throws Exception {
        signIn("13800000000", "DEMO_PASSWORD");
        // Removing member 11 from the store makes the server answer "没有记录!". The launch still
        // reaches MainActivity and shows that answer as a toast.
        store().delete("members", store().find("members", "memberId", 11));

        List<Activity> screens = StartApp.walk(false);

        assertEquals("SplashActivity MainActivity", names(screens));
        assertTrue(waitFor(() -> "没有记录!".equals(ShadowToast.getTextOfLatestToast())));
    }
}
