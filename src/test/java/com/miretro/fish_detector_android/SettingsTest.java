package com.miretro.fish_detector_android;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.activity.ActivityFishDetector;
import com.miretro.fish_detector_android.activity.ActivitySettings;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.AppSetups;
import com.miretro.fish_detector_android.widget.WidgetWaveForm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import static com.miretro.fish_detector_android.DeviceLinkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each switch and slider of the settings screen changes AppSetups; the fish detector follows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @After
    public void closeService() throws Exception {
        new DeviceManagerTest().closeService();
    }

    /**
     * Only rows already laid out have a view holder; for an off-screen position the lookup gives
     * null and this throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Moves the row's slider one step right, as the arrow key does. */
    private static void slideRight(RecyclerView list, int position) {
        // Sends DPAD_RIGHT to the row's SeekBar, which moves it by its key step, so both sliders
        // go from 10 to 11.
        SeekBar bar = row(list, position).findViewById(androidx.preference.R.id.seekbar);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    /**
     * A failed log read counts as "not yet", so await keeps polling instead of failing.
     */
    private static boolean logs(TestDevice device, String text) {
        try {
            return device.log().contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void eachSwitchAndSliderChangesSetupsAndTheDetectorFollows() throws Exception {
        // Known starting values fix the outcome of every click: each of the five switches flips
        // true to false or false to true, and each slider goes from 10 to 11.
        AppSetups.setParaPulseCount(10);
        AppSetups.setMaxDepthValDisplay(10);
        AppSetups.setIsAutoPwrCtrl(true);
        AppSetups.setIsAdaptDepth(true);
        AppSetups.setIsAutoLightCtrl(true);
        AppSetups.setIsLightTurnOn(false);
        AppSetups.setIsLightFlashing(false);
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        RecyclerView list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings)).getListView();
        for (int switchRow : new int[]{0, 2, 4, 5, 6}) {
            row(list, switchRow).performClick();
        }
        slideRight(list, 1);
        slideRight(list, 3);
        assertFalse(AppSetups.isAutoPwrCtrl());
        assertFalse(AppSetups.isAdaptDepth());
        assertFalse(AppSetups.isAutoLightCtrl());
        assertTrue(AppSetups.isLightTurnOn());
        assertTrue(AppSetups.isLightFlashing());
        assertEquals(11, AppSetups.getParaPulseCount());
        assertEquals(11, AppSetups.getMaxDepthValDisplay());

        TestDevice.startService();
        try (TestDevice device = TestDevice.start("--hw", "5")) {
            // Waits for the device's first status, a battery above zero, before opening the
            // detector.
            assertTrue(await(() -> ServiceSocket.getCurrentSocket() != null && ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1") != null
                    && ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").batt > 0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFishDetector.class).putExtra("mode", 1);
            ActivityFishDetector screen = Robolectric.buildActivity(ActivityFishDetector.class, intent).setup().get();
            // lights under manual control: the stored state is sent when the screen opens
            assertTrue(await(() -> logs(device, "rx property 01 command 0135")));
            // Tapping the sound channel makes the detector send the pulse count, which the device
            // logs as "pulses 11" and the toolbar shows as 11.
            screen.findViewById(R.id.activity_fish_detector_sound_channel).performClick();
            assertTrue(await(() -> logs(device, "pulses 11")));
            assertEquals("11", ((TextView) screen.findViewById(R.id.fishing_top_toolbar_dev_si_vol)).getText().toString());
            // fixed depth display: 11 m of samples whatever the bottom
            screen.findViewById(R.id.activity_fish_detector_state).performClick();
            // Waits until detection has produced any bottom limit before the two inputs are
            // compared.
            assertTrue(await(() -> screen.widgetWaveForm.getAdaptiveBottomPosLimit(0) > 0));
            WidgetWaveForm form = screen.widgetWaveForm;
            assertEquals(form.getAdaptiveBottomPosLimit(300), form.getAdaptiveBottomPosLimit(900));
            // The second tap stops detection before the log is scanned.
            screen.findViewById(R.id.activity_fish_detector_state).performClick();
            // no automatic power control: the device kept the pulse count of the settings
            for (String line : device.log().split("\n")) {
                // Every pulse-count line the device logged must read 11; a line such as "pulses
                // 12" would mean the app changed the count by itself.
                assertTrue(line, !line.startsWith("pulses ") || line.equals("pulses 11"));
            }
        }
    }
}
