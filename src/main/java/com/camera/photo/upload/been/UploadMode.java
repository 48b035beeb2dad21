/*
 * Two upload modes; CameraManager starts in MANUAL and checks for AUTO.
 */
package com.camera.photo.upload.been;

public enum UploadMode {
    MANUAL, AUTO
}
