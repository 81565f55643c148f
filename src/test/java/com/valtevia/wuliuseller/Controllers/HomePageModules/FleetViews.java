package com.valtevia.wuliuseller.Controllers.HomePageModules;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wheelview.WheelView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

/** What a person does on the fleet screens: read list rows, pick from pop-up menus, wheels and dialogs. */
public final class FleetViews {

    private FleetViews() {
    }

    public static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Pulls the list up for its next page, as a finger does at its end. */
    @SuppressWarnings("unchecked")
    public static void pullUp(Activity activity, int id) {
        PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(id);
        try {
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view)).onPullUpToRefresh(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Data rows of a pull-to-refresh list (its header and footer left out). */
    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of data row i, as the list would show it. */
    public static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps data row i of the list. */
    public static void tapRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first edit text under root. */
    public static EditText editText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps item i of the top-right menu that the screen's right button opens. */
    public static void menu(Activity activity, int i) {
        activity.findViewById(R.id.rl_topbar_right).performClick();
        ViewGroup items = (ViewGroup) ((ViewGroup) latestPopup().getContentView()).getChildAt(0);
        items.getChildAt(i).performClick();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the wheel of the latest wheel pop-up to item i and confirms. */
    public static void wheel(int i) {
        View content = latestPopup().getContentView();
        ((WheelView) content.findViewById(R.id.wheelview)).setCurrentItem(i);
        content.findViewById(R.id.tv_ok).performClick();
        AppTestBase.waitFor(() -> true);
    }

    /** Taps the view until a wheel pop-up with its items shows (the items come from the server). */
    public static boolean openWheel(View view) {
        return openWheelBy(view::performClick);
    }

    /** Does the action until a wheel pop-up with its items shows. */
    public static boolean openWheelBy(Runnable action) {
        return AppTestBase.waitFor(() -> {
            action.run();
            PopupWindow popup = latestPopup();
            View wheel = popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(R.id.wheelview);
            return wheel != null && ((WheelView) wheel).getViewAdapter() != null
                    && ((WheelView) wheel).getViewAdapter().getItemsCount() > 0;
        });
    }

    /** Turns the wheel of the latest wheel pop-up to the item with that text and confirms. */
    public static void wheel(String label) {
        WheelView wheel = (WheelView) latestPopup().getContentView().findViewById(R.id.wheelview);
        WheelViewTextAdapter adapter = (WheelViewTextAdapter) wheel.getViewAdapter();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            if (label.equals(String.valueOf(adapter.getItemText(i)))) {
                wheel(i);
                return;
            }
        }
        throw new AssertionError("no wheel item " + label);
    }


    /** Types into the edit text of the shown dialog fragment of that tag, if any, and taps its confirm button. */
    public static void confirmDialog(FragmentActivity activity, String tag, String typed) {
        AppTestBase.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View view = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        if (typed != null) {
            ((EditText) view.findViewById(R.id.edit_text)).setText(typed);
        }
        view.findViewById(R.id.btn_sure).performClick();
    }
}
