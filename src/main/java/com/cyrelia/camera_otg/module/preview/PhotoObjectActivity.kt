/*
 * Pages through a preview photo list whose size comes from a shared cache, showing a one-based
 * "current / total" label above the pager. The adapter is given only a count, and each page's
 * fragment is built from its index. Near the end of the list, the screen posts a load-more request
 * if something is listening. When a new count arrives on the count event, the total, the adapter
 * and the label are all updated together.
 */
package com.cyrelia.camera_otg.module.preview

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.common.custom.CustomActivity
import com.cyrelia.camera_otg.databinding.ActivityPhotoViewBinding
import com.cyrelia.camera_otg.global.ActionEvent
import com.cyrelia.camera_otg.global.CacheVariable
import com.cyrelia.camera_otg.module.preview.adapter.PhotoObjectAdapter

class PhotoObjectActivity : CustomActivity() {
    private lateinit var binding: ActivityPhotoViewBinding
    /**
     * Read once when the activity is built; after that, only the count observer changes it.
     */
    private var _total = CacheVariable.instance().previewPhotoSize()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_view)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        val position = intent.getIntExtra("START_POSITION", 0)
        binding.setProgress("${position + 1} / ${_total}")

        binding.pageView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.setProgress("${position + 1} / ${_total}")
                // Applies the new label in this frame instead of waiting for the next scheduled
                // binding pass.
                binding.executePendingBindings()

                // This is an equality test, so it fires only on landing on that exact index (index
                // 14 when the total is 20), and after the total grows the trigger index moves with
                // it.
                if (position + 6 == _total) {
                    // 距離結尾還有6張時，提前請求更多
                    if (ActionEvent.loadMorePreviewPhotoEvent.hasObservers()) {
                        ActionEvent.loadMorePreviewPhotoEvent.postValue(true)
                    }
                }
            }
        })

        val adapter = PhotoObjectAdapter(this, _total)
        binding.pageView.adapter = adapter
        // Jumps straight to the starting page with no scroll animation.
        binding.pageView.setCurrentItem(position, false)

        ActionEvent.previewPhotoCount.observe(this) {
            _total = it
            adapter.size = it
            adapter.notifyDataSetChanged()
            // Uses the pager's current item because a size change selects no new page, so the page
            // callback would not refresh the label.
            binding.setProgress("${binding.pageView.currentItem + 1} / ${_total}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached preview list lives only as long as this screen; a recreated screen reads it again.
        if (isFinishing) CacheVariable.instance().clearPreviewList()
    }
}
