/*
 * Manages a camera photo workflow as a singleton: it sets up on-disk cache folders, starts and
 * binds CameraService, relays camera state events from EventBus into LiveData, and copies camera
 * photos into a per-album cache. initSDK must run first, because it sets the lateinit folder paths
 * and registers for events. On CAMERA_START it posts bindServiceEvent, and an observer can then
 * call bindOrUnbindService(true), which fills uploadBinder for getPhoto and readPhotoInfo.
 * processPhoto names cache files "handle$timestamp$name", and getCachePhoto parses that name back;
 * releaseSDK undoes the setup.
 */
package com.cyrelia.camera_otg.manager

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.camera.photo.entity.UploadPhoto
import com.camera.photo.thread.ThreadPool
import com.camera.photo.upload.camera.CameraManager
import com.camera.photo.upload.camera.CameraService
import com.camera.photo.upload.event.CameraStateEvent
import com.camera.photo.upload.state.CameraState
import com.cyrelia.camera_otg.utils.DateUtils
import com.cyrelia.camera_otg.vo.PhotoVo
import com.cyrelia.camera_otg.vo.ResultVo
import com.cyrelia.framework.utils.AndroidKit
import com.cyrelia.framework.utils.CalendarUtil
import com.cyrelia.framework.utils.FileUtils
import com.cyrelia.framework.utils.FileUtils.directorySize
import com.cyrelia.framework.utils.PermissionUtils
import com.cyrelia.framework.utils.SingleLiveEvent
import com.cyrelia.framework.utils.ToastUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object CameraOTGManager {

    private val TAG = CameraOTGManager::class.java.simpleName

    /**
     * Posts true on CAMERA_START (unless Sony auto-upload), and false on not-found, USB break and
     * releaseSDK. Nothing here binds in response; binding happens only when a caller invokes
     * bindOrUnbindService.
     */
    val bindServiceEvent = SingleLiveEvent<Boolean>()

    private val manager = CameraManager.getInstance()
    /**
     * Set only by initDir; clearCache, getCacheList and phoneCachePath throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var parentDir: String

    private lateinit var cacheDir: String
    /**
     * Assigned only by serviceConnection, so it stays null until the service connects and again
     * after unbinding or disconnect; getPhoto and readPhotoInfo report failure while it is null.
     */
    private var uploadBinder: CameraService.UploadBinder? = null

    /**
     * Taken from initSDK and used by getCachePhoto and processPhoto to pick the album's cache
     * folder.
     */
    private var albumId = 0

    /**
     * Exists only between initSDK and releaseSDK; every post uses ?., so events arriving outside
     * that window are dropped.
     */
    var cameraStatesEvent: MutableLiveData<ResultVo<Any>>? = null

    /**
     * Makes initSDK run once until releaseSDK resets it, while started separately keeps the
     * service from being started twice.
     */
    private var iniSDK = false
    private var started = false

    fun initDir(context: Context) {
        // Both paths end with a separator, so later code can append names directly, e.g. filesDir
        // + "/CameraPhoto/".
        parentDir = context.filesDir.absolutePath + File.separator + "CameraPhoto" + File.separator
        cacheDir = context.cacheDir.absolutePath + File.separator + "preview" + File.separator
    }

    /**
     * On Android 13 the context is cast to Activity for the permission request, so a non-Activity
     * context throws ClassCastException there.
     */
    fun initSDK(context: Context, albumId: Int) {
        if (iniSDK) {
            return
        }
        Log.d(TAG, "initSDK()")
        iniSDK = true
        this.albumId = albumId
        initDir(context)
        cameraStatesEvent = MutableLiveData()

        // Checking first avoids the exception EventBus raises when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (AndroidKit.isAndroid13()) {
            PermissionUtils.requestPermission(
                listOf(Manifest.permission.POST_NOTIFICATIONS),
                context as Activity,
                false
            ) {
                if (!it) {
                    ToastUtils.show(context, "权限申请失败，图片上传会被影响")
                }
                // The service starts whether or not notification permission was granted; a denial
                // only shows a toast.
                startService(context)
            }
        } else {
            startService(context)
        }
    }

    fun releaseSDK(context: Context) {
        // Tear-down order: clear camera data and queued work, stop and unbind the service, stop
        // receiving events, then drop the LiveData so later posts go nowhere.
        iniSDK = false
        manager.clearAll()
        manager.retrieveHandleList.clear()
        ThreadPool.getInstance().cancelAll()
        stopService(context)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        cameraStatesEvent = null
        // Uses setValue rather than postValue, so releaseSDK must be called on the main thread.
        bindServiceEvent.value = false
        Log.d(TAG, "releaseSDK()")
    }

    private fun startService(context: Context) {
        if (started) {
            return
        }
        started = true
        val i = Intent(context, CameraService::class.java)
        if (AndroidKit.isAndroid8()) {
            // Android 8 and above require startForegroundService for a service started from the
            // background.
            context.startForegroundService(i)
        } else {
            context.startService(i)
        }
        Log.d(TAG, "startService()")
    }

    private fun stopService(context: Context) {
        // Resetting the flag lets a later initSDK start the service again.
        started = false
        val i = Intent(context, CameraService::class.java)
        context.stopService(i)
        bindOrUnbindService(context, false)
        Log.d(TAG, "stopService()")
    }

    fun bindOrUnbindService(context: Context, bind: Boolean) {
        if (bind) {
            val service = Intent(context, CameraService::class.java)
            context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)
            Log.d(TAG, "--> 绑定相机服务")
        } else {
            // The service is told it is no longer in the photo list before the reference is
            // dropped.
            uploadBinder?.setInPhotoList(false)
            uploadBinder = null
            // unbindService throws when the connection was never bound; swallowing it lets
            // stopService unbind unconditionally.
            try {
                context.unbindService(serviceConnection)
                Log.d(TAG, "--> 解绑相机服务")
            } catch (e: Exception) {
                // service was not bound
            }
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The binder must be a CameraService.UploadBinder, otherwise this cast throws.
            uploadBinder = service as CameraService.UploadBinder
            uploadBinder?.setInPhotoList(true)
            Log.d(TAG, "ServiceConnection: 服务已连接")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            uploadBinder = null
            Log.d(TAG, "ServiceConnection: 服务已断开")
        }
    }

    /**
     * With product "A" and model "B" this returns "A-B"; with a null or blank product name it
     * returns just "B".
     */
    fun getCameraName(): String {
        return if (manager.cameraProductName.isNullOrBlank()) {
            manager.cameraModel
        } else {
            "${manager.cameraProductName}-${manager.cameraModel}"
        }
    }

    /**
     * The callback is called only for a missing handle, a filtered photo, a null binder or an
     * exception; a successful load is handed to lookBigPhoto and nothing is reported back here.
     */
    suspend fun getPhoto(
        handle: Int,
        ignoreList: List<String>,
        callback: suspend (ResultVo<Any>) -> Unit
    ) {
        // photoInfos is keyed by handle and cleared on every CAMERA_START, so handles from an
        // earlier connection are not found.
        val photo = manager.photoInfos[handle]
        if (photo == null) {
            callback.invoke(ResultVo.fail(msg = "$handle 未找到图片信息"))
            return
        }
        if (filterPhoto(photo, ignoreList)) {
            callback.invoke(ResultVo.ok(msg = "$handle 过滤"))
            return
        }
        try {
            if (uploadBinder != null) {
                uploadBinder?.lookBigPhoto(handle)
            } else {
                callback.invoke(ResultVo.fail(msg = "$handle UploadBinder is null"))
            }
        } catch (e: Exception) {
            callback.invoke(ResultVo.fail(msg = "$handle 加载相机原图异常"))
        }
    }

    suspend fun readPhotoInfo(
        handle: Int,
        callback: suspend (ResultVo<Any>) -> Unit
    ) {
        // Like getPhoto, the callback reports only the null-binder case; the read result comes
        // from the binder.
        if (uploadBinder != null) {
            uploadBinder?.readImageInfo(handle)
        } else {
            callback(ResultVo.fail(msg = "$handle UploadBinder is null"))
        }
    }

    fun getCachePhoto(
        callback: (List<PhotoVo>) -> Unit
    ) {
        val files = File(phoneCachePath(albumId).toString()).listFiles {
            // Keeps .jpg files in any letter case whose names split into exactly three "$" parts,
            // matching processPhoto's naming. A file name that itself contains "$" yields more
            // parts and is skipped.
            it.name.lowercase().endsWith(".jpg") && it.name.split("$").size == 3
        }
        if (files.isNullOrEmpty()) {
            callback(emptyList())
            return
        }
        val photoList = files.map {
            // For "12$1000$IMG_1.JPG" this gives handle 12, timestamp 1000 and name IMG_1.JPG; a
            // non-numeric first or second part throws NumberFormatException.
            val split = it.name.split("$")
            PhotoVo.Builder.toPhotoVo(it).apply {
                this.handleId = split[0].toInt()
                this.fileName = split[2]
                this.timestamp = split[1].toLong()
                this.captureTime = CalendarUtil.getDate(timestamp, "yyyy-MM-dd HH:mm:ss")
            }
        }.toMutableList()
        if (photoList.isNotEmpty()) {
            // Orders by timestamp with the highest first, so the newest photos lead the list.
            photoList.sortWith { o1, o2 ->
                o2.timestamp.compareTo(o1.timestamp)
            }
        }
        callback(photoList)
    }

    private fun filterPhoto(
        photo: UploadPhoto,
        ignoreList: List<String>
    ): Boolean {
        return if (ignoreList.isEmpty()) {
            false
        } else {
            // The key is "timestamp$imageName", the last two parts of a cache file name, e.g.
            // "1000$IMG_1.JPG".
            ignoreList.contains("${DateUtils.toTimestamp(photo.captureDate)}\$${photo.imageName}")
        }
    }

    fun clearNativeDir(context: Context) {
        Log.d(TAG, "clearNativeDir()")
        // These CameraPhoto folders sit under the cache and external files directories, so they
        // differ from parentDir, which is under filesDir.
        val cacheDir = File(context.cacheDir, "CameraPhoto")
        FileUtils.removeAll(cacheDir)
        val externalFilesDir = context.getExternalFilesDir(null)
        if (externalFilesDir != null) {
            val directory = File(externalFilesDir, "CameraPhoto")
            FileUtils.removeAll(directory)
        }
    }

    fun clearCache(albumId: String? = "") {
        Log.d(TAG, "clearCache: $albumId")
        // A null or blank id wipes every album under parentDir; a given id wipes only that album.
        // The preview cacheDir is cleared in both cases.
        if (!albumId.isNullOrBlank()) {
            FileUtils.removeAll(File(parentDir, albumId))
        } else {
            FileUtils.removeAll(File(parentDir))
        }
        FileUtils.removeAll(File(cacheDir))
    }

    fun getCacheList(callback: (JSONArray?) -> Unit) {
        val dir = File(parentDir)
        // A missing folder yields null; if listFiles itself returns null, the callback is not
        // called at all.
        if (!dir.exists()) {
            callback(null)
        } else {
            val files = dir.listFiles { file ->
                file.isDirectory
            }
            if (files != null) {
                val data = JSONArray()
                val items = files.map {
                    val jsonObject = JSONObject()
                    jsonObject["name"] = it.name
                    // Each entry holds the subfolder name and its size as computed by
                    // directorySize.
                    jsonObject["size"] = it.directorySize()
                    jsonObject
                }.toMutableList()
                data.addAll(items)
                Log.d(TAG, "getCacheList: $data")
                callback(data)
            }
        }
    }

    /**
     * Delivered on a background thread, which is why every LiveData update below uses postValue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onCameraStatesEvent(event: CameraStateEvent) {
        Log.d(TAG, "onCameraStatesEvent: ${event.state}")
        when (event.state) {
            CameraState.CAMERA_START -> {
                // 每次连接先清除原有的图片
                manager.photoInfos.clear()
                cameraStatesEvent?.postValue(ResultVo.ok(event.state, "相机已启动"))

                // In Sony auto-upload mode no bind request is posted.
                if (manager.isSonyAndAutoUpload) {
                    Log.d(TAG, "--> 索尼相机即拍即传模式")
                } else {
                    bindServiceEvent.postValue(true)
                }
            }

            CameraState.CAMERA_NOT_FOUND, CameraState.CAMERA_USB_BREAK -> {
                cameraStatesEvent?.postValue(ResultVo.ok(event.state, "未找到或已断开"))
                bindServiceEvent.postValue(false)
            }

            CameraState.CAMERA_STOP -> {
                cameraStatesEvent?.postValue(ResultVo.ok(event.state, "相机已停止"))
            }

            CameraState.CAMERA_ERROR -> {
                cameraStatesEvent?.postValue(ResultVo.ok(event.state, "连接相机异常"))
            }

            CameraState.CAMERA_NOT_FOUND_SONY,
            CameraState.CAMERA_ERROR_SONY,
            CameraState.CAMERA_CONNECT_SUCCESS_SONY -> {
                cameraStatesEvent?.postValue(ResultVo.ok(event.state))
            }

            else -> {
                // Any state not listed is reported as a failure rather than ok.
                cameraStatesEvent?.postValue(ResultVo.fail(msg = "未知异常"))
            }
        }
    }

    object UploadPhotoVo {
        /** 手机存储空间不足 */
        const val LACK_SPACE = -2
    }

    /**
     * Builds the cache name "handle$timestamp$fileName", e.g. handle 5, timestamp 1000 and DSC.JPG
     * give "5$1000$DSC.JPG". An existing non-empty file is reused; otherwise the original at
     * filePath is copied into the album's original folder.
     */
    fun processPhoto(handle: Int, filePath: String, photo: UploadPhoto): ResultVo<PhotoVo> {
        val cacheDir = phoneCachePath(albumId).toString()
        var fileName = photo.imageName
        if (fileName.isBlank()) {
            // With no image name, the part of the path after the last "/" is used, e.g.
            // "/x/y/DSC.JPG" gives DSC.JPG.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        }
        val timestamp = DateUtils.toTimestamp(photo.captureDate)
        val cachePathName = "$handle$${timestamp}$${fileName}"
        val cacheFile = File(cacheDir + cachePathName)
        // 查询此图片缓存文件是否存在
        if (cacheFile.exists() && cacheFile.isFile && cacheFile.length() > 0) {
            val photoVo = PhotoVo.Builder.toPhotoVo(cacheFile)
            photoVo.handleId = handle
            photoVo.fileName = fileName
            photoVo.captureTime = photo.captureDate
            photoVo.timestamp = timestamp
            return ResultVo.ok(data = photoVo)
        } else {
            // 创建文件夹
            File(cacheDir).mkdirs()
            try {
                val originalFile = File(filePath)
                val photoVo = PhotoVo.Builder.toPhotoVo(
                    originalFile,
                    cacheFile,
                    false
                )
                photoVo.handleId = handle
                photoVo.fileName = fileName
                photoVo.captureTime = photo.captureDate
                photoVo.timestamp = timestamp
                return ResultVo.ok(data = photoVo)
            } catch (e: Exception) {
                Log.e(TAG, "onLoadPhotoEvent: ", e)
                return ResultVo.fail(msg = "$handle 文件保存异常")
            }
        }
    }

    /**
     * The result ends with a separator because processPhoto appends the file name directly. For
     * album 3 it is parentDir + "/3/original/", and since parentDir already ends in a separator,
     * the doubled slash is collapsed by File.
     */
    fun phoneCachePath(albumId: Int, original: Boolean = true): StringBuilder {
        return StringBuilder().apply {
            append(parentDir)
            append(File.separator)
            append(albumId)
            append(File.separator)
            append(if (original) "original" else "thumb")
            append(File.separator)
        }
    }
}
