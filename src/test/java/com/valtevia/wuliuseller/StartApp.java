package com.valtevia.wuliuseller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevia.wuliuseller.Controllers.OtherModules.NavigateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the launcher as a new user would, through the guide pages, the
 * splash and on to the screen the app opens next, printing each screen's text and saving a PNG of
 * it under target/screens. Its name keeps it out of the test suite; LaunchTest walks the same way.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        forgetFirstLaunch();
        walk(true);
    }

    /** Makes the next launch a first one again, as on a new install. */
    public static void forgetFirstLaunch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_START", 0)
                .edit().clear().commit();
    }

    /** Walks from the launcher until no new screen opens; returns the screens in order. */
    public static List<Activity> walk(boolean show) throws Exception {
        List<Activity> screens = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity activity = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        ViewPager guide = activity.findViewById(R.id.viewPager);
        if (guide != null) {
            screens.add(activity);
            for (int page = 0; page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page, false);
                idle();
                if (show) {
                    show(activity, "guide-" + (page + 1));
                }
            }
            activity.findViewById(R.id.enter_button).performClick();
        }
        for (int step = 0; step < 5; step++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            screens.add(activity);
            idle();
            if (show) {
                show(activity, step + "-" + type.getSimpleName());
            }
            // The splash fades in for a second before it moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppTestBase.waitFor(() -> true);
        }
        return screens;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + text);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence value = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (value != null && value.length() > 0) {
                text.append("\n  ").append(value);
            } else if (hint != null && hint.length() > 0) {
                text.append("\n  [").append(hint).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
