/*
 * Checks the records screen as opened from three places, after one 50 Alipay recharge and one 10
 * LBS purchase paid from the balance. The hub's records button lists balance entries, while the
 * base-station screen's balance_recharge and consume_detail buttons list the package's purchases
 * and its uses. Each records screen is built from the intent its button recorded, so the extras
 * set by the caller decide which records load.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules;

import android.content.Intent;
import android.view.View;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules.BaseStationLocationActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules.BaseStationLocationActivityTest;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recharge and consumption records of the balance and of the packages. */
public class ConsumeDetailActivityTest extends AppTestBase {

    private static ConsumeDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(ConsumeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRecordsOfEachAccount() {
        signIn("13800000000", "DEMO_PASSWORD");
        BaseStationLocationActivity station = BaseStationLocationActivityTest.buyLbsFromBalance();
        AdvanceServiceActivity hub = AdvanceServiceActivityTest.openHub().get();

        hub.findViewById(R.id.consume_detail).performClick();
        // Entries come newest first: the purchase at index 0 and the recharge at index 1.
        ConsumeDetailActivity all = open(shadowOf(hub).getNextStartedActivity());
        assertTrue(waitFor(() -> rows(all, R.id.consume_detial_list).size() == 2));
        List<View> rows = rows(all, R.id.consume_detial_list);
        assertEquals("消费(余额)", text(rows.get(0), R.id.consume_type));
        assertEquals("-10.0", text(rows.get(0), R.id.consume_money));
        // The running balance after the purchase: 50 recharged minus 10 spent gives 40.0.
        assertEquals("余额:40.0", text(rows.get(0), R.id.total_balance));
        assertEquals("充值(支付宝)", text(rows.get(1), R.id.consume_type));
        assertEquals("+50.0", text(rows.get(1), R.id.consume_money));

        // On the base-station screen this button opens the package's purchase records, not a
        // recharge screen. Its one row is the 10 paid from the balance.
        station.findViewById(R.id.balance_recharge).performClick();
        ConsumeDetailActivity lbs = open(shadowOf(station).getNextStartedActivity());
        assertTrue(waitFor(() -> rows(lbs, R.id.consume_detial_list).size() == 1));
        assertEquals("余额", text(rows(lbs, R.id.consume_detial_list).get(0), R.id.consume_type));
        assertEquals("￥:10.0", text(rows(lbs, R.id.consume_detial_list).get(0), R.id.total_balance));

        station.findViewById(R.id.consume_detail).performClick();
        ConsumeDetailActivity used = open(shadowOf(station).getNextStartedActivity());
        // The LBS package has not been used, so the screen shows its empty-records title and no
        // rows, read without waiting.
        assertEquals("暂时没有消费记录", text(used, R.id.title));
        assertTrue(rows(used, R.id.consume_detial_list).isEmpty());
    }
}
