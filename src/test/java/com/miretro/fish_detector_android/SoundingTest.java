package com.miretro.fish_detector_android;

import android.view.View;
import android.widget.TextView;

import com.miretro.fish_detector_android.activity.ActivitySounding;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.widget.WidgetSoundingForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedList;

import static com.miretro.fish_detector_android.DeviceLinkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sounding against a five-sensor stand-in device: the depth trace of each sensor and the echo line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SoundingTest {

    @Test
    public void eachSensorsDepthAndTheEchoLine() throws Exception {
        TestDevice device = TestDevice.start("--depth", "6.0", "--hw", "5");
        try {
            TestDevice.startService();
            assertTrue(await(() -> ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1") != null
                    && ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").batt > 0));
            ActivitySounding screen = Robolectric.buildActivity(ActivitySounding.class).setup().get();
            assertEquals(View.VISIBLE, screen.buttonSensorChoose1.getVisibility()); // five sensors: the sensor list
            assertTrue(await(() -> screen.widgetSoundingForm.getHeight() > 0)); // laid out before the tap
            screen.buttonDetectorState.performClick();
            float samples = 6.0f / (UtilNative.getSoundVelocity(20f) / 70000f); // the bottom's sample index
            assertTrue(await(() -> {
                for (float depth : WidgetSoundingForm.mfDepth) {
                    if (Math.abs(depth - samples * 30 / 1400) > 2 * 30f / 1400) return false;
                }
                return true;
            }));
            String shown = ((TextView) screen.findViewById(R.id.activity_fish_detector_deep)).getText().toString();
            assertEquals(samples * 30 / 1400, Float.parseFloat(shown.split(" ")[0]), 2 * 30f / 1400);

            LinkedList<WidgetSoundingForm.Line> echo = ReflectionHelpers.getStaticField(WidgetSoundingForm.class, "mLinkedListSignalLine");
            WidgetSoundingForm.Line above = echo.get((int) samples - 5), bottom = echo.get((int) samples + 3);
            assertTrue(bottom.startPoint.mfX - bottom.endPoint.mfX > 10 * (above.startPoint.mfX - above.endPoint.mfX) + 20); // the echo line's bottom
        } finally {
            device.stop();
            await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0);
        }
    }
}
