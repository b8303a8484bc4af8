/*
 * Drives ActivityFishDetector under Robolectric against a TestDevice started with depth,
 * temperature, battery and signal flags, and checks both what the screen shows and what the device
 * logs as received. open() starts the socket service on the first call only; later calls just
 * point LiveEventBus at the current Application. It then requires online() and builds the activity
 * with the "mode" extra set to 1, and closeScreen tears that activity down after each test. Each
 * test stops its device in a finally block and waits until hashMapSocket counts no devices, so the
 * next test's device logs in alone.
 */
package com.miretro.fish_detector_android;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miretro.fish_detector_android.activity.ActivityFishDetector;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.widget.WidgetWaveForm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.miretro.fish_detector_android.DeviceLinkTest.await;
import static com.miretro.fish_detector_android.DeviceLinkTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fish detector against the stand-in device: start, the streamed pings on screen, the drawer, stop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FishDetectorTest {
    /**
     * Set by the first open() and never reset, so later tests in the same JVM skip
     * TestDevice.startService().
     */
    private static boolean serviceStarted; // once per JVM: ServiceSocket's sockets and threads are static
    /**
     * Kept so closeScreen can end the activity; it stays null when a test fails before open()
     * builds the screen.
     */
    private ActivityController<ActivityFishDetector> screenController;

    /** Ends the screen, so its observers leave LiveEventBus and don't take the next test's pings. */
    @After
    public void closeScreen() {
        if (screenController != null) {
            // Runs the lifecycle in order, pause then stop then destroy, so the activity's
            // observers go away with it.
            screenController.pause().stop().destroy();
        }
    }

    /**
     * A failed log read counts as "not logged yet", so await keeps polling instead of failing the
     * test at once.
     */
    private static boolean logs(TestDevice device, String text) {
        try {
            return device.log().contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    private ActivityFishDetector open(TestDevice device) throws InterruptedException {
        if (serviceStarted) {
            // Robolectric gives each test a new Application, so the bus is re-pointed at it while
            // the static service keeps running.
            com.jeremyliao.liveeventbus.LiveEventBus.config().setContext(RuntimeEnvironment.getApplication());
        } else {
            TestDevice.startService();
        }
        serviceStarted = true;
        // The device must be logged in before the screen is built, or the screen opens with no
        // device to talk to.
        assertTrue(online());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFishDetector.class).putExtra("mode", 1);
        // setup() takes the activity through create, start and resume, so its views and observers
        // exist when this returns.
        screenController = Robolectric.buildActivity(ActivityFishDetector.class, intent).setup();
        return screenController.get();
    }

    @Test
    public void detectsTheScenesBottomAndFish() throws Exception {
        TestDevice device = TestDevice.start("--depth", "6.0", "--temp", "18.50", "--battery", "72", "--rssi", "60");
        try {
            ActivityFishDetector screen = open(device);
            TextView depth = screen.findViewById(R.id.fishing_top_toolbar_infos_depth);
            // Waits for the status values to arrive: temperature 18.50 must show as "18.5",
            // battery 72 as "72%", and RSSI 60 as "优".
            assertTrue(await(() -> "18.5".contentEquals(screen.textViewTemperature.getText())
                    && "72%".contentEquals(((TextView) screen.findViewById(R.id.fishing_top_toolbar_battery_dev_vol)).getText())
                    && "优".contentEquals(screen.textViewWifiRssi.getText())));

            screen.findViewById(R.id.fishing_top_toolbar_part_dev).performClick(); // the device popup: pick the device
            android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            androidx.recyclerview.widget.RecyclerView devices = popup.getContentView().findViewById(R.id.popup_window_device_item);
            // The popup's RecyclerView gets no layout pass here, so it is measured and laid out by
            // hand; only then does it create the child row clicked below.
            devices.measure(0, 0);
            devices.layout(0, 0, 800, 400);
            // The current socket is cleared first, so the address check after the click proves
            // that the row click chose the socket.
            ServiceSocket.setCurrentSocket(null);
            devices.getChildAt(0).performClick();
            assertEquals("127.0.0.1", ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress());
            screen.findViewById(R.id.activity_fish_detector_fishingmode).performClick(); // the mode popup: boat
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_window_item_fishingmode_boat).performClick();

            // The first click on the state button starts detection; the device must log property
            // 01 with command 0114.
            screen.findViewById(R.id.activity_fish_detector_state).performClick();
            assertTrue(await(() -> logs(device, "rx property 01 command 0114")));
            // Depth per sample is sound velocity over 70000; at about 1480 m/s one sample is about
            // 0.021 m, so the tolerance below is about 0.042 m.
            float metresPerSample = UtilNative.getSoundVelocity(18.5f) / 70000f;
            // "5.9" is also accepted, because a bottom a sample short of 6.0 m can show just under
            // it.
            boolean shownSix = await(() -> depth.getText().toString().startsWith("6.0") || depth.getText().toString().startsWith("5.9"));
            assertTrue(depth.getText().toString(), shownSix);
            // The depth text begins with the number, followed by a space and a unit, so the first
            // split token parses as a float.
            float shown = Float.parseFloat(depth.getText().toString().split(" ")[0]);
            assertEquals(6.0f, shown, 2 * metresPerSample);
            screen.findViewById(R.id.activity_fish_detector_sensor_choose1).performClick();
            screen.findViewById(R.id.activity_fish_detector_sensor_choose1).performClick();
            // setWitchShow(1) is reapplied on each poll before the static fishNum counter is read.
            assertTrue(await(() -> {
                screen.widgetWaveForm.setWitchShow(1);
                return WidgetWaveForm.fishNum > 0;
            }));
            // The radar list is a private static field, so it is read by reflection.
            assertFalse(((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(WidgetWaveForm.class, "linkedListRadarPoint")).isEmpty()); // the radar view's targets
            // Samples the bitmap at half its width and at 6.2/29.6 of its height; for a
            // 296-pixel-high bitmap that is row 62, which must not be transparent.
            assertTrue(WidgetWaveForm.mBitmapRightSingleWaveChart.getPixel(WidgetWaveForm.mBitmapRightSingleWaveChart.getWidth() / 2,
                    (int) (WidgetWaveForm.mBitmapRightSingleWaveChart.getHeight() * 6.2f / 29.6f)) != 0); // the echo line at the bottom

            ((SeekBar) screen.findViewById(R.id.activity_debug_pulses_seekbar)).setProgress(5);
            // Moving the pulses seekbar sends the value to the device, which logs "pulses 5".
            assertTrue(await(() -> logs(device, "pulses 5")));
            ((SeekBar) screen.findViewById(R.id.activity_debug_algorithm_db_threshold_seekbar)).setProgress(40);
            ((SeekBar) screen.findViewById(R.id.activity_debug_algorithm_fd_threshold_seekbar)).setProgress(15);
            // Both thresholds are checked right after setProgress with no await, so the seekbars
            // must set them in UtilNative straight away.
            assertEquals(40, UtilNative.getBdThrshld());
            assertEquals(15, UtilNative.getFdThrshld());

            // Clicking the rows for foot and left position flips WidgetWaveForm's static unit and
            // ruler flags.
            screen.findViewById(R.id.activity_fish_detector_wifi_unit_foot_box).performClick();
            screen.findViewById(R.id.activity_fish_detector_position_left_box).performClick();
            assertFalse(WidgetWaveForm.mbIsUnitMeter);
            assertTrue(WidgetWaveForm.mbIsLeftRuler);
            screen.findViewById(R.id.activity_fish_detector_wifi_unit_meter_radiobutton).performClick(); // the button, not its row
            assertTrue(WidgetWaveForm.mbIsUnitMeter);

            // Each click on the state button toggles detection; the device's status in
            // hashMapSocket becomes 0 after this click and 2 after the next.
            screen.findViewById(R.id.activity_fish_detector_state).performClick();
            assertTrue(await(() -> ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").status == 0));
            screen.findViewById(R.id.activity_fish_detector_state).performClick();
            assertTrue(await(() -> ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").status == 2));
            // Back while detecting must also bring the device's status back to 0.
            screen.onBackPressed(); // the system back key while detecting
            assertTrue(await(() -> ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").status == 0));
        } finally {
            device.stop();
            // Waits until the device has gone offline; the result is ignored, so a slow logout
            // does not fail this test.
            await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0); // offline before the next test's device logs in
        }
    }

    @Test
    public void lowBatteryRefusesToStart() throws Exception {
        // Only the battery is set, to 20, which is low enough for the screen to refuse a start.
        TestDevice device = TestDevice.start("--battery", "20");
        try {
            ActivityFishDetector screen = open(device);
            screen.findViewById(R.id.activity_fish_detector_state).performClick();
            // The refusal shows as a toast with exactly this text.
            assertEquals("Device Low Battery Power now!", ShadowToast.getTextOfLatestToast());
            ((SeekBar) screen.findViewById(R.id.activity_debug_pulses_seekbar)).setProgress(7);
            assertTrue(await(() -> logs(device, "pulses 7"))); // sent after the refused start
            // "pulses 7" was sent after the refused start and is already in the log, so a missing
            // 0114 shows that no start command went out.
            assertFalse(logs(device, "command 0114"));
        } finally {
            device.stop();
            await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0);
        }
    }
}
