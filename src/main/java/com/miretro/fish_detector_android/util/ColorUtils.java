/*
 * Turns numeric values into Android ARGB colors using fixed lookup tables. Two text tables hold
 * one "r g b" row of 0..1 fractions per line. loadColormap picks one of them by the requested enum
 * value, parses each row, formats it as an "#ffrrggbb" string with the float rgbToString, and
 * stores the parsed int in the shared mColors array. A separate 256-row double table feeds
 * getColor, which clamps its input through getColorPos and packs the chosen row into an opaque
 * ARGB int itself, so it neither reads mColors nor needs loadColormap to have run. The tables and
 * the selected map are static, so all instances and callers share them and the most recent load
 * wins.
 */
package com.miretro.fish_detector_android.util;

import android.graphics.Color;

/**
 * Each constructor reloads the shared static colormap, so creating an instance changes mColors for
 * every other user of the class as well.
 */
public class ColorUtils {
    /**
     * Chooses which text table loadColormap parses; only COLORMAP_SPINE has its own case, so every
     * other constant loads STR_COLORS.
     */
    public static enum COLORMAP_E {
        COLORMAP_JET,
        COLORMAP_SPINE
    }

    /**
     * Set by loadColormap to the map it was last given and then switched on there; getColor does
     * not consult it.
     */
    private static COLORMAP_E mColorMap = COLORMAP_E.COLORMAP_JET;

    /**
     * Colors parsed by the last loadColormap call, indexed by table row, so mColors[i] comes from
     * line i of the chosen table. Its 200 slots match the row count of STR_COLORS exactly. It is
     * public and static, so any code can read or overwrite the shared colors.
     */
    public static int[] mColors = new int[200];
    /**
     * 64 rows of red, green and blue fractions in 0..1, separated by uneven runs of spaces and
     * mostly indented; loadColormap trims each row and splits on whitespace so this layout parses.
     * Loading this table writes only mColors[0..63], and slots 64..199 keep whatever an earlier
     * load stored there.
     */
    private static final String STRING_COLOR_SPINE =
            "0         0    0.0052\n" +
                    "    0.0139    0.0139    0.0243\n" +
                    "    0.0278    0.0278    0.0434\n" +
                    "    0.0417    0.0417    0.0625\n" +
                    "    0.0556    0.0556    0.0816\n" +
                    "    0.0694    0.0694    0.1007\n" +
                    "    0.0833    0.0833    0.1198\n" +
                    "    0.0972    0.0972    0.1389\n" +
                    "    0.1111    0.1111    0.1580\n" +
                    "    0.1250    0.1250    0.1771\n" +
                    "    0.1389    0.1389    0.1962\n" +
                    "    0.1528    0.1528    0.2153\n" +
                    "    0.1667    0.1667    0.2344\n" +
                    "    0.1806    0.1806    0.2535\n" +
                    "    0.1944    0.1944    0.2726\n" +
                    "    0.2083    0.2083    0.2917\n" +
                    "    0.2222    0.2222    0.3108\n" +
                    "    0.2361    0.2361    0.3299\n" +
                    "    0.2500    0.2500    0.3490\n" +
                    "    0.2639    0.2639    0.3681\n" +
                    "    0.2778    0.2778    0.3872\n" +
                    "    0.2917    0.2917    0.4062\n" +
                    "    0.3056    0.3056    0.4253\n" +
                    "    0.3194    0.3194    0.4444\n" +
                    "    0.3333    0.3385    0.4583\n" +
                    "    0.3472    0.3576    0.4722\n" +
                    "    0.3611    0.3767    0.4861\n" +
                    "    0.3750    0.3958    0.5000\n" +
                    "    0.3889    0.4149    0.5139\n" +
                    "    0.4028    0.4340    0.5278\n" +
                    "    0.4167    0.4531    0.5417\n" +
                    "    0.4306    0.4722    0.5556\n" +
                    "    0.4444    0.4913    0.5694\n" +
                    "    0.4583    0.5104    0.5833\n" +
                    "    0.4722    0.5295    0.5972\n" +
                    "    0.4861    0.5486    0.6111\n" +
                    "    0.5000    0.5677    0.6250\n" +
                    "    0.5139    0.5868    0.6389\n" +
                    "    0.5278    0.6059    0.6528\n" +
                    "    0.5417    0.6250    0.6667\n" +
                    "    0.5556    0.6441    0.6806\n" +
                    "    0.5694    0.6632    0.6944\n" +
                    "    0.5833    0.6823    0.7083\n" +
                    "    0.5972    0.7014    0.7222\n" +
                    "    0.6111    0.7205    0.7361\n" +
                    "    0.6250    0.7396    0.7500\n" +
                    "    0.6389    0.7587    0.7639\n" +
                    "    0.6528    0.7778    0.7778\n" +
                    "    0.6745    0.7917    0.7917\n" +
                    "    0.6962    0.8056    0.8056\n" +
                    "    0.7179    0.8194    0.8194\n" +
                    "    0.7396    0.8333    0.8333\n" +
                    "    0.7613    0.8472    0.8472\n" +
                    "    0.7830    0.8611    0.8611\n" +
                    "    0.8047    0.8750    0.8750\n" +
                    "    0.8264    0.8889    0.8889\n" +
                    "    0.8481    0.9028    0.9028\n" +
                    "    0.8698    0.9167    0.9167\n" +
                    "    0.8915    0.9306    0.9306\n" +
                    "    0.9132    0.9444    0.9444\n" +
                    "    0.9349    0.9583    0.9583\n" +
                    "    0.9566    0.9722    0.9722\n" +
                    "    0.9783    0.9861    0.9861\n" +
                    "    1.0000    1.0000    1.0000\n\n";

    /**
     * 200 rows in the same "r g b" fraction format, one per mColors slot, used by default in
     * loadColormap. Its first row "0 0 0.5200" scales to 0.52*255 = 132.6, which truncates to 132
     * = 0x84 and gives "#ff000084".
     */
    private static final String STR_COLORS =
            "0 0 0.5200\n" +
                    "0 0 0.5400\n" +
                    "0 0 0.5600\n" +
                    "0 0 0.5800\n" +
                    "0 0 0.6000\n" +
                    "0 0 0.6200\n" +
                    "0 0 0.6400\n" +
                    "0 0 0.6600\n" +
                    "0 0 0.6800\n" +
                    "0 0 0.7000\n" +
                    "0 0 0.7200\n" +
                    "0 0 0.7400\n" +
                    "0 0 0.7600\n" +
                    "0 0 0.7800\n" +
                    "0 0 0.8000\n" +
                    "0 0 0.8200\n" +
                    "0 0 0.8400\n" +
                    "0 0 0.8600\n" +
                    "0 0 0.8800\n" +
                    "0 0 0.9000\n" +
                    "0 0 0.9200\n" +
                    "0 0 0.9400\n" +
                    "0 0 0.9600\n" +
                    "0 0 0.9800\n" +
                    "0 0 1.0000\n" +
                    "0 0.0200 1.0000\n" +
                    "0 0.0400 1.0000\n" +
                    "0 0.0600 1.0000\n" +
                    "0 0.0800 1.0000\n" +
                    "0 0.1000 1.0000\n" +
                    "0 0.1200 1.0000\n" +
                    "0 0.1400 1.0000\n" +
                    "0 0.1600 1.0000\n" +
                    "0 0.1800 1.0000\n" +
                    "0 0.2000 1.0000\n" +
                    "0 0.2200 1.0000\n" +
                    "0 0.2400 1.0000\n" +
                    "0 0.2600 1.0000\n" +
                    "0 0.2800 1.0000\n" +
                    "0 0.3000 1.0000\n" +
                    "0 0.3200 1.0000\n" +
                    "0 0.3400 1.0000\n" +
                    "0 0.3600 1.0000\n" +
                    "0 0.3800 1.0000\n" +
                    "0 0.4000 1.0000\n" +
                    "0 0.4200 1.0000\n" +
                    "0 0.4400 1.0000\n" +
                    "0 0.4600 1.0000\n" +
                    "0 0.4800 1.0000\n" +
                    "0 0.5000 1.0000\n" +
                    "0 0.5200 1.0000\n" +
                    "0 0.5400 1.0000\n" +
                    "0 0.5600 1.0000\n" +
                    "0 0.5800 1.0000\n" +
                    "0 0.6000 1.0000\n" +
                    "0 0.6200 1.0000\n" +
                    "0 0.6400 1.0000\n" +
                    "0 0.6600 1.0000\n" +
                    "0 0.6800 1.0000\n" +
                    "0 0.7000 1.0000\n" +
                    "0 0.7200 1.0000\n" +
                    "0 0.7400 1.0000\n" +
                    "0 0.7600 1.0000\n" +
                    "0 0.7800 1.0000\n" +
                    "0 0.8000 1.0000\n" +
                    "0 0.8200 1.0000\n" +
                    "0 0.8400 1.0000\n" +
                    "0 0.8600 1.0000\n" +
                    "0 0.8800 1.0000\n" +
                    "0 0.9000 1.0000\n" +
                    "0 0.9200 1.0000\n" +
                    "0 0.9400 1.0000\n" +
                    "0 0.9600 1.0000\n" +
                    "0 0.9800 1.0000\n" +
                    "0 1.0000 1.0000\n" +
                    "0.0200 1.0000 0.9800\n" +
                    "0.0400 1.0000 0.9600\n" +
                    "0.0600 1.0000 0.9400\n" +
                    "0.0800 1.0000 0.9200\n" +
                    "0.1000 1.0000 0.9000\n" +
                    "0.1200 1.0000 0.8800\n" +
                    "0.1400 1.0000 0.8600\n" +
                    "0.1600 1.0000 0.8400\n" +
                    "0.1800 1.0000 0.8200\n" +
                    "0.2000 1.0000 0.8000\n" +
                    "0.2200 1.0000 0.7800\n" +
                    "0.2400 1.0000 0.7600\n" +
                    "0.2600 1.0000 0.7400\n" +
                    "0.2800 1.0000 0.7200\n" +
                    "0.3000 1.0000 0.7000\n" +
                    "0.3200 1.0000 0.6800\n" +
                    "0.3400 1.0000 0.6600\n" +
                    "0.3600 1.0000 0.6400\n" +
                    "0.3800 1.0000 0.6200\n" +
                    "0.4000 1.0000 0.6000\n" +
                    "0.4200 1.0000 0.5800\n" +
                    "0.4400 1.0000 0.5600\n" +
                    "0.4600 1.0000 0.5400\n" +
                    "0.4800 1.0000 0.5200\n" +
                    "0.5000 1.0000 0.5000\n" +
                    "0.5200 1.0000 0.4800\n" +
                    "0.5400 1.0000 0.4600\n" +
                    "0.5600 1.0000 0.4400\n" +
                    "0.5800 1.0000 0.4200\n" +
                    "0.6000 1.0000 0.4000\n" +
                    "0.6200 1.0000 0.3800\n" +
                    "0.6400 1.0000 0.3600\n" +
                    "0.6600 1.0000 0.3400\n" +
                    "0.6800 1.0000 0.3200\n" +
                    "0.7000 1.0000 0.3000\n" +
                    "0.7200 1.0000 0.2800\n" +
                    "0.7400 1.0000 0.2600\n" +
                    "0.7600 1.0000 0.2400\n" +
                    "0.7800 1.0000 0.2200\n" +
                    "0.8000 1.0000 0.2000\n" +
                    "0.8200 1.0000 0.1800\n" +
                    "0.8400 1.0000 0.1600\n" +
                    "0.8600 1.0000 0.1400\n" +
                    "0.8800 1.0000 0.1200\n" +
                    "0.9000 1.0000 0.1000\n" +
                    "0.9200 1.0000 0.0800\n" +
                    "0.9400 1.0000 0.0600\n" +
                    "0.9600 1.0000 0.0400\n" +
                    "0.9800 1.0000 0.0200\n" +
                    "1.0000 1.0000 0\n" +
                    "1.0000 0.9800 0\n" +
                    "1.0000 0.9600 0\n" +
                    "1.0000 0.9400 0\n" +
                    "1.0000 0.9200 0\n" +
                    "1.0000 0.9000 0\n" +
                    "1.0000 0.8800 0\n" +
                    "1.0000 0.8600 0\n" +
                    "1.0000 0.8400 0\n" +
                    "1.0000 0.8200 0\n" +
                    "1.0000 0.8000 0\n" +
                    "1.0000 0.7800 0\n" +
                    "1.0000 0.7600 0\n" +
                    "1.0000 0.7400 0\n" +
                    "1.0000 0.7200 0\n" +
                    "1.0000 0.7000 0\n" +
                    "1.0000 0.6800 0\n" +
                    "1.0000 0.6600 0\n" +
                    "1.0000 0.6400 0\n" +
                    "1.0000 0.6200 0\n" +
                    "1.0000 0.6000 0\n" +
                    "1.0000 0.5800 0\n" +
                    "1.0000 0.5600 0\n" +
                    "1.0000 0.5400 0\n" +
                    "1.0000 0.5200 0\n" +
                    "1.0000 0.5000 0\n" +
                    "1.0000 0.4800 0\n" +
                    "1.0000 0.4600 0\n" +
                    "1.0000 0.4400 0\n" +
                    "1.0000 0.4200 0\n" +
                    "1.0000 0.4000 0\n" +
                    "1.0000 0.3800 0\n" +
                    "1.0000 0.3600 0\n" +
                    "1.0000 0.3400 0\n" +
                    "1.0000 0.3200 0\n" +
                    "1.0000 0.3000 0\n" +
                    "1.0000 0.2800 0\n" +
                    "1.0000 0.2600 0\n" +
                    "1.0000 0.2400 0\n" +
                    "1.0000 0.2200 0\n" +
                    "1.0000 0.2000 0\n" +
                    "1.0000 0.1800 0\n" +
                    "1.0000 0.1600 0\n" +
                    "1.0000 0.1400 0\n" +
                    "1.0000 0.1200 0\n" +
                    "1.0000 0.1000 0\n" +
                    "1.0000 0.0800 0\n" +
                    "1.0000 0.0600 0\n" +
                    "1.0000 0.0400 0\n" +
                    "1.0000 0.0200 0\n" +
                    "1.0000 0 0\n" +
                    "0.9800 0 0\n" +
                    "0.9600 0 0\n" +
                    "0.9400 0 0\n" +
                    "0.9200 0 0\n" +
                    "0.9000 0 0\n" +
                    "0.8800 0 0\n" +
                    "0.8600 0 0\n" +
                    "0.8400 0 0\n" +
                    "0.8200 0 0\n" +
                    "0.8000 0 0\n" +
                    "0.7800 0 0\n" +
                    "0.7600 0 0\n" +
                    "0.7400 0 0\n" +
                    "0.7200 0 0\n" +
                    "0.7000 0 0\n" +
                    "0.6800 0 0\n" +
                    "0.6600 0 0\n" +
                    "0.6400 0 0\n" +
                    "0.6200 0 0\n" +
                    "0.6000 0 0\n" +
                    "0.5800 0 0\n" +
                    "0.5600 0 0\n" +
                    "0.5400 0 0\n" +
                    "0.5200 0 0\n" +
                    "0.5000 0 0\n\n";

    /**
     * 256 rows of red, green and blue fractions, one per input value 0..255, read only by
     * getColor. Row 0 is {0,0,0.5156}, row 127 is {0.5,1,0.5} and row 255 is {0.5,0,0}.
     * getColorPos clamps to exactly 0..255, so this table must keep all 256 rows.
     */
    public final static double colormap_jet[][] = {
            {0,0,0.5156},
            {0,0,0.5313},
            {0,0,0.5469},
            {0,0,0.5625},
            {0,0,0.5781},
            {0,0,0.5938},
            {0,0,0.6094},
            {0,0,0.625},
            {0,0,0.6406},
            {0,0,0.6563},
            {0,0,0.6719},
            {0,0,0.6875},
            {0,0,0.7031},
            {0,0,0.7188},
            {0,0,0.7344},
            {0,0,0.75},
            {0,0,0.7656},
            {0,0,0.7813},
            {0,0,0.7969},
            {0,0,0.8125},
            {0,0,0.8281},
            {0,0,0.8438},
            {0,0,0.8594},
            {0,0,0.875},
            {0,0,0.8906},
            {0,0,0.9063},
            {0,0,0.9219},
            {0,0,0.9375},
            {0,0,0.9531},
            {0,0,0.9688},
            {0,0,0.9844},
            {0,0,1},
            {0,0.0156,1},
            {0,0.0313,1},
            {0,0.0469,1},
            {0,0.0625,1},
            {0,0.0781,1},
            {0,0.0938,1},
            {0,0.1094,1},
            {0,0.125,1},
            {0,0.1406,1},
            {0,0.1563,1},
            {0,0.1719,1},
            {0,0.1875,1},
            {0,0.2031,1},
            {0,0.2188,1},
            {0,0.2344,1},
            {0,0.25,1},
            {0,0.2656,1},
            {0,0.2813,1},
            {0,0.2969,1},
            {0,0.3125,1},
            {0,0.3281,1},
            {0,0.3438,1},
            {0,0.3594,1},
            {0,0.375,1},
            {0,0.3906,1},
            {0,0.4063,1},
            {0,0.4219,1},
            {0,0.4375,1},
            {0,0.4531,1},
            {0,0.4688,1},
            {0,0.4844,1},
            {0,0.5,1},
            {0,0.5156,1},
            {0,0.5313,1},
            {0,0.5469,1},
            {0,0.5625,1},
            {0,0.5781,1},
            {0,0.5938,1},
            {0,0.6094,1},
            {0,0.625,1},
            {0,0.6406,1},
            {0,0.6563,1},
            {0,0.6719,1},
            {0,0.6875,1},
            {0,0.7031,1},
            {0,0.7188,1},
            {0,0.7344,1},
            {0,0.75,1},
            {0,0.7656,1},
            {0,0.7813,1},
            {0,0.7969,1},
            {0,0.8125,1},
            {0,0.8281,1},
            {0,0.8438,1},
            {0,0.8594,1},
            {0,0.875,1},
            {0,0.8906,1},
            {0,0.9063,1},
            {0,0.9219,1},
            {0,0.9375,1},
            {0,0.9531,1},
            {0,0.9688,1},
            {0,0.9844,1},
            {0,1,1},
            {0.0156,1,0.9844},
            {0.0313,1,0.9688},
            {0.0469,1,0.9531},
            {0.0625,1,0.9375},
            {0.0781,1,0.9219},
            {0.0938,1,0.9063},
            {0.1094,1,0.8906},
            {0.125,1,0.875},
            {0.1406,1,0.8594},
            {0.1563,1,0.8438},
            {0.1719,1,0.8281},
            {0.1875,1,0.8125},
            {0.2031,1,0.7969},
            {0.2188,1,0.7813},
            {0.2344,1,0.7656},
            {0.25,1,0.75},
            {0.2656,1,0.7344},
            {0.2813,1,0.7188},
            {0.2969,1,0.7031},
            {0.3125,1,0.6875},
            {0.3281,1,0.6719},
            {0.3438,1,0.6563},
            {0.3594,1,0.6406},
            {0.375,1,0.625},
            {0.3906,1,0.6094},
            {0.4063,1,0.5938},
            {0.4219,1,0.5781},
            {0.4375,1,0.5625},
            {0.4531,1,0.5469},
            {0.4688,1,0.5313},
            {0.4844,1,0.5156},
            {0.5,1,0.5},
            {0.5156,1,0.4844},
            {0.5313,1,0.4688},
            {0.5469,1,0.4531},
            {0.5625,1,0.4375},
            {0.5781,1,0.4219},
            {0.5938,1,0.4063},
            {0.6094,1,0.3906},
            {0.625,1,0.375},
            {0.6406,1,0.3594},
            {0.6563,1,0.3438},
            {0.6719,1,0.3281},
            {0.6875,1,0.3125},
            {0.7031,1,0.2969},
            {0.7188,1,0.2813},
            {0.7344,1,0.2656},
            {0.75,1,0.25},
            {0.7656,1,0.2344},
            {0.7813,1,0.2188},
            {0.7969,1,0.2031},
            {0.8125,1,0.1875},
            {0.8281,1,0.1719},
            {0.8438,1,0.1563},
            {0.8594,1,0.1406},
            {0.875,1,0.125},
            {0.8906,1,0.1094},
            {0.9063,1,0.0938},
            {0.9219,1,0.0781},
            {0.9375,1,0.0625},
            {0.9531,1,0.0469},
            {0.9688,1,0.0313},
            {0.9844,1,0.0156},
            {1,1,0},
            {1,0.9844,0},
            {1,0.9688,0},
            {1,0.9531,0},
            {1,0.9375,0},
            {1,0.9219,0},
            {1,0.9063,0},
            {1,0.8906,0},
            {1,0.875,0},
            {1,0.8594,0},
            {1,0.8438,0},
            {1,0.8281,0},
            {1,0.8125,0},
            {1,0.7969,0},
            {1,0.7813,0},
            {1,0.7656,0},
            {1,0.75,0},
            {1,0.7344,0},
            {1,0.7188,0},
            {1,0.7031,0},
            {1,0.6875,0},
            {1,0.6719,0},
            {1,0.6563,0},
            {1,0.6406,0},
            {1,0.625,0},
            {1,0.6094,0},
            {1,0.5938,0},
            {1,0.5781,0},
            {1,0.5625,0},
            {1,0.5469,0},
            {1,0.5313,0},
            {1,0.5156,0},
            {1,0.5,0},
            {1,0.4844,0},
            {1,0.4688,0},
            {1,0.4531,0},
            {1,0.4375,0},
            {1,0.4219,0},
            {1,0.4063,0},
            {1,0.3906,0},
            {1,0.375,0},
            {1,0.3594,0},
            {1,0.3438,0},
            {1,0.3281,0},
            {1,0.3125,0},
            {1,0.2969,0},
            {1,0.2813,0},
            {1,0.2656,0},
            {1,0.25,0},
            {1,0.2344,0},
            {1,0.2188,0},
            {1,0.2031,0},
            {1,0.1875,0},
            {1,0.1719,0},
            {1,0.1563,0},
            {1,0.1406,0},
            {1,0.125,0},
            {1,0.1094,0},
            {1,0.0938,0},
            {1,0.0781,0},
            {1,0.0625,0},
            {1,0.0469,0},
            {1,0.0313,0},
            {1,0.0156,0},
            {1,0,0},
            {0.9844,0,0},
            {0.9688,0,0},
            {0.9531,0,0},
            {0.9375,0,0},
            {0.9219,0,0},
            {0.9063,0,0},
            {0.8906,0,0},
            {0.875,0,0},
            {0.8594,0,0},
            {0.8438,0,0},
            {0.8281,0,0},
            {0.8125,0,0},
            {0.7969,0,0},
            {0.7813,0,0},
            {0.7656,0,0},
            {0.75,0,0},
            {0.7344,0,0},
            {0.7188,0,0},
            {0.7031,0,0},
            {0.6875,0,0},
            {0.6719,0,0},
            {0.6563,0,0},
            {0.6406,0,0},
            {0.625,0,0},
            {0.6094,0,0},
            {0.5938,0,0},
            {0.5781,0,0},
            {0.5625,0,0},
            {0.5469,0,0},
            {0.5313,0,0},
            {0.5156,0,0},
            {0.5,0,0}
    };

    /**
     * COLORMAP_JET makes loadColormap parse the 200-row STR_COLORS text table, not the
     * colormap_jet array.
     */
    public ColorUtils() {
        loadColormap(COLORMAP_E.COLORMAP_JET);
    }

    /**
     * Loads the requested map into the static mColors; passing null makes the switch in
     * loadColormap throw NullPointerException.
     */
    public ColorUtils(COLORMAP_E colormap_e) {
        loadColormap(colormap_e);
    }

    /**
     * Static, so it can run without an instance and replaces the shared colors for everyone. Rows
     * are written in order starting at index 0, and a row that fails to parse throws after the
     * earlier rows have already been stored.
     */
    public static void loadColormap(COLORMAP_E colormap_e) {
        mColorMap = colormap_e;

        // The 200-row table is chosen first, and only the COLORMAP_SPINE case replaces it; the
        // default branch deliberately keeps STR_COLORS.
        String strColors = STR_COLORS;
        switch (mColorMap) {
            case COLORMAP_SPINE:
                strColors = STRING_COLOR_SPINE;
                break;
            default:
                break;
        }
        // String.split drops the trailing empty strings left by the final "\n\n", so strs.length
        // equals the number of data rows: 200 for STR_COLORS and 64 for the spine table.
        String[] strs = strColors.split("\n");
        // The loop runs over the parsed rows, not over mColors, so a table longer than 200 rows
        // would throw ArrayIndexOutOfBoundsException partway through loading.
        for (int i = 0; i < strs.length; i++) {
            // Trimming removes the leading indentation; without it, the whitespace split below
            // would produce an empty first token, and Float.parseFloat would throw
            // NumberFormatException on it.
            String str = strs[i].trim();
            // Splitting on runs of whitespace treats "0         0    0.0052" the same as
            // single-spaced rows. Each row needs at least three tokens, or the indexing below
            // throws ArrayIndexOutOfBoundsException.
            String[] strTmp = str.split("\\s+");
            // Each fraction must lie in 0..1 so that its channel scales to 0..255 and fits two hex
            // digits in the string built here.
            String strRgb = rgbToString(Float.parseFloat(strTmp[0].trim()), Float.parseFloat(strTmp[1].trim()), Float.parseFloat(strTmp[2].trim()));
            // Color.parseColor reads the leading "ff" as the alpha byte, so every stored color is
            // fully opaque; a string of the wrong length makes it throw IllegalArgumentException.
            int color = Color.parseColor(strRgb);
            mColors[i] = color;
        }
    }

    /**
     * Scales each fraction by 255 and truncates toward zero rather than rounding. For example,
     * 0.0052 gives 1.326, then 1, then "01", while 1.0 gives 255 and "ff". An input above 1 gives
     * three hex digits and a negative one gives eight, which makes the result longer than "#" plus
     * eight hex digits.
     */
    public static String rgbToString(float r, float g, float b) {
        String strRed = Integer.toHexString((int) (r * 255));
        String strGreen = Integer.toHexString((int) (g * 255));
        String strBlue = Integer.toHexString((int) (b * 255));

        // Integer.toHexString adds no leading zero, so values 0..15 are padded to keep each
        // channel exactly two characters. Without the padding, the channels would shift: red 0
        // with green 0x84 would read "084" instead of "0084".
        strRed = strRed.length() < 2 ? ("0" + strRed) : strRed;
        strGreen = strGreen.length() < 2 ? ("0" + strGreen) : strGreen;
        strBlue = strBlue.length() < 2 ? ("0" + strBlue) : strBlue;
        String strColor = strRed + strGreen + strBlue;

        // The fixed "ff" is the alpha byte, so the result is an opaque "#aarrggbb" string, for
        // example (0, 0, 0.52) gives "#ff000084".
        return "#" + "ff" + strColor;
    }

    /**
     * Formats an existing color int in the same "#ffrrggbb" layout as the float overload. It reads
     * only the red, green and blue bytes and writes "ff" in place of the source alpha, so
     * 0x80112233 yields "#ff112233".
     */
    public static String rgbToString(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        // Color.red, Color.green and Color.blue each return 0..255, so every hex part here has one
        // or two characters and only the single-digit case needs padding.
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));

        R = R.length() == 1 ? ("0" + R) : R;
        G = G.length() == 1 ? ("0" + G) : G;
        B = B.length() == 1 ? ("0" + B) : B;
        // Builds the same layout as the float overload, so Color.parseColor turns the result back
        // into an opaque color with the original red, green and blue.
        sb.append("#").append("ff").append(R).append(G).append(B);

        return sb.toString();
    }

    /**
     * Looks up the clamped value in colormap_jet and packs the row directly, independent of
     * mColors and of whatever map loadColormap last chose. For example, value 0 selects row
     * {0,0,0.5156}, whose blue is (int)131.478 = 131, giving 0xFF000083; value 300 clamps to 255,
     * selects {0.5,0,0} with red 127, and gives 0xFF7F0000.
     */
    public int getColor(int value) {
        // c holds red, green and blue in that order. In the packing below, index 2 goes to the low
        // byte and index 0 to bits 16..23. Shifts bind tighter than & and & tighter than |, so
        // 0xFF<<24 is computed before the ORs.
        double[] c = colormap_jet[getColorPos(value)];
        // pack the jet entry as opaque ARGB
        int color = (int)(c[2]*255)&0xFF | ((int)(c[1]*255)&0xFF)<<8 | ((int)(c[0]*255)&0xFF)<<16 | 0xFF<<24;
        // The alpha byte sets the top bit, so every result is a negative int, for example
        // 0xFF000083 is -16777085.
        return color;
    }

    /**
     * Clamps into 0..255, the valid row range of the 256-row colormap_jet, so out-of-range input
     * picks an end color instead of throwing: -5 becomes 0, 300 becomes 255 and 128 stays 128.
     */
    private int getColorPos(int value) {
        if (value>255)
            value=255;
        else if(value<0)
            value=0;
        return value;
    }
}
