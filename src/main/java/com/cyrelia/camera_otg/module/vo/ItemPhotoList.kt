/*
 * Wraps a PhotoVo as a list row whose observable progress, status and uploadStatus drive data
 * binding, with needUpload choosing the layout, the id source and the starting status. An upload
 * is stepped through prepare, compressing, waitForUpload, uploading and uploaded, which set
 * uploadStatus to 1 through 5 or to 6, and reset zeroes all three fields.
 */
package com.cyrelia.camera_otg.module.vo

import androidx.databinding.ObservableInt

import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.vo.PhotoVo
import com.cyrelia.framework.vo.UIItem

class ItemPhotoList(val needUpload: Boolean, val data: PhotoVo) : UIItem() {
    companion object {
        const val MB = 1024 * 1024.0
    }

    var progress = ObservableInt(0)
    /**
     * Without needUpload, status starts from data.openState instead of the uploaded flag.
     */
    var status = ObservableInt(if (needUpload) (if (data.uploaded) 1 else 0) else data.openState)
    var uploadStatus = ObservableInt(if (data.uploaded) 5 else 0)
    /**
     * Bytes are divided by 1048576 and shown to two decimals, e.g. 3145728 gives 3.00MB.
     */
    val sizeFormat = "${String.format("%.2f", data.size.div(MB))}MB"

    override fun getLayoutId(): Int = if (needUpload) R.layout.item_photo_list
    else R.layout.item_uploaded_photo_list

    /**
     * The percentage is computed in Long before narrowing, e.g. 512 of 2048 gives 25.
     */
    fun updateProgress(complete: Long, target: Long) = progress.set((100 * complete / target).toInt())

    fun pending(): Boolean = uploadStatus.get() > 0 && uploadStatus.get() != 6

    fun isUploadError(): Boolean = uploadStatus.get() == 6

    fun prepare() = uploadStatus.set(1)
    fun compressing() = uploadStatus.set(2)

    fun waitForUpload() {
        uploadStatus.set(3)
        progress.set(0)
    }

    fun uploading() = uploadStatus.set(4)

    fun uploaded(success: Boolean) {
        progress.set(0)
        if (success) {
            uploadStatus.set(5)
            status.set(1)
            data.uploaded = true
        } else uploadStatus.set(6)
    }

    fun reset() {
        status.set(0)
        progress.set(0)
        uploadStatus.set(0)
    }

    override val id: String get() = "${if (needUpload) data.handleId else data.id}"
}
