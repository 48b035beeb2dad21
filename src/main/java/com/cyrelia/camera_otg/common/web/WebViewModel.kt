/*
 * View model for WebFragment; it holds no tasks, so cancelTask does nothing.
 */
package com.cyrelia.camera_otg.common.web

import android.app.Application
import com.cyrelia.framework.base.fragment.BaseViewModel

class WebViewModel(app: Application) : BaseViewModel(app) {

    override fun cancelTask(tag: Any?) {

    }
}
