/*
 * Reports the soft keyboard showing or hiding by comparing the height of the root view's visible
 * window frame across global layout passes. Creating an instance registers the layout listener at
 * once. The companion helpers build an instance for an activity's decor view or for any view, then
 * attach the callback. The last recorded height is the only state the callback keeps.
 */
package com.cyrelia.framework.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class SoftKeyboardListener(private val _rootView: View) {

    private var listener: OnSoftKeyboardListener? = null
    /**
     * Last visible frame height in pixels. A value of 0 means nothing has been measured yet, so
     * the first pass only records a baseline.
     */
    private var visibleHeight = 0

    init {
        val viewTreeObserver = _rootView.viewTreeObserver
        // A visible-frame height change of more than 200px is treated as the keyboard showing or hiding
        val layoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            _rootView.getWindowVisibleDisplayFrame(r)

            val height = r.height()
            when (visibleHeight) {
                0 -> {
                    visibleHeight = height
                    return@OnGlobalLayoutListener
                }
                height -> return@OnGlobalLayoutListener
                else -> when {
                    // Example: with a baseline of 1920 and a new height of 1100, the drop is 820,
                    // so onShow(820) fires and 1100 becomes the baseline. A change of 200 or less
                    // leaves the baseline as it is, so small steps add up across passes.
                    visibleHeight - height > 200 -> {
                        listener?.onShow(visibleHeight - height)
                        visibleHeight = height
                        return@OnGlobalLayoutListener
                    }
                    height - visibleHeight > 200 -> {
                        listener?.onHide(height - visibleHeight)
                        visibleHeight = height
                        return@OnGlobalLayoutListener
                    }
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener)
    }

    private fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyboardListener) {
        this.listener = listener
    }

    interface OnSoftKeyboardListener {
        fun onShow(height: Int)
        fun onHide(height: Int)
    }

    companion object {

        fun setOnSoftKeyboardListener(activity: Activity, listener: OnSoftKeyboardListener? = null) {
            val rootView = activity.window.decorView
            setOnSoftKeyboardListener(rootView, listener)
        }

        fun setOnSoftKeyboardListener(rootView: View, listener: OnSoftKeyboardListener? = null) {
            // The instance is not stored here; the layout listener it registered refers to it.
            val softKeyboardListener = SoftKeyboardListener(rootView)
            if (listener != null) {
                softKeyboardListener.setOnSoftKeyBoardChangeListener(listener)
            }
        }
    }
}
