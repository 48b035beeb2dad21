package com.camera.photo.upload.been;

import java.io.Serializable;

/**
 * A photo queued for download and then upload: its camera handle, and once downloaded its name and
 * local path.
 */
public class UploadPhotoInfoBeen implements Serializable {

    private final int handle;
    private String imageName;
    private String imagePath;

    public UploadPhotoInfoBeen(int handle) {
        this.handle = handle;
    }

    public int getHandle() {
        return handle;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
