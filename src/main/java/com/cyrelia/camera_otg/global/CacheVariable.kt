/*
 * Keeps one shared in-memory cache, reached through instance(), of album groups and preview items.
 * Groups are replaced wholesale by updateGroupList, and preview items are read back by position
 * and cast to ItemPhotoList.
 */
package com.cyrelia.camera_otg.global

import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.camera_otg.vo.AlbumGroupVo
import com.cyrelia.framework.vo.UIItem

class CacheVariable {

    /**
     * 图集列表
     */
    val groupList: MutableList<AlbumGroupVo> = mutableListOf()

    private var previewList: List<UIItem> = emptyList()

    fun updateGroupList(list: List<AlbumGroupVo>?) {
        groupList.clear()
        // A null or empty argument leaves the list empty instead of failing.
        if (!list.isNullOrEmpty()) groupList.addAll(list)
    }

    fun updatePreviewList(list: List<UIItem> = emptyList()) {
        previewList = list
    }

    fun getPreviewPhoto(index: Int): ItemPhotoList? {
        if (previewList.isNotEmpty()) {
            // For a three-item list, index 3 returns null instead of throwing.
            if (index < previewList.size) {
                return previewList[index] as ItemPhotoList
            }
        }
        return null
    }

    fun previewPhotoSize(): Int = previewList.size

    fun clearPreviewList() {
        previewList = emptyList()
    }

    companion object {
        fun instance(): CacheVariable {
            return SingleHolder.instance
        }

        /**
         * The holder object is initialised on first access, so the single instance is created by
         * the first instance() call.
         */
        private object SingleHolder {
            val instance = CacheVariable()
        }
    }

}
