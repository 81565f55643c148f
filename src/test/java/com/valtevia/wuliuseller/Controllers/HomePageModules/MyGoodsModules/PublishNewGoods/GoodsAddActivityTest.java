/*
 * Exercises the goods-plan editor in add mode and edit mode. newPlan opens a fresh add-mode screen
 * and fills its text fields. addLine walks through the two child screens, the goods-line list and
 * the line editor, passing each result one level up with receiveResult. editDraft opens draft plan
 * 92 from the plan list and waits for its one goods line. Tests publish a new plan and check the
 * stored record, refuse a save without goods lines, delete a draft and check the list pages, and
 * save a draft again under its own id.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivity;
import com.valtevia.wuliuseller.Models.CustomerContactModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing, saving and editing a goods plan. */
public class GoodsAddActivityTest extends AppTestBase {

    /**
     * The cast to TextView lets one helper fill EditText, AutoCompleteTextView and plain label
     * fields alike.
     */
    private static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Adds one goods line through the line list and line editor screens, as a person does. */
    private static void addLine(GoodsAddActivity activity, String name, String count, String price) {
        // Tapping the weight field opens the goods-line list, not an input.
        activity.findViewById(R.id.goods_weight).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        PublishMyPlanDetailActivity detail = Robolectric.buildActivity(PublishMyPlanDetailActivity.class, detailIntent).setup().get();
        // The list's top-bar right button opens the line editor.
        detail.findViewById(R.id.rl_topbar_right).performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        PublishMyPlanEditActivity edit = Robolectric.buildActivity(PublishMyPlanEditActivity.class, editIntent).setup().get();
        set(edit, R.id.goods_name, name);
        set(edit, R.id.goods_edit_count, count);
        set(edit, R.id.goods_post_price, price);
        edit.findViewById(R.id.save_back).performClick();
        // The editor's result has to reach the list before the list's back button is pressed, so
        // the new line is part of what the list returns.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        detail.findViewById(R.id.rl_topbar_left).performClick();
        // The list's result is delivered last, and it carries the line into the plan editor.
        shadowOf(activity).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private static GoodsAddActivity newPlan() {
        signIn("13800000000", "DEMO_PASSWORD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsAddActivity.class);
        // "add" is the same extra value the plan list's add button sends.
        intent.putExtra("publish", "add");
        GoodsAddActivity activity = Robolectric.buildActivity(GoodsAddActivity.class, intent).setup().get();
        set(activity, R.id.scope, "全网司机");
        set(activity, R.id.customerName, "华北钢铁有限公司");
        set(activity, R.id.customerPhone, "13600000001");
        set(activity, R.id.goods_name, "钢材");
        set(activity, R.id.goods_origin, "天津市 滨海新区");
        set(activity, R.id.customer_phone_num, "13600000001");
        set(activity, R.id.goods_destination, "北京市 朝阳区");
        set(activity, R.id.consignee_name, "周先生");
        set(activity, R.id.consignee_phone_num, "13600000009");
        set(activity, R.id.car_type, "平板车");
        set(activity, R.id.car_length, "13米");
        // The fields are only filled; nothing is clicked, so each test decides how the plan is
        // sent.
        return activity;
    }

    @Test
    public void publishingANewPlanStoresItWithItsGoodsLines() {
        GoodsAddActivity activity = newPlan();
        // The validity label is filled after the screen has opened, hence the wait.
        assertTrue(waitFor(() -> "有效期5天".equals(((TextView) activity.findViewById(R.id.valid_date)).getText().toString())));
        AutoCompleteTextView customers = (AutoCompleteTextView) activity.findViewById(R.id.customerName);
        // Customer suggestions also arrive asynchronously; the first one's contact is then
        // checked.
        assertTrue(waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() > 0));
        assertEquals("陈经理", ((CustomerContactModel) customers.getAdapter().getItem(0)).getCustomerContact());
        addLine(activity, "钢板", "20", "50");
        // A line with a count of 20 turns the weight field into "20.0" followed by the ton unit.
        assertEquals("20.0吨", ((TextView) activity.findViewById(R.id.goods_weight)).getText().toString().trim());

        activity.findViewById(R.id.ok).performClick();
        // ok opens a confirm dialog, and btn_sure inside it sends the plan.
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(activity::isFinishing));

        // Publishing finishes with code 1100 and a position extra of 1.
        assertEquals(1100, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", 0));
        // The consignee name set in newPlan identifies the new record; exactly one must exist.
        List<JSONObject> plans = store().findAll("plans", "consigneeName", "周先生");
        assertEquals(1, plans.size());
        JSONObject plan = plans.get(0);
        // The published plan is stored with orderStatus 1, visible range "1", the typed customer
        // name and a remaining weight of 20 taken from the line.
        assertEquals(1, plan.getIntValue("orderStatus"));
        assertEquals("1", plan.getString("goodsVisibleRange"));
        assertEquals("华北钢铁有限公司", plan.getString("customerName"));
        assertEquals(20, plan.getDoubleValue("goodsRemaindWeight"), 0);
        assertEquals("钢板", plan.getJSONArray("tmsGoodsItems").getJSONObject(0).getString("goodsName"));
    }

    @Test
    public void aPlanWithoutGoodsLinesIsNotSent() {
        GoodsAddActivity activity = newPlan();
        set(activity, R.id.goods_weight, "20吨");
        // The weight field holds text, but no goods line was ever added.
        activity.findViewById(R.id.save).performClick();
        // The toast is read with no wait, so the check fails before any request is sent.
        assertEquals("货物明细不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(store().findAll("plans", "consigneeName", "周先生").isEmpty());
    }

    @Test
    public void aDraftIsDeletedFromTheServerAndTheList() {
        signIn("13800000000", "DEMO_PASSWORD");
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        assertTrue(waitFor(() -> rows(list, R.id.all_view) == 2 && rows(list, R.id.valid_view) == 1));
        // Row 0 of the all page is draft 92, the record checked below.
        row(list, R.id.all_view, 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        GoodsAddActivity activity = Robolectric.buildActivity(GoodsAddActivity.class, intent).setup().get();

        // cancel, confirmed with btn_sure, deletes the draft.
        activity.findViewById(R.id.cancel).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(activity::isFinishing));

        assertNull(store().find("plans", "orderId", 92));
        // Handing the editor's result back makes the list drop the draft from both pages.
        shadowOf(list).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(waitFor(() -> rows(list, R.id.all_view) == 1));
        // 有效 no longer lists it, and the list stays on 全部.
        assertTrue(waitFor(() -> rows(list, R.id.valid_view) == 0));
        // ViewPager item 0 is the all page.
        assertEquals(0, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The edit intent the plan list sends for the draft plan 92. */
    private static GoodsAddActivity editDraft() {
        signIn("13800000000", "DEMO_PASSWORD");
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        // Plan 92 is the one row on the valid page.
        assertTrue(waitFor(() -> rows(list, R.id.valid_view) == 1));
        row(list, R.id.valid_view, 0).performClick();
        GoodsAddActivity activity = Robolectric.buildActivity(GoodsAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView lines = (ListView) activity.findViewById(R.id.goods_detail_list);
        // The draft's one goods line must be loaded before the test edits and saves it.
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1));
        return activity;
    }

    @Test
    public void aDraftIsSavedAgainUnderItsOwnId() {
        GoodsAddActivity activity = editDraft();
        assertEquals("津门建材有限公司", ((TextView) activity.findViewById(R.id.customerName)).getText().toString());
        ((EditText) activity.findViewById(R.id.consignee_name)).setText("吴先生");
        activity.findViewById(R.id.save).performClick();
        // The latest toast is the assertion message, so a save that never finishes reports what
        // the screen said.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(activity::isFinishing));

        assertEquals(1100, shadowOf(activity).getResultCode());
        // Company 21 still has two plans, so the save updated plan 92 instead of adding a new one.
        assertEquals(2, store().findAll("plans", "companyId", 21).size());
        JSONObject plan = store().find("plans", "orderId", 92);
        assertEquals("吴先生", plan.getString("consigneeName"));
        // The resaved draft keeps orderStatus 0, visible range "2" and its existing line's spec.
        assertEquals(0, plan.getIntValue("orderStatus"));
        assertEquals("2", plan.getString("goodsVisibleRange"));
        assertEquals("水泥", plan.getJSONArray("tmsGoodsItems").getJSONObject(0).getString("goodsSpec"));
    }
}
