/*
 * Implements the app side of a framed binary protocol with fish-detector devices. Command methods
 * build hex text of type, colon-free mac, property, command id, error code, length and payload,
 * append its CRC16, prefix the JD_ head and send the bytes through ServiceSocket.sendData.
 * Received chunks queued by RxDataProcService.add_new are drained by initProcLoop, on its own
 * thread, into frame reassembly and PackageData.proc, which updates the device list and posts
 * LiveEventBus topics. SpliceRawData stitches detector data replies into waveforms for good_datum,
 * the DataFileService saver thread and DoAutoPowerCtrl's pulse-count tuning.
 */
package com.miretro.fish_detector_android.util;

import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.service.ServiceSocket;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// List all the device instructions here.
// Replies are split and handled in the class RxDataProcService and PackageData.proc()

/**
 * 此类实现了与下位机硬件之间的通信协议
 */
public class UtilDeviceInstruction {
    private static final String TAG = UtilDeviceInstruction.class.getSimpleName();
    public static boolean bIsDetector = false;
    public static int LoginedDeviceNum = 0;
    /**
     * The string forms double as LiveEventBus topic names: start_tx posts 3 on
     * DEVICE_STATUS_CHARGING, and proc posts the OTA state byte on DEVICE_STATUS_OTA_DFU. The
     * integer forms below are the values compared with DeviceInfo.status, which proc fills from
     * the status byte of login and heartbeat frames.
     */
    public static final String DEVICE_STATUS_NORMAL_IDLE = "0";
    public static final String DEVICE_STATUS_OTA_DFU = "1";
    public static final String DEVICE_STATUS_DETECTING_ON = "2";
    public static final String DEVICE_STATUS_CHARGING = "3";
    public static final int DEVICE_STATUS_NORMAL_IDLE_E = 0;
    public static final int DEVICE_STATUS_OTA_DFU_E = 1;
    public static final int DEVICE_STATUS_DETECTING_ON_E = 2;
    public static final int DEVICE_STATUS_CHARGING_ON_E = 3;

    // 应用软件中设备的状态定义
    public static final String DEVICE_OPERATION_STATUS_APC_SUCCESS = "DEVICE_OPERATION_STATUS_DDD_OK"; // 一键设置成功
    public static final String DEVICE_OPERATION_STATUS_APC_FAIL = "DEVICE_OPERATION_STATUS_DDD_NOT_OK"; // 一键设置失败


    // some global variables for the device working status
    private static int currentDeviceWorkingStatus = 0;
    // define some NEW_DATA_RECEIVED_EVENTS_NAME types
    public static final String NEW_TCP_DATA_RCV_EVENT = "NEW_TCP_DATA_RCV_EVENT";

    private static final int MAX_DATA_BUFFER_SIZE = 3000;


    // 格式转换功能区
    // 将8位二进制转换为2位十六进制字符串
    public static String byteToHex(byte b) {
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    //     将8位二进制转换为8位长度的二进制字符串
    public static String byteToBit(byte b) {
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    // 将8位二进制字符串转换为8位原码二进制
    public static byte bitToByte(String bit) {
        if (null == bit)
            return 0;
        int n = bit.length();
        if (n != 4 && n != 8)
            return 0;

        if (n == 8) {
            if (bit.charAt(0) == '0')
                return (byte) Integer.parseInt(bit, 2);
            else
                return (byte) (Integer.parseInt(bit, 2) - 256);
        } else {
            return (byte) Integer.parseInt(bit, 2);
        }
    }

    // 将字节数组转换为十六进制字符串
    public static String bytesToHex(byte[] in) {
        final StringBuilder builder = new StringBuilder();
        for (byte b : in) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                //使用0补充长度
                builder.append(0);
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    // 将字节数组从指定位置开始转换为十六进制字符串
    public static String bytesToHex(byte[] in, int start) {
        final StringBuilder builder = new StringBuilder();
        for (int i = start; i < in.length; i++) {
            String hex = Integer.toHexString(in[i] & 0xFF);
            if (hex.length() < 2) {
                //使用0补充长度
                builder.append(0);
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    // 将16进制字符转换为8位二进制
    public static byte hexToByte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }

    // 将十六进制字符串转换为字节数组
    public static byte[] hexToByteArray(String inHex) {
        int hexlen = inHex.length();
        byte[] result;

        if (hexlen % 2 == 1) {
            // 奇数
            hexlen++;
            result = new byte[(hexlen / 2)];
            inHex = "0" + inHex;
        } else {
            // 偶数
            result = new byte[(hexlen / 2)];
        }
        int j = 0;
        for (int i = 0; i < hexlen; i += 2) {
            result[j] = hexToByte(inHex.substring(i, i + 2));
            j++;
        }
        return result;
    }

    // 将int转为长度为4的byte数组
    public static byte[] intToBytes2(int value) {
        byte[] b = new byte[4];
        b[0] = (byte) ((value >> 24) & 0xFF);
        b[1] = (byte) ((value >> 16) & 0xFF);
        b[2] = (byte) ((value >> 8) & 0xFF);
        b[3] = (byte) (value & 0xFF);
        return b;
    }

    // 将String转化为byte
    public static byte[] strToByteArray(String str) {
        if (null == str) {
            return null;
        }
        byte[] byteArray = str.getBytes();
        return byteArray;
    }

    // 将string转换为byte
    public static byte[] HexStrToByteArray(String s) {
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    /**
     * ByteBuffer defaults to big-endian order, so the most significant byte comes first: 1L gives
     * seven 0x00 bytes followed by 0x01.
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(x);
        return buffer.array();
    }

    /**
     * Inverse of longToBytes for exactly 8 big-endian bytes. flip sets the limit to the bytes
     * written and rewinds to 0, so getLong reads from the start; more than 8 input bytes overflow
     * the buffer on put, fewer leave getLong short of data and it throws.
     */
    public long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.put(bytes);
        buffer.flip();//need flip
        return buffer.getLong();
    }

    // 包头名，就是格式化字符串"JD_"
    public static final String PACKAGE_HEAD = "4a445f";
    /**
     * Byte form of an alternative head that writeSyncTime uses when it assembles the sync-time
     * body as a byte array.
     */
    public static final byte[] PACKAGE_HEAD_EE = new byte[]{0x4A, 0x45, 0x5F}; // "JE_" in Hex
    /**
     * Compared byte by byte in find_header_position and in SpliceRawData.slice to locate and
     * validate a frame start.
     */
    public static final int PACKAGE_HEAD_P1_E = 0x4a;
    public static final int PACKAGE_HEAD_P2_E = 0x44;
    public static final int PACKAGE_HEAD_P3_E = 0x5f;
    public static final int PACKAGE_HEAD_PI = 0x00; // head char position index in package, bytes[0~2] refer the head "JD_"
    /**
     * The 16 header bytes before the payload: head 3, device type 1, mac 6, property 1, command id
     * 2, error code 1, data length 2. A full frame is therefore data length + 16 + 2 CRC bytes.
     */
    public static final int PACKAGE_HEAD_LENGTH = 0x10; // the package head length, starting with JD_

    // 包数据结构常量定义区，其他地方若使用此数据结构可以直接调用此类中的常量
    public static final int PACKAGE_HEAD_E = 0x4a445f; // "JD_" 字符串，用来定位数据包
    /**
     * Values of the error code byte at ERRCODE_PI in device frames; every command built here
     * writes "00" in that position. proc forwards the received code unchanged in the LED result
     * arrays.
     */
    public static final String ERROR_CODE_NONE = "00";
    public static final String ERROR_CODE_CHECK = "01";
    public static final String ERROR_CODE_INSTRUCTION_FAIL = "02";
    public static final String ERROR_CODE_DATA_FAIL = "03";
    public static final String ERROR_CODE_FLASH_CLEAR_FAIL = "04";
    public static final String ERROR_CODE_FLASH_WRITE_FAIL = "05";
    public static final String ERROR_CODE_INSTRUCTION_EXECUTE_FAIL = "06";
    public static final String ERROR_CODE_FUNCTION_NOT_OPEN = "07";
    public static final String ERROR_CODE_DEVICE_TYPE_ERROR = "08";
    public static final String ERROR_CODE_DEVICE_ID_FAIL = "09";
    public static final String ERROR_CODE_SENSOR_ABNORMAL = "0A";
    public static final String ERROR_CODE_FUNCTION_NOT_CONFIG = "0B";
    public static final String ERROR_CODE_OTA_CONNECT_FAIL = "0C";
    public static final String ERROR_CODE_NO_FREE_MEMORY = "0D";
    public static final int ERROR_CODE_NONE_E = 0x00;
    public static final int ERROR_CODE_CHECK_E = 0x01;
    public static final int ERROR_CODE_INSTRUCTION_FAIL_E = 0x02;
    public static final int ERROR_CODE_DATA_FAIL_E = 0x03;
    public static final int ERROR_CODE_FLASH_CLEAR_E = 0x04;
    public static final int ERROR_CODE_FLASH_WRITE_FAIL_E = 0x05;
    public static final int ERROR_CODE_INSTRUCTION_EXECUTE_FAIL_E = 0x06;
    public static final int ERROR_CODE_FUNCTION_NOT_OPEN_E = 0x07;
    public static final int ERROR_CODE_DEVICE_TYPE_ERROR_E = 0x08;
    public static final int ERROR_CODE_DEVICE_ID_FAIL_E = 0x09;
    public static final int ERROR_CODE_SENSOR_ABNORMAL_E = 0x0A;
    public static final int ERROR_CODE_FUNCTION_NOT_CONFIG_E = 0x0B;
    public static final int ERROR_CODE_CONNECT_FAIL_E = 0x0C;
    public static final int ERROR_CODE_NO_FREE_MEMORY_E = 0x0D;

    /**
     * First byte after the head of every command built here ("06"); build_frame only hands frames
     * with this type to PackageData, and proc returns 0x0008 for any other type.
     */
    public static final String DEVICE_TYPE_FISH_DETECTOR = "06";
    public static final int DEVICE_TYPE_FISH_DETECTOR_E = 0x06;
    /**
     * Byte offsets within a frame: type at 3, mac at 4..9, property at 10, command id at 11..12,
     * error code at 13, data length at 14..15, payload from 16.
     */
    public static final int DEVICE_TYPE_PI = 0x03;
    public static final int DEVICE_IDSN_PI = 0x04;
    public static final int DATA_POSITION_PI = 0x10;
    public static final int DATA_LENGTH_PI = 0x0E;
    public static final int ERRCODE_PI = 0x0D;
    /**
     * Values of the property byte at offset 10: commands here use 01 to write and 00 to read, and
     * proc switches on the value received from the device to choose reply, notify, heartbeat,
     * login or ack handling.
     */
    public static final String DATA_PROPERTIES_READ = "00";
    public static final int DATA_PROPERTIES_READ_E = 0x00;
    public static final String DATA_PROPERTIES_WRITE = "01";
    public static final int DATA_PROPERTIES_WRITE_E = 0x01;
    public static final String DATA_PROPERTIES_REPLY = "02";
    public static final int DATA_PROPERTIES_REPLY_E = 0x02;
    public static final String DATA_PROPERTIES_NOTIFY = "03";
    public static final int DATA_PROPERTIES_NOTIFY_E = 0x03;
    public static final String DATA_PROPERTIES_HEART_BEAT = "04";
    public static final int DATA_PROPERTIES_HEART_BEAT_E = 0x04;
    public static final String DATA_PROPERTIES_LOGIN = "05";
    public static final int DATA_PROPERTIES_LOGIN_E = 0x05;
    public static final String DATA_PROPERTIES_ACK = "06";
    public static final int DATA_PROPERTIES_ACK_E = 0x06;
    public static final int CRC_PI_OFFSET = 0x10;
    public static final int DATA_PROPERTIES_PI = 0x0A;
    public static final int DATA_CMD_ID_PI = 0x0B;
    /**
     * Two-byte command ids at offsets 11..12. The string forms are appended as text by the
     * builders, and several are also LiveEventBus topics: detector data, LED RGB, LED parameters,
     * OTA server information and OTA local data.
     */
    public static final String DATA_CMD_ID_FIRMWARE_VERSION = "0001";
    public static final int DATA_CMD_ID_FIRMWARE_VERSION_E = 0x0001;
    public static final String DATA_CMD_ID_HARDWARE_VERSION = "0002";
    public static final int DATA_CMD_ID_HARDWARE_VERSION_E = 0x0002;
    public static final String DATA_CMD_ID_MAC_ADDRESS = "0003";
    public static final int DATA_CMD_ID_MAC_ADDRESS_E = 0x0003;
    public static final String DATA_CMD_ID_DEVICE_NAME = "0004";//name of your device
    public static final int DATA_CMD_ID_DEVICE_NAME_E = 0x0004;
    public static final String DATA_CMD_ID_MANUFACTURING_DATA = "0005";
    public static final int DATA_CMD_ID_MANUFACTURING_DATA_E = 0x0005;
    public static final String DATA_CMD_ID_SERIAL_NUMBER = "0006";
    public static final int DATA_CMD_ID_SERIAL_NUMBER_E = 0x0006;
    public static final String DATA_CMD_ID_CLEAR_WIFI_INFORMATION = "0008";
    public static final int DATA_CMD_ID_CLEAR_WIFI_INFORMATION_E = 0x0008;
    public static final String DATA_CMD_ID_BATTERY_POWER = "0009";
    public static final int DATA_CMD_ID_BATTERY_POWER_E = 0x0009;
    public static final String DATA_CMD_ID_OTA_STATE = "000A";
    public static final int DATA_CMD_ID_OTA_STATE_E = 0x000A;
    /**
     * Codes of the first payload byte in an OTA state notification; proc posts that byte as an int
     * on the DEVICE_STATUS_OTA_DFU topic without mapping it.
     */
    public static final int DATA_CMD_ID_OTA_STATE_CODE_CONNECT_SERVER_FAILED_E = 0x04;
    public static final int DATA_CMD_ID_OTA_STATE_CODE_DEVICE_ERROR_E = 0x06;
    public static final int DATA_CMD_ID_OTA_STATE_CODE_DOWNLOAD_FAILED_E = 0x03;
    public static final int DATA_CMD_ID_OTA_STATE_CODE_DOWNLOAD_SUCCESS_E = 0x02;
    public static final int DATA_CMD_ID_OTA_STATE_CODE_FLASH_FAILED_E = 0x05;
    public static final int DATA_CMD_ID_OTA_STATE_CODE_INTO_OTA_MODE_E = 0x01;
    public static final String DATA_CMD_ID_OTA_STATE_CODE_DOWNLOAD_FAILED = "03";
    public static final String DATA_CMD_ID_OTA_STATE_CODE_DOWNLOAD_SUCCESS = "02";
    public static final String DATA_CMD_ID_OTA_STATE_CODE_INTO_OTA_MODE = "01";
    public static final String DATA_CMD_ID_OTA_STATE_CODE_FLASH_FAILED = "05";
    public static final String DATA_CMD_ID_OTA_STATE_CODE_CONNECT_SERVER_FAILED = "04";
    public static final String DATA_CMD_ID_OTA_STATE_CODE_DEVICE_ERROR = "06";
    public static final String DATA_CMD_ID_DEVICE_RESET = "0013";
    public static final int DATA_CMD_ID_DEVICE_RESET_E = 0x0013;
    /* registered sensors for monitering */
    public static final String DATA_CMD_ID_SENSOR_DATA = "0100";
    public static final int DATA_CMD_ID_SENSOR_DATA_E = 0x0100;
    public static final String DATA_CMD_ID_SENSOR_CHECK_STATE = "0101";
    public static final int DATA_CMD_ID_SENSOR_CHECK_STATE_E = 0x0101;
    public static final String DATA_CMD_ID_SENSOR_CONTROL_STATE = "0102";
    public static final int DATA_CMD_ID_SENSOR_CONTROL_STATE_E = 0x0102;
    // device data collection parameters
    public static final String DATA_CMD_ID_CALIBRATION = "0103";
    public static final int DATA_CMD_ID_CALIBRATION_E = 0x0103;
    public static final String DATA_CMD_ID_SAMPLING_INTERVAL = "0106";
    public static final int DATA_CMD_ID_SAMPLING_INTERVAL_E = 0x0106;
    public static final String DATA_CMD_ID_SENSOR_ALARM = "010C";
    public static final int DATA_CMD_ID_SENSOR_ALARM_E = 0x010C;
    public static final String DATA_CMD_ID_SYNC_TIME = "010D";
    public static final int DATA_CMD_ID_SYNC_TIME_E = 0x010D;
    public static final String DATA_CMD_ID_DEVICE_LOCAL_RECORD = "010E";
    public static final int DATA_CMD_ID_DEVICE_LOCAL_RECORD_E = 0x010E; // 获取设备记录
    public static final String DATA_CMD_ID_SENSOR_CONFIG_STATE = "010F ";
    public static final int DATA_CMD_ID_SENSOR_CONFIG_STATE_E = 0x010F;
    public static final String DATA_CMD_ID_SENSOR_STATE_LIST = "0110";
    public static final int DATA_CMD_ID_SENSOR_STATE_LIST_E = 0x0110;
    public static final String DATA_CMD_ID_SENSOR_STATE_NOTIFY = "0111";
    public static final int DATA_CMD_ID_SENSOR_STATE_NOTIFY_E = 0x0111;
    /* Fish detector parameters */
    public static final String DATA_CMD_ID_FISH_DETECTOR_NETWORK = "0113";
    public static final int DATA_CMD_ID_FISH_DETECTOR_NETWORK_E = 0x0113;
    public static final String DATA_CMD_ID_FISH_DETECTOR_STATE = "0114";
    public static final int DATA_CMD_ID_FISH_DETECTOR_STATE_E = 0x0114;
    public static final String DATA_CMD_ID_FISH_DETECTOR_DATA = "0115";
    public static final int DATA_CMD_ID_FISH_DETECTOR_DATA_E = 0x0115;
    public static final String DATA_CMD_ID_FISH_DETECTOR_MODE = "0116";
    public static final int DATA_CMD_ID_FISH_DETECTOR_MODE_E = 0x0116;
    public static final String DATA_CMD_ID_FISH_DETECTOR_CHANNEL = "0121";
    public static final int DATA_CMD_ID_FISH_DETECTOR_CHANNEL_E = 0x0121;
    public static final String DATA_CMD_ID_FISH_DETECTOR_LED_RGB = "0134";
    public static final int DATA_CMD_ID_FISH_DETECTOR_LED_RGB_E = 0x0134;
    public static final String DATA_CMD_ID_FISH_DETECTOR_LED = "0135";
    public static final int DATA_CMD_ID_FISH_DETECTOR_LED_E = 0x0135;
    /* OTA parameters */
    public static final String DATA_CMD_ID_OTA_ENTER = "000B";
    public static final int DATA_CMD_ID_OTA_ENTER_E = 0x000B;
    public static final String DATA_CMD_ID_OTA_SERVER_INFORMATION = "000C";
    public static final int DATA_CMD_ID_OTA_SERVER_INFORMATION_E = 0x000C;
    public static final String DATA_CMD_ID_OTA_LOCAL_DATA = "000D";
    public static final int DATA_CMD_ID_OTA_LOCAL_DATA_E = 0x000D;
    public static final String DATA_CMD_ID_OTA_RESULT = "0011";
    public static final int DATA_CMD_ID_OTA_RESULT_E = 0x0011;
    static private final UtilSharedPreferences utilSharedPrefenreces = new UtilSharedPreferences();
    /**
     * Single tuning instance; SpliceRawData.slice reads its fields to decide whether a completed
     * waveform is handed to add().
     */
    static public DoAutoPowerCtrl mDoAPCcfg = new DoAutoPowerCtrl(); // this is the para for auto-power-control on fishing detector
    /**
     * Instance that PackageData.proc feeds with every detector data reply.
     */
    static public SpliceRawData spliceData = new SpliceRawData(); // this is the global single instance
    /**
     * Pattern yyyyMMdd_HHmmss, used by DataFileService for the recording file name prefix and
     * node.time.
     */
    static public DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");
    /**
     * slice queues each completed waveform here while BaseApplication.getIsSaveWaveData() is true.
     */
    static public DataFileService mDataSaveService = new DataFileService();

    // mac (hex, no colons) of the device that logged in on this socket; the last login's before that
    private static String macAddress(Socket socket) {
        // Device info is keyed by the peer's IP text. A null socket, an unknown IP or a missing
        // mac falls back to ServiceSocket.macAddress, which the login branch of proc sets to the
        // colon-free hex of the most recent login; DeviceInfo.mac is stored as xx:xx:xx:xx:xx:xx,
        // so removing the colons leaves the 12 hex digits of the six mac bytes.
        ServiceSocket.DeviceInfo info = socket == null ? null : ServiceSocket.hashMapSocket.getDeviceInfo(socket.getInetAddress().getHostAddress());
        return info == null || info.mac == null ? ServiceSocket.macAddress : info.mac.replace(":", "");
    }

    // ota本地升级
    public static void intoOtaModeLocal(Socket socket) {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("000B");
        cmd.append("00");
        cmd.append("0001");
        cmd.append("01");
        // The CRC covers only the body after the head; CRC16.getCRC3 returns hex text that is
        // appended after the body before the head is prefixed.
        String crcString = CRC16.getCRC3(UtilDeviceInstruction.hexToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.hexToByteArray(cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
        Log.d(TAG,"intoOtaModeLocal(): cmd code is: " + sendData.toString());
    }

    /**
     * Sends one chunk of local firmware with command 000D: payload is count as 2 bytes, then
     * length as 2 bytes, then the data. length is written as passed, not taken from data.length,
     * and both numbers must fit in 16 bits for the %04x fields to stay four digits. Example: 256
     * data bytes give 4 + 4 + 512 = 520 hex digits, so the length field is 260, "0104".
     */
    public static void otaLocal(byte[] data, int length, int count, Socket socket) {
        String index = "";
        String startIndex = "";
        index = String.format("%04x", count);
        startIndex = String.format("%04x", length);
        index += startIndex;
        index += bytesToHex(data);
        // device type and mac address are all zero here
        StringBuilder cmd = new StringBuilder("00");
        cmd.append("000000000000");
        cmd.append("01");
        cmd.append("000D");
        cmd.append("00");
        cmd.append(String.format("%04x", index.length() / 2));
        cmd.append(index);
        String crcString = CRC16.getCRC3(UtilDeviceInstruction.hexToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.hexToByteArray(cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
    }

    // ota服务器升级
    public static void otaServer(byte[] binServerAddress, Socket socket) {
        // Sends command 000C whose payload is a 0x00 byte followed by the server address bytes, so
        // the length field is address length + 1; a 20-byte address gives "0015".
        StringBuilder cmd;
        String serialNumHex = "00" + bytesToHex(binServerAddress);
        cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("000C");
        cmd.append("00");
        cmd.append(String.format("%04x", serialNumHex.length() / 2));
        cmd.append(serialNumHex);
        String crcString = CRC16.getCRC3(UtilDeviceInstruction.hexToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.hexToByteArray(cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
    }

    // 同步时间函数
    public static void writeSyncTime(Socket socket) {
        // Sends command 010D with the current epoch milliseconds as 16 hex digits, which is 8
        // bytes, so the length field is "0008". proc calls this right after each login.
        StringBuilder cmd = new StringBuilder("06");
        String time = String.format("%016x", System.currentTimeMillis());
        String mac = macAddress(socket); // looked up once for both forms of the packet
        cmd.append(mac);
        cmd.append("01");
        cmd.append("010D");
        cmd.append("00");
        cmd.append(String.format("%04x", time.length() / 2));
        cmd.append(time);
        Log.d(TAG, "writeSyncTime: " + time);
        // puts hex in string to byte-array
        byte[] sendData = HexStrToByteArray(PACKAGE_HEAD + cmd.toString() + CRC16.getCRC3(HexStrToByteArray(cmd.toString())));
        long nowMillis = System.currentTimeMillis();
        // puts all data to byte array
        byte[] dat1;
        // The mac text must hold 12 hex digits, otherwise dat1 has fewer than six bytes and the
        // array literal below throws.
        dat1 = HexStrToByteArray(mac); // mac address to byte array
        byte[] dat_type = UtilDeviceInstruction.intToBytes2(DATA_CMD_ID_SYNC_TIME_E); // command id to byte array
        byte[] dat_len = UtilDeviceInstruction.intToBytes2(0x0008); // length of this data
        byte[] dat_data = UtilDeviceInstruction.longToBytes(nowMillis);
        // Same field order as the hex form: type, six mac bytes, write property, low two bytes of
        // the command id, error code, low two bytes of length 8, then the eight big-endian
        // timestamp bytes, 21 bytes in all.
        byte[] dat = {(byte) 0x06, dat1[0], dat1[1], dat1[2], dat1[3], dat1[4], dat1[5], (byte) 0x01, dat_type[2], dat_type[3], (byte) 0x00, dat_len[2], dat_len[3], dat_data[0], dat_data[1], dat_data[2], dat_data[3], dat_data[4], dat_data[5], dat_data[6], dat_data[7]};
        byte[] crc = UtilDeviceInstruction.hexToByteArray(CRC16.getCRC3(dat));
        byte[] big = new byte[PACKAGE_HEAD_EE.length + dat.length + crc.length];
        System.arraycopy(PACKAGE_HEAD_EE, 0, big, 0, PACKAGE_HEAD_EE.length);
        System.arraycopy(dat, 0, big, PACKAGE_HEAD_EE.length + 0, dat.length);
        for (int j = 0; j < crc.length; ++j) {
            big[PACKAGE_HEAD_EE.length + j + dat.length] = crc[j];
        }

        Log.d(TAG, "writeSyncTime(): call ServiceSocket.sendData() to send the cmd data: " + UtilDeviceInstruction.bytesToHex(sendData));
        ServiceSocket.sendData(sendData, socket);
    }

    // 读取温度

    public static void readTemperature() {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(ServiceSocket.macAddress);
        cmd.append("01");
        cmd.append("010D");
        cmd.append("00");
        cmd.append("0008");
        cmd.append("00000");
        long nowMillis = System.currentTimeMillis();
        cmd.append(Long.toHexString(nowMillis));
        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.hexToByteArray(cmd1.toString());

    }

    // 启动/关闭设备
    public static boolean start_tx(boolean start, Socket socket) {

        boolean ret = false;

        if (ServiceSocket.hashMapSocket.getDeviceCount() == 0)
            return false;

        String ip = socket.getInetAddress().getHostAddress();
        ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo(ip);

        if (info == null)
            return false;

        if (info.batt < 30) {
            LiveEventBus.get("ACTION_INSTRUCTION_BATTERY_POWER").post(info.batt);
            return ret;
        }

        if (getDeviceStatus(socket) == DEVICE_STATUS_CHARGING_ON_E) {
            LiveEventBus.get(DEVICE_STATUS_CHARGING).post(3);
            return false;
        }

        if (getDeviceStatus(socket) == DEVICE_STATUS_OTA_DFU_E) {
            LiveEventBus.get(DATA_CMD_ID_OTA_SERVER_INFORMATION).post(1);
            return false;
        }

        Log.d(TAG, "start_tx():-> ready to writeDetectorOperateState(): stat:" + (start ? 1 : 0) + ". current socket: " + socket);
        ret = writeDetectorOperateState(start ? 1 : 0, socket);

        return ret;
    }


    /**
     * Sends command 0116 with the mode as a single payload byte; mode must be 0..255 for the %02x
     * field to stay two digits.
     */
    public static void writeDetectorMode(int mode, Socket socket) {

        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("0116");
        cmd.append("00");
        cmd.append("0001");
        cmd.append(String.format("%02x", mode));
        String crc_ret = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(PACKAGE_HEAD + cmd.toString() + crc_ret);
        ServiceSocket.sendData(sendData, socket);
    }

    // write detector data transfering paras
    private static boolean setDeviceTxParas(int npulse, Socket socket) {
        boolean ret = true;


        if (ServiceSocket.hashMapSocket.getDeviceCount() == 0)
            return false;

        String ip = socket.getInetAddress().getHostAddress();
        ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo(ip);

        if (info == null)
            return false;

        if (info.hardware.equalsIgnoreCase("3") || info.hardware.equalsIgnoreCase("4")) {
            writeDetectorTxParas("00000001", npulse, 1, 2, socket);
        } else {
            writeDetectorTxParas("00011111", npulse, 1, 2, socket);
        }
        return ret;
    }

    // write tx parameters (pulse count from AppSetups.getParaPulseCount()) to selected device.
    public static void setDeviceTxParas(Socket socket) {
        setDeviceTxParas(AppSetups.getParaPulseCount(), socket);
    }

    // 设置脉冲的测量方式参数配置
    protected static void writeDetectorTxParas(String mode, int nPlsCount, int modulationWidth, int mode_function, Socket socket) {
        if (socket == null)
            return;

        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("0121");
        cmd.append("00");
        cmd.append("0004");
        cmd.append(byteToHex(bitToByte(mode)));
        cmd.append(String.format("%02x", nPlsCount));
        cmd.append(String.format("%02x", modulationWidth));
        cmd.append(String.format("%02x", mode_function));
        String crc_ret = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        String ret = PACKAGE_HEAD + cmd.toString() + crc_ret;
        byte[] sendData = HexStrToByteArray(ret);
        Log.d(TAG, "writeDetectorTxParas: " + ret + " :::: " + Arrays.toString(sendData));
        ServiceSocket.sendData(sendData, socket);
    }

    // 设置检测仪的工作状态
    private static boolean writeDetectorOperateState(int open, Socket socket) {

        if (socket == null)
            return false;

        String ip = socket.getInetAddress().getHostAddress();

        if (ServiceSocket.hashMapSocket.getDeviceInfo(ip) == null)
            return false;

        if (Objects.requireNonNull(ServiceSocket.hashMapSocket.getDeviceInfo(ip)).status == DEVICE_STATUS_CHARGING_ON_E)
            return false;

        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("0114");
        cmd.append("00");
        cmd.append("0001");
        cmd.append(String.format("%02x", open));
        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(cmd1.toString());
        Log.d(TAG, "writeDetectorOperateState: send to ip:" + ip);
        ServiceSocket.sendData(sendData, socket);
        UtilNative.clean_buffer(open);
        if (open > 0) SpliceRawData.good_datum.clear(); // frames of an earlier session are not shown
        ServiceSocket.config_udp_receiver(open > 0);

        return true;
    }

    // 获取设备的status：（是否为充电状态，是否为OTA状态）
    public static int getDeviceStatus(Socket socket) {

        if (socket == null || ServiceSocket.hashMapSocket.getDeviceInfo(socket.getInetAddress().getHostAddress()) == null)
            return -1;

        return Objects.requireNonNull(ServiceSocket.hashMapSocket.getDeviceInfo(
                socket.getInetAddress().getHostAddress())).status;
    }

    // 获取并记录当前设备的工作状态
    public static int getCurrentDeviceWorkingStatus() {
        currentDeviceWorkingStatus = getDeviceStatus(ServiceSocket.getCurrentSocket());
        return currentDeviceWorkingStatus;
    }

    // 读取固件版本
    public static void readFirmwareVersion(Socket socket) {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("0001");
        cmd.append("00");
        cmd.append("0000");
        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
    }


    // 读取设备名称
    public static void readDeviceName(Socket socket) {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("0005");
        cmd.append("00");
        cmd.append("0000");
        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
    }

    // 设置鱼钩颜色
    public static void cmd_setDeviceFishLedColor(Socket socket, byte R, byte G, byte B) {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("0134");
        cmd.append("00");
        cmd.append("0004");
        byte[] colorBytes = new byte[]{B, G, R, 0};
        cmd.append(bytesToHex(colorBytes));
        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
    }

    // 读取设备鱼钩颜色
    private static void cmd_getDevieFishLedColor(Socket socket) {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("00");
        cmd.append("0134");
        cmd.append("00");
        cmd.append("0000");
        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(cmd1.toString());
        Log.d(TAG, "cmd_getDevieFishLedColor: cmd string " + cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
    }


    // 读取设置鱼钩配置参数
    private static void cmd_getDeviceFishLedPara(Socket socket) {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("00");
        cmd.append("0135");
        cmd.append("00"); // success;
        cmd.append("0000");
        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString()));
        StringBuilder cmd1 = new StringBuilder(PACKAGE_HEAD);
        cmd1.append(cmd.toString()).append(crcString);
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(cmd1.toString());
        Log.d(TAG, "cmd_getDeviceFishLedPara(): cmd string :" + cmd1.toString());
        ServiceSocket.sendData(sendData,socket);
    }

    // 设置鱼钩（诱鱼灯）配置参数
    private static void cmd_setDeviceFishLedPara(Socket socket, boolean on, boolean flash, int flash_freq, int cycle, float ratio) {
        StringBuilder cmd = new StringBuilder("06");
        cmd.append(macAddress(socket));
        cmd.append("01");
        cmd.append("0135");
        cmd.append("00");
        cmd.append(String.format("%04x", 15)); // USHRT16_T para length

        byte[] ledinfo = new byte[15];
        ledinfo[0] = (byte) (on ? 1 : 0);
        ledinfo[1] = (byte) (flash ? 1 : 0);
        ledinfo[2] = (byte) (flash_freq & 0xFF);

        byte[] cycle_bytes = UtilDeviceInstruction.intToBytes2(cycle);
        byte[] on_bytes = UtilDeviceInstruction.intToBytes2((int) (cycle / flash_freq * ratio));
        byte[] off_bytes = UtilDeviceInstruction.intToBytes2((int) ((1.0f - ratio) * (cycle * 1.0f / flash_freq)));
        if (4 == cycle_bytes.length && 4 == on_bytes.length && 4 == off_bytes.length) {
            for (int i = 0; i < 4; ++i) {
                ledinfo[3 + i] = on_bytes[i];
                ledinfo[7 + i] = off_bytes[i];
                ledinfo[11 + i] = cycle_bytes[i];
            }
        }
        cmd.append(UtilDeviceInstruction.bytesToHex(ledinfo));

        String crcString = CRC16.getCRC3(HexStrToByteArray(cmd.toString())); // crc string
        StringBuilder cmds;
        cmds = new StringBuilder(PACKAGE_HEAD);
        cmds.append(cmd);
        cmds.append(crcString);
        byte[] sendData = UtilDeviceInstruction.HexStrToByteArray(cmds.toString());
        Log.d(TAG, "cmd_setDeviceFishLedPara: cmd string: " + cmds.toString());
        ServiceSocket.sendData(sendData,socket);
    }

    // 查询诱鱼灯当前状态
    public static void checkDeviceLedStatus(Socket socket) {
        String ip = socket.getInetAddress().getHostAddress();
        ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo(ip);
        if (info == null) return;
        if (!info.hardware.equalsIgnoreCase("5") && !info.hardware.equalsIgnoreCase("2"))
            return;
        UtilDeviceInstruction.cmd_getDeviceFishLedPara(socket);
        UtilDeviceInstruction.cmd_getDevieFishLedColor(socket);
    }

    /**
     * 设置诱鱼灯状态
     *
     * @param on    是否打开
     * @param flash 是否闪烁
     */
    public static boolean setDeviceFishLuringLed(boolean on, boolean flash, Socket socket) {

        if (ServiceSocket.hashMapSocket.getDeviceCount() == 0)
            return false;

        String ip = socket.getInetAddress().getHostAddress();
        ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo(ip);

        if (info == null)
            return false;

        if (!info.hardware.equalsIgnoreCase("5") && !info.hardware.equalsIgnoreCase("2"))
            return false;

        cmd_setDeviceFishLedPara(socket, on, flash, info.ledInfo.flash_freq, info.ledInfo.flash_cycle, (float) info.ledInfo.time_flash_on * 1.0f / ((float) (info.ledInfo.time_flash_off + info.ledInfo.time_flash_on)));
        Log.d(TAG, "setDeviceFishLuringLed: turn_on is" + on + ",flashing is: " + flash);

        return true;
    }


    // when rcving multiple packages in one tcp package, split them and do sequintial receoving prec--> PackageData.proc(), see the proc() for details.
    public static class RxDataProcService {


        private static final int running = 1;
        /**
         * FIFO of received chunks; the deque object is also the monitor that add_new notifies and
         * initProcLoop waits on.
         */
        private static final Deque<DataBySocket> recordings_buffer = new ConcurrentLinkedDeque<DataBySocket>();
        /**
         * Per-socket bytes left after the last extracted frame, joined in front of that socket's
         * next chunk.
         */
        private static final Hashtable<Socket, ArrayList<Byte>> last = new Hashtable<>();
        /**
         * Accepted sockets, compared by identity; every access locks on this list.
         */
        private static final ArrayList<Socket> registeredSockets = new ArrayList<>();

        /**
         * Duplicates are detected by identity (==), not equals, and ignored; the method returns
         * true whether or not the socket was added.
         */
        public static boolean registerSocket(Socket new_sock) {

            synchronized (registeredSockets) {
                if (registeredSockets.isEmpty()) {
                    registeredSockets.add(new_sock);
                } else {
                    // check if the socket already in the list
                    for (Socket s : registeredSockets) {
                        if (s == new_sock)
                            return true;
                    }
                    registeredSockets.add(new_sock);
                }
            }

            return true;
        }

        /**
         * Removes by identity and returns true when the socket was in the list; its bytes in last
         * stay untouched here.
         */
        public static boolean unRegisterSocket(Socket sock) {

            boolean ret = false;
            synchronized (registeredSockets) {
                ret = registeredSockets.removeIf(el -> el == sock);
            }

            return ret;
        }

        /**
         * Never returns, so it must run on a dedicated thread. Parsing happens outside the queue
         * lock, so add_new is not held up while frames are processed; a wake-up with an empty
         * queue leaves data null and the loop simply waits again. Chunks from disconnected sockets
         * are dropped, and any exception from parsing is printed and the loop goes on.
         */
        public void initProcLoop() {
            while (true) {
                try {

                    DataBySocket data = null;
                    synchronized (recordings_buffer) {
                        if (recordings_buffer.isEmpty()) {
                            try {
                                recordings_buffer.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!recordings_buffer.isEmpty()) {
                            data = recordings_buffer.pollFirst();

                        }
                    }
                    if (data == null || data.socket == null)
                        continue; // no data need to be processed
                    else {
                        if (!data.socket.isConnected()) {
                            Log.d(TAG, "initProc(): data.socket.isConnected() == false");
                            continue;
                        }
                        // The remainder returned by build_frame replaces the socket's entry, so a
                        // frame split across TCP reads is completed when the next chunk of the
                        // same socket arrives.
                        ArrayList<Byte> last_entry = last.get(data.socket);
                        ArrayList<Byte> rest;
                        if (last_entry != null) {
                            rest = build_frame(data.RxData, data.socket, last_entry);
                            last.replace(data.socket, rest);
                        } else {
                            rest = build_frame(data.RxData, data.socket, new ArrayList<>());
                            last.put(data.socket, rest);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Chunks from unregistered sockets, or any chunk while no socket is registered, are
         * discarded. DataBySocket copies the bytes, so the caller may reuse its receive buffer;
         * notify wakes the loop waiting in initProcLoop.
         */
        public void add_new(byte[] rx, Socket socket) {

            boolean found = false;
            if (registeredSockets.isEmpty()) {
                return;
            } else {
                synchronized (registeredSockets) {
                    Iterator<Socket> itor = registeredSockets.iterator();
                    while (itor.hasNext()) {
                        Socket sock = itor.next();
                        if (sock == socket) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    return;
                }
            }

            DataBySocket data = new DataBySocket(socket, rx);
            synchronized (recordings_buffer) {
                recordings_buffer.offer(data);
                recordings_buffer.notify();
            }
        }

        // read rcved data, search for all fulfilled records, and call PackageData({record}).proc();
        // the data left after the processed records is returned, to be joined with the next rcved data
        private synchronized ArrayList<Byte> build_frame(byte[] input, Socket socket, ArrayList<Byte> last) throws DataException, SocketException {
            ArrayList<Byte> rest = last;
            ArrayList<Byte> remains = new ArrayList<>(0);
            remains.clear();
            remains.addAll(last);

            // 处理没收到完整包的情况
            for (byte data : input) {
                remains.add(data);
            }

            if (remains.isEmpty())
                return rest;

            int frame_idx_by_len;

            // find the positions of all 'JD_' heads in the rcved data
            int[] head_position = find_header_position(remains);
            int nPackages = head_position.length;

            if (nPackages == 0) {
                Log.d(TAG, "build_frame: head_position count: " + nPackages);
                rest = remains;
            } else if (nPackages == 1) {
                // Everything before the first head is discarded here, so noise ahead of a frame
                // does not grow the carried buffer.
                rest = new ArrayList<>(remains.subList(head_position[0], remains.size()));
                if (rest.size() >= UtilDeviceInstruction.PACKAGE_HEAD_LENGTH + 2) { // 若数据有head + 2(CRC check sum)
                    int package_type = rest.get(DEVICE_TYPE_PI).byteValue() & 0xff;
                    frame_idx_by_len = rest.get(DATA_LENGTH_PI).byteValue() & 0xffff;
                    frame_idx_by_len = frame_idx_by_len << 8;
                    frame_idx_by_len = frame_idx_by_len | (rest.get(DATA_LENGTH_PI + 1).byteValue() & 0xff);
                    // total frame length: data length + head + crc
                    frame_idx_by_len = frame_idx_by_len + 2 + PACKAGE_HEAD_LENGTH;
                    if (frame_idx_by_len <= rest.size()) {
                        byte[] data_out = new byte[frame_idx_by_len];
                        for (int j = 0; j < frame_idx_by_len; ++j) {
                            data_out[j] = rest.get(j).byteValue();
                        }
                        if (package_type == DEVICE_TYPE_FISH_DETECTOR_E) {
                            PackageData pkg = new PackageData(data_out, socket);
                            // PackageData's constructor throws DataException or SocketException on
                            // a bad head or null socket; these propagate out of build_frame to the
                            // catch in initProcLoop, and the carried bytes for this call are not
                            // stored.
                            pkg.proc();
                        } else {
                            Log.d(TAG, "build_frame(), data: " + UtilDeviceInstruction.bytesToHex(data_out) + "  TYPE: Not a Segmentation");
                        }
                        rest = new ArrayList<>(rest.subList(frame_idx_by_len, rest.size()));
                    } else if (frame_idx_by_len > rest.size()) {
                        Log.d(TAG, "build_frame(): data size is less than a total frame !");
                    } else {
                        Log.d(TAG, "build_frame(): data size is bigger than a total frame !");
                    }
                }
            } else {
                // 循环是对接数据包
                for (int i = 0; i < nPackages; ++i) {
                    Log.d(TAG, String.format("build_frame(): currently segments idx is: %d.", i));
                    // the (i+1)th segment: from its head to the next head (or to the end)
                    rest = new ArrayList<>(remains.subList(head_position[i], (i + 1) >= nPackages ? remains.size() : head_position[i + 1]));
                    if (rest.size() >= UtilDeviceInstruction.PACKAGE_HEAD_LENGTH + 2) {
                        int package_type = rest.get(DEVICE_TYPE_PI).byteValue() & 0xff;
                        frame_idx_by_len = (rest.get(DATA_LENGTH_PI).byteValue() & 0xffff);
                        frame_idx_by_len = frame_idx_by_len << 8;
                        frame_idx_by_len = frame_idx_by_len | (rest.get(DATA_LENGTH_PI + 1).byteValue() & 0xff);
                        // total frame length: data length + head + crc
                        frame_idx_by_len = frame_idx_by_len + PACKAGE_HEAD_LENGTH + 2;
                        if (frame_idx_by_len <= rest.size()) {
                            Log.d(TAG, "build_frame(): data size is just equals to a total frame-length !");
                            // The whole segment is passed, including any bytes after the CRC;
                            // PackageData reads its fields by the header length, so those extra
                            // bytes do not shift the parsed values.
                            byte[] data_out = new byte[rest.size()];
                            for (int j = 0; j < rest.size(); ++j) {
                                data_out[j] = rest.get(j).byteValue(); // actual data.
                            }
                            if (package_type == DEVICE_TYPE_FISH_DETECTOR_E) {

                                Log.d(TAG, "build_frame(): ready to call PackageData() and PackageData.proc() by using the data in hex-format: " + UtilDeviceInstruction.bytesToHex(data_out));

                                PackageData pkg = new PackageData(data_out, socket);
                                pkg.proc();

                            } else {
                                Log.d(TAG, "build_frame (), data: " + UtilDeviceInstruction.bytesToHex(data_out) + "  TYPE: Not a Segmentation");
                            }

                            rest = new ArrayList<>(rest.subList(frame_idx_by_len, rest.size()));

                        } else if (frame_idx_by_len > rest.size()) {
                            Log.d(TAG, "build_frame(): data size is less than a total frame !");
                        } else {
                            Log.d(TAG, "build_frame(): data size is bigger than a total frame !");
                        }
                    }
                }
            }

            return rest;
        }

        /**
         * Remembers the latest index of each head byte and records a start when they sit at i, i +
         * 1, i + 2; after a match the three indexes go back to 0. Example: for x x J D _ the match
         * completes at index 4 and records 2. Before any match all are 0, and 0 == -1 fails, while
         * a head at index 0 still matches. The fixed array holds at most 100 head positions.
         */
        private int[] find_header_position(ArrayList<Byte> data) {

            int cnt = 0;
            int[] pos_idx = new int[100];


            int pchar = 0; // header char start: 'J'
            int pchar_middle = 0; // header char: 'D'
            int pchar_next = 0; // header char: '_'
            for (int i = 0; i < data.size(); ++i) {
                // match the head char 'J':
                if (data.get(i).byteValue() == PACKAGE_HEAD_P1_E) {
                    pchar = i;
                }
                // match the head char 'D':
                if (data.get(i).byteValue() == PACKAGE_HEAD_P2_E) {
                    pchar_middle = i;
                }
                // match the char '_':
                if (data.get(i).byteValue() == PACKAGE_HEAD_P3_E) {
                    pchar_next = i;
                }
                /*
                 * 'J', 'D' and '_' are found at consecutive positions
                 */
                if (pchar == pchar_middle - 1 && pchar == pchar_next - 2) {

                    pos_idx[cnt++] = pchar; // record the position of the head char 'J'
                    pchar = 0;
                    pchar_middle = 0;
                    pchar_next = 0;
                }
            }

            int final_pos[] = new int[cnt];
            for (int i = 0; i < cnt; ++i) {
                final_pos[i] = pos_idx[i];
            }
            return final_pos;
        }

        // 分批接收 记录Socket 信息，socket 与收到数据 的关系
        // byte[] data RxData
        public static class DataBySocket {
            Socket socket;
            byte[] RxData;

            DataBySocket(Socket s, byte[] d) {
                this.socket = s;
                RxData = new byte[d.length];
                System.arraycopy(d, 0, RxData, 0, d.length);
            }
        }
    }

    /// ///////////////////////////////////////////////
    //
    /*End-------class RxDataProcService ---------*/
    //
    /// ///////////////////////////////////////////////


    /// ///////////////////////////////////////////////
    //
    /*Begin-------class DoAutoPowerCtrl -----------*/
    //
    /// ///////////////////////////////////////////////
    static public class DoAutoPowerCtrl {

        public boolean enabled = false; // this is the para for auto-power-control on fishing detector
        public int sensor_id = 1;
        public int pulse_count = 1;
        /**
         * Number of waveforms collected per measurement round; do_apc uses 10.
         */
        public int wave_count = 0;
        /**
         * In algrithm 1 set by add() when the queue is full; in algrithm 0 counts do_apc calls
         * since the last pulse step.
         */
        public int wave_received = 0;
        /**
         * Static, so every instance shares one queue; the constructor and config clear it. Also
         * the monitor used between add() and output_all_data.
         */
        private static final Deque<RawDataNode> data_nodes = new ConcurrentLinkedDeque<>();
        private Socket current_device_socket = null;
        /**
         * 1 lets slice feed waveforms through add(); 0 makes add() refuse them and is the mode
         * do_apc uses.
         */
        private int algrithm = 0;

        public DoAutoPowerCtrl() {
            data_nodes.clear();
        }


        /**
         * Starts a run: pulse_count is reloaded from AppSetups, wave_received reset and queued
         * waveforms dropped. The socket stored here is the one set_para_to_device and do_apc1 send
         * to, so it must be non-null before either runs.
         */
        public void config(boolean on, int sensor_id, int wave_count, Socket socket, int algrithm) {
            enabled = on;
            this.current_device_socket = socket;
            this.sensor_id = sensor_id;
            pulse_count = AppSetups.getParaPulseCount();
            this.wave_count = wave_count;
            this.wave_received = 0;
            this.algrithm = algrithm;
            data_nodes.clear();
        }

        /**
         * Setting sensor_id to 0 stops slice from forwarding, since slice only reports sensor
         * indexes 1..5. notifyAll wakes threads waiting on the queue; a waiter in output_all_data
         * re-checks the size before returning.
         */
        public void clean() {
            enabled = false;
            this.current_device_socket = null;
            current_device_socket = null;
            sensor_id = 0;
            pulse_count = 0;
            wave_received = 0;
            algrithm = 0;
            synchronized (data_nodes) {
                data_nodes.clear();
                data_nodes.notifyAll();
            }
        }

        /**
         * Uses the same hardware split as setDeviceTxParas but sends wave_count + 2 as modulation
         * width and the given value as function: 1 while collecting, 0 when tuning succeeds. With
         * wave_count 10 the width byte is 12. Nothing is sent for an unknown IP.
         */
        private void set_para_to_device(int stop) {
            String ip = current_device_socket.getInetAddress().getHostAddress();
            ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo(ip);
            if (info != null) {
                if (info.hardware.equalsIgnoreCase("3") || info.hardware.equalsIgnoreCase("4")) {
                    // V3,V4
                    writeDetectorTxParas("00000001", pulse_count, wave_count + 2, stop, current_device_socket);
                } else {
                    writeDetectorTxParas("00011111", pulse_count, wave_count + 2, stop, current_device_socket);
                }
            }
        }


        /**
         * Accepts nodes until the queue holds wave_count; the next call after that records the
         * size and notifies. A waiter in output_all_data is therefore woken by the (wave_count +
         * 1)th waveform, e.g. the 11th when wave_count is 10. Returns true only when the node was
         * queued.
         */
        protected boolean add(RawDataNode node) {
            if (algrithm == 0) return false;
            boolean ret = false;
            synchronized (data_nodes) {
                if (data_nodes.size() >= wave_count) {
                    wave_received = data_nodes.size();
                    data_nodes.notify();
                } else {
                    ret = data_nodes.offer(node);
                }
            }
            return ret;
        }

        // return: false for failure, true for success
        public boolean output_all_data(byte[][] data, int wcnt, int l) {
            boolean ret = false;

            if (enabled && wcnt >= wave_count && algrithm != 0) {
                synchronized (data_nodes) {
                    while (data_nodes.size() < wave_count) {
                        try {
                            data_nodes.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    ret = true;
                    for (int i = 0; i < wave_count; ++i) {
                        RawDataNode node = data_nodes.poll();
                        if (node == null) {
                            return false;
                        } else {
                            System.arraycopy(node.wave_data, 0, data[i], 0, Math.min(l, node.wave_data.length));
                        }
                    }
                    data_nodes.clear();
                }
            }
            return ret;
        }

        // 一键设置
        public void do_apc1(int sensor_id, int wave_count, Socket socket) {

            final int init_bdt = UtilNative.getBdThrshld(); // backup current environment background threshold
            final int init_bdw = UtilNative.getBdWidth(); // backup current environment background width

            config(true, sensor_id, wave_count, socket, 1);
            UtilNative.setDebugMode(2); // enter debug mode
            while (true) {
                Log.d(TAG, "do_ddb() run(): enter loop, runing");
                // The count must stay within 1..19; leaving that range ends the run with a failure
                // post carrying the out-of-range value.
                if (pulse_count <= 0 || pulse_count > 19) {
                    LiveEventBus.get(DEVICE_OPERATION_STATUS_APC_FAIL).post(this.pulse_count);
                    break;
                } else {
                    UtilNative.setBdPara(init_bdt, init_bdw);
                }

                // The second native parameter is eight times the pulse count, e.g. 40 for 5
                // pulses.
                UtilNative.set_pulse_para(pulse_count, pulse_count * 8);


                set_para_to_device(1);
                wave_received = 0;

                UtilDeviceInstruction.start_tx(true, current_device_socket);


                byte[][] ddd_data = new byte[this.wave_count][ServiceSocket.BUFF_LENGTH];

                output_all_data(ddd_data, this.wave_count, ServiceSocket.BUFF_LENGTH);

                // stop_tx, 一键设置结果相关
                UtilDeviceInstruction.start_tx(false, current_device_socket);

                // 一键算法
                UtilNative.DDDepthData ddd_result = UtilNative.parseDDData(UtilNative.measure_depth(ddd_data, sensor_id, this.pulse_count, this.wave_count));

                Log.d(TAG, String.format("do_ddb() run(): pulse_count: %d, wave_count: %d, ratio: %2.1f", pulse_count, this.wave_count, ddd_result.ratio));
                // No detected position steps the count up, capped at 19; a ratio above 1.0 steps
                // down, below 0.3 steps up; anything in 0.3..1.0 is accepted, saved to AppSetups
                // and sent to the device with function 0.
                if (ddd_result.pos <= 0) {
                    pulse_count = pulse_count < 19 ? pulse_count + 1 : pulse_count;
                } else if (ddd_result.ratio > 1.0) {
                    pulse_count--;
                } else if (ddd_result.ratio < 0.3) {
                    pulse_count++;
                } else {
                    AppSetups.setParaPulseCount(pulse_count);
                    UtilNative.setDebugMode(0);

                    set_para_to_device(0);
                    UtilDeviceInstruction.start_tx(false, current_device_socket);
                    LiveEventBus.get(DEVICE_OPERATION_STATUS_APC_SUCCESS).post(pulse_count);
                    this.clean();
                    break;
                }
            }

            UtilNative.setDebugMode(0);
        }


        // call ddd algrithem before calling this function, or call do_apc1() which is combined with ddd algrithem
        public int do_apc(float ratio, int sensor_id, Socket socket) {

            if (ratio > 1.0 || ratio < 0.3) {

                if (!enabled) {
                    config(true, sensor_id, 10, socket, 0);
                } else {
                    if (sensor_id != this.sensor_id) return this.pulse_count;
                }

                if (wave_received == 0) {
                    pulse_count = (ratio > 1.0) ? pulse_count - 1 : pulse_count + 1;
                    if (pulse_count > 0 && pulse_count <= 19) {
                        UtilDeviceInstruction.setDeviceTxParas(pulse_count, socket);
                    }
                }

                if (pulse_count > 0 && pulse_count < 19) {
                    wave_received++;
                } else {
                    this.clean();
                    UtilDeviceInstruction.setDeviceTxParas(AppSetups.getParaPulseCount(), socket);
                    LiveEventBus.get(DEVICE_OPERATION_STATUS_APC_FAIL).post(pulse_count);
                }
                if (wave_received > wave_count)
                    wave_received = 0;
            } else {
                if (this.enabled) {
                    AppSetups.setParaPulseCount(this.pulse_count); // if ddd_algrithm is success, then update the global parameter pulse_count.
                    this.clean();
                } else {
                    this.pulse_count = AppSetups.getParaPulseCount();
                }
            }
            return pulse_count;
        }

    }
    /// ///////////////////////////////////////////////
    //
    /*End      ------class DoAutoPowerCtrl ---------*/
    //
    /// ///////////////////////////////////////////////


    static public class SpliceRawData {

        /**
         * Per-device reassembly state: scalar fields describe the last frame seen, frame_integrity
         * and sensor_waveform hold one row and one list per sensor index 1..5.
         */
        static class DataFramePara {

            private int err = -1;
            private int rlt = 0;
            String dev = "";
            String mac = "";
            public String hw = ""; // hardware version
            private int // refer to wave data info-- mfs/fs
                    nFrm = 0,//!< number of frames
                    idxFrm = 0,//!< index in  of current data frame
                    fs = 0, // !< frequency of the sensor signal
                    npls = 0, // !< number of pulse
                    idxSnsr = 0;// !< index of the sensor reported, it start as 1
            private byte[] unprocessed_data = new byte[ServiceSocket.BUFF_LENGTH];
            private int[][] frame_integrity = new int[5][10]; // marks which of the (up to 10) frames of each sensor have arrived
            private ArrayList<Byte>[] sensor_waveform = new ArrayList[]{  // store sensor's baundle data
                    new ArrayList<Byte>(),
                    new ArrayList<Byte>(),
                    new ArrayList<Byte>(),
                    new ArrayList<Byte>(),
                    new ArrayList<Byte>(),
            };

            /**
             * Scalars and frame flags are copied by value. The waveform array copy shares the list
             * objects of the source, except for in.idxSnsr, whose bytes are copied into a new
             * list; in.idxSnsr must be 1..5 or the index throws.
             */
            public DataFramePara(DataFramePara in) {
                this.err = in.err;
                this.rlt = in.rlt;
                this.dev = in.dev;
                this.mac = in.mac;
                this.npls = in.npls;
                this.nFrm = in.nFrm;
                this.idxFrm = in.idxFrm;
                this.fs = in.fs;
                this.idxSnsr = in.idxSnsr;
                System.arraycopy(in.unprocessed_data, 0, this.unprocessed_data, 0, in.unprocessed_data.length);
                for (int i = 0; i < 5; ++i) {
                    System.arraycopy(in.frame_integrity[i], 0, this.frame_integrity[i], 0, 10);
                }
                System.arraycopy(in.sensor_waveform, 0, this.sensor_waveform, 0, in.sensor_waveform.length);
                // own list for the reported sensor, so that copying does not add to the source list
                this.sensor_waveform[in.idxSnsr - 1] = new ArrayList<Byte>();
                for (int i = 0; i < in.sensor_waveform[in.idxSnsr - 1].size(); ++i) {
                    this.sensor_waveform[in.idxSnsr - 1].add(in.sensor_waveform[in.idxSnsr - 1].get(i));
                }
            }

            /**
             * A fresh slot: empty dev marks it free for input_package_data, and npls starts at 1
             * here rather than the field default 0.
             */
            public DataFramePara() {
                this.err = -1;
                this.rlt = 0;
                this.dev = "";
                this.mac = "";
                this.npls = 1;
                this.nFrm = 0;//!< number of frames
                this.idxFrm = 0;//!< index of current data frame
                this.fs = 0;
                this.idxSnsr = 0;
                this.unprocessed_data = new byte[ServiceSocket.BUFF_LENGTH];
                this.sensor_waveform = new ArrayList[]{
                        new ArrayList<Byte>(),
                        new ArrayList<Byte>(),
                        new ArrayList<Byte>(),
                        new ArrayList<Byte>(),
                        new ArrayList<Byte>(),
                };
                this.frame_integrity = new int[5][10];
            }


        }

        /**
         * Three device slots; a fourth device's data is dropped because input_package_data finds
         * no free slot and returns 0.
         */
        private static DataFramePara[] mParaOfDevice = {new DataFramePara(), new DataFramePara(), new DataFramePara()};
        /**
         * Total of completed waveforms since start.
         */
        private static int nWaveCountRcved = 0;
        private ReadWriteLock rwl = new ReentrantReadWriteLock();
        /**
         * Completed waveforms, oldest first, capped at 3000 by slice; writeDetectorOperateState
         * clears it when a session starts.
         */
        private static Deque<RawDataNode> good_datum = new ConcurrentLinkedDeque<>();
        /**
         * Sensor index 1..5 of the last completed waveform, or 0 after a last frame arrived with
         * frames missing; slice returns it.
         */
        int sensor_id_ready = 0;
        /**
         * Slot used by the latest input; isReady, data_length and output_good_data_and_clean read
         * this slot.
         */
        int current_device_idx = 0;

        SpliceRawData() {
            for (DataFramePara p : mParaOfDevice) {
                p.dev = "";
                p.mac = "";
            }

            good_datum.clear();
        }
        //
        // fishing-detector's data is transmitted as multiple frames (one per packet).
        // data arrangements of one packet:
        // byte0~2: "JD_" head
        // byte16: number of pulses (lower 5 bits)
        // byte17~19: sampling frequency
        // byte20: sensor index in the upper 4 bits (1~5)
        // byte21: index of the current frame
        // byte22: total number of frames
        // byte23~(end-3): wave data, followed by 2 bytes CRC
        //
        public synchronized int input_package_data(byte[] data, String dev) {

            /* invalid data. do nothing. */
            if (data.length <= 0) {
                // An empty packet returns 0 before any slot is claimed.
                return 0;
            }


            /* find if the device is registered in the data structure list, if not, find an empty one ("") and use it */
            boolean valid = false;
            int dev_idx = 0;
            for (int i = 0; i < mParaOfDevice.length; ++i) {
                if (dev.equals(mParaOfDevice[i].dev)) {
                    valid = true;
                    dev_idx = i;
                    break;
                }
            }
            if (!valid) {
                for (int i = 0; i < mParaOfDevice.length; ++i) {
                    if (mParaOfDevice[i].dev.equals("")) {
                        valid = true;
                        dev_idx = i;
                        mParaOfDevice[dev_idx].dev = dev;
                        break;
                    }
                }
            }
            if (!valid) {
                return 0;
            }
            ServiceSocket.DeviceInfo d = ServiceSocket.hashMapSocket.getDeviceInfo(dev);
            if (d != null) {
                mParaOfDevice[dev_idx].mac = d.mac;
                mParaOfDevice[dev_idx].hw = d.hardware;
            }

            current_device_idx = dev_idx;
            return slice(dev_idx, data);
        }

        /**
         * Checks the head, reads pulses, frequency, sensor, frame index and frame count, and
         * appends the payload to that sensor's buffer. A frame index already marked means a new
         * waveform, so the sensor's flags and buffer are reset first. When the last frame index
         * arrives, all flags are counted: with 3 frames, receiving 1, 2, 3 completes; losing 2
         * gives a count of 2, so the buffer is dropped and sensor_id_ready becomes 0.
         */
        private synchronized int slice(int dev_idx, byte[] rxData) {

            int i = 0, j = 0, k = 0;

            if (rxData.length <= 0) {
                return 0;
            }

            if (rxData[PACKAGE_HEAD_PI + 0] != (byte) PACKAGE_HEAD_P1_E || rxData[PACKAGE_HEAD_PI + 1] != (byte) PACKAGE_HEAD_P2_E || rxData[PACKAGE_HEAD_PI + 2] != (byte) PACKAGE_HEAD_P3_E) {
                // data-head miss match,
                return 0;
            } else {

                int npls = rxData[DATA_POSITION_PI + 0] & 0x1F; // number of pulses
                // 24-bit big-endian value from bytes 17..19; 0x01 0x86 0xA0 gives 100000.
                int fs = (rxData[DATA_POSITION_PI + 1] & 0xFF) << 16 | (rxData[DATA_POSITION_PI + 2] & 0xFF) << 8 | (rxData[DATA_POSITION_PI + 3] & 0xFF);
                // The byte is signed, so 0xF0 shifts to -1; any value outside 1..5, including 0,
                // is treated as sensor 1.
                int sensor_idx = rxData[DATA_POSITION_PI + 4] >> 4;

                if (sensor_idx > 5 || sensor_idx <= 0) {
                    sensor_idx = 1;
                }

                int nFrm = ((int) rxData[DATA_POSITION_PI + 6]) & 0x0ff;
                int idxFrm = ((int) rxData[DATA_POSITION_PI + 5]) & 0x0ff;
                mParaOfDevice[dev_idx].nFrm = nFrm;
                mParaOfDevice[dev_idx].idxFrm = idxFrm;
                mParaOfDevice[dev_idx].idxSnsr = sensor_idx;
                mParaOfDevice[dev_idx].fs = fs;
                mParaOfDevice[dev_idx].npls = npls;
                // Frame indexes start at 1 and must not exceed the frame count or the ten flag
                // slots; such frames are not stored but still count as a last frame when the index
                // equals the frame count.
                if (idxFrm > nFrm || idxFrm < 1 || idxFrm > mParaOfDevice[dev_idx].frame_integrity[sensor_idx - 1].length) {
                    // invalid data
                } else {
                    if (mParaOfDevice[dev_idx].frame_integrity[sensor_idx - 1][idxFrm - 1] == 1) {
                        // a frame index seen again starts a new waveform of this sensor
                        mParaOfDevice[dev_idx].frame_integrity[sensor_idx - 1] = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        mParaOfDevice[dev_idx].sensor_waveform[sensor_idx - 1].clear();
                    }
                    ArrayList<Byte> waveform = mParaOfDevice[dev_idx].sensor_waveform[sensor_idx - 1];
                    // Payload runs from byte 23 up to the two CRC bytes; a 100-byte packet
                    // contributes bytes 23..97, 75 bytes. The buffer stops growing at BUFF_LENGTH.
                    for (i = 22 + 1; i < rxData.length - 2 && waveform.size() < ServiceSocket.BUFF_LENGTH; ++i) {
                        waveform.add(rxData[i]);
                    }

                    mParaOfDevice[dev_idx].frame_integrity[sensor_idx - 1][idxFrm - 1] = 1;
                }

                // check full data frame
                if (idxFrm == nFrm) {
                    int sz = 0;
                    for (k = 0; k < mParaOfDevice[dev_idx].frame_integrity[sensor_idx - 1].length; ++k) {
                        if (mParaOfDevice[dev_idx].frame_integrity[sensor_idx - 1][k] == 1) {
                            sz++;
                        }
                    }
                    if (sz == nFrm) {
                        sensor_id_ready = sensor_idx;
                        mParaOfDevice[dev_idx].nFrm = nFrm;
                        int length = Math.min(mParaOfDevice[dev_idx].sensor_waveform[sensor_idx - 1].size(), ServiceSocket.BUFF_LENGTH);
                        // a. save data to good_datum if data are integrity and all right.
                        RawDataNode node = new RawDataNode(length);
                        node.fs = mParaOfDevice[dev_idx].fs;
                        node.idxSnsr = mParaOfDevice[dev_idx].idxSnsr;
                        node.npls = mParaOfDevice[dev_idx].npls;
                        node.mac = mParaOfDevice[dev_idx].mac;
                        node.dev = mParaOfDevice[dev_idx].dev;
                        // DeviceInfo.hardware is the decimal text stored at login; non-numeric
                        // text would throw NumberFormatException here.
                        if (!mParaOfDevice[dev_idx].hw.isEmpty())
                            node.hw = Integer.parseInt(mParaOfDevice[dev_idx].hw);
                        for (j = 0; j < length; ++j) {
                            node.wave_data[j] = mParaOfDevice[dev_idx].sensor_waveform[sensor_idx - 1].get(j);
                        }
                        // Oldest waveform is removed at the front so the queue never holds more
                        // than 3000.
                        if (good_datum.size() >= 3000)
                            good_datum.pop();
                        good_datum.offer(node);

                        UtilNative.setEnvFs(node.fs);
                        nWaveCountRcved++;
                    } else {
                        // fflush 缓存
                        sensor_id_ready = 0;
                        mParaOfDevice[dev_idx].frame_integrity[sensor_idx - 1] = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        mParaOfDevice[dev_idx].sensor_waveform[sensor_idx - 1].clear();
                    }

                    // 保存数据
                    if (BaseApplication.getIsSaveWaveData()) {
                        // When the waveform completed, peekLast is the node added just above,
                        // because slice is synchronized and nodes are only added here.
                        RawDataNode node = sz == nFrm ? good_datum.peekLast() : null;
                        if (node != null) {
                            if (!mDataSaveService.add_new_data(node))
                                Log.d(TAG, "SpliceData.slice: save data to file failed");
                        }
                    }

                    // 一键设置相关
                    if (mDoAPCcfg.enabled && mDoAPCcfg.sensor_id == sensor_id_ready && mDoAPCcfg.wave_received < mDoAPCcfg.wave_count && mDoAPCcfg.algrithm == 1) {
                        RawDataNode node = sz == nFrm ? good_datum.peekLast() : null;
                        int bConfirm = 1; // 判别收到的波形数据是不是自动一键设置脉冲所触发的返回, 1:success; 0:fail
                        if (bConfirm > 0) {
                            bConfirm = node != null && node.npls == mDoAPCcfg.pulse_count ? 1 : 0;
                        }
                        if (bConfirm > 0) {
                            if (!mDoAPCcfg.add(node))
                                Log.d(TAG, "SpliceData.slice: save data to DDDcfg failed, ");
                        }
                    }
                }
                return sensor_id_ready;
            }
        }

        /**
         * Counts arrived frames of the last ready sensor in the current slot and returns that
         * sensor when the count equals the stored frame count, else 0.
         */
        public int isReady() {
            int n = 0;
            for (int i = 0; i < mParaOfDevice[current_device_idx].frame_integrity[sensor_id_ready - 1].length; ++i) {
                if (mParaOfDevice[current_device_idx].frame_integrity[sensor_id_ready - 1][i] == 1) {
                    n++;
                }
            }
            if (n == mParaOfDevice[current_device_idx].nFrm) {
                return sensor_id_ready;
            } else {
                return 0;
            }
        }

        /**
         * Sensor index of the oldest queued waveform, or 0 when none is queued.
         */
        public int isReady2() {
            if (good_datum.isEmpty()) return 0;
            RawDataNode n = null;
            n = good_datum.peek();
            if (n == null) return 0;
            return n.idxSnsr;
        }

        /**
         * Bytes gathered so far for the last ready sensor in the current slot.
         */
        public int data_length() {
            int len = mParaOfDevice[current_device_idx].sensor_waveform[sensor_id_ready - 1].size();
            return len;
        }

        /**
         * Byte length of the oldest queued waveform, which slice sized to the bytes actually
         * gathered; 0 when the queue is empty.
         */
        public int data_length2() {
            if (good_datum.isEmpty()) return 0;
            RawDataNode n = null;
            n = good_datum.peek();
            if (n == null) return 0;
            return n.wave_data.length;
        }

        /**
         * Takes the oldest waveform, copies at most out.length bytes and resets that sensor's
         * flags and buffer in the current slot. Returns null, leaving out untouched, when nothing
         * is queued.
         */
        public synchronized RawDataNode output_good_data_and_clean(byte[] out) {
            RawDataNode nd = null;
            nd = good_datum.poll();

            if (nd != null) {
                for (int i = 0; i < Math.min(out.length, nd.wave_data.length); i++) {
                    out[i] = nd.wave_data[i];
                }

                mParaOfDevice[current_device_idx].frame_integrity[nd.idxSnsr - 1] = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                mParaOfDevice[current_device_idx].sensor_waveform[nd.idxSnsr - 1].clear();
            }
            return nd;
        }
    }

    /// ///////////////////////////////////////////////
    //
    /*End---------class SpliceRawData --------*/
    //
    /// ///////////////////////////////////////////////

    // 一个数据包的数据
    public static class PackageData {

        byte[] raw = null;
        int crc = 0;
        String ip;
        byte[] acceptData = null;
        int device_type;
        String packageHeadHex;
        String macAddress;
        int property;
        int cmd_id;
        int err_code;
        int data_length;
        int device_status = -1;
        Socket socket = null;


        /**
         * Throws SocketException for a null socket and DataException when the first three bytes
         * are not the JD_ head. The payload copy needs the frame to hold 16 + length bytes or
         * arraycopy throws; the CRC is read only when the two bytes after the payload exist.
         * Device status comes from byte 22 for a login and byte 20 for a heartbeat, the same
         * offsets proc uses.
         */
        public PackageData(byte[] data, Socket socket) throws DataException, SocketException {

            if (socket == null) {
                throw new SocketException("socket error");
            }

            this.socket = socket;
            this.ip = socket.getInetAddress().getHostAddress();

            packageHeadHex = UtilDeviceInstruction.bytesToHex(new byte[]{data[0], data[1], data[2]});
            if (!packageHeadHex.equalsIgnoreCase(PACKAGE_HEAD)) {
                throw new DataException("package data err");
            }

            device_type = (data[DEVICE_TYPE_PI] & 0xFF);
            macAddress = UtilDeviceInstruction.bytesToHex(new byte[]{data[4], data[5], data[6], data[7], data[8], data[9]});
            property = (data[DATA_PROPERTIES_PI] & 0xFF);
            cmd_id = (data[DATA_CMD_ID_PI] & 0xFFFF);
            cmd_id = cmd_id << 8;
            // Big-endian id from bytes 11 and 12: 0x01 0x15 gives 0x0115, detector data.
            cmd_id = cmd_id | (data[12] & 0xFF);
            err_code = (data[ERRCODE_PI] & 0xFF);
            data_length = (data[DATA_LENGTH_PI] & 0xFFFF); // data_length字段：2bytes, 给出后面具体数据的长度，可通过此截取crc校验和
            data_length = data_length << 8;
            // Big-endian length from bytes 14 and 15: 0x00 0x0F gives 15, the LED parameter
            // payload size.
            data_length = data_length | (data[15] & 0xFF);
            if (this.data_length > 0) {
                this.raw = new byte[data_length];
                System.arraycopy(data, PACKAGE_HEAD_LENGTH, this.raw, 0, data_length);
            }

            if (PACKAGE_HEAD_LENGTH + data_length + 2 <= data.length) {
                crc = (data[data_length + PACKAGE_HEAD_LENGTH] & 0xFFFF);
                crc = crc << 8;
                crc = crc | (data[data_length + PACKAGE_HEAD_LENGTH + 1] & 0xFF);
            }
            acceptData = new byte[data.length];
            System.arraycopy(data, 0, this.acceptData, 0, data.length);
            if (property == DATA_PROPERTIES_LOGIN_E) {
                device_status = acceptData[22] & 0xff;
            } else if (property == DATA_PROPERTIES_HEART_BEAT_E) {
                device_status = acceptData[20] & 0xff;
            }
        }


        /**
         * Returns 0x000F for a null socket, 0x0008 for a wrong head or device type, and 0 after
         * handling. Frames other than login and heartbeat take device_status from the device list;
         * results go out through the device list, LiveEventBus topics and replies on the same
         * socket.
         */
        public int proc() {

            if (this.socket == null) return 0x000F;

            if (this.packageHeadHex.equalsIgnoreCase(PACKAGE_HEAD) && this.device_type == DEVICE_TYPE_FISH_DETECTOR_E) {

                if (this.ip.isEmpty()) {
                    this.ip = this.socket.getInetAddress().getHostAddress();
                }

                ServiceSocket.DeviceInfo info = ServiceSocket.hashMapSocket.getDeviceInfo(this.ip);

                // 接收到的设备状态
                // 0: 空闲，1: OTA，2: detecting， 3: on charging
                if (info != null && this.property != DATA_PROPERTIES_LOGIN_E && this.property != DATA_PROPERTIES_HEART_BEAT_E) {
                    this.device_status = info.status;
                }


                switch (this.property) {

                    case DATA_PROPERTIES_READ_E:
                        break;

                    case DATA_PROPERTIES_WRITE_E:
                        break;

                    case DATA_PROPERTIES_REPLY_E:
                        switch (this.cmd_id) {
                            case DATA_CMD_ID_FISH_DETECTOR_DATA_E:
                                // Detector data goes to SpliceRawData; a nonzero sensor index is
                                // posted only when the device is known.
                                int idxSnsr = spliceData.input_package_data(this.acceptData, this.ip);
                                if (idxSnsr > 0) {
                                    if (info != null)
                                        LiveEventBus.get(DATA_CMD_ID_FISH_DETECTOR_DATA).post(idxSnsr);
                                }
                                break;

                            default:
                                // Other replies are posted raw, and only for the socket the
                                // foreground is showing.
                                if (this.socket == ServiceSocket.getCurrentSocket())
                                    LiveEventBus.get(DATA_PROPERTIES_REPLY).post(this.acceptData);
                                break;

                        }
                        break;

                    case DATA_PROPERTIES_NOTIFY_E:
                        switch (this.cmd_id) {

                            case DATA_CMD_ID_OTA_STATE_E:
                                // The byte is signed, so codes above 0x7F are posted as negative
                                // ints.
                                byte ota_status = this.acceptData[DATA_POSITION_PI];
                                Log.d(TAG, "proc(): case:DATA_PROPERTIES_NOTIFY: ->cmdid:DATA_CMD_ID_OTA_STATE_E. device is in OTA mode, ota_status is:" + Integer.toString(ota_status));
                                LiveEventBus.get(DEVICE_STATUS_OTA_DFU).post((int) ota_status);
                                break;

                            case DATA_CMD_ID_FISH_DETECTOR_LED_RGB_E: // led color returned
                                int[] rslt = new int[3];
                                rslt[0] = this.cmd_id; // retuen cmd ID
                                rslt[1] = this.err_code;
                                if (this.data_length == 4) {
                                    // Inverse of cmd_setDeviceFishLedColor: payload 56 34 12 00
                                    // gives 0x123456. The array is posted even when the length is
                                    // not 4, with only id and error code set.
                                    rslt[2] = raw[0] & 0xff;
                                    rslt[2] |= (raw[1] & 0xff) << 8;
                                    rslt[2] |= (raw[2] & 0xff) << (16);
                                    if (info != null)
                                        info.ledInfo.color = rslt[2];
                                }
                                LiveEventBus.get(DATA_CMD_ID_FISH_DETECTOR_LED_RGB).post(rslt);
                                break;


                            case DATA_CMD_ID_FISH_DETECTOR_LED_E: // device fish led parameters returned
                                int[] f_pare = new int[8];
                                f_pare[0] = this.cmd_id; // retuen cmd ID
                                f_pare[1] = this.err_code;
                                // Same 15-byte layout that cmd_setDeviceFishLedPara writes; the
                                // decoded values are cached in ledInfo, where
                                // setDeviceFishLuringLed reads frequency, cycle and on/off times.
                                if (this.data_length == 15) {
                                    // Flags are true only for 1..127, because the signed byte is
                                    // compared with 0.
                                    f_pare[2] = (this.raw[0] > 0) ? 1 : 0; // open status, on or off
                                    f_pare[3] = (this.raw[1] > 0) ? 1 : 0; // flash or no flash
                                    f_pare[4] = (this.raw[2] & 0xFF); // freq
                                    // on time
                                    f_pare[5] = 0x00;
                                    f_pare[5] |= (raw[3] & 0xFF) << 24;
                                    f_pare[5] |= (raw[4] & 0xFF) << 16;
                                    f_pare[5] |= (raw[5] & 0xFF) << 8;
                                    f_pare[5] |= (raw[6] & 0xFF);
                                    // off time
                                    f_pare[6] = 0x00;
                                    f_pare[6] |= (raw[7] & 0xFF) << 24;
                                    f_pare[6] |= (raw[8] & 0xFF) << 16;
                                    f_pare[6] |= (raw[9] & 0xFF) << 8;
                                    f_pare[6] |= (raw[10] & 0xFF);

                                    // cycle
                                    f_pare[7] = 0x00;
                                    f_pare[7] |= (raw[11] & 0xFF) << 24;
                                    f_pare[7] |= (raw[12] & 0xFF) << 16;
                                    f_pare[7] |= (raw[13] & 0xFF) << 8;
                                    f_pare[7] |= (raw[14] & 0xFF);

                                    if (info != null) {
                                        info.ledInfo.on = f_pare[2] > 0;
                                        info.ledInfo.flash = f_pare[3] > 0;
                                        info.ledInfo.flash_freq = f_pare[4];
                                        info.ledInfo.time_flash_on = f_pare[5];
                                        info.ledInfo.time_flash_off = f_pare[6];
                                        info.ledInfo.flash_cycle = f_pare[7];
                                    }
                                }
                                LiveEventBus.get(DATA_CMD_ID_FISH_DETECTOR_LED).post(f_pare);
                                break;

                            default:
                                LiveEventBus.get(DATA_PROPERTIES_NOTIFY).post(this.acceptData);
                                break;

                        }
                        break;

                    // 心跳包：更新设备信息，回复心跳包，并把数据推送到Topic(DATA_PROPERTIES_HEART_BEAT)
                    case DATA_PROPERTIES_HEART_BEAT_E:
                        // Heartbeats should carry id 0; another id is only logged and the frame is
                        // still processed.
                        if (this.cmd_id != 0) {
                            Log.d(TAG, "proc(): case:DATA_PROPERTIES_HEART_BEAT_E->cmdid: error!! should be 0, but is:" + Integer.toString(cmd_id) + ".");
                        }
                        int bat = acceptData[PACKAGE_HEAD_LENGTH + 1] & 0xFFFF;
                        // The payload's first byte is inverted before parsing, so 0xBA becomes
                        // 0x45, stored as 69.
                        int rssi = Integer.parseInt(UtilDeviceInstruction.byteToHex((byte) ~acceptData[PACKAGE_HEAD_LENGTH]), 16);
                        // Two big-endian bytes in hundredths of a degree: 0x09 0xC4 is 2500, so
                        // 25.00.
                        int centiDegrees = Integer.parseInt(UtilDeviceInstruction.bytesToHex(new byte[]{acceptData[PACKAGE_HEAD_LENGTH + 2], acceptData[PACKAGE_HEAD_LENGTH + 3]}), 16);
                        float temperature = centiDegrees / 100f;
                        UtilNative.setEnvTa(temperature);
                        this.device_status = acceptData[PACKAGE_HEAD_LENGTH + 4] & 0x000000FF;
                        ServiceSocket.DeviceInfo info2 = ServiceSocket.hashMapSocket.getDeviceInfo(ip);

                        if (info2 != null) {
                            info2.rssi = rssi;
                            // While charging, battery is stored as 101 so start_tx's under-30
                            // check lets the charging check report the state.
                            info2.batt = device_status == DEVICE_STATUS_CHARGING_ON_E ? 101 : bat; // while charging, the batt value is set to 101
                            info2.temperature = temperature;
                            info2.status = device_status;
                            ServiceSocket.update_device_list(info2); // 更新设备信息表
                        }

                        UtilDeviceInstruction.getCurrentDeviceWorkingStatus();
                        // Known devices get the frame echoed back unchanged as the heartbeat
                        // reply.
                        if (info2 != null) {
                            // 回复心跳包
                            ServiceSocket.sendData(acceptData, this.socket);
                        }

                        // bridge TCP message from Background-Service to Foreground for the current device
                        if (this.socket == ServiceSocket.getCurrentSocket()) {
                            LiveEventBus.get(DATA_PROPERTIES_HEART_BEAT).post(this.acceptData);
                        }
                        break;

                    // Payload: version bytes at 16..17, hardware byte at 18, firmware x.y.z at
                    // 19..21, status at 22. The mac comes from header bytes 4..9.
                    case DATA_PROPERTIES_LOGIN_E:
                        String version1 = "";
                        version1 += (this.acceptData[DATA_POSITION_PI] & 0xFF);
                        version1 += ".";
                        version1 += (this.acceptData[DATA_POSITION_PI + 1] & 0xFF);

                        String hardwareVer = "";
                        // The byte is appended as a signed decimal, so hardware 5 becomes "5", the
                        // text the LED and tx parameter checks compare.
                        hardwareVer += this.acceptData[DATA_POSITION_PI + 2];

                        String softwareVer = "";
                        softwareVer += (this.acceptData[DATA_POSITION_PI + 3] & 0xFF);
                        softwareVer += ".";
                        softwareVer += (this.acceptData[DATA_POSITION_PI + 4] & 0xFF);
                        softwareVer += ".";
                        softwareVer += (this.acceptData[DATA_POSITION_PI + 5] & 0xFF);

                        this.device_status = this.acceptData[DATA_POSITION_PI + 6] & 0xFF;

                        byte[] number = new byte[]{this.acceptData[DATA_POSITION_PI + 7], this.acceptData[DATA_POSITION_PI + 8], this.acceptData[DATA_POSITION_PI + 9], this.acceptData[DATA_POSITION_PI + 10], this.acceptData[DATA_POSITION_PI + 11], this.acceptData[DATA_POSITION_PI + 12]};
                        String md = new String(number);
                        // mac address from the package head, in the form xx:xx:xx:xx:xx:xx
                        String device_mac = byteToHex(this.acceptData[DEVICE_IDSN_PI]) + ":" + byteToHex(this.acceptData[DEVICE_IDSN_PI + 1]) + ":" + byteToHex(this.acceptData[DEVICE_IDSN_PI + 2]) + ":" + byteToHex(this.acceptData[DEVICE_IDSN_PI + 3]) + ":" + byteToHex(this.acceptData[DEVICE_IDSN_PI + 4]) + ":" + byteToHex(this.acceptData[DEVICE_IDSN_PI + 5]);

                        byte[] mac6Bytes = new byte[]{this.acceptData[DEVICE_IDSN_PI], this.acceptData[DEVICE_IDSN_PI + 1], this.acceptData[DEVICE_IDSN_PI + 2], this.acceptData[DEVICE_IDSN_PI + 3], this.acceptData[DEVICE_IDSN_PI + 4], this.acceptData[DEVICE_IDSN_PI + 5]};

                        // Set before writeSyncTime runs below, so macAddress() falls back to this
                        // device's mac if the device-list lookup has no entry.
                        ServiceSocket.macAddress = UtilDeviceInstruction.bytesToHex(mac6Bytes);
                        // 更新登陆设备列表
                        ServiceSocket.DeviceInfo info1 = new ServiceSocket.DeviceInfo(this.socket);
                        info1.ip = this.ip;
                        info1.id = device_mac;
                        info1.mac = device_mac;
                        info1.firmware = softwareVer;
                        info1.hardware = hardwareVer;
                        info1.status = device_status;
                        ServiceSocket.update_device_list(info1);
                        //  发送同步时间的指令
                        writeSyncTime(this.socket);
                        if (info1.hardware.equalsIgnoreCase("5")) {
                        }
                        LiveEventBus.get(DATA_PROPERTIES_LOGIN).post(this.acceptData);
                        break;

                    // OTA chunk acks are posted only while the device reports OTA status, so the
                    // sender continues with the next chunk only in that mode.
                    case DATA_PROPERTIES_ACK_E:
                        Log.d(TAG, String.format("proc(): 解析为ACK信号，case: DATA_PROPERITIES_ACK, parse the ack,  the cmd id:%4x, data_length:%d", this.cmd_id, this.data_length));
                        switch (this.cmd_id) {
                            case DATA_CMD_ID_OTA_LOCAL_DATA_E:
                                if (info != null && info.status == DEVICE_STATUS_OTA_DFU_E) {
                                    LiveEventBus.get(DATA_CMD_ID_OTA_LOCAL_DATA).post(this.acceptData);
                                    Log.d(TAG, "proc(): case DATA_PROPERTIES_ACK_E, and cmdid is DATA_CMD_ID_OTA_LOCAL_TATA_E, means that the device already received last ota file package, yet can sending following ota data continuously!");
                                }
                                break;

                            case DATA_CMD_ID_FISH_DETECTOR_LED_RGB_E:
                                // Colour set acks post id and error code with the colour left 0,
                                // using the same topic as the colour notify.
                                int[] led = new int[3];
                                led[0] = this.cmd_id;
                                led[1] = this.err_code;
                                LiveEventBus.get(DATA_CMD_ID_FISH_DETECTOR_LED_RGB).post(led);
                                break;

                            case DATA_CMD_ID_FISH_DETECTOR_LED_E: // set para success
                                break;

                            default:
                                LiveEventBus.get(DATA_PROPERTIES_ACK).post(this.acceptData);
                                break;

                        }
                        break;

                    default:
                        break;

                }

                Log.d(TAG, "proc(): exit proc() Package.proc");
                return 0;
            } else {
                return 0x0008;
            }
        }
    }
    /*End - class package data*/

    public static class DataException extends Exception {
        DataException() {
        }

        DataException(String msg) {
            super(msg);
        }
    }

    /**
     * Saves waveforms as text files on a background thread and lists and reads them back.
     * add_new_data names and queues a copy of each node; the thread started by start_save_service
     * writes queued recordings until saving is switched off. The static file name list, filled by
     * how_many_record_files, drives deletion and iterative reading.
     */
    public static class DataFileService {

        /**
         * save_file joins base path and name with File(parent, child), while reading and deletion
         * use plain string concatenation.
         */
        private static final String spath = BaseApplication.RAWDATA_FILE_PATH;

        // v1: one value per line
        // v2: values separated by ","
        private static int mFileVersion = 1;
        private static List<File> mFileList = new ArrayList<>();
        /**
         * Names of .txt files found in the base directory, sorted by name; read_data_file_from_dir
         * indexes into it.
         */
        private static List<String> mFileNameList = new ArrayList<>();
        /**
         * Seconds of the last rescan, so how_many_record_files rescans at most once per 60
         * seconds.
         */
        private static long mLastCheckTimeSeconds = 0;
        /**
         * Index of the next file for iterate_read_record_files.
         */
        private static int mIterator = 0;

        /**
         * One file to write: name plus a copy of the node made at construction, so later changes
         * to the source node do not alter the queued data.
         */
        public static class Recording {
            public String recording_name;
            public RawDataNode node;

            public Recording(String filename, RawDataNode data) {
                this.recording_name = filename;
                this.node = new RawDataNode(data);
            }

            public Recording() {
                this.recording_name = "";
                this.node = new RawDataNode(ServiceSocket.BUFF_LENGTH);
            }

        }


        private final static Deque<Recording> recordings_buffer = new ConcurrentLinkedDeque<Recording>();
        private File mMainDir = new File(spath);
        private static boolean mbContinue;
        /**
         * Time of the saver thread's last loop pass or start; add_new_data restarts the thread
         * when more than 60 seconds have passed and it is not alive.
         */
        private static long mTimeDrifting;
        private static Thread mSaverThread = null;

        /**
         * Clears the shared queue and reads the save setting; no thread is started here.
         */
        public DataFileService() {
            recordings_buffer.clear();
            mbContinue = BaseApplication.getIsSaveWaveData();
        }

        /**
         * The thread re-reads the save setting only when the queue is empty, just before waiting,
         * and the wait has no timeout, so after stop() it exits on the next wake with an empty
         * queue. A failed mkdirs ends the thread before the loop.
         */
        public void start_save_service() {
            recordings_buffer.clear();
            Runnable saver = new Runnable() {
                @Override
                public synchronized void run() {

                    Recording r;
                    if (!mMainDir.exists()) {
                        if (!mMainDir.mkdirs()) {
                            Log.d(TAG, "DataFileService.FileSave.start_service.run: mkdirs() failed");
                            return;
                        }
                    }

                    mbContinue = BaseApplication.getIsSaveWaveData();
                    while (mbContinue) {
                        r = null;
                        synchronized (recordings_buffer) {
                            if (recordings_buffer.isEmpty()) {
                                mbContinue = BaseApplication.getIsSaveWaveData();
                                try {
                                    recordings_buffer.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.d(TAG, "run: the file queue size is " + recordings_buffer.size());
                                r = recordings_buffer.poll();
                            }
                        }

                        if (r != null) {
                            save_file(r);
                        }

                       mTimeDrifting = System.currentTimeMillis();

                        Log.d(TAG, "DataFileService.FileSave.run: in looping");
                    }
                }
            };

            Thread th = new Thread(saver);
            mSaverThread = th;
            mTimeDrifting = System.currentTimeMillis();
            th.start();
        }

        /**
         * The restart check runs before the node is validated, so even a rejected node can restart
         * the saver. Nodes need sensor 1..5 and non-empty data. The file name is the timestamp
         * prefix, then milliseconds unpadded and the sensor index, e.g. prefix_7_2.txt for 7 ms
         * and sensor 2; read_data_file_from_dir takes the sensor from that last part. node.time is
         * set on the caller's node. Returns true when queued.
         */
        public synchronized boolean add_new_data(RawDataNode node) {

            boolean ret = false;
            Recording r = null;

            long timestamp_smp = System.currentTimeMillis();
            long timestamp_sec = timestamp_smp / 1000;
            long timestamp_ms = timestamp_smp % 1000;
            long tsec_mod60 = timestamp_sec % 60;
            long tsec_div60 = timestamp_sec / 60;
            long tm_min_mod60 = tsec_div60 % 60;
            long th_hour_mod24 = (tsec_div60 / 60) % 24;

            if (timestamp_smp - mTimeDrifting > 60000) {
                mTimeDrifting = timestamp_smp;
                if (mSaverThread == null || !mSaverThread.isAlive())
                    start_save_service();
            }

            if (node == null) return false;

            if (node.idxSnsr > 5 || node.idxSnsr < 1) return false;

            if (node.wave_data == null || node.wave_data.length < 1) return false;

            ZonedDateTime nowtm = ZonedDateTime.now();

            StringBuilder builder = new StringBuilder("");
            builder.append(dateTimeFormatter.format(nowtm));
            builder.append(timestamp_smp);
            node.time = new String(builder);

            builder.setLength(0);
            builder.append(dateTimeFormatter.format(nowtm));
            builder.append("_");
            builder.append(timestamp_ms);
            builder.append("_");
            builder.append(node.idxSnsr);
            builder.append(".txt");

            r = new Recording(new String(builder), node);

            synchronized (recordings_buffer) {
                if (recordings_buffer.offer(r)) {
                    ret = true;
                    recordings_buffer.notify();
                }
            }

            return ret;
        }

        /**
         * Only clears the flag; a thread waiting on an empty queue stays blocked until
         * add_new_data notifies it.
         */
        public synchronized void stop() {
            mbContinue = false;
        }


        /**
         * FileWriter truncates an existing file of the same name. The header line is followed by
         * each sample as an unsigned value 0..255, one per CRLF line in version 1. Returns false
         * when there is no data or writing fails.
         */
        private static synchronized boolean save_file(Recording r) {

            if (r == null) {
                return false;
            }

            if (r.node.wave_data == null || r.node.wave_data.length < 1) {
                Log.d(TAG, "DataFileService.FileSave.save_file. 数据与探头号不符合");
                return false;
            }
            FileWriter ostream = null;


            try {

                File dst = new File(spath, r.recording_name);
                if (dst.createNewFile()) {
                    Log.d(TAG, "DataFileService.FileSave.save_file.createNewFile: 成功");
                } else {
                    Log.d(TAG, "DataFileService.FileSave.save_file.createNewFile: 文件已存在");
                }

                ostream = new FileWriter(dst);
                StringBuffer filedata = new StringBuffer();

                // Header example: datafileVersion=1, deviceId=mac, hw=5, fs=100000, npls=3, which
                // read_data_file_from_dir splits on commas and '='.
                filedata.append(String.format("datafileVersion=%d, deviceId=" + r.node.mac + ", hw=%d, fs=%d, npls=%d \r\n", mFileVersion, r.node.hw, r.node.fs, r.node.npls));

                Log.d(TAG, "DataFileService.FileSave.save_file: the size of data save to file is " + r.node.wave_data.length);
                for (byte by : r.node.wave_data) {
                    if (mFileVersion != 2)
                        filedata.append((by & 0xFF)).append("\r\n");
                    else
                        filedata.append((by & 0xFF)).append(",");
                }
                ostream.write(filedata.toString());
                Log.d(TAG, "DataFileService.FileSave.save_file() OK saved file in path: " + dst.getPath());
                ostream.flush();
                ostream.close();

            } catch (IOException e) {
                Log.e(TAG, "DataFileService.FileSave.save_file: write failed", e);
                return false;
            } finally {
                if (ostream != null) {
                    try {
                        ostream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "DataFileService.FileSave.save_file: close failed", e);
                    }
                }
            }
            return true;
        }

        /**
         * Deletes in list order and removes each deleted name; the first failure stops and returns
         * how many names remain, and 0 means all were deleted or the list was empty. The list
         * comes from the last scan by how_many_record_files.
         */
        public synchronized int delete_all_record_files() {

            if (mFileNameList.isEmpty()) return 0;

            Iterator<String> itor = mFileNameList.iterator();
            while (itor.hasNext()) {
                String fn = itor.next();
                if (deleteFile(new File(spath + fn))) {
                    itor.remove();
                } else {
                    return mFileNameList.size();
                }
            }

            mFileNameList.clear();
           return 0;
        }

        /**
         * Files are deleted directly. A directory has its contents deleted recursively and then
         * reports true while the directory itself stays. A missing path returns false.
         */
        private boolean deleteFile(File files) {

            if ( files != null && files.exists()) {

                if (files.isFile())
                    return files.delete();
                else if (files.isDirectory())
                {
                    File[] fe = files.listFiles();
                    if (fe == null) return false;

                    for (File f : fe) {
                        deleteFile(f);
                    }

                    return true;
                }
            }

            return false;
        }

        /**
         * The first call always rescans because the stored time starts at 0; within 60 seconds of
         * a scan the cached count is returned.
         */
        public static int how_many_record_files() {

            long current_time_seconds = System.currentTimeMillis() / 1000;
            if (current_time_seconds - mLastCheckTimeSeconds > 60) {
                mLastCheckTimeSeconds = current_time_seconds;
                return list_all_record_files_name();
            } else {
                return mFileNameList == null ? 0 : mFileNameList.size();
            }
        }

        // get a list of all files' name, and return its size
        // param- fileList, which holds the result of this method.
        private static int list_all_record_files_name(String strPath, List<String> fileList) {
            File dir = new File(strPath);
            int count = 0;
            if (dir.isDirectory()) {
                String[] fileArray = dir.list();
                if (fileArray != null) {
                    Arrays.sort(fileArray); // order by file name
                    for (String fn : fileArray) {
                        String trailName = fn.substring(fn.lastIndexOf(".") + 1);
                        if (trailName.equalsIgnoreCase("txt")) {
                            fileList.add(fn);
                        } else if (trailName.isEmpty()) {
                            String fullPath = strPath + "/" + fn;
                            File dir_r = new File(fullPath);
                            if (dir_r.isDirectory()) {
                                list_all_record_files_name(fullPath, fileList);
                            }
                        }
                    }

                    count = fileList.size();
                }
            }

            return count;
        }

        private static int list_all_record_files_name() {
            mFileNameList.clear();
            return list_all_record_files_name(spath, mFileNameList);
        }

        // 扫描所有文件
        // get a list of all files' path, and return it
        private static List<File> list_all_files(String strPath, List<File> fileList) {
            File dir = new File(strPath);
            if (dir.isDirectory()) {
                File[] fileArray = dir.listFiles();
                if (fileArray != null) {
                    Arrays.sort(fileArray); // 按文件路径排序
                    for (File fi : fileArray) {
                        if (fi.isDirectory()) {
                            // 如果是文件夹，递归调用获取到的文件夹下的文件
                            list_all_files(fi.getAbsolutePath(), fileList);
                        } else {
                            // 如果是文件，直接添加到 fileList
                            fileList.add(fi);
                        }
                    }

                }
            }

            return fileList;
        }

        private static int list_all_files() {
            mFileList.clear();

            mFileList = list_all_files(spath, mFileList);

            return mFileList.size();
        }

        // 给出文件路径，将其路径的所有文件名称排序，并返回文件数目
        public static int list_all_files_sort_by_modified_time() {
            list_all_files();
            if (mFileList.size() > 1) {
                mFileList.sort(Comparator.comparing(File::getName));
            }
            return mFileList.size();
        }


        public static void reset_iterator() {
            mIterator = 0;
        }

        // 迭代读取记录文件，每次调用读取下一个文件并返回递增后的迭代值；文件列表为空时返回-1
        public static synchronized int iterate_read_record_files(byte[] data_tmp, Recording r, StringBuffer target_file_name) {
            if (mFileNameList.isEmpty()) {
                mIterator = 0;
                return -1;
            }
            if (mIterator >= mFileNameList.size() || mIterator < 0) {
                mIterator = 0;
            }

            try {
                read_data_file_from_dir(data_tmp, ServiceSocket.BUFF_LENGTH, r, target_file_name, mIterator);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            return ++mIterator;
        }

        // 读取文件列表中第iterator个txt文件，文件头信息和数据写入r.node
        // param: data_tmp			复制读取到的数据，最多data_tmp_len个
        // param: target_file_name	传回文件名称
        // return: 文件名中的探头号(1~5)；否则返回0
        public static synchronized int read_data_file_from_dir(byte[] data_tmp, int data_tmp_len, Recording r, StringBuffer target_file_name, final int iterator) throws IOException {

            if (mFileNameList.isEmpty()) return 0;

            if (iterator >= mFileNameList.size())
                return 0;

            String filename = mFileNameList.get(iterator);
            String extname = filename.substring(filename.lastIndexOf(".") + 1);
            if (!extname.equalsIgnoreCase("txt")) return 0;

            FileInputStream istream;
            InputStreamReader isr = null;
            String[] pstr = filename.split("/");
            int len = pstr.length - 1;
            String[] fi = pstr[len].split("_");
            r.recording_name = pstr[len];
            target_file_name.replace(0, target_file_name.length(), r.recording_name);

            String sensor_string = fi[fi.length - 1].split("\\.")[0];
            int sensor_id = Integer.parseInt(sensor_string);
            if (sensor_id > 5 || sensor_id < 1) return 0;

            r.node.idxSnsr = sensor_id;

            istream = new FileInputStream(spath + filename);
            isr = new InputStreamReader(istream, "UTF-8");
            BufferedReader bf = new BufferedReader(isr);

            // read data one line a time
            List<Byte> lb = new ArrayList<>();
            String line = "";
            boolean reading_file_head = true;

            int version = 0;

            lb.clear();

            try {
            while ((line = bf.readLine()) != null) {
                if (reading_file_head) {
                    // file head line gives datafileVersion, deviceId, hw, fs, npls
                    String[] sp_head = line.split(",");
                    if (sp_head.length > 0) {
                        for (String s : sp_head) {
                            String[] s2 = s.split("=");
                            String key = s2[0].trim();
                            String val = s2[1].trim();

                            if (key.equalsIgnoreCase("datafileVersion")) {
                                version = Integer.parseInt(val);
                            } else if (key.equalsIgnoreCase("datafile")) {
                                if (val.equalsIgnoreCase("V1")) {
                                    version = 1;
                                } else if (val.equalsIgnoreCase("V2")) {
                                    version = 2;
                                }
                            } else if (key.equalsIgnoreCase("deviceId")) {
                                r.node.mac = val;
                            } else if (key.equalsIgnoreCase("hw")) {
                                r.node.hw = Integer.parseInt(val);
                            } else if (key.equalsIgnoreCase("fs")) {
                                r.node.fs = Integer.parseInt(val);
                            } else if (key.equalsIgnoreCase("npls")) {
                                r.node.npls = Integer.parseInt(val);
                            }
                        }
                    }
                    reading_file_head = false;

                } else if (1 == version) {
                    lb.add((byte) (Integer.parseInt(line.trim())));
                } else if (2 == version) {
                    String[] new_bytes = line.split(",");
                    for (String new_byte : new_bytes) {
                        lb.add((byte) (Integer.parseInt(new_byte.trim())));
                    }
                }
            }

            } finally {
                bf.close();
                isr.close();
                istream.close();
            }

            int rd_len = lb.size();
            if (rd_len > ServiceSocket.BUFF_LENGTH) {
                r.node.wave_data = new byte[rd_len];
            }
            for (int di = 0; di < rd_len; di++) {
                r.node.wave_data[di] = lb.get(di);
            }
            rd_len = rd_len > data_tmp_len ? data_tmp_len : rd_len;
            if (rd_len >= 0) System.arraycopy(r.node.wave_data, 0, data_tmp, 0, rd_len > data_tmp_len ? data_tmp_len : rd_len);
            return sensor_id;
        }


    }

    /**
     * One waveform with its sender and capture settings; hw starts at 1 and is replaced by the
     * login hardware number when known.
     */
    static public class RawDataNode {
        String dev = "";
        public String mac = "";
        int hw = 1;
        String time = "";
        public int fs = 0, npls = 0, idxSnsr = 0;
        public byte[] wave_data = null;

        /**
         * The buffer is zero-filled and sized exactly to the bytes gathered, so wave_data.length
         * is the waveform length.
         */
        public RawDataNode(int buf_len) {
            wave_data = new byte[buf_len];
        }

        /**
         * Metadata is copied field by field and wave_data into a new array, so the copy is
         * independent of the source buffer; a null source buffer throws.
         */
        public RawDataNode(RawDataNode in) {
            this.dev = in.dev;
            this.mac = in.mac;
            this.time = in.time;
            this.hw = in.hw;
            this.fs = in.fs;
            this.npls = in.npls;
            this.idxSnsr = in.idxSnsr;
            this.wave_data = new byte[in.wave_data.length];
            System.arraycopy(in.wave_data, 0, this.wave_data, 0, in.wave_data.length);
        }

    }

}
