/*
 * Shows a short or long toast. Text from a string resource id is used in place of the passed text,
 * and empty or null text shows nothing.
 */
package com.cyrelia.framework.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

object ToastUtils {

    fun show(context: Context, str: CharSequence? = "", strId: Int = 0, isLong: Boolean = false, customView: View? = null) {
        var string = str
        if (strId != 0) {
            string = context.getString(strId)
        }

        if (string.isNullOrEmpty()) {
            return
        }

        // A custom view is expected to be a ViewGroup whose first child is a TextView. Any other
        // shape is still shown, but its text is left unset.
        customView?.let {
            val view = it as? ViewGroup
            val child = view?.getChildAt(0)
            (child as? TextView)?.text = string
        }

        val toast = Toast.makeText(context, string, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        customView?.let {
            toast.view = it
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
        toast.show()
    }
}
