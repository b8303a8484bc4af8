package com.miretro.fish_detector_android;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.rallenor.umanalysis.UmengAnalysisHelper;
import com.rallenor.updatelibrary.utils.Utils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Application: shared context, thread pools and storage folders, and the start-up of the
 * libraries that nothing else initialises.
 */
public class BaseApplication extends Application {
    public static Context applicationCtx;

    /**
     * Unbounded: it carries the endless loops (socket accept and readers, draw loops).
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Short background jobs such as building list items.
     */
    public static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(2);

    /**
     * Saved wave data. The simulation screens read the same folder and take the sample count from
     * the sixth "/" segment of a file path ("/storage/emulated/0/fish_detector/a_b_3.txt").
     */
    public static String RAWDATA_FILE_PATH = Environment.getExternalStorageDirectory() + "/fish_detector/";

    /**
     * Downloaded firmware (OTA.bin).
     */
    public static String OTA_PATH;

    private static volatile boolean isSaveWaveData = false;

    public static boolean getIsSaveWaveData() {
        return isSaveWaveData;
    }

    public static void setIsSaveWaveData(boolean isSaveWaveData) {
        BaseApplication.isSaveWaveData = isSaveWaveData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationCtx = getApplicationContext();

        threadPoolExecutor.allowCoreThreadTimeOut(true);

        new File(RAWDATA_FILE_PATH).mkdirs();
        OTA_PATH = getFilesDir().getAbsolutePath() + "/ota/";
        new File(OTA_PATH).mkdirs();

        // Read the signed-in user saved by an earlier run.
        UserModel.readUserBean();

        // Images are decoded in Java: no native code is needed.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
        Fresco.initialize(this, config);

        Utils.init(this);

        // 友盟预初始化; the full init follows the privacy consent (SplashActivity).
        UmengAnalysisHelper.preInit(this, "YOUR_UMENG_APP_KEY", null);
    }
}
