/*
 * Fills a RecyclerView of devices from a shared list of DeviceInfoItemBean, one row per device
 * showing address, MAC, firmware, hardware text, battery, signal and an OTA field. Full binds
 * redraw every field from the bean. Partial binds driven by string payloads refresh only the
 * firmware-update state and write it back into the bean. The row, its name view and its OTA view
 * each carry the row position as a tag, and one shared onClick turns a click into an
 * OnItemClickListener callback with a ViewName telling which part was hit.
 */
package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.R;

import java.util.List;
import java.util.Objects;

//这里是实现device manager里的adapter
public class AdapterDeviceManagerList extends RecyclerView.Adapter<AdapterDeviceManagerList.ViewHolder> implements View.OnClickListener {//继承自recyclerview的adapter，需要写一个内部类的holder
    /**
     * The partial bind treats a payload as a firmware-update notice only when its first
     * colon-separated part equals this prefix (case ignored), e.g. "newFirmware:1:2.0".
     */
    public static final String NewFirmWareHead="newFirmware";
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * One row's data; neither constructor sets name, so it stays null until setName is called and
     * the name view shows nothing until then.
     */
    static public class DeviceInfoItemBean{//列表item数据结构
        public int containerBackground;
        public String name;
        public String ip;
        public String mac;
        public String firmware;
        public String hardware;
        public String hardwareStr;
        public int batt;
        public int rssi;
        public  boolean bnewfirmware;
        /**
         * Shorthand for a device with no new firmware known yet.
         */
        public DeviceInfoItemBean(int containerBackground,String ip,String mac,String firmware,String hardware,String hardwareStr,int batt,int rssi){
            this(containerBackground,ip,mac,firmware,hardware,hardwareStr,batt,rssi,false);
        }
        public DeviceInfoItemBean(int containerBackground,String ip,String mac,String firmware,String hardware,String hardwareStr,int batt,int rssi,boolean bnewfirmware){
            this.containerBackground = containerBackground;
            this.ip = ip;
            this.mac = mac;
            this.firmware = firmware;
            this.hardware = hardware;
            this.hardwareStr = hardwareStr;
            this.batt = batt;
            this.rssi = rssi;
            this.bnewfirmware=bnewfirmware;
        }
        public void setName(String name) {
            this.name=name;
        }

        public void setBnewfirmware(boolean bnewfirmware) {
            this.bnewfirmware = bnewfirmware;
        }

        /**
         * Identity is the MAC alone (two null MACs count as equal), so List.indexOf or contains
         * finds a device by MAC even when its other fields differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DeviceInfoItemBean that = (DeviceInfoItemBean) o;
            return Objects.equals(mac, that.mac);
        }
    }

    /**
     * The constructor stores the caller's list reference, so the partial bind's writes to
     * bnewfirmware land in the caller's beans, and the caller must notify the adapter after
     * changing the list.
     */
    public List<DeviceInfoItemBean> listDevices;
    public enum ViewName{//枚举不同view的type
        ITEM,
        DEVICE_NAME,
        OTA,
    }
    /**
     * Non-static so its constructor can register the enclosing adapter as click listener; all
     * three clickable views route to the same onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{//创建内部类
        RelativeLayout relativeLayoutContainer;
        TextView textViewIp;
        TextView textViewMac;
        TextView textViewFirmware;
        TextView textViewHardware;
        TextView textViewBatt;
        TextView textViewRssi;
        TextView textViewDeviceName;
        TextView textViewOTA;
        TextView textViewOtaTitle;
        public ViewHolder(@NonNull View itemView,OnItemClickListener onItemClickListener) {//构造函数
            super(itemView);
            this.relativeLayoutContainer = itemView.findViewById(R.id.activity_device_manager_list_item_container);
            this.textViewIp = itemView.findViewById(R.id.activity_device_manager_list_item_ip);
            this.textViewMac = itemView.findViewById(R.id.activity_device_manager_list_item_mac);
            this.textViewFirmware = itemView.findViewById(R.id.activity_device_manager_list_item_firmware);
            this.textViewHardware = itemView.findViewById(R.id.activity_device_manager_list_item_hardware_type);
            this.textViewBatt = itemView.findViewById(R.id.activity_device_manager_list_item_batt_volume);
            this.textViewRssi = itemView.findViewById(R.id.activity_device_manager_list_item_rssi_volume);
            this.textViewDeviceName = itemView.findViewById(R.id.activity_device_name);
            this.textViewOTA=itemView.findViewById(R.id.activity_device_manager_list_item_ota_volume);
            this.textViewOtaTitle=itemView.findViewById(R.id.activity_device_manager_list_item_ota_title);
            itemView.setOnClickListener(AdapterDeviceManagerList.this);
            textViewOTA.setOnClickListener(AdapterDeviceManagerList.this);
            textViewDeviceName.setOnClickListener(AdapterDeviceManagerList.this);
        }
    }

    public AdapterDeviceManagerList(List<DeviceInfoItemBean> listDevices, Context context) {
        this.listDevices = listDevices;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {//这个在进行绘制
        // Every row uses the same layout, so viewType is ignored; attachToRoot is false because
        // the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_device_manager_list_item, parent, false);
        return new ViewHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {//获取每个数据来进行绘制

        // containerBackground is a drawable resource id, not a color value.
        holder.relativeLayoutContainer.setBackgroundResource(listDevices.get(position).containerBackground);
        holder.textViewIp.setText(listDevices.get(position).ip);
        holder.textViewMac.setText(listDevices.get(position).mac.toUpperCase());
        holder.textViewFirmware.setText(listDevices.get(position).firmware);
        holder.textViewHardware.setText(listDevices.get(position).hardwareStr);
        holder.textViewDeviceName.setText(listDevices.get(position).name);
        String str;
        // Values above 100 mean charging; otherwise the number is shown as a percent, e.g. batt 57
        // becomes "57%", since the doubled % in the format yields a literal %.
        if (listDevices.get(position).batt > 100) {
            str = context.getString(R.string.STR_charging);
        }
        else
        {
            str = String.format("%d%%", listDevices.get(position).batt);
        }
        holder.textViewBatt.setText(str);

        // Picks one of four labels by descending thresholds: 100 or more, above 77, above 50, else
        // the last; e.g. rssi 80 fails the first test and takes the second label, while rssi 50
        // falls through to "Excellent".
        if(listDevices.get(position).rssi >=100){
            str="差";
        }else if(listDevices.get(position).rssi >77){
            str="良";
        }else if(listDevices.get(position).rssi >50){
            str="优";
        }else {
            str="Excellent";
        }
        holder.textViewRssi.setText(str);


        holder.textViewDeviceName.setText(listDevices.get(position).name);
        // The OTA view is clickable only when new firmware is known, and the title turns red in
        // that case; the title's text is set only by the payload bind.
        holder.textViewOTA.setText(context.getText(listDevices.get(position).bnewfirmware?R.string.STR_new_firmware_found:R.string.STR_no_new_firmware_found));
        holder.textViewOTA.setEnabled(listDevices.get(position).bnewfirmware);
        holder.textViewOtaTitle.setTextColor(listDevices.get(position).bnewfirmware?Color.RED:0xFFFEFEFE);

        // Tags hold the bind-time position that onClick reads back; every view wired to onClick
        // needs a tag here or the Integer unboxing there throws.
        holder.itemView.setTag(position);
        holder.textViewDeviceName.setTag(position);
        holder.textViewOTA.setTag(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so fall back to the two-argument version.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
            return;
        }
        String[] strs;
        // Payloads are taken as Strings; the raw cast does no check, so any other payload type
        // throws ClassCastException on iteration.
        for(String str:(List<String>)(List)payloads){
            strs = str.split(":");
            // Accepts "head:ver" or "head:ver:text"; a version text that itself contains a colon
            // splits into more parts and the payload is skipped.
            if(strs.length==2 || strs.length==3)//为了处理空
            {
                if(strs[0].equalsIgnoreCase(NewFirmWareHead)){
                    // ver must be an integer string or parseInt throws NumberFormatException; any
                    // value above 0 means an update is available, and 0 or less clears it.
                    int ver = Integer.parseInt(strs[1]);
                    holder.textViewOTA.setEnabled(ver>0);
                    holder.textViewOTA.setText(context.getText(ver>0?R.string.STR_new_firmware_found:R.string.STR_no_new_firmware_found));
                    // E.g. "newFirmware:3:1.2.0" sets the title to the new-version label plus
                    // ":1.2.0"; with no third part the label ends in ":", and ver of 0 or less
                    // empties the title.
                    holder.textViewOtaTitle.setText(ver>0?context.getText(R.string.STR_new_fm_version)+":"+(strs.length==3?strs[2]:""):"");
                    holder.textViewOtaTitle.setTextColor(ver>0?Color.RED:0xFFFEFEFE);
                    // Written back into the bean so a later full bind shows the same OTA state.
                    listDevices.get(position).bnewfirmware=ver>0;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return listDevices == null?0:listDevices.size();
    }

    public interface OnItemClickListener {//回调函数，用来点击事件的并且回调出去
        void onItemClick(View view, ViewName name, int position);
        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the listener check, so a view without a tag throws even when no
        // listener is set.
        int pos = ((Integer) v.getTag()).intValue();
        if (onItemClickListener != null) {
            // Dispatches on view id: the name and OTA views get their own ViewName, and anything
            // else, i.e. the row itself, reports ITEM.
            switch (v.getId()) {
                case R.id.activity_device_name:
                    onItemClickListener.onItemClick(v, ViewName.DEVICE_NAME, pos);
                    break;
                case R.id.activity_device_manager_list_item_ota_volume:
                    onItemClickListener.onItemClick(v, ViewName.OTA, pos);
                    break;
                default:
                    onItemClickListener.onItemClick(v, ViewName.ITEM, pos);
                    break;
            }
        }
    }
}
