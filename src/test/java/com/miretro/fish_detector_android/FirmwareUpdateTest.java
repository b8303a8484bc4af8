/*
 * Follows an over-the-air firmware update from the device manager to the device. A firmware image
 * and its notes go into the server's data folder, a device is started, its row's firmware entry is
 * tapped and the update screen runs until it finishes. The device writes the image it received to
 * a temp file, so bytes are compared on both the phone's OTA file and the device side, and its log
 * is read for size, packet count and result. A second device reports a write failure, and a
 * separate test shows low battery or weak signal blocks the update before any screen starts.
 */
package com.miretro.fish_detector_android;

import android.content.Intent;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.miretro.fish_detector_android.activity.ActivityDeviceManager;
import com.miretro.fish_detector_android.activity.ActivityFirmwareUpdate;
import com.miretro.fish_detector_android.service.ServiceSocket;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the device manager's firmware check to a device running the new image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirmwareUpdateTest {

    private static boolean serviceStarted; // once per sandbox: each ServiceSocket created adds a processing thread on its static queues

    @AfterClass
    public static void closeService() throws Exception {
        new DeviceManagerTest().closeService();
    }

    /**
     * After the first call only a new user is signed up and LiveEventBus is pointed at the current
     * application, instead of creating another ServiceSocket.
     */
    private static void signedInWithService() throws Exception {
        if (serviceStarted) {
            Social.signUp("Owner");
            com.jeremyliao.liveeventbus.LiveEventBus.config().setContext(RuntimeEnvironment.getApplication());
        } else {
            DeviceManagerTest.signedInWithService();
        }
        serviceStarted = true;
    }

    /** Opens the device manager and taps the firmware entry of the device's row once it is checked. */
    private static ActivityDeviceManager tapFirmware() throws Exception {
        ActivityDeviceManager manager = Robolectric.buildActivity(ActivityDeviceManager.class).setup().get();
        // Waiting for the newer-firmware label keeps the tap from landing before the firmware
        // check has answered.
        assertTrue(DeviceLinkTest.await(() -> DeviceManagerTest.row(manager, 0).contains("发现新固件")));
        manager.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.activity_device_manager_list_item_ota_volume).performClick();
        return manager;
    }

    @Test
    public void downloadsSwitchesToOtaSendsEachPacketOnItsAckAndCloses() throws Exception {
        byte[] firmware = new byte[1300]; // three packets: 512, 512, 276
        // The fixed seed makes the image the same on every run.
        new Random(7).nextBytes(firmware);
        Path folder = TestServer.DATA.resolve("firmware/5");
        Files.createDirectories(folder);
        // The image goes under firmware/5 to match the device's hardware 5, and V3.0 must rank
        // newer than the device's 1.0.0.
        Files.write(folder.resolve("V3.0.bin"), firmware);
        Files.write(folder.resolve("V3.0.txt"), "Deeper range".getBytes("UTF-8"));
        signedInWithService();
        File image = File.createTempFile("device-image", ".bin");
        // --ota-out makes the device write the image it assembled to this temp file for
        // comparison.
        try (TestDevice device = TestDevice.start("--hw", "5", "--fw", "1.0.0", "--ota-out", image.getPath())) {
            assertTrue(DeviceManagerTest.online(80));
            Intent intent = shadowOf(tapFirmware()).getNextStartedActivity();
            assertEquals("127.0.0.1", intent.getStringExtra("device_ip"));
            ActivityFirmwareUpdate update = Robolectric.buildActivity(ActivityFirmwareUpdate.class, intent).setup().get();
            assertEquals("Deeper range", ((TextView) update.findViewById(R.id.activity_firmware_update_advantage_content)).getText().toString());
            update.findViewById(R.id.activity_firmware_update_btn).performClick();

            // The update screen finishing marks the end of the transfer; the toast, the full
            // progress bar and both byte copies are checked only after.
            assertTrue(DeviceLinkTest.await(update::isFinishing));
            assertTrue(ShadowToast.showedToast("固件下载成功，准备升级"));
            NumberProgressBar progress = update.numberProgressBar;
            assertEquals(progress.getMax(), progress.getProgress());
            assertArrayEquals(firmware, Files.readAllBytes(new File(BaseApplication.OTA_PATH + "OTA.bin").toPath()));
            assertArrayEquals(firmware, Files.readAllBytes(image.toPath()));
            assertTrue(device.log().contains("image 1300 bytes in 3 packets: result 2"));
            // This wait's result is not asserted; the assertEquals after it carries the device log
            // as its message if the new version never arrives.
            DeviceLinkTest.await(() -> "1.0.1".equals(ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").firmware));
            assertEquals(device.log(), "1.0.1", ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").firmware); // it logged in anew
        }
        // The device must be gone before the next one starts, so the list and its checks begin
        // empty.
        assertTrue(DeviceLinkTest.await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0));

        // the device reports that it could not write the image: the screen says so and stays
        try (TestDevice device = TestDevice.start("--hw", "5", "--fw", "1.0.0", "--ota-fail", "05")) {
            assertTrue(DeviceManagerTest.online(80));
            Intent intent = shadowOf(tapFirmware()).getNextStartedActivity();
            ActivityFirmwareUpdate update = Robolectric.buildActivity(ActivityFirmwareUpdate.class, intent).setup().get();
            update.findViewById(R.id.activity_firmware_update_btn).performClick();
            // The failure toast must appear while the screen stays open, and the device log must
            // show the reported code.
            assertTrue(DeviceLinkTest.await(() -> ShadowToast.showedToast("写入固件失败")));
            assertTrue(device.log().contains("result 5"));
            assertFalse(update.isFinishing());
        }
    }

    @Test
    public void lowBatteryOrWeakSignalRefusesWithItsMessage() throws Exception {
        signedInWithService();
        // Each entry is one device's options and batteries holds the value online must see;
        // battery 30 alone and battery 80 with signal 77 must both refuse with the same toast.
        String[][] devices = {{"--battery", "30"}, {"--battery", "80", "--rssi", "77"}};
        int[] batteries = {30, 80};
        for (int i = 0; i < devices.length; i++) {
            try (TestDevice device = TestDevice.start(devices[i])) {
                assertTrue(DeviceManagerTest.online(batteries[i]));
                ActivityDeviceManager manager = tapFirmware();
                assertEquals("设备电量低，请及时充电", ShadowToast.getTextOfLatestToast());
                // No started intent means the update screen was never opened.
                assertNull(shadowOf(manager).getNextStartedActivity());
                // Clearing toasts keeps the next device's check from passing on this one's toast.
                ShadowToast.reset();
            }
            assertTrue(DeviceLinkTest.await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0));
        }
    }
}
