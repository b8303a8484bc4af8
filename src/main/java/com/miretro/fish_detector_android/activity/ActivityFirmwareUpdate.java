/*
 * Runs a local firmware update of a connected device from one screen. Pressing the update button
 * shows a progress popup and asks the presenter to download the firmware image. On success a
 * worker reads the saved OTA.bin, cuts it into numbered packets in the static queue, raises the
 * ready flag and asks the device into OTA mode. The device then reports over LiveEventBus: status
 * 1 on key "1" sends the first packet, each "000D" event sends the next one, status 2 posts a
 * false "LOADING_EVENT" that closes the popup and the screen, and statuses 3 to 6 clear the ready
 * flag and show an error toast. Packets go out only while the ready flag is set, and each send
 * removes the queue head while holding a lock on that queue.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.model.device.OtaInfoModel;
import com.miretro.fish_detector_android.presenter.OtaFilePresenter;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.view.OtaFileView;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Serves both as the click handler for its two buttons and as the view that the OTA presenter
 * reports download results to, through the overridden callbacks below.
 */
public class ActivityFirmwareUpdate extends BaseActivity implements View.OnClickListener, OtaFileView<String> {
    private static final String TAG = "ActivityFirmwareUpdate";
    /**
     * One slice of the firmware image together with the total packet count and its own 1-based
     * position; these three values are passed together to UtilDeviceInstruction.otaLocal.
     */
    public static class OtaPackageInfo {
        public OtaPackageInfo(byte[] framePackage, int totalPackage, int currentFrame) {
            this.framePackage = framePackage;
            this.totalPackage = totalPackage;
            this.currentFrame = currentFrame;
        }
        byte[] framePackage;
        int totalPackage;
        int currentFrame;
    }
    /**
     * Static FIFO of packets not yet sent, shared by every instance of this screen; the reader
     * thread fills it in file order, and it is emptied from the head, one packet per device
     * request, while holding a lock on the list itself.
     */
    public static LinkedList<OtaPackageInfo> linkedListPackages = new LinkedList<>();
    /**
     * Gate for both packet senders: raised only once the whole file has been split, and lowered by
     * each final status from 2 to 6 so that late acknowledgements send nothing.
     */
    private boolean mbOtaFileReady = false;
    public Context context;
    public RelativeLayout relativeLayoutBack;
    public RelativeLayout relativeLayoutUpdate;
    public TextView textViewContent;
    public LinearLayout linearLayoutContainer;
    public View viewLoading;
    public PopupWindow popupWindowLoading;
    public NumberProgressBar numberProgressBar;
    public OtaInfoModel.OtaBean otaBean;
    public UtilSharedPreferences utilSharedPreferences;
    public OtaFilePresenter otaFilePresenter;
    public OtaInfoModel otaInfoModel;

    /**
     * Serves as both the read buffer size and the packet size; a file of n bytes gives ceil(n /
     * 512) packets, all full except perhaps the last.
     */
    public static int DFU_FIRMWARE_PACKET_LEN_MAX = 512;
    private String mCurrentDevieIp = "";
    /**
     * Folder prefix the downloaded image is read from; it is joined directly with "OTA.bin", so
     * the prefix has to carry its own trailing separator.
     */
    String path = BaseApplication.OTA_PATH;

    /**
     * Called by the presenter once the image is saved; the first 20 progress units cover this
     * download step, and the file work is handed to the executor instead of running here.
     */
    @Override
    public void onDownLoadOtaFileSuccess(String data) {
        Toasty.success(context, "OTA数据包下载成功", Toast.LENGTH_SHORT).show();
        // update the progress bar
        numberProgressBar.setProgress(10);
        numberProgressBar.setProgress(20);
        // read the ota file, and prepare the packets; the device is asked into ota mode only then
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing first drops packets left from an earlier attempt, so frame
                    // numbering starts again at 1.
                    linkedListPackages.clear();
                    File file = new File(path + "OTA.bin");
                    FileInputStream fileInputStream = new FileInputStream(file);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    int readBytes = 0;

                    byte[] tempBytes = new byte[DFU_FIRMWARE_PACKET_LEN_MAX];
                    // Loads the whole file into memory in buffer-sized chunks; read may return
                    // fewer bytes than asked, so only readBytes are copied each time.
                    while ((readBytes = fileInputStream.read(tempBytes, 0, DFU_FIRMWARE_PACKET_LEN_MAX)) != -1){
                        byteArrayOutputStream.write(tempBytes, 0, readBytes);
                    }
                    
                    byte[] allBytes = byteArrayOutputStream.toByteArray();

                    int numPacket = allBytes.length / DFU_FIRMWARE_PACKET_LEN_MAX;

                    Log.d(TAG, "run: " + numPacket % DFU_FIRMWARE_PACKET_LEN_MAX);
                    // Rounds the count up: 1300 bytes gives 1300 / 512 = 2 with 276 left over, so
                    // 3 packets, while 1024 bytes divides evenly and stays at 2; an empty file
                    // gives 0 packets and the loop adds nothing.
                    if (allBytes.length % DFU_FIRMWARE_PACKET_LEN_MAX != 0) {
                        numPacket += 1;
                    }
                    // Reserves 20 units for the download plus one unit per packet, so the bar
                    // advances once for each packet sent.
                    numberProgressBar.setMax(numPacket + 20);
                    // The index is 1-based because it is also the frame number sent to the device;
                    // packet i covers bytes (i-1)*512 up to i*512.
                    for (int index = 1; index < numPacket + 1; index++) {
                        // A packet is full only while its end lies strictly before the file end;
                        // with 1300 bytes, packets 1 and 2 are full (512 and 1024 are below 1300)
                        // and packet 3 takes the remaining 276 bytes.
                        if ((index * DFU_FIRMWARE_PACKET_LEN_MAX) < allBytes.length) {
                            byte[] eachPacket = new byte[DFU_FIRMWARE_PACKET_LEN_MAX];
                            System.arraycopy(allBytes, (index - 1) * DFU_FIRMWARE_PACKET_LEN_MAX, eachPacket, 0, DFU_FIRMWARE_PACKET_LEN_MAX);
                            ActivityFirmwareUpdate.OtaPackageInfo otaPackageInfo =
                                    new ActivityFirmwareUpdate.OtaPackageInfo(eachPacket, numPacket, index);
                            linkedListPackages.add(otaPackageInfo);
                        } else {
                            // The final slice holds whatever is left, which is a full 512 bytes
                            // when the length is an exact multiple: with 1024 bytes, index 2 lands
                            // here because 1024 is not below 1024.
                            byte[] lastEachPacket = new byte[allBytes.length - (index - 1) * DFU_FIRMWARE_PACKET_LEN_MAX];
                            System.arraycopy(allBytes, (index - 1) * DFU_FIRMWARE_PACKET_LEN_MAX, lastEachPacket, 0,
                                    allBytes.length - (index - 1) * DFU_FIRMWARE_PACKET_LEN_MAX);

                            ActivityFirmwareUpdate.OtaPackageInfo lastOtaPackageInfo =
                                    new ActivityFirmwareUpdate.OtaPackageInfo(lastEachPacket, numPacket, index);
                            linkedListPackages.add(lastOtaPackageInfo);
                            // The tail has been stored, so there is nothing left to slice.
                            break;
                        }

                    }
                    //ota data file read finish, And it is ready for using.
                    mbOtaFileReady = true;
                    // send cmd of device to ota mode: DATA_CMD_ID_OTA_STATE_CODE_INTO_OTA_MODE_E
                    UtilDeviceInstruction.intoOtaModeLocal(ServiceSocket.getCurrentSocket());
                } catch (IOException e) {
                    // If reading fails, the steps after the loop are skipped, so the device is not
                    // asked into OTA mode from this download.
                    e.printStackTrace();
                }
            }
        }, "读取ota文件"));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Presenter's failure callback; it only shows a toast, and nothing is queued or sent to the
     * device.
     */
    @Override
    public void onDownLoadOtaFileFailure(String msg) {
        Toasty.error(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String error) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Removes this screen through the shared activity stack before the default back handling
        // runs.
        UtilActivityManager.finishCurrentActivity();
        super.onBackPressed();
    }

    /**
     * Binds the views, builds the progress popup and subscribes to three event keys, with this
     * activity as the lifecycle owner of each observer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);

        context = this;

        // Registers this screen so that the UtilActivityManager.finishCurrentActivity calls below
        // can close it.
        UtilActivityManager.pushActivity(this);

        Intent intent = getIntent();
        mCurrentDevieIp = intent.getStringExtra("device_ip");

        relativeLayoutBack = findViewById(R.id.activity_firmware_update_back);
        relativeLayoutUpdate = findViewById(R.id.activity_firmware_update_btn);
        textViewContent = findViewById(R.id.activity_firmware_update_advantage_content);
        linearLayoutContainer = findViewById(R.id.activity_firmware_update_container);
        relativeLayoutBack.setOnClickListener(this);
        relativeLayoutUpdate.setOnClickListener(this);

        utilSharedPreferences = new UtilSharedPreferences(this);

        String otaDesc = utilSharedPreferences.get("SHARED_OTA_DESC");

        // A stored text of "NULL", in any letter case, means no description was saved and the
        // layout's own text is kept; onStart later replaces it with the bean's description when
        // one exists.
        if (!otaDesc.equalsIgnoreCase("NULL")) {
            textViewContent.setText(otaDesc);
        }

        // The popup content is inflated without a parent; the progress bar inside it is the one
        // the download and upload steps advance.
        viewLoading = LayoutInflater.from(this).inflate(R.layout.popup_window_loading_progress, null, false);
        numberProgressBar = viewLoading.findViewById(R.id.popup_window_number_progress_bar);
        popupWindowLoading = new PopupWindow(viewLoading, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the popup do not dismiss it, so it stays until the loading event or
        // onDestroy closes it.
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);

        // Can be null when no update information is available; in that case the update button only
        // shows an error toast.
        otaBean = OtaInfoModel.getOtaBean();
        otaFilePresenter = new OtaFilePresenter();
        // Attaching makes this activity the receiver of the download success and failure
        // callbacks.
        otaFilePresenter.attachView(this);

        // loading finished: dismiss the popup and close this activity
        LiveEventBus.get("LOADING_EVENT").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Only false is acted on; the payload is cast to Boolean, so every post on this
                // key has to carry a Boolean.
                boolean aBoolean = (Boolean) o;
                if (!aBoolean) {
                    popupWindowLoading.dismiss();
                    UtilActivityManager.finishCurrentActivity();
                }
            }
        });

        // OTA status codes reported by the device
        LiveEventBus
                .get("1")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(final Object event) {

                        // The payload is the status code as an Integer; codes outside 1 to 6 are
                        // ignored.
                        switch ((Integer) event) {
                            case 1:
                                // Status 1 answers the OTA-mode request, and the first packet is
                                // sent from a worker.
                                BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(new Runnable() {
                                                                      @Override
                                                                      public void run() {
                                                                          // Ignores a status 1 that arrives before the file
                                                                          // has been split or after the update has ended.
                                                                          if (!mbOtaFileReady) {
                                                                              return;
                                                                          }
                                                                          // Holding the queue lock makes reading the head,
                                                                          // sending it and removing it a single step, so this
                                                                          // worker and the "000D" observer never send the same
                                                                          // packet twice.
                                                                          synchronized (linkedListPackages) {
                                                                              OtaPackageInfo otaPackageInfo = linkedListPackages.getFirst();

                                                                              UtilDeviceInstruction.otaLocal(
                                                                                      otaPackageInfo.framePackage,
                                                                                      otaPackageInfo.totalPackage,
                                                                                      otaPackageInfo.currentFrame,
                                                                                      ServiceSocket.getCurrentSocket());

                                                                              numberProgressBar.setProgress(numberProgressBar.getProgress() + 1);
                                                                              linkedListPackages.removeFirst();
                                                                          }
                                                                          Log.d(TAG, String.format("onChanged()->run(), " +
                                                                                  " status: DEVICE_STATUS_OTA_DFU: cmd:DATA_CMD_ID_OTA_STATE_CODE_INTO_OTA_MODE_E," +
                                                                                  " Responing send otafile the first package:last file segments :%d. after received this. the device should ack on ota status",
                                                                                  linkedListPackages.size()));
                                                                      }
                                                                  },
                                        "发送OTA数据包"));
                            break;
                            case 2:
                                // Status 2 is the final success: one more progress step, then the
                                // ready flag is dropped and the loading event closes the popup and
                                // this screen.
                                numberProgressBar.setProgress(numberProgressBar.getProgress() + 1);
                                Toasty.success(context,
                                        context.getText(R.string.STR_STATUS_OTA_fw_download_success_ready_to_do_update),
                                        Toast.LENGTH_SHORT).show();
                                mbOtaFileReady = false;

                                LiveEventBus.get("LOADING_EVENT").post(false);
                                break;
                            // Statuses 3 to 6 are failures; each one stops further sending and
                            // leaves any unsent packets in the queue until the next download
                            // clears it.
                            case 3:
                                mbOtaFileReady = false;
                                Toasty.error(context,
                                        context.getText(R.string.STR_STATUS_OTA_fw_download_failed_due_to_network),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                mbOtaFileReady = false;
                                Toasty.error(context,
                                        context.getText(R.string.STR_STATUS_OTA_failed_to_connect_to_ota_svr),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                mbOtaFileReady = false;
                                Toasty.error(context,
                                        context.getText(R.string.STR_STATUS_OTA_failed_to_write_flash),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 6:
                                mbOtaFileReady = false;
                                Toasty.error(context,
                                        context.getText(R.string.STR_STATUS_OTA_failed_to_update_due_to_device_exception),
                                        Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });

        // device acknowledged a packet: send the next one
        LiveEventBus
                .get("000D")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object event) {
                        // Sticky observation can replay the last "000D" event as soon as this
                        // screen subscribes; the flag check stops that replay, and any
                        // acknowledgement outside an active upload, from sending data.
                        if (!mbOtaFileReady) {
                            return;
                        }
                        synchronized (linkedListPackages) {
                            // An acknowledgement after the last packet finds the queue empty and
                            // sends nothing; the upload then waits for a status event on key "1".
                            if (!linkedListPackages.isEmpty()) {
                                OtaPackageInfo otaPackageInfo = linkedListPackages.getFirst();

                                UtilDeviceInstruction.otaLocal(
                                        otaPackageInfo.framePackage,
                                        otaPackageInfo.totalPackage,
                                        otaPackageInfo.currentFrame,
                                        ServiceSocket.getCurrentSocket());

                                numberProgressBar.setProgress(numberProgressBar.getProgress() + 1);
                                linkedListPackages.removeFirst();
                            }
                        }

                        Log.d(TAG, String.format("onChanged: under Status: OTA, cmdid: DATA_CMD_ID_OTA_LOCAL_DATA, " +
                                "data file downloading..the last segments is:%d", linkedListPackages.size()));

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the bean's description replaces the stored one whenever a bean
        // exists.
        if (otaBean != null) {
            textViewContent.setText(otaBean.desc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        otaFilePresenter.detachView();
        // Dismissing here keeps the popup from staying attached to a window that is being torn
        // down.
        popupWindowLoading.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_firmware_update_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            case R.id.activity_firmware_update_btn:
                // Without update information there is no URL to download from, so only an error
                // toast is shown.
                if (otaBean != null) {
                    // 显示loading对话框：准备OTA数据包中等待返回
                    linearLayoutContainer.post(() -> popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0));

                    String[] urlArys = otaBean.url.split("/");

                    otaFilePresenter.downloadOtaBinFile(urlArys[4]);
                } else {
                    Toasty.error(this, "OTA数据包获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
