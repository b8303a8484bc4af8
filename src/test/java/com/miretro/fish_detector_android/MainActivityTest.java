/*
 * Builds MainActivity for a signed-in user, taps each bottom navigation item, and checks that the
 * matching fragment is resumed and that ViewPager2 moved to its page. Then it checks that the
 * detector and sounding items show a "no device online!" toast and start no activity while no
 * device is logged in. signedInUser is also used by MapTest and PagesTest.
 */
package com.miretro.fish_detector_android;

import androidx.fragment.app.Fragment;

import com.miretro.fish_detector_android.fragment.FragmentFishCircleOfFriends;
import com.miretro.fish_detector_android.fragment.FragmentFishDetector;
import com.miretro.fish_detector_android.fragment.FragmentMe;
import com.miretro.fish_detector_android.model.user.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: each bottom item shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A user signed in with a session token, as the app stores one after login. */
    static UserModel.UserBean signedInUser() {
        return new UserModel.UserBean("fisher", "r:token", "Nick", "", "", "13800000000",
                "", "", "", "", "", "", "u1");
    }

    @Test
    public void eachBottomItemShowsItsPage() {
        UserModel.setUserBean(signedInUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.navigation_fish_circle_of_friends, R.id.navigation_me, R.id.navigation_fish_detector};
        Class<?>[] pages = {FragmentFishCircleOfFriends.class, FragmentMe.class, FragmentFishDetector.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Idling the main looper lets the page change and its fragment transaction finish
            // before the checks.
            ShadowLooper.idleMainLooper();
            // ViewPager2's fragment adapter tags each page "f" followed by its item id; the taps
            // go to pages 1, 2 and 0, so i = 2 looks up "f0".
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("f" + (i + 1) % 3);
            assertTrue(pages[i].isInstance(shown));
            assertTrue(shown.isResumed());
            assertEquals((i + 1) % 3, ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.home_viewpager2)).getCurrentItem());
        }
        shadowOf(main).clearNextStartedActivities(); // the permission request
        for (int item : new int[]{R.id.fragment_fish_detector_item_fish_detector, R.id.fragment_fish_detector_item_sounding}) {
            main.findViewById(item).performClick(); // no device has logged in
            assertEquals("no device online!", ShadowToast.getTextOfLatestToast());
            // A null here confirms that the refused click started no activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
