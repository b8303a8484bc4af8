/*
 * RecyclerView adapter for a popup list of devices, showing each DeviceInfoItemBean's background,
 * IP, upper-cased MAC and a display name chosen from its hardware code. Click and long-click
 * listeners are attached at bind time, but only once setOnItemClickListener has been called. When
 * fired, they read the holder's current layout position. DeviceInfoItemBean identifies a device by
 * its MAC alone through equals.
 */
package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.R;

import java.util.List;
import java.util.Objects;

public class AdapterDeviceList extends RecyclerView.Adapter<AdapterDeviceList.ViewHolder> {

    private List<DeviceInfoItemBean> mDeviceInfoList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    public AdapterDeviceList(List<DeviceInfoItemBean> list, Context context) {
        mDeviceInfoList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_device_item, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // containerBackground is passed as a resource id, so the caller picks each row's
        // background.
        holder.LinearLayoutContainer.setBackgroundResource(mDeviceInfoList.get(i).containerBackground);
        holder.textViewIp.setText(mDeviceInfoList.get(i).ip);
        // mac must be non-null. It is shown upper-cased, while the bean keeps the original case.
        holder.textViewMac.setText(mDeviceInfoList.get(i).mac.toUpperCase());

        // hardware must be non-null. Codes "2" and "5" show Joyfish Pro, "3" shows Lite and "4"
        // the plain name. Any other code, such as "1", falls back to Joyfish Std.
        String hardwareStr = mDeviceInfoList.get(i).hardware;
        if (hardwareStr.equalsIgnoreCase("2")
                || hardwareStr.equalsIgnoreCase("5")
        ) {
            holder.textViewDeviceName.setText("Joyfish Pro");
        }else if (hardwareStr.equalsIgnoreCase("3")
        ) {
            holder.textViewDeviceName.setText("Joyfish Lite");
        }else if (hardwareStr.equalsIgnoreCase("4")
        ) {
            holder.textViewDeviceName.setText("Joyfish ");
        }else {
            holder.textViewDeviceName.setText("Joyfish Std");
        }

        // Listeners are attached only if one is set when the row is bound, so rows bound before
        // setOnItemClickListener stay unclickable until they are rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported index follows the
                    // current layout even after items move without a rebind.
                    final int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the click listener may
                    // also fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDeviceInfoList == null ? 0 : mDeviceInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
        void onItemLongClick(View itemView, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewBatt;
        TextView textViewFirmware;
        TextView textViewHardware;
        TextView textViewOTA;
        TextView textViewRssi;
        TextView textViewOtaTitle;
        LinearLayout LinearLayoutContainer;
        TextView textViewDeviceName;
        TextView textViewIp;
        TextView textViewMac;

        public ViewHolder(View itemView) {
            super(itemView);
            LinearLayoutContainer = itemView.findViewById(R.id.popup_window_device_item);
            textViewDeviceName = itemView.findViewById(R.id.popup_window_device_item_device_name);
            textViewIp = itemView.findViewById(R.id.popup_window_device_item_ip);
            textViewMac = itemView.findViewById(R.id.popup_window_device_item_mac);
        }
    }

    /**
     * Per-device data for one row. This adapter reads only containerBackground, ip, mac and
     * hardware; the other fields are kept for other code.
     */
    public static class DeviceInfoItemBean {

        public int containerBackground;
        public String ip;
        public String mac;
        public String name;
        public String firmware;// 固件
        public String hardware;// 硬件
        public String hardwareStr;//硬件
        public int batt;// 电量
        public int rssi; //  局域网信号

        public boolean bnewfirmware;

        public DeviceInfoItemBean(int containerBackground, String ip, String mac,
                                  String firmware, String hardware, String hardwareStr,
                                  int batt, int rssi) {
            // Delegates with bnewfirmware false, so the flag stays off unless it is set through
            // the longer constructor or setBnewfirmware.
            this(containerBackground, ip, mac,firmware, hardware, hardwareStr, batt, rssi, false);
        }

        public DeviceInfoItemBean(int containerBackground, String ip, String mac,
                                  String firmware, String hardware, String hardwareStr,
                                  int batt, int rssi, boolean bnewfirmware) {
            this.containerBackground = containerBackground;
            this.ip = ip;
            this.mac = mac;
            this.firmware = firmware;
            this.hardware = hardware;
            this.hardwareStr = hardwareStr;
            this.batt = batt;
            this.rssi = rssi;

            this.bnewfirmware = bnewfirmware;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBnewfirmware(boolean bnewfirmware) {
            this.bnewfirmware = bnewfirmware;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            DeviceInfoItemBean that = (DeviceInfoItemBean) obj;

            return Objects.equals(this.mac, that.mac);
        }
    }
}
