/*
 * Reports one finished upload to the view model as not successful.
 */
package com.cyrelia.camera_otg.module.index

internal class UploadFinishTask(
        private val model: CameraOTGViewModel,
) {

    fun run() {
        model.uploadFinishOnce(false)
    }
}
