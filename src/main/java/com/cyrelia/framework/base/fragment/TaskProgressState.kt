/*
 * Immutable progress state for one task id, shown and cancelable by default.
 */
package com.cyrelia.framework.base.fragment

data class TaskProgressState(val taskId: String, val show: Boolean = true, val cancelable: Boolean = true)
