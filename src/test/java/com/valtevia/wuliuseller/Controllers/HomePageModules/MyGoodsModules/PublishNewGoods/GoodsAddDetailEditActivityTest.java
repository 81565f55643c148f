package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods-line editor of a stored plan, with the intents its line list (GoodsAddDetailActivity,
 * which nothing in the built app opens) sends: "add" for a new line, a row's for an existing one.
 */
public class GoodsAddDetailEditActivityTest extends AppTestBase {

    private static JSONArray lines() {
        // Re-read on every call, so each assertion sees the store as it is at that moment rather
        // than a list captured earlier.
        return store().find("plans", "orderId", 92).getJSONArray("tmsGoodsItems");
    }

    private static GoodsAddDetailEditActivity open(String itemId) {
        signIn("13800000000", "DEMO_PASSWORD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsAddDetailEditActivity.class);
        // A null itemId selects the add intent; any other value is sent as the id of the line to
        // edit.
        if (itemId == null) {
            intent.putExtra("editAdd", "editAdd");
        } else {
            intent.putExtra("goodsEditName", "建材");
            intent.putExtra("goodsEditNorms", "水泥");
            intent.putExtra("goodsChargeUnit", "吨");
            intent.putExtra("itemId", itemId);
        }
        intent.putExtra("orderId", "92");
        intent.putExtra("publish", "edit");
        return Robolectric.buildActivity(GoodsAddDetailEditActivity.class, intent).setup().get();
    }

    @Test
    public void aLineIsAddedToAStoredPlanAndAnotherChanged() {
        GoodsAddDetailEditActivity add = open(null);
        ((EditText) add.findViewById(R.id.goods_edit_name)).setText("砂石");
        ((EditText) add.findViewById(R.id.goods_edit_unit)).setText("8");
        add.findViewById(R.id.button_001_right).performClick();
        // The store is checked only after the toast appears. The add is expected to leave 2 lines,
        // the new one at index 1. The plan's goodsWeight is expected to be 20 after the 8 typed
        // into goods_edit_unit.
        assertTrue(waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, lines().size());
        assertEquals("砂石", lines().getJSONObject(1).getString("goodsName"));
        assertEquals(20, store().find("plans", "orderId", 92).getDoubleValue("goodsWeight"), 0);

        GoodsAddDetailEditActivity edit = open("921");
        ((EditText) edit.findViewById(R.id.goods_edit_unit)).setText("15");
        edit.findViewById(R.id.button_001_right).performClick();
        // The edited line's weight is expected to become the 15 typed above.
        assertTrue(waitFor(() -> lines().getJSONObject(0).getDoubleValue("goodsWeight") == 15));
    }

    @Test
    public void aLineIsDeleted() {
        GoodsAddDetailEditActivity activity = open("921");
        activity.findViewById(R.id.delete_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The delete is expected to finish the editor with result code 1001.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals(0, lines().size());
    }
}
