/*
 * Holds the result of saving one photo as plain get/set fields; nothing is checked or derived
 * here, so each field stays at its default until set.
 */
package com.dordevex.camera_otg.vo;

import java.io.Serializable;

/**
 * A saved photo: its path, pixel size and byte size.
 */
public class SavePhotoVo implements Serializable {

    private String url;
    private int width;
    private int height;
    /**
     * A long, unlike width and height, so file sizes beyond the int range still fit.
     */
    private long size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
