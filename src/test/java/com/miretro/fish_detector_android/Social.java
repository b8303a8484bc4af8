package com.miretro.fish_detector_android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.model.Post.PostModel;
import com.miretro.fish_detector_android.model.user.UserModel;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the social tests share: a signed-in user, posts made through PostModel, pictures, waiting. */
final class Social {
    /** Where the app keeps its picture files on a phone (ActivityEditNews, ActivityChangeUserAvatarShow). */
    static final File APP_DIR = new File("/data/data/com.miretro.fish_detector_android/");

    /** Runs the main looper until done holds (background threads post to it), at most 30 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A JPEG of one colour, as the album or the camera would hand it over. */
    static Uri jpeg(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the picker the screen started last with the picture at uri. */
    static void pick(Activity activity, Uri uri) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Installs a camera app, so the screen's take-photo intent resolves. */
    static void installCamera(Activity activity) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.name = "Camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Signs a new user up through UserModel (phone code), names it and leaves it signed in. */
    static UserModel.UserBean signUp(String nickname) throws Exception {
        TestServer.await();
        String phone = "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
        AtomicReference<Object> got = new AtomicReference<>();
        Callback<UserModel.UserBean> callback = new Callback<UserModel.UserBean>() {
            @Override public void onSuccess(UserModel.UserBean bean) { got.set(bean == null ? "" : bean); }
            @Override public void onFailure(String error) { throw new AssertionError(error); }
        };
        UserModel.requestSmsCodeToSignup(phone, callback);
        String code = TestServer.code(phone);
        UserModel.setUserBean(null);
        UserModel.signupWithSmsCode("u" + System.nanoTime(), "secret1", phone, code, callback);
        waitFor(() -> UserModel.getUserBean() != null);
        got.set(null);
        UserModel.setUserInfo(UserModel.getUserBean().objectId, nickname, "https://fishapp.oss.service.example/avatar/" + nickname + ".jpg", callback);
        waitFor(() -> got.get() != null);
        return UserModel.getUserBean();
    }

    /** Adds a post for the signed-in user and waits for the server's answer. */
    static void post(String text, String city, String media) {
        AtomicReference<String> done = new AtomicReference<>();
        UserModel.UserBean me = UserModel.getUserBean();
        PostModel.addPost(me.sessionToken, me.objectId, text, null, media, null, null, city, city, new Callback<String>() {
            @Override public void onSuccess(String s) { done.set("ok"); }
            @Override public void onFailure(String error) { done.set(error); }
        });
        waitFor(() -> done.get() != null);
        assertEquals("ok", done.get());
    }

    /** The server's posts of one author (target) or of everyone (null), newest first. */
    static PostModel.PostBean[] posts(String target) {
        AtomicReference<PostModel.PostBean[]> got = new AtomicReference<>();
        UserModel.UserBean me = UserModel.getUserBean();
        PostModel.getPost(me.sessionToken, me.objectId, target, 50, 0, 1, new Callback<PostModel.PostBean[]>() {
            @Override public void onSuccess(PostModel.PostBean[] beans) { got.set(beans); }
            @Override public void onFailure(String error) { throw new AssertionError(error); }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** The view with this id in the post at index of a feed list. */
    static <T extends View> T inPost(RecyclerView feed, int index, int id) {
        View post = feed.getLayoutManager().findViewByPosition(index);
        return post == null ? null : post.findViewById(id);
    }

    /** The fragment whose view holds this view. */
    static androidx.fragment.app.Fragment fragmentOf(View view) {
        return androidx.fragment.app.FragmentManager.findFragment(view);
    }

    private Social() {
    }
}
