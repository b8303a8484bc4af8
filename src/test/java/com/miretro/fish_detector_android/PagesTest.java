/*
 * Walks from the "me" page and from the splash privacy dialog to the about, instructions, manual,
 * FAQ, protocol and privacy pages. mePage signs in, builds MainActivity and switches to the "me"
 * page. opened() takes the intent the previous screen started, checks its target class, and builds
 * that activity from it, so each step starts from the screen the last step returned. The about
 * test also loads the privacy page's URL over HTTP and checks the status code and the page title.
 */
package com.miretro.fish_detector_android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.miretro.fish_detector_android.activity.ActivityAboutUs;
import com.miretro.fish_detector_android.activity.ActivityFrequentlyAskedQuestions;
import com.miretro.fish_detector_android.activity.ActivityInstructions;
import com.miretro.fish_detector_android.activity.ActivityPrivacyPolicy;
import com.miretro.fish_detector_android.activity.ActivityProtocol;
import com.miretro.fish_detector_android.activity.ActivityUserManual;
import com.miretro.fish_detector_android.activity.SplashActivity;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.rallenor.awesomewebview.AwesomeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about, instructions and policy pages, reached from the "me" page and the privacy dialog. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static MainActivity mePage() {
        UserModel.setUserBean(MainActivityTest.signedInUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_me).performClick();
        // Idling lets the tap switch pages, so the "me" page's views exist when the caller clicks
        // them.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The activity that from started last, created and shown. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Each call takes the next started intent off the shadow's queue; if nothing was started
        // it is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aboutShowsVersionAndOpensServedPrivacyPage() throws Exception {
        MainActivity main = mePage();
        main.findViewById(R.id.fragment_me_about_us).performClick();
        ActivityAboutUs about = opened(main, ActivityAboutUs.class);
        // The about page must show the name with the version.
        assertEquals("Fish Detector v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.privacy_protocals).performClick();
        AwesomeWebView.WebActivity web = opened(about, AwesomeWebView.WebActivity.class);
        // The WebView is taken as the first child of the web activity's content view.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records the URL the page was asked to load; no real loading happens in the
        // view.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("https://www.vendor.example/privacy/app", url);
        // The test waits on TestServer before opening its own connection to the same URL.
        TestServer.await();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The body is decoded as UTF-8, so the Chinese title can match.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        }
    }

    @Test
    public void instructionsOpenManualAndFaq() {
        MainActivity main = mePage();
        main.findViewById(R.id.fragment_me_instructions).performClick();
        ActivityInstructions instructions = opened(main, ActivityInstructions.class);
        instructions.findViewById(R.id.activity_instructions_user_manual).performClick();
        ActivityUserManual manual = opened(instructions, ActivityUserManual.class);
        // The manual's back button finishes it, so the instructions page is in front again for the
        // FAQ click.
        manual.findViewById(R.id.activity_user_manual_back).performClick();
        assertTrue(manual.isFinishing());
        instructions.findViewById(R.id.activity_instructions_frequently_asked_questions).performClick();
        // The FAQ page only needs to open; its activity is not used further.
        opened(instructions, ActivityFrequentlyAskedQuestions.class);
    }

    @Test
    public void privacyDialogLinksOpenProtocolAndPolicy() {
        // The splash shows the privacy dialog as part of setup, so it is the latest dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tv_privacy);
        Spanned spanned = (Spanned) text.getText();
        // The test expects the first span to cover 《用户协议》 and the second to lead to the privacy
        // policy.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // Calling onClick on a span directly stands in for a tap on the linked text.
        links[0].onClick(text);
        opened(splash, ActivityProtocol.class);
        links[1].onClick(text);
        opened(splash, ActivityPrivacyPolicy.class);
        // Following the links must leave the dialog open, so consent is still pending.
        assertTrue(dialog.isShowing());
    }
}
