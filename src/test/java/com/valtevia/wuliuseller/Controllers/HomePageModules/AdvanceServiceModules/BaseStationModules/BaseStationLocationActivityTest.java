/*
 * Buys LBS and SMS packages on the base-station screen, whose advanceType extra picks the service:
 * the tests treat 2 as LBS and 1 as SMS, as the label checked for 1 shows. open waits until both
 * packages and the balance have loaded. buyLbsFromBalance recharges 50 by Alipay through the
 * screen's own recharge link and then buys from the balance, and other test classes reuse it to
 * create records. Payment outcomes come from the static testPaid flags, which are reset after each
 * test. A reopened screen is used to read what was stored.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BalanceRechargeActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BalanceRechargeActivityTest;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying an LBS-location or SMS package by Alipay or from the balance. */
public class BaseStationLocationActivityTest extends AppTestBase {

    /**
     * Static flags keep their values between tests in the same run, so both go back to unpaid
     * here.
     */
    @After
    public void unpaidAgain() {
        PayTask.testPaid = false;
        WXAPIFactory.testPaid = false;
    }

    /**
     * Returns only once the package list holds exactly two entries and the balance label is
     * non-empty; a store with any other number of packages makes it fail.
     */
    public static BaseStationLocationActivity open(int advanceType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseStationLocationActivity.class);
        intent.putExtra("advanceType", advanceType);
        BaseStationLocationActivity screen = Robolectric.buildActivity(BaseStationLocationActivity.class, intent).setup().get();
        ListView packages = (ListView) screen.findViewById(R.id.station_location);
        assertTrue(waitFor(() -> packages.getAdapter().getCount() == 2 && !"".equals(text(screen, R.id.total_balance))));
        return screen;
    }

    /**
     * The same lookup as BalanceRechargeActivityTest.totalOf, but for any TextView id on any
     * activity.
     */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Buys the LBS package of 100 from the balance, recharging 50 by Alipay first through the screen's own link. */
    public static BaseStationLocationActivity buyLbsFromBalance() {
        BaseStationLocationActivity screen = open(2);
        // On this screen R.id.recharge opens the balance recharge screen. The recorded intent both
        // builds that screen and is the request its result answers.
        screen.findViewById(R.id.recharge).performClick();
        Intent recharge = shadowOf(screen).getNextStartedActivity();
        BalanceRechargeActivity rechargeScreen = BalanceRechargeActivityTest.recharge(recharge, R.id.ali_pay, "50", true);
        assertTrue(waitFor(() -> "50.00".equals(BalanceRechargeActivityTest.totalOf(rechargeScreen))));
        // Passing back the recharge screen's result code makes this screen reload the balance,
        // which then reads "￥ 50.00".
        shadowOf(screen).receiveResult(recharge, shadowOf(rechargeScreen).getResultCode(), null);
        assertTrue(waitFor(() -> "￥ 50.00".equals(text(screen, R.id.total_balance))));

        // offline_pay is the pay-from-balance option here. Out of the 50 the default package costs
        // 10, leaving 40 as aBalancePaymentMovesTheAmounts asserts, and the LBS count goes from 0
        // to 100.
        screen.findViewById(R.id.offline_pay).performClick();
        screen.findViewById(R.id.ok_pay).performClick();
        assertTrue(waitFor(() -> "100".equals(text(screen, R.id.amount_Lbs))));
        return screen;
    }

    @Test
    public void aBalancePaymentMovesTheAmounts() {
        signIn("13800000000", "DEMO_PASSWORD");
        BaseStationLocationActivity screen = buyLbsFromBalance();

        assertEquals("购买成功，已到账100次", ShadowToast.getTextOfLatestToast());
        assertEquals("￥ 40.00", text(screen, R.id.total_balance));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aBalanceThatDoesNotCoverThePackageMovesNothing() {
        signIn("13800000000", "DEMO_PASSWORD");
        BaseStationLocationActivity screen = open(2);
        screen.findViewById(R.id.offline_pay).performClick();
        // With a zero balance, choosing balance payment shows the not-enough notice at once,
        // before pay is tapped.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.not_enough).getVisibility());

        screen.findViewById(R.id.ok_pay).performClick();

        assertTrue(waitFor(() -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast())));
        // A second screen reads the stored count and shows that the refused purchase left it at 0.
        assertEquals("0", text(open(2), R.id.amount_Lbs));
    }

    @Test
    public void withoutPackagesTheBalanceOptionAsksForAPackage() {
        signIn("13800000000", "DEMO_PASSWORD");
        // Emptying the package table leaves the list empty, so open cannot be used, since it waits
        // for two packages; this test waits only for the balance. The intent also carries no
        // advanceType.
        store().table("serviceItems").clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseStationLocationActivity.class);
        BaseStationLocationActivity screen = Robolectric.buildActivity(BaseStationLocationActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> !"".equals(text(screen, R.id.total_balance))));

        screen.findViewById(R.id.offline_pay).performClick();
        screen.findViewById(R.id.ok_pay).performClick();

        // The toast is read straight after the tap, with no waiting.
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidAlipayPurchaseAddsTheChosenSmsPackage() {
        signIn("13800000000", "DEMO_PASSWORD");
        PayTask.testPaid = true;
        BaseStationLocationActivity screen = open(1);
        assertEquals("短信余额:", text(screen, R.id.left));
        ListView packages = (ListView) screen.findViewById(R.id.station_location);
        // Clicks the second package with no row view passed; this package gives 1000 where the
        // default gives 100.
        packages.performItemClick(null, 1, 1);
        screen.findViewById(R.id.ali_pay).performClick();

        screen.findViewById(R.id.ok_pay).performClick();

        assertTrue(waitFor(() -> "1000".equals(text(screen, R.id.amount_Lbs))));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Paying by Alipay leaves the balance at zero.
        assertEquals("￥ 0.00", text(screen, R.id.total_balance));
    }

    @Test
    public void aCancelledAlipayPurchaseAddsNothing() {
        signIn("13800000000", "DEMO_PASSWORD");
        BaseStationLocationActivity screen = open(1);
        screen.findViewById(R.id.ok_pay).performClick();
        // Tapping pay before a payment way is chosen is refused with this toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ali_pay).performClick();

        screen.findViewById(R.id.ok_pay).performClick();

        assertTrue(waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast())));
        // A reopened screen shows that the stored SMS count is still 0.
        assertEquals("0", text(open(1), R.id.amount_Lbs));
    }

    @Test
    public void aPaidWeChatPurchaseAddsTheLbsPackageAndReturnsOk() {
        signIn("13800000000", "DEMO_PASSWORD");
        WXAPIFactory.testPaid = true;
        BaseStationLocationActivity screen = open(2);
        screen.findViewById(R.id.wechat_pay).performClick();
        screen.findViewById(R.id.ok_pay).performClick();
        // The WeChat answer arrives through WXPayEntryActivity, so the test waits for its intent
        // and then runs it.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));

        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();

        assertTrue(waitFor(() -> "100".equals(text(screen, R.id.amount_Lbs))));
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
