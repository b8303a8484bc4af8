/*
 * Tests changing the avatar end to end: sign up through Social, open the Me page and the avatar
 * screen, then replace the avatar first with an album pick and then with a camera capture, with a
 * cancelled capture in between. upload presses OK, waits for the screen to close, downloads the
 * image from the stored URL and samples one pixel, and near compares that pixel loosely with the
 * colour of the source image, since JPEG compression shifts colours. Finally the home activity is
 * restarted and the profile icon must load the latest stored URL.
 */
package com.miretro.fish_detector_android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.activity.ActivityChangeUserAvatar;
import com.miretro.fish_detector_android.activity.ActivityChangeUserAvatarShow;
import com.miretro.fish_detector_android.model.user.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the avatar: a picture from the album or the camera, uploaded, saved, shown on the Me page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

    /** Presses OK and waits until the screen closes; returns the colour of the avatar now stored. */
    private static int upload(ActivityChangeUserAvatarShow show) throws Exception {
        // OK must be visible, meaning the screen has an image ready to upload.
        assertEquals(View.VISIBLE, show.textViewOk.getVisibility());
        show.textViewOk.performClick();
        // Waits for the upload and the save to finish the screen.
        Social.waitFor(show::isFinishing);
        String url = UserModel.getUserBean().avatar_url;
        assertTrue(url, url.startsWith("https://fishapp.oss.service.example/avatar/"));
        // Downloads the stored image and reads the pixel at (2, 2) as its colour.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            return stored.getPixel(2, 2);
        }
    }

    private static boolean near(int pixel, int color) {
        // Each of red, green and blue must be within 15 of the target and alpha is ignored; for
        // example 0xF0F010 against yellow 0xFFFF00 differs by 15, 15 and 16, so blue fails.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }

    @Test
    public void newAvatarFromAlbumOrCameraIsUploadedSavedAndShown() throws Exception {
        Social.signUp("Face");
        // Created up front because the camera round later writes user.jpg into this directory.
        Social.APP_DIR.mkdirs();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.navigation_me).performClick();
        // Waits until the Me fragment, tag "f2", is attached before its icon is clicked.
        Social.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null);
        main.findViewById(R.id.fragment_me_user_icon).performClick();
        // Each screen is built from the intent the previous one recorded, so extras pass as they
        // would in the app.
        ActivityChangeUserAvatar profile = Robolectric.buildActivity(ActivityChangeUserAvatar.class, shadowOf(main).getNextStartedActivity()).setup().get();
        profile.relativeLayoutItemAvatar.performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        ActivityChangeUserAvatarShow show = Robolectric.buildActivity(ActivityChangeUserAvatarShow.class, open).setup().get();
        // Opens the menu that holds the choose and take entries.
        show.findViewById(R.id.activity_change_user_avatar_show_rl_show_menu).performClick();
        assertEquals(View.VISIBLE, show.linearLayoutBoxMenu.getVisibility());
        show.linearLayoutBoxChoose.performClick();
        // The nanoTime suffix gives each run its own temporary file, so an older picture is not
        // reused.
        Social.pick(show, Social.jpeg(new File(System.getProperty("java.io.tmpdir"), "h10-face-" + System.nanoTime() + ".jpg"), Color.YELLOW));
        assertTrue(near(upload(show), Color.YELLOW));

        // A fresh show screen is built from the same intent for the camera round.
        show = Robolectric.buildActivity(ActivityChangeUserAvatarShow.class, open).setup().get();
        Social.installCamera(show);
        show.linearLayoutBoxTake.performClick();
        // Delivers a cancelled result to the capture request that the take entry started.
        shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNotEquals(View.VISIBLE, show.textViewOk.getVisibility()); // nothing taken: the last avatar's file is not offered
        show.linearLayoutBoxTake.performClick();
        Intent capture = shadowOf(show).getNextStartedActivityForResult().intent;
        // The capture is imitated by writing user.jpg into the app directory and returning
        // RESULT_OK with no data, so the screen must read that file.
        Social.jpeg(new File(Social.APP_DIR, "user.jpg"), Color.MAGENTA);
        shadowOf(show).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(near(upload(show), Color.MAGENTA));

        // Restarting brings the Me page back to the foreground so the icon reloads from the saved
        // user.
        home.pause().stop().restart().start().resume();
        SimpleDraweeView icon = main.findViewById(R.id.fragment_me_user_icon);
        // The controller description must contain the newest avatar URL.
        assertTrue(String.valueOf(icon.getController()).contains(UserModel.getUserBean().avatar_url));
    }
}
