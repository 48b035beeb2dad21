/*
 * Renders a view into a new bitmap of its current size by drawing the view onto a canvas backed by
 * that bitmap.
 */
package com.cyrelia.framework.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewUtils {

    /**
     * view转bitmap
     * @param view  需要转换view
     * @param config 质量
     * @return bitmap|null
     */
    @JvmStatic
    fun viewToBitmap(view: View, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
        // A view that has not been laid out has a width or height of 0, and createBitmap rejects
        // zero dimensions, so null is returned instead.
        if (view.width == 0 || view.height == 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(view.width, view.height, config)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }
}
