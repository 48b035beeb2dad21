/*
 * Holds process-wide camera state in one lazily created instance: storage directories derived from
 * a Context, the camera's brand, name, model and storage, the upload mode and quality, and a
 * foreground-service notification. Other code fills and reads the shared photo handle sets,
 * per-handle photo details and upload and download queues through getters that hand out the live
 * objects. init must run before the path getters or sendNotification return useful values, and
 * setNotificationRes supplies the notification's text and icons. clearAll empties only part of
 * this state.
 */
package com.camera.photo.upload.camera;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.camera.photo.entity.CompressSize;
import com.camera.photo.entity.UploadPhoto;
import com.camera.photo.upload.been.StorageInfoBean;
import com.camera.photo.upload.been.UploadMode;
import com.camera.photo.upload.been.UploadPhotoInfoBeen;
import com.camera.photo.upload.rycusboss.ptp.CameraBrand;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class CameraManager {

    /**
     * Volatile so a thread that reads a non-null reference in getInstance also sees the fully
     * constructed object.
     */
    private static volatile CameraManager sInstance;

    private String filePathPhoto;
    private String filePathPhotoCache;
    private String filePathPhotoPreview;

    private Context context;
    private String notificationTitle;
    private int smallIcon;
    private int largeIcon;

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (CameraManager.class) {
                if (sInstance == null) {
                    sInstance = new CameraManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Brand starts as NONE rather than null, so comparisons such as the one in isSonyAndAutoUpload
     * need no null check.
     */
    private CameraBrand cameraBrand = CameraBrand.NONE;

    public void init(Context context) {
        // Each path ends with a separator so a file name can be appended directly; for a cache dir
        // X the cache path is X/CameraPhoto/ and the preview path is X/preview/, while photos go
        // under the app-specific external files dir.
        filePathPhoto =
                context.getExternalFilesDir(null).getAbsoluteFile() + File.separator + "CameraPhoto" + File.separator;
        filePathPhotoCache =
                context.getCacheDir().getPath() + File.separator + "CameraPhoto" + File.separator;
        filePathPhotoPreview =
                context.getCacheDir().getPath() + File.separator + "preview" + File.separator;
        this.context = context;
    }

    /**
     * Replaces the Context set by init and sets the title, subtitle and drawable resource ids that
     * sendNotification reads; without this call the subtitle keeps its default text.
     */
    public void setNotificationRes(Context context, String notificationTitle, String notificationSubTitle, int smallIcon, int largeIcon) {
        this.context = context;
        this.notificationTitle = notificationTitle;
        this.notificationSubTitle = notificationSubTitle;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }

    public Context getContext() {
        return context;
    }

    public void sendNotification(Service target) {

        // The channel id is the package name, the same id passed to Notification.Builder below, so
        // the notification is posted on this channel; this constructor needs Android 8.0 (API 26)
        // or later.
        NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), "Camera", NotificationManager.IMPORTANCE_HIGH);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(mChannel);

        Notification notification =
                new Notification.Builder(context, context.getPackageName())
                        .setAutoCancel(true)
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationSubTitle)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(smallIcon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                        .build();
        // Promotes the given service to the foreground under the fixed notification id 1001.
        target.startForeground(1001, notification);
    }

    //图片存放路径
    public String getFilePathPhotoPreview() {
        return filePathPhotoPreview;
    }

    public void setFilePathPhotoPreview(String filePathPhotoPreview) {
        this.filePathPhotoPreview = filePathPhotoPreview;
    }

    public String getFilePathPhotoCache() {
        return filePathPhotoCache;
    }

    public void setFilePathPhotoCache(String filePathPhotoCache) {
        this.filePathPhotoCache = filePathPhotoCache;
    }

    public String getFilePathPhoto() {
        return filePathPhoto;
    }

    public void setFilePathPhoto(String filePathPhoto) {
        this.filePathPhoto = filePathPhoto;
    }


    private List<UploadPhoto> medias;

    public List<UploadPhoto> getMedias() {
        return medias;
    }

    /**
     * Stores the given list itself and returns this so setters can be chained, e.g.
     * getInstance().setConnected(true).setCameraBrand(brand).
     */
    public CameraManager setMedias(List<UploadPhoto> medias) {
        this.medias = medias;
        return this;
    }

    private String cameraProductName;

    public String getCameraProductName() {
        return cameraProductName;
    }

    public CameraManager setCameraProductName(String cameraProductName) {
        this.cameraProductName = cameraProductName;
        // Passing null for the product name also clears cameraModel; a non-null name leaves the
        // model unchanged.
        if (this.cameraProductName == null) {
            this.cameraModel = null;
        }
        return this;
    }

    public CameraBrand getCameraBrand() {
        return cameraBrand;
    }

    public CameraManager setCameraBrand(CameraBrand cameraBrand) {
        this.cameraBrand = cameraBrand;
        return this;
    }

    private String cameraModel;

    public String getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(String cameraModel) {
        this.cameraModel = cameraModel;
    }

    private StorageInfoBean mStorageInfo;

    public StorageInfoBean getStorageInfo() {
        return mStorageInfo;
    }

    public CameraManager setStorageInfo(StorageInfoBean mStorageInfo) {
        this.mStorageInfo = mStorageInfo;
        return this;
    }

    private boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

    public CameraManager setConnected(boolean connected) {
        isConnected = connected;
        return this;
    }

    private final List<Integer> localHandleList = new CopyOnWriteArrayList<>();  //相机照片的handle集合

    /**
     * As a set, adding a handle that is already present has no effect.
     */
    private final Set<Integer> retrieveHandleList = new CopyOnWriteArraySet<>(); //已请求读取信息的handle集合

    private final List<StorageInfoBean> storageInfoList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made by one caller are seen by every other
     * user of the singleton.
     */
    public List<Integer> getLocalHandleList() {
        return localHandleList;
    }

    public Set<Integer> getRetrieveHandleList() {
        return retrieveHandleList;
    }

    public List<StorageInfoBean> getStorageInfoList() {
        return storageInfoList;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so every entry needs both.
     */
    private final Map<Integer, UploadPhoto> photoInfos = new ConcurrentHashMap<>();

    public Map<Integer, UploadPhoto> getPhotoInfos() {
        return photoInfos;
    }

    /**
     * FIFO and non-blocking: poll returns null when the queue is empty instead of waiting.
     */
    private final ConcurrentLinkedQueue<UploadPhotoInfoBeen> uploadQueue = new ConcurrentLinkedQueue<>();

    public ConcurrentLinkedQueue<UploadPhotoInfoBeen> getUploadQueue() {
        return uploadQueue;
    }

    /**
     * Iterators work on a snapshot taken when they start, so the list can change while others
     * iterate without a ConcurrentModificationException.
     */
    private final List<UploadPhotoInfoBeen> downloadQueue = new CopyOnWriteArrayList<>();

    public List<UploadPhotoInfoBeen> getDownloadQueue() {
        return downloadQueue;
    }

    private final Map<Integer, Integer> photoListStateMap = new HashMap<>();

    public Map<Integer, Integer> getPhotoListStateMap() {
        return photoListStateMap;
    }

    private UploadMode uploadMode = UploadMode.MANUAL;

    private CompressSize quality = CompressSize.STANDARD;

    public CompressSize getQuality() {
        return quality;
    }

    /**
     * True only when the mode is AUTO and the brand is SONY; AUTO with any other brand, including
     * the default NONE, gives false.
     */
    public boolean isSonyAndAutoUpload() {
        return uploadMode == UploadMode.AUTO && cameraBrand == CameraBrand.SONY;
    }

    public CameraManager setUploadMode(UploadMode uploadMode) {
        this.uploadMode = uploadMode;
        return this;
    }

    /**
     * The mode starts as MANUAL, so this stays false until setUploadMode(UploadMode.AUTO) is
     * called.
     */
    public boolean isAutoUpload() {
        return uploadMode == UploadMode.AUTO;
    }

    private String notificationSubTitle = "相机连接服务正在运行";

    /**
     * Empties the handle list, storage list, download queue and state map and drops the product
     * name; retrieveHandleList, photoInfos, uploadQueue, brand, model, storage info, connection
     * flag, mode and paths keep their values.
     */
    public void clearAll() {
        localHandleList.clear();
        storageInfoList.clear();
        downloadQueue.clear();
        photoListStateMap.clear();
        cameraProductName = null;
    }

}
