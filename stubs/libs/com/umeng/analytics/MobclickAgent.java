// Stand-in for Umeng's MobclickAgent (com.umeng.analytics): not the library; written from this app's calls.
// Analytics services are not rebuilt: the call is logged and nothing is recorded or sent.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d("MobclickAgent", "page collection mode " + mode);
    }
}
