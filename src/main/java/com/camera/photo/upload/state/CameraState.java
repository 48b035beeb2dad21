/*
 * Int codes for camera connection states: a general set from 0 to 3, and a set from 5 to 8 for
 * Sony cameras and USB disconnects. No value repeats, so one int field can hold any of them.
 */
package com.camera.photo.upload.state;

/**
 * CAMERA_START:相机启动
 * CAMERA_NOT_FOUND:找不到相机
 * CAMERA_STOP:相机停止
 * CAMERA_ERROR:相机错误
 * CAMERA_NOT_FOUND_SONY:找不到索尼相机
 * CAMERA_ERROR_SONY:索尼相机错误
 * CAMERA_CONNECT_SUCCESS_SONY:索尼相机连接成功
 * CAMERA_USB_BREAK:断开连接U
 */

public class CameraState {
    public static final int  CAMERA_START               = 0;
    public static final int  CAMERA_NOT_FOUND           = 1;
    public static final int  CAMERA_STOP                = 2;
    public static final int  CAMERA_ERROR               = 3;

    public static final int  CAMERA_NOT_FOUND_SONY      = 5;
    public static final int  CAMERA_ERROR_SONY          = 6;
    public static final int  CAMERA_CONNECT_SUCCESS_SONY= 8;
    public static final int  CAMERA_USB_BREAK           = 7;

}
