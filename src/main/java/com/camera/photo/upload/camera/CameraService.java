/*
 * Connects to a USB camera, lists its storage and JPEG handles, reads thumbnails and file info,
 * and downloads chosen photos into the local photo directory before adding them to the upload
 * queue. There are two routes: a PTP `Camera` object for non-Sony brands, and a direct `MtpDevice`
 * for Sony, where `camera` stays null and the manager's brand is SONY. Shared state lives in the
 * `CameraManager` singleton (download and upload queues, per-handle state map, photo info map,
 * handle lists), and results reach the UI as EventBus events. A scheduler ticks once per second
 * and moves one queued item into `downloadThreadPool`. The download chain ends in
 * `onImageRetrieved`, which releases that slot with `removeExecutorSize`.
 */
package com.camera.photo.upload.camera;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.mtp.MtpConstants;
import android.mtp.MtpDevice;
import android.mtp.MtpObjectInfo;
import android.mtp.MtpStorageInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.camera.photo.entity.CompressSize;
import com.camera.photo.entity.UploadPhoto;
import com.camera.photo.thread.FixedThreadPool;
import com.camera.photo.thread.ThreadPool;
import com.camera.photo.thread.ThreadTask;
import com.camera.photo.upload.been.StorageInfoBean;
import com.camera.photo.upload.been.UploadPhotoInfoBeen;
import com.camera.photo.upload.event.CameraStateEvent;
import com.camera.photo.upload.event.RatingEvent;
import com.camera.photo.upload.event.ReadBigPhotoEvent;
import com.camera.photo.upload.event.ReadThumbnailEvent;
import com.camera.photo.upload.rycusboss.ptp.Camera;
import com.camera.photo.upload.rycusboss.ptp.CameraBrand;
import com.camera.photo.upload.rycusboss.ptp.PtpService;
import com.camera.photo.upload.rycusboss.ptp.PtpUsbService;
import com.camera.photo.upload.state.CameraState;
import com.camera.photo.upload.state.ReadCameraState;
import com.camera.photo.upload.state.UploadState;
import com.camera.photo.upload.utils.PhotographHomeUtils;
import com.camera.photo.utils.log.XLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;

/**
 * Receives the camera callbacks from `PtpService` and the PTP `Camera`, and the Sony route calls
 * the same callbacks directly. It is its own `LifecycleOwner` so that `ptp` can be given this
 * service's lifecycle before it initializes.
 */
public class CameraService extends Service implements Camera.CameraListener, Camera.RetrieveImageInfoListener, Camera.RetrieveImageListener, Camera.StorageInfoListener, LifecycleOwner {

    /**
     * 相机引擎类
     */
    private Camera camera;
    /**
     * 索尼相机MTP协议读取相机图片需要用到的类
     */
    private MtpDevice mtpDevice;
    /**
     * 管理中心
     */
    private CameraManager mCameraManager;
    /**
     * 下载线程池
     */
    private final FixedThreadPool downloadThreadPool = new FixedThreadPool(3);
    /**
     * 供绑定方调用的Binder
     */
    private UploadBinder mBinder;
    /**
     * Lifecycle管理
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    /**
     * 与相机通讯的Handler Module
     */
    private PtpService ptp;

    /**
     * Hands queued downloads to the pool; shut down with the service.
     */
    private ScheduledThreadPoolExecutor singleScheduledPool;

    /**
     * True while the photo list is shown. `onCameraStarted` reads storage only when this is true,
     * and `setReadCameraStorage` triggers a read only when the flag changes from false to true.
     */
    private boolean isReadCameraStorage = false;
    private Context context;
    /**
     * Saved by `onStartCommand`. `connectCamera` returns early while this is null, so a USB attach
     * before the first start command does not connect.
     */
    private Intent intent;

    /**
     * 监听USB设备是否插拔
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        // Runs on the main thread, and only the two actions added in `onCreate` are registered for
        // it.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                //USB设备已经插入，连接相机
                connectCamera();
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                //USB设备已经拔出，断开相机
                PtpUsbService.iShowUsbPermissionDialog = false;
                // Clears camera and connection state before the UI is told about the break, so
                // listeners that react to `CAMERA_USB_BREAK` already see a disconnected manager.
                onUsbDetached();
                EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_USB_BREAK));
            } else {
                // Any other action is shown as its raw text in a toast.
                showToast(action);
            }
        }
    };

    /**
     * Reads the brand before it is reset to NONE, so the Sony teardown must stay above that reset.
     * Sony has no PTP stop callback in this path, so `onCameraStopped(null)` is called here to
     * post `CAMERA_STOP` and clear the connected flag, and the `MtpDevice` is closed. For other
     * brands only `camera` is cleared.
     */
    private void onUsbDetached() {
        camera = null;
        if (mCameraManager.getCameraBrand() == CameraBrand.SONY) {
            onCameraStopped(null);
            if (mtpDevice != null) {
                mtpDevice.close();
                mtpDevice = null;
            }
        }
        mCameraManager.setCameraBrand(CameraBrand.NONE);
        mCameraManager.setConnected(false);
        mCameraManager.setCameraProductName(null);

        // On detach, every item still queued and every handle still downloading is set to the
        // error state, as a failed download is. This happens before the queue is cleared and the
        // pool reset.
        for (UploadPhotoInfoBeen queued : mCameraManager.getDownloadQueue()) {
            mCameraManager.getPhotoListStateMap().put(queued.getHandle(), UploadState.FAST_UPLOAD_NEEDS_ERROR);
        }
        // Puts only overwrite existing keys, so the map's key set does not grow while it is being
        // walked.
        for (Integer handle : mCameraManager.getPhotoListStateMap().keySet()) {
            if (mCameraManager.getPhotoListStateMap().get(handle) == UploadState.FAST_UPLOAD_DOWNLOADING) {
                mCameraManager.getPhotoListStateMap().put(handle, UploadState.FAST_UPLOAD_NEEDS_ERROR);
            }
        }

        mCameraManager.getDownloadQueue().clear();
        downloadThreadPool.reset();

        // Handles whose info was still being read are forgotten, so `readImageInfo` can request
        // them again after a reconnect.
        mCameraManager.getRetrieveHandleList().clear();

        // Unregistered on detach as well as in `onDestroy`.
        ptp.unregisterPermissionReceiver(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Moves the registry to CREATED before `ptp` is handed this owner in `connectCamera`.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        context = this;
        mCameraManager = CameraManager.getInstance();
        CameraManager.getInstance().sendNotification(this);
        mBinder = new UploadBinder();

        //注册监听USB插拔的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // On Android 13 and later, the overload with flags marks the receiver not exported. Older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED); // 动态注册Receiver
        } else {
            registerReceiver(usbReceiver, filter);
        }
        // `ptp` is a process-wide singleton. Setting this service as its listener routes
        // `onCameraStarted`, `onSony`, `onError` and the other callbacks here.
        ptp = PtpService.Singleton.getInstance(context);
        ptp.setCameraListener(this);

        //线程池开始下载
        downloadPhotoByThreadPool();
    }

    /**
     * Every 1000 ms, after a first delay of 1000 ms, at most one queued item is handed to the
     * pool, so downloads start no faster than one per second. The item is removed inside the pool
     * task, not at the tick. If the queue is empty by the time the task runs, `remove(0)` throws
     * and the catch releases the slot it took.
     */
    private void downloadPhotoByThreadPool() {
        // A single daemon thread, so the ticks never overlap and do not keep the process alive.
        singleScheduledPool = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("single-schedule-pool-%d").daemon(true).build());
        singleScheduledPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (mCameraManager.getDownloadQueue().size() > 0 && downloadThreadPool.isHadFreeThread()) {
                    downloadThreadPool.addRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UploadPhotoInfoBeen uploadPhotoInfoBeen = mCameraManager.getDownloadQueue().remove(0);
                                downloadClickedPhoto(uploadPhotoInfoBeen);
                            } catch (IndexOutOfBoundsException e) {
                                downloadThreadPool.removeExecutorSize();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Routes a queued item by connection type. With a PTP camera, `retrieveImage` answers later
     * through `onImageRetrieved` with the same bean. With no camera and brand NIKON or EOS, the
     * item is dropped and its slot released. With no camera and brand SONY, the MTP read below
     * runs on this pool thread.
     */
    private void downloadClickedPhoto(UploadPhotoInfoBeen uploadPhotoInfoBeen) {
        if (uploadPhotoInfoBeen == null) {
            downloadThreadPool.removeExecutorSize();
            return;
        }
        if (camera == null && (mCameraManager.getCameraBrand() == CameraBrand.NIKON || mCameraManager.getCameraBrand() == CameraBrand.EOS)) {
            downloadThreadPool.removeExecutorSize();
            return;
        }
        if (camera != null) {
            camera.retrieveImage(this, uploadPhotoInfoBeen.getHandle(), 1, mCameraManager.getQuality(), uploadPhotoInfoBeen);
        } else {
            if (mCameraManager.getCameraBrand() == CameraBrand.SONY)
                retrieveImageForSony(uploadPhotoInfoBeen.getHandle(), uploadPhotoInfoBeen);
        }
    }

    /**
     * 使用MTP协议从索尼相机获取图片:
     * mtpDevice.getObjectInfo(objectHandle);
     * mtpDevice.getPartialObject(...) 分段读取写入文件
     */
    private void retrieveImageForSony(int objectHandle, UploadPhotoInfoBeen uploadPhotoInfoBeen) {
        // Each early return releases the slot and posts `CAMERA_ERROR_SONY`, because no
        // `onImageRetrieved` call will follow to release it.
        XLog.d("mtpDevice == null" + (mtpDevice != null));
        if (mtpDevice != null) {
            try {
                MtpObjectInfo objectInfo = mtpDevice.getObjectInfo(objectHandle);
                if (objectInfo == null) {
                    downloadThreadPool.removeExecutorSize();
                    EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_ERROR_SONY));
                    return;
                }

                // `null` here means the camera reported a name that `localPhotoPath` rejects.
                String imagePath = localPhotoPath(objectInfo.getName());
                if (imagePath == null) {
                    downloadThreadPool.removeExecutorSize();
                    EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_ERROR_SONY));
                    return;
                }
                // Makes sure the file and its parent directory exist before the first chunk is
                // written over it.
                FileUtils.createOrExistsFile(imagePath);
                try {
                    long compressedSize = objectInfo.getCompressedSizeLong();
                    // 最大缓冲区大小为20MB（20 * 1024 * 1024字节）
                    long maxBufferSize = 20 * 1024 * 1024;
                    long offset = 0;// 本次读取的起始位置
                    // Reads the object in chunks of at most 20 MB: the first chunk replaces what the
                    // file held, each later one is appended. For 47185920 bytes (45 MB) the chunks
                    // are 20971520, 20971520 and 5242880 bytes. The last buffer is sized to the
                    // remainder, so no padding is written.
                    while (offset < compressedSize) {
                        long currentBufferSize = maxBufferSize; // 默认缓冲区大小
                        if (offset + currentBufferSize > compressedSize) {
                            // 如果剩余文件大小小于最大缓冲区大小，使用剩余文件大小
                            currentBufferSize = compressedSize - offset;
                        }
                        // 创建一个临时的字节缓冲区，用于存储读取的数据
                        byte[] buffer = new byte[(int) currentBufferSize];
                        // 从文件中读取部分数据到缓冲区
                        mtpDevice.getPartialObject(objectHandle, offset, currentBufferSize, buffer);
                        /*存入文件的数据应该是buffer的全部内容，而不是残缺的buffer*/
                        FileIOUtils.writeFileFromBytesByStream(imagePath, buffer, offset > 0);
                        // 更新偏移量
                        offset += currentBufferSize;
                    }
                    // Hands the finished file to `onImageRetrieved`, which checks that it exists,
                    // adds it to the upload queue and releases the slot.
                    onImageRetrieved(objectHandle, imagePath, 0, mCameraManager.getQuality(), uploadPhotoInfoBeen);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is deleted first. `onImageRetrieved` then finds no file at
                    // this path, marks the handle `FAST_UPLOAD_NEEDS_ERROR` and releases the slot.
                    FileUtils.delete(imagePath);
                    onImageRetrieved(objectHandle, imagePath, 0, mCameraManager.getQuality(), uploadPhotoInfoBeen);
                }
            } catch (Exception e) {
            }
        } else {
            // No `MtpDevice` is open, so nothing is read for this item.
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND_SONY));
            XLog.d("EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND_SONY));");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept for `connectCamera`, which passes it to `ptp.initialize` now and again on each
        // later USB attach.
        this.intent = intent;
        connectCamera();
        // The lifecycle reaches STARTED only after the connection attempt has been made.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads storage only on the change from false to true. For example, calls with true, true read
     * once; calls with true, false, true read twice. The flag is stored after the check, so the
     * check sees the previous value.
     */
    public void setReadCameraStorage(boolean inPhotoListFlag) {
        XLog.d("this.inPhotoListFlag = " + this.isReadCameraStorage + "; inPhotoListFlag = " + inPhotoListFlag);
        //进入CameraFragment的时候再去读相机的存储信息
        if (!this.isReadCameraStorage && inPhotoListFlag) {
            XLog.d("mtpDevice == null ? " + (mtpDevice == null));
            readCameraStorage();
        }
        this.isReadCameraStorage = inPhotoListFlag;
    }


    /**
     * Re-reads handles of the storage already chosen by `onAllStorageFound` on a new thread.
     * `readCameraStorageHandles` needs that storage info to be set.
     */
    private void readOtherStorageThumbnail() {
        if (camera != null || mCameraManager.getCameraBrand() == CameraBrand.SONY) {
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_THUMBNAIL_START, 0));
            new Thread() {
                @Override
                public void run() {
                    readCameraStorageHandles();
                }
            }.start();
        } else {
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND));
        }
    }

    /**
     * Empties the storage list first, so `onStorageFound` appends only this read's storages. The
     * PTP route is asynchronous through `retrieveStorage`. The Sony route runs
     * `retrieveStorageForSony` on a new thread, which calls the same `onStorageFound` and
     * `onAllStorageFound` callbacks.
     */
    public void readCameraStorage() {
        mCameraManager.getStorageInfoList().clear();
        if (camera != null) {
            camera.retrieveStorage(this);
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_THUMBNAIL_START, 0));
        } else if (mCameraManager.getCameraBrand() == CameraBrand.SONY) {
            XLog.i("读取MTP索尼相机存储卡");
            XLog.d("mtpDevice == null ? " + (mtpDevice == null));
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_THUMBNAIL_START, 0));
            new Thread() {
                @Override
                public void run() {
                    retrieveStorageForSony();
                }
            }.start();
        } else {
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND));
        }
    }

    /**
     * 索尼相机获取Storages
     */
    private void retrieveStorageForSony() {
        // Labels storages in the order the IDs are returned: two IDs become "卡1" and "卡2".
        XLog.d("mtpDevice == null ? " + (mtpDevice == null));
        if (mtpDevice != null) {
            try {
                int[] storageIds = mtpDevice.getStorageIds();
                if (storageIds != null) {
                    int count = 0;
                    for (int b = 0; b < storageIds.length; b++) {
                        MtpStorageInfo mtpStorageInfo = mtpDevice.getStorageInfo(storageIds[b]);
                        // `count` always equals `b + 1` here.
                        onStorageFound(new StorageInfoBean(mtpStorageInfo.getStorageId(), "卡" + (++count)));
                    }
                }
            } catch (NullPointerException e) {
                // After a `NullPointerException`, `onAllStorageFound` still runs with whatever was
                // added. If nothing was added, the UI receives both `READ_CAMERA_NO_STORAGE_SONY`
                // and `READ_CAMERA_NO_STORAGE`.
                EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_NO_STORAGE_SONY, 0));
            }
            onAllStorageFound();
        } else {
            XLog.d("EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND_SONY));");
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND_SONY));
        }
    }

    /**
     * 未连接时初始化与相机的通讯
     */
    private void connectCamera() {
        XLog.i("connectCamera 开始连接相机 isConnected = " + mCameraManager.isConnected());
        if (!mCameraManager.isConnected()) {
            if (intent == null) return;
            XLog.i("connectCamera initialize");
            // The owner is set before `initialize`, so `ptp` has the lifecycle when it starts.
            ptp.setLifecycleOwner(this);
            ptp.initialize(context, intent);
        }
    }

    /**
     * Marks the manager connected and posts `CAMERA_START` before any storage read, so listeners
     * see the start event first. A non-null camera is the PTP route. A null camera with brand SONY
     * comes from `onSony`. A null camera with any other brand only shows a toast.
     */
    @Override
    public void onCameraStarted(Camera camera) {
        mCameraManager.setConnected(true);

        EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_START));

        if (camera != null) {
            this.camera = camera;
            if (isReadCameraStorage) {
                readCameraStorage();
            }
        } else if (mCameraManager.getCameraBrand() == CameraBrand.SONY) {
            XLog.d("this.isReadCameraStorage = " + isReadCameraStorage);
            if (isReadCameraStorage) {
                XLog.d("mtpDevice == null ? " + (mtpDevice == null));
                readCameraStorage();
            } else {
                //保证连通性
                mtpDevice.getStorageIds();
                XLog.d("mtpDevice == null ? " + (mtpDevice == null));
            }
        } else {
            showToast("相机连接异常，请尝试重启设备并重连！");
        }
    }

    @Override
    public void onCameraStopped(Camera camera) {
        mCameraManager.setConnected(false);
        EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_STOP));
        this.camera = null;
    }

    /**
     * Every error clears the connection. A USB communication error only shows "相机已断开". The
     * no-compatible-camera message is silent. Any other message shows a toast and posts
     * `CAMERA_ERROR`.
     */
    @Override
    public void onError(String error) {
        mCameraManager.setConnected(false);
        camera = null;
        if (error.contains("Error in USB communication")) {
            showToast("相机已断开");
        } else if (!TextUtils.equals("未找到可兼容的相机", error)) {
            showToast("相机连接异常，请确保相机打开且处于运行状态，请尝试断开重连");
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_ERROR));
        }
    }

    /**
     * Closes any earlier `MtpDevice` before opening a new one, so at most one is held. The return
     * value reports whether the open succeeded. The toast and product name need non-null storage
     * IDs, but `onCameraStarted(null)` runs after any successful open. It takes its Sony branch
     * only if the manager's brand is already SONY.
     */
    @Override
    public boolean onSony(UsbDevice device, UsbDeviceConnection connection) {
        camera = null;
        if (mtpDevice != null) {
            mtpDevice.close();
            mtpDevice = null;
            XLog.d("CameraService.this.mtpDevice = null");
            XLog.d("mtpDevice == null" + (mtpDevice != null));
        }
        mtpDevice = new MtpDevice(device);
        if (mtpDevice.open(connection)) {
            if (mtpDevice.getStorageIds() != null) {
                showToast("索尼相机连接成功");
                CameraManager.getInstance().setCameraProductName("索尼");
            }
            onCameraStarted(null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPermissionAuth(int result) {
        if (result == 1) {
            showToast("未获取到USB权限");
        }
    }

    @Override
    public void onStorageFound(StorageInfoBean bean) {
        mCameraManager.getStorageInfoList().add(bean);
    }

    @Override
    public void onAllStorageFound() {
        List<StorageInfoBean> storageList = mCameraManager.getStorageInfoList();
        if (storageList.isEmpty()) {
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_NO_STORAGE, 0));
            return;
        }
        StringBuilder allStorageInfoStr = new StringBuilder();
        for (StorageInfoBean storageInfoBean : storageList) {
            allStorageInfoStr.append(storageInfoBean);
        }
        XLog.d("StorageInfoList", allStorageInfoStr.toString());
        // 只使用第一张存储卡
        mCameraManager.setStorageInfo(storageList.get(0));
        EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_STORAGE_SUCCESS, 0));
        readCameraStorageHandles();
    }

    /**
     * 读取当前存储卡中的图片handles
     */
    public void readCameraStorageHandles() {
        if (camera != null) {
            // 格式 14337 (0x3801) 为 EXIF_JPEG，只获取JPEG图片
            camera.retrieveImageHandles(this, mCameraManager.getStorageInfo().getStorageId(), MtpConstants.FORMAT_EXIF_JPEG, 0);
        } else if (mCameraManager.getCameraBrand() == CameraBrand.SONY) {
            // 第三个参数为0，格式 EXIF_JPEG/14337 (0x3801)
            retrieveImageHandlesForSony(mCameraManager.getStorageInfo().getStorageId(), MtpConstants.FORMAT_EXIF_JPEG, 0);
        } else {
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND));
        }
    }

    /**
     * 使用MTP协议从索尼相机获取ImageHandles:对应三种格式类型
     */
    private void retrieveImageHandlesForSony(int storageId, int format, int associationHandle) {
        if (mtpDevice != null) {
            if (associationHandle == 0) {
                onImageHandlesRetrieved(mtpDevice.getObjectHandles(storageId, format, 0));
            }
            if (associationHandle == 1) {
                onImageHandlesRetrieved(mtpDevice.getObjectHandles(storageId, 45313, 0));
            }
            if (associationHandle == 2) {
                onImageHandlesRetrieved(mtpDevice.getObjectHandles(storageId, MtpConstants.FORMAT_MP4_CONTAINER, 0));
            }
        } else {
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND));
        }
    }

    @Override
    public void onImageHandlesRetrieved(int[] handles) {
        if (handles == null || handles.length == 0) {
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_NO_DATA, 0));
            mCameraManager.getLocalHandleList().clear();
        } else {
            mCameraManager.getLocalHandleList().clear();
            for (int i = 0; i < handles.length; i++) {
                mCameraManager.getLocalHandleList().add(0, handles[i]);
            }
            // 解析到所有的缩略图handles，即算读取存储卡内图片成功
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_HANDLES_SUCCESS, 0));
        }
    }

    /**
     * Skips handles whose info already has both a bitmap and a non-empty name. It also skips
     * handles already in the retrieve list, which stops duplicate requests while one is in flight.
     * For Sony, the handle leaves that list when the object info is null or reading throws, so it
     * can be requested again.
     */
    private void readImageInfo(int handle) {
        //过滤已经get过了的或者ImageName已经获取到了的
        if (mCameraManager.getPhotoInfos().containsKey(handle) && mCameraManager.getPhotoInfos().get(handle).getBitmap() != null && !TextUtils.isEmpty(mCameraManager.getPhotoInfos().get(handle).getImageName())) {
            return;
        }

        // 已在读取中的handle不重复读取
        if (mCameraManager.getRetrieveHandleList().contains(handle)) {
            return;
        } else {
            mCameraManager.getRetrieveHandleList().add(handle);
        }

        if (camera != null) {
            camera.retrieveImageInfo(this, handle, false);
        } else if (mCameraManager.getCameraBrand() == CameraBrand.SONY) {
            // Runs off the caller's thread at high priority, because reading the thumbnail blocks
            // on USB.
            ThreadPool.post(() -> retrieveImageInfoForSony(handle, false), "readImageInfoForSony", ThreadTask.THREAD_PRORITY_HIGH);
        } else {
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND));
        }
    }

    /**
     * `isAdded` is passed through to `onImageInfoRetrieved` to choose which event is posted. A
     * failed read also marks the handle `FAST_UPLOAD_NEEDS_ERROR`.
     */
    private void retrieveImageInfoForSony(int handle, boolean isAdded) {
        if (mtpDevice != null) {
            try {
                MtpObjectInfo mtpObjectInfo = mtpDevice.getObjectInfo(handle);
                if (mtpObjectInfo != null) {
                    // The creation time is formatted with `TimeUtils.millis2String`, and the
                    // thumbnail bytes are decoded into a `Bitmap` in the same call.
                    onImageInfoRetrieved(handle, TimeUtils.millis2String(mtpObjectInfo.getDateCreated()), mtpObjectInfo.getName(), mtpObjectInfo.getStorageId(), ImageUtils.bytes2Bitmap(this.mtpDevice.getThumbnail(handle)), isAdded);
                } else {
                    mCameraManager.getRetrieveHandleList().remove(Integer.valueOf(handle));
                }
            } catch (Exception ignored) {
                mCameraManager.getRetrieveHandleList().remove(Integer.valueOf(handle));
                mCameraManager.getPhotoListStateMap().put(handle, UploadState.FAST_UPLOAD_NEEDS_ERROR);
            }
        }
    }

    @Override
    public void onImageInfoRetrieved(int handle, String captureDate, String imageName, int storageId, Bitmap thumbnail, boolean isAdded) {
        if (!(mCameraManager.getPhotoInfos().containsKey(handle))) {
            mCameraManager.getPhotoInfos().put(handle, new UploadPhoto(handle, thumbnail, captureDate, imageName, 0, 0));
        } else {
            mCameraManager.getPhotoInfos().get(handle).setBitmap(thumbnail).setCaptureDate(captureDate).setImageName(imageName).setHandler(handle);
        }

        //更新
        if (isAdded) {
            // 新增的图片需要查看，若此时还在相册界面也更新
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_THUMBNAIL_OBJECT_ADD, handle));
        } else {
            EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_THUMBNAIL_SUCCESS, handle));
        }
    }

    @Override
    public void onImageInfoRetrievedFailed(boolean isNewPhoto) {
        EventBus.getDefault().post(new ReadThumbnailEvent(ReadCameraState.READ_CAMERA_ERROR, 0));
    }

    @Override
    public void onImageRetrieved(int handle, String imagePath, int rotation, CompressSize resolution, UploadPhotoInfoBeen uploadPhotoInfoBeen) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(imagePath)) {
                    mCameraManager.getPhotoListStateMap().put(handle, UploadState.FAST_UPLOAD_NEEDS_ERROR);
                    downloadThreadPool.removeExecutorSize();
                } else {
                    File file = new File(imagePath);
                    //只有在检测到下载图片存在，并且TextUtils.isEmpty(imagePath)为false的情况下：才会加入上传队列
                    if (!(file.exists()) || TextUtils.isEmpty(imagePath)) {
                        mCameraManager.getPhotoListStateMap().put(handle, UploadState.FAST_UPLOAD_NEEDS_ERROR);
                        downloadThreadPool.removeExecutorSize();
                        return;
                    }
                    // The name is chosen in this order: the name stored for the handle, then the
                    // file name from the path, then "IMG_" plus the current millis plus ".JPG".
                    // For a path ending "DSC00012.JPG" with no stored name, the result is
                    // "DSC00012.JPG".
                    String imageName = (mCameraManager.getPhotoInfos().containsKey(handle) && !TextUtils.isEmpty(mCameraManager.getPhotoInfos().get(handle).getImageName())) ? mCameraManager.getPhotoInfos().get(handle).getImageName() : (TextUtils.isEmpty(FileUtils.getFileName(imagePath))) ? "IMG_" + System.currentTimeMillis() + ".JPG" : FileUtils.getFileName(imagePath);
                    uploadPhotoInfoBeen.setImageName(imageName);
                    uploadPhotoInfoBeen.setImagePath(imagePath);
                    mCameraManager.getUploadQueue().add(uploadPhotoInfoBeen);

                    // On success the download slot is released only after the photo has been added
                    // to the upload queue.
                    downloadThreadPool.removeExecutorSize();
                }
            }
        }, "downloadThread");
    }

    /**
     * 查看大图异步返回
     */
    @Override
    public void onImageRetrievedForLookBigPhoto(int handle, String imagePath, int rotation, CompressSize resolution) {
        if (TextUtils.isEmpty(imagePath)) {
            EventBus.getDefault().post(new ReadBigPhotoEvent(0, null, 0));
        } else {
            if (mCameraManager.getPhotoInfos().containsKey(handle)) {
                UploadPhoto photo = mCameraManager.getPhotoInfos().get(handle);
                if (photo != null) {
                    photo.setImagePreviewPath(imagePath);
                }
            } else {
                mCameraManager.getPhotoInfos().put(handle, new UploadPhoto().setImagePreviewPath(imagePath));
            }
            EventBus.getDefault().post(new ReadBigPhotoEvent(handle, imagePath, rotation));
        }
    }

    @Override
    public void onObjectAdded(int objectHandle, int format) {
        if (format != MtpConstants.FORMAT_EXIF_JPEG) {
            return;
        }
        mCameraManager.getLocalHandleList().add(0, objectHandle);
        if (camera != null) {
            camera.retrieveImageInfo(this, objectHandle, true);
        } else {
            EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_NOT_FOUND));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public void onRatingChange(int rating) {
        EventBus.getDefault().post(new RatingEvent(rating));

    }

    /**
     * 注销相机广播监听服务
     */
    @Override
    public void onDestroy() {
        // Unregistered first, so no attach or detach broadcast reaches `connectCamera` or
        // `onUsbDetached` during teardown.
        unregisterReceiver(usbReceiver);
        super.onDestroy();
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        ptp.shutdown();
        ptp.unregisterPermissionReceiver(context);
        // Stops the once-per-second ticks, so no further queued items are handed to the download
        // pool.
        singleScheduledPool.shutdown();
    }

    /**
     * Its methods run on the calling thread. `lookBigPhoto` on the Sony route does its USB read
     * and file write before it returns.
     */
    public class UploadBinder extends Binder {

        /**
         * 读取图片信息：缩略图、文件名、时间
         * 目的是将缩略图显示在相册界面，便于用户的选择
         */
        public void readImageInfo(int handle) {
            CameraService.this.readImageInfo(handle);
        }

        /**
         * 进入或离开相册页面时设置是否读取相机存储
         */
        public void setInPhotoList(boolean isInPhotoList) {
            CameraService.this.setReadCameraStorage(isInPhotoList);
        }

        /**
         * 获取大图信息
         */
        public void lookBigPhoto(int handle) {
            if (camera != null) {
                camera.retrieveImageForLookBigPhoto(CameraService.this, handle, 6, mCameraManager.getQuality());
            } else if (mCameraManager.getCameraBrand() == CameraBrand.SONY) {
                if (mtpDevice == null) {
                    EventBus.getDefault().post(new ReadBigPhotoEvent(0, null, 0));
                } else {
                    MtpObjectInfo mtpObjectInfo = mtpDevice.getObjectInfo(handle);
                    if (mtpObjectInfo == null) {
                        showToast("mtpObjectInfo为空");
                        return;
                    }
                    String imagePreviewPath = localPhotoPath(mtpObjectInfo.getName());
                    // A rejected camera file name is reported as the same failure event used for a
                    // missing device.
                    if (imagePreviewPath == null) {
                        EventBus.getDefault().post(new ReadBigPhotoEvent(0, null, 0));
                        return;
                    }
                    FileUtils.createOrExistsFile(imagePreviewPath);
                    byte[] buffer = mtpDevice.getObject(handle, mtpObjectInfo.getCompressedSize());
                    FileUtils.createOrExistsFile(imagePreviewPath);
                    PhotographHomeUtils.writeToFile(buffer, new File(imagePreviewPath));
                    onImageRetrievedForLookBigPhoto(handle, imagePreviewPath, ImageUtils.getRotateDegree(imagePreviewPath), mCameraManager.getQuality());
                }
            }
        }
    }

    /**
     * Uses the service context, so the toast can be shown without an activity.
     */
    private void showToast(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 将相机上报的文件名作为照片目录下的文件名使用，只取最后一级名称
     */
    private String localPhotoPath(String name) {
        String fileName = name == null ? "" : new File(name).getName();
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            return null;
        }
        return mCameraManager.getFilePathPhoto() + fileName;
    }

}
