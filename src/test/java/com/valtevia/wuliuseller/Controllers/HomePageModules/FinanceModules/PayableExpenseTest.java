/*
 * Checks the payables screen opened from the finance menu. The seeded company sees two payable
 * rows totalling 3800.00, a driver-name search narrows them to one, and tapping a row starts the
 * detail screen. The menu, row and text helpers come from ReceivableExpenseTest, and each waitFor
 * lets the screen's asynchronous load land before rows are counted.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.content.Intent;
import android.widget.EditText;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.openFromMenu;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The payables to the drivers of the company's waybills. */
public class PayableExpenseTest extends AppTestBase {

    @Test
    public void listsThePayablesSearchesByDriverAndOpensTheDetail() {
        signIn("13800000000", "DEMO_PASSWORD");
        PayableExpense screen = openFromMenu(R.id.shouldPay, PayableExpense.class);
        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).size() == 2));
        assertEquals("应付总额: 3800.00", text(screen, R.id.payable_total));

        ((EditText) screen.findViewById(R.id.et_driver_name)).setText("王");
        screen.findViewById(R.id.iv_search).performClick();
        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).size() == 1));
        assertEquals("应付总额: 3000.00", text(screen, R.id.payable_total));
        // The row cell prints the raw amount with one decimal and a 元 suffix, while the total
        // above uses two decimals. 3800 less this 3000 leaves 800 for the row the search dropped.
        assertEquals("3000.0元", text(rows(screen, R.id.payable_list).get(0), R.id.total_money_cell));

        Intent detail = tapRow(screen, R.id.payable_list, 0);
        // The detail screen is shared: payables send isPay 1, where receivables send 0 and the
        // profit screen sends 2.
        assertEquals(1, detail.getIntExtra("isPay", -1));
        assertEquals(1012, ((PayableModel) detail.getSerializableExtra("payModel")).getFee_id());
    }
}
