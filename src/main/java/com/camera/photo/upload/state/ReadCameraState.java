/*
 * Result codes for reading photos from the camera: positive values from 100 to 105 mark progress
 * or success, and negative values from -102 to -107 mark failures, so checking the sign separates
 * the two.
 */
package com.camera.photo.upload.state;

/**
 * 获取相机照片的状态
 */
public interface ReadCameraState {
    int READ_CAMERA_HANDLES_SUCCESS         = 100;
    int READ_CAMERA_THUMBNAIL_OBJECT_ADD    = 101;
    int READ_CAMERA_THUMBNAIL_START         = 102;
    int READ_CAMERA_THUMBNAIL_SUCCESS       = 103;
    int READ_CAMERA_STORAGE_SUCCESS         = 105;//获取相机的folder目录成功
    int READ_CAMERA_NO_STORAGE              = -102;
    int READ_CAMERA_NO_STORAGE_SONY         = -104;
    int READ_CAMERA_NO_DATA                 = -103;
    int READ_CAMERA_ERROR                   = -106;
    int READ_CAMERA_IMAGE_INFO_ERROR        = -107;
}
