package com.camera.photo.upload.utils;

/**
 * 相机常量
 */
public class CameraConstant {
}
