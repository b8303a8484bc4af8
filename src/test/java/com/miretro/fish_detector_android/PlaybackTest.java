package com.miretro.fish_detector_android;

import android.app.Activity;
import android.widget.TextView;

import com.miretro.fish_detector_android.activity.ActivityFishDetectorSimulation;
import com.miretro.fish_detector_android.activity.ActivityLineChartSimulation;
import com.miretro.fish_detector_android.activity.ActivitySoundingSimulation;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** The three playback screens replay the recorded files through UtilNative. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PlaybackTest {

    /**
     * Writes a recording as the app does (header line, then one sample per line): bottom echo from
     * sample `bottom`, a small echo at 150; and makes the next file count list the folder anew.
     */
    static File record(String name, int bottom) throws Exception {
        StringBuilder text = new StringBuilder("datafileVersion=1, deviceId=AA:BB:CC:DD:EE:01, hw=2, fs=35000, npls=3 \r\n");
        for (int i = 0; i < 1000; i++) {
            text.append(i >= bottom && i < bottom + 40 ? 200 : i >= 150 && i < 154 ? 90 : 0).append("\r\n");
        }
        File file = new File(BaseApplication.RAWDATA_FILE_PATH, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes());
        relist();
        return file;
    }

    /** The file count is re-listed at most once a minute; tests list at once. */
    static void relist() throws Exception {
        Field last = UtilDeviceInstruction.DataFileService.class.getDeclaredField("mLastCheckTimeSeconds");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void eachScreenReplaysTheFilesWithDepthFileNumberAndName() throws Exception {
        record("20260101120000_50_1.txt", 300); // a longer name first: the next one shows without its tail
        record("20260101120001_2_2.txt", 300);
        UtilNative.setEnvFs(35000); // the sample rate the device last reported
        Class<?>[] screens = {ActivityFishDetectorSimulation.class, ActivitySoundingSimulation.class,
                ActivityLineChartSimulation.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            TextView file = activity.findViewById(R.id.activity_fish_detector_file_num);
            TextView depth = activity.findViewById(R.id.activity_fish_detector_deep);
            activity.findViewById(R.id.activity_fish_detector_state).performClick();
            // 300 samples at 35 kHz and 1482 m/s (20 °C)
            boolean shown = DeviceLinkTest.await(() -> file.getText().toString().matches("(?s).*/2: 20260101120001_2_2\\.txt[ &].*")
                    && depth.getText().toString().equals("6.35 米"));
            assertTrue(file.getText() + " " + depth.getText(), shown);
            activity.findViewById(R.id.activity_fish_detector_state).performClick();
            assertTrue(file.getText().toString().contains("[pulsecount:3]") || file.getText().toString().contains("[pls: 3]"));
            if (activity instanceof ActivityFishDetectorSimulation) {
                assertTrue(((TextView) activity.findViewById(R.id.activity_fish_detector_fish_num)).getText().toString().startsWith("疑似鱼数量: "));
            }
        }
    }
}
