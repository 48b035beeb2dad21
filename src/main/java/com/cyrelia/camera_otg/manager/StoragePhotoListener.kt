/*
 * Callbacks for the USB-drive export flow: storage permission granted for a URI, the chosen
 * location checked as File or DocumentFile, each photo exported, all photos exported, and unmount.
 */
package com.cyrelia.camera_otg.manager

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.cyrelia.camera_otg.vo.PhotoVo
import java.io.File

// 存储接口回调
interface StoragePhotoListener {
    /**
     * 拿到U盘存储权限，这个权限只有第一次插上U盘时会拿到，下次再打开需要手动去拿
     */
    fun onStoragePermission(uri: Uri)
    /**
     * 存储权限拿到后再去检查权限是否合法，否则就是没选中U盘或选中移动电量
     */
    fun onStoragePathValid(file: File?, dFile: DocumentFile?)

    /**
     * StorageManager的全部图片导出完成
     */
    fun onStoragePhotosExported()
    /**
     * 将每个图片导出到目标路径文件中
     */
    fun onStoragePhotoExported(vo: PhotoVo)

    fun onStorageUnMounted()
}
