/*
 * Opens the receivable list or the profit list from the home menu through the
 * ReceivableExpenseTest helpers. The test waits for two rows, taps the second and builds the
 * detail screen from the intent that tap started. It then checks the totals, the label/value lines
 * of each side and the goods block. Each value filled after a load is polled with waitFor, not
 * read once.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.content.Intent;
import android.view.View;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.openFromMenu;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fee flow and goods of one waybill, from the receivable and the profit lists. */
public class FinanceDetailActivityTest extends AppTestBase {

    @Test
    public void aReceivableRowShowsItsPayerFeesAndGoods() {
        signIn("13800000000", "DEMO_PASSWORD");
        ReceivableExpense list = openFromMenu(R.id.shouldReceive, ReceivableExpense.class);
        // The rows arrive asynchronously, so tapping before both are present could hit a missing
        // row.
        assertTrue(waitFor(() -> rows(list, R.id.payable_list).size() == 2));
        // tapRow returns the intent the tap started. Robolectric only records it, so the detail is
        // built from it below.
        Intent intent = tapRow(list, R.id.payable_list, 1);

        FinanceDetailActivity detail = Robolectric.buildActivity(FinanceDetailActivity.class, intent).setup().get();

        assertTrue(waitFor(() -> "应收总费:3600.0元".equals(text(detail, R.id.receive_fee_total))));
        // The receivable side lists its payer and freight as label/value pairs, and the pay
        // section stays hidden for a receivable row.
        assertEquals(Arrays.asList("付款方:", "华北钢铁有限公司", "运费:", "3600元"), texts(detail.findViewById(R.id.receive_detail_layout)));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_layout).getVisibility());
        // The goods block is polled separately; its texts are joined with toString, so a substring
        // match finds the weight inside any line.
        assertTrue(waitFor(() -> texts(detail.findViewById(R.id.goods_info_layout)).toString().contains("30吨")));
        assertEquals("YD20240601001", text(detail, R.id.order_num));
    }

    @Test
    public void aProfitRowShowsBothSidesAndTheirDifference() {
        signIn("13800000000", "DEMO_PASSWORD");
        ProfitActivity list = openFromMenu(R.id.profitTable, ProfitActivity.class);
        assertTrue(waitFor(() -> rows(list, R.id.profit_list).size() == 2));
        Intent intent = tapRow(list, R.id.profit_list, 1);

        FinanceDetailActivity detail = Robolectric.buildActivity(FinanceDetailActivity.class, intent).setup().get();

        // The profit is the receivable total minus the pay side, 3600 - 3000 = 600, both of which
        // are checked here.
        assertTrue(waitFor(() -> "利润：600.0元".equals(text(detail, R.id.profit_fee_total))));
        // On the profit path the pay side lists its payee and freight, and the receivable total is
        // shown too.
        assertEquals(Arrays.asList("收款方:", "王师傅", "运费:", "3000元"), texts(detail.findViewById(R.id.pay_detail_layout)));
        assertEquals("应收总费:3600.0元", text(detail, R.id.receive_fee_total));
    }
}
