/*
 * Reads the photo info for each handle, in the reverse of the set's iteration order, and updates
 * the photo count after each result.
 */
package com.cyrelia.camera_otg.module.index

import android.util.Log

import com.cyrelia.camera_otg.manager.CameraOTGManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAllPhotoTask(private val handles: Set<Int>, private val model: CameraOTGViewModel) {

    suspend fun run() {
        for (handle in handles.reversed()) {
            CameraOTGManager.readPhotoInfo(handle) { info ->
                model.updatePhotoCount()
                Log.d("CameraOTGManager", info.msg)
                // A code of -1 also shows the message as a toast, on the main dispatcher.
                if (info.code == -1) {
                    withContext(Dispatchers.Main) { model.showToast(info.msg) }
                }
            }
        }
    }
}
