/*
 * Drives the value-added services hub after signing in and checks where three of its buttons lead.
 * Under Robolectric a click only records the intent it starts, and getNextStartedActivity pops
 * these in order, so each assertion reads the intent of the click just before it. openHub is also
 * used by other test classes that need a running hub.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules;

import android.content.Intent;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules.BaseStationLocationActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The value-added services hub shows the company balance and opens its services. */
public class AdvanceServiceActivityTest extends AppTestBase {

    /**
     * Builds the hub from an explicit intent and runs setup, which takes it through create, start
     * and resume. The controller is returned so callers can take get() for the activity.
     */
    public static ActivityController<AdvanceServiceActivity> openHub() {
        return Robolectric.buildActivity(AdvanceServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvanceServiceActivity.class)).setup();
    }

    @Test
    public void opensRechargePackagesAndRecords() {
        signIn("13800000000", "DEMO_PASSWORD");
        AdvanceServiceActivity hub = openHub().get();

        hub.findViewById(R.id.balance_recharge).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(BalanceRechargeActivity.class.getName(), next.getComponent().getClassName());
        hub.findViewById(R.id.real_name_authentication).performClick();
        next = shadowOf(hub).getNextStartedActivity();
        assertEquals(BaseStationLocationActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells the base-station screen which service to sell; 0 is only the fallback
        // when the extra is missing.
        assertEquals(1, next.getIntExtra("advanceType", 0));
        hub.findViewById(R.id.consume_detail).performClick();
        assertEquals(1, shadowOf(hub).getNextStartedActivity().getIntExtra("consumeType", 0));
    }
}
