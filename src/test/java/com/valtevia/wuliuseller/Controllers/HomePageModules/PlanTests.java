package com.valtevia.wuliuseller.Controllers.HomePageModules;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the goods-plan tests share: rows as the app's models, dialog buttons. */
public final class PlanTests {

    private PlanTests() {
    }


    public static JSONObject row(String table, String key, Object id) {
        return AppTestBase.store().find(table, key, id);
    }

    /** A stored row as the app's model, as a list hands it on. */
    public static <T> T model(String table, String key, Object id, Class<T> type) {
        return JSON.parseObject(row(table, key, id).toJSONString(), type);
    }

    /** The first view of that type under the root, depth first, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button of that id in the dialog fragment the activity shows. */
    public static void clickInDialog(FragmentActivity activity, int buttonId) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog.findViewById(buttonId) != null) {
                    dialog.findViewById(buttonId).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog with that button; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
