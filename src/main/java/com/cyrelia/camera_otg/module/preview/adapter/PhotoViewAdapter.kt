/*
 * Builds one pager fragment for each image string, in list order.
 */
package com.cyrelia.camera_otg.module.preview.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrelia.camera_otg.module.preview.PhotoViewFragment

class PhotoViewAdapter(
    fragmentActivity: FragmentActivity,
    private val mImageUrls: ArrayList<String>
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return mImageUrls.size
    }

    override fun createFragment(position: Int): Fragment {
        // Passes the string at this index, so the list order sets the page order.
        return PhotoViewFragment.newInstance(mImageUrls[position])
    }
}
