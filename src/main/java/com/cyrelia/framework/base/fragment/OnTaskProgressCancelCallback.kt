/*
 * Reports the task id of a progress dialog the user cancelled.
 */
package com.cyrelia.framework.base.fragment

interface OnTaskProgressCancelCallback {
    fun onTaskProgressCancel(taskId: String)
}
