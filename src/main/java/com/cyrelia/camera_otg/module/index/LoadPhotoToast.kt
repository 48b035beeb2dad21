package com.cyrelia.camera_otg.module.index

import com.cyrelia.camera_otg.vo.X

class LoadPhotoToast(private val model: CameraOTGViewModel, private val result: X<Any>) {

    /**
     * Shows the result's message as a toast, whatever its code is.
     */
    fun run() {
        model.showToast(result.msg)
    }
}
