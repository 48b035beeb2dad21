/*
 * Serializable, mutable record of one photo: its file name, path, original size and an integer
 * handle, each with a getter and setter.
 */
package com.camera.photo.upload.event;

import java.io.Serializable;

public class SonyPhotoEvent implements Serializable {

    String fileName;
    String filePath;
    int handle;
    long originalSize;

    /**
     * The parameters put the path before the name, unlike the field order, and both are strings,
     * so swapped arguments still compile.
     */
    public SonyPhotoEvent(String filePath, String fileName, long originalSize, int handle) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.originalSize = originalSize;
        this.handle = handle;
    }

    @Override
    public String toString() {
        // Lists all four fields in name, path, handle, size order, wrapping the two strings in
        // single quotes; a null string prints as null.
        return "SonyHasPhotoEvent{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", handle=" + handle +
                ", originalSize=" + originalSize +
                '}';
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(long originalSize) {
        this.originalSize = originalSize;
    }
}
