/*
 * Drives a screen that imports photos from a camera connected over USB OTG and uploads them to a
 * server album. At construction it registers for EventBus camera events, fetches the album's
 * groups, and fetches the names and handles of photos already on the server; it then lists the
 * cached photos that are not yet on the server. Camera events load each photo, add it to the front
 * of the list and count import progress in an ImportPhotoVo. Uploading compresses a photo, sends
 * it to object storage, records it with the album server and updates the counters in statusCount.
 */
package com.cyrelia.camera_otg.module.index

import android.app.Application
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.camera.photo.entity.UploadPhoto
import com.camera.photo.upload.been.UploadMode
import com.camera.photo.upload.camera.CameraManager
import com.camera.photo.upload.event.ReadBigPhotoEvent
import com.camera.photo.upload.event.ReadThumbnailEvent
import com.camera.photo.upload.event.SonyPhotoEvent
import com.camera.photo.upload.state.ReadCameraState
import com.camera.photo.upload.state.UploadState
import com.cyrelia.camera_otg.common.custom.CustomListViewModel
import com.cyrelia.camera_otg.global.CacheVariable
import com.cyrelia.camera_otg.global.Constant
import com.cyrelia.camera_otg.http.ApiGo
import com.cyrelia.camera_otg.http.ObservableCall
import com.cyrelia.camera_otg.http.api.ApiParam
import com.cyrelia.camera_otg.http.api.Apis
import com.cyrelia.camera_otg.manager.CameraOTGManager
import com.cyrelia.camera_otg.manager.CompressManager
import com.cyrelia.camera_otg.manager.OSSUploadManager
import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.camera_otg.module.vo.OTGType
import com.cyrelia.camera_otg.vo.PhotoVo
import com.cyrelia.framework.adapter.Status
import com.cyrelia.framework.utils.CalendarUtil
import com.cyrelia.framework.utils.MMKVUtils
import com.cyrelia.framework.utils.SingleLiveEvent
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraOTGViewModel(app: Application) : CustomListViewModel<ItemPhotoList>(app) {
    private val _manager = CameraManager.getInstance()
    var autoUpload: Boolean = false

    /**
     * Read once at construction, so every request made by this ViewModel targets the same album;
     * curGroupId can be changed afterwards.
     */
    private val _albumId: Int = MMKVUtils.getMMKVInt("albumId")
    var curGroupId: Int = MMKVUtils.getMMKVInt("groupId")
    var otgType: OTGType = OTGType.None

    val curGroupName: MutableLiveData<String> = MutableLiveData("默认分组")
    val connected: MutableLiveData<Boolean> = MutableLiveData(false)
    val cameraName: MutableLiveData<String> = MutableLiveData("")
    val canClearCache: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Upload counters shown to the user. They are mutated in place and republished, so observers
     * always get the same map instance.
     */
    val statusCount: MutableLiveData<MutableMap<String, Int>> = MutableLiveData( //照片上传情况
        mutableMapOf(
            "local" to 0,
            "wait" to 0,
            "uploading" to 0,
            "uploaded" to 0,
            "fail" to 0
        )
    )
    /**
     * Readiness flags set through prepareParam: "cache" once cached photos are listed, and
     * "camera" once the camera reports all its handles.
     */
    val prepareFlags: MutableLiveData<MutableMap<String, Boolean>> = MutableLiveData(
        mutableMapOf(
            "cache" to false,
            "camera" to false
        )
    )
    val sonyRealTime: MutableLiveData<Boolean> = MutableLiveData(_manager.isSonyAndAutoUpload())
    private var _importPhoto = ImportPhotoVo()
    /**
     * Keys of the form capture-millis + "$" + file name for photos already on the server or in the
     * local cache. Example: 12345 and "DSC1.JPG" give "12345$DSC1.JPG".
     */
    internal val _ignoreNameList = mutableListOf<String>()
    /**
     * Camera handles that need no import because the server or the cache already has them;
     * loadAllPhoto subtracts them from the camera's handle list.
     */
    internal val _ignoreHandleList = mutableListOf<Int>()
    /**
     * Photos shown in the list, newest first. Copy-on-write lets IO coroutines add to it and sort
     * it while the main thread maps it into list items.
     */
    internal val _localCacheList = CopyOnWriteArrayList<PhotoVo>()

    /**
     * Handles of newly taken photos; needToUpload removes each one the first time it is asked
     * about it.
     */
    private val _newHandleList = mutableListOf<Int>()  //保存此次扫描出的新照片句柄
    private val _sendPromptUploadEvent = SingleLiveEvent<Boolean>()

    internal val _sendPromptSpaceLackEvent = SingleLiveEvent<Boolean>()

    private val _sendViewerPhotoEvent = SingleLiveEvent<Int>()

    override fun loadMoreData() {}

    /**
     * Registration is paired with the unregister in onCleared. The isRegistered check keeps a
     * second registration from throwing.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getAlbumGroup()
        // Loads the cache by default, so the first list shown is already filtered against the
        // server's photos.
        getGroupAllPhotoName()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    //提示上传 事件
    fun getOnPromptUploadEvent(): LiveData<Boolean> {
        return _sendPromptUploadEvent
    }

    //空间不足 事件
    fun getOnPromptSpaceLackEvent(): LiveData<Boolean> {
        return _sendPromptSpaceLackEvent
    }

    //查看照片 事件
    fun getOnViewerPhotoEvent(): LiveData<Int> {
        return _sendViewerPhotoEvent
    }

    fun ignoreList(): List<String> {
        return _ignoreNameList
    }

    private fun getAlbumGroup() {
        val params = ApiParam.toSign(
            mapOf("albumId" to _albumId),
            Constant.API.GET_ALBUM_GROUP
        )
        ObservableCall.doHttp(
            ApiGo.create(Apis::class.java).getAlbumGroup(params),
            progressTag,
            { result ->
                if (result.success) {
                    // When data is empty or no group matches curGroupId, curGroupName keeps or
                    // falls back to the default group name.
                    result.data?.let {
                        if (it.isNotEmpty()) {
                            val group =
                                it.firstOrNull { group -> group.id == this.curGroupId }
                            curGroupName.value = group?.name ?: "默认分组"
                        }
                    }
                    // Runs on every successful answer, so the shared group list is replaced even
                    // when data is null.
                    CacheVariable.instance().updateGroupList(result.data)
                } else {
                    showToast(result.message);
                }
                dismissTaskProgress(progressTag)
            },
            onApiError(progressTag)
        )
    }

    internal fun getGroupAllPhotoName(loadCache: Boolean = true) {
        showTaskProgress(progressTag)
        val params = ApiParam.toSign(
            mapOf(
                "albumId" to _albumId,
                "uploadSource" to 2
            ),
            Constant.API.GET_GROUP_ALL_PHOTO_NAME
        )
        ObservableCall.doHttp(
            ApiGo.create(Apis::class.java).getGroupAllPhotoName(params),
            progressTag,
            { result ->
                dismissTaskProgress(progressTag)
                if (result.success) {
                    result.data?.let {
                        // An empty server list leaves the previous ignore lists untouched rather
                        // than clearing them.
                        if (it.isNotEmpty()) {
                            _ignoreNameList.clear()
                            _ignoreHandleList.clear()
                            val dateFormat =
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            for (item in it) {
                                // A missing captureTime throws on the !!. Text that does not match
                                // the pattern makes parse throw. The 0L fallback only covers a
                                // null result.
                                val captureTime: String = item["captureTime"]!!
                                val originalName: String? = item["originalName"]
                                val handle: String? = item["handle"]
                                val key =
                                    (dateFormat.parse(captureTime)?.time ?: 0L).toString() + "$" + originalName
                                _ignoreNameList.add(key)
                                // Blank handles are skipped, so photos without a camera handle can
                                // only be matched by their name key.
                                if (!handle.isNullOrBlank())
                                    _ignoreHandleList.add(handle.toInt())
                            }
                        }
                    }
                    if (loadCache) {
                        //加载缓存照片
                        getCachePhoto()
                    }
                } else {
                    showToast(result.message);
                }
            },
            onApiError(progressTag)
        )
    }

    /**
     * Fills the list from photos cached on the device, dropping those whose name key shows they
     * are already on the server.
     */
    private fun getCachePhoto() {
        CameraOTGManager.getCachePhoto { cacheList ->
            if (cacheList.isEmpty()) {
                // With no cached photos, the list is set empty but still counts as ready, so the
                // "cache" flag is raised on both paths.
                setListResource(Status.SUCCESS, listOf())
                prepareParam("cache")
            } else {
                if (_ignoreNameList.isNotEmpty()) {
                    _localCacheList.addAll(cacheList.filter {
                        !_ignoreNameList.contains(it.timestamp.toString() + "$" + it.fileName)
                    })
                } else {
                    _localCacheList.addAll(cacheList) //直接加载所有缓存
                }
                // The kept cache keys join the ignore list, so a later camera import skips photos
                // that are already cached.
                _ignoreNameList.addAll(_localCacheList.map {
                    it.timestamp.toString() + "$" + it.fileName
                })
                for (item in _localCacheList) {
                    // A handleId of 0 means the photo has no camera handle, so it adds nothing to
                    // the handle ignore list.
                    if (item.handleId != 0)
                        _ignoreHandleList.add(item.handleId)
                }
                setListResource(Status.SUCCESS, _localCacheList.map {
                    ItemPhotoList(true, it)
                })
                dismissTaskProgress(progressTag)
                prepareParam("cache")
            }
        }
    }

    internal fun needToUpload(handle: Int): Boolean {
        // It only answers true while auto upload is on, and only once per handle, because the
        // handle is removed here.
        if (autoUpload && _newHandleList.contains(handle)) {
            _newHandleList.remove(handle)
            return true
        }
        return false
    }

    fun onViewerPhotoEvent(item: ItemPhotoList) {
        // Emits the item's position in the current list, as found by indexOf, for the photo viewer
        // to open.
        _sendViewerPhotoEvent.setValue(indexOf(item))
    }

    /**
     * Suspends until the server answers. It resumes true after the record is saved and the item is
     * marked uploaded, and false when the result is unsuccessful. After a network error the item is
     * marked failed and it resumes true, so the rest go on. The status counts are updated
     * through uploadFinishOnce in each case.
     */
    private suspend fun addAlbumPhoto(item: ItemPhotoList) =
        suspendCoroutine<Boolean> { continuation ->
            addAlbumPhoto(item, _albumId, curGroupId, tag, onApiError(tag) {
                Log.d(tag, "[${item.id}] addAlbumPhoto 接口更新失败2")
                uploadFinishOnce(false)
                continuation.resume(true)
            }) { success ->
                uploadFinishOnce(success)
                continuation.resume(success)
            }
        }

    companion object {
        /**
         * Records the photo with the album server (upload source 2) and marks the item uploaded or
         * failed from the answer, which onAnswer gets on the main thread. After a network error the
         * item is marked failed and onError runs. The index screen and the preview both record
         * through this.
         */
        fun addAlbumPhoto(
            item: ItemPhotoList, albumId: Int, groupId: Int, tag: String,
            onError: Consumer<in Throwable>, onAnswer: (Boolean) -> Unit
        ) {
            // Only the item's data is serialized, as a one-element photo list; the album id goes
            // under the key "id".
            val params = ApiParam.toSign(
                mapOf(
                    "id" to albumId,
                    "groupId" to groupId,
                    "uploadSource" to 2,
                    "photos" to listOf(JSON.toJSON(item.data))
                ),
                Constant.API.ADD_ALBUM_PHOTO
            )
            ObservableCall.doHttp(
                ApiGo.create(Apis::class.java).addAlbumPhoto(params),
                tag,
                { result ->
                    if (!result.success) Log.d(tag, "[${item.id}] addAlbumPhoto 接口更新失败")
                    item.uploaded(result.success)
                    onAnswer(result.success)
                },
                {
                    item.uploaded(false)
                    onError.accept(it)
                }
            )
        }
    }

    fun clearCache() {
        showTaskProgress(progressTag)
        // The lists are cleared off the main thread, so the counters are published with postValue.
        // List and toast work switches to Main afterwards.
        viewModelScope.launch(Dispatchers.IO) {
            _ignoreNameList.clear()
            _ignoreHandleList.clear()
            _localCacheList.clear()
            statusCount.postValue(statusCount.value?.apply {
                put("local", 0)
                put("wait", 0)
                put("uploading", 0)
                put("uploaded", 0)
                put("fail", 0)
            })
            // Cache folders are keyed by album id as a string.
            CameraOTGManager.clearCache(_albumId.toString())
            withContext(Dispatchers.Main) {
                setListResource(Status.SUCCESS, listOf())
                dismissTaskProgress(progressTag)
                // In Sony real-time mode the camera is re-read at once. The handle ignore list was
                // just cleared, so every camera handle not on the server is imported again.
                if (sonyRealTime.value!!) {
                    loadAllPhoto()
                }
                // The toasts depend on the connection type set by otgConnected and
                // otgDisconnected.
                if (autoUpload && otgType != OTGType.None) {
                    showToast("即将同步相机照片");
                }
                else if (otgType == OTGType.USB_SONY)
                    showToast("缓存已清空");
            }
        }
    }

    /**
     * Loads one camera photo unless its name key is ignored. Each result advances the import count
     * through updatePhotoCount, whether or not the photo loaded.
     */
    private suspend fun loadPhoto(handle: Int) {
        CameraOTGManager.getPhoto(handle, _ignoreNameList) {
            updatePhotoCount()
            Log.d("CameraOTGManager", it.msg)
            // Only a result with code -1 is shown to the user. On Main, a code equal to LACK_SPACE
            // raises the space-lack event; any other code shows its message.
            if (it.code == -1) {
                withContext(Dispatchers.Main) {
                    if (it.code == CameraOTGManager.UploadPhotoVo.LACK_SPACE) {
                        _sendPromptSpaceLackEvent.setValue(true)
                    } else {
                        showToast(it.msg)
                    }
                }
            }
        }
    }

    /**
     * Mutates the shared flag map and posts it, so it can be called from any thread. Observers see
     * the map after every flag set so far, for example "cache" true and "camera" false.
     */
    fun prepareParam(key: String, value: Boolean = true) {
        val map = prepareFlags.value!!
        map[key] = value
        prepareFlags.postValue(map)
    }

    suspend fun addItemPhoto(photoVo: PhotoVo?) {
        // Main is required because addData changes the adapter list. Inserting at index 0 in both
        // lists keeps _localCacheList and the shown list in the same order.
        withContext(Dispatchers.Main) {
            if (photoVo != null) {
                _localCacheList.add(0, photoVo)
                val item = ItemPhotoList(true, photoVo)
                addData(item, 0)
                // A photo flagged as newly taken while auto upload is on starts uploading as soon
                // as it is listed.
                if (needToUpload(photoVo.handleId)) {
                    onUploadPhoto(item)
                }
            }
        }
    }

    fun onUploadPhoto(item: ItemPhotoList) {
        // Runs off the main thread because uploadPhoto and addAlbumPhoto suspend until their
        // callbacks fire.
        viewModelScope.launch(Dispatchers.Default) {
            val uploadVo = uploadPhoto(item)
            if (uploadVo != null) {
                // A false answer means the server refused the record, and every object-storage
                // upload then in progress is cancelled.
                if (!addAlbumPhoto(uploadVo)) {
                    OSSUploadManager.cancelAllUpload(true)
                }
            } else {
                Log.d(tag, "[${item.id}] OSS上传失败")
                withContext(Dispatchers.Main) {
                }
            }
        }
    }

    fun uploadAllPhoto() {
        val size = uiItemsCount()
        if (size > 0) {
            // A full upload starts the failure count from zero; each failure in this run adds to
            // it again through uploadFinishOnce.
            statusCount.postValue(statusCount.value?.apply {
                put("fail", 0)
            })
            viewModelScope.launch(Dispatchers.Default) {
                // Pending items are skipped, and the list is reversed so its last item is handled
                // first. All compress and object-storage uploads start together through async;
                // records are made one at a time in that reversed order as each await returns.
                resource.value!!.data!!.filterIsInstance<ItemPhotoList>().filter {
                    !it.pending()
                }.reversed().map { item ->
                    async {
                        uploadPhoto(item)
                    }
                }.forEach {
                    val uploadVo = it.await()
                    if (uploadVo != null) {
                        if (!addAlbumPhoto(uploadVo)) {
                            OSSUploadManager.cancelAllUpload(true)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null without touching the counters when the item is already pending. A retried
     * failed item first lowers "fail", never below 0. After a CompressManager callback in which the
     * item is still pending, the compressed photo goes to object storage: the item when it is
     * there, else null.
     */
    internal suspend fun uploadPhoto(item: ItemPhotoList) =
        suspendCoroutine<ItemPhotoList?> { continuation ->
            if (item.pending()) {
                // Resuming null here means an item that is already in progress is neither counted
                // nor uploaded a second time.
                continuation.resume(null)
            } else {
                if (item.isUploadError()) {
                    // Example: a retried failed item with "fail" at 1 brings it to 0; at 0 it
                    // stays 0.
                    statusCount.postValue(statusCount.value?.apply {
                        if (this["fail"]!! > 0) {
                            this["fail"] = this["fail"]!! - 1
                        }
                    })
                }
                item.prepare()
                // "uploading" rises before compression; uploadFinishOnce lowers it again when the
                // server answers.
                statusCount.postValue(statusCount.value?.apply {
                    this["uploading"] = this["uploading"]!! + 1
                })

                CompressManager.addTask(item) {
                    if (it.pending()) {
                        // The item is marked as waiting. The callback's thread is then left, and
                        // the object-storage step runs in its own coroutine, which gets the
                        // continuation to resume.
                        it.waitForUpload()
                        viewModelScope.launch(Dispatchers.Default) {
                            uploadPhotoAndResume(it, continuation)
                        }
                    }
                }
            }
        }

    fun loadAllPhoto() {
        showTaskProgress(progressTag, true)

        // Example: camera handles [1,2,3,4] with ignored handles [2,4] give {1,3}, so total
        // becomes 2.
        val handles = _manager.localHandleList.subtract(_ignoreHandleList.toSet()) //减去远端已有的
        // A fresh counter per run makes the counts of an earlier import unable to end this one.
        _importPhoto = ImportPhotoVo()
        if (handles.isNotEmpty()) {
            _importPhoto.apply {
                status = ImportPhotoVo.Status.LOAD_PHOTO
                total = handles.size
                this.handles = handles
            }
            Log.d("CameraOTGManager", "待加载的项数：${handles.size} $handles")
            // The photo infos are read first: each one read (103) loads its photo.
            viewModelScope.launch(Dispatchers.IO) {
                LoadAllPhotoTask(handles, this@CameraOTGViewModel).run()
            }
        } else {
            // With nothing new, the import is marked finished at once and no camera read is
            // started.
            _importPhoto.status = ImportPhotoVo.Status.RESULT
            _importPhoto.total = 0
            dismissTaskProgress(progressTag)
            showToast("相机暂无新拍照片")
        }
    }

    /**
     * Called once per finished or failed photo read. It advances the current phase of the import
     * and, at the end, publishes the result.
     */
    internal suspend fun updatePhotoCount() {
        if (_importPhoto.status == ImportPhotoVo.Status.LOAD_INFO) { //读取信息
            // When the infos counted reach the total, the phase becomes LOAD_PHOTO and every
            // handle of the run is loaded in turn.
            _importPhoto.info++
            if (_importPhoto.info >= _importPhoto.total) {
                Log.d("CameraOTGManager", "读取照片信息完成")
                _importPhoto.status = ImportPhotoVo.Status.LOAD_PHOTO
                withContext(Dispatchers.Unconfined) {
                    for (handle: Int in _importPhoto.handles) {
                        loadPhoto(handle)
                    }
                }
            }
        } else if (_importPhoto.status == ImportPhotoVo.Status.LOAD_PHOTO) { //加载照片
            // Loads finish on several IO threads at once: each raises the count under the lock and
            // goes on with its own new value, so only the last one finishes the import.
            if (synchronized(_importPhoto) { ++_importPhoto.result } >= _importPhoto.total) {
                Log.d("CameraOTGManager", "导入照片完成")
                _importPhoto.status = ImportPhotoVo.Status.RESULT
                // Sorts by handle, highest first. Example: handles 5, 9, 7 become 9, 7, 5.
                _localCacheList.sortWith { o1, o2 -> -compareValues(o1.handleId, o2.handleId) }
                withContext(Dispatchers.Main) {
                    setListResource(Status.SUCCESS, _localCacheList.map {
                        Log.d(tag, "_localCacheList[" + it.handleId + "]:" + it.uploaded + " ")
                        ItemPhotoList(true, it)
                    })
                }
                dismissTaskProgress(progressTag)
                // Without auto upload the user is told how many photos were imported. With it, the
                // whole list is uploaded at once.
                if (!autoUpload) {
                    withContext(Dispatchers.Main) {
                        val num = _importPhoto.result
                        showToast(if (num > 0) "导入相机照片${num}张" else "没有新的相机照片")
                    }
                } else {
                    uploadAllPhoto()
                }
            }
        }
    }

    private fun signNewHandle(handle: Int) {
        _newHandleList.add(handle)
    }

    /**
     * Example: local 10 with 4 uploaded gives wait 6. It assigns value, so it must run on the main
     * thread.
     */
    fun updateStatusCount(localCount: Int) {
        statusCount.value = statusCount.value?.apply {
            this["local"] = localCount
            this["wait"] = localCount - this["uploaded"]!!
        }
    }

    /**
     * It lowers "uploading" on every answer. A success moves one photo from wait to uploaded only
     * while wait is above 0. Example: local 3, wait 1, uploaded 2, fail 1 becomes wait 0, uploaded
     * 3, fail 0, since all local photos are then uploaded.
     */
    fun uploadFinishOnce(success: Boolean = true) {
        statusCount.value = statusCount.value?.apply {
            this["uploading"] = (this["uploading"] ?: 0) - 1
            if (success) {
                if ((this["wait"] ?: 0) > 0) {
                    this["wait"] = this["wait"]!! - 1
                    this["uploaded"] = this["uploaded"]!! + 1
                    if (this["local"] == this["uploaded"])
                        this["fail"] = 0
                }
            } else {
                this["fail"] = this["fail"]!! + 1
            }
        }
    }

    fun setSonyAutoUploadStatus(auto: Boolean) {
        // Passes the chosen mode to the camera manager; sonyRealTime is not changed here.
        _manager.setUploadMode(if (auto) UploadMode.AUTO else UploadMode.MANUAL)
    }

    /**
     * Delivered on the main thread. Photo loads are moved to IO so the camera read does not block
     * the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoStatusEvent(event: ReadThumbnailEvent) {
        when (event.state) {
            ReadCameraState.READ_CAMERA_NO_STORAGE -> {
                Log.d("CameraOTGManager", "onPhotoStatusEvent: ${event.state} 未检索到相机存储卡")
            }

            ReadCameraState.READ_CAMERA_NO_STORAGE_SONY -> {
                Log.d("CameraOTGManager", "onPhotoStatusEvent: ${event.state} 索尼未检索到相机存储卡")
            }

            ReadCameraState.READ_CAMERA_THUMBNAIL_SUCCESS -> {
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} 读取到照片信息（名称、缩略图）${event.handle}"
                )
                viewModelScope.launch(Dispatchers.IO) {
                    loadPhoto(event.handle)
                }
            }

            ReadCameraState.READ_CAMERA_THUMBNAIL_OBJECT_ADD -> {
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} 检索到新拍的照片 ${event.handle}"
                )
                // The handle is flagged before loading, so addItemPhoto can start the upload once
                // the photo is listed.
                signNewHandle(event.handle)
                viewModelScope.launch(Dispatchers.IO) {
                    loadPhoto(event.handle)
                }
            }

            ReadCameraState.READ_CAMERA_IMAGE_INFO_ERROR -> {
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} \"同步中\"异常"
                )
            }

            ReadCameraState.READ_CAMERA_STORAGE_SUCCESS -> {
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} 检索到存储卡"
                )
            }

            ReadCameraState.READ_CAMERA_THUMBNAIL_START -> {
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} 开始读取相机存储卡"
                )
            }

            ReadCameraState.READ_CAMERA_HANDLES_SUCCESS -> { //获取到所有照片handle
                val handles = _manager.localHandleList
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} 检索到所有照片句柄 (${handles.size}) $handles"
                )
                // The camera's handle list is now complete, so the "camera" readiness flag is
                // raised.
                prepareParam("camera")
            }

            ReadCameraState.READ_CAMERA_ERROR -> {
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} 读取照片信息（名称、缩略图）异常 ${event.handle}"
                )
                viewModelScope.launch {
                    // A failed read still advances the import count, or the count would never
                    // reach the total and the import would never finish.
                    updatePhotoCount()
                }
            }

            ReadCameraState.READ_CAMERA_NO_DATA -> {
                Log.d(
                    "CameraOTGManager",
                    "onPhotoStatusEvent: ${event.state} 未检索到照片句柄，可能没照片"
                )
            }

            else -> {
                showToast("未知异常")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadPhotoEvent(event: ReadBigPhotoEvent) {
        Log.d("CameraOTGManager", "onLoadPhotoEvent: $event")
        val filePath = event.filePath
        // The stored photo info gets the orientation reported with the file.
        val photo =
            _manager.photoInfos[event.handle]?.apply {
                orientation = event.orientation
            }
        val exists = File(filePath).exists()
        // Processing needs a non-zero handle, a non-blank path to an existing file and stored
        // photo info. Otherwise the read is counted as done without adding a photo.
        if (event.handle != 0 && filePath.isNotBlank() && exists && photo != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val result = CameraOTGManager.processPhoto(event.handle, filePath, photo)
                addItemPhoto(result.data)
                updatePhotoCount()
            }
        } else {
            Log.e(
                "CameraOTGManager",
                "onLoadPhotoEvent: handle:${event.handle} photo:$photo filePath:$filePath ${if (exists) "文件存在" else "文件不存在"}"
            )
            viewModelScope.launch {
                updatePhotoCount()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadSonyPhotoEvent(event: SonyPhotoEvent) {
        Log.d("CameraOTGManager", "onLoadSonyPhotoEvent: $event")
        val filePath = event.filePath
        val exists = File(filePath).exists()
        if (event.handle != 0 && filePath.isNotBlank() && exists) {
            // Sony photos arrive as files, not through a handle scan, so their info is built here
            // from the event.
            val photo = UploadPhoto(event.fileName, event.handle, filePath)
            // The EXIF DateTime tag is used if present, otherwise the current time in the same
            // "yyyy:MM:dd HH:mm:ss" layout.
            photo.captureDate =
                ExifInterface(filePath).getAttribute(ExifInterface.TAG_DATETIME) //拍摄日期
                    ?: CalendarUtil.getDate(Date().time, "yyyy:MM:dd HH:mm:ss")

            // The handle is registered with the camera manager as if it had been scanned and
            // downloaded, newest first.
            _manager.localHandleList.add(0, event.handle)
            _manager.photoInfos[event.handle] = photo
            _manager.photoListStateMap[event.handle] = UploadState.FAST_UPLOAD_DOWNLOADED
            viewModelScope.launch(Dispatchers.IO) {
                // Sony photos are flagged for upload only while auto upload is on, unlike
                // OBJECT_ADD, which always flags them.
                if (autoUpload) {
                    signNewHandle(event.handle)
                }
                val result = CameraOTGManager.processPhoto(event.handle, filePath, photo)
                addItemPhoto(result.data)
                updatePhotoCount()
            }
        } else {
            Log.e(
                "CameraOTGManager",
                "onLoadSonyPhotoEvent: handle:${event.handle} filePath:$filePath ${if (exists) "文件存在" else "文件不存在"}"
            )
            viewModelScope.launch {
                updatePhotoCount()
            }
        }
    }

    fun otgConnected(name: String, type: OTGType) {
        // otgType decides which toast clearCache shows; None means no camera is connected.
        otgType = type
        connected.value = true
        cameraName.value = name
    }

    fun otgDisconnected() {
        otgType = OTGType.None
        connected.value = false
        cameraName.value = ""
    }

    /**
     * Progress of one camera import. total is the number of handles, info counts photo infos read,
     * and result counts photo reads finished in the LOAD_PHOTO phase; status moves forward from
     * NO_START to RESULT.
     */
    data class ImportPhotoVo(
        var status: Status = Status.NO_START,
        var total: Int = 0,
        var info: Int = 0,
        var result: Int = 0,
        var handles: Set<Int> = setOf()
    ) {
        enum class Status { NO_START, LOAD_INFO, LOAD_PHOTO, RESULT }
    }
}
