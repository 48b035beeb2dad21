/*
 * Adds extension functions on Bitmap that save it to a file, draw one bitmap over another, scale
 * it, encode it to an in-memory stream and rotate it by an EXIF orientation. scale, mergeBitmap
 * and the rotating branches of rotate return a new bitmap and leave the receiver unchanged, while
 * rotate returns the receiver itself when there is nothing to rotate.
 */
package com.cyrelia.framework.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object BitmapUtils {

    /**
     * 保存
     */
    fun Bitmap.saveToLocal(
        savePath: String,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
        quality: Int = 100
    ): Boolean {
        try {
            val fos = FileOutputStream(File(savePath))
            // An IOException from opening, writing or closing the stream is logged and gives
            // false.
            compress(format, quality, fos)
            fos.flush()
            fos.close()
            return true
        } catch (e: IOException) {
            Log.e("BitmapUtils", "saveToLocal: ", e)
        }
        return false
    }


    /**
     * 画前景图
     */
    fun Bitmap.mergeBitmap(frontBitmap: Bitmap): Bitmap {
        //作为背景
        var bitmap = copy(Bitmap.Config.ARGB_8888, true)!!
        // The receiver is copied into a mutable ARGB_8888 bitmap first, since a Canvas can only
        // draw into a mutable one.
        val canvas = Canvas(bitmap)//初始化画布绘制的图像到icon上
        // The front image is drawn at the top-left corner without scaling; any part beyond the
        // background is clipped.
        canvas.drawBitmap(frontBitmap, 0F, 0F, null)//将前景图片放置到背景上
        return bitmap
    }


    /**
     * 创建缩放后的图片
     *
     * @param scale    缩放尺寸
     */
    fun Bitmap.scale(scale: Float): Bitmap {
        //缩放图片的尺寸
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        // Both axes use the same factor: 0.5 on 800x600 gives 400x300.
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }


    /**
     * bitmap 转 InputStream
     */
    fun Bitmap.toInputStream(): InputStream {
        val baos = ByteArrayOutputStream()
        // JPEG has no alpha channel, so transparent areas lose their transparency in the stream.
        compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return ByteArrayInputStream(baos.toByteArray())
    }

    /**
     * 根据Exif orientation 旋转bitmap
     */
    fun Bitmap.rotate(orientation: Int): Bitmap {
        val matrix = Matrix()

        // Any other value, including flips, returns this same instance.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90F)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180F)
            }
            else -> {
                return this
            }
        }
        // Rotating 90 or 270 degrees swaps the sides: 400x300 becomes 300x400.
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }
}
