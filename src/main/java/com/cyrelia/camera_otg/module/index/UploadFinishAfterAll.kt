/*
 * Extension on CameraOTGViewModel that only calls uploadFinishOnce with false.
 */
package com.cyrelia.camera_otg.module.index

internal fun CameraOTGViewModel.uploadFinishAfterAll() {
    uploadFinishOnce(false)
}
