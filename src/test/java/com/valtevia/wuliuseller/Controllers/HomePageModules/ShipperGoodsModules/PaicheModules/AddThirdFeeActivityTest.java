/*
 * Checks the extra-payer form reached from the dispatch screen for customer plan 96. The test
 * opens AddOrderActivity with the plan model and the send flag, then clicks add-fee until the
 * started intent carries a non-empty receivableShowList. It fills the form by field hints and
 * checks the summed result, both as returned and as shown on the dispatch screen.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules.AddOrderActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering a further payer with its fees for a dispatch. */
public class AddThirdFeeActivityTest extends AppTestBase {

    /**
     * Depth-first search for the first EditText whose hint equals the text. String.valueOf turns a
     * missing hint into "null". Returns null if nothing matches, so a changed hint surfaces as a
     * NullPointerException at the caller.
     */
    private static EditText withHint(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = withHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPayerWithFreightAndAFeeIsSummedAndHandedBack() {
        signIn("13800000000", "DEMO_PASSWORD");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class);
        open.putExtra("tmsGoods", model("customerPlans", "orderId", 96, TmsGoodsModel.class));
        open.putExtra("send", "send");
        AddOrderActivity dispatch = Robolectric.buildActivity(AddOrderActivity.class, open).setup().get();
        Intent[] third = new Intent[1];
        // Each waitFor poll clicks again until the receivable list has loaded, keeping the last
        // started intent.
        assertTrue(waitFor(() -> {
            dispatch.findViewById(R.id.receive_item_fee_add).performClick();
            third[0] = shadowOf(dispatch).getNextStartedActivity();
            return !((List<?>) third[0].getSerializableExtra("receivableShowList")).isEmpty();
        }));

        AddThirdFeeActivity activity = Robolectric.buildActivity(AddThirdFeeActivity.class, third[0]).setup().get();
        assertEquals("添加付款方", ((TextView) activity.findViewById(R.id.tv_topbar_title)).getText().toString());
        View form = activity.findViewById(R.id.other_fee_layout);
        withHint(form, "请输入付款方").setText("津门建材有限公司");
        withHint(form, "请输入应收运费").setText("100");
        withHint(form, "请输入装卸费").setText("20.5");
        activity.findViewById(R.id.save_back).performClick();

        // Result code 111 carries feeSum 100 + 20.5 = 120.5. feeDetail holds one JSON string per
        // payer, with extra fees keyed by their name.
        assertEquals(111, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(120.5, result.getDoubleExtra("feeSum", 0), 0);
        JSONObject item = JSON.parseObject(((ArrayList<String>) result.getSerializableExtra("feeDetail")).get(0));
        assertEquals("津门建材有限公司", item.getString("customerName"));
        assertEquals("20.5", item.getJSONObject("otherFee").getString("装卸费"));

        // Handing that result back shows the same 120.5 total on the dispatch screen.
        shadowOf(dispatch).receiveResult(third[0], 111, result);
        assertEquals("120.5", ((TextView) dispatch.findViewById(R.id.receive_fee_total)).getText().toString());
    }
}
