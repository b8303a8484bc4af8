// Stand-in sonar device (not the real hardware), written from the app's protocol code
// (util/UtilDeviceInstruction, service/ServiceSocket): it connects to the app's TCP port, logs in,
// sends heartbeats, answers commands, streams wave frames over UDP from a scene it holds and takes
// a firmware update.
package stubs.device;

import com.miretro.fish_detector_android.util.CRC16;
import com.miretro.fish_detector_android.util.UtilNative;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Usage: java -cp CLASSPATH stubs.device.StubDevice [--name value]...
 * Options (defaults): host 127.0.0.1, port 2019, udp 2020, bind (local address; any), mac a0b1c2d3e4f5, hw 3 (3, 4: single
 * beam; others: five sensors), fw 1.0.0, battery 80, charging 0, rssi 50, temp 20.00 (water, C),
 * depth 8.0 (m), fish 0.45,0.6,0.8 (fractions of the depth; "" for none), fs 35000, samples 1400,
 * frames 2, interval 100 (ms between pings), ota-fail 0 (03..06: reported instead of 02),
 * new-fw (fw with the last part plus one), ota-out (file the received image is written to).
 */
public class StubDevice {
    final Map<String, String> opt = new HashMap<>();
    final byte[] mac = new byte[6];
    final Random random = new Random(7);
    String fw;
    int hw, battery, rssi, status, pulses = 10, sensorMask, ping;
    volatile boolean streaming;
    float temp, depth;
    float[] fish;
    byte[] color = new byte[4], led = new byte[15];
    Socket socket;
    DatagramSocket udp;
    ByteArrayOutputStream image;
    int imageNext;

    StubDevice(String[] args) {
        String[][] defaults = {{"host", "127.0.0.1"}, {"port", "2019"}, {"udp", "2020"}, {"bind", ""}, {"mac", "a0b1c2d3e4f5"},
                {"hw", "3"}, {"fw", "1.0.0"}, {"battery", "80"}, {"charging", "0"}, {"rssi", "50"}, {"temp", "20.00"},
                {"depth", "8.0"}, {"fish", "0.45,0.6,0.8"}, {"fs", "35000"}, {"samples", "1400"}, {"frames", "2"},
                {"interval", "100"}, {"ota-fail", "0"}, {"new-fw", ""}, {"ota-out", ""}};
        for (String[] d : defaults) opt.put(d[0], d[1]);
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        for (int i = 0; i < 6; i++) mac[i] = (byte) Integer.parseInt(opt.get("mac").substring(2 * i, 2 * i + 2), 16);
        fw = opt.get("fw");
        hw = num("hw");
        battery = num("battery");
        rssi = num("rssi");
        status = num("charging") > 0 ? 3 : 0;
        temp = Float.parseFloat(opt.get("temp"));
        depth = Float.parseFloat(opt.get("depth"));
        String[] f = opt.get("fish").isEmpty() ? new String[0] : opt.get("fish").split(",");
        fish = new float[f.length];
        for (int i = 0; i < f.length; i++) fish[i] = Float.parseFloat(f[i]) * depth;
        sensorMask = hw == 3 || hw == 4 ? 1 : 0x1F;
    }

    int num(String name) {
        return Integer.parseInt(opt.get(name));
    }

    public static void main(String[] args) throws Exception {
        new StubDevice(args).run();
    }

    /** Connects (retrying until the app listens), logs in, then serves the connection until it closes. */
    void run() throws Exception {
        udp = new DatagramSocket();
        new Thread(this::heartbeats, "heartbeat").start();
        new Thread(this::stream, "stream").start();
        while (true) {
            try (Socket s = opt.get("bind").isEmpty() ? new Socket(opt.get("host"), num("port"))
                    : new Socket(opt.get("host"), num("port"), InetAddress.getByName(opt.get("bind")), 0)) {
                socket = s;
                System.out.println("connected " + s);
                login();
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    byte[] head = new byte[16];
                    in.readFully(head, 0, 1);
                    if (head[0] != 'J') continue;
                    in.readFully(head, 1, 15);
                    if (head[1] != 'D' || head[2] != '_') continue;
                    byte[] payload = new byte[(head[14] & 0xFF) << 8 | head[15] & 0xFF];
                    in.readFully(payload);
                    in.readFully(new byte[2]);
                    // a command names this device's mac, or none (all zero, as the OTA packets do)
                    byte[] to = Arrays.copyOfRange(head, 4, 10);
                    if (Arrays.equals(to, mac) || Arrays.equals(to, new byte[6])) {
                        handle(head[10], (head[11] & 0xFF) << 8 | head[12] & 0xFF, payload);
                    } else {
                        System.out.println("ignored, addressed to another device");
                    }
                }
            } catch (IOException e) {
                socket = null;
                streaming = false;
                Thread.sleep(300);
            }
        }
    }

    /** One packet: "JD_", type 06, mac, property, command, error, length, payload, CRC of type..payload. */
    synchronized void send(int property, int cmd, byte[] payload) {
        Socket s = socket;
        if (s == null) return;
        try {
            OutputStream out = s.getOutputStream();
            out.write(packet(property, cmd, payload));
            out.flush();
        } catch (IOException e) {
            System.out.println("send failed: " + e);
        }
    }

    byte[] packet(int property, int cmd, byte[] payload) {
        byte[] p = new byte[18 + payload.length];
        p[0] = 'J';
        p[1] = 'D';
        p[2] = '_';
        p[3] = 0x06;
        System.arraycopy(mac, 0, p, 4, 6);
        p[10] = (byte) property;
        p[11] = (byte) (cmd >> 8);
        p[12] = (byte) cmd;
        p[14] = (byte) (payload.length >> 8);
        p[15] = (byte) payload.length;
        System.arraycopy(payload, 0, p, 16, payload.length);
        byte[] body = new byte[13 + payload.length];
        System.arraycopy(p, 3, body, 0, body.length);
        int crc = Integer.parseInt(CRC16.getCRC3(body), 16);
        p[p.length - 2] = (byte) (crc >> 8);
        p[p.length - 1] = (byte) crc;
        return p;
    }

    /** Login: protocol 1.0, hardware, firmware a.b.c, status, six-character serial number. */
    void login() {
        String[] v = fw.split("\\.");
        byte[] p = {1, 0, (byte) hw, (byte) Integer.parseInt(v[0]), (byte) Integer.parseInt(v[1]),
                (byte) Integer.parseInt(v[2]), (byte) status, 'S', 'D', '0', '0', '0', '1'};
        send(0x05, 0x0000, p);
    }

    /** Heartbeat: inverted RSSI, battery, water temperature in 1/100 C, status. */
    void heartbeat() {
        int t = Math.round(temp * 100);
        send(0x04, 0x0000, new byte[]{(byte) ~rssi, (byte) battery, (byte) (t >> 8), (byte) t, (byte) status});
    }

    void heartbeats() {
        while (true) {
            heartbeat();
            sleep(1000);
        }
    }

    void handle(int property, int cmd, byte[] p) {
        System.out.printf("rx property %02x command %04x length %d%n", property, cmd, p.length);
        if (property == 0x04) return; // the app's echo of a heartbeat
        switch (cmd) {
            case 0x010D: // time sync: the app's clock in ms
                long ms = 0;
                for (byte b : p) ms = ms << 8 | (b & 0xFF);
                System.out.println("time synced, offset ms " + (ms - System.currentTimeMillis()));
                send(0x02, cmd, new byte[0]);
                break;
            case 0x0114: // start (1) / stop (0) detecting
                streaming = p.length > 0 && p[0] != 0 && status != 3;
                if (status != 3) status = streaming ? 2 : 0;
                send(0x02, cmd, new byte[]{(byte) (streaming ? 1 : 0)});
                heartbeat();
                break;
            case 0x0121: // transmit settings: sensor mask, pulse count, width, function
                if (p.length >= 2) {
                    sensorMask = (p[0] & 0x1F) & (hw == 3 || hw == 4 ? 1 : 0x1F);
                    pulses = Math.max(1, Math.min(19, p[1]));
                    System.out.println("pulses " + pulses);
                }
                send(0x02, cmd, p);
                break;
            case 0x0134: // light colour B, G, R, 0
            case 0x0135: // light settings: on, flash, frequency, on/off time, cycle
                byte[] kept = cmd == 0x0134 ? color : led;
                if (property == 0x01) {
                    System.arraycopy(p, 0, kept, 0, Math.min(p.length, kept.length));
                    send(0x06, cmd, new byte[0]);
                } else {
                    send(0x03, cmd, kept);
                }
                break;
            case 0x0116: // depth mode
                send(0x02, cmd, p);
                break;
            case 0x000B: // enter OTA mode
                if (status != 1) {
                    status = 1;
                    streaming = false;
                    image = new ByteArrayOutputStream();
                    imageNext = 1;
                    heartbeat();
                    send(0x03, 0x000A, new byte[]{1});
                }
                break;
            case 0x000D: // OTA packet: index, total, up to 512 bytes
                ota(p);
                break;
            default:
                send(0x06, cmd, new byte[0]);
        }
    }

    void ota(byte[] p) {
        if (status != 1 || p.length < 4) return;
        int index = (p[0] & 0xFF) << 8 | p[1] & 0xFF, total = (p[2] & 0xFF) << 8 | p[3] & 0xFF;
        int size = p.length - 4;
        boolean ok = index == imageNext && size > 0 && size <= 512 && (index == total || size == 512);
        if (ok) {
            image.write(p, 4, size);
            imageNext++;
        }
        send(0x06, 0x000D, new byte[]{p[0], p[1], p[2], p[3]});
        if (index < total && ok) return;
        int length = image.size(), fail = Integer.parseInt(opt.get("ota-fail"), 16);
        int code = !ok || length <= (total - 1) * 512 || length > total * 512 ? 3 : fail != 0 ? fail : 2;
        System.out.println("image " + length + " bytes in " + total + " packets: result " + code);
        if (code == 2) {
            try {
                if (!opt.get("ota-out").isEmpty()) {
                    try (FileOutputStream out = new FileOutputStream(opt.get("ota-out"))) {
                        image.writeTo(out);
                    }
                }
            } catch (IOException e) {
                code = 5;
            }
        }
        status = 0;
        send(0x03, 0x000A, new byte[]{(byte) code});
        if (code == 2) {
            String[] v = fw.split("\\.");
            fw = opt.get("new-fw").isEmpty() ? v[0] + "." + v[1] + "." + (Integer.parseInt(v[2]) + 1) : opt.get("new-fw");
            login();
        }
        heartbeat();
    }

    /** While detecting: one ping per interval from each sensor in the mask, split over frames. */
    void stream() {
        while (true) {
            sleep(num("interval"));
            Socket s = socket;
            if (!streaming || s == null) continue;
            ping++;
            for (int sensor = 1; sensor <= 5; sensor++) {
                if ((sensorMask & 1 << (sensor - 1)) == 0) continue;
                byte[] wave = ping(sensor);
                int frames = num("frames"), per = (wave.length + frames - 1) / frames;
                for (int f = 0; f < frames; f++) {
                    int from = f * per, n = Math.min(per, wave.length - from);
                    int fs = num("fs");
                    byte[] p = new byte[7 + n];
                    p[0] = (byte) pulses;
                    p[1] = (byte) (fs >> 16);
                    p[2] = (byte) (fs >> 8);
                    p[3] = (byte) fs;
                    p[4] = (byte) (sensor << 4);
                    p[5] = (byte) (f + 1);
                    p[6] = (byte) frames;
                    System.arraycopy(wave, from, p, 7, n);
                    byte[] pkt = packet(0x02, 0x0115, p);
                    try {
                        udp.send(new DatagramPacket(pkt, pkt.length, s.getInetAddress(), num("udp")));
                    } catch (IOException e) {
                        System.out.println("udp send failed: " + e);
                    }
                }
            }
        }
    }

    /**
     * One ping of the scene: transmit ring-down, noise, fish echoes (each seen for 10 pings out of
     * 15) and the bottom echo with its tail, at sample = metres / (c / 2 fs).
     */
    byte[] ping(int sensor) {
        int n = num("samples");
        double metresPerSample = UtilNative.getSoundVelocity(temp) / (2.0 * num("fs"));
        int[] amp = new int[n];
        for (int i = 0; i < n; i++) amp[i] = random.nextInt(7);
        for (int i = 0; i < Math.min(n, 8); i++) amp[i] += 220 - 25 * i; // transmit ring-down, blanked by the receiver after 8 samples
        for (int k = 0; k < fish.length; k++) {
            if ((ping + 5 * k + 3 * sensor) % 15 >= 10) continue;
            int pos = (int) Math.round(fish[k] / metresPerSample) + (sensor - 1) * 3;
            int peak = 70 + 20 * k;
            for (int j = -2; j <= 2 && pos + j < n; j++) amp[pos + j] += peak * (3 - Math.abs(j)) / 3;
        }
        int bottom = (int) Math.round(depth / metresPerSample), top = Math.min(250, 60 + 15 * pulses);
        for (int i = bottom; i < n; i++) {
            int d = i - bottom;
            amp[i] += d < 30 ? top : (int) (40 + (top - 40) * Math.exp(-(d - 30) / 40.0));
        }
        byte[] wave = new byte[n];
        for (int i = 0; i < n; i++) wave[i] = (byte) Math.min(255, amp[i]);
        return wave;
    }

    static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
