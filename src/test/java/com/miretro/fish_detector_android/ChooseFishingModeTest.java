/*
 * Drives the fishing-mode grid through Robolectric and checks each tap by reading the next started
 * intent and the latest toast. The first three tiles must each start the fish detector with mode
 * number position + 1 and toast that tile's title. A topography screen is then built on its own,
 * its second tile is tapped, and the toast must match the title held by that tile's UiItem.
 */
package com.miretro.fish_detector_android;

import android.content.Intent;
import android.widget.GridView;

import com.miretro.fish_detector_android.activity.ActivityFishDetector;
import com.miretro.fish_detector_android.activity.ActivityToChooseFishingMode;
import com.miretro.fish_detector_android.activity.ActivityToChooseTopography;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Boat, lake and ice open the fish detector in that mode; a topography tile shows its toast. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFishingModeTest {

    /**
     * Passes the child view at that position and reuses the position as the item id; idling the
     * main looper runs work posted by the click, such as the toast, before the caller asserts.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachModeOpensTheDetectorWithIt() {
        ActivityToChooseFishingMode choose = Robolectric.buildActivity(ActivityToChooseFishingMode.class).setup().get();
        GridView grid = choose.findViewById(R.id.grid_view_fishingmode);
        String[] titles = {choose.getString(R.string.fishingmode_boat), choose.getString(R.string.fishingmode_lake),
                choose.getString(R.string.fishingmode_ice)};
        for (int position = 0; position < 3; position++) {
            tap(grid, position);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ActivityFishDetector.class.getName(), started.getComponent().getClassName());
            // Modes are numbered from 1, so position 0 expects 1 and position 2 expects 3; a
            // missing extra reads as the default 0 and fails.
            assertEquals(position + 1, started.getIntExtra("mode", 0));
            assertEquals(titles[position], ShadowToast.getTextOfLatestToast());
        }
        ActivityToChooseTopography topography = Robolectric.buildActivity(ActivityToChooseTopography.class).setup().get();
        GridView tiles = topography.findViewById(R.id.grid_view_topography);
        tap(tiles, 1);
        assertEquals(((com.miretro.fish_detector_android.util.UiItem) tiles.getItemAtPosition(1)).getTitle(), ShadowToast.getTextOfLatestToast());
    }
}
