/*
 * Status codes for a fast upload: negative codes mark failure or not logged in, 0 is the idle
 * default, and 1 to 6 are progress and end states.
 */
package com.camera.photo.upload.state;

/**
 * 快速上传状态
 */
public class UploadState {
    public static final int FAST_UPLOAD_FAILED = -1;
    public static final int FAST_UPLOAD_NOT_LOGIN = -2;
    public static final int FAST_UPLOAD_DEFAULT = 0;
    public static final int FAST_UPLOAD_WAITING = 1;
    public static final int FAST_UPLOAD_DOWNLOADING = 2;
    public static final int FAST_UPLOAD_DOWNLOADED = 3;
    public static final int FAST_UPLOAD_UPLOADING = 4;
    public static final int FAST_UPLOAD_SUCCESS = 5;
    public static final int FAST_UPLOAD_NEEDS_ERROR = 6;
    /**
     * True only for 1 to 4, the in-flight steps from waiting to uploading; default, success, 6 and
     * the negative codes give false.
     */
    public static boolean isUploading(int status) {
        return status == UploadState.FAST_UPLOAD_WAITING || status == UploadState.FAST_UPLOAD_DOWNLOADING
                || status == UploadState.FAST_UPLOAD_DOWNLOADED || status == UploadState.FAST_UPLOAD_UPLOADING;
    }
}
