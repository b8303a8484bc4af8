/*
 * Robolectric tests that drive the account screens as a user would (login, sign-up by phone or
 * e-mail, password reset, profile rows, nickname edit, logout and account deletion) and check the
 * outcome in UserModel, in the user_bean preference entry and through further UserModel calls. The
 * in-memory user is cleared before each test, and newUser signs a fresh user up directly through
 * UserModel using a code obtained from TestServer. The helpers at the bottom do the waiting: tap
 * idles the looper around a click, until polls a condition while running the main looper, and
 * started drains recorded activity starts until one of the wanted class appears. Tests therefore
 * depend on these helpers advancing the looper between steps rather than on real time passing.
 */
package com.miretro.fish_detector_android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.miretro.fish_detector_android.activity.ActivityAboutUs;
import com.miretro.fish_detector_android.activity.ActivityChangeUserAvatar;
import com.miretro.fish_detector_android.activity.ActivityDeviceManager;
import com.miretro.fish_detector_android.activity.ActivityFishCircleOfFriendsByUser;
import com.miretro.fish_detector_android.activity.ActivityInstructions;
import com.miretro.fish_detector_android.activity.ActivityLogin;
import com.miretro.fish_detector_android.activity.ActivityRegister;
import com.miretro.fish_detector_android.activity.ActivityResetPassword;
import com.miretro.fish_detector_android.activity.ActivitySettings;
import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.fragment.FragmentLoginEmailRegister;
import com.miretro.fish_detector_android.fragment.FragmentLoginPhoneRegister;
import com.miretro.fish_detector_android.fragment.FragmentMe;
import com.miretro.fish_detector_android.fragment.FragmentResetPasswordEmail;
import com.miretro.fish_detector_android.fragment.FragmentResetPasswordPhone;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from its screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Robolectric's application; its shadow records every activity start, which started()
     * consumes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openMe so a test can later cycle the home activity through its lifecycle.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void server() throws Exception {
        // TestServer.await runs before any request; the current user is then cleared so a previous
        // test's login does not carry over.
        TestServer.await();
        UserModel.setUserBean(null);
    }

    @Test
    public void loginChecksFieldsShowsServerErrorThenOpensHome() throws Exception {
        String[] user = newUser(false);
        // Sign-up through UserModel leaves the new user as the current one, which the profile
        // tests rely on, so it is cleared here to let the login screen do the signing in.
        UserModel.setUserBean(null);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.editTextUsername.setText("");
        login.editTextPassword.setText(user[1]);
        // An empty username is refused on the client: the toast appears at once and the loading
        // popup never opens.
        login.relativeLayoutLoginBtn.performClick();
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.popupWindowLoading.isShowing());
        login.editTextUsername.setText(user[0]);
        login.editTextPassword.setText("wrong");
        login.relativeLayoutLoginBtn.performClick();
        // A wrong password does reach the server; until keeps running the looper until the error
        // toast arrives, and no user is stored.
        until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserModel.getUserBean());
        login.editTextPassword.setText(user[1]);
        login.relativeLayoutLoginBtn.performClick();
        // Success must start the home activity, persist the user under user_bean and finish the
        // login screen; the token is checked only for its "r:" prefix.
        started(MainActivity.class);
        assertEquals(user[0], ((UserModel.UserBean) SPUtil.getSerializableEntity(app, "user_bean")).username);
        assertTrue(UserModel.getUserBean().sessionToken.startsWith("r:"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerByPhoneWithTheSentCode() throws Exception {
        // fromLogin taps the register label on a fresh login screen and builds the activity that
        // tap started.
        ActivityRegister register = fromLogin(ActivityRegister.class, "注册");
        FragmentLoginPhoneRegister page = register.fragmentLoginphoneregister;
        String phone = phone();
        page.editTextUserPhone.setText(phone);
        tap(page.getView(), "获取验证码");
        // The code button shows a countdown driven by looper time, which this pins at 56 after
        // three idle seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("获取验证码 56", page.textViewVerification.getText().toString());
        page.editTextUserName.setText("p" + phone);
        page.editTextUserPassword.setText("secret1");
        // The code TestServer holds for this phone is the one the sign-up accepts, so the form is
        // filled as if read from the SMS.
        page.editTextVerification.setText(TestServer.code(phone));
        tap(page.getView(), "注册");
        until(() -> UserModel.getUserBean() != null);
        assertEquals(phone, UserModel.getUserBean().mobilePhoneNumber);
        assertEquals("p" + phone, ((UserModel.UserBean) SPUtil.getSerializableEntity(app, "user_bean")).username);
        assertTrue(register.isFinishing());
        // Another 60 seconds of looper time finishes the countdown, and the label is restored even
        // though the activity is finishing.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", page.textViewVerification.getText().toString());
    }

    @Test
    public void registerByEmailWithTheSentCode() throws Exception {
        ActivityRegister register = fromLogin(ActivityRegister.class, "注册");
        // Switches to the e-mail tab by its label before the e-mail fragment is used.
        tap(register.getWindow().getDecorView(), "邮箱");
        FragmentLoginEmailRegister page = register.fragmentLoginEmailRegister;
        // phone() yields a new number each call, so every run signs up an address not used before.
        String email = "e" + phone() + "@mail.example";
        page.edittextUserEmail.setText(email);
        tap(page.getView(), "获取验证码");
        page.editTextUserName.setText("e" + email.hashCode());
        page.editTextUserPassword.setText("secret1");
        // A wrong code goes first and must bring back the validation-failure toast before the
        // correct code is entered.
        page.editTextVerification.setText("000000");
        tap(page.getView(), "注册");
        until(() -> "输入内容校验未通过".equals(ShadowToast.getTextOfLatestToast()));
        page.editTextVerification.setText(TestServer.code(email));
        tap(page.getView(), "注册");
        until(() -> UserModel.getUserBean() != null);
        assertEquals(email, UserModel.getUserBean().email);
        assertTrue(register.isFinishing());
        // Lets the code countdown run out before the test ends.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }

    @Test
    public void resetPasswordBySmsAfterARefusedCode() throws Exception {
        String[] user = newUser(false);
        ActivityResetPassword reset = fromLogin(ActivityResetPassword.class, "忘记密码");
        FragmentResetPasswordPhone page = reset.fragmentResetpasswordphone;
        // user[2] is the phone number newUser signed up with.
        page.editTextUserPhone.setText(user[2]);
        page.editTextUserPassword.setText("newSecret");
        page.editTextVerification.setText("000000");
        tap(page.getView(), "重置密码");
        until(() -> "输入内容校验未通过".equals(ShadowToast.getTextOfLatestToast()));
        // The loading popup must be closed again after the refused reset.
        assertFalse(page.popupWindowLoading.isShowing());
        // A code is requested only after the refused attempt; with it the reset succeeds and the
        // login screen starts.
        tap(page.getView(), "获取验证码");
        page.editTextVerification.setText(TestServer.code(user[2]));
        tap(page.getView(), "重置密码");
        started(ActivityLogin.class);
        // call returns "ok" or the callback's error text; the old password now fails with "101"
        // and the new one signs in.
        assertEquals("101", call(cb -> UserModel.login(user[0], user[1], cb)));
        assertEquals("ok", call(cb -> UserModel.login(user[0], "newSecret", cb)));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }

    @Test
    public void resetPasswordByEmail() throws Exception {
        String[] user = newUser(true);
        ActivityResetPassword reset = fromLogin(ActivityResetPassword.class, "忘记密码");
        tap(reset.getWindow().getDecorView(), "邮箱");
        FragmentResetPasswordEmail page = reset.fragmentResetpasswordemail;
        page.editTextUserEmail.setText(user[2]);
        tap(page.getView(), "获取验证码");
        page.editTextUserPassword.setText("newSecret");
        page.editTextVerification.setText(TestServer.code(user[2]));
        tap(page.getView(), "重置密码");
        started(ActivityLogin.class);
        assertEquals("101", call(cb -> UserModel.login(user[0], user[1], cb)));
        // The new password is accepted with the e-mail address in place of the username.
        assertEquals("ok", call(cb -> UserModel.login(user[2], "newSecret", cb)));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }

    @Test
    public void profileShowsStoredUserAndEachRowOpensItsScreen() throws Exception {
        newUser(false);
        // Set only on the in-memory user, before the home screen reads it.
        UserModel.getUserBean().avatar_url = "https://fishapp.oss.service.example/avatar/me.jpg";
        FragmentMe me = openMe();
        assertEquals(UserModel.getUserBean().nickname, me.textViewUsername.getText().toString());
        // The avatar view's controller description must mention the avatar path, showing the
        // stored URL was loaded.
        assertTrue(String.valueOf(me.simpleDraweeViewUserIcon.getController()).contains("avatar/me.jpg"));
        // Each profile row is paired with the activity its click must start; started() skips any
        // other launches in between.
        Object[][] rows = {{me.simpleDraweeViewUserIcon, ActivityChangeUserAvatar.class},
                {me.textViewUsername, ActivityChangeUserAvatar.class}, {me.linearLayoutInstructions, ActivityInstructions.class},
                {me.linearLayoutAboutUs, ActivityAboutUs.class}, {me.linearLayoutForgetPassword, ActivityResetPassword.class},
                {me.linearLayoutDeviceManager, ActivityDeviceManager.class},
                {me.linearLayoutHistory, ActivityFishCircleOfFriendsByUser.class}, {me.linearLayoutDebug, ActivitySettings.class}};
        for (Object[] row : rows) {
            ((android.view.View) row[0]).performClick();
            started((Class<?>) row[1]);
        }
    }

    @Test
    public void editNicknameSavesThroughServerAndProfileShowsIt() throws Exception {
        newUser(false);
        FragmentMe me = openMe();
        me.textViewUsername.performClick();
        // The edit screen is built from the intent the profile click recorded, so its extras match
        // a real launch.
        ActivityChangeUserAvatar edit = Robolectric.buildActivity(ActivityChangeUserAvatar.class,
                started(ActivityChangeUserAvatar.class)).setup().get();
        edit.editTextNickname.setText("大鱼");
        // Leaving the screen saves the nickname; until waits for the server round trip to finish
        // the activity.
        edit.relativeLayoutBack.performClick();
        until(edit::isFinishing);
        assertEquals("大鱼", UserModel.getUserBean().nickname);
        // Cycling the home activity through stop and restart makes the profile fragment show the
        // updated user.
        main.pause().stop().restart().start().resume();
        assertEquals("大鱼", me.textViewUsername.getText().toString());
    }

    @Test
    public void logoutClearsUserAndShowsLogin() throws Exception {
        newUser(false);
        FragmentMe me = openMe();
        me.textViewLoginOut.performClick();
        started(ActivityLogin.class);
        // Logout must clear both the in-memory user and the stored user_bean entry.
        assertNull(UserModel.getUserBean());
        assertNull(SPUtil.getSerializableEntity(app, "user_bean"));
        // One more looper pass lets the home activity finish after the login screen is started.
        ShadowLooper.idleMainLooper();
        assertTrue(me.requireActivity().isFinishing());
    }

    @Test
    public void deleteAccountRemovesUserOnServer() throws Exception {
        String[] user = newUser(false);
        FragmentMe me = openMe();
        me.linearLayoutUnregister.performClick();
        // Confirms the dialog through the update library's positive button id.
        ShadowDialog.getLatestDialog().findViewById(com.rallenor.updatelibrary.R.id.positiveButton).performClick();
        started(ActivityLogin.class);
        assertNull(SPUtil.getSerializableEntity(app, "user_bean"));
        // After deletion the old credentials fail with "101".
        assertEquals("101", call(cb -> UserModel.login(user[0], user[1], cb)));
    }

    /** Signs a new user up by phone or e-mail through UserModel: {username, password, phone or e-mail}. */
    private static String[] newUser(boolean byEmail) throws Exception {
        // One time-based number supplies the username, password and address, keeping each new user
        // distinct.
        String phone = phone();
        // With byEmail the address is the phone number prefixed with "m" at a fixed test domain.
        String to = byEmail ? "m" + phone + "@mail.example" : phone;
        String[] user = {"u" + phone, "pw" + phone, to};
        // Requesting a sign-up code first gives TestServer a code to hand back for this address.
        assertEquals("ok", call(cb -> {
            if (byEmail) UserModel.requestEmailCodeToSignup(to, cb); else UserModel.requestSmsCodeToSignup(to, cb);
        }));
        String code = TestServer.code(to);
        assertEquals("ok", call(cb -> {
            if (byEmail) UserModel.signUpWithEmailCode(user[0], user[1], to, code, cb);
            else UserModel.signupWithSmsCode(user[0], user[1], to, code, cb);
        }));
        return user;
    }

    private static String phone() {
        // Takes the last eight digits of the microsecond clock, zero-padded: nanoTime
        // 1234567890123000 gives 1234567890123 µs, modulo 10^8 is 67890123, so the number is
        // 13967890123; two calls in the same microsecond give the same number.
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    private FragmentMe openMe() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicks the bottom-navigation entry and idles the looper so the fragment transaction
        // commits before the lookup.
        main.get().findViewById(R.id.navigation_me).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when no fragment carries tag "f2".
        return (FragmentMe) main.get().getSupportFragmentManager().findFragmentByTag("f2");
    }

    /** Opens the login screen a new user sees, taps the label and opens the screen that it starts. */
    private <T extends Activity> T fromLogin(Class<T> screen, String label) throws InterruptedException {
        // Each call builds a fresh login activity; the label tap must start the given screen,
        // which started() then waits for.
        tap(Robolectric.buildActivity(ActivityLogin.class).setup().get().getWindow().getDecorView(), label);
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Taps the view that shows this label, as a finger does: it must be on screen with a size. */
    private static void tap(View root, String label) {
        // Idling first lets pending layout run so the view has its measured size.
        ShadowLooper.idleMainLooper();
        View view = AppRunner.find(root, label);
        // A width and height above zero rule out views that are collapsed or not yet laid out,
        // which find's isShown check alone would accept.
        assertTrue(label + " is not shown", view != null && view.getWidth() > 0 && view.getHeight() > 0);
        // Climbs to the nearest clickable ancestor, since the matched label is often a plain text
        // view inside a clickable layout.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** "ok" or the failure the call reports. */
    private static String call(Consumer<Callback<UserModel.UserBean>> request) throws InterruptedException {
        // An AtomicReference holds the answer so it can be read safely while until polls from the
        // test thread.
        AtomicReference<String> result = new AtomicReference<>();
        request.accept(new Callback<UserModel.UserBean>() {
            @Override
            public void onSuccess(UserModel.UserBean userBean) {
                result.set("ok");
            }

            @Override
            public void onFailure(String error) {
                result.set(error);
            }
        });
        // Returns as soon as the callback has set a value; a callback that never fires ends in
        // until's timeout.
        return until(result::get);
    }

    /** Waits for the next started activity of this class (others are skipped). */
    private Intent started(Class<?> activity) throws InterruptedException {
        return until(() -> {
            // Drains the recorded starts, discarding those of other classes or without a
            // component, so they are no longer available to later calls.
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && (next.getComponent() == null || !activity.getName().equals(next.getComponent().getClassName()))) {
                next = shadowOf(app).getNextStartedActivity();
            }
            return next;
        });
    }

    /** Runs the main looper until value gives a non-null, non-false answer (at most 15 s). */
    private static <T> T until(Supplier<T> value) throws InterruptedException {
        // 300 rounds with a 50 ms sleep give about 15 seconds of waiting plus the time spent
        // idling.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            T answer = value.get();
            // Boolean answers count only when true, so the same helper serves both conditions and
            // value lookups.
            if (answer != null && !Boolean.FALSE.equals(answer)) {
                return answer;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
