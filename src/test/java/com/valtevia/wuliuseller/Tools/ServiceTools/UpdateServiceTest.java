/*
 * Exercises UpdateService, UpdateActivity and DownloadNewApkService after a signed-in demo login.
 * Each test starts with the application's started-activity and service queues cleared, so any
 * intent read later comes from the test itself. prompt lowers the installed version code, creates
 * the service and waits for it to start UpdateActivity. The tests then check the seeded version
 * against the installed one, the prompt's text, the download handoff to DownloadNewApkService and
 * the rule that a too-old build cannot dismiss the prompt.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.OtherModules.UpdateActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check after login; a newer version prompts, downloads and is handed to the installer. */
public class UpdateServiceTest extends AppTestBase {

    /**
     * The application under Robolectric, set in signInFirst and shared by the helpers.
     */
    private Application app;

    @Before
    public void signInFirst() {
        signIn("13800000000", "DEMO_PASSWORD");
        app = RuntimeEnvironment.getApplication();
        // Clearing both queues drops intents left over from sign-in, so a non-null result below
        // comes from the update check.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
    }

    /** Makes the installed app an older build than the seeded version 1. */
    private void installVersionCode(int code) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
    }

    private UpdateActivity prompt() {
        installVersionCode(0);
        // Creating the service starts the check. Its answer comes asynchronously, so the wait
        // peeks without removing the intent until one is queued.
        Robolectric.buildService(UpdateService.class).create();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    @Test
    public void theSeededVersionIsNotNewerSoNothingPrompts() {
        AtomicBoolean answered = new AtomicBoolean();
        // The listener fires when any Volley request finishes, which shows the check has answered
        // before the test asserts that nothing was started.
        VolleyManager.getVolleyQueue().addRequestFinishedListener(request -> answered.set(true));
        Robolectric.buildService(UpdateService.class).create();
        assertTrue(waitFor(answered::get));
        // One more drain lets the work that follows the answer run before the queue is read.
        waitFor(() -> true);

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionPromptsAndDownloadsThePackage() throws Exception {
        UpdateActivity activity = prompt();
        assertTrue(((TextView) activity.findViewById(R.id.tv_updatedialog_info)).getText().toString().startsWith("首个版本"));

        activity.findViewById(R.id.btn_updatedialog_download).performClick();
        // Tapping download starts DownloadNewApkService and finishes the prompt.
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadNewApkService.class.getName(), download.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // onHandleIntent is called directly so the download runs synchronously on the test thread.
        Robolectric.buildIntentService(DownloadNewApkService.class, download).create().get().onHandleIntent(download);
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), DownLoadUpdateService.getFilename());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // An APK is a ZIP archive, whose bytes begin with 'P' and 'K', so these two bytes show a
        // package was written.
        assertEquals('P', bytes[0]);
        assertEquals('K', bytes[1]);
    }

    @Test
    public void aVersionBelowTheLowestSupportedCannotBeDismissed() {
        UpdateActivity activity = prompt();
        // Below the lowest supported version, cancelling only shows this toast and leaves the
        // prompt open.
        activity.findViewById(R.id.btn_cancel_update).performClick();

        assertEquals("版本过低，为避免耽误您的正常使用，请下载最新版本，示例物流竭诚为您服务", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
