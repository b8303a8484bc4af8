/*
 * Runs the app under Robolectric as a user would open it, for a set number of wall-clock seconds.
 * It starts the manifest's launcher activity, then repeatedly idles the main looper for 100 ms,
 * builds and starts any service the app asked for, and either switches to a newly started activity
 * or clicks the next label from app.tap once that label is shown. A PNG of the current screen, a
 * showing dialog or else the activity, is saved before every switch or tap and once at the end,
 * numbered in order under target/screens. find is also used by AccountTest to locate labelled
 * views.
 */
package com.miretro.fish_detector_android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user opens it, with Robolectric as the host: launches the manifest's launcher
 * activity, starts what the app starts (activities, services), lets the main looper run and saves a
 * PNG of each screen shown under target/screens/. Not part of the test suite (see README):
 * mvn test -Dtest=AppRunner [-Dapp.seconds=5] [-Dapp.tap="Agree,..."] taps the views with these texts,
 * in turn, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest through the package manager.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // app.tap is split on commas and empty entries dropped, so an unset property means no
        // taps.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("app.tap", "").split(",")));
        taps.removeIf(String::isEmpty);
        File dir = new File("target/screens");
        dir.mkdirs();
        int shown = 0;
        Activity top = start(launch);
        // The run length comes from app.seconds, default 5, measured in wall-clock time while
        // looper time moves 100 ms per pass.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 5);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next;
            // Services are built and started by hand because the shadow only records startService;
            // each gets flags 0 and start id 1.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                Service service = Robolectric.buildService(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create().get();
                service.onStartCommand(next, 0, 1);
            }
            // A new activity takes priority over taps: the current screen is saved, then the
            // started activity is built and becomes the top one, while the old activity is left as
            // it was.
            if ((next = shadowOf(app).getNextStartedActivity()) != null) {
                save(top, new File(dir, (++shown) + "-" + top.getClass().getSimpleName() + ".png"));
                top = start(next);
            } else if (!taps.isEmpty() && find(screen(top), taps.get(0)) != null) {
                save(top, new File(dir, (++shown) + "-" + top.getClass().getSimpleName() + ".png"));
                // Taps are consumed strictly in order, so one that never appears holds back all
                // after it until time runs out.
                find(screen(top), taps.remove(0)).performClick();
            }
        }
        // The final screen is saved too, so the count printed equals the number of images written.
        save(top, new File(dir, (++shown) + "-" + top.getClass().getSimpleName() + ".png"));
        System.out.println("AppRunner: " + shown + " screens saved in " + dir.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds the activity class named in the intent's component and takes it through setup to
        // the resumed state.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static View find(View view, String text) {
        // Depth-first search returning the first shown TextView (buttons included) whose whole
        // text equals the label; partial matches do not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the user sees on top: a showing dialog, else the activity. */
    private static View screen(Activity activity) {
        // Only the most recent dialog is considered, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = screen(activity);
        // At least 1x1, so a view that was never measured still gives a valid bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
