/*
 * Resolves image sources in HTML text to drawables found by name in the app's own resources.
 * getDrawable chooses a vector loader or a drawable-then-mipmap lookup, and each loader sizes the
 * result to the fixed width and height or to its intrinsic size, lifted by half its height once
 * offset() has been called.
 */
package com.cyrelia.framework.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

/**
 * Desc html加载图片 相关联的图片需要在drawable或mipmap资源里面
 */
class HtmlImageGetter(
    private val _context: Context,
    private val _width: Int = -1,
    private val _height: Int = -1,
    private val isVector: Boolean = false
) : Html.ImageGetter {
    /**
     * Read at each load, so offset() only affects drawables fetched after it is called.
     */
    private var _offset = false
    fun offset() {
        _offset = true
    }

    /**
     * 获取图片资源
     */
    override fun getDrawable(resourceName: String?): Drawable? {
        return if (resourceName.isNullOrEmpty()) {
            null
        } else {
            return if (isVector) {
                loadVectorDrawable(resourceName)
            } else {
                // A name missing from drawable is retried in mipmap; vectors are looked up only in
                // drawable.
                loadDrawable(resourceName, "drawable") ?: loadDrawable(resourceName, "mipmap")
            }
        }
    }

    private fun loadVectorDrawable(name: String): Drawable? {
        var drawable: Drawable?
        val resources = _context.resources
        val identifier = resources.getIdentifier(name, "drawable", _context.packageName)
        // getIdentifier returns 0 when no resource of that name and type exists.
        if (identifier == 0) {
            drawable = null
        } else {
            drawable = VectorDrawableCompat.create(resources, identifier, _context.theme)
            drawable?.let {
                // The fixed size applies only when both dimensions are positive, so the default -1
                // keeps the intrinsic size.
                if (_width > 0 && _height > 0) {
                    it.setBounds(0, 0, _width, _height)
                } else {
                    // With an intrinsic height of 40 the offset is 20, giving bounds (0, -20,
                    // width, 20), which moves the image up by half its height.
                    val offset = if (_offset) it.intrinsicHeight / 2 else 0
                    it.setBounds(0, -offset, it.intrinsicWidth, it.intrinsicHeight - offset)
                }
                drawable = it
            }
        }
        return drawable
    }

    private fun loadDrawable(name: String, defType: String): Drawable? {
        var drawable: Drawable?
        val resources = _context.resources
        val identifier = resources.getIdentifier(name, defType, _context.packageName)
        if (identifier == 0) {
            drawable = null
        } else {
            drawable = ResourcesCompat.getDrawable(resources, identifier, _context.theme)
            drawable?.let {
                if (_width > 0 && _height > 0) {
                    it.setBounds(0, 0, _width, _height)
                } else {
                    val offset = if (_offset) it.intrinsicHeight / 2 else 0
                    it.setBounds(0, -offset, it.intrinsicWidth, it.intrinsicHeight - offset)
                }
                drawable = it
            }
        }
        return drawable
    }

    companion object {
        /**
         * 构造HTML的图片Src
         *
         * @param resourceName 图片资源名字
         * @return 返回图片的img标签
         */
        fun src(resourceName: String): String {
            // The src value of this tag is what later reaches getDrawable as resourceName; an
            // empty name yields an empty string.
            return if (resourceName.isEmpty()) "" else "<img src='$resourceName'/>"
        }
    }
}
