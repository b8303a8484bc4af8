// Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): not the library; written from this app's calls.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Result code handed to search listeners when a search succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
