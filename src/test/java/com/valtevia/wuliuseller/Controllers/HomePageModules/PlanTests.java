package com.valtevia.wuliuseller.Controllers.HomePageModules;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.stubserver.Store;
import com.valtevia.stubserver.StubServer;
import com.valtevia.wuliuseller.AppTestBase;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** What the goods-plan tests share: the stand-in server's store, rows as the app's models, dialog buttons. */
public final class PlanTests {

    private PlanTests() {
    }

    /** The store of the run's stand-in server (AppTestBase keeps the server to itself). */
    public static Store store() {
        try {
            Field field = AppTestBase.class.getDeclaredField("server");
            field.setAccessible(true);
            return ((StubServer) field.get(null)).store();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject row(String table, String key, Object id) {
        return store().find(table, key, id);
    }

    /** A stored row as the app's model, as a list hands it on. */
    public static <T> T model(String table, String key, Object id, Class<T> type) {
        return JSON.parseObject(row(table, key, id).toJSONString(), type);
    }

    /** Clicks the button of that id in the dialog fragment the activity shows. */
    public static void clickInDialog(FragmentActivity activity, int buttonId) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog.findViewById(buttonId) != null) {
                    dialog.findViewById(buttonId).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog with that button");
    }
}
