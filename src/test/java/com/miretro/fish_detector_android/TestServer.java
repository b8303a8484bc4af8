package com.miretro.fish_detector_android;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server (stubs/server) that `mvn test` starts: waits for it, reads the codes it sent. */
public class TestServer {
    public static final Path DATA = Paths.get("target/stub-server/data");

    /** Waits (at most 60 s) until the server accepts on 127.0.0.1:443. */
    public static void await() throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in server does not answer on 127.0.0.1:443");
    }

    private static final Map<String, Integer> READ = new HashMap<>();

    /**
     * The last code the server sent to this phone number or e-mail address that this method has not
     * returned before (waits up to 10 s for it), or null.
     */
    public static String code(String phoneOrEmail) throws Exception {
        for (int i = 0; i < 100; i++) {
            Path outbox = DATA.resolve("outbox.txt");
            List<String> lines = Files.exists(outbox) ? Files.readAllLines(outbox) : List.of();
            for (int j = lines.size() - 1; j > READ.getOrDefault(phoneOrEmail, -1); j--) {
                String[] fields = lines.get(j).split(" ");
                if (fields[0].equals(phoneOrEmail)) {
                    READ.put(phoneOrEmail, j);
                    return fields[2];
                }
            }
            Thread.sleep(100);
        }
        return null;
    }
}
