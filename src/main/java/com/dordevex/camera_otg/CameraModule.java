/*
 * Exposes the camera plugin to uni-app scripts. Each annotated method forwards its arguments to
 * the CameraMasterManager singleton, and the module keeps no state of its own. Methods that take a
 * callback run on the UI thread and return nothing, so their results can reach the script only
 * through that callback. Methods marked uiThread = false hand a value straight back to the caller.
 * A call that takes a callback returns at once, without reaching the manager, when the callback is
 * null.
 */
package com.dordevex.camera_otg;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.List;

public class CameraModule extends UniModule {

    /**
     * 初始化
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void initSDK(UniJSCallback callback) {
        if (callback == null) return;
        // Only this call passes the module's mUniSDKInstance along, giving the manager the page
        // instance that this module belongs to.
        CameraMasterManager.getInstance().initSDK(mUniSDKInstance, callback);
    }

    /**
     * 解绑sdk
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void releaseSdk(UniJSCallback callback) {
        if (callback == null) return;
        CameraMasterManager.getInstance().releaseSdk(callback);
    }

    /**
     * Unlike the callback methods, this has no null check, so a null or empty dir reaches the
     * manager as is.
     */
    @UniJSMethod(uiThread = false)
    public void setSaveDirectory(String dir) {
        CameraMasterManager.getInstance().setSaveDirectory(dir);
    }


    /*
     * 相机状态回调
     * @param callback
     * */
    @UniJSMethod(uiThread = true)
    public void setCameraStatesCallback(UniJSCallback callback) {
        if (callback == null) return;
        CameraMasterManager.getInstance().setCameraStatesCallback(callback);
    }

    /**
     * 获取预览回调
     */
    @UniJSMethod(uiThread = true)
    public void setReadThumbnailEventCallback(UniJSCallback callback) {
        if (callback == null) return;
        CameraMasterManager.getInstance().setReadThumbnailEventCallback(callback);
    }

    /**
     * 获取是否连接
     *
     * @return
     */
    @UniJSMethod(uiThread = false)
    public boolean getConnected() {
        // This is a synchronous query, so the boolean is whatever the manager reports at the
        // moment of the call.
        return CameraMasterManager.getInstance().getConnected();
    }

    /**
     * 获取照片个数
     *
     * @return
     */
    @UniJSMethod(uiThread = false)
    public int getPhotoCount() {
        return CameraMasterManager.getInstance().getPhotoCount();
    }

    /**
     * 获取图片的句柄
     *
     * @return
     */
    @UniJSMethod(uiThread = false)
    public List<Integer> getAllPhotoHandle() {
        // The list goes back to the script unchanged, and each element is an int handle of the
        // kind that getThumbnail and getBigPhoto accept.
        return CameraMasterManager.getInstance().getAllPhotoHandle();
    }

    /**
     * 获取单个预览图
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void getThumbnail(int handle, UniJSCallback callback) {
        if (callback == null) return;
        // The handle is forwarded without any range check, and only the callback carries the
        // outcome back.
        CameraMasterManager.getInstance().getThumbnail(handle, callback);
    }

    /**
     * 获取Sony自动上传状态
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void getSonyAutouploadStatus(UniJSCallback callback) {
        if (callback == null) return;
        CameraMasterManager.getInstance().getSonyAutouploadStatus(callback);
    }

    /**
     * 设置Sony自动上传状态
     *
     * @param status
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void setSonyAutouploadStatus(int status, UniJSCallback callback) {
        if (callback == null) return;
        // The status is passed on as a raw int, and this layer gives none of its values a meaning.
        CameraMasterManager.getInstance().setSonyAutouploadStatus(status, callback);
    }

    /**
     * 读取大图回调
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void setReadBigPhotoCallback(UniJSCallback callback) {
        if (callback == null) return;
        CameraMasterManager.getInstance().setReadBigPhotoCallback(callback);
    }

    /**
     * 获取大图
     *
     * @param quality  JPEG 压缩质量，-1 为原图
     * @param handle   照片句柄
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void getBigPhoto(int quality, int handle, UniJSCallback callback) {
        if (callback == null) return;
        // The arguments keep the order the script used, quality before handle, so a script that
        // swaps them sends the handle as the quality.
        CameraMasterManager.getInstance().getBigPhoto(quality, handle, callback);
    }

    /**
     * 监听收到的照片
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void setSonyNewPhotoCallback(UniJSCallback callback) {
        if (callback == null) return;
        CameraMasterManager.getInstance().setSonyNewPhotoCallback(callback);
    }


    @UniJSMethod(uiThread = false)
    public String getCameraProductName() {
        // This getter has no doc comment, and like the other value-returning methods it runs off
        // the UI thread and returns the manager's string directly.
        return CameraMasterManager.getInstance().getCameraProductName();
    }

    /**
     * 清理缓存，完成后回调
     *
     * @param path     保存路径
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void clearCache(String path, UniJSCallback callback) {
        if (callback == null) return;
        // The path is forwarded unchecked, and the callback is the only signal that clearing has
        // finished.
        CameraMasterManager.getInstance().clearCache(path, callback);
    }

    /**
     * 获取缓存回调
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void setReadCachePhotoEventCallback(UniJSCallback callback) {
        if (callback == null) return;
        CameraMasterManager.getInstance().setReadCachePhotoEventCallback(callback);
    }

    /**
     * 读取缓存
     *
     * @param path
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void getReadCachePhoto(String path, UniJSCallback callback) {
        if (callback == null) return;
        // The cache path is forwarded unchecked, in the same way as in clearCache.
        CameraMasterManager.getInstance().getReadCachePhoto(path, callback);
    }

    /**
     * 清除指定目录文件及其子目录文件
     *
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void clearDirectoryRecursively(UniJSCallback callback) {
        if (callback == null) return;
        // Unlike clearCache, this takes no path, so the directory to clear must come from state
        // the manager already holds.
        CameraMasterManager.getInstance().clearDirectoryRecursively(callback);
    }

}
