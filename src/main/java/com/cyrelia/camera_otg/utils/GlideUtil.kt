/*
 * Wraps Glide so callers can load an image into an ImageView with one call. image picks a
 * RequestManager from the lifecycle owner it is given. It then either sends the untouched bitmap
 * to a custom target, or builds a request with a style transformation, optional rounded corners, a
 * placeholder and a cache bypass. preLoad downloads a URL into Glide's cache as a file and, when
 * given a callback, reports that file with its pixel size read from the header alone.
 */
package com.cyrelia.camera_otg.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.cyrelia.framework.utils.DensityUtils

import java.io.File

/**
 * Glide图片加载工具类
 */
object GlideUtil {

    /**
     * 图片显示风格
     */
    enum class ImageStyle {
        CENTER_INSIDE,  // 居中适应，保持比例
        CENTER_CROP,    // 居中裁剪，保持比例
        FIT_CENTER,     // 适应中心，保持比例
        CIRCLE_CROP     // 圆形裁剪
    }

    /**
     * 统一的加载图片方法
     * @param view ImageView
     * @param model 加载对象，支持String(URL)、File、Uri、Int(资源ID)等
     * @param style 显示风格
     * @param fragment 生命周期绑定Fragment，与activity、view三选一
     * @param activity 生命周期绑定Activity，与fragment、view三选一
     * @param resId 占位图资源ID，可选
     * @param cornerRadiusDp 圆角，单位dp，可选，0表示不使用圆角
     * @param skipCache 是否跳过缓存，可选，默认false
     * @param useOriginal 是否加载原图，不进行压缩，可选，默认false
     */
    fun image(
        view: ImageView,
        model: Any?,
        style: ImageStyle,
        fragment: Fragment? = null,
        activity: Activity? = null,
        resId: Int = -1,
        cornerRadiusDp: Int = 0,
        skipCache: Boolean = false,
        useOriginal: Boolean = false
    ) {
        // A null model starts no load and leaves the view as it is, placeholder included.
        if (model == null) return

        // Transformations apply in list order, so the style runs first and the rounded corners are
        // cut from its result. CIRCLE_CROP with a radius applies both.
        val transformations = mutableListOf<BitmapTransformation>()

        // 添加通用风格转换
        when (style) {
            ImageStyle.CENTER_INSIDE -> transformations.add(CenterInside())
            ImageStyle.CENTER_CROP -> transformations.add(CenterCrop())
            ImageStyle.FIT_CENTER -> transformations.add(FitCenter())
            ImageStyle.CIRCLE_CROP -> transformations.add(CircleCrop())
        }

        // 添加圆角转换
        if (cornerRadiusDp > 0) {
            val radiusPx = DensityUtils.dpToPx(cornerRadiusDp)
            transformations.add(RoundedCorners(radiusPx))
        }
        try {
            // 按 activity、fragment、view 的顺序获取 RequestManager
            val requestManager = when {
                activity != null -> Glide.with(activity)
                fragment != null -> Glide.with(fragment)
                else -> Glide.with(view)
            }

            // 如果需要加载原图，使用不带任何转换的方式
            if (useOriginal) {
                // This branch ignores style, cornerRadiusDp, resId and skipCache. The bitmap goes
                // to a CustomTarget and is set on the view by hand, so Glide loads it at its
                // original size instead of sizing it to the view.
                requestManager
                    .asBitmap() // 加载为Bitmap
                    .load(model)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            view.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // The bitmap may be reused or recycled once cleared; the view lets go of it.
                            view.setImageDrawable(placeholder)
                        }
                    })
                // Returning here keeps the transformed request below from also being started.
                return
            }

            // 开始构建请求
            var requestBuilder = requestManager
                .load(model)
                .transform(*transformations.toTypedArray())

            // 添加占位图
            if (resId != -1) {
                // -1 marks no placeholder; any other value is passed on as a drawable resource.
                requestBuilder = requestBuilder.placeholder(resId)
            }

            // 添加缓存策略
            if (skipCache) {
                // Both the disk and the memory cache are bypassed, so each load fetches and
                // decodes the model again.
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            }

            // 设置目标ImageView并执行加载
            requestBuilder.into(view)
        } catch (e: Exception) {
            // Any exception raised while choosing the RequestManager or starting the request is
            // printed and swallowed, so the caller never sees the failure.
            e.printStackTrace()
        }
    }

    fun preLoad(context: Context, url: String, callback: ((File, Int, Int) -> Unit)? = null) {
        // download fetches the source into Glide's disk cache and hands back the cached File
        // rather than a decoded image.
        val target = Glide.with(context)
            .download(url)
        if (callback != null) {
            target.addListener(object : RequestListener<File> {
                // Returning false leaves the failure to Glide's own handling, and the callback is
                // not called when the download fails.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    file: File,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val options = BitmapFactory.Options().apply {
                        // Only the header is read, so outWidth and outHeight are filled without
                        // allocating pixels. They stay -1 for a file BitmapFactory cannot decode.
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeFile(file.absolutePath, options)

                    callback(file, options.outWidth, options.outHeight)
                    return false
                }

            })
        }
        // submit starts the load away from the UI thread. The returned future is dropped, so the
        // result reaches the caller only through the callback.
        target.submit()
    }

}
