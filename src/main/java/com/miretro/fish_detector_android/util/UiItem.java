package com.miretro.fish_detector_android.util;

/**
 * One tile of a chooser grid: an image resource id, a title and an optional description.
 */
public class UiItem {
    private int imgId;
    private String title;
    private String dec;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }
}
