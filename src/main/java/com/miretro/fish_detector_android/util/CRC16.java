package com.miretro.fish_detector_android.util;

/**
 * Check sum of the device packets, appended after the packet body (the bytes after "JD_").
 */
public class CRC16 {

    /**
     * CRC-16/MODBUS (poly 0xA001 reflected, init 0xFFFF) of data, as four upper-case hex digits,
     * high byte first, ready to append to the hex command text.
     */
    public static String getCRC3(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return String.format("%04X", crc);
    }
}
