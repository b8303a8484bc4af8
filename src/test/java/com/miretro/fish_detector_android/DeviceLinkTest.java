package com.miretro.fish_detector_android;

import android.widget.TextView;

import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The link: a device logs in, gets time sync, heartbeats update it; the home page follows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLinkTest {

    /** Runs the main looper until the condition holds (at most 15 s), task by task: a device's frames can arrive faster than they are shown. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            while (!looper.isIdle() && System.currentTimeMillis() < end) looper.runOneTask();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Waits until the stand-in device at 127.0.0.1 has logged in and reported its battery. */
    static boolean online() throws InterruptedException {
        return await(() -> ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1") != null
                && ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").batt > 0);
    }

    @Test
    public void deviceLogsInHeartbeatsAndGoesOffline() throws Exception {
        UserModel.setUserBean(MainActivityTest.signedInUser());
        TestDevice.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = main.findViewById(R.id.fragment_fish_detector_device_num);
        TestDevice device = TestDevice.start("--battery", "64", "--temp", "17.25", "--fw", "2.1.7", "--hw", "5");
        try {
            assertTrue(await(() -> "1".contentEquals(count.getText()) && "一台设备已连接".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(await(() -> {
                ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1");
                return info != null && info.batt == 64 && info.temperature == 17.25f;
            }));
            ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1");
            assertEquals("a0:b1:c2:d3:e4:f5 2.1.7 5 50", info.mac + " " + info.firmware + " " + info.hardware + " " + info.rssi);
            assertTrue(await(() -> {
                try {
                    return device.log().contains("command 010d") && device.log().contains("rx property 04");
                } catch (java.io.IOException e) {
                    return false;
                }
            }));
        } finally {
            device.stop();
        }
        assertTrue(count.getText() + " " + ShadowToast.getTextOfLatestToast(), await(() -> "0".contentEquals(count.getText()) && "一台设备已离线".equals(ShadowToast.getTextOfLatestToast())));

        // reconnected from the same address: the old connection's end leaves the device listed
        TestDevice old = TestDevice.start();
        assertTrue(online());
        try (TestDevice again = TestDevice.start("--mac", "a0b1c2d3e4f6")) {
            assertTrue(await(() -> "a0:b1:c2:d3:e4:f6".equals(ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").mac)));
            old.stop();
            int answered = log(again).split("rx property 04").length;
            assertTrue(await(() -> log(again).split("rx property 04").length > answered + 1)); // its heartbeats are answered
        } finally {
            old.stop();
        }
        assertTrue(await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0));

        // two devices: a command to the first carries its mac, though the second logged in last
        try (TestDevice first = TestDevice.start()) {
            assertTrue(online());
            try (TestDevice second = TestDevice.start("--bind", "127.0.0.2", "--mac", "a0b1c2d3e4f6")) {
                assertTrue(await(() -> ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.2") != null
                        && "a0:b1:c2:d3:e4:f6".equals(ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.2").mac)));
                assertTrue(UtilDeviceInstruction.start_tx(true, ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").socket));
                assertTrue(await(() -> log(first).contains("command 0114 length 1")));
            }
        }
    }

    /** What the device has logged so far ("" while its log cannot be read). */
    private static String log(TestDevice device) {
        try {
            return device.log();
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
