/*
 * Builds a styled message panel with zero, one or two buttons and shows it either as a Dialog
 * window or as a separate activity. The Builder collects text, colors, backgrounds and listeners.
 * The createXxxDialog methods inflate the layout, wire the buttons, fill the content and wrap it
 * in a new CustomDialog. The createXxxActivity methods instead record a TYPE and start
 * CustomDialogActivity, which reaches the most recently constructed Builder through a static field
 * and runs the same steps on its own window. Either way, dialogCloseable ends up pointing at the
 * form being built, so button listeners can close it through one interface.
 */
package com.rallenor.updatelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.rallenor.updatelibrary.R;
import com.rallenor.updatelibrary.utils.BarUtils;
import com.rallenor.updatelibrary.utils.DensityUtil;
import com.rallenor.updatelibrary.utils.Utils;

/**
 * Dialog form of the panel; on the dialog path it is itself the CustomDialogCloseable handed to
 * button listeners.
 */
public class CustomDialog extends Dialog implements CustomDialogCloseable {
    /**
     * The dialog argument is read from the builder's dialogCloseable at tap time, so it is the
     * CustomDialog or the CustomDialogActivity, whichever was set up last.
     */
    public interface OnClickListener {
        /**
         * @param which 1 - 确认按钮
         *              0 - 取消按钮或单个按钮
         */
        void onClick(final CustomDialogCloseable dialog, int which);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dialogDismiss() {
        // A destroyed Activity context means its window is already gone, so dismiss is skipped;
        // with a live Activity or any other context the dialog is dismissed.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        dismiss();
    }

    /**
     * Which button set CustomDialogActivity builds; stored by the createXxxActivity methods and
     * read only in the activity's onCreate.
     */
    enum TYPE {
        NO_BUTTON,
        SINGLE_BUTTON,
        TWO_BUTTON
    }

    /**
     * 自定义对话框
     */
    public static class Builder {
        /**
         * Values passed as which to OnClickListener: the two-button form sends 1 for positive and
         * 0 for negative, and the single button also sends 0.
         */
        private final static int BUTTON_POSITIVE = 1;
        private final static int BUTTON_NEGATIVE = 0;
        private Context context;
        private String title;
        /**
         * Integer.MIN_VALUE marks a color or resource as unset throughout the builder; each is
         * applied only when it differs from that value, so passing Integer.MIN_VALUE keeps the
         * layout's default.
         */
        private int titleTextColor = Integer.MIN_VALUE;
        private String message;
        /**
         * When set, this view replaces the title and message area, and title and message are then
         * ignored.
         */
        private View contentView;
        private boolean contentViewScrollable = true;
        private String positiveButtonText;
        private String negativeButtonText;
        private String singleButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private OnClickListener singleButtonClickListener;
        private int positiveButtonTextColor = Integer.MIN_VALUE;
        private int negativeButtonTextColor = Integer.MIN_VALUE;
        private int singleButtonTextColor = Integer.MIN_VALUE;
        private int positiveButtonBackgroundRes = Integer.MIN_VALUE;
        private int negativeButtonBackgroundRes = Integer.MIN_VALUE;
        private int singleButtonBackgroundRes = Integer.MIN_VALUE;
        private int backgroundRes = Integer.MIN_VALUE;
        private boolean cancelable = true;
        private CustomDialog dialog;
        private TYPE type;
        /**
         * Handle given to listeners: the CustomDialog on the dialog path, or the
         * CustomDialogActivity once its onCreate runs; null before either.
         */
        private CustomDialogCloseable dialogCloseable;
        private ActivityResultCallback<ActivityResult> resultCallback;
        /**
         * Registered by CustomDialogActivity only when a result callback was set; it stays null on
         * the dialog path.
         */
        private ActivityResultLauncher<Intent> activityResultLauncher;
        /**
         * CustomDialogActivity's only way to reach its settings; each new Builder overwrites it,
         * so the activity uses whichever Builder was constructed last before its onCreate runs.
         */
        public static Builder builder;

        public Builder(Context context) {
            this.context = context;
            builder = this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setContentViewScrollable(boolean contentViewScrollable) {
            this.contentViewScrollable = contentViewScrollable;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setSingleButton(String singleButtonText, OnClickListener listener) {
            this.singleButtonText = singleButtonText;
            this.singleButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButtonTextColor(int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder setNegativeButtonTextColor(int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        public Builder setSingleButtonTextColor(int singleButtonTextColor) {
            this.singleButtonTextColor = singleButtonTextColor;
            return this;
        }

        public Builder setPositiveButtonBackground(int positiveButtonBackgroundRes) {
            this.positiveButtonBackgroundRes = positiveButtonBackgroundRes;
            return this;
        }

        public Builder setNegativeButtonBackground(int negativeButtonBackgroundRes) {
            this.negativeButtonBackgroundRes = negativeButtonBackgroundRes;
            return this;
        }

        public Builder setSingleButtonBackground(int singleButtonBackgroundRes) {
            this.singleButtonBackgroundRes = singleButtonBackgroundRes;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * 设置是否返回键可以取消
         *
         * @param cancelable 点击返回键 true:关闭，false:不响应
         */
        public Builder setCancelable(boolean cancelable) {
            // The same flag also lets a tap outside close the Dialog form, and the activity's
            // onBackPressed reads it.
            this.cancelable = cancelable;
            return this;
        }

        public Builder setResultCallback(ActivityResultCallback<ActivityResult> callback) {
            this.resultCallback = callback;
            return this;
        }

        public CustomDialogCloseable getDialogCloseable() {
            return dialogCloseable;
        }

        public ActivityResultLauncher<Intent> getActivityResultLauncher() {
            return activityResultLauncher;
        }

        /**
         * Builds but does not display the dialog; the caller calls show on the result. Buttons are
         * set up before create so the button bar has its final visibility when create measures it.
         */
        public CustomDialog createNoButtonDialog() {
            View layout = inflate(context);
            showNoButton(layout);
            create(context, layout);
            show(layout);
            return dialog;
        }

        public CustomDialog createSingleButtonDialog() {
            View layout = inflate(context);
            showSingleButton(layout);
            create(context, layout);
            show(layout);
            return dialog;
        }

        public CustomDialog createTwoButtonDialog() {
            View layout = inflate(context);
            showTwoButton(layout);
            create(context, layout);
            show(layout);
            return dialog;
        }

        /**
         * Only records the type and starts the activity; the activity inflates and fills its own
         * layout in onCreate.
         */
        public void createNoButtonActivity() {
            type = TYPE.NO_BUTTON;
            show();
        }

        public void createSingleButtonActivity() {
            type = TYPE.SINGLE_BUTTON;
            show();
        }

        public void createTwoButtonActivity() {
            type = TYPE.TWO_BUTTON;
            show();
        }

        private View inflate(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(R.layout.custom_dialog, null);
        }

        /**
         * With a custom view, hides the default content and hosts the view in the chosen
         * container; otherwise hides both custom containers and shows title and message only when
         * each is non-null.
         */
        private void create(Context context, View layout) {
            if (contentView != null) {
                layout.findViewById(R.id.content).setVisibility(View.GONE);
                ViewGroup customViewGroup;
                if (contentViewScrollable) {
                    customViewGroup = layout.findViewById(R.id.content_custom_scroll);
                } else {
                    customViewGroup = layout.findViewById(R.id.content_custom);
                }
                // Clears any children the container already holds so the custom view is its only
                // child.
                customViewGroup.removeAllViews();
                // a view kept by the builder may still sit in an earlier dialog's layout
                if (contentView.getParent() != null) ((ViewGroup) contentView.getParent()).removeView(contentView);
                customViewGroup.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The height cap measures an Activity window, so with any other context no cap is
                // applied.
                if (context instanceof Activity) {
                    ViewGroup finalCustomViewContent = customViewGroup;
                    // Posted so it runs after the layout pass, when the decor view, button bar and
                    // container have real heights instead of 0.
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            int navH = Utils.isShowNavBar(context) ? BarUtils.getNavBarHeight() : 0;
                            int fullScreen = Utils.isFullScreen((Activity) context) ?
                                    DensityUtil.dip2px(context, 25) : 0;
                            // Caps the custom area so the panel fits: decor height minus the 24 dp
                            // background inset at top and bottom, the button bar, the navigation
                            // bar and 25 dp in full screen. For example, with a 2000 px decor, 24
                            // dp as 48 px, a 120 px button bar, a 100 px nav bar and no full
                            // screen, the cap is 2000 - 96 - 120 - 100 = 1684 px.
                            int maxHeight = ((Activity) context).getWindow().getDecorView().getHeight() - DensityUtil.dip2px(context, 24) * 2 -
                                    layout.findViewById(R.id.ly_operate).getHeight() - navH - fullScreen;
                            // Only shrinks; a shorter container keeps its wrap-content height.
                            if (finalCustomViewContent.getHeight() > maxHeight) {
                                ViewGroup.LayoutParams layoutParams = finalCustomViewContent.getLayoutParams();
                                layoutParams.height = maxHeight;
                                finalCustomViewContent.setLayoutParams(layoutParams);
                            }
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.content_custom_scroll).setVisibility(View.GONE);
                layout.findViewById(R.id.content_custom).setVisibility(View.GONE);
                if (title != null) {
                    layout.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.title)).setText(title);
                    if (titleTextColor != Integer.MIN_VALUE) {
                        ((TextView) layout.findViewById(R.id.title)).setTextColor(titleTextColor);
                    }
                }
                if (message != null) {
                    layout.findViewById(R.id.message).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.message)).setText(message);
                }
            }
        }

        /**
         * Despite its name, only constructs and configures the CustomDialog; nothing here displays
         * it. dialogCloseable is assigned after the buttons were wired, which works because the
         * click handlers read it only when tapped.
         */
        private void show(View layout) {
            dialog = new CustomDialog(context);
            dialogCloseable = dialog;
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            setDialogBackground(context, dialog.getWindow(), backgroundRes);
        }

        /**
         * Starts the activity from the application context, which needs FLAG_ACTIVITY_NEW_TASK
         * because there is no calling activity's task to join.
         */
        private void show() {
            Intent intent = new Intent(Utils.getApp(), CustomDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }

        /**
         * Listeners are attached even when null and checked on each tap, so an unset listener
         * makes its button do nothing; no button closes the panel by itself.
         */
        private void showTwoButton(View view) {
            view.findViewById(R.id.singleButtonLayout).setVisibility(View.GONE);
            view.findViewById(R.id.twoButtonLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != positiveButtonClickListener) {
                        positiveButtonClickListener.onClick(dialogCloseable, BUTTON_POSITIVE);
                    }
                }
            });
            view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != negativeButtonClickListener) {
                        negativeButtonClickListener.onClick(dialogCloseable, BUTTON_NEGATIVE);
                    }
                }
            });
            // Text, color and background are each applied only when set; otherwise the layout
            // defaults remain.
            if (positiveButtonText != null) {
                ((TextView) (view.findViewById(R.id.positiveButton))).setText(positiveButtonText);
            }
            if (negativeButtonText != null) {
                ((TextView) (view.findViewById(R.id.negativeButton))).setText(negativeButtonText);
            }
            if (positiveButtonTextColor != Integer.MIN_VALUE) {
                ((TextView) (view.findViewById(R.id.positiveButton))).setTextColor(positiveButtonTextColor);
            }
            if (negativeButtonTextColor != Integer.MIN_VALUE) {
                ((TextView) (view.findViewById(R.id.negativeButton))).setTextColor(negativeButtonTextColor);
            }
            if (positiveButtonBackgroundRes != Integer.MIN_VALUE) {
                ((TextView) (view.findViewById(R.id.positiveButton))).setBackgroundResource(positiveButtonBackgroundRes);
            }
            if (negativeButtonBackgroundRes != Integer.MIN_VALUE) {
                ((TextView) (view.findViewById(R.id.negativeButton))).setBackgroundResource(negativeButtonBackgroundRes);
            }
        }

        /**
         * Reports which 0, the same value as the negative button, so a shared listener cannot tell
         * them apart by which alone.
         */
        private void showSingleButton(View view) {
            view.findViewById(R.id.singleButtonLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.twoButtonLayout).setVisibility(View.GONE);
            view.findViewById(R.id.singleButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != singleButtonClickListener) {
                        singleButtonClickListener.onClick(dialogCloseable, BUTTON_NEGATIVE);
                    }
                }
            });
            if (singleButtonText != null) {
                ((TextView) (view.findViewById(R.id.singleButton))).setText(singleButtonText);
            }
            if (singleButtonTextColor != Integer.MIN_VALUE) {
                ((TextView) (view.findViewById(R.id.singleButton))).setTextColor(singleButtonTextColor);
            }
            if (singleButtonBackgroundRes != Integer.MIN_VALUE) {
                ((TextView) (view.findViewById(R.id.singleButton))).setBackgroundResource(singleButtonBackgroundRes);
            }
        }

        /**
         * Hides both button bars, leaving closing to back, outside taps when cancelable, or
         * dialogDismiss.
         */
        private void showNoButton(View view) {
            view.findViewById(R.id.singleButtonLayout).setVisibility(View.GONE);
            view.findViewById(R.id.twoButtonLayout).setVisibility(View.GONE);
        }

        /**
         * Used by both forms: copies the window's current attributes so only width and height
         * change, stretches the window to full width with wrap-content height, then draws the
         * background 24 dp in from every edge so the panel keeps clear of the screen sides. An
         * unset backgroundRes falls back to shape_dialog_background.
         */
        private static void setDialogBackground(Context context, Window window, int backgroundRes) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            InsetDrawable insetDrawable = new InsetDrawable(
                    context.getResources().getDrawable(backgroundRes == Integer.MIN_VALUE ?
                            R.drawable.shape_dialog_background : backgroundRes),
                    DensityUtil.dip2px(context, 24));
            window.setBackgroundDrawable(insetDrawable);
        }

        /**
         * Activity form of the panel: its window is styled like the dialog's, and it is the
         * CustomDialogCloseable handed to listeners.
         */
        public static class CustomDialogActivity extends AppCompatActivity
                implements CustomDialogCloseable {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // No Builder has been constructed in this process, so there is nothing to show and
                // the activity finishes at once.
                if (builder == null) {
                    finish();
                    return;
                }
                // Same order as the dialog path, with create given this activity so the height cap
                // applies.
                View layout = builder.inflate(this);
                setContentView(layout);
                setDialogBackground(this,
                        getWindow(), builder.backgroundRes);
                builder.dialogCloseable = this;
                switch (builder.type) {
                    case NO_BUTTON:
                        builder.showNoButton(layout);
                        break;
                    case SINGLE_BUTTON:
                        builder.showSingleButton(layout);
                        break;
                    case TWO_BUTTON:
                        builder.showTwoButton(layout);
                        break;
                }
                builder.create(CustomDialogActivity.this, layout);
                // registerForActivityResult must run while the activity is being created, so the
                // launcher is registered here rather than when the callback is set.
                if (builder.resultCallback != null) {
                    builder.activityResultLauncher = registerForActivityResult(
                            new ActivityResultContracts.StartActivityForResult(),
                            builder.resultCallback);
                }
            }

            @Override
            public void onBackPressed() {
                // setCancelable(false): the back key does not close the dialog
                if (builder.cancelable) super.onBackPressed();
            }

            /**
             * Finishing is this form's dismiss, so listeners close either form the same way.
             */
            @Override
            public void dialogDismiss() {
                finish();
            }
        }
    }
}
