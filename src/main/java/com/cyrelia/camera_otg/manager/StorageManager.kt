/*
 * Detects a removable storage volume and gets read access to its DCIM folder, either as a plain
 * File or through a document tree the user grants. It then copies the .jpg files under that folder
 * into a per-album cache on the phone. Mount, unmount and USB attach/detach broadcasts drive
 * checkCurrentStorageState, which reports a usable folder, a needed permission or a removal
 * through the listener. When the user grants a tree, the launcher callback stores its URI under a
 * key built from the volume name, so later checks can reuse the persisted grant. exportPhotos
 * walks the chosen folder, copies up to five photos at a time on the IO dispatcher, and reports
 * each result and the end on the main thread; startMonitoring must come first and destroy last.
 */
package com.cyrelia.camera_otg.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.RECEIVER_NOT_EXPORTED
import android.content.Intent
import android.content.Intent.ACTION_OPEN_DOCUMENT_TREE
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import android.provider.DocumentsContract.EXTRA_INITIAL_URI
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import com.cyrelia.camera_otg.utils.DateUtils
import com.cyrelia.camera_otg.vo.PhotoVo
import com.cyrelia.framework.utils.AndroidKit
import com.cyrelia.framework.utils.CalendarUtil
import com.cyrelia.framework.utils.MMKVUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

class StorageManager(
    activity: ComponentActivity,
    private val listener: StoragePhotoListener,
) {
    private companion object {
        private val IMG_DIR = Environment.DIRECTORY_DCIM
        @Deprecated("存放uri")
        const val DCIM_URI = "DCIM_URI"

        const val TAG = "StoragePhotoManager"
        @Deprecated("最大导入图片数量")
        const val MAX_EXPORT_PERMITS = 5
    }

    /**
     * Read once when the manager is built, so a later change to the stored album id is not seen
     * here; every cached copy goes under phoneCachePath for this id.
     */
    private val albumId = MMKVUtils.getMMKVInt("albumId")

    private val contentResolver = activity.contentResolver

    /**
     * Non-null only between registerStorageReceiver and the matching unregister helper, which is
     * what lets those helpers skip a receiver that was never registered or is already gone.
     */
    private var _storageReceiver: StorageBroadcastReceiver? = null
    private var _usbReceiver: USBBroadcastReceiver? = null
    // 等待可移动存储卷的轮询（USB设备卸载或销毁时取消）
    private var _volumePolling: Job? = null

    // 当前设备名称
    var storageName: String = ""

    // 定义权限请求回调
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private val _launcher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK){
            // Runs after the document-tree picker returns; only RESULT_OK with a URI goes on, and
            // the grant is then saved and at once scanned for a DCIM child.
            result.data?.data?.let { dcimUri ->
                Log.d(TAG, "授权通过："+result.data?.data)
                kotlin.runCatching {
                    // The key is the last path segment cut at the first '%'; a tree URI ending in
                    // "tree/1234-5678%3ADCIM" yields "1234-5678", saved as "DCIM_URI_1234-5678".
                    // runCatching keeps a failure here from stopping the scan below.
                    val name = dcimUri.toString().substring(dcimUri.toString().lastIndexOf('/')+1)
                    MMKVUtils.saveMMKV("${DCIM_URI}_${name.split("%")[0]}" to dcimUri.toString())
                }
                // 直接处理选中的文件夹Uri
                findDCIMPath(activity,dcimUri)
            }
        }
    }

    /**
     * Rebuilds the URI saved by the launcher callback; checkCurrentStorageState passes the volume
     * uuid or description as name, so a saved grant is found only when that value equals the
     * prefix stored there.
     */
    private fun dcimUri(name:String) = Uri.parse(MMKVUtils.getMMKVString("${DCIM_URI}_$name"))

    // 开始监听
    fun startMonitoring(activity: ComponentActivity) {
        // Receivers are registered before the current state is read, so a mount that happens
        // during the check still reaches a receiver.
        registerStorageReceiver(activity)

        // 检查当前已挂载的存储设备
        checkCurrentStorageState(activity)
    }

    // 停止监听
    private fun unregisterStorageReceiver(context: Context) {
        _storageReceiver?.let {
            context.unregisterReceiver(it)
            _storageReceiver = null
        }
    }

    // 停止监听
    private fun unregisterUsbReceiver(context: Context) {
        _usbReceiver?.let {
            context.unregisterReceiver(it)
            _usbReceiver = null
        }
    }

    // 检查当前存储状态
    @SuppressLint("ObsoleteSdkInt")
    fun checkCurrentStorageState(context: Context) {
        // Only the first removable volume is looked at; each early return here ends the check
        // without telling the listener anything.
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? android.os.storage.StorageManager ?: return
        val volumes = storageManager.storageVolumes ?: return
        val removable = volumes.firstOrNull { it.isRemovable } ?: return
        // 兼容不同版本获取路径
        val path: String? = if (AndroidKit.isAndroid11()) {
            // API 30+
            removable.directory?.path
        } else {
            // 低版本通过反射获取路径
            getVolumePathByReflection(removable)
        }
        if (path == null) return
        Log.d(TAG, "已挂载的存储设备: $path")
        // 获取设备名称，优先使用UUID，然后使用描述
        val deviceName: String = removable.uuid ?: removable.getDescription(context)
        setDeviceName(deviceName)
        // 先检查是否真实存在dcim目录
        val dcimFile = File(path + File.separator + IMG_DIR)
        // 获取外部存储卡已授权的路径
        val dcimUri = dcimUri(deviceName)
        // The branches are tried in order: a directly readable DCIM folder wins, then an already
        // persisted read grant, then a permission request when the volume path is not visible as a
        // File; a visible path with no DCIM and no grant only logs.
        if (dcimFile.exists() && dcimFile.isDirectory) {
            // 存储卡目录真实存在，直接使用
            listener.onStoragePathValid(dcimFile,null)
        } else if (checkUriPermission(dcimUri)) {
            // 存储卡未存在，检测是否已经有授权
            findDCIMPath(context, dcimUri)
        } else if (!File(path).exists()) {
            // 获取授权的初始Uri
            val uri = if (AndroidKit.isAndroid10()){
                 // On API 29+ the platform's open-tree intent for this volume supplies the initial
                 // URI, read with the typed getParcelableExtra from API 33; older versions use the
                 // raw path, as does a missing extra.
                 if (AndroidKit.isAndroid13()) {
                     removable.createOpenDocumentTreeIntent().getParcelableExtra(
                         EXTRA_INITIAL_URI, Uri::class.java)
                } else {
                     @Suppress("DEPRECATION")
                     removable.createOpenDocumentTreeIntent().getParcelableExtra<Uri>(
                        EXTRA_INITIAL_URI)
                }
            } else {
                 Uri.parse(path)
            }
            // 发请求
            listener.onStoragePermission(uri ?: Uri.parse(path))
        } else {
            Log.d(TAG, "checkCurrentStorageState: 未知情况")
        }
    }
    /**
     * Takes a persistable read grant on the tree, then expects DCIM as a direct child, so the
     * picked tree must be the volume root; a tree whose root is DCIM itself ends in the toast.
     */
    private fun findDCIMPath(context: Context, dcimUri: Uri) {
        // 获取对指定 URI 的永久性访问权限
        val takeFlags =
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        val contentResolver = context.contentResolver
        contentResolver.takePersistableUriPermission(dcimUri, takeFlags)
        // 获取指定的文件
        val dFile = DocumentFile.fromTreeUri(context, dcimUri) ?: return
        val dcimDFile = dFile.findFile(IMG_DIR)
        if (dcimDFile != null && dcimDFile.exists() && dcimDFile.isDirectory){
            // 开始找照片
            listener.onStoragePathValid(null, dcimDFile)
        } else {
            Toast.makeText(context, "外置存储卡未找到照片目录", Toast.LENGTH_LONG).show()
        }
        Log.d(TAG, "findDCIMPath: $dcimUri ${dFile.uri} $dcimDFile ${(dcimDFile!=null && dcimDFile.exists())} ${(dcimDFile!=null && dcimDFile.isDirectory)}")
    }

    // 校验是否已授权
    private fun checkUriPermission(uri: Uri): Boolean {
        // Matches by Uri equality against the persisted grants, so a stored URI that differs in
        // any character, such as its encoding, counts as not granted.
        contentResolver.persistedUriPermissions.forEach {
            if (it.uri == uri && it.isReadPermission){
                Log.d(TAG, "已授权："+uri)
                return true
            }
        }
        Log.d(TAG, "未授权："+uri)
        return false
    }

    // 低版本通过反射获取 StorageVolume 路径
    private fun getVolumePathByReflection(volume: StorageVolume): String? {
        // Calls the hidden getPath by reflection; any failure, including a missing method, gives
        // null, and checkCurrentStorageState then returns without reporting.
        return try {
            val method = StorageVolume::class.java.getDeclaredMethod("getPath")
            method.invoke(volume) as? String
        } catch (e: Exception) {
            null
        }
    }

    // 导出照片，并发处理
    suspend fun exportPhotos(file:File?,dFile:DocumentFile?,ignoreList:List<String>) {
        // One semaphore is shared by both sources, so at most five photos are processed at once in
        // total.
        val semaphore = Semaphore(MAX_EXPORT_PERMITS)
        file?.let {
            val files = mutableListOf<File>()
            // The folder walk runs in the caller's coroutine context; only the copies move to
            // Dispatchers.IO.
            getFilesRecursively(it, files)
            withContext(Dispatchers.IO) {
                val jobs = files.map { file ->
                    async {
                        semaphore.withPermit {
                            processPhoto(file,ignoreList)
                        }
                    }
                }
                // Results are awaited in list order, so the listener sees photos in walk order
                // even when later copies finish first; a null result, from filtering or a failed
                // copy, is skipped.
                jobs.forEach { job ->
                    job.await()?.let { f ->
                        withContext(Dispatchers.Main) {
                            listener.onStoragePhotoExported(f)
                        }
                    }
                }
            }
        }
        dFile?.let {
            val files = mutableListOf<DocumentFile>()
            getFilesRecursively(it, files)
            withContext(Dispatchers.IO) {
                val jobs = files.map { file ->
                    async {
                        semaphore.withPermit {
                            processPhoto(file,ignoreList)
                        }
                    }
                }
                jobs.forEach { job ->
                    job.await()?.let { f ->
                        withContext(Dispatchers.Main) {
                            listener.onStoragePhotoExported(f)
                        }
                    }
                }
            }
        }

        // Sent even when both sources are null or no photo was found, so the caller always gets an
        // end signal.
        withContext(Dispatchers.Main) {
            listener.onStoragePhotosExported()
        }
    }

    // 递归获取所有照片文件
    private fun getFilesRecursively(dir: File, files: MutableList<File>) {
        // listFiles gives null for an unreadable folder, which is then skipped; only names ending
        // in ".jpg", in any case, are kept, so ".jpeg" files are not collected.
        val allFiles = dir.listFiles()
        if (allFiles != null) {
            for (file in allFiles) {
                if (file.isDirectory) {
                    getFilesRecursively(file,files)
                } else {
                    if (isPhotoFile(file)){
                        files.add(file)
                    }
                }
            }
        }
    }

    // 递归获取所有照片文件
    private fun getFilesRecursively(dDir: DocumentFile, files: MutableList<DocumentFile>) {
        // Each listFiles, isDirectory and isFile call here asks the document provider, so the walk
        // costs provider queries per entry.
        val allFiles = dDir.listFiles()
        for (file in allFiles) {
            if (file.isDirectory) {
                getFilesRecursively(file,files)
            } else {
                if (isPhotoFile(file)){
                    files.add(file)
                }
            }
        }
    }

    /**
     * The ignore key is "<timestamp>$<name>" and the cache name adds a "0$" prefix: timestamp
     * 1700000000000 with IMG_0001.JPG gives key "1700000000000$IMG_0001.JPG" and file
     * "0$1700000000000$IMG_0001.JPG", appended to the cache directory string with no separator
     * added.
     */
    private fun processPhoto(file: File,ignoreList:List<String>): PhotoVo? {
        // 1. 获取照片属性 (captureTime & timestamp)
        val captureTime = getPhotoCaptureDate(file)
        val timestamp = DateUtils.toTimestamp(captureTime)
        // 2. 过滤照片
        if (ignoreList.contains("$timestamp$${file.name}")) {
            Log.d(TAG, "过滤照片: $timestamp$${file.name}")
            return null
        }
        // 3. 拼接新照片路径
        val newFileName = "0$$timestamp$${file.name}"
        val newDir = CameraOTGManager.phoneCachePath(albumId).toString()
        val newFile = File(newDir + newFileName)
        // A non-empty cached copy is reused, so a repeated export skips the copy; an empty
        // leftover file counts as absent and goes down the copy path.
        if (newFile.exists() && newFile.isFile && newFile.length() > 0){
            // 3.1 文件存在，直接打包返回
            return PhotoVo.Builder.toPhotoVo(newFile).apply {
                this.handleId = 0
                this.fileName = file.name
                this.captureTime = captureTime
                this.timestamp = timestamp
            }
        }
        // 4. 文件不存在，保存文件到手机
        File(newDir).mkdirs()
        return try {
            PhotoVo.Builder.toPhotoVo(file,newFile,false).apply {
                this.handleId = 0
                this.fileName = file.name
                this.captureTime = captureTime
                this.timestamp = timestamp
            }
        } catch (e: Exception) {
            Log.d(TAG, "$timestamp$${file.name} 文件保存异常")
            null
        }
    }

    /**
     * Unlike the File overload, the timestamp comes from the document's last-modified time, and
     * the capture time string is formatted from it in the same "yyyy:MM:dd HH:mm:ss" form as the
     * EXIF fallback.
     */
    private fun processPhoto(dFile: DocumentFile,ignoreList:List<String>): PhotoVo? {
        // 1. 获取照片属性 (captureTime & timestamp)
        val timestamp = getPhotoTimestamp(dFile)
        // 2. 过滤照片
        if (ignoreList.contains("$timestamp$${dFile.name}")) {
            Log.d(TAG, "过滤照片: $timestamp$${dFile.name}")
            return null
        }
        // 3. 拼接新照片路径
        val newFileName = "0$$timestamp$${dFile.name}"
        val captureTime = CalendarUtil.getDate(timestamp, "yyyy:MM:dd HH:mm:ss")
        val newDir = CameraOTGManager.phoneCachePath(albumId).toString()
        val newFile = File(newDir + newFileName)
        if (newFile.exists() && newFile.isFile && newFile.length() > 0){
            // 3.1 文件存在，直接打包返回
            return PhotoVo.Builder.toPhotoVo(newFile).apply {
                this.handleId = 0
                // A document with no name gets an "IMG_<yyyyMMdd_HHmmss>.JPG" name built from its
                // timestamp.
                this.fileName = dFile.name ?: "IMG_${CalendarUtil.getDate(timestamp, "yyyyMMdd_HHmmss")}.JPG"
                this.captureTime = captureTime
                this.timestamp = timestamp
            }
        }
        // 4. 文件不存在，保存文件到手机
        File(newDir).mkdirs()
        return try {
            // Success is judged by the target file existing after the copy; toFile gives null only
            // when the provider returns no input stream.
            if (toFile(dFile.uri, newFile)?.exists() == true) {
                PhotoVo.Builder.toPhotoVo(newFile).apply {
                    this.handleId = 0
                    this.fileName = dFile.name ?: "IMG_${CalendarUtil.getDate(timestamp, "yyyyMMdd_HHmmss")}.JPG"
                    this.captureTime = captureTime
                    this.timestamp = timestamp
                }
            } else {
                Log.d(TAG, "$timestamp$${dFile.name} 文件保存异常")
                null
            }
        } catch (e: Exception) {
            Log.d(TAG, "$timestamp$${dFile.name} 文件保存异常")
            null
        }
    }

    /**
     * Copies the URI's bytes into outputFile through a 1 MiB buffer until read returns -1; both
     * streams are closed in finally however the loop ends.
     */
    @SuppressLint("Recycle")
    private fun toFile(inputUri: Uri, outputFile: File): File? {
        val iStream = contentResolver.openInputStream(inputUri) ?: return null
        val oStream = FileOutputStream(outputFile)
        try {
            val buffer = ByteArray(1024 * 1024)
            var read: Int
            while (iStream.read(buffer).also { read = it } != -1) {
                oStream.write(buffer, 0, read)
            }
            return outputFile
        } catch (_: Exception) { outputFile.delete() } finally { iStream.close(); oStream.close() }
        return outputFile
    }

    private fun isPhotoFile(file: File): Boolean {
        return file.isFile && file.name.endsWith(".jpg", ignoreCase = true)
    }

    private fun isPhotoFile(file: DocumentFile): Boolean {
        return file.isFile && (file.name?:"").endsWith(".jpg", ignoreCase = true)
    }

    /**
     * Uses the EXIF DateTime tag, or the current time when the tag is missing or the file cannot
     * be parsed, so such photos take the moment of export as capture time.
     */
    private fun getPhotoCaptureDate(file: File): String {
        return try {
            val exif = ExifInterface(file)
            exif.getAttribute(ExifInterface.TAG_DATETIME) ?: CalendarUtil.getDate(Date().time, "yyyy:MM:dd HH:mm:ss")
        } catch (_: Exception) {
            CalendarUtil.getDate(Date().time, "yyyy:MM:dd HH:mm:ss")
        }
    }

    /**
     * Reads COLUMN_LAST_MODIFIED, in milliseconds since the epoch, from the document's row; no
     * row, no column or a query error all fall back to the current time.
     */
    private fun getPhotoTimestamp(file: DocumentFile): Long {
        try {
            contentResolver.query(file.uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                    if (columnIndex != -1) {
                        return cursor.getLong(columnIndex)
                    }
                }
            }
        } catch (_: Exception) {}

        // 返回当前时间戳作为默认值
        return System.currentTimeMillis()
    }

    /**
     * Handles the media broadcasts from registerStorageReceiver: mount reruns the full state
     * check, unmount clears storageName and tells the listener, and eject only logs.
     */
    inner class StorageBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_MEDIA_MOUNTED -> {
                    Log.d(TAG, "存储设备已挂载")
                    checkCurrentStorageState(context)
                }
                Intent.ACTION_MEDIA_UNMOUNTED -> {
                    Log.d(TAG, "存储设备已卸载")
                    setDeviceName("")
                    listener.onStorageUnMounted()
                }
                Intent.ACTION_MEDIA_EJECT -> {
                    // 准备弹出存储设备
                    Log.d(TAG, "存储设备即将弹出")
                }
            }
        }
    }

    /**
     * On detach, polling is cancelled before the name is cleared, so a pending check cannot report
     * a device that is already gone.
     */
    inner class USBBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context,intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    Log.d(TAG, "USB设备已挂载")
                    // The volume appears some time after the USB attach broadcast. This polls
                    // first after 1 s (3.5 s on Xiaomi devices) and then at the same interval. It
                    // keeps polling until a removable volume exists, then runs the state check on
                    // the main thread. A new attach, a detach or destroy ends the polling.
                    _volumePolling?.cancel()
                    // The scope is not tied to the activity; _volumePolling is its only handle,
                    // which is why attach, detach and destroy each cancel it.
                    _volumePolling = CoroutineScope(Dispatchers.Default).launch {
                        delay(1000L)
                        if (isXiaomi())
                            delay(2500L)
                        while (true){
                            // 等待可移动存储卷出现
                            val storageManager = (context.getSystemService(Context.STORAGE_SERVICE) as? android.os.storage.StorageManager)
                            val storageVolume = storageManager?.storageVolumes?.firstOrNull { it.isRemovable }
                            if (storageVolume!=null){
                                // The check runs on the main thread because it calls the listener
                                // and may show a toast through findDCIMPath.
                                withContext(Dispatchers.Main){
                                    checkCurrentStorageState(context)
                                }
                                break
                            }
                            else {
                                delay(1000L)
                                if (isXiaomi())
                                    delay(2500L)
                            }
                        }
                    }
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    Log.d(TAG, "USB设备已卸载")
                    _volumePolling?.cancel()
                    setDeviceName("")
                    listener.onStorageUnMounted()
                }
            }
        }
    }

    /**
     * Compares Build.MANUFACTURER and Build.BRAND, ignoring case, with the fixed name; a match on
     * either adds 2.5 s to every polling wait.
     */
    internal fun isXiaomi(): Boolean {
        return android.os.Build.MANUFACTURER.equals("Xiaomi", true) ||
               android.os.Build.BRAND.equals("Xiaomi", true)
    }

    // 请求授权
    fun permissionReadDir(uri: Uri) {
        // Opens the system folder picker, whose result arrives in the launcher callback; the
        // initial URI only hints where the picker opens and is set when AndroidKit.isAndroid8() is
        // true.
        val intent = Intent(ACTION_OPEN_DOCUMENT_TREE)
        if (AndroidKit.isAndroid8()){
            intent.putExtra(EXTRA_INITIAL_URI, uri)
        }
        _launcher.launch(intent)
    }

    // 动态注册挂载设备广播接收器
    private fun registerStorageReceiver(context: Context) {
        // 存储监听
        _storageReceiver = StorageBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED)
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
        filter.addAction(Intent.ACTION_MEDIA_EJECT)
        // Media mount broadcasts carry a file: URI as data, so the filter must name that scheme or
        // none of these actions match.
        filter.addDataScheme("file")
        // Android 13+ 注册时指定接收器不导出
        if (AndroidKit.isAndroid13()){
            // On API 33+ RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to
            // the receiver.
            context.registerReceiver(_storageReceiver, filter,RECEIVER_NOT_EXPORTED)
        } else context.registerReceiver(_storageReceiver, filter)
        // USB监听
        _usbReceiver = USBBroadcastReceiver()
        val usbFilter = IntentFilter()
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        if (AndroidKit.isAndroid13()){
            context.registerReceiver(_usbReceiver, usbFilter, RECEIVER_NOT_EXPORTED)
        } else context.registerReceiver(_usbReceiver, usbFilter)
    }

    // 设置当前设备名称
    fun setDeviceName(path: String?) {
        // Null or blank clears the name; otherwise the last '/' segment is uppercased in the
        // default locale, so "/storage/ab12-cd34" becomes "AB12-CD34".
        if (path.isNullOrBlank()) {
            storageName = ""
            return
        }
        try {
            storageName = path.split('/').last().uppercase(Locale.getDefault())
        } catch (_: Exception) {
        }
    }

    fun destroy(context: Context) {
        // Polling is cancelled first; the unregister helpers clear their fields, so a second
        // destroy call does nothing more.
        _volumePolling?.cancel()
        unregisterStorageReceiver(context)
        unregisterUsbReceiver(context)
    }
}
