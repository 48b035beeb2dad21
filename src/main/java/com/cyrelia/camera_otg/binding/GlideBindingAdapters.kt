/*
 * Forwards image attributes to GlideUtil.image. With requireAll = false a layout may set any
 * subset: a missing style falls back to CENTER_INSIDE, the corner radius to 0, and both flags to
 * false.
 */
package com.cyrelia.camera_otg.binding

import android.app.Activity
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment

import com.cyrelia.camera_otg.utils.GlideUtil

@BindingAdapter(
    "bindActivity",
    "bindFragment",
    "bindImage",
    "bindImageStyle",
    "bindCornerRadiusDp",
    "bindSkipImgCache",
    "bindUseOriginal",
    requireAll = false
)
fun bindImage(view: ImageView, activity: Activity?, fragment: Fragment?, data: Any?, imageStyle: GlideUtil.ImageStyle?, cornerRadiusDp: Int = 0, skipCache: Boolean = false, useOriginal: Boolean = false) {
    GlideUtil.image(
        view, data, imageStyle ?: GlideUtil.ImageStyle.CENTER_INSIDE, fragment, activity,
        cornerRadiusDp = cornerRadiusDp, skipCache = skipCache, useOriginal = useOriginal
    )
}
