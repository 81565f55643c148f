// Stand-in for the GrowingIO SDK's VdsAgent (not served by any registry): the tracking hooks do nothing; the show* calls, which the app makes instead of .show(), really show what they are handed.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.location.BDLocation;

public final class VdsAgent {

    private VdsAgent() {
    }

    // Tracking hooks: no analytics here.
    public static void onClick(Object owner, View view) {
    }

    public static void onClick(Object owner, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object owner, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object owner, CompoundButton button, boolean isChecked) {
    }

    public static void onNewIntent(Object owner, Intent intent) {
    }

    public static void onReceiveLocation(Object owner, BDLocation location) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    // Show calls: each does the platform call it replaces.
    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        fragment.show(manager, tag);
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }
}
