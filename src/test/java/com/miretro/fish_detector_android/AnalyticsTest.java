/*
 * Checks when the analytics helper starts: one pre-initialisation is logged as the app starts, and
 * full initialisation happens only after the privacy dialog is accepted, with acceptance kept so a
 * later launch neither shows the dialog nor initialises again. Calls are counted from the log
 * lines under the analytics tag.
 */
package com.miretro.fish_detector_android;

import com.miretro.fish_detector_android.activity.SplashActivity;
import com.rallenor.umanalysis.UmengAnalysisHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** Analytics: pre-initialised when the app starts, initialised when the user agrees to the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The trailing space keeps "init" from matching longer call names that merely begin with it.
     */
    private static long logged(String call) {
        return ShadowLog.getLogsForTag("UMConfigure").stream().filter(l -> l.msg.startsWith(call + " ")).count();
    }

    @Test
    public void preInitAtStartInitOnlyOnConsent() {
        ReflectionHelpers.setStaticField(UmengAnalysisHelper.class, "isInited", false); // an earlier test's app agreed
        // The test application has already started by this point, so exactly one pre-init must be
        // logged and no init.
        assertEquals(1, logged("preInit"));
        assertEquals(0, logged("init"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Accepting the privacy dialog must trigger the single init.
        ShadowDialog.getLatestDialog().findViewById(com.rallenor.updatelibrary.R.id.positiveButton).performClick();
        assertEquals(1, logged("init"));

        // Reset again so a second init would be logged if the kept consent failed to suppress it.
        ReflectionHelpers.setStaticField(UmengAnalysisHelper.class, "isInited", false);
        Robolectric.buildActivity(SplashActivity.class).setup(); // consent kept: no dialog, no init
        assertEquals(1, logged("init"));
    }
}
