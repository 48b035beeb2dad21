/*
 * Hands one item's upload to the view model and suspends until it returns the item or null.
 */
package com.cyrelia.camera_otg.module.index

import com.cyrelia.camera_otg.module.vo.ItemPhotoList

internal class UploadAllPhotoTask(
        private val model: CameraOTGViewModel, private val item: ItemPhotoList,
) {

    suspend fun run(): ItemPhotoList? {
        return model.uploadPhoto(item)
    }
}
