package com.miretro.fish_detector_android;

import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With saving on, each finished ping of the device is written as a file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingTest {

    @After
    public void closeService() throws Exception {
        new DeviceManagerTest().closeService();
    }

    private static File[] recordings() {
        // listFiles gives null when the folder does not exist yet; returning an empty array keeps
        // the callers' loops and length checks working.
        File[] files = new File(BaseApplication.RAWDATA_FILE_PATH).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void eachFinishedPingIsWrittenAsHeaderThenOneSamplePerLine() throws Exception {
        // Old files are deleted so that the count of three and the file that is checked come from
        // this run only.
        for (File old : recordings()) old.delete();
        TestDevice.startService();
        BaseApplication.setIsSaveWaveData(true);
        try (TestDevice device = TestDevice.start("--samples", "900", "--frames", "3", "--fs", "35000")) {
            assertTrue(DeviceLinkTest.await(() -> ServiceSocket.getCurrentSocket() != null
                    && ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1") != null
                    && ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").batt == 80));
            assertTrue(UtilDeviceInstruction.start_tx(true, ServiceSocket.getCurrentSocket()));
            // Three files, one per frame, must appear before transmission is stopped.
            assertTrue(DeviceLinkTest.await(() -> recordings().length >= 3));
            UtilDeviceInstruction.start_tx(false, ServiceSocket.getCurrentSocket());
        } finally {
            BaseApplication.setIsSaveWaveData(false);
        }
        File file = recordings()[0];
        assertTrue(file.getName(), file.getName().matches("\\d{8}_\\d{6}_\\d+_1\\.txt"));
        Thread.sleep(200); // the saver may still be writing the last one
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("datafileVersion=1, deviceId=a0:b1:c2:d3:e4:f5, hw=3, fs=35000, npls=10 ", lines.get(0));
        // 901 lines are the header plus the 900 samples, and each sample must be a byte value from
        // 0 to 255.
        assertEquals(901, lines.size());
        for (String sample : lines.subList(1, lines.size())) {
            int value = Integer.parseInt(sample);
            assertTrue(value >= 0 && value <= 255);
        }
    }
}
