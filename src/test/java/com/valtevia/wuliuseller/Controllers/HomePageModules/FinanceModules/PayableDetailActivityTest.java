/*
 * Builds intents by hand for the payable detail, profit detail and fee-change screens. For the two
 * detail screens, the model comes from a list row's tap intent and is passed as the screen's own
 * extra. The test then follows clicks on settlement and reconcile entries into the screens they
 * start, building each from the recorded intent. Values loaded asynchronously are polled with
 * waitFor. Values read from the passed model are asserted right after setup.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.Models.ProfitModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.openFromMenu;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.ReceivableExpenseTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finance detail screens nothing opens in the built version, opened as their own code
 * expects (a list row's model) and followed through their own links.
 */
public class PayableDetailActivityTest extends AppTestBase {

    /** The model of waybill 101 from the payables (isPay true) or receivables list. */
    private static PayableDetailActivity openDetail(boolean isPay) {
        // With isPay true, the payables list is opened and the receivables list is left null.
        // Otherwise the receivables list is the screen. Both lists use the payable_list id, so the
        // same wait and tap work on either.
        ReceivableExpense list = isPay ? null : openFromMenu(R.id.shouldReceive, ReceivableExpense.class);
        android.app.Activity screen = isPay ? openFromMenu(R.id.shouldPay, PayableExpense.class) : list;
        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).size() == 2));
        // The model is taken from the intent of a tap on the second row, then put on a new intent
        // together with the isPay flag.
        PayableModel model = (PayableModel) tapRow(screen, R.id.payable_list, 1).getSerializableExtra("payModel");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayableDetailActivity.class);
        intent.putExtra("payModel", model);
        intent.putExtra("isPay", isPay);
        return Robolectric.buildActivity(PayableDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aPartlyPaidPayableLeadsToItsSettlement() {
        signIn("13800000000", "DEMO_PASSWORD");
        PayableDetailActivity detail = openDetail(true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.settle_record).getVisibility());
        ListView settlements = (ListView) detail.findViewById(R.id.settle_list);
        // getView with a null convertView makes a fresh row for position 0, which is read for its
        // code and passed to performItemClick.
        View row = settlements.getAdapter().getView(0, null, settlements);
        assertEquals("JS20240603002", text(row, R.id.settle_num));

        // Calls the list's item click listener for position 0 with id 0; the started statement
        // intent is then read from the detail's shadow.
        settlements.performItemClick(row, 0, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        PayableStatementActivity statement = Robolectric.buildActivity(PayableStatementActivity.class, next).setup().get();

        // The statement's money is filled by a load, so it is polled. Once the waybill code shows
        // up, the fee in the same layout is read without another wait.
        assertTrue(waitFor(() -> "1000".equals(text(statement, R.id.settle_money))));
        assertEquals("王师傅", text(statement, R.id.driver_name));
        assertTrue(waitFor(() -> texts(statement.findViewById(R.id.waybill_code_layout)).contains("YD20240601001")));
        assertTrue(texts(statement.findViewById(R.id.waybill_code_layout)).contains("3000"));
    }

    @Test
    public void aReconciledReceivableLeadsToItsReconciliationAndSettlement() {
        signIn("13800000000", "DEMO_PASSWORD");
        PayableDetailActivity detail = openDetail(false);
        assertTrue(waitFor(() -> texts(detail.findViewById(R.id.goods_info_layout)).toString().contains("30吨")));

        // Tapping the reconcile code is expected to start the reconcile screen, which loads its
        // company, code, amount and goods count.
        detail.findViewById(R.id.reconcile_code).performClick();
        ReconcileActivity reconcile = Robolectric.buildActivity(ReconcileActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "华北钢铁有限公司".equals(text(reconcile, R.id.huozhu_comp))));
        assertEquals("DZ20240602001", text(reconcile, R.id.reconcile_code));
        assertEquals("3600", text(reconcile, R.id.reconcile_money));
        assertEquals("30.0吨", text(reconcile, R.id.goods_count));

        // The last child of the reconcile layout is tapped to open the settlement statement; the
        // test then waits for its number and looks for the payment method text.
        ViewGroup codes = (ViewGroup) detail.findViewById(R.id.reconcile_layout);
        codes.getChildAt(codes.getChildCount() - 1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        PayableStatementActivity statement = Robolectric.buildActivity(PayableStatementActivity.class, next).setup().get();
        assertTrue(waitFor(() -> "JS20240603001".equals(text(statement, R.id.settle_num))));
        assertTrue(texts(statement.findViewById(R.id.settlement_Layout)).contains("银行转账"));
    }

    @Test
    public void aProfitDetailShowsBothSidesSettlementState() {
        signIn("13800000000", "DEMO_PASSWORD");
        ProfitActivity list = openFromMenu(R.id.profitTable, ProfitActivity.class);
        assertTrue(waitFor(() -> rows(list, R.id.profit_list).size() == 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfitDetailActivity.class);
        // Takes the profit model from the tapped row's intent and puts it on a fresh intent under
        // the same key.
        intent.putExtra("profitModel", (ProfitModel) tapRow(list, R.id.profit_list, 1).getSerializableExtra("profitModel"));

        ProfitDetailActivity detail = Robolectric.buildActivity(ProfitDetailActivity.class, intent).setup().get();

        // No waits: these values are expected to be set during setup from the model passed in the
        // intent. The profit of 600.0 matches 3600 - 3000 from the finance detail test.
        assertEquals("600.0元", text(detail, R.id.profit_total));
        assertEquals("已结算", text(detail, R.id.r_settle_status));
        assertEquals("部分结算", text(detail, R.id.p_settle_status));
        assertEquals("1000.0元", text(detail, R.id.payable_total));
    }

    @Test
    public void theFeeChangeLogOfAWaybillSide() {
        signIn("13800000000", "DEMO_PASSWORD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateListActivity.class);
        // Both extras are passed as strings: the waybill id and a type value. The single change
        // row is expected to describe a freight change from 3500 to 3600.
        intent.putExtra("waybillId", "101");
        intent.putExtra("type", "1");

        UpdateListActivity screen = Robolectric.buildActivity(UpdateListActivity.class, intent).setup().get();

        assertTrue(waitFor(() -> rows(screen, R.id.update_list).size() == 1));
        assertEquals("运费由3500元改为3600元", text(rows(screen, R.id.update_list).get(0), R.id.update_detail));
    }
}
