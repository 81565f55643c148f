/*
 * Checks the rate screen opened with the waybill from the in-transit row's detail intent. It must
 * show the stored 30-minute interval and write the confirmed interval back to waybill 101 in the
 * store. The same intent builds two activities in turn: one confirmed unchanged, one changed on
 * the wheel first.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.content.Intent;
import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.openWaybillTab;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.tapFirstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A waybill's base-station location rate, changed on its own screen. */
public class LbsRateActivityTest extends AppTestBase {

    @Test
    public void anInTransitWaybillOpensWithItsIntervalAndSavesANewOne() {
        MainActivity main = openWaybillTab();
        // The detail intent's "data" extra is passed on as "tmsOrder", so both screens below start
        // from the same waybill.
        Intent intent = new Intent(main, LbsRateActivity.class).putExtra("tmsOrder", tapFirstRow(main, 2).getSerializableExtra("data"));
        // Confirmed as shown, the waybill keeps its interval.
        LbsRateActivity unchanged = Robolectric.buildActivity(LbsRateActivity.class, intent).setup().get();
        // The interval arrives asynchronously, so it is polled; confirming it untouched must leave
        // 30 in the store.
        assertTrue(waitFor(() -> "30分钟".equals(((TextView) unchanged.findViewById(R.id.location_lbs_rate)).getText().toString())));
        unchanged.findViewById(R.id.changeBtn).performClick();
        clickInDialog(unchanged, R.id.btn_sure);
        assertTrue(waitFor(unchanged::isFinishing));
        assertEquals(30, store().find("waybills", "waybill_id", 101).getIntValue("lbs_interval"));

        LbsRateActivity lbs = Robolectric.buildActivity(LbsRateActivity.class, intent).setup().get();
        TextView rate = (TextView) lbs.findViewById(R.id.location_lbs_rate);
        assertTrue(waitFor(() -> "30分钟".equals(rate.getText().toString())));

        // openWheel must report that the picker opened before wheel selects "1小时", which the store
        // then holds as 60 minutes.
        assertTrue(openWheel(rate));
        wheel("1小时");
        lbs.findViewById(R.id.changeBtn).performClick();
        clickInDialog(lbs, R.id.btn_sure);
        assertTrue(waitFor(lbs::isFinishing));
        assertEquals(60, store().find("waybills", "waybill_id", 101).getIntValue("lbs_interval"));
    }
}
