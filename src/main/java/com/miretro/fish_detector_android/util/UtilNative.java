package com.miretro.fish_detector_android.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Java implementation of the sonar signal processing: bottom and fish detection in one ping,
 * smoothing over successive pings, and the one-key depth measurement. A ping holds unsigned
 * amplitudes; sample i lies i * c / (2 fs) metres down, c being the sound speed at the water
 * temperature (setEnvTa) and fs the sample rate of the device (setEnvFs).
 * Everything is static: the screens, the widgets and the device thread share one set of
 * parameters and one history per sensor.
 */
public class UtilNative {

    public static final int SHALLOW_MODE = 1;
    public static final int NORMAL_MODE = 2;
    public static final int DEEP_MODE = 3;

    /** Peak amplitude of the bottom echo that gives ratio 1.0. */
    private static final float TARGET_AMP = 200f;
    /** Transmit ring-down in samples per pulse, used when set_pulse_para gives no blanking. */
    private static final int SAMPLES_PER_PULSE = 8;
    /** A fish track seen in fewer pings is noise; one seen in more is structure. */
    private static final int MIN_LASTING = 2, MAX_LASTING = 29;
    /** The sensors are spread evenly around the radar, sensor 1 at 0 degrees. */
    private static final int SENSOR_COUNT = 5;

    private static int bdThrshld = 30, bdWidth = 10, fdThrshld = 10, fdSens = 2;
    private static float envTa = 20f;
    private static int envFs = 35000;
    private static int pulses = 1, blanking = 0;
    private static int debugMode = 0, fishingMode = 1, detectMode = NORMAL_MODE;
    private static int screenHeight = 0;
    private static final Map<Integer, History> histories = new HashMap<>();

    /** Result of one ping. depthIndex is a sample index (0: no bottom), depthReal is in cm. */
    public static class Data {
        public int sensor;
        public int depthIndex;
        public int depthReal;
        public float ratio;
        public byte[] bytesWave;
        public FishData[] fishData = new FishData[0];
        public RadarData[] radarData = new RadarData[0];
    }

    /** One fish echo: pos and duration (echo length) in samples, lasting in pings. */
    public static class FishData {
        public int todraw, lasting, fishType, pos, duration;
    }

    /** One radar point: bearing in degrees, distance in samples. */
    public static class RadarData {
        public float theta;
        public int depthPos;
    }

    /** Display scale handed to the widgets; starts from the current water and sample rate. */
    public static class ExchgVal {
        public float ratio;
        public float sound_speed = getSoundVelocity(getEnvTa());
        public int fs = getEnvFs();
    }

    /** Result of the one-key measurement: bottom sample index (<= 0: none) and echo ratio. */
    public static class DDDepthData {
        public int pos;
        public float ratio;
    }

    private static class Track {
        int pos, count;
        FishData best;
    }

    private static class History {
        final LinkedList<Integer> depths = new LinkedList<>();
        int misses;
        List<Track> tracks = new ArrayList<>();
    }

    public static synchronized void setBdPara(int thresholdPct, int width) {
        bdThrshld = thresholdPct;
        bdWidth = width;
    }

    public static synchronized int getBdThrshld() {
        return bdThrshld;
    }

    public static synchronized int getBdWidth() {
        return bdWidth;
    }

    public static synchronized void setFdPara(int thresholdPct, int sens) {
        fdThrshld = thresholdPct;
        fdSens = sens;
    }

    public static synchronized int getFdThrshld() {
        return fdThrshld;
    }

    public static synchronized int getFdSens() {
        return fdSens;
    }

    public static synchronized void setEnvTa(float tempC) {
        envTa = tempC;
    }

    public static synchronized float getEnvTa() {
        return envTa;
    }

    /** Sample rate in Hz; 0 (not reported) keeps the last one. */
    public static synchronized void setEnvFs(int fs) {
        if (fs > 0) envFs = fs;
    }

    public static synchronized int getEnvFs() {
        return envFs;
    }

    /** Sound speed in fresh water in m/s (Marczak 1997, 0..95 °C), e.g. 1482 m/s at 20 °C. */
    public static float getSoundVelocity(float tempC) {
        double t = tempC;
        return (float) (1402.385 + t * (5.038813 + t * (-5.799136e-2 + t * (3.287156e-4
                + t * (-1.398845e-6 + t * 2.787860e-9)))));
    }

    /** Pulses per transmit and the blanked surface zone in samples (0: 8 samples per pulse). */
    public static synchronized void set_pulse_para(int npls, int blank) {
        pulses = npls;
        blanking = blank;
    }

    /** 0 normal, 1 raw (display and results unfiltered), 2 one-key measurement (unfiltered). */
    public static synchronized void setDebugMode(int mode) {
        debugMode = mode;
    }

    /** 1 boat, 2 lake, 3 ice: the slower the boat, the more pings the depth is smoothed over. */
    public static synchronized void setFishingMode(int mode) {
        fishingMode = mode;
    }

    /** SHALLOW_MODE, NORMAL_MODE or DEEP_MODE: sets the least surface zone skipped. */
    public static synchronized void setDetectMode(int mode) {
        detectMode = mode;
    }

    /** Forgets the depth and fish history of all sensors (the detector was started or stopped). */
    public static synchronized void clean_buffer(int open) {
        histories.clear();
    }

    /** Size of the sonar view; its height scales the fish icons (fishType). */
    public static synchronized void init(int w, int h) {
        screenHeight = h;
    }

    /** Mean of the last n values, 0 for an empty list. */
    public static float movmean(LinkedList<Float> values, int n) {
        float sum = 0;
        int k = 0;
        for (Iterator<Float> it = values.descendingIterator(); it.hasNext() && k < n; k++) {
            sum += it.next();
        }
        return k == 0 ? 0 : sum / k;
    }

    /** Finds bottom and fish echoes in one ping. */
    public static synchronized Data analysisData(byte[] ping, int sensor) {
        Data d = new Data();
        d.sensor = sensor;
        int n = ping.length;
        int[] amp = new int[n];
        for (int i = 0; i < n; i++) amp[i] = ping[i] & 0xFF;
        d.bytesWave = new byte[n];
        for (int i = 0; i < n; i++) { // 3-sample mean against speckle, raw copy in raw mode
            d.bytesWave[i] = debugMode == 1 ? ping[i] : (byte) ((amp[Math.max(0, i - 1)] + amp[i]
                    + amp[Math.min(n - 1, i + 1)]) / 3);
        }
        int zone = Math.min(n, surfaceZone(pulses));
        int[] bottom = findBottom(amp, zone);
        d.depthIndex = bottom[0];
        d.depthReal = toCm(d.depthIndex);
        d.ratio = bottom[1] / TARGET_AMP;

        // fish: echoes above the fish threshold between the surface zone and the foot of the bottom
        int thr = Math.max(1, bottom[2] * fdThrshld / 100);
        int end = d.depthIndex > 0 ? d.depthIndex : n;
        while (end > zone && amp[end - 1] >= thr) end--;
        List<FishData> fish = new ArrayList<>();
        for (int i = zone; i < end; i++) {
            if (amp[i] < thr) continue;
            int start = i, peak = i;
            for (; i < end && amp[i] >= thr; i++) if (amp[i] > amp[peak]) peak = i;
            if (i - start >= Math.max(1, fdSens)) {
                FishData f = new FishData();
                f.lasting = 1;
                f.pos = peak;
                f.duration = i - start;
                // size class 1..3 from the echo strength, scaled to an icon size for the view
                f.fishType = (1 + 3 * amp[peak] / (bottom[2] + 1)) * Math.max(10, screenHeight / 50);
                fish.add(f);
            }
        }
        d.fishData = fish.toArray(new FishData[0]);
        return d;
    }

    /**
     * Smooths a ping's result with the sensor's history: the depth becomes the median of the last
     * bottoms, and a fish is reported once (todraw 1) when its echo track ends, with the number of
     * pings it lasted. Raw and measuring modes pass the data through.
     */
    public static synchronized Data filerAllData(Data d) {
        if (debugMode != 0) return d;
        History h = histories.get(d.sensor);
        if (h == null) histories.put(d.sensor, h = new History());

        int window = fishingMode == 3 ? 9 : fishingMode == 2 ? 5 : 3;
        if (d.depthIndex > 0) {
            h.depths.add(d.depthIndex);
            h.misses = 0;
            if (h.depths.size() > window) h.depths.removeFirst();
        } else if (++h.misses >= window) {
            h.depths.clear(); // bottom lost for a whole window
        }
        if (!h.depths.isEmpty()) {
            List<Integer> sorted = new ArrayList<>(h.depths);
            Collections.sort(sorted);
            d.depthIndex = sorted.get(sorted.size() / 2);
            d.depthReal = toCm(d.depthIndex);
        }

        List<Track> next = new ArrayList<>();
        for (FishData f : d.fishData) {
            Track match = null;
            for (Track t : h.tracks) {
                int dist = Math.abs(t.pos - f.pos);
                if (dist <= Math.max(3, f.duration) && (match == null || dist < Math.abs(match.pos - f.pos))) {
                    match = t;
                }
            }
            if (match == null) {
                match = new Track();
            } else {
                h.tracks.remove(match);
            }
            match.pos = f.pos;
            match.count++;
            if (match.best == null || f.fishType > match.best.fishType) match.best = f;
            next.add(match);
        }
        List<FishData> ended = new ArrayList<>();
        List<RadarData> radar = new ArrayList<>();
        for (Track t : h.tracks) {
            if (t.count < MIN_LASTING || t.count > MAX_LASTING) continue;
            t.best.todraw = 1;
            t.best.lasting = t.count;
            ended.add(t.best);
            RadarData r = new RadarData();
            r.theta = 360f * (d.sensor - 1) / SENSOR_COUNT;
            r.depthPos = t.best.pos;
            radar.add(r);
        }
        h.tracks = next;
        d.fishData = ended.toArray(new FishData[0]);
        d.radarData = radar.toArray(new RadarData[0]);
        return d;
    }

    /**
     * One-key depth measurement: averages count pings sent with npls pulses and finds the bottom.
     * Returns {bottom sample index (0: none), ratio}; the sensor's history starts anew.
     */
    public static synchronized float[] measure_depth(byte[][] pings, int sensor, int npls, int count) {
        histories.remove(sensor);
        int m = Math.min(count, pings.length);
        if (m <= 0) return new float[]{0, 0};
        int[] amp = new int[pings[0].length];
        for (int k = 0; k < m; k++) {
            for (int i = 0; i < Math.min(amp.length, pings[k].length); i++) amp[i] += pings[k][i] & 0xFF;
        }
        for (int i = 0; i < amp.length; i++) amp[i] /= m;
        int[] bottom = findBottom(amp, Math.min(amp.length, surfaceZone(npls)));
        return new float[]{bottom[0], bottom[1] / TARGET_AMP};
    }

    public static DDDepthData parseDDData(float[] result) {
        DDDepthData ddd = new DDDepthData();
        ddd.pos = (int) result[0];
        ddd.ratio = result[1];
        return ddd;
    }

    /** Samples after the transmit that hold its ring-down, never less than the mode's minimum. */
    private static int surfaceZone(int npls) {
        int least = detectMode == SHALLOW_MODE ? 5 : detectMode == DEEP_MODE ? 20 : 10;
        return Math.max(least, blanking > 0 ? blanking : npls * SAMPLES_PER_PULSE);
    }

    /**
     * The bottom is the first run of at least bdWidth samples at or above bdThrshld % of the
     * largest amplitude below the surface zone. Returns {start of the run or 0, peak of the run,
     * largest amplitude}.
     */
    private static int[] findBottom(int[] amp, int from) {
        int max = 0;
        for (int i = from; i < amp.length; i++) max = Math.max(max, amp[i]);
        int thr = Math.max(1, max * bdThrshld / 100);
        int run = 0;
        for (int i = from; i < amp.length; i++) {
            run = amp[i] >= thr ? run + 1 : 0;
            if (run >= Math.max(1, bdWidth)) {
                int start = i - run + 1, peak = 0;
                for (int j = start; j < amp.length && amp[j] >= thr; j++) peak = Math.max(peak, amp[j]);
                return new int[]{start, peak, max};
            }
        }
        return new int[]{0, 0, max};
    }

    /** Depth of a sample index in cm at the current sound speed and sample rate. */
    private static int toCm(int index) {
        return Math.round(index * getSoundVelocity(envTa) / (2f * envFs) * 100);
    }
}
