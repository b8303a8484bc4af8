package com.miretro.fish_detector_android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.miretro.fish_detector_android.activity.ActivityPrivacyPolicy;
import com.miretro.fish_detector_android.activity.ActivityProtocol;
import com.miretro.fish_detector_android.databinding.ViewPrivacyDialogBinding;
import com.rallenor.awesomewebview.AwesomeWebView;
import com.rallenor.updatelibrary.dialog.CustomDialog;
import com.rallenor.updatelibrary.dialog.CustomDialogCloseable;

/**
 * Privacy consent asked at first launch. The answer "agree" is stored, after which the dialog is
 * no longer needed; refusing stores nothing, so it is asked again next time.
 */
public class PrivacyDialog {
    private static final String KEY_PRIVACY_AGREED = "PRIVACY_AGREED";

    public interface PrivacyListener {
        void onResult(boolean isAgree);
    }

    public static boolean isNeedShow(Context context) {
        return !"1".equals(new UtilSharedPreferences(context).get(KEY_PRIVACY_AGREED));
    }

    /**
     * Shows the consent text, whose 《用户协议》 and 《隐私政策》 open those screens, with agree and
     * refuse buttons. The back key does not close it; the listener gets the answer after the
     * dialog is closed.
     */
    public static void show(Activity activity, PrivacyListener listener) {
        ViewPrivacyDialogBinding binding = ViewPrivacyDialogBinding.inflate(activity.getLayoutInflater());
        SpannableStringBuilder text = new SpannableStringBuilder(
                "欢迎使用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读");
        appendLink(text, "《用户协议》", activity, ActivityProtocol.class);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, ActivityPrivacyPolicy.class);
        text.append("，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述内容。");
        binding.tvPrivacy.setText(text);
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        new CustomDialog.Builder(activity)
                .setContentView(binding.getRoot())
                .setCancelable(false)
                .setPositiveButton("同意", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialogCloseable dialog, int which) {
                        new UtilSharedPreferences(activity).put(KEY_PRIVACY_AGREED, "1");
                        dialog.dialogDismiss();
                        listener.onResult(true);
                    }
                })
                .setNegativeButton("不同意", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialogCloseable dialog, int which) {
                        dialog.dialogDismiss();
                        listener.onResult(false);
                    }
                })
                .createTwoButtonDialog()
                .show();
    }

    private static void appendLink(SpannableStringBuilder text, String label, Activity activity,
                                   Class<? extends Activity> target) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, target));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The web view that shows the privacy policy page; the caller sets its options and calls
     * show(url).
     */
    public static AwesomeWebView.Builder build(Activity activity) {
        return new AwesomeWebView.Builder(activity);
    }
}
