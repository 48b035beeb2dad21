/*
 * Maps taps on a zoomable photo to zoom and close actions. A single tap zooms back out, or leaves
 * the screen if the photo is not zoomed. A double tap switches between medium and minimum zoom
 * around the tap point.
 */
package com.cyrelia.camera_otg.module.preview.listener

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import com.github.chrisbanes.photoview.PhotoView

class PhotoViewOnDoubleTapListener(
    private val mActivity: Activity, private val mPhotoView: PhotoView
) :
    GestureDetector.OnDoubleTapListener {

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        try {
            // A scale above the minimum means the photo is zoomed in.
            if (mPhotoView.scale > mPhotoView.minimumScale) {
                mPhotoView.setScale(mPhotoView.minimumScale, true)
            } else {
                // The finishing check stops a second back action while the screen is already
                // closing.
                if (!mActivity.isFinishing) mActivity.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onDoubleTap(ev: MotionEvent): Boolean {
        try {
            val scale = mPhotoView.scale
            val x = ev.x
            val y = ev.y
            // For example, with a minimum of 1 and a medium of 2, a tap at scale 1 zooms to 2, and
            // a tap at 2 or higher returns to 1.
            if (scale < mPhotoView.mediumScale) {
                mPhotoView.setScale(mPhotoView.mediumScale, x, y, true)
            } else {
                mPhotoView.setScale(mPhotoView.minimumScale, x, y, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Returning false leaves the in-progress double-tap motion events unhandled by this listener.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }
}
