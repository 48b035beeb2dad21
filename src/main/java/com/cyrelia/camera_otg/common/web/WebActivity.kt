/*
 * Hosts a WebFragment for the URL passed in the launching intent, or shows a toast and closes when
 * no URL is given.
 */
package com.cyrelia.camera_otg.common.web

import android.os.Bundle
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.common.custom.CustomActivity
import com.cyrelia.camera_otg.global.Constant

class WebActivity : CustomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_container)

        // Only on first creation; after recreation the fragment manager restores the fragment by
        // itself.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(Constant.Key.URL)
            if (url != null)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, WebFragment.newInstance(url))
                    .commitNow()
            else {
                this.showToast("链接无效")
                finish()
            }
        }
    }
}
