/*
 * Hooks application start-up for the plugin. The main-process and sub-process callbacks run the
 * same four steps: logging is initialized with its flag off, then toasts, then the CameraManager
 * singleton. Last, the manager is given its notification text and icons.
 */
package com.dordevex.camera_otg;

import android.app.Application;

import com.camera.photo.upload.camera.CameraManager;
import com.camera.photo.utils.log.XLog;
import com.hjq.toast.ToastUtils;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class CameraProxy implements UniAppHookProxy {

    public CameraProxy() {
    }

    @Override
    public void onSubProcessCreate(Application application) {
        XLog.init(false, "CameraMaster");
        ToastUtils.init(application);
        // init runs before setNotificationRes, so the notification resources are handed to a
        // manager whose init has already run.
        CameraManager.getInstance().init(application);
        CameraManager.getInstance().setNotificationRes(application, "示例应用", "照片直播服务正在运行", R.mipmap.ic_notification, R.mipmap.ic_launcher);
    }

    @Override
    public void onCreate(Application application) {
        XLog.init(false, "CameraMaster");
        ToastUtils.init(application);
        CameraManager.getInstance().init(application);
        CameraManager.getInstance().setNotificationRes(application, "示例应用", "照片直播服务正在运行", R.mipmap.ic_notification, R.mipmap.ic_launcher);
    }

}
