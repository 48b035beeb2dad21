/*
 * Copies each UploadPhoto property into a fastjson JSONObject under a fixed key, and turns a null
 * photo into an empty object.
 */
package com.dordevex.camera_otg.utils;

import com.alibaba.fastjson.JSONObject;
import com.camera.photo.entity.UploadPhoto;

/**
 * 转换为远程支持的对象
 */
public class UploadPhotoUtils {

    public static JSONObject convert(UploadPhoto uploadPhoto) {
        JSONObject jsonObject = new JSONObject();
        // A null photo gives an empty object instead of null, so callers always get a JSONObject
        // back.
        if (uploadPhoto == null) {
            return jsonObject;
        }
        // Keys are string literals, so renaming a getter leaves the JSON unchanged; boolean
        // properties keep their is prefix in the key, as in isChoose. All 22 keys are put even
        // when a value is null.
        jsonObject.put("albumId", uploadPhoto.getAlbumId());
        jsonObject.put("captureDate", uploadPhoto.getCaptureDate());
        jsonObject.put("code", uploadPhoto.getCode());
        jsonObject.put("error", uploadPhoto.getError());
        jsonObject.put("fragmentIndex", uploadPhoto.getFragmentIndex());
        jsonObject.put("handler", uploadPhoto.getHandler());
        jsonObject.put("height", uploadPhoto.getHeight());
        jsonObject.put("imageCachePath", uploadPhoto.getImageCachePath());
        jsonObject.put("imageName", uploadPhoto.getImageName());
        jsonObject.put("imagePath", uploadPhoto.getImagePath());
        jsonObject.put("imagePreviewPath", uploadPhoto.getImagePreviewPath());
        jsonObject.put("liveId", uploadPhoto.getLiveId());
        jsonObject.put("orientation", uploadPhoto.getOrientation());
        jsonObject.put("photoState", uploadPhoto.getPhotoState());
        jsonObject.put("photoStateText", uploadPhoto.getPhotoStateText());
        jsonObject.put("isChoose", uploadPhoto.isChoose());
        jsonObject.put("isCustomerCameraPhoto", uploadPhoto.isCustomerCameraPhoto());
        jsonObject.put("isDel", uploadPhoto.isDel());
        jsonObject.put("isNeedMove", uploadPhoto.isNeedMove());
        jsonObject.put("isReUpload", uploadPhoto.isReUpload());
        jsonObject.put("isUploading", uploadPhoto.isUploading());
        jsonObject.put("isUploadSuccess", uploadPhoto.isUploadSuccess());
        return jsonObject;
    }
}
