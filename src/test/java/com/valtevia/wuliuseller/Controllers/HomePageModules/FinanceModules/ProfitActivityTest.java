/*
 * Checks the profit screen opened from the finance menu, whose total line sets the receivable sum
 * against the payable sum of the listed waybills. One test taps a waybill and reads its model from
 * the detail intent. The other searches by waybill code and checks that the total follows the
 * filtered list.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.content.Intent;
import android.widget.EditText;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.ProfitModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.openFromMenu;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profit of each waybill, receivable against payable. */
public class ProfitActivityTest extends AppTestBase {

    @Test
    public void showsTheTotalsAndEachWaybillsProfit() {
        signIn("13800000000", "DEMO_PASSWORD");
        ProfitActivity screen = openFromMenu(R.id.profitTable, ProfitActivity.class);
        assertTrue(waitFor(() -> rows(screen, R.id.profit_list).size() == 2));

        // Over both waybills, 4560.00 − 3800.00 = 760.00.
        assertEquals("应收: 4560.00  应付:3800.00  利润:760.00", text(screen, R.id.profit_total));
        Intent detail = tapRow(screen, R.id.profit_list, 1);
        assertEquals(2, detail.getIntExtra("isPay", -1));
        ProfitModel model = (ProfitModel) detail.getSerializableExtra("profitModel");
        assertEquals("YD20240601001", model.getWaybill_code());
        // Row 1 is waybill 001. Waybill 002 holds 960 and 800 (see the search test), so 001 holds
        // 4560 − 960 = 3600 against 3800 − 800 = 3000, a profit of 600.
        assertEquals(600.0, model.getR_sum() - model.getP_sum(), 0.001);
    }

    @Test
    public void searchesByWaybillCode() {
        signIn("13800000000", "DEMO_PASSWORD");
        ProfitActivity screen = openFromMenu(R.id.profitTable, ProfitActivity.class);
        assertTrue(waitFor(() -> rows(screen, R.id.profit_list).size() == 2));

        ((EditText) screen.findViewById(R.id.et_order_num)).setText("YD20240601002");
        screen.findViewById(R.id.iv_search).performClick();

        assertTrue(waitFor(() -> rows(screen, R.id.profit_list).size() == 1));
        // Only waybill 002 remains, so the total line shows its own sums, 960 − 800 = 160.
        assertEquals("应收: 960.00  应付:800.00  利润:160.00", text(screen, R.id.profit_total));
    }
}
