package com.miretro.fish_detector_android;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a phone only an address literal is numeric; under Robolectric a host name that the hosts file
 * maps passes too, and the OSS SDK then refuses its https endpoint ("should not be format with
 * https://ip").
 */
@Implements(InetAddresses.class)
public class ShadowNumericAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
