/*
 * Checks the device manager screen against a device process started through TestDevice and the
 * socket service that lists connected devices in ServiceSocket.hashMapSocket. Helpers flatten a
 * row's seven text fields into one space-separated string and poll with DeviceLinkTest.await until
 * that string or a device's battery matches, since the device's login and the server's firmware
 * answer arrive asynchronously. The test runs three devices in turn: one told a newer firmware
 * exists, a charging one on hardware 4 newer than the server's 0.9.0 image, and one at 1.9.0
 * against a 1.10.0 image. After each test the service's listeners are closed by reflection.
 */
package com.miretro.fish_detector_android;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.activity.ActivityDeviceManager;
import com.miretro.fish_detector_android.service.ServiceSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device manager lists the connected devices and checks the server for newer firmware. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceManagerTest {

    /**
     * Throws if the id is missing from the row or is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row's fields: ip, mac, firmware, hardware, battery, signal, firmware check. */
    static String row(ActivityDeviceManager manager, int position) {
        // A holder exists only for a row the RecyclerView has laid out, so "" stands for a row not
        // yet shown and lets pollers keep waiting.
        RecyclerView.ViewHolder holder = manager.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return "";
        View row = holder.itemView;
        return text(row, R.id.activity_device_manager_list_item_ip) + " " + text(row, R.id.activity_device_manager_list_item_mac)
                + " " + text(row, R.id.activity_device_manager_list_item_firmware) + " " + text(row, R.id.activity_device_manager_list_item_hardware_type)
                + " " + text(row, R.id.activity_device_manager_list_item_batt_volume) + " " + text(row, R.id.activity_device_manager_list_item_rssi_volume)
                + " " + text(row, R.id.activity_device_manager_list_item_ota_volume);
    }

    /** Signs a user up (the firmware query needs a session) and starts the socket service. */
    static void signedInWithService() throws Exception {
        Social.signUp("Owner");
        TestDevice.startService();
    }

    static boolean online(int batt) throws InterruptedException {
        boolean online = DeviceLinkTest.await(() -> {
            ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1");
            return ServiceSocket.getCurrentSocket() != null && info != null && info.batt == batt;
        });
        assertTrue(String.valueOf(ServiceSocket.hashMapSocket.getMlist()), online);
        return true;
    }

    /** The socket service's listeners outlive the test (and its sandbox) unless closed. */
    @After
    public void closeService() throws Exception {
        // Both fields are read statically with get(null); a null value means that listener was
        // never opened, so there is nothing to close.
        for (String name : new String[]{"serverSocket", "datagramSocket"}) {
            Field field = ServiceSocket.class.getDeclaredField(name);
            field.setAccessible(true);
            java.io.Closeable listener = (java.io.Closeable) field.get(null);
            if (listener != null) listener.close();
        }
    }

    /** Opens the device manager and waits until its first row shows these fields. */
    static ActivityDeviceManager openShowing(String expected) throws InterruptedException {
        ActivityDeviceManager manager = Robolectric.buildActivity(ActivityDeviceManager.class).setup().get();
        // The one-element array lets the lambda keep the last row it read, so a timeout reports
        // what was shown rather than only the expected text.
        String[] shown = {""}; // built on opening, rebuilt on login and offline only; the firmware answer comes later
        boolean showing = DeviceLinkTest.await(() -> (shown[0] = row(manager, 0)).equals(expected));
        assertTrue(shown[0], showing);
        return manager;
    }

    @Test
    public void listsDeviceFieldsAndWhetherNewerFirmwareExists() throws Exception {
        signedInWithService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_me_device_manager).performClick();
        assertEquals(ActivityDeviceManager.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        try (TestDevice device = TestDevice.start("--hw", "3", "--fw", "1.0.0", "--battery", "64", "--rssi", "60")) {
            assertTrue(online(64));
            // The last field is the newer-firmware label, the same text FirmwareUpdateTest waits
            // for before tapping the firmware entry.
            ActivityDeviceManager manager = openShowing("127.0.0.1 A0:B1:C2:D3:E4:F5 1.0.0 单波束 64% 优 发现新固件");
            assertEquals(View.INVISIBLE, manager.imageViewBackground.getVisibility());
            // Clearing the current socket first means the assertSame below can only pass if the
            // row tap set it.
            ServiceSocket.setCurrentSocket(null); // tapping the row makes its device the current one
            manager.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertSame(ServiceSocket.hashMapSocket.getDeviceInfo("127.0.0.1").socket, ServiceSocket.getCurrentSocket());
            assertEquals(R.mipmap.device_manager_online, manager.arrayListDevices.get(0).containerBackground);
            device.stop(); // gone offline: the open list empties
            assertTrue(DeviceLinkTest.await(() -> manager.imageViewBackground.getVisibility() == View.VISIBLE));
        }
        assertTrue(DeviceLinkTest.await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0)); // taken offline
        ShadowToast.reset();
        Robolectric.buildActivity(ActivityDeviceManager.class).setup();
        ShadowLooper.idleMainLooper();
        // A fresh manager showing no toast proves an offline event already reported is not told
        // again when the screen opens.
        assertEquals(0, ShadowToast.shownToastCount()); // that device's going offline is not told again
        // charging, and newer than the server's firmware for its hardware
        java.nio.file.Path folder = TestServer.DATA.resolve("firmware/4");
        java.nio.file.Files.createDirectories(folder);
        java.nio.file.Files.write(folder.resolve("0.9.0.bin"), new byte[]{1, 2, 3});
        // With the leftover 1.10.0 image deleted, 0.9.0 is the only image in firmware/4, so the
        // device's 1.0.0 must count as current.
        java.nio.file.Files.deleteIfExists(folder.resolve("1.10.0.bin")); // left by an earlier run
        try (TestDevice device = TestDevice.start("--hw", "4", "--fw", "1.0.0", "--charging", "1", "--rssi", "90")) {
            // A charging device is expected to report 101 as its battery value, so online waits
            // for 101 rather than a percentage.
            assertTrue(online(101));
            openShowing("127.0.0.1 A0:B1:C2:D3:E4:F5 1.0.0 单波束v2 充电中 良 已是最新固件");
        }
        assertTrue(DeviceLinkTest.await(() -> ServiceSocket.hashMapSocket.getDeviceCount() == 0));
        // Versions compare numerically by component: 1.10.0 is newer than 1.9.0 because 10 > 9,
        // even though the text "1.10" sorts before "1.9".
        java.nio.file.Files.write(folder.resolve("1.10.0.bin"), new byte[]{1, 2, 3});
        try (TestDevice device = TestDevice.start("--hw", "4", "--fw", "1.9.0", "--charging", "1", "--rssi", "90")) {
            assertTrue(online(101));
            openShowing("127.0.0.1 A0:B1:C2:D3:E4:F5 1.9.0 单波束v2 充电中 良 发现新固件"); // 10 is above 9
        }
    }
}
