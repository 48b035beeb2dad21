/*
 * Serializable event wrapping a single integer handler.
 */
package com.camera.photo.upload.event;

import java.io.Serializable;

public class UploadPhotoEvent implements Serializable {

    private int handler;
    public int getHandler() {
        return handler;
    }
    /**
     * Mutates this instance in place and returns it, so calls can be chained.
     */
    public UploadPhotoEvent setHandler(int handler) {
        this.handler = handler;
        return this;
    }

    public UploadPhotoEvent(int handler) {
        this.handler = handler;
    }
}
