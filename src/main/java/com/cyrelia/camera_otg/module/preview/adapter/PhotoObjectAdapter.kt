/*
 * Feeds the photo pager one fragment per index, up to a count the owner can change.
 */
package com.cyrelia.camera_otg.module.preview.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrelia.camera_otg.module.preview.PhotoObjectFragment

class PhotoObjectAdapter(
    fragmentActivity: FragmentActivity,
    var size: Int
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return size
    }

    override fun createFragment(position: Int): PhotoObjectFragment {
        return PhotoObjectFragment.newInstance(position)
    }
}
