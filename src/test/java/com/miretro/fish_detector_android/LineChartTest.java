/*
 * Opens ActivityLineChart against a TestDevice whose bottom is 6.0 m deep, starts detection, and
 * checks the depth text and the pixels of sensor 1's chart bitmap. drawn() turns a sample index
 * and an amplitude into bitmap coordinates using WidgetLineChart's static scale and a 50-pixel
 * margin, then checks five pixels of that row.
 */
package com.miretro.fish_detector_android;

import android.view.View;
import android.widget.TextView;

import com.miretro.fish_detector_android.activity.ActivityLineChart;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.widget.WidgetLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import static com.miretro.fish_detector_android.DeviceLinkTest.await;
import static com.miretro.fish_detector_android.DeviceLinkTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live line chart against a single-beam stand-in device: amplitude against sample, the bottom's echo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class LineChartTest {

    /** Whether sensor 1's chart has a line near the sample at that amplitude or above it. */
    private static boolean drawn(float sample, int amplitude) {
        // Example: sample 283 with PER_WIDTH 2 gives x = 616.
        int x = (int) (sample * WidgetLineChart.PER_WIDTH + 50);
        // y counts up from the bottom margin, so a higher amplitude lands on a smaller y.
        int y = (int) (WidgetLineChart.mfHeight - 50 - amplitude * WidgetLineChart.PER_HEIGHT);
        // Checking two pixels either side absorbs the rounding of a fractional sample position.
        for (int dx = -2; dx <= 2; dx++) {
            if (WidgetLineChart.mBitmapBoard1.getPixel(x + dx, y) != 0) return true;
        }
        return false;
    }

    @Test
    public void showsTheBottomsEchoOfOneSensor() throws Exception {
        TestDevice device = TestDevice.start("--depth", "6.0");
        try {
            TestDevice.startService();
            assertTrue(online());
            ActivityLineChart screen = Robolectric.buildActivity(ActivityLineChart.class).setup().get();
            assertEquals(View.INVISIBLE, screen.buttonSensorChoose1.getVisibility()); // single beam: no sensor list
            assertTrue(await(() -> screen.widgetLineChart.getHeight() > 0));
            // Robolectric never creates the surface on its own, so the surface callback is invoked
            // by hand before detection starts.
            screen.widgetLineChart.surfaceCreated(screen.widgetLineChart.getHolder()); // the surface appears

            screen.buttonDetectorState.performClick();
            assertTrue(await(() -> {
                try {
                    return device.log().contains("rx property 01 command 0114");
                } catch (IOException e) {
                    return false;
                }
            }));
            // Example: at 1482 m/s one sample is about 0.02117 m, so 6.0 m falls near sample
            // 283.4.
            float samples = 6.0f / (UtilNative.getSoundVelocity(20f) / 70000f); // the bottom's sample index
            TextView depth = screen.findViewById(R.id.activity_fish_detector_deep);
            assertTrue(await(() -> depth.getText().length() > 0 && drawn(samples, 100)));
            // The shown depth must equal samples × 30 / 1400 within two such steps; 283.4 gives
            // about 6.07.
            assertEquals(samples * 30 / 1400, Float.parseFloat(depth.getText().toString().split(" ")[0]), 2 * 30f / 1400);
            // Twenty samples above the bottom, the line must stay below amplitude 100.
            assertFalse(drawn(samples - 20, 100)); // open water above the bottom stays low
        } finally {
            device.stop();
            await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0);
        }
    }
}
