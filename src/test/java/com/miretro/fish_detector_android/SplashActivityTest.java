/*
 * Checks SplashActivity's first start under Robolectric. Setting the activity up shows a dialog,
 * and the helper answers it through the dialog's positive or negative button. Refusing must finish
 * the activity without starting anything. Agreeing starts ServiceSocket at once, and ActivityLogin
 * only after the main looper has run for a second. A user saved in preferences leads the next
 * start to MainActivity.
 */
package com.miretro.fish_detector_android;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.miretro.fish_detector_android.activity.ActivityLogin;
import com.miretro.fish_detector_android.activity.SplashActivity;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start: the privacy dialog, then the socket service and the login or home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The shadow of this application records every service and activity start, and
     * getNextStarted... hands them back one at a time in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the dialog already exists when ShadowDialog is
     * asked for the latest one. The assertion fails the test if no dialog is up.
     */
    private SplashActivity startAndAnswer(boolean agree) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button ids come from the update library's R, because the dialog is built from that
        // library's layout.
        dialog.findViewById(agree ? com.rallenor.updatelibrary.R.id.positiveButton
                : com.rallenor.updatelibrary.R.id.negativeButton).performClick();
        return splash;
    }

    @Test
    public void refusingPrivacyFinishesWithoutStarting() {
        SplashActivity splash = startAndAnswer(false);
        assertTrue(splash.isFinishing());
        // Null here means no start was queued at all, not merely none of the expected class.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreeingStartsServiceThenLoginWithoutStoredUser() {
        SplashActivity splash = startAndAnswer(true);
        assertEquals(ServiceSocket.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Right after agreeing, no activity has been started yet; the login screen is posted with
        // a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Running the main looper for one second runs that delayed work, so the ActivityLogin
        // start is then recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ActivityLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserOpensHomeOnNextStartWithoutDialog() {
        startAndAnswer(true);
        // The user is saved under the "user_bean" key, which the application reads when it starts.
        SPUtil.putSerializableEntity(app, "user_bean", MainActivityTest.signedInUser());
        app.onCreate(); // the next start reads the stored user
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The expected username must match the one held by MainActivityTest.signedInUser().
        assertEquals("fisher", UserModel.userBean.username);
    }
}
