package com.miretro.fish_detector_android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miretro.fish_detector_android.activity.ActivityFishDetector;
import com.miretro.fish_detector_android.activity.ActivitySounding;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.widget.WidgetSoundingForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.miretro.fish_detector_android.DeviceLinkTest.await;
import static com.miretro.fish_detector_android.DeviceLinkTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sounding against a five-sensor stand-in device after another five-sensor device's detector session: the depth trace of each sensor and the echo line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SoundingTest {

    /** The threads in ServiceSocket's UDP receiver loop. */
    private static List<Thread> receivers() {
        // Scans every live thread's stack for a frame in ServiceSocket.receiver; a thread counts
        // once, however deep that frame is.
        return Thread.getAllStackTraces().entrySet().stream().filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame ->
                frame.getClassName().equals(ServiceSocket.class.getName()) && frame.getMethodName().equals("receiver")))
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    @Test
    public void eachSensorsDepthAndTheEchoLineAfterAnotherDevicesDetectorSession() throws Exception {
        TestDevice.startService();
        // a five-sensor device on the detector: start, stop, start again at once (a new receiver replaces
        // the old one), then the screen is left while it detects: its frames wait unshown
        try (TestDevice first = TestDevice.start("--depth", "9.3", "--interval", "5", "--hw", "6")) {
            assertTrue(online());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFishDetector.class).putExtra("mode", 1);
            ActivityController<ActivityFishDetector> detector = Robolectric.buildActivity(ActivityFishDetector.class, intent).setup();
            View state = detector.get().findViewById(R.id.activity_fish_detector_state);
            TextView detected = detector.get().findViewById(R.id.fishing_top_toolbar_infos_depth);
            state.performClick();
            // The device's 9.3 m may show as anything from 9.2 to 9.4.
            assertTrue(await(() -> detected.getText().toString().matches("9\\.[234].*")));
            List<Thread> receiver = receivers();
            assertEquals(1, receiver.size());
            state.performClick();
            state.performClick();
            assertTrue(await(() -> !receiver.get(0).isAlive() && receivers().size() == 1)); // its socket was closed under it
            detector.pause().stop().destroy();
            // For two seconds the device keeps sending with no screen to show its frames.
            Thread.sleep(2000);
        }
        // The first device must be gone from the map before the second starts, so the sounding
        // screen sees only the new one.
        assertTrue(await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0));
        TestDevice device = TestDevice.start("--depth", "6.0", "--hw", "5");
        try {
            assertTrue(online());
            ActivitySounding screen = Robolectric.buildActivity(ActivitySounding.class).setup().get();
            assertEquals(View.VISIBLE, screen.buttonSensorChoose1.getVisibility()); // five sensors: the sensor list
            assertTrue(await(() -> screen.widgetSoundingForm.getHeight() > 0)); // laid out before the tap
            // Snapshots the received-wave counter; waiting for it to grow proves that pings arrive
            // after the tap.
            int received = ReflectionHelpers.getStaticField(UtilDeviceInstruction.SpliceRawData.class, "nWaveCountRcved");
            screen.buttonDetectorState.performClick();
            assertTrue(await(() -> (int) ReflectionHelpers.getStaticField(UtilDeviceInstruction.SpliceRawData.class, "nWaveCountRcved") > received));
            long firstPings = System.currentTimeMillis();
            // The 6.0 m bottom is divided by the metres per sample, getSoundVelocity(20) / 70000.
            // With a velocity of 1400 m/s a sample is 0.02 m, so the bottom sits at sample 300.
            float samples = 6.0f / (UtilNative.getSoundVelocity(20f) / 70000f); // the bottom's sample index
            // Every sensor's depth must be within 2·30/1400 (about 0.043) of samples·30/1400.
            assertTrue(await(() -> {
                for (float depth : WidgetSoundingForm.mfDepth) {
                    if (Math.abs(depth - samples * 30 / 1400) > 2 * 30f / 1400) return false;
                }
                return true;
            }));
            long took = System.currentTimeMillis() - firstPings;
            // The whole wait must finish within a second of the first pings.
            assertTrue("every sensor shows the new depth after " + took + " ms", took < 1000);
            String shown = ((TextView) screen.findViewById(R.id.activity_fish_detector_deep)).getText().toString();
            // The number before the space in the shown depth must agree within the same tolerance.
            assertEquals(samples * 30 / 1400, Float.parseFloat(shown.split(" ")[0]), 2 * 30f / 1400);

            LinkedList<WidgetSoundingForm.Line> echo = ReflectionHelpers.getStaticField(WidgetSoundingForm.class, "mLinkedListSignalLine");
            WidgetSoundingForm.Line above = echo.get((int) samples - 5), bottom = echo.get((int) samples + 3);
            assertTrue(bottom.startPoint.mfX - bottom.endPoint.mfX > 10 * (above.startPoint.mfX - above.endPoint.mfX) + 20); // the echo line's bottom
        } finally {
            // The device is stopped in finally and its removal awaited, so a failure leaves no
            // device online for later tests.
            device.stop();
            await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0);
        }
    }
}
