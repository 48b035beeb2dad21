package com.camera.photo.upload.rycusboss.ptp;

import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.camera.photo.entity.CompressSize;
import com.camera.photo.upload.been.StorageInfoBean;
import com.camera.photo.upload.been.UploadPhotoInfoBeen;

/**
 * A camera with an open PTP session. The retrieve methods only queue their work: the listener is
 * called later, from the camera's own thread.
 */
public interface Camera {

    interface CameraListener {
        /**
         * The session is open. camera is null for a Sony camera read over MTP (see onSony).
         */
        void onCameraStarted(Camera camera);

        void onCameraStopped(Camera camera);

        /**
         * "Error in USB communication" when a transfer fails, "未找到可兼容的相机" when no still-image
         * device is attached; any other text is a failure of the session.
         */
        void onError(String error);

        /**
         * A Sony camera outside auto-upload mode is read over MTP by the listener: it opens its
         * own MtpDevice on this connection and returns whether that worked.
         */
        boolean onSony(UsbDevice device, UsbDeviceConnection connection);

        /**
         * 1: the user refused the USB permission.
         */
        void onPermissionAuth(int result);

        void onObjectAdded(int objectHandle, int format);

        void onRatingChange(int rating);
    }

    interface StorageInfoListener {
        void onStorageFound(StorageInfoBean bean);

        void onAllStorageFound();

        /**
         * null when the camera refused the request.
         */
        void onImageHandlesRetrieved(int[] handles);
    }

    interface RetrieveImageInfoListener {
        /**
         * captureDate as the camera writes it (yyyyMMdd'T'HHmmss).
         */
        void onImageInfoRetrieved(int handle, String captureDate, String imageName, int storageId, Bitmap thumbnail, boolean isAdded);

        void onImageInfoRetrievedFailed(boolean isNewPhoto);
    }

    interface RetrieveImageListener {
        /**
         * imagePath is null when the download failed.
         */
        void onImageRetrieved(int handle, String imagePath, int rotation, CompressSize resolution, UploadPhotoInfoBeen uploadPhotoInfoBeen);

        void onImageRetrievedForLookBigPhoto(int handle, String imagePath, int rotation, CompressSize resolution);
    }

    /**
     * Every storage with a card, then onAllStorageFound.
     */
    void retrieveStorage(StorageInfoListener listener);

    /**
     * format 0 lists every format; associationHandle 0 lists the whole storage.
     */
    void retrieveImageHandles(StorageInfoListener listener, int storageId, int format, int associationHandle);

    /**
     * File name, capture date and thumbnail of one object.
     */
    void retrieveImageInfo(RetrieveImageInfoListener listener, int handle, boolean isAdded);

    /**
     * Downloads the original into the photo folder. A priority above 1 goes ahead of the queued
     * work.
     */
    void retrieveImage(RetrieveImageListener listener, int handle, int priority, CompressSize resolution, UploadPhotoInfoBeen uploadPhotoInfoBeen);

    /**
     * Downloads the original into the preview folder, to be looked at.
     */
    void retrieveImageForLookBigPhoto(RetrieveImageListener listener, int handle, int priority, CompressSize resolution);
}
