/*
 * Shows a swipeable set of images whose strings arrive in the "PHOTOS" intent extra, starting at
 * "START_POSITION". The screen closes at once if that list is missing. Each page is built from one
 * string, and a page-change callback keeps the "current / total" label in step with the pager.
 */
package com.cyrelia.camera_otg.module.preview

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.common.custom.CustomActivity
import com.cyrelia.camera_otg.databinding.ActivityPhotoViewBinding
import com.cyrelia.camera_otg.module.preview.adapter.PhotoViewAdapter

class PhotoViewActivity : CustomActivity() {
    private lateinit var binding: ActivityPhotoViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_view)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        val images = intent.getStringArrayListExtra("PHOTOS")
        val position = intent.getIntExtra("START_POSITION", 0)

        // Must run before any use of the list, because everything below relies on it being
        // non-null.
        if (images == null) {
            finish()
            return
        }

        binding.setProgress("${position + 1} / ${images.size}")
        binding.pageView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The total is fixed here, since this list never changes after the screen opens.
                binding.setProgress("${position + 1} / ${images.size}")
                binding.executePendingBindings()
            }
        })

        val adapter = PhotoViewAdapter(this, images)
        binding.pageView.adapter = adapter
        // The start index is passed on without any range check.
        binding.pageView.setCurrentItem(position, false)
    }
}
