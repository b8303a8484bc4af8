/*
 * Generic handler that receives either a typed result or an error message.
 */
package com.miretro.fish_detector_android.callback;

public interface Callback <T>{
    /**
     * 成功时的回调方法
     */
    void onSuccess(T t);
    
    /**
     * 失败时的回调方法
     */
    void onFailure(String error);

}
