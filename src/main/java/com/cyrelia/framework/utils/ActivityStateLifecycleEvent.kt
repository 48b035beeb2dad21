package com.cyrelia.framework.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * desc   : 1、当应用首次启动时，执行前台事件。
 * 2、当App内从前台到后台或者从后台到前台的时候，不执行重复事件
 * 3、当应用返回桌面时，执行后台事件。
 */
abstract class ActivityStateLifecycleEvent : Application.ActivityLifecycleCallbacks {
    //activity的引用计数
    private var count = 0

    //是否是停止状态，解决使用finish()退出不必要的执行后台事件的问题
    private var isOnStop = false
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * The count holds the started activities, so it is zero only on first launch and on return
     * from the background: the next activity starts before the one it covers stops. Resetting it
     * drops any leftover negative value before counting starts again.
     */
    override fun onActivityStarted(activity: Activity) {
        if (isBackground()) {
            count = 0
            onForegroundEvent()
        }
        count++
    }

    override fun onActivityResumed(activity: Activity) {
        isOnStop = false
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * The next activity starts before this one stops, so a count of zero here means no activity
     * took over and the app went to the background.
     */
    override fun onActivityStopped(activity: Activity) {
        count--
        isOnStop = true
        if (isBackground()) onBackgroundEvent()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // isOnStop is cleared by every resume, so this check runs only when no stop has happened
        // since the last resume.
        if (isOnStop) return
        if (isBackground()) onBackgroundEvent()
    }

    /**
     * 是否在后台
     */
    private fun isBackground(): Boolean {
        return count <= 0
    }

    /**
     * 进入前台状态事件
     */
    abstract fun onForegroundEvent()

    /**
     * 进入后台状态事件
     */
    abstract fun onBackgroundEvent()
}
