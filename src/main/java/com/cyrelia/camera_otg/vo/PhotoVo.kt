/*
 * Describes one photo and builds it from image files. Fields marked serialize = false are left out
 * of fastjson output. Builder either reads only a file's dimensions, or decodes it, applies the
 * EXIF rotation, rewrites it as JPEG and describes the new file. needCompress compares the stored
 * size with a threshold.
 */
package com.cyrelia.camera_otg.vo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.alibaba.fastjson.annotation.JSONField
import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.framework.utils.BitmapUtils.rotate
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

/**
 * 照片。
 */
class PhotoVo : Serializable {
    var handleId = 0
    var id = ""
    var fileName = ""
    @JSONField(serialize = false)
    var timestamp = 0L
    var size = 0L
    @JSONField(serialize = false)
    var absolutePath = ""
    @JSONField(serialize = false)
    var compressPath = ""
    var width = 0
    var height = 0

    var captureTime: String? = ""

    var url = ""
    @JSONField(serialize = false)
    var uploaded = false
    @JSONField(serialize = false)
    var openState = 1

    fun fullName(): String {
        // Joins handle id, timestamp and file name with dollar signs: 5, 1000 and a.jpg give
        // 5$1000$a.jpg.
        return "${handleId}" + "$" + timestamp + "$" + fileName
    }

    fun previewUrl(): String {
        // Prefers the local file; a blank or whitespace-only path falls back to the remote url.
        return if (absolutePath.isBlank()) url else absolutePath
    }

    object Builder {
        fun toPhotoVo(file: File): PhotoVo {
            val options = BitmapFactory.Options()
            // Decodes bounds only, so no pixel memory is allocated; on a decode error outWidth and
            // outHeight are -1.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            return PhotoVo().also {
                it.width = options.outWidth
                it.height = options.outHeight
                it.size = file.length()
                it.absolutePath = file.absolutePath
            }
        }

        /**
         * 按EXIF方向旋转后以JPEG写入dstFile。
         */
        @Throws(IOException::class)
        fun toPhotoVo(file: File, dstFile: File, delSrc: Boolean = true): PhotoVo {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val exif = ExifInterface(file.absolutePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val mBitmap = bitmap.rotate(orientation)
            FileOutputStream(dstFile).use { fos ->
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            // The source is deleted only after the JPEG has been written; an exception earlier
            // leaves it in place.
            if (delSrc) {
                file.delete()
            }
            return PhotoVo().also {
                it.width = mBitmap.width
                it.height = mBitmap.height
                it.size = dstFile.length()
                it.absolutePath = dstFile.absolutePath
                mBitmap.recycle()
                System.gc()
            }
        }

        fun needCompress(photo: PhotoVo, truing: Boolean): Boolean {
            // The threshold is 10 when truing is set, else 3, both in units of ItemPhotoList.MB; a
            // value equal to the threshold does not need compression.
            val size = photo.size / ItemPhotoList.MB
            if (truing && size > 10) {
                return true
            }
            if (!truing && size > 3) {
                return true
            }
            return false
        }
    }
}
