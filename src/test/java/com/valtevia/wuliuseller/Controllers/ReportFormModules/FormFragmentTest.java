/*
 * Opens each statistic from the report tab and checks the totals it shows for the seeded waybills,
 * drivers and plans. openReport signs in, clicks btn_3 and then a tile, and builds whatever
 * activity the tile's intent names, keeping the intent's extras. The report views fill in
 * asynchronously, so each check polls a text field with waitFor before reading the others. One
 * test picks a cargo owner from the popup wheel and expects the counts to narrow to that owner's
 * waybills.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules;

import android.content.Intent;
import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.DriverReport.AllDriverReportActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.MyPlanReport.MyPlanStatusActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.OrderReport.OrderGoodsCountActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.OrderReport.OrderStatusActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;

import com.valtevia.wheelview.WheelView;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report tab's tiles open the statistics, computed from the company's stored waybills and plans. */
public class FormFragmentTest extends AppTestBase {

    /** Opens the report the tile starts, as the report tab starts it. */
    private static Activity openReport(int tile) {
        signIn("13800000000", "DEMO_PASSWORD");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_3).performClick();
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building the activity from the captured intent keeps whatever extras the report tab put
        // on it.
        return Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // The cast is unchecked, so a class that is not an Activity passes here and only fails
            // when it is built.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an AssertionError so callers need no throws clause and
            // the test simply fails.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void waybillStatusReportCountsTheLastWeeksWaybills() {
        Activity report = openReport(R.id.order_status);
        assertTrue(report instanceof OrderStatusActivity);
        // The total is polled because it arrives asynchronously; the fields below are read once it
        // shows 2, with two waybills split one and one and none in the fourth field.
        assertTrue(waitFor(() -> "2".equals(text(report, R.id.tv_data_bottom))));
        assertEquals("1", text(report, R.id.tv_data1_bottom));
        assertEquals("1", text(report, R.id.tv_data2_bottom));
        assertEquals("0", text(report, R.id.tv_data4_bottom));
    }

    @Test
    public void choosingACargoOwnerCountsOnlyItsWaybills() {
        Activity report = openReport(R.id.order_status);
        assertTrue(waitFor(() -> "2".equals(text(report, R.id.tv_data_bottom))));
        // The owner wheel: 全部, the company itself, then its customers.
        assertTrue(waitFor(() -> {
            report.findViewById(R.id.company_name).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }));
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.wheelview)).setCurrentItem(2);
        // Wheel index 2 is the first customer after 全部 and the company itself. tv_ok confirms the
        // choice, which then appears in company_name and narrows the counts.
        wheel.findViewById(R.id.tv_ok).performClick();

        assertEquals("华北钢铁有限公司", text(report, R.id.company_name));
        assertTrue(waitFor(() -> "1".equals(text(report, R.id.tv_data_bottom))));
        assertEquals("0", text(report, R.id.tv_data1_bottom));
        assertEquals("1", text(report, R.id.tv_data2_bottom));
    }

    @Test
    public void waybillGoodsReportSumsTheGoods() {
        Activity report = openReport(R.id.order_sum);
        assertTrue(report instanceof OrderGoodsCountActivity);
        // Only the leading 42 is checked, so whatever text follows the number in the total does
        // not matter.
        assertTrue(waitFor(() -> text(report, R.id.tv_data_bottom).startsWith("42")));
    }

    @Test
    public void driverReportHasOneRowPerDriver() {
        Activity report = openReport(R.id.all_driver);
        assertTrue(report instanceof AllDriverReportActivity);
        // The total is the number of drivers, here 2.
        assertTrue(waitFor(() -> "2".equals(text(report, R.id.tv_data_bottom))));
    }

    @Test
    public void planReportOfAWeekWithoutPlansSaysSo() {
        Activity report = openReport(R.id.goods_plan);
        assertTrue(report instanceof MyPlanStatusActivity);
        // With no plans in the week, the report shows this toast and leaves its total at 0.
        assertTrue(waitFor(() -> "该段时间没有发布计划".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", text(report, R.id.tv_data_bottom));
    }
}
