/*
 * Builder collects one option and starts WebActivity with an intent that carries the url and the
 * refresh-menu flag. WebActivity builds its WebView in code with JavaScript and DOM storage on,
 * loads the url, copies each page title into its own title and offers a refresh item. Back walks
 * the page history before it closes the screen.
 */
package com.rallenor.awesomewebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 打开一个加载指定网址的 WebView 页面
 */
public class AwesomeWebView {
    /**
     * Intent extra keys written by Builder.show and read by WebActivity.onCreate; both sides must
     * use the same strings.
     */
    static final String EXTRA_URL = "url";
    static final String EXTRA_SHOW_ICON_MENU = "showIconMenu";

    public static class Builder {
        private final Activity activity;
        /**
         * Defaults to true, the same default WebActivity uses when the extra is absent.
         */
        private boolean showIconMenu = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 是否显示右上角的图标菜单 (刷新)
         */
        public Builder showIconMenu(boolean showIconMenu) {
            this.showIconMenu = showIconMenu;
            return this;
        }

        /**
         * Starts from the builder's activity, so no new-task flag is needed; a null url still
         * opens the screen, which then stays blank.
         */
        public void show(String url) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_SHOW_ICON_MENU, showIconMenu);
            activity.startActivity(intent);
        }
    }

    public static class WebActivity extends AppCompatActivity {
        private static final int MENU_REFRESH = 1;
        private WebView webView;
        private boolean showIconMenu;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read before the options menu is built, since onCreateOptionsMenu only consults this
            // field.
            showIconMenu = getIntent().getBooleanExtra(EXTRA_SHOW_ICON_MENU, true);

            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // 链接在本页面内打开
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitle(title);
                }
            });
            setContentView(webView);

            String url = getIntent().getStringExtra(EXTRA_URL);
            // Without a url nothing is loaded and the page stays empty.
            if (url != null) {
                webView.loadUrl(url);
            }
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            if (showIconMenu) {
                menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, "刷新")
                        .setIcon(android.R.drawable.ic_popup_sync)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == MENU_REFRESH) {
                webView.reload();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onBackPressed() {
            // Back steps through earlier pages first; only when there is none does the activity
            // close.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }

        @Override
        protected void onDestroy() {
            // The WebView is destroyed before the activity's own teardown runs.
            webView.destroy();
            super.onDestroy();
        }
    }
}
