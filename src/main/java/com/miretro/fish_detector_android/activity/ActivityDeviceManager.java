/*
 * Lists the devices held in ServiceSocket's shared device table, lets the user choose which
 * device's socket is current, and opens the firmware update screen for a device. onCreate wires
 * the views and the adapter over arrayListDevices. init_device_info rebuilds that list from the
 * table when the screen opens, when a socket times out and on each sticky "05" event.
 * checkNewFirmware sends one presenter query per row, and each answer comes back through
 * onGetOtaInfoSuccess, which flags the matching row and rebinds only that row.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.AdapterDeviceManagerList;
import com.miretro.fish_detector_android.model.device.OtaInfoModel;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.OtaInfoPresenter;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.OtaInfoView;

import es.dmoral.toasty.Toasty;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ActivityDeviceManager extends AppCompatActivity implements View.OnClickListener, OtaInfoView<OtaInfoModel.OtaBean> {
    private Context context;
    public LinearLayout linearLayoutContainer;
    public RelativeLayout relativeLayoutBack;
    public RecyclerView recyclerView;
    public AdapterDeviceManagerList adapterActivityDeviceManagerList;
    public ImageView imageViewBackground;
    public TextView textViewBackgroundTitle;
    /**
     * Final and only cleared and refilled in place, so the list handed to the adapter in onCreate
     * stays the one being rebuilt.
     */
    public final ArrayList<AdapterDeviceManagerList.DeviceInfoItemBean> arrayListDevices = new ArrayList<>(0);
    public OtaInfoPresenter otaInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        context = this;
        // Paired with onBackPressed, which calls UtilActivityManager.finishCurrentActivity for
        // this registration.
        UtilActivityManager.pushActivity(this);
        linearLayoutContainer = findViewById(R.id.activity_device_manager_container);
        relativeLayoutBack = findViewById(R.id.activity_device_manager_back);
        recyclerView = findViewById(R.id.activity_device_manager_list);
        imageViewBackground = findViewById(R.id.activity_device_manager_background);
        textViewBackgroundTitle = findViewById(R.id.activity_device_manager_background_title);
        relativeLayoutBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapterActivityDeviceManagerList = new AdapterDeviceManagerList(arrayListDevices, this);
        recyclerView.setAdapter(adapterActivityDeviceManagerList);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        adapterActivityDeviceManagerList.setOnItemClickListener(new AdapterDeviceManagerList.OnItemClickListener() {
            // Selects the clicked device and makes its socket the current one
            public void onItemClick(View view, int position) {
                // Every row is reset to the idle background before the clicked one is marked, so
                // at most one row shows as selected; notifyDataSetChanged then rebinds them all.
                for (int i = 0; i < arrayListDevices.size(); i++) {
                    arrayListDevices.get(i).containerBackground = R.mipmap.device_manager_exist;
                }
                arrayListDevices.get(position).containerBackground = R.mipmap.device_manager_online;
                adapterActivityDeviceManagerList.notifyDataSetChanged();
                String deviceip = arrayListDevices.get(position).ip.trim();
                // The lookup uses the trimmed row IP; if the table has no entry for it, nothing
                // changes and no message is shown.
                ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(deviceip);
                if (deviceInfo != null) {
                    Socket socket = deviceInfo.socket;
                    if (socket != null) {
                        ServiceSocket.setCurrentSocket(socket);
                    } else {
                        Toasty.warning(context, "此设备可能已经断开", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }

            @Override
            public void onItemClick(View view, AdapterDeviceManagerList.ViewName viewName, int position) {
                switch (view.getId()) {
                    case R.id.activity_device_manager_list_item_ota_volume:
                        // Rebuilds the rows from the device table before the row at position is
                        // read.
                        if (arrayListDevices.isEmpty()) {
                            init_device_info();
                        }
                        String deviceip = arrayListDevices.get(position).ip.trim();
                        ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(deviceip);
                        if (deviceInfo != null) {
                            Socket socket = deviceInfo.socket;
                            if (socket != null) {
                                // The current socket is replaced only when this device's socket is
                                // a different one.
                                if (ServiceSocket.getCurrentSocket() != socket) {
                                    ServiceSocket.setCurrentSocket(socket);
                                }
                            } else {
                                Toasty.warning(context, "此设备可能已经断开", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // Firmware update only with enough battery and a good enough signal
                            boolean batt_is_ok = (deviceInfo.batt > 30);
                            // Both tests are strict, so battery 31 with rssi 76 starts the update,
                            // while battery 30 or rssi 77 shows the warning toast instead.
                            boolean rssi_is_ok = (deviceInfo.rssi < 77);
                            if (batt_is_ok && rssi_is_ok){
                                startFirmwareUpdate(deviceip);
                            }else{
                                Toasty.warning(context, context.getString(R.string.STR_batt_power_warning), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case R.id.activity_device_name:
                        Toasty.info(context, "you clicked to rename the device name!", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Any other view in the row falls back to the plain item click, so tapping
                        // elsewhere selects the device.
                        onItemClick(view, position);
                }
            }
        });
        // Creates and attaches the presenter first, because checkNewFirmware below calls it and
        // would find the field null otherwise.
        initFirmwareUpdateUI();
        // With an empty table, the list is not built and the empty-state image and title keep
        // their layout visibility.
        if (ServiceSocket.hashMapSocket.getDeviceCount() > 0) {
            imageViewBackground.setVisibility(View.INVISIBLE);
            textViewBackgroundTitle.setVisibility(View.INVISIBLE);
            init_device_info();
            adapterActivityDeviceManagerList.notifyDataSetChanged();
            checkNewFirmware();
        }
        // The timeout observer only hears timeouts from now on. The sticky "05" observer also
        // receives the last value posted before it subscribed, so it can run as soon as it is
        // registered.
        LiveEventBus.get(ServiceSocket.SOCKET_TIMEOUT_TAG).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                // A timeout means the table may have lost a device, so the rows and empty-state
                // views are rebuilt before the warning and the full rebind.
                update_device_info();
                Toasty.warning(context, "一台设备已离线").show();
                adapterActivityDeviceManagerList.notifyDataSetChanged();
            }
        });
        LiveEventBus.get("05").observeSticky(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                update_device_info();
                adapterActivityDeviceManagerList.notifyDataSetChanged();

                // Re-queries firmware for every rebuilt row, since the rebuilt rows start without
                // the new-firmware flag.
                checkNewFirmware();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UtilActivityManager.finishCurrentActivity();
    }

    /**
     * Shows the empty-state image and title only when the device table is empty, then rebuilds the
     * rows; callers must notify the adapter afterwards.
     */
    public void update_device_info() {
        if (ServiceSocket.hashMapSocket.getDeviceCount()>0) {
            imageViewBackground.setVisibility(View.INVISIBLE);
            textViewBackgroundTitle.setVisibility(View.INVISIBLE);

        } else {
            imageViewBackground.setVisibility(View.VISIBLE);
            textViewBackgroundTitle.setVisibility(View.VISIBLE);
        }
        init_device_info();
    }

    /**
     * Builds one row per table entry. A row gets the online background when its IP equals,
     * ignoring case, the remote host address of the current socket, and the idle one otherwise.
     * Rows are added only while a current socket exists; with none, the list is left empty.
     * Hashtable enumeration has no fixed order, so row order need not follow insertion order.
     */
    public void init_device_info() {
        arrayListDevices.clear();
        String hardso = null;
        Hashtable<String, ServiceSocket.DeviceInfo> mlist = ServiceSocket.hashMapSocket.getMlist();
        Enumeration<String> keys = mlist.keys();
        while (keys.hasMoreElements()) {
            String str = keys.nextElement();
            ServiceSocket.DeviceInfo deviceInfo = mlist.get(str);
            if (deviceInfo != null) {
                if (ServiceSocket.getCurrentSocket() != null) {
                    String ip = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
                    if (deviceInfo.ip.equalsIgnoreCase(ip)) {
                        // Hardware code "3" and "4" each map to their own label, and every other
                        // value, including null, gets the third label.
                        if ("3".equals(deviceInfo.hardware)) {
                            hardso = "单波束";
                        } else if ("4".equals(deviceInfo.hardware)) {
                            hardso = "单波束v2";
                        } else {
                            hardso = "5波束";
                        }
                        arrayListDevices.add(new AdapterDeviceManagerList.DeviceInfoItemBean(R.mipmap.device_manager_online, deviceInfo.ip, deviceInfo.mac, deviceInfo.firmware,deviceInfo.hardware,hardso, deviceInfo.batt, deviceInfo.rssi));
                    } else {
                        if ("3".equals(deviceInfo.hardware)) {
                            hardso = "单波束";
                        } else if ("4".equals(deviceInfo.hardware)) {
                            hardso = "单波束v2";
                        } else {
                            hardso = "5波束";
                        }
                        arrayListDevices.add(new AdapterDeviceManagerList.DeviceInfoItemBean(R.mipmap.device_manager_exist, deviceInfo.ip, deviceInfo.mac, deviceInfo.firmware,deviceInfo.hardware,hardso, deviceInfo.batt, deviceInfo.rssi));
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_device_manager_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    public void startFirmwareUpdate(String deviceip) {
        Intent intent = new Intent(this, ActivityFirmwareUpdate.class);
        // The target screen reads the device under the "device_ip" extra.
        intent.putExtra("device_ip", deviceip);
        startActivity(intent);
    }

    public void initFirmwareUpdateUI() {
        otaInfoPresenter = new OtaInfoPresenter();
        otaInfoPresenter.attachView(this);
        if (adapterActivityDeviceManagerList != null) {
            adapterActivityDeviceManagerList.notifyDataSetChanged();
        }
    }

    /**
     * Sends one query per row with the stored session token; results arrive asynchronously in
     * onGetOtaInfoSuccess with the row bean.
     */
    public void checkNewFirmware() {
        for (AdapterDeviceManagerList.DeviceInfoItemBean bean : arrayListDevices) {
            otaInfoPresenter.otaQuery(bean, UserModel.getUserBean().sessionToken);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public Context getContext() {
        // Returns the field set in onCreate, so it is null if asked for earlier.
        return this.context;
    }


    @Override
    public void onGetOtaInfoSuccess(OtaInfoModel.OtaBean otaBean) {

    }

    @Override
    public void onGetOtaInfoSuccess(AdapterDeviceManagerList.DeviceInfoItemBean bean, OtaInfoModel.OtaBean otaBean) {
        // Rows are matched with equals, and indexOf below also uses equals, so the first equal
        // row's position is the one rebound.
        for (AdapterDeviceManagerList.DeviceInfoItemBean deviceInfoItemBean : arrayListDevices) {
            if (deviceInfoItemBean.equals(bean)) {
                String msg = "newFirmware:";
                // A newer version is detected only when the server name is strictly greater than
                // the device firmware, compared as numeric dot-separated components. For example, "V1.3"
                // against "v1.2" marks an update, while equal names do not. A null device firmware
                // always clears the flag.
                if (bean.firmware != null && compareVersions(otaBean.name, bean.firmware) > 0) {
                    msg += "1:" + otaBean.name;
                    deviceInfoItemBean.setBnewfirmware(true);
                } else {
                    deviceInfoItemBean.setBnewfirmware(false);
                    msg += "0";
                }
                // The payload string, "newFirmware:1:" plus the server name or "newFirmware:0",
                // goes to the adapter as a partial-bind payload instead of a full rebind.
                adapterActivityDeviceManagerList.notifyItemChanged(arrayListDevices.indexOf(deviceInfoItemBean), msg);
            }
        }
    }

    /**
     * Strips every character except digits and dots, splits on dots and compares component by
     * component. It returns a positive value when a is newer, a negative one when b is newer and
     * zero when they are equal.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] pb = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Leading zeros are removed and a missing component becomes "", so "1.0" against "1"
            // compares "" with "" and returns 0.
            String x = i < pa.length ? pa[i].replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceFirst("^0+", "") : "";
            // After zero stripping, a longer digit string is the larger number, so "1.10" against
            // "1.9" returns 2 - 1 = 1 with no integer parsing. Equal lengths fall through to a
            // character compare, which orders same-length digit strings numerically.
            if (x.length() != y.length()) return x.length() - y.length();
            int c = x.compareTo(y);
            if (c != 0) return c;
        }
        return 0;
    }

    @Override
    public void onGetOtaInfoFailure(String message) {
        // Presenter failures are shown to the user through UtilUrl's toast helper.
        UtilUrl.errorToast(message, context);
    }
}
