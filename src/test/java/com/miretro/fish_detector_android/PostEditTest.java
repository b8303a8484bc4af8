/*
 * Drives the post editor end to end under Robolectric against the test server. A signed-up user
 * opens the editor from the friends tab, adds album and camera photos, deletes one and posts, then
 * finds the post's photos in the feed and in the photo viewer. addFromAlbum and send wrap the
 * picker round trip and the posting, and Social supplies sign-up, pictures and the looper wait.
 * ActivityEditNews.listPhotos is static and shared by every step, so each size assertion depends
 * on all the adds and deletes before it. New photos land at index 0 and the add tile sits last.
 */
package com.miretro.fish_detector_android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.fish_detector_android.activity.ActivityEditNews;
import com.miretro.fish_detector_android.activity.ActivityEditPhoto;
import com.miretro.fish_detector_android.activity.ActivityPhotoShow;
import com.miretro.fish_detector_android.fragment.FragmentPhotoShow;
import com.miretro.fish_detector_android.model.Post.PostModel;
import com.miretro.fish_detector_android.model.user.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a post: text, photos from the album and the camera, the upload, the post in the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostEditTest {
    /**
     * A per-instance folder under the JVM temp dir, made unique by nanoTime, so album pictures of
     * separate runs do not share a file.
     */
    private final File pictures = new File(System.getProperty("java.io.tmpdir"), "h10-album-" + System.nanoTime());

    /**
     * Taps choose-photo, answers the picker with a one-colour JPEG, then waits until the list has
     * grown by one and its first entry has a uri and that colour. The growth is capped at 9: with
     * eight photos plus the add tile, the ninth photo takes the tile's place, so before = 9
     * expects 9, not 10.
     */
    private void addFromAlbum(ActivityEditNews edit, int color) throws Exception {
        int before = ActivityEditNews.listPhotos.size();
        edit.linearLayoutChoosePhoto.performClick();
        Social.pick(edit, Social.jpeg(new File(pictures, System.nanoTime() + ".jpg"), color));
        Social.waitFor(() -> ActivityEditNews.listPhotos.size() == Math.min(before + 1, 9)
                && ActivityEditNews.listPhotos.getFirst().uri != null && near(ActivityEditNews.listPhotos.getFirst().source, color));
    }

    /**
     * Compares one pixel per channel with a tolerance under 16, because JPEG compression shifts
     * the stored colour slightly; a red of 255 read back as 250 still matches.
     */
    private static boolean near(Bitmap bitmap, int color) {
        int pixel = bitmap.getPixel(2, 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }

    /** Posts the text and waits until the screen closes; returns the server's copy of the post. */
    private PostModel.PostBean send(ActivityController<ActivityEditNews> controller, String text) {
        ActivityEditNews edit = controller.get();
        edit.editTextInput.setText(text);
        edit.textViewPost.performClick();
        // Waits for the screen to finish before tearing down the controller and reading the post
        // back; index 0 is this post because Social.posts returns newest first.
        Social.waitFor(edit::isFinishing);
        controller.pause().stop().destroy();
        PostModel.PostBean post = Social.posts(UserModel.getUserBean().objectId)[0];
        assertEquals(text, post.text);
        return post;
    }

    @Test
    public void writePostWithAlbumAndCameraPhotosThenOpenItsPhoto() throws Exception {
        Social.signUp("Poster");
        // The camera step writes its picture under APP_DIR, so the folder must exist before the
        // capture result is delivered.
        Social.APP_DIR.mkdirs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_fish_circle_of_friends).performClick();
        // The friends tab's fragment is found by the tag "f1"; the edit button is tapped only once
        // that fragment is attached.
        Social.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null);
        main.findViewById(R.id.fragment_fish_circle_of_friends_edit).performClick();
        // The editor is built from the very intent the main screen started, so any extras on it
        // reach the screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<ActivityEditNews> controller = Robolectric.buildActivity(ActivityEditNews.class, started).setup();
        ActivityEditNews edit = controller.get();

        // Posting with no text, before any photo exists, is refused with the toast checked next.
        edit.textViewPost.performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

        // At first the list holds only the add tile at position 0; tapping it opens the
        // choose/take menu.
        edit.recyclerViewPhoto.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, edit.linearLayoutMenu.getVisibility());
        // The list becomes [red, add tile].
        addFromAlbum(edit, Color.RED);

        // Registers an activity for ACTION_IMAGE_CAPTURE so the take-photo intent has an app to
        // resolve to.
        Social.installCamera(edit);
        edit.linearLayoutTakePhoto.performClick();
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera: it writes a green JPEG under APP_DIR with the file name from the
        // EXTRA_OUTPUT uri, then reports RESULT_OK with no data, so the screen has to read the
        // file it named. Size 3 is [green, red, add tile].
        Social.jpeg(new File(Social.APP_DIR, output.getLastPathSegment()), Color.GREEN);
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        Social.waitFor(() -> ActivityEditNews.listPhotos.size() == 3);
        assertTrue(near(ActivityEditNews.listPhotos.get(0).source, Color.GREEN));
        edit.linearLayoutTakePhoto.performClick(); // cancelled while an earlier post's photo has the name it would write
        capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A yellow file is written at the new name, but the result is RESULT_CANCELED. The next
        // addFromAlbum expects size 4 with blue first, which holds only if the yellow picture was
        // not added.
        Social.jpeg(new File(Social.APP_DIR, output.getLastPathSegment()), Color.YELLOW);
        shadowOf(edit).receiveResult(capture, Activity.RESULT_CANCELED, null);

        addFromAlbum(edit, Color.BLUE);
        // Position 0 is now the blue photo; tapping a photo, rather than the tile, opens
        // ActivityEditPhoto for a result with the tapped index.
        edit.recyclerViewPhoto.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(0, open.getIntExtra(ActivityEditNews.CLICK_POSITION, -1));
        ActivityEditPhoto photo = Robolectric.buildActivity(ActivityEditPhoto.class, open).setup().get();
        assertTrue(near(((BitmapDrawable) photo.imageViewPhoto.getDrawable()).getBitmap(), Color.BLUE));
        // Delete finishes the photo screen, and its result code and intent are passed back by
        // hand. The list returns to [green, red, add tile].
        photo.textViewDelete.performClick();
        assertTrue(photo.isFinishing());
        shadowOf(edit).receiveResult(open, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertEquals(3, ActivityEditNews.listPhotos.size());

        // The add tile is not uploaded, so two media URLs remain; each must be reachable and
        // return bytes.
        PostModel.PostBean post = send(controller, "two photos");
        assertEquals(2, post.media.length);
        for (String url : post.media) {
            assertTrue(url.startsWith("https://fishapp.oss.service.example/post/"));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }

        RecyclerView list = FeedTest.openFeed("two photos");
        // The feed loads asynchronously, so the test waits until the first post's photo grid is
        // laid out.
        Social.waitFor(() -> Social.inPost(list, 0, R.id.fragment_fish_circle_of_friends_list_item_list_item_list) != null);
        RecyclerView grid = Social.inPost(list, 0, R.id.fragment_fish_circle_of_friends_list_item_list_item_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Grid index 1 is red, because the media keep the editor's order with green first.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_list_item_photos).performClick();
        // The viewer is started through the application context, so its intent is read from the
        // application's shadow.
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPhotoShow.class.getName(), show.getComponent().getClassName());
        ActivityPhotoShow shown = Robolectric.buildActivity(ActivityPhotoShow.class, show).setup().get();
        ViewPager2 pager = shown.findViewById(R.id.activity_photo_show_viewpager2);
        // The viewer opens on the tapped index, 1, and its page there holds the red picture.
        assertEquals(1, pager.getCurrentItem());
        FragmentPhotoShow page = (FragmentPhotoShow) shown.arrayListFragment.get(1);
        assertTrue(near(page.bitmap, Color.RED));
    }

    @Test
    public void ninePhotosAreAllPhotosAndAllUploaded() throws Exception {
        Social.signUp("Nine");
        ActivityController<ActivityEditNews> controller = Robolectric.buildActivity(ActivityEditNews.class).setup();
        ActivityEditNews edit = controller.get();
        // Colours step the red channel by 20 (0 to 160), so near() tells each add apart. Eight
        // photos sit beside the add tile and the ninth replaces it, which is why all nine entries
        // are photos afterwards.
        for (int i = 0; i < 9; i++) {
            addFromAlbum(edit, Color.rgb(20 * i, 100, 200));
        }
        assertEquals(View.INVISIBLE, edit.linearLayoutMenu.getVisibility());
        for (int i = 0; i < 9; i++) {
            assertFalse(ActivityEditNews.listPhotos.get(i).isTool);
        }
        edit.recyclerViewPhoto.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ActivityEditPhoto.class.getName(), open.getComponent().getClassName());
        ActivityEditPhoto photo = Robolectric.buildActivity(ActivityEditPhoto.class, open).setup().get();
        photo.textViewDelete.performClick(); // one of nine removed: the add tile comes back
        shadowOf(edit).receiveResult(open, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // After the delete the add tile is back at the end, and one more album photo brings the
        // count back to nine, all of them uploaded.
        assertTrue(ActivityEditNews.listPhotos.getLast().isTool);
        addFromAlbum(edit, Color.BLACK);

        assertEquals(9, send(controller, "nine photos").media.length);
    }
}
