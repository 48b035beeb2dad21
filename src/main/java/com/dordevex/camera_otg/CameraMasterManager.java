/*
 * Connects a uni-app JavaScript layer to a USB/OTG camera stack: JavaScript calls the public
 * methods with a UniJSCallback, and camera events arrive through EventBus subscribers running on
 * the main thread, which pass them on to callbacks the page registered. A single shared instance
 * holds the activity, the SDK instance, those callbacks and the upload binder it gets when
 * CameraService binds. initSDK must run first, because it sets the activity and SDK instance and
 * resolves the base directory. setSaveDirectory must come before photo work, because
 * photoDirectory is part of every cache path. Thumbnails and big photos are written under
 * _doc/temp/<photoDirectory>/ThumbnailPhoto and CameraBigPhoto with '$'-separated names, and
 * getReadCachePhoto rebuilds photo entries by splitting those names.
 */
package com.dordevex.camera_otg;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.camera.photo.entity.UploadPhoto;
import com.camera.photo.upload.been.UploadMode;
import com.camera.photo.upload.camera.CameraManager;
import com.camera.photo.upload.camera.CameraService;
import com.camera.photo.upload.event.CameraStateEvent;
import com.camera.photo.upload.event.ReadBigPhotoEvent;
import com.camera.photo.upload.event.ReadThumbnailEvent;
import com.camera.photo.upload.event.SonyPhotoEvent;
import com.camera.photo.upload.rycusboss.ptp.PtpService;
import com.camera.photo.upload.state.CameraState;
import com.camera.photo.upload.state.ReadCameraState;
import com.camera.photo.upload.state.UploadState;
import com.camera.photo.utils.log.XLog;
import com.camera.photo.thread.ThreadPool;
import com.camera.photo.thread.ThreadTask;
import com.dordevex.camera_otg.utils.AppUtils;
import com.dordevex.camera_otg.utils.DarkOtgImageUtils;
import com.dordevex.camera_otg.utils.DateUtils;
import com.dordevex.camera_otg.utils.FileUtils;
import com.dordevex.camera_otg.utils.PermissionsUtil;
import com.dordevex.camera_otg.utils.UploadPhotoUtils;
import com.dordevex.camera_otg.vo.SavePhotoVo;
import com.dordevex.camera_otg.vo.ResultVo;
import com.hjq.toast.ToastUtils;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor registers this object with EventBus, and releaseSdk does not unregister it, so
 * the subscriber methods keep receiving events after a release and a later initSDK.
 */
public class CameraMasterManager {
    private static final String TAG = CameraMasterManager.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static CameraMasterManager instance;
    /**
     * Static, so it is resolved once from the first SDK instance's "_doc/" location and reused by
     * every later caller, even after releaseSdk.
     */
    private static File parentDir;
    /**
     * Replaced on every initSDK call, including a rejected repeat call. Used to start, stop, bind
     * and unbind CameraService.
     */
    private Activity mActivity;
    private final CameraManager mCameraManager;
    private AbsSDKInstance mUniSDKInstance;


    /**
     * Stays null until setSaveDirectory runs. Because it is joined into paths with string
     * concatenation, a null value produces a literal "temp/null/..." folder.
     */
    private String photoDirectory;//照片存储的文件夹
    /**
     * Each of these callbacks is replaced by its setter and called with invokeAndKeepAlive, so the
     * page can receive many results. While a callback is null, the matching events are dropped
     * without any reply.
     */
    private UniJSCallback onCameraStatesEventCallback;
    private UniJSCallback onReadThumbnailEventCallback;
    private UniJSCallback onReadBigPhotoCallback;
    private UniJSCallback onSonyNewPhotoCallback;
    private UniJSCallback onReadCachePhotoEventCallback;
    /**
     * Maps a photo handle to the JPEG quality requested by getBigPhoto. onReadBigPhoto removes the
     * entry, so a quality applies to one delivery of that handle only. It is written on the
     * caller's thread and removed on a pool thread, which is why a concurrent map is used.
     */
    private Map<Integer, Integer> bigPhotoCompressMap = new ConcurrentHashMap<>();

    /**
     * Non-null only after onServiceConnected. releaseSdk, CAMERA_NOT_FOUND and CAMERA_USB_BREAK
     * set it back to null, and getThumbnail and getBigPhoto refuse to work without it.
     */
    private CameraService.UploadBinder uploadBinder;

    /**
     * The same connection object is passed to bindService and to every unbindService call, because
     * the platform matches an unbind by this exact instance.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            XLog.d("------------onServiceConnected");
            uploadBinder = (CameraService.UploadBinder) service;
            uploadBinder.setInPhotoList(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            XLog.d("------------onServiceDisconnected");
        }
    };

    /**
     * A plain flag that pairs initSDK with releaseSdk. A second initSDK is rejected until
     * releaseSdk resets it.
     */
    private boolean iniSDK = false;

    /**
     * Private, so instances come only from getInstance. EventBus registration happens on that
     * first call, before initSDK.
     */
    private CameraMasterManager() {
        mCameraManager = CameraManager.getInstance();
        EventBus.getDefault().register(this);
    }

    public static CameraMasterManager getInstance() {
        if (instance == null) {
            synchronized (CameraMasterManager.class) {
                if (instance == null) {
                    instance = new CameraMasterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param mUniSDKInstance
     * @param callback
     */
    public void initSDK(AbsSDKInstance mUniSDKInstance, UniJSCallback callback) {
        // The activity and SDK instance are assigned before the repeat check, so a rejected second
        // call still switches this object to the new context.
        mActivity = (Activity) mUniSDKInstance.getContext();
        this.mUniSDKInstance = mUniSDKInstance;
        if (iniSDK) {
            callback.invoke(ResultVo.fail("请勿重复初始化"));
            return;
        }
        iniSDK = true;
        // On Android 13 and later, the notification permission is requested first. The service
        // starts whether the permission is granted or finally refused, so it may start after the
        // success reply below has already been sent.
        if (AppUtils.isAndroid13()) {
            PermissionsUtil.requestPermission(mActivity, new PermissionsUtil.PermissionListener() {
                @Override
                public void onGranted() {
                    startService();
                }

                @Override
                public void onFinal() {
                    ToastUtils.show("权限申请失败，图片上传会被影响");
                    startService();
                }
            }, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            startService();
        }
        // Resolves the static base directory now, while mUniSDKInstance is known. Later path
        // helpers depend on it.
        getParentDir();
        callback.invoke(ResultVo.ok("初始化成功"));
    }

    /**
     * 启动服务
     */
    private void startService() {
        Intent intent = new Intent(mActivity, CameraService.class);
        // From Android 8, a background start must use startForegroundService, and the platform
        // then expects the service to call startForeground within a short time.
        if (AppUtils.isAndroid8()) {
            mActivity.startForegroundService(intent);
        } else {
            mActivity.startService(intent);
        }
    }

    /**
     * 释放相机SDK
     *
     * @param callback 回调
     */
    public void releaseSdk(UniJSCallback callback) {
        if (!iniSDK) {
            callback.invoke(ResultVo.fail("尚未初始化"));
            return;
        }
        if (mActivity == null) {
            callback.invoke(ResultVo.fail("参数错误"));
            return;
        }
        // Teardown order: drop pending compression qualities, clear the camera caches, shut down
        // PTP, stop the service, and only then drop the binder and unbind.
        iniSDK = false;
        XLog.w("onDestroy");
        bigPhotoCompressMap.clear();
        CameraManager.getInstance().clearAll();
        PtpService.Singleton.getInstance(mActivity).shutdownHard();
        PtpService.Singleton.getInstance(mActivity).shutdown();
        Intent intent = new Intent(mActivity, CameraService.class);
        mActivity.stopService(intent);
        uploadBinder = null;
        // unbindService throws if the connection is not bound. That happens after a USB-break
        // event already unbound it, or in Sony auto-upload mode where it was never bound, so the
        // error is caught and the release still reports success.
        try {
            mActivity.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.invoke(ResultVo.ok("释放SDK成功"));
    }

    /**
     * 设置照片保存目录，在进行其他照片（相机拍照）操作前，必须先设置目录名称
     *
     * @param photoDirectory 目录名称
     */
    public void setSaveDirectory(String photoDirectory) {
        // No check is made; the value is used as-is in every path built afterwards, and
        // getReadCachePhoto and clearCache take their own folder name instead.
        this.photoDirectory = photoDirectory;
    }

    /**
     * 获取照片保存路径
     *
     * @return 当对文件夹
     */
    private File getParentDir() {
        // Built by rewriting the uni-app "_doc/" URI to a file path. It needs mUniSDKInstance, so
        // it can only work after initSDK.
        if (parentDir == null || parentDir.equals("")) {
            parentDir = new File(mUniSDKInstance.rewriteUri(Uri.parse("_doc/"), "file").getPath());
        }
        return parentDir;
    }

    /**
     * ThreadMode.MAIN makes these handlers run on the main thread, which is where bindService and
     * unbindService are called from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraStatesEvent(CameraStateEvent event) {
        XLog.d("收到通知(onCameraStatesEvent)：" + event.getState());
        switch (event.getState()) {
            case CameraState.CAMERA_START:
                // A new session empties the cached photo info, so getThumbnail cannot serve
                // entries left over from an earlier session.
                mCameraManager.getPhotoInfos().clear();
                onCameraStatesCallback(ResultVo.ok(event.getState(), "相机会话已打开"));
                // Binding is what later supplies uploadBinder. In Sony auto-upload mode it stays
                // null, so getThumbnail and getBigPhoto answer that the camera is not connected,
                // and photos arrive through onReceivedSonyPhoto instead.
                if (mCameraManager.isSonyAndAutoUpload()) {//是否是索尼即拍即传模式(如果是，就不绑定相机服务)
                    XLog.i("索尼相机即拍即传模式");
                } else {
                    XLog.i("绑定相机服务");
                    Intent intent = new Intent(mActivity, CameraService.class);
                    mActivity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
                break;
            // Only states 1 and 7 unbind. The other states but 8 just clear the product name and report.
            case CameraState.CAMERA_NOT_FOUND:
                mCameraManager.setCameraProductName(null);
                onCameraStatesCallback(ResultVo.ok(event.getState(), "未找到相机 会话关闭或者USB断开"));
                // The binder is cleared before unbinding, so requests made after a disconnect fail
                // at once instead of using a dead binder.
                uploadBinder = null;
                try {
                    mActivity.unbindService(serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CameraState.CAMERA_STOP:
                mCameraManager.setCameraProductName(null);
                onCameraStatesCallback(ResultVo.ok(event.getState(), "相机停止"));
                break;
            case CameraState.CAMERA_ERROR:
                mCameraManager.setCameraProductName(null);
                onCameraStatesCallback(ResultVo.ok(event.getState(), "相机读取照片异常"));
                break;
            case CameraState.CAMERA_ERROR_SONY:
                mCameraManager.setCameraProductName(null);
                onCameraStatesCallback(ResultVo.ok(event.getState(), "索尼相机读取照片异常"));
                break;
            case CameraState.CAMERA_NOT_FOUND_SONY:
                mCameraManager.setCameraProductName(null);
                onCameraStatesCallback(ResultVo.ok(event.getState(), "未连接到索尼相机"));
                break;
            case CameraState.CAMERA_USB_BREAK:
                mCameraManager.setCameraProductName(null);
                onCameraStatesCallback(ResultVo.ok(event.getState(), "相机USB断开"));
                uploadBinder = null;
                try {
                    mActivity.unbindService(serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CameraState.CAMERA_CONNECT_SUCCESS_SONY:
                onCameraStatesCallback(ResultVo.ok(event.getState(), "索尼相机连接成功"));
                break;
            // An unrecognised state is reported as failure 100001, without the state value, and it
            // also clears the product name.
            default:
                mCameraManager.setCameraProductName(null);
                onCameraStatesCallback(ResultVo.fail(100001, "未知异常"));
        }
    }

    /**
     * invokeAndKeepAlive keeps the JavaScript callback usable for the next state, unlike invoke,
     * which the one-shot replies in this class use.
     */
    private void onCameraStatesCallback(ResultVo result) {
        if (onCameraStatesEventCallback != null) {
            onCameraStatesEventCallback.invokeAndKeepAlive(result);
        }
    }

    public void setCameraStatesCallback(UniJSCallback callback) {
        onCameraStatesEventCallback = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadThumbnailEvent(ReadThumbnailEvent event) {
        XLog.v("收到通知(eventState): " + event.getState());
        // Each read state becomes one result whose message starts with its numeric code. Only
        // HANDLES_SUCCESS (which carries the handle list) and THUMBNAIL_SUCCESS, OBJECT_ADD and
        // READ_CAMERA_ERROR (which carry the event handle) attach data.
        switch (event.getState()) {
            case ReadCameraState.READ_CAMERA_HANDLES_SUCCESS:
                XLog.d("100 检索到到所有照片句柄");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "100 检索到到所有照片句柄").putData(mCameraManager.getLocalHandleList()));
                break;
            case ReadCameraState.READ_CAMERA_THUMBNAIL_START:
                XLog.d("102-开始读取相机存储卡");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "102-开始读取相机存储卡"));
                break;
            case ReadCameraState.READ_CAMERA_THUMBNAIL_SUCCESS:
                XLog.d("103 读取到照片信息（名称、缩略图）");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "103 读取到照片信息（名称、缩略图）").putData(event.getHandle()));
                break;
            case ReadCameraState.READ_CAMERA_NO_DATA:
                XLog.d("-103 未检索到照片句柄，可能没照片");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "-103 未检索到照片句柄，可能没照片"));
                break;
            case ReadCameraState.READ_CAMERA_THUMBNAIL_OBJECT_ADD:
                XLog.d("101 检索到新拍的照片");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "101 检索到新拍的照片").putData(event.getHandle()));
                break;
            case ReadCameraState.READ_CAMERA_IMAGE_INFO_ERROR:
                XLog.d("-107 \"同步中\"异常");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "-107 \"同步中\"异常"));
                break;
            case ReadCameraState.READ_CAMERA_ERROR:
                XLog.d("-106 读取照片信息（名称、缩略图）异常");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "-106 读取照片信息（名称、缩略图）异常").putData(event.getHandle()));
                break;
            case ReadCameraState.READ_CAMERA_NO_STORAGE:
                XLog.d("-102 未找到内存卡");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "-102 未找到内存卡"));
                break;
            case ReadCameraState.READ_CAMERA_STORAGE_SUCCESS:
                XLog.d("105 检索到所有存储卡");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "105 检索到所有存储卡"));
                break;
            case ReadCameraState.READ_CAMERA_NO_STORAGE_SONY:
                XLog.d("-104 索尼相机未检索到相机存储卡");
                onReadThumbnailEventCallback(ResultVo.ok(event.getState(), "-104 索尼相机未检索到相机存储卡"));
                break;
            default:
                onReadThumbnailEventCallback(ResultVo.fail(100001, "未知异常"));
        }
    }

    private void onReadThumbnailEventCallback(ResultVo result) {
        if (onReadThumbnailEventCallback != null) {
            onReadThumbnailEventCallback.invokeAndKeepAlive(result);
        }
    }

    public void setReadThumbnailEventCallback(UniJSCallback callback) {
        onReadThumbnailEventCallback = callback;
    }

    /**
     * 相机是否已连接
     *
     * @return 是否已连接
     */
    public boolean getConnected() {
        return mCameraManager.isConnected();
    }

    /**
     * Counts the local handle list, which onReceivedSonyPhoto also adds to, so Sony auto-upload
     * photos are included in this count.
     */
    public int getPhotoCount() {
        return mCameraManager.getLocalHandleList().size();
    }

    /**
     * 获取所有相机照片句柄
     *
     * @return 所有照片句柄
     */
    public List<Integer> getAllPhotoHandle() {
        return mCameraManager.getLocalHandleList();
    }

    /**
     * 获取照片缩略图
     *
     * @param handle   照片句柄
     * @param callback 回调
     */
    public void getThumbnail(int handle, UniJSCallback callback) {
        // uploadBinder is set only in onServiceConnected and dropped on release, CAMERA_NOT_FOUND
        // and CAMERA_USB_BREAK, so a null value here means the service is not bound for this
        // session.
        if (uploadBinder == null) {
            callback.invoke(ResultVo.fail("相机未连接"));//取消获取缩略图
            return;
        }
        // There are two outcomes. A cached UploadPhoto goes to cacheThumbnail, which writes the
        // file and replies. A missing handle, or a handle mapped to null, triggers readImageInfo,
        // and the reply is a failure result whose message asks the caller to wait for the
        // callback.
        if (mCameraManager.getPhotoInfos().containsKey(handle)) {
            UploadPhoto uploadPhoto = mCameraManager.getPhotoInfos().get(handle);
            if (uploadPhoto != null) {
                cacheThumbnail(uploadPhoto, callback);
            } else if (uploadBinder != null) {
                uploadBinder.readImageInfo(handle);
                callback.invoke(ResultVo.fail("获取成功，等待回调返回"));
            } else {
                callback.invoke(ResultVo.fail("获取成功，等待回调返回"));
            }
        } else if (uploadBinder != null) {
            uploadBinder.readImageInfo(handle);
            callback.invoke(ResultVo.fail("获取成功，等待回调返回"));
        } else {
            callback.invoke(ResultVo.fail("获取成功，等待回调返回"));
        }
    }

    /**
     * Writes the thumbnail to temp/<photoDirectory>/ThumbnailPhoto as handle$millis$imageName. For
     * example, handle 42 with name IMG_0001.JPG becomes "42$<millis>$IMG_0001.JPG".
     * getReadCachePhoto later splits this name on '$' to get the handle and the time.
     */
    private void cacheThumbnail(UploadPhoto photo, UniJSCallback callback) {
        File parentDic = getParentDir();
        File thumbnailDic = new File(parentDic, "temp/" + photoDirectory + "/ThumbnailPhoto");
        thumbnailDic.mkdirs();
        // No time zone or locale is set, so the parsed millis depend on the device's default zone.
        // The format is created per call rather than shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(DateUtils.cameraPhotoTimeToLocalTime(photo.getCaptureDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the converted capture date cannot be parsed, the exception is swallowed and the
        // caller gets a failure without any file being written.
        if (date == null) {
            callback.invoke(ResultVo.fail(100001, "图片加载失败"));
            return;
        }
        // 文件名格式：句柄$拍摄时间戳$照片名称
        File outFile = new File(thumbnailDic, photo.getHandler() + "$" + date.getTime() + "$" + photo.getImageName());
        // The JSON is built on the calling thread and then completed on a pool thread, so the
        // callback is invoked from that worker, not from the main thread.
        JSONObject data = UploadPhotoUtils.convert(photo);/*相片*/
        if (photo.getBitmap() != null) {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ResultVo result;
                    try {
                        XLog.i("保存缩略图");
                        SavePhotoVo savePhotoVo = FileUtils.savePhoto(outFile, photo.getBitmap());
                        data.put("width", savePhotoVo.getWidth());
                        data.put("height", savePhotoVo.getHeight());
                        data.put("size", savePhotoVo.getSize());
                        data.put("path", savePhotoVo.getUrl());
                        result = ResultVo.ok("图片加载成功").putData(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = ResultVo.fail(100001, "图片加载失败");
                    }
                    callback.invoke(result);
                }
            }, "cacheThumbnail" + photo.getImageName(), ThreadTask.THREAD_PRORITY_NORMAL);
        } else {
            // With no bitmap in the cache entry, it asks the binder to read the image info again
            // and replies with the same "wait for callback" failure used in getThumbnail.
            uploadBinder.readImageInfo(photo.getHandler());
            Log.v(TAG, "--------------------出现缩率图不存在，但是直接回调的情况");
            callback.invoke(ResultVo.fail("获取成功，等待回调返回"));
        }
    }

    /**
     * 获取索尼相机即拍即传状态
     *
     * @param callback 回调
     */
    public void getSonyAutouploadStatus(UniJSCallback callback) {
        if (CameraManager.getInstance().isAutoUpload()) {
            callback.invoke(ResultVo.ok().putData(true));
        } else {
            callback.invoke(ResultVo.ok().putData(false));
        }
    }

    /**
     * 设置索尼相机即拍即传状态
     *
     * @param status 状态(0 关闭、1开启)
     */
    public void setSonyAutouploadStatus(int status, UniJSCallback callback) {
        // Only 0 selects MANUAL. Any other value, such as 1, 2 or -1, selects AUTO.
        if (status == 0) {
            CameraManager.getInstance().setUploadMode(UploadMode.MANUAL);
            callback.invoke(ResultVo.ok().putData("当前索尼即拍即传模式为：关闭"));
        } else {
            CameraManager.getInstance().setUploadMode(UploadMode.AUTO);
            callback.invoke(ResultVo.ok().putData("当前索尼即拍即传模式为：开启"));
        }
    }

    private void onReadBigPhotoCallback(ResultVo result) {
        if (onReadBigPhotoCallback != null) {
            onReadBigPhotoCallback.invokeAndKeepAlive(result);
        }
    }

    public void setReadBigPhotoCallback(UniJSCallback callback) {
        onReadBigPhotoCallback = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadBigPhoto(ReadBigPhotoEvent event) {
        // A handle of 0 or an empty file path is treated as a failed download: a toast is shown
        // and the event itself is returned as the data.
        if (event.getHandle() != 0 && !TextUtils.isEmpty(event.getFilePath())) {
            // The cache lookup happens on the main thread before the task runs. A handle with no
            // cached UploadPhoto still works: the response starts empty and the name comes from
            // the file path.
            UploadPhoto photo = mCameraManager.getPhotoInfos().get(event.getHandle());
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {

                    String imageName;
                    JSONObject response;
                    if (photo == null) {
                        imageName = null;
                        response = new JSONObject();
                    } else {
                        imageName = photo.getImageName();
                        response = UploadPhotoUtils.convert(photo);
                    }
                    File file = new File(event.getFilePath());
                    if (!file.exists()) {
                        onReadBigPhotoCallback(ResultVo.fail(100001, "照片不存在").putData(event));
                        return;
                    }
                    response.put("handler", event.getHandle());
                    if (TextUtils.isEmpty(imageName)) {
                        if (!TextUtils.isEmpty(event.getFilePath())) {
                            // The name is the text after the last '/'. For example,
                            // "/x/y/IMG_2.JPG" gives "IMG_2.JPG". A path with no '/' gives
                            // lastIndexOf -1, plus 1 is 0, so the whole path is used.
                            imageName = event.getFilePath().substring(event.getFilePath().lastIndexOf("/") + 1);
                        } else {
                            imageName = event.getHandle() + ".JPG";
                        }
                    }
                    response.put("imageName", imageName);
                    File parentDic = getParentDir();
                    // remove both reads and consumes the quality. For example, getBigPhoto(80, 42)
                    // stores 42→80. The next delivery for 42 is compressed at 80, and a later
                    // delivery for 42 without a new request is saved uncompressed.
                    Integer quality = bigPhotoCompressMap.remove(event.getHandle());
                    if (quality != null) {
                        File compressPath = new File(parentDic, "temp/" + photoDirectory + "/CameraBigPhoto");
                        compressPath.mkdirs();
                        File outFile = new File(compressPath, event.getHandle() + "$" + imageName);
                        // If compression fails, the downloaded file is left in place and a failure
                        // is sent. If it succeeds, the downloaded file is deleted, so only the
                        // handle$imageName copy remains.
                        if (!DarkOtgImageUtils.compressImage(event.getFilePath(), outFile.getAbsolutePath(), quality, true)) {
                            onReadBigPhotoCallback(ResultVo.fail(100001, "压缩图片失败"));
                            return;
                        }
                        file.delete();
                        try {
                            // The full image is decoded only to read its size. "size" is the
                            // decoded bitmap's byte count, not the file length: 4000×3000 in the
                            // default ARGB_8888 format reports 48,000,000. A null decode fails on
                            // getWidth and is reported as a compression failure.
                            Bitmap bitmap = BitmapFactory.decodeFile(outFile.getAbsolutePath());
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            response.put("width", width);
                            response.put("height", height);
                            response.put("size", (long) bitmap.getByteCount());
                        } catch (Exception e) {
                            onReadBigPhotoCallback(ResultVo.fail(100001, "压缩图片失败").putData(e.getMessage()));
                            e.printStackTrace();
                            return;
                        }
                        response.put("path", outFile.getAbsolutePath());
                        if (onReadBigPhotoCallback != null) {
                            onReadBigPhotoCallback(ResultVo.ok().putData(response));
                        }
                    } else {
                        File outFileDic = new File(parentDic, "temp/" + photoDirectory + "/CameraBigPhoto");
                        outFileDic.mkdirs();
                        try {
                            // Without a pending quality, FileUtils.savePhoto writes
                            // handle$imageName into CameraBigPhoto from the downloaded file, and
                            // the width, height, size and url it returns are reported. The source
                            // file is not deleted in this branch.
                            SavePhotoVo savePhotoVo = FileUtils.savePhoto(new File(outFileDic, event.getHandle() + "$" + imageName), new File(event.getFilePath()));
                            response.put("width", savePhotoVo.getWidth());
                            response.put("height", savePhotoVo.getHeight());
                            response.put("size", savePhotoVo.getSize());
                            response.put("path", savePhotoVo.getUrl());
                        } catch (Exception e) {
                            onReadBigPhotoCallback(ResultVo.fail(100001, "大图加载失败").putData(e.getMessage()));
                            return;
                        }
                        if (onReadBigPhotoCallback != null) {
                            onReadBigPhotoCallback(ResultVo.ok().putData(response));
                        }
                    }
                }
            }, "cacheBigPhoto" + (photo != null ? photo.getImageName() : event.getHandle()), ThreadTask.THREAD_PRORITY_NORMAL);
        } else {
            ToastUtils.show("获取大图失败");
            onReadBigPhotoCallback(ResultVo.fail(100001, "获取大图失败").putData(event));
        }
    }

    /**
     * 获取大图
     *
     * @param handle   照片句柄
     * @param callback 回调
     */
    public void getBigPhoto(int quality, int handle, UniJSCallback callback) {
        // Any value other than -1, including 0 or values above 100, is stored as-is and later
        // passed to compressImage.
        if (quality != -1) {//如果是-1，就获取原图
            bigPhotoCompressMap.put(handle, quality);
        }
        // lookBigPhoto runs on a pool thread. This callback only acknowledges the request;
        // onReadBigPhoto reports the photo itself through the separate big-photo callback.
        if (uploadBinder != null) {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadBinder.lookBigPhoto(handle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.invoke(ResultVo.fail("获取大图失败"));
                        return;
                    }
                    callback.invoke(ResultVo.ok("加载中，等待回调"));
                }
            }, "thumbGetBigPhoto" + handle, ThreadTask.THREAD_PRORITY_NORMAL);
        } else {
            // The quality stored above is not removed on this path, so it will apply to the next
            // delivery of this handle.
            callback.invoke(ResultVo.fail("相机未连接"));
        }
    }


    public void setSonyNewPhotoCallback(UniJSCallback callback) {
        onSonyNewPhotoCallback = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSonyPhoto(SonyPhotoEvent bean) {
        XLog.d("收到索尼即拍即传照片");
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // 将新增的照片添加到相机缓存
                mCameraManager.getLocalHandleList().add(0, bean.getHandle());
                mCameraManager.getPhotoInfos().put(bean.getHandle(), new UploadPhoto(bean.getFileName(), bean.getHandle(), bean.getFilePath()));
                mCameraManager.getPhotoListStateMap().put(bean.getHandle(), UploadState.FAST_UPLOAD_DOWNLOADED);
                if (onSonyNewPhotoCallback != null) {
                    JSONObject data = new JSONObject();
                    data.put("handle", bean.getHandle());
                    File file = new File(bean.getFilePath());
                    if (!file.exists()) {
                        onSonyNewPhotoCallback.invokeAndKeepAlive(ResultVo.fail(100001, "索尼新拍照片获取异常"));
                        return;
                    }
                    try {
                        // 将新增的照片写入文件，并且将new图片回调给js
                        String imageName = bean.getFileName();
                        if (TextUtils.isEmpty(imageName)) {
                            if (!TextUtils.isEmpty(bean.getFilePath())) {
                                imageName = bean.getFilePath().substring(bean.getFilePath().lastIndexOf("/") + 1);
                            } else {
                                imageName = bean.getHandle() + ".JPG";
                            }
                        }
                        data.put("imageName", imageName);
                        File parentDic = getParentDir();
                        File outFileDic = new File(parentDic, "temp/" + photoDirectory + "/CameraBigPhoto");

                        if (!outFileDic.exists()) {
                            outFileDic.mkdirs();
                        }
                        // The copy uses the same handle$imageName layout as onReadBigPhoto, so
                        // getReadCachePhoto finds Sony photos too.
                        File outFile = new File(outFileDic, bean.getHandle() + "$" + imageName);
                        SavePhotoVo savePhotoVo = FileUtils.savePhoto(outFile, new File(bean.getFilePath()));
                        data.put("width", savePhotoVo.getWidth());
                        data.put("height", savePhotoVo.getHeight());
                        data.put("size", savePhotoVo.getSize());
                        data.put("originalUrl", savePhotoVo.getUrl());
                        File tempPath = new File(parentDic, "temp/" + photoDirectory + "/ThumbnailPhoto");
                        if (!tempPath.exists()) {
                            tempPath.mkdirs();
                        }
                        // The thumbnail time and "captureDate" are when this event was handled,
                        // not a time read from the camera.
                        Date date = new Date();
                        data.put("captureDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date));
                        File tempFile = new File(tempPath, bean.getHandle() + "$" + date.getTime() + "$" + imageName);
                        // If this compression fails, "path" is left out, but the result is still
                        // reported as ok with "originalUrl" filled in.
                        if (DarkOtgImageUtils.compressImage(outFile.getAbsolutePath(), tempFile.getAbsolutePath(), 95, 150, 120)) {
                            data.put("path", tempFile.getAbsolutePath());
                        }
                        onSonyNewPhotoCallback.invokeAndKeepAlive(ResultVo.ok().putData(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onSonyNewPhotoCallback.invokeAndKeepAlive(ResultVo.fail(100001, "索尼新拍照片获取异常").putData(e.getMessage()));
                    }
                }
            }
        }, "onReceivedSonyPhoto" + bean.getHandle(), ThreadTask.THREAD_PRORITY_NORMAL);
    }

    public String getCameraProductName() {
        // Plain concatenation, so a cleared product name shows as "null: <model>".
        return mCameraManager.getCameraProductName() + ": " + mCameraManager.getCameraModel();
    }

    /**
     * 清除缓存文件夹
     */
    public void clearCache(String dicName, UniJSCallback callback) {
        // A null or empty name deletes the whole temp tree, covering every save directory.
        // Otherwise only temp/<dicName> is deleted. The reply carries the path that was targeted.
        File parentDic = getParentDir();
        File file;
        if (dicName == null || dicName.equals("")) {
            file = new File(parentDic, "temp");
        } else {
            file = new File(parentDic, "temp/" + dicName);
        }

        FileUtils.deleteAllFiles(file);
        callback.invoke(ResultVo.ok("清除缓存成功").putData(file.getAbsolutePath()));
    }

    /**
     * 设置读取缓存事件回调
     *
     * @param callback
     */
    public void setReadCachePhotoEventCallback(UniJSCallback callback) {
        onReadCachePhotoEventCallback = callback;
    }

    /**
     * 获取缓存文件夹下的照片
     */
    public void getReadCachePhoto(String dicName, UniJSCallback callback) {
        // Runs on the caller's thread. It rebuilds entries by pairing big photos
        // (handle$imageName) with thumbnails (handle$millis$imageName) on the handle text. Only
        // pairs whose big photo is non-empty are sent, one result each, in ascending captureDate
        // order. A final "读取已完成" failure result always follows as the end marker, even when
        // nothing was found.
        File parentDic = getParentDir();
        String parentPath = parentDic.getAbsolutePath();
        String bigPhotoPath = parentPath + "/temp/" + dicName + "/CameraBigPhoto";
        String thumbnailPhotoPath = parentPath + "/temp/" + dicName + "/ThumbnailPhoto";
        File parentBigPhotoDic = new File(bigPhotoPath);
        //列出bigPhotoPath文件夹下以jpg或者JPG结尾的文件
        File[] bigPhotoFiles = parentBigPhotoDic.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // The match is case-sensitive on exactly ".jpg" or ".JPG", so ".Jpg" and ".jpeg"
                // files are skipped.
                return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".JPG");
            }
        });
        File parentThumbnailPhotoDic = new File(thumbnailPhotoPath);
        //列出thumbnailPhotoPath文件夹下以jpg或者JPG结尾的文件
        File[] thumbnailPhotoFiles = parentThumbnailPhotoDic.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".JPG");
            }
        });
        if (bigPhotoFiles != null && bigPhotoFiles.length > 0) {
            List<Object> list = new ArrayList<>();
            List<JSONObject> responseData = new ArrayList<>();
            //将bigPhotoFiles的所有文件转换为JSONObject
            for (File file : bigPhotoFiles) {
                JSONObject response = new JSONObject();
                //获取文件名
                String fileName = file.getName();
                //根据$分割文件名
                String[] fileNameArray = fileName.split("\\$");
                //获取照片名称
                String imageName = fileNameArray[1];
                //获取照片宽高
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds, only the header is read, so outWidth and outHeight are
                // filled without allocating pixels. A file that cannot be decoded leaves them at
                // -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int width = options.outWidth;
                int height = options.outHeight;
                //获取照片大小
                Long size = file.length();
                response.put("imageName", imageName);
                response.put("width", width);
                response.put("height", height);
                response.put("size", size);
                response.put("originalUrl", file.getAbsolutePath());
                // The handle is kept as a string so it can be compared directly with the first
                // field of the thumbnail names.
                response.put("handler", fileNameArray[0]);
                // Zero-length big photos are left out, so their thumbnails find no match and are
                // skipped as well.
                if (size > 0) {
                    list.add(response);
                }
            }
            if (thumbnailPhotoFiles != null) {
                for (File file : thumbnailPhotoFiles) {
                    //获取文件名
                    String fileName = file.getName();
                    //根据$分割文件名
                    String[] fileNameArray = fileName.split("\\$");
                    //从list中获取handler相同的JSONObject
                    JSONObject response = null;
                    // A linear search through every big-photo entry for each thumbnail. Big photos
                    // that have no thumbnail are never added to responseData.
                    for (Object o : list) {
                        if (o instanceof JSONObject) {
                            JSONObject candidate = (JSONObject) o;
                            try {
                                // If two thumbnails share a handle, the same JSON object is added
                                // twice, and the second thumbnail's captureDate and path overwrite
                                // the first's.
                                if (candidate.getString("handler").equals(fileNameArray[0])) {
                                    response = candidate;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (response != null && !response.equals("")) {
                        //获取时间戳
                        long timeStamp = Long.parseLong(fileNameArray[1]);
                        //获取照片拍摄时间
                        String captureDate = DateUtils.timeStampToDateStr(timeStamp);
                        response.put("captureDate", captureDate);
                        response.put("path", file.getAbsolutePath());
                        responseData.add(response);
                    }
                }
            }
            //按照captureDate升序排列
            if (responseData.size() > 0) {
                Collections.sort(responseData, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject o1, JSONObject o2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // Sorting expects "yyyy-MM-dd HH:mm:ss" strings. A value that fails to
                            // parse makes the comparison return 0, so that entry counts as equal
                            // to the other.
                            return sdf.parse(o1.getString("captureDate")).compareTo(sdf.parse(o2.getString("captureDate")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });

                for (JSONObject jsonObject : responseData) {
                    if (onReadCachePhotoEventCallback != null) {
                        onReadCachePhotoEventCallback.invokeAndKeepAlive(ResultVo.ok().putData(jsonObject));
                    }
                }
            }
        }
        // Sent whether or not any photo was found, so the page can always treat it as the end of
        // the list.
        if (onReadCachePhotoEventCallback != null) {
            onReadCachePhotoEventCallback.invokeAndKeepAlive(ResultVo.fail("读取已完成"));
        }

    }


    /**
     * 清除根目录下所有的缓存
     *
     * @param callback
     */
    public void clearDirectoryRecursively(UniJSCallback callback) {
        // Deletes a "CameraPhoto" folder in the app cache directory and, when present, in the
        // app's external files directory. This is separate from the _doc/temp tree that clearCache
        // handles.
        List<String> paths = new ArrayList<>();
        Context context = mUniSDKInstance.getContext();
        File internalDirectory = new File(context.getCacheDir(), "CameraPhoto");
        paths.add(internalDirectory.getAbsolutePath());
        FileUtils.deleteAllFiles(internalDirectory);
        // getExternalFilesDir returns null when shared storage is unavailable; in that case only
        // the internal path is cleared and listed.
        File directory = context.getExternalFilesDir(null);
        File externalDirectory = null;
        if (directory != null) {
            externalDirectory = new File(directory, "CameraPhoto");
            paths.add(externalDirectory.getAbsolutePath());
        }
        if (externalDirectory != null) {
            FileUtils.deleteAllFiles(externalDirectory);
        }
        // The reply lists every path it tried to clear, either one or two entries.
        callback.invoke(ResultVo.ok("清除缓存成功").putData(paths));
    }
}
