/*
 * Provides pixel-size helpers. The status bar height is looked up first as a public system
 * dimension, then through reflection on the platform's internal resource class, and is -1 when
 * both fail. The other helpers give image sizes scaled to a viewport while keeping the original
 * width-to-height ratio.
 */
package com.cyrelia.framework.utils

import android.content.Context
import java.util.Objects

object UIUtil {

    /**
     * 计算状态栏高度
     *
     * @return
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        return getStatusBarHeightFromResources(context).let {
            if (it == -1) getStatusBarHeightByReflection(context) else it
        }
    }

    private fun getStatusBarHeightFromResources(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

        // getIdentifier returns 0 when the resource is missing, so that case maps to the -1
        // result.
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            -1
        }
    }

    private fun getStatusBarHeightByReflection(context: Context): Int {
        var statusBarHeight = -1
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val o = c.newInstance()
            val field = c.getField("status_bar_height")

            // The field's value is the resource id. Any failure here, such as a missing class or
            // field, is swallowed and leaves -1.
            val x = Integer.parseInt(Objects.requireNonNull(field.get(o)).toString())
            statusBarHeight = context.resources.getDimensionPixelSize(x)
        } catch (ignored: Exception) {
        }

        return statusBarHeight
    }

    /**
     * 计算图片适配后高度
     * @param viewportWidth
     * @param originWidth
     * @param originHeight
     * @return
     */
    fun getScaleHeight(viewportWidth: Int, originWidth: Int, originHeight: Int): Int {
        // Example: a 1080 viewport and a 1600x900 image give a ratio of 1.777…, and 1080 / 1.777…
        // truncates to 607. Any input that is not positive returns 0.
        return if (viewportWidth > 0 && originWidth > 0 && originHeight > 0) {
            (viewportWidth.toDouble() / getAspectRatio(originWidth.toFloat(), originHeight.toFloat())).toInt()
        } else {
            0
        }
    }

    /**
     * 计算图片适配后宽度
     * @param viewportHeight
     * @param originWidth
     * @param originHeight
     * @return
     */
    fun getScaleWidth(viewportHeight: Int, originWidth: Int, originHeight: Int): Int {
        // Example: a 900 viewport and the same 1600x900 image give 900 * 1.777…, which is 1600.
        return if (viewportHeight > 0 && originWidth > 0 && originHeight > 0) {
            (viewportHeight.toDouble() * getAspectRatio(originWidth.toFloat(), originHeight.toFloat())).toInt()
        } else {
            0
        }
    }

    private fun getAspectRatio(width: Float, height: Float): Float {
        return if (width > 0 && height > 0) {
            width / height
        } else {
            1F
        }
    }

    /**
     * @param viewportWidth
     * @param scale
     * @return
     */
    fun getScaleHeight(viewportWidth: Int, scale: Double): Int {
        // Here scale means height per unit of width, so a 1080 viewport with a scale of 0.5 gives
        // 540.
        return if (viewportWidth > 0 && scale > 0) {
            (scale * viewportWidth).toInt()
        } else {
            0
        }
    }
}
