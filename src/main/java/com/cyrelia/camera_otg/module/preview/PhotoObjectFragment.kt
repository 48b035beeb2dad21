/*
 * Shows the preview photo at the position given to newInstance, read from CacheVariable, in a
 * zoomable PhotoView loaded by Glide; the binding gets the fragment and the photo as variables.
 * onUploadPhoto marks the photo prepared and queues it with CompressManager.addTask. Its callback
 * uploads through OSSUploadManager on an IO coroutine, then records the photo with
 * CameraOTGViewModel.addAlbumPhoto. Results go to ActionEvent.uploadFinishEvent.
 */
package com.cyrelia.camera_otg.module.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrelia.camera_otg.databinding.FragmentPhotoObjectBinding
import com.cyrelia.camera_otg.global.ActionEvent
import com.cyrelia.camera_otg.global.CacheVariable
import com.cyrelia.camera_otg.manager.CompressManager
import com.cyrelia.camera_otg.manager.OSSUploadManager
import com.cyrelia.camera_otg.module.index.CameraOTGViewModel
import com.cyrelia.camera_otg.module.preview.listener.PhotoViewOnDoubleTapListener
import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.camera_otg.utils.GlideUtil
import com.cyrelia.framework.base.fragment.BaseFragment
import com.cyrelia.framework.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 预览列表中的一张照片（CacheVariable的预览列表第position项），可缩放，未上传的可在此上传。
 */
class PhotoObjectFragment : BaseFragment() {

    companion object {
        fun newInstance(position: Int) = PhotoObjectFragment().apply {
            arguments = Bundle().apply { putInt("POSITION", position) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPhotoObjectBinding.inflate(inflater, container, false)
        // The photo may be null, in which case the image URL passed to Glide is null too.
        val photo = CacheVariable.instance().getPreviewPhoto(requireArguments().getInt("POSITION"))
        binding.fragment = this
        binding.photo = photo
        // viewLifecycleOwner ties the layout's observers to the view, which can be destroyed while
        // the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.photoView.setOnDoubleTapListener(PhotoViewOnDoubleTapListener(requireActivity(), binding.photoView))
        GlideUtil.image(binding.photoView, photo?.data?.previewUrl(), GlideUtil.ImageStyle.FIT_CENTER, this)
        return binding.root
    }

    /**
     * 压缩后上传到对象存储，再记录到相册（保存的相册与当前分组），完成后通知首页更新上传计数
     */
    fun onUploadPhoto(photo: ItemPhotoList?) {
        // A photo whose pending() is true is not queued a second time.
        if (photo == null || photo.pending()) return
        photo.prepare()
        CompressManager.addTask(photo) {
            it.waitForUpload()
            // postValue may be called from any thread, so finish works from the IO coroutine and
            // from the callbacks.
            val finish = { success: Boolean -> ActionEvent.uploadFinishEvent.postValue(success) }
            // This scope is not tied to the fragment, so the upload goes on after the fragment is
            // destroyed.
            CoroutineScope(Dispatchers.IO).launch {
                if (OSSUploadManager.uploadPhoto(it)) {
                    // Album and group ids are read from MMKV at this moment; the error callback
                    // ignores its argument and posts false, and the last callback posts the
                    // Boolean it gets.
                    CameraOTGViewModel.addAlbumPhoto(
                        it, MMKVUtils.getMMKVInt("albumId"), MMKVUtils.getMMKVInt("groupId"), "PhotoObjectFragment",
                        { _ -> finish(false) }, finish
                    )
                } else {
                    // Only a failed object-storage upload marks the photo as not uploaded here,
                    // before false is posted.
                    it.uploaded(false)
                    finish(false)
                }
            }
        }
    }
}
