/*
 * Wraps analytics SDK setup in two static calls: preInit forwards directly to UMConfigure, while
 * init configures the SDK with logging, encryption and automatic page collection at most once per
 * process.
 */
package com.rallenor.umanalysis;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengAnalysisHelper {
    private static boolean isInited = false;

    /**
     * 友盟预初始化
     */
    public static void preInit(Context appContext, String appKey, String channel) {
        UMConfigure.preInit(appContext, appKey, channel);
    }

    /**
     * 友盟初始化, 只执行一次
     */
    public static void init(Context appContext, String appKey, String channel, int deviceType, String pushSecret) {
        if (isInited) {
            return;
        }
        // The flag is set before configuring, so a repeated call returns early even if
        // configuration later throws.
        isInited = true;

        UMConfigure.init(appContext, appKey, channel, deviceType, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
