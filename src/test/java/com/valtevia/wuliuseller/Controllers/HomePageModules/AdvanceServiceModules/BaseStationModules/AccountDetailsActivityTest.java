/*
 * Builds two record views directly from intents and fragments made in the test. The first is the
 * LBS ledger after the LBS package is bought from the balance. The second is the pair of SMS
 * record fragments after an SMS package is bought by Alipay. Rows and their texts are read with
 * helpers borrowed from ReceivableExpenseTest.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.MessageRechargeModules.MessageViewPagerFragment;
import com.valtevia.wuliuseller.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The LBS account ledger and the SMS recharge/send records, which nothing opens in the built version. */
public class AccountDetailsActivityTest extends AppTestBase {

    /**
     * Resets the static Alipay flag that the SMS test sets, so later tests start unpaid.
     */
    @After
    public void unpaidAgain() {
        PayTask.testPaid = false;
    }

    @Test
    public void theLbsLedgerListsThePurchase() {
        signIn("13800000000", "DEMO_PASSWORD");
        // Leaves one LBS purchase of 100 in the store, paid for with 10 from a balance recharged
        // by 50.
        BaseStationLocationActivityTest.buyLbsFromBalance();

        AccountDetailsActivity ledger = Robolectric.buildActivity(AccountDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountDetailsActivity.class)).setup().get();

        assertTrue(waitFor(() -> rows(ledger, R.id.account_list_view).size() == 1));
        View row = rows(ledger, R.id.account_list_view).get(0);
        // There is a single row, the purchase itself; the balance recharge behind it is not listed
        // in this ledger.
        assertEquals("充值100次", text(row, R.id.consumption_quantity));
        assertEquals("剩余100次", text(row, R.id.remaining));
    }

    @Test
    public void theSmsRecordsSeparateRechargesFromSends() {
        signIn("13800000000", "DEMO_PASSWORD");
        PayTask.testPaid = true;
        BaseStationLocationActivity screen = BaseStationLocationActivityTest.open(1);
        screen.findViewById(R.id.ali_pay).performClick();
        // No package is tapped, so the default one is bought; the record row below shows that it
        // gives 100.
        screen.findViewById(R.id.ok_pay).performClick();
        assertTrue(waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));

        // A plain AppCompatActivity is the host. commitNow attaches both fragments before any row
        // is read.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The variables name "0" the recharge list and "1" the send list. With one purchase and no
        // send made, the single row found must be the recharge.
        MessageViewPagerFragment recharges = MessageViewPagerFragment.newInstance("0");
        MessageViewPagerFragment sends = MessageViewPagerFragment.newInstance("1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recharges).add(android.R.id.content, sends).commitNow();

        assertTrue(waitFor(() -> rows(host, R.id.lv_message_item_list).size() == 1));
        assertEquals("充值100次", text(rows(host, R.id.lv_message_item_list).get(0), R.id.consumption_quantity));
    }
}
