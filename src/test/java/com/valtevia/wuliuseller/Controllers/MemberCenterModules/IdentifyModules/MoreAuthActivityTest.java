/*
 * Covers the document verification screen for two accounts. An unverified company is first refused
 * when it submits with nothing picked. It then taps the licence image, which starts the photo
 * wall, and the wall's pick comes back as a new intent carrying a code and a list of paths. After
 * submitting, the screen, the stored user and the server's profile all show the in-review state
 * and an uploaded photo path. A verified company sees its status and no submit button, and a tap
 * on its image starts nothing.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.IdentifyModules;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.Outbox;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ImagePicker.ui.PhotoWallActivity;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 认证资料: an unverified company submits a document photo for review (multipart upload). */
public class MoreAuthActivityTest extends AppTestBase {

    /** A small photo on the device, as the photo wall would list it. */
    private static String photo(ActivityController<MoreAuthActivity> controller) throws Exception {
        // Writes a 64×48 solid blue JPEG into the activity's cache directory and returns its
        // absolute path, so the upload has a real file to read.
        File file = new File(controller.get().getCacheDir(), "licence.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void submitsAPickedDocumentForReview() throws Exception {
        signIn("13900000001", "zhang123");
        ActivityController<MoreAuthActivity> controller = Robolectric.buildActivity(MoreAuthActivity.class).setup();
        MoreAuthActivity activity = controller.get();
        TextView status = (TextView) activity.findViewById(R.id.tv_auth_status);
        assertEquals("未认证", status.getText().toString());
        activity.findViewById(R.id.btn_auth_submit).performClick();
        // With no photo picked, the submit is refused with a prompt toast.
        assertEquals("请选择要提交的认证资料", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_auth_licence).performClick();
        assertEquals(PhotoWallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent picked = new Intent(activity, MoreAuthActivity.class);
        picked.putExtra("code", 100);
        // The photo wall's answer is code 100 and the single file path, handed to the running
        // activity through newIntent rather than as an activity result.
        picked.putStringArrayListExtra("paths", new ArrayList<>(java.util.Collections.singletonList(photo(controller))));
        controller.newIntent(picked);
        activity.findViewById(R.id.btn_auth_submit).performClick();
        // The latest toast is passed as the assertion message, so a failure shows what the screen
        // reported instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast())));

        assertEquals("认证中", status.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_auth_submit).getVisibility());
        User user = new UserSharedPreference(activity).get();
        // A stored status of 2 goes with the in-review label checked above.
        assertEquals(2, user.getUserAuthStatus());
        // The photo field holds the server's upload path, not the local file path.
        assertTrue(user.getShipper_license_photo(), user.getShipper_license_photo().startsWith("/upload/"));
        JSONObject params = new JSONObject();
        params.put("memberId", user.getMemberId());
        // Reads the profile back from the server, so the check covers what was saved and not only
        // local state.
        JSONObject shipper = Outbox.post("moreUserInfoUrl", user.getToken(), params).getJSONObject("value")
                .getJSONObject("frontCompany").getJSONObject("tmsMemberShipper");
        assertEquals(user.getShipper_license_photo(), shipper.getString("shipperLicencePhoto"));
        assertEquals(2, shipper.getIntValue("authStatus"));
    }

    @Test
    public void aVerifiedCompanysDocumentsAreShownOnly() {
        signIn("13800000000", "DEMO_PASSWORD");
        MoreAuthActivity activity = Robolectric.buildActivity(MoreAuthActivity.class).setup().get();

        assertEquals("已认证", ((TextView) activity.findViewById(R.id.tv_auth_status)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_auth_submit).getVisibility());
        activity.findViewById(R.id.iv_auth_licence).performClick();
        // Nothing is started, so a verified company's images cannot be picked again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
