/*
 * Walks the debug screen end to end in one test. It signs a user in, opens the Me tab and shows
 * that the debug entry opens settings until the header has been clicked five times, after which it
 * opens the debug activity. With two recorded wave files present, the debug activity's count text,
 * switches, clear button and four launch buttons are checked against shared preferences, the file
 * system, toasts and started intents. Finally a SplashActivity is started and its privacy dialog
 * accepted, to show the stored save-data state is read back into BaseApplication.
 */
package com.miretro.fish_detector_android;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.miretro.fish_detector_android.activity.ActivityDebug;
import com.miretro.fish_detector_android.activity.ActivityFishDetectorSimulation;
import com.miretro.fish_detector_android.activity.ActivityLineChart;
import com.miretro.fish_detector_android.activity.ActivityLineChartSimulation;
import com.miretro.fish_detector_android.activity.ActivitySettings;
import com.miretro.fish_detector_android.activity.ActivitySoundingSimulation;
import com.miretro.fish_detector_android.activity.SplashActivity;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug screen, reached by five quick taps on FragmentMe's header. */
@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next intent from the application's started queue and names it by component class,
     * or by action when it has no component; null means the queue is empty.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void fiveTapsOpenDebugWhichSavesShowsRawCountsClearsAndOpensScreens() throws Exception {
        UserModel.setUserBean(MainActivityTest.signedInUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_me).performClick();
        ShadowLooper.idleMainLooper();
        // Drains every intent started while the Me tab opened, so the next nextStarted() call sees
        // only what the debug-entry click starts.
        while (nextStarted() != null) {
        }
        main.findViewById(R.id.fragment_me_debug).performClick();
        assertEquals(ActivitySettings.class.getName(), nextStarted());
        // These five clicks follow a debug-entry click that still opened settings, so the switch
        // to the debug screen comes from the taps alone.
        for (int i = 0; i < 5; i++) {
            main.findViewById(R.id.fragment_me).performClick();
        }
        main.findViewById(R.id.fragment_me_debug).performClick();
        assertEquals(ActivityDebug.class.getName(), nextStarted());

        // Both recordings exist before the activity is built, so the count it shows on creation
        // must include them.
        File one = PlaybackTest.record("20260101130000_1_1.txt", 300);
        File two = PlaybackTest.record("20260101130001_2_3.txt", 300);
        ActivityDebug debug = Robolectric.buildActivity(ActivityDebug.class).setup().get();
        TextView count = debug.findViewById(R.id.activity_debug_data_file_count_view);
        assertEquals(" 共有数据记录：2 条", count.getText().toString());
        assertTrue(debug.buttonClearData.isEnabled());

        UtilSharedPreferences preferences = new UtilSharedPreferences(app);
        // Each click toggles a switch; its state is stored as the string "1" or "0", so the second
        // raw-data click must bring the stored value back to "0".
        debug.switchCompatSaveData.performClick();
        assertTrue(BaseApplication.getIsSaveWaveData());
        assertEquals("1", preferences.get("SAVE_DATA_STATE"));
        debug.switchCompatShowRAWData.performClick();
        assertEquals("1", preferences.get("SHOW_RAW_WAVE_DATA"));
        debug.switchCompatShowRAWData.performClick();
        assertEquals("0", preferences.get("SHOW_RAW_WAVE_DATA"));

        // Clearing must delete both recordings, then reset the count to 0, disable the button and
        // show a toast.
        debug.buttonClearData.performClick();
        assertFalse(one.exists() || two.exists());
        assertEquals(" 共有数据记录：0 条", count.getText().toString());
        assertFalse(debug.buttonClearData.isEnabled());
        assertEquals("文件删除成功", ShadowToast.getTextOfLatestToast());

        int[] buttons = {R.id.activity_debug_waveform_button, R.id.activity_debug_sounding_button,
                R.id.activity_debug_linechart_button_simulation, R.id.activity_debug_linechart_button};
        Class<?>[] screens = {ActivityFishDetectorSimulation.class, ActivitySoundingSimulation.class,
                ActivityLineChartSimulation.class, ActivityLineChart.class};
        // buttons and screens are paired by index, and each click must start its own screen next.
        for (int i = 0; i < buttons.length; i++) {
            debug.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }

        // the next start reads the stored saving state (after the privacy consent)
        BaseApplication.setIsSaveWaveData(false);
        // The flag is set false just before, so reading true after the dialog can only come from
        // the "1" stored by the save-data switch.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(com.rallenor.updatelibrary.R.id.positiveButton).performClick();
        assertTrue(BaseApplication.getIsSaveWaveData());
        // Resets the flag kept behind BaseApplication's static accessor so later tests start from
        // false.
        BaseApplication.setIsSaveWaveData(false);
    }
}
