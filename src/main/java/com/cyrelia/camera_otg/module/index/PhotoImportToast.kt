/*
 * Shows a fixed photo-import-complete toast through the view model.
 */
package com.cyrelia.camera_otg.module.index

internal class PhotoImportToast(
        private val model: CameraOTGViewModel,
) {

    fun run() {
        model.showToast("照片导入完成")
    }
}
