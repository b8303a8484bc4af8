package com.miretro.fish_detector_android.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bottom and fish detection on pings built here: noise, a bottom at a set sample, fish above and an echo below it. */
public class UtilNativeTest {

    private static byte[] ping(int bottom, int... fish) {
        byte[] p = new byte[1400];
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < p.length; i++) p[i] = (byte) (random.nextInt(7) + (i >= bottom ? 200 : 0));
        for (int f : fish) for (int j = -2; j <= 2; j++) p[f + j] = (byte) (90 - 25 * Math.abs(j));
        return p;
    }

    @Test
    public void findsBottomAndFishAboveItWithItsParameters() {
        UtilNative.setBdPara(30, 10);
        UtilNative.setFdPara(10, 2);
        UtilNative.set_pulse_para(10, 0);
        UtilNative.setEnvFs(35000);
        UtilNative.setEnvTa(20f);
        UtilNative.Data d = UtilNative.analysisData(ping(500, 300, 420, 900), 1);
        assertEquals(500, d.depthIndex);
        assertEquals(Math.round(500 * UtilNative.getSoundVelocity(20f) / 70000f * 100), d.depthReal);
        assertEquals(2, d.fishData.length); // the echo at 900 lies below the bottom
        assertEquals(300, d.fishData[0].pos);
        assertEquals(420, d.fishData[1].pos);

        UtilNative.setEnvTa(5f); // colder water: slower sound, the same sample is shallower
        assertTrue(UtilNative.analysisData(ping(500, 300), 1).depthReal < d.depthReal);

        UtilNative.setBdPara(30, 3); // a short bottom run: the first strong fish echo counts as bottom
        assertEquals(299, UtilNative.analysisData(ping(500, 300), 1).depthIndex);
        UtilNative.setBdPara(30, 10);
        UtilNative.setFdPara(50, 2); // a higher fish threshold drops the weak echoes
        assertEquals(0, UtilNative.analysisData(ping(500, 300), 1).fishData.length);
        UtilNative.setFdPara(10, 2);
    }
}
