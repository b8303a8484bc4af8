package com.miretro.fish_detector_android;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in device (stubs.device.StubDevice) as a separate process for tests: it connects to
 * the app's TCP port 2019 (retrying until the service listens) and logs what it receives
 * ("rx property 01 command 0114 length 1") to its log file.
 */
public class TestDevice implements AutoCloseable {
    private final Process process;
    private final File log;

    private TestDevice(Process process, File log) {
        this.process = process;
        this.log = log;
    }

    /** Starts a device; options as the device takes them, e.g. "--battery", "20", "--depth", "5.5". */
    public static TestDevice start(String... options) throws IOException {
        File log = File.createTempFile("stub-device", ".log");
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "stubs.device.StubDevice"));
        command.addAll(Arrays.asList(options));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        return new TestDevice(process, log);
    }

    /**
     * Creates ServiceSocket as the app does (TCP 2019) and points LiveEventBus's broadcasts (the
     * service posts "device offline" across processes) at this test's application.
     */
    public static void startService() {
        com.jeremyliao.liveeventbus.LiveEventBus.config().setContext(org.robolectric.RuntimeEnvironment.getApplication());
        org.robolectric.Robolectric.buildService(com.miretro.fish_detector_android.service.ServiceSocket.class).create().startCommand(0, 1);
    }

    /** What the device printed so far. */
    public String log() throws IOException {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    /** Ends the process: its socket closes and the app takes it offline. */
    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    @Override
    public void close() throws InterruptedException {
        stop();
    }
}
