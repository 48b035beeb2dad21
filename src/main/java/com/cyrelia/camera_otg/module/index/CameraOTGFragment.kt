/*
 * Runs a screen that brings photos in from a camera reached through CameraOTGManager or from a
 * storage device watched by StorageManager, then lists and uploads them through
 * CameraOTGViewModel. onCreate starts the camera SDK, CompressManager, OSSUploadManager and
 * storage monitoring, and onDestroy releases them again. onViewCreated wires every LiveData
 * observer in setupObservable, and those observers turn connection changes, finished uploads,
 * group changes and view-model prompts into view updates and dialogs. StorageManager reports back
 * through the StoragePhotoListener callbacks, which post into local LiveData so their dialogs are
 * shown by observers tied to the view lifecycle. Dialogs are tracked by key in _dialogMap so that
 * each prompt shows at most once at a time.
 */
package com.cyrelia.camera_otg.module.index

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.camera.photo.upload.state.CameraState
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.common.dialog.ConfirmDialogFragment
import com.cyrelia.camera_otg.common.dialog.MessageDialogFragment
import com.cyrelia.camera_otg.common.web.WebActivity
import com.cyrelia.camera_otg.databinding.FragmentCameraOtgBinding
import com.cyrelia.camera_otg.global.ActionEvent
import com.cyrelia.camera_otg.global.CacheVariable
import com.cyrelia.camera_otg.global.Constant
import com.cyrelia.camera_otg.manager.CameraOTGManager
import com.cyrelia.camera_otg.manager.CompressManager
import com.cyrelia.camera_otg.manager.OSSUploadManager
import com.cyrelia.camera_otg.manager.StorageManager
import com.cyrelia.camera_otg.manager.StoragePhotoListener
import com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment
import com.cyrelia.camera_otg.module.index.dialog.UploadConfigDialogFragment
import com.cyrelia.camera_otg.module.preview.PhotoObjectActivity
import com.cyrelia.camera_otg.module.uploaded.UploadedPGActivity
import com.cyrelia.camera_otg.module.vo.OTGType
import com.cyrelia.camera_otg.vo.PhotoVo
import com.cyrelia.framework.base.fragment.BaseBindFragment
import com.cyrelia.framework.utils.AndroidKit
import com.cyrelia.framework.utils.MMKVUtils
import com.cyrelia.framework.utils.PermissionUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraOTGFragment : BaseBindFragment<FragmentCameraOtgBinding, CameraOTGViewModel>(),
    StoragePhotoListener {
    /**
     * Created in onCreate with this fragment as its listener, so the onStorage callbacks below
     * come from it; it must exist before exportPhotos or a permission prompt uses it.
     */
    lateinit var _storageManager: StorageManager
    /**
     * Holds the open dialogs by key: a key that is present means that prompt is already showing,
     * so a repeated event adds no second copy, and each dialog's dismissCallback removes its key.
     * The camera import prompt and the storage export prompt share "import_all_photo_tips", so
     * only one of them can be open at once.
     */
    private val _dialogMap = mutableMapOf<String, DialogFragment>()
    /**
     * Storage root, as File and/or DocumentFile, from onStoragePathValid; the export prompt passes
     * both on to exportPhotos.
     */
    private val _exportPhotoEvent = MutableLiveData<Pair<File?, DocumentFile?>>()
    /**
     * Directory Uri from onStoragePermission that still needs read access; its prompt hands it to
     * permissionReadDir.
     */
    private val _applyPermissionEvent = MutableLiveData<Uri>()
    /**
     * Observes the app-wide upload event also while the preview covers this screen; removed in
     * onDestroyView, or the event keeps this fragment and counts each upload again.
     */
    private lateinit var _uploadFinishObserver: Observer<Boolean>

    override fun getLayoutId(): Int = R.layout.fragment_camera_otg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The album id is read from MMKV under "albumId" so the SDK starts with the last saved
        // album.
        CameraOTGManager.initSDK(
            requireActivity(),
            MMKVUtils.getMMKVInt("albumId")
        )

        CompressManager.init(requireActivity(), 5)
        OSSUploadManager.init(requireActivity(), 5)
        // Monitoring starts here, before any view exists, so storage callbacks can arrive before
        // setupObservable has run; postValue keeps their values until the observers attach.
        _storageManager = StorageManager(requireActivity(), this)
        _storageManager.startMonitoring(requireActivity())
    }

    override fun initView(binding: FragmentCameraOtgBinding, viewModel: CameraOTGViewModel) {
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservable()
    }

    private fun setupObservable() {
        observeTaskProgressState(viewModel)
        //相机连接状态变化
        CameraOTGManager.cameraStatesEvent?.observe(viewLifecycleOwner) {
            // A null camera state is ignored.
            if (it == null) return@observe
            Log.d("CameraOTGManager", "StatesEvent: ${it.msg}(${it.code})")
            when (it.code) {
                CameraState.CAMERA_START -> {
                    // A started camera marks the view model connected with the camera's name and
                    // locks cache clearing while it stays connected.
                    viewModel.otgConnected(
                        CameraOTGManager.getCameraName(),
                        OTGType.Camera
                    )
                    //相机连接期间不可清除缓存
                    viewModel.canClearCache.value = false
                }
                CameraState.CAMERA_NOT_FOUND, CameraState.CAMERA_STOP, CameraState.CAMERA_ERROR,
                CameraState.CAMERA_NOT_FOUND_SONY, CameraState.CAMERA_ERROR_SONY, CameraState.CAMERA_USB_BREAK -> {
                    // Every stop, error or not-found state counts as a disconnect: cache clearing
                    // is allowed again only when the "uploading" count is 0, and false is passed
                    // for "camera", the flag the prepareFlags observer tests before it offers an
                    // import.
                    viewModel.otgDisconnected()
                    val cacheInUse =
                        viewModel.statusCount.value!!["uploading"]!! > 0
                    viewModel.canClearCache.value = !cacheInUse
                    viewModel.prepareParam("camera", false)
                    //关闭所有弹窗
                    for ((_, dialogFragment) in _dialogMap) {
                        dialogFragment.dismiss()
                    }
                    dismissTaskProgressDialog(viewModel.progressTag)
                }
                // Sony connect success has its own empty branch so that it does not fall into the
                // toast below.
                CameraState.CAMERA_CONNECT_SUCCESS_SONY -> {
                }
                else -> {
                    // Every other state is shown to the user as a toast of its message.
                    showToast(it.msg)
                    Log.d("CameraOTGManager", it.msg)
                }
            }
        }
        CameraOTGManager.bindServiceEvent.observe(viewLifecycleOwner) {
            // The event's value is passed straight to bindOrUnbindService to decide between
            // binding and unbinding.
            CameraOTGManager.bindOrUnbindService(requireActivity(), it)
        }
        //上传照片完成
        // observeForever first hands over the last upload's result, which an earlier screen counted.
        var replay = ActionEvent.uploadFinishEvent.value != null
        _uploadFinishObserver = Observer {
            if (replay) {
                replay = false
                return@Observer
            }
            // The map is changed in place and then set again so that statusCount observers run;
            // the map must already hold "uploading".
            viewModel.statusCount.value = viewModel.statusCount.value?.also { map ->
                map["uploading"] = map["uploading"]!! + 1
            }
            viewModel.uploadFinishOnce(it)
        }
        ActionEvent.uploadFinishEvent.observeForever(_uploadFinishObserver)
        //更改所在分组
        ActionEvent.changeGroupForUploadEvent.observe(viewLifecycleOwner) { groupId ->
            MMKVUtils.saveMMKV("groupId" to groupId)
            viewModel.curGroupId = groupId
            viewModel.curGroupName.value =
                CacheVariable.instance().groupList.find { vo -> vo.id == groupId }?.name
                    ?: "默认分组"
        }
        //监听照片列表(刷新)
        viewModel.resource.observe(viewLifecycleOwner) {
            //滚动到顶部
            lifecycleScope.launch(Dispatchers.Unconfined) {
                delay(50)
                withContext(Dispatchers.Main) {
                    binding.rvList.scrollToPosition(0)
                }
            }
            // A null data list counts as 0 photos.
            viewModel.updateStatusCount(it.data?.size ?: 0)
        }
        //准备导入照片 and 相机已连接，询问是否导入照片
        viewModel.prepareFlags.observe(viewLifecycleOwner) {
            // The import prompt needs both the "cache" and "camera" flags true; if either key is
            // missing, the !! throws.
            if (it["cache"]!! && it["camera"]!!) {
                if (null == _dialogMap["import_all_photo_tips"]) {
                    ConfirmDialogFragment.newInstance()
                        .also { dialog -> _dialogMap["import_all_photo_tips"] = dialog }
                        .cancelable(false)
                        .title(getString(R.string.tips))
                        .message(getString(R.string.import_all_photo_tips))
                        .negativeButton(getString(R.string.cancel))
                        .positiveButton(getString(R.string.confirm)) { _, _ ->
                            viewModel.loadAllPhoto()
                        }.dismissCallback {
                            _dialogMap.remove("import_all_photo_tips")
                        }.showNow(
                            childFragmentManager,
                            ConfirmDialogFragment.TAG
                        )
                }
            }
        }
        //是否可以清空缓存
        viewModel.statusCount.observe(viewLifecycleOwner) {
            // Example: connected false with "uploading" at 2 gives cacheInUse true, so clearing
            // stays off; it turns on only when the device is disconnected and the count is 0.
            val cacheInUse =
                viewModel.connected.value!! || it["uploading"]!! > 0
            viewModel.canClearCache.value = !cacheInUse
        }
        //sony 照片实时上传
        viewModel.sonyRealTime.observe(viewLifecycleOwner) {
            // The Sony real-time switch is forwarded as is to the view model.
            viewModel.setSonyAutoUploadStatus(it)
        }
        //加载完成，询问上传照片
        viewModel.getOnPromptUploadEvent().observe(viewLifecycleOwner) {
            // Shown when the view model signals that loading is done; confirming uploads every
            // photo.
            if (null == _dialogMap["loaded_and_ask_to_upload"]) {
                ConfirmDialogFragment.newInstance()
                    .also { dialog -> _dialogMap["loaded_and_ask_to_upload"] = dialog }
                    .cancelable(false)
                    .title(getString(R.string.tips))
                    .message(getString(R.string.loaded_and_ask_to_upload))
                    .negativeButton(getString(R.string.cancel))
                    .positiveButton(getString(R.string.upload)) { _, _ ->
                        viewModel.uploadAllPhoto()
                    }.dismissCallback {
                        _dialogMap.remove("loaded_and_ask_to_upload")
                    }.showNow(
                        childFragmentManager,
                        ConfirmDialogFragment.TAG
                    )
            }
        }
        //存储空间(剩余)不足
        viewModel.getOnPromptSpaceLackEvent().observe(viewLifecycleOwner) {
            // A message-only dialog with a single button for low free storage.
            if (null == _dialogMap["space_lack_tips"]) {
                MessageDialogFragment.newInstance()
                    .also { dialog -> _dialogMap["space_lack_tips"] = dialog }
                    .cancelable(false)
                    .title(getString(R.string.tips))
                    .message(getString(R.string.space_lack_tips))
                    .buttonText(getString(R.string.got_it))
                    .dismissCallback {
                        _dialogMap.remove("space_lack_tips")
                    }.showNow(
                        childFragmentManager,
                        MessageDialogFragment.TAG
                    )
            }
        }
        viewModel.getOnViewerPhotoEvent().observe(viewLifecycleOwner) { position ->
            CacheVariable.instance().updatePreviewList(
                viewModel.resource.value?.data ?: listOf()
            )
            val bundle = Bundle()
            bundle.putInt("START_POSITION", position)
            openPage(PhotoObjectActivity::class.java, bundle)
        }
        _applyPermissionEvent.observe(viewLifecycleOwner) {
            if (null == _dialogMap["storage_permission_tips"]) {
                ConfirmDialogFragment.newInstance()
                    .also { dialog -> _dialogMap["storage_permission_tips"] = dialog }
                    .cancelable(false)
                    .title(getString(R.string.apply_for_permission))
                    .message(getString(R.string.storage_permission_tips))
                    .negativeButton(getString(R.string.cancel))
                    .positiveButton(getString(R.string.to_permission)) { _, _ ->
                        _storageManager.permissionReadDir(it)
                    }.dismissCallback {
                        _dialogMap.remove("storage_permission_tips")
                    }.showNow(
                        childFragmentManager,
                        ConfirmDialogFragment.TAG
                    )
            }
        }
        _exportPhotoEvent.observe(viewLifecycleOwner) {
            if (null == _dialogMap["import_all_photo_tips"]) {
                ConfirmDialogFragment.newInstance()
                    .also { dialog -> _dialogMap["import_all_photo_tips"] = dialog }
                    .cancelable(false)
                    .title(getString(R.string.tips))
                    .message(getString(R.string.import_all_photo_tips2))
                    .negativeButton(getString(R.string.cancel))
                    .positiveButton(getString(R.string.confirm)) { _, _ ->
                        exportPhotos(it.first, it.second)
                    }.dismissCallback {
                        _dialogMap.remove("import_all_photo_tips")
                    }.showNow(
                        childFragmentManager,
                        ConfirmDialogFragment.TAG
                    )
            }
        }
    }

    fun onClearCacheAll() {
        // This prompt is not stored in _dialogMap, so the duplicate check does not apply to it.
        ConfirmDialogFragment.newInstance()
            .cancelable(false)
            .title(getString(R.string.tips))
            .message(getString(R.string.clear_current_album_cache))
            .negativeButton(getString(R.string.cancel))
            .positiveButton(getString(R.string.confirm)) { _, _ ->
                viewModel.clearCache()
            }.showNow(childFragmentManager, ConfirmDialogFragment.TAG)
    }

    fun onUploadConfig() {
        UploadConfigDialogFragment.newInstance().showNow(
            childFragmentManager,
            UploadConfigDialogFragment.TAG
        )
    }

    fun onUploadAllPhoto() {
        if (null == _dialogMap["ask_to_upload_all"]) {
            ConfirmDialogFragment.newInstance()
                .also { dialog -> _dialogMap["ask_to_upload_all"] = dialog }
                .cancelable(false)
                .title(getString(R.string.tips))
                .message(getString(R.string.ask_to_upload_all))
                .negativeButton(getString(R.string.cancel))
                .positiveButton(getString(R.string.confirm)) { _, _ ->
                    viewModel.uploadAllPhoto()
                }.dismissCallback {
                    _dialogMap.remove("ask_to_upload_all")
                }.showNow(
                    childFragmentManager,
                    ConfirmDialogFragment.TAG
                )
        }
    }

    fun onChangeGroup() {
        // The dialog opens with the current group id.
        ChangeGroupDialogFragment.newInstance(viewModel.curGroupId).showNow(
            childFragmentManager,
            ChangeGroupDialogFragment.TAG
        )
    }

    fun onViewerUploaded() {
        openPage(UploadedPGActivity::class.java)
    }

    fun onOpenCourse() {
        // The tutorial address is passed under Constant.Key.URL to WebActivity.
        val bundle = Bundle()
        bundle.putString(
            Constant.Key.URL,
            "https://tutorial.example/static/cameraTutorial/index.html"
        )
        openPage(WebActivity::class.java, bundle)
    }

    override fun onStoragePermission(uri: Uri) {
        // postValue accepts a call from any thread, and the prompt then shows on the main thread
        // through its observer.
        _applyPermissionEvent.postValue(uri)
    }

    override fun onStoragePathValid(file: File?, dFile: DocumentFile?) {
        // A valid storage path marks the view model connected as a Storage device named by
        // storageName, and then the export prompt is queued.
        viewModel.otgConnected(
            _storageManager.storageName,
            OTGType.Storage
        )
        _exportPhotoEvent.postValue(Pair(file, dFile))
    }

    override fun onStoragePhotoExported(vo: PhotoVo) {
        // Each exported photo is added inside lifecycleScope, so additions stop once the fragment
        // is destroyed.
        lifecycleScope.launch { viewModel.addItemPhoto(vo) }
    }

    override fun onStoragePhotosExported() {
        // Closes the progress dialog that exportPhotos opened under the same frTag.
        dismissTaskProgressDialog(frTag)
        showToast("照片导入完成")
    }

    override fun onStorageUnMounted() {
        // Unmounting storage is handled like a camera disconnect in the view model, but without
        // the cache and dialog steps of the camera branch.
        viewModel.otgDisconnected()
    }

    private fun exportPhotos(file: File?, dFile: DocumentFile?) {
        // Export runs only after READ_EXTERNAL_STORAGE is granted; the progress dialog opens
        // first, and the copy runs on Dispatchers.Default with the view model's ignoreList,
        // leaving the main thread free.
        PermissionUtils.requestPermission(
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE), requireActivity(), false
        ) {
            if (it) {
                showTaskProgressDialog(frTag, false)
                lifecycleScope.launch(Dispatchers.Default) {
                    _storageManager.exportPhotos(
                        file, dFile, viewModel.ignoreList()
                    )
                }
            } else showToast("导入照片需要访问存储设备以检测SD卡状态\n请先授权所需权限")
        }
    }

    private fun requestManageStorage(context: Context) {
        //Android 11+ 申请所有文件访问权限
        if (AndroidKit.isAndroid11() && !Environment.isExternalStorageManager()) {
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run once the view is gone, because observeForever is not tied to any lifecycle.
        ActionEvent.uploadFinishEvent.removeObserver(_uploadFinishObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases in turn what onCreate set up: the SDK, the compressor, any pending uploads and
        // storage monitoring.
        CameraOTGManager.releaseSDK(requireActivity())
        CompressManager.release()
        OSSUploadManager.cancelAllUpload()
        _storageManager.destroy(requireActivity())
    }
}
