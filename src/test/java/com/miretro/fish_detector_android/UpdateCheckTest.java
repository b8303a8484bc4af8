package com.miretro.fish_detector_android;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.miretro.fish_detector_android.model.user.UserModel;
import com.rallenor.updatelibrary.DownloadService;
import com.rallenor.updatelibrary.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page asks the update server; a newer version is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The path is relative to TestServer.DATA, so it only resolves when tests run from the project
     * directory. The APK the server offers sits beside this file.
     */
    private static final Path UPDATE = TestServer.DATA.resolve("update/update.json");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This waits up to 60 s for the server and sets a signed-in user before every test, including
     * the last one, which needs no server.
     */
    @Before
    public void server() throws Exception {
        TestServer.await();
        UserModel.setUserBean(MainActivityTest.signedInUser());
    }

    /**
     * The first dialog seen after MainActivity setup is taken as the update dialog. waitUntil
     * polls for it because the check answers off the main thread.
     */
    private static Dialog updateDialog() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        MapTest.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionDownloadsWithProgressAndAsksToInstall() throws Exception {
        Dialog dialog = updateDialog(); // the server holds 1.1 (version code 2), the app is 1.0 (1)
        assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(com.rallenor.updatelibrary.R.id.title)).getText().toString());
        assertEquals("以后再说", ((TextView) dialog.findViewById(com.rallenor.updatelibrary.R.id.negativeButton)).getText().toString());
        dialog.findViewById(com.rallenor.updatelibrary.R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // handleIntent runs the download on the test thread, so the file and notifications are
        // final by the next line.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue(notifications.getNotificationChannel("download_service_notification") != null);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty()); // progress shown, then cleared
        File apk = new File(app.getCacheDir(), "fish_detector-1.1.apk");
        // The cached APK must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(UPDATE.resolveSibling("fish_detector-1.1.apk")), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at a content URI under the app's fileProvider authority and
        // its cache path, not at a plain file path.
        assertEquals("content://com.miretro.fish_detector_android.fileProvider/cache/fish_detector-1.1.apk", install.getData().toString());
    }

    @Test
    public void forcedUpdateHasNoCancel() throws Exception {
        String held = Files.readString(UPDATE);
        // The replace only matches this exact text, including the space after the colon; with
        // other formatting the file stays unchanged.
        Files.writeString(UPDATE, held.replace("\"needForceUpdate\": false", "\"needForceUpdate\": true"));
        try {
            Dialog dialog = updateDialog();
            // A forced update leaves the negative button without text. Neither a click on it nor a
            // back press may close the dialog.
            assertEquals("", ((TextView) dialog.findViewById(com.rallenor.updatelibrary.R.id.negativeButton)).getText().toString());
            dialog.findViewById(com.rallenor.updatelibrary.R.id.negativeButton).performClick();
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
        } finally {
            Files.writeString(UPDATE, held);
        }
    }

    @Test
    public void dialogBuilderMovesItsContentViewAndANotCancelableDialogActivityStaysOnBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView content = new TextView(main);
        CustomDialog.Builder builder = new CustomDialog.Builder(main).setContentView(content).setCancelable(false);
        builder.createTwoButtonDialog();
        builder.createTwoButtonDialog(); // the view leaves the first dialog's layout for the second's
        // createTwoButtonActivity starts CustomDialogActivity through the application. The test
        // then builds that activity from the recorded intent.
        builder.createTwoButtonActivity();
        CustomDialog.Builder.CustomDialogActivity shown = Robolectric.buildActivity(CustomDialog.Builder.CustomDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shown.onBackPressed();
        // Because setCancelable(false) was set, back must not finish the activity.
        assertFalse(shown.isFinishing());
    }
}
