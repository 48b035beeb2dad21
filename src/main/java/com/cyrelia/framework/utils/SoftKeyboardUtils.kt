/*
 * Hides or shows the soft keyboard through the system InputMethodManager. A given view is targeted
 * when one is passed; otherwise the code falls back to the activity's focused view, or toggles the
 * keyboard.
 */
package com.cyrelia.framework.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftKeyboardUtils {

    /**
     * 隐藏键盘
     *
     * @param activity
     * @param inputText 需要隐藏键盘的输入框
     */
    fun hide(activity: Activity, inputText: View? = null) {
        val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Nothing happens when the input method reports that it is not active, or when no view is
        // passed and nothing has focus.
        if (imm.isActive) {
            if (inputText != null) {
                imm.hideSoftInputFromWindow(inputText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                val view: View? = activity.currentFocus
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

    /**
     * 显示键盘
     *
     * @param activity
     * @param inputText 需要显示键盘的输入框
     */
    fun show(activity: Activity, inputText: View? = null) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputText != null) {
            imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // With no target view, this toggles the keyboard, so a keyboard that is already
            // showing gets hidden instead.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
