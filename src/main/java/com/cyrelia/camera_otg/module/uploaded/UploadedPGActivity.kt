package com.cyrelia.camera_otg.module.uploaded

import android.graphics.Color
import android.os.Bundle

import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.common.custom.CustomActivity
import com.gyf.immersionbar.ImmersionBar

class UploadedPGActivity : CustomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_container)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColorInt(Color.WHITE)
            .statusBarDarkFont(true)
            .autoNavigationBarDarkModeEnable(true)
            .init()
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would swap in a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, UploadedPGFragment())
                .commitNow()
        }
    }
}
