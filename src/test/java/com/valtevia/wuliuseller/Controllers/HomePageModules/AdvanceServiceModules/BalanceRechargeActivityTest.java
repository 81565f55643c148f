/*
 * Checks balance recharges from start to finish. The shared recharge helper opens the recharge
 * screen, picks a payment button, types an amount and taps recharge, while the static testPaid
 * flags on the Alipay and WeChat classes decide whether the payment goes through. Results are read
 * in three ways: the screen's total label, the latest toast, and a second screen built by
 * storedBalance to read what was kept. Because the flags are static and outlive a test, the @After
 * method sets both back to unpaid.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharging the account balance by Alipay, WeChat Pay or offline remittance. */
public class BalanceRechargeActivityTest extends AppTestBase {

    /**
     * Runs after every test, failing ones included, so a paid flag set by one test cannot make the
     * next test's payment succeed.
     */
    @After
    public void unpaidAgain() {
        PayTask.testPaid = false;
        WXAPIFactory.testPaid = false;
    }

    /**
     * Reads the balance label as it is shown; other test classes use it to wait until a recharge
     * lands.
     */
    public static String totalOf(BalanceRechargeActivity screen) {
        return ((TextView) screen.findViewById(R.id.total_balance)).getText().toString();
    }

    /** Opens the screen, picks the way of payment, types the amount and taps recharge. */
    public static BalanceRechargeActivity recharge(Intent intent, int way, String amount, boolean paid) {
        // Both flags are set together, so the outcome is the same whichever payment button the
        // caller picks.
        PayTask.testPaid = paid;
        WXAPIFactory.testPaid = paid;
        BalanceRechargeActivity screen = Robolectric.buildActivity(BalanceRechargeActivity.class, intent).setup().get();
        // Waits for the loaded balance before touching anything, so the helper needs an account
        // that starts at zero; with any other stored balance this assertion fails.
        assertTrue(waitFor(() -> "0.00".equals(totalOf(screen))));
        screen.findViewById(way).performClick();
        ((EditText) screen.findViewById(R.id.balance_recharge)).setText(amount);
        screen.findViewById(R.id.recharge).performClick();
        return screen;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), BalanceRechargeActivity.class);
    }

    /** A fresh look at the stored balance: a new recharge screen's answer. */
    private static String storedBalance() {
        // A new screen that loads the balance for itself, so the value returned is what that
        // screen loaded, not what the first screen drew.
        BalanceRechargeActivity screen = Robolectric.buildActivity(BalanceRechargeActivity.class, intent()).setup().get();
        // Any non-empty text counts as loaded, because the expected value differs from test to
        // test.
        assertTrue(waitFor(() -> !"".equals(totalOf(screen))));
        return totalOf(screen);
    }

    @Test
    public void aPaidAlipayRechargeCreditsTheBalanceAndTheHubReloadsIt() {
        signIn("13800000000", "DEMO_PASSWORD");
        AdvanceServiceActivity hub = AdvanceServiceActivityTest.openHub().get();
        hub.findViewById(R.id.balance_recharge).performClick();
        Intent recharge = shadowOf(hub).getNextStartedActivity();
        BalanceRechargeActivity screen = recharge(recharge, R.id.ali_pay, "100", true);

        // The 100 typed with a paid Alipay payment is shown with two decimals.
        assertTrue(waitFor(() -> "100.00".equals(totalOf(screen))));
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", storedBalance());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The recharge screen has set RESULT_OK. Giving that code to the hub, with null data, as
        // the answer to the intent it started makes the hub load the balance again.
        shadowOf(hub).receiveResult(recharge, shadowOf(screen).getResultCode(), null);
        assertTrue(waitFor(() -> "100.00".equals(((TextView) hub.findViewById(R.id.balance)).getText().toString())));
    }

    @Test
    public void aCancelledAlipayRechargeCreditsNothing() {
        signIn("13800000000", "DEMO_PASSWORD");
        BalanceRechargeActivity screen = recharge(intent(), R.id.ali_pay, "100", false);

        assertTrue(waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast())));
        // Result code 0 is Activity.RESULT_CANCELED, the default when a screen never sets a
        // result.
        assertEquals(0, shadowOf(screen).getResultCode());
        assertEquals("0.00", storedBalance());
    }

    @Test
    public void weChatPayAnswersThroughItsEntryActivity() {
        signIn("13800000000", "DEMO_PASSWORD");
        BalanceRechargeActivity screen = recharge(intent(), R.id.wechat_pay, "30", true);
        // WeChat payment goes through a separate activity. The screen starts it, and the test
        // waits until its intent is recorded before taking it.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent entry = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), entry.getComponent().getClassName());

        // Running the entry activity with that intent is what brings the payment's answer back to
        // the recharge screen, and the total is awaited only after this step.
        Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup();

        assertTrue(waitFor(() -> "30.00".equals(totalOf(screen))));
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aCancelledWeChatPaymentCreditsNothing() {
        signIn("13800000000", "DEMO_PASSWORD");
        BalanceRechargeActivity screen = recharge(intent(), R.id.wechat_pay, "30", false);
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));

        // The entry activity is run here too, and with the flag unpaid it brings back a
        // cancellation instead.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();

        assertTrue(waitFor(() -> "取消充值！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0.00", storedBalance());
    }

    @Test
    public void offlineShowsRemittanceOnlyAndTheAmountIsChecked() {
        signIn("13800000000", "DEMO_PASSWORD");
        BalanceRechargeActivity screen = Robolectric.buildActivity(BalanceRechargeActivity.class, intent()).setup().get();
        // The toasts show that the checks run in order: first the payment way, then an empty
        // amount, then the amount's value.
        screen.findViewById(R.id.recharge).performClick();
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ali_pay).performClick();
        screen.findViewById(R.id.recharge).performClick();
        assertEquals("请输入要充值的余额", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.balance_recharge)).setText("0");
        screen.findViewById(R.id.recharge).performClick();
        assertTrue(waitFor(() -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast())));

        // Choosing offline replaces the recharge button with remittance details. The null check
        // also shows that no activity was started, not even by the refused taps above.
        screen.findViewById(R.id.offline_pay).performClick();

        ViewGroup info = (ViewGroup) screen.findViewById(R.id.offline_info_layout);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(screen.getString(R.string.offline_remittance), ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.recharge).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
