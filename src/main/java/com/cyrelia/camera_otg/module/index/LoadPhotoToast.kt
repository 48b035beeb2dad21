/*
 * Shows the given result's message as a toast through the view model.
 */
package com.cyrelia.camera_otg.module.index

import com.cyrelia.camera_otg.vo.ResultVo

class LoadPhotoToast(private val model: CameraOTGViewModel, private val result: ResultVo<Any>) {

    fun run() {
        model.showToast(result.msg)
    }
}
