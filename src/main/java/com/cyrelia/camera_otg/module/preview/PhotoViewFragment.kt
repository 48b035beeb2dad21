/*
 * Shows the image named by the string given to newInstance in a zoomable PhotoView built in code,
 * with no layout. GlideUtil loads it fit-centred, and double taps go to
 * PhotoViewOnDoubleTapListener.
 */
package com.cyrelia.camera_otg.module.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrelia.camera_otg.global.Constant
import com.cyrelia.camera_otg.module.preview.listener.PhotoViewOnDoubleTapListener
import com.cyrelia.camera_otg.utils.GlideUtil
import com.cyrelia.framework.base.fragment.BaseFragment
import com.github.chrisbanes.photoview.PhotoView

/**
 * 查看一张图片（地址或路径），可缩放。
 */
class PhotoViewFragment : BaseFragment() {

    companion object {
        fun newInstance(url: String) = PhotoViewFragment().apply {
            arguments = Bundle().apply { putString(Constant.Key.URL, url) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PhotoView(requireContext()).also {
            it.setOnDoubleTapListener(PhotoViewOnDoubleTapListener(requireActivity(), it))
            // The string is kept in the arguments, so it survives recreation of the fragment; a
            // missing key gives null.
            GlideUtil.image(it, requireArguments().getString(Constant.Key.URL), GlideUtil.ImageStyle.FIT_CENTER, this)
        }
}
