package com.miretro.fish_detector_android.util;

import com.miretro.fish_detector_android.BaseApplication;

/**
 * Detector settings shared by the settings screen, the detector screens, the widgets and the
 * device protocol. Values are kept in memory (the draw loops read them per sample) and written
 * through to UtilSharedPreferences under the SETUP_* keys below. These keys are kept apart from
 * the "Settings" file of ActivitySettings' preference screen, which shows some flags inverted.
 */
public class AppSetups {
    private static final String KEY_PARA_PULSE_COUNT = "SETUP_PARA_PULSE_COUNT";
    private static final String KEY_AUTO_PWR_CTRL = "SETUP_AUTOPWRCTRL";
    private static final String KEY_ADAPT_DEPTH = "SETUP_DEPTH_DISPLAY_CTRL";
    private static final String KEY_AUTO_LIGHT_CTRL = "SETUP_AUTOLIGHTCTRL";
    private static final String KEY_LIGHT_TURN_ON = "SETUP_FISH_LURING_LIGHT_TURN_ON";
    private static final String KEY_LIGHT_FLASHING = "SETUP_FISH_LURING_LIGHT_FLASHING_MODE";
    private static final String KEY_MAX_DEPTH_VAL_DISPLAY = "SETUP_MAX_DEPTH_VAL_DISPLAY";

    /** Transmit pulses per ping; the device and the power control accept 1..19. */
    private static final int MIN_PULSE_COUNT = 1;
    private static final int MAX_PULSE_COUNT = 19;
    /** Amplitude (0..255) under which samples above the bottom are drawn as empty water. */
    private static final int SIG_VAL_IGNORING = 20;

    private static int paraPulseCount = 10;
    private static boolean isAutoPwrCtrl = true;
    private static boolean isAdaptDepth = true;
    private static boolean isAutoLightCtrl = true;
    private static boolean isLightTurnOn = false;
    private static boolean isLightFlashing = false;
    /** Depth shown when the adaptive depth display is off, in metres. */
    private static int maxDepthValDisplay = 30;

    static {
        init();
    }

    /**
     * Reloads the stored values; keys never stored keep their current values.
     */
    public static void init() {
        if (BaseApplication.applicationCtx == null) {
            return;
        }
        UtilSharedPreferences preferences = new UtilSharedPreferences();
        paraPulseCount = readInt(preferences, KEY_PARA_PULSE_COUNT, paraPulseCount);
        isAutoPwrCtrl = readBoolean(preferences, KEY_AUTO_PWR_CTRL, isAutoPwrCtrl);
        isAdaptDepth = readBoolean(preferences, KEY_ADAPT_DEPTH, isAdaptDepth);
        isAutoLightCtrl = readBoolean(preferences, KEY_AUTO_LIGHT_CTRL, isAutoLightCtrl);
        isLightTurnOn = readBoolean(preferences, KEY_LIGHT_TURN_ON, isLightTurnOn);
        isLightFlashing = readBoolean(preferences, KEY_LIGHT_FLASHING, isLightFlashing);
        maxDepthValDisplay = readInt(preferences, KEY_MAX_DEPTH_VAL_DISPLAY, maxDepthValDisplay);
    }

    private static int readInt(UtilSharedPreferences preferences, String key, int current) {
        try {
            return Integer.parseInt(preferences.get(key));
        } catch (NumberFormatException e) {
            return current;
        }
    }

    private static boolean readBoolean(UtilSharedPreferences preferences, String key, boolean current) {
        String value = preferences.get(key);
        return "NULL".equals(value) ? current : "1".equals(value);
    }

    private static void store(String key, String value) {
        if (BaseApplication.applicationCtx != null) {
            new UtilSharedPreferences().put(key, value);
        }
    }

    private static void store(String key, boolean value) {
        store(key, value ? "1" : "0");
    }

    public static int getParaPulseCount() {
        return paraPulseCount;
    }

    /** Values outside 1..19 are clamped into it. */
    public static void setParaPulseCount(int count) {
        paraPulseCount = Math.max(MIN_PULSE_COUNT, Math.min(MAX_PULSE_COUNT, count));
        store(KEY_PARA_PULSE_COUNT, Integer.toString(paraPulseCount));
    }

    public static boolean isAutoPwrCtrl() {
        return isAutoPwrCtrl;
    }

    public static void setIsAutoPwrCtrl(boolean autoPwrCtrl) {
        isAutoPwrCtrl = autoPwrCtrl;
        store(KEY_AUTO_PWR_CTRL, autoPwrCtrl);
    }

    public static boolean isAdaptDepth() {
        return isAdaptDepth;
    }

    public static void setIsAdaptDepth(boolean adaptDepth) {
        isAdaptDepth = adaptDepth;
        store(KEY_ADAPT_DEPTH, adaptDepth);
    }

    public static boolean isAutoLightCtrl() {
        return isAutoLightCtrl;
    }

    public static void setIsAutoLightCtrl(boolean autoLightCtrl) {
        isAutoLightCtrl = autoLightCtrl;
        store(KEY_AUTO_LIGHT_CTRL, autoLightCtrl);
    }

    public static boolean isLightTurnOn() {
        return isLightTurnOn;
    }

    public static void setIsLightTurnOn(boolean lightTurnOn) {
        isLightTurnOn = lightTurnOn;
        store(KEY_LIGHT_TURN_ON, lightTurnOn);
    }

    public static boolean isLightFlashing() {
        return isLightFlashing;
    }

    public static void setIsLightFlashing(boolean lightFlashing) {
        isLightFlashing = lightFlashing;
        store(KEY_LIGHT_FLASHING, lightFlashing);
    }

    public static int getMaxDepthValDisplay() {
        return maxDepthValDisplay;
    }

    /** In metres. */
    public static void setMaxDepthValDisplay(int metres) {
        maxDepthValDisplay = metres;
        store(KEY_MAX_DEPTH_VAL_DISPLAY, Integer.toString(metres));
    }

    public static int getSigValIgnoring() {
        return SIG_VAL_IGNORING;
    }
}
