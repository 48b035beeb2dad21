/*
 * Runs one shared setup when the uni-app main process or a sub-process is created. The setup turns
 * off Tencent Cloud reporting, initializes MMKV, and then initializes CameraManager with a
 * notification title, text and two icon resources.
 */
package com.cyrelia.camera_otg

import android.app.Application

import com.camera.photo.upload.camera.CameraManager
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.track.PrivacyService

import io.dcloud.feature.uniapp.UniAppHookProxy

class CameraOTGProxy : UniAppHookProxy {
    /**
     * Sub-processes need the same setup, since they do not share the main process's initialized
     * state.
     */
    override fun onSubProcessCreate(application: Application) {
        init(application)
    }

    override fun onCreate(application: Application) {
        init(application)
    }

    companion object {
        private fun init(application: Application) {
            //关闭腾讯云SDK的数据上报
            PrivacyService.closeReport()
            //设置项（MMKV）在任何调用之前可用
            MMKV.initialize(application)
            //初始化CameraManager并设置通知栏资源
            CameraManager.getInstance().apply {
                init(application)
                setNotificationRes(
                    application,
                    "示例照片直播",
                    "照片直播服务正在运行",
                    R.mipmap.ic_notification,
                    R.mipmap.ic_launcher
                )
            }
        }
    }
}
