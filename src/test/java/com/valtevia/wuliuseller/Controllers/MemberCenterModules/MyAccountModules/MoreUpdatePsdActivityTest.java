/*
 * Opens the user info screen, waits for its profile to load and starts the password change from it
 * for a result. fillIn types the old password and the new one twice, then confirms. logsIn asks
 * the server whether a login with the demo account and the MD5 of a password succeeds. A correct
 * change shows a success dialog, stores the new MD5, works for a fresh login and survives a later
 * save on the info screen. A wrong old password shows an error and leaves the old password
 * working.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.Outbox;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password with the old one, from the user info screen. */
public class MoreUpdatePsdActivityTest extends AppTestBase {

    private MoreUserInfoActivity info;
    private MoreUpdatePsdActivity activity;

    @Before
    public void open() {
        signIn("13800000000", "DEMO_PASSWORD");
        info = Robolectric.buildActivity(MoreUserInfoActivity.class).setup().get();
        // Waits for the profile reply before going on, so the info screen is in its loaded state
        // when the change starts.
        assertTrue(waitFor(() -> "北京-天津".equals(((TextView) info.findViewById(R.id.tv_range)).getText().toString())));
        info.findViewById(R.id.more_updatepassword).performClick();
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // Started for a result, so the info screen reads the changed user back when it returns.
        assertTrue(started.requestCode >= 0);
        // Built from the recorded intent, so the password screen gets the extras the info screen
        // put in.
        activity = Robolectric.buildActivity(MoreUpdatePsdActivity.class, started.intent).setup().get();
    }

    private void fillIn(String old, String fresh) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_new_password_confirm)).setText(fresh);
        activity.findViewById(R.id.btn_update_psd_ok).performClick();
    }

    private static boolean logsIn(String password) throws Exception {
        JSONObject params = new JSONObject();
        params.put("userName", "13800000000");
        // The password is sent as its MD5 text, the same form the other login checks in these
        // tests use.
        params.put("pwd", new MD5().getMD5ofStr(password));
        return Outbox.post("loginUrl", null, params).getBooleanValue("result");
    }

    @Test
    public void changesThePasswordAndKeepsItForRelogin() throws Exception {
        fillIn("DEMO_PASSWORD", "newpass1");
        // Success shows a dialog under the tag MyDialogFragmentCommon rather than a toast, so the
        // test waits for that fragment.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MyDialogFragmentCommon") != null));

        assertEquals("修改密码成功，请牢记您的新密码", ((TextView) activity.getSupportFragmentManager()
                .findFragmentByTag("MyDialogFragmentCommon").getView().findViewById(R.id.alert_content)).getText().toString());
        // The stored user keeps the MD5 of the new password in its nomd5 field.
        assertEquals(new MD5().getMD5ofStr("newpass1"), new UserSharedPreference(activity).get().getNomd5());
        assertTrue(logsIn("newpass1"));
        // Back on the user info screen, a save keeps the new password stored.
        shadowOf(info).receiveResult(activity.getIntent(), Activity.RESULT_CANCELED, null);
        info.findViewById(R.id.more_edit).performClick();
        // The first tap entered edit mode; this one saves.
        info.findViewById(R.id.more_edit).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(new MD5().getMD5ofStr("newpass1"), new UserSharedPreference(info).get().getNomd5());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception {
        fillIn("wrong-old", "newpass1");
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));

        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The old password still logs in, so nothing changed on the server.
        assertTrue(logsIn("DEMO_PASSWORD"));
    }
}
