package com.cyrelia.framework.base.fragment

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.collection.ArraySet
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.cyrelia.framework.utils.SingleLiveEvent

/**
 * Gives each view model a way to show and dismiss progress dialogs by task id, through a LiveData
 * that BaseFragment observes, and keeps the set of ids currently shown. A cancel from the dialog
 * reaches cancelTask only while its id is still in that set, so a cancel that arrives after a
 * dismiss is ignored. When the view model is cleared, cancelTask runs for its tag and for every id
 * still shown.
 */
abstract class BaseViewModel(app: Application) : AndroidViewModel(app),
    OnTaskProgressCancelCallback {

    open val tag: String by lazy {
        "${this::class.java.simpleName}_${hashCode()}"
    }

    open val progressTag: String by lazy {
        "${this::class.java.simpleName}_progress_${hashCode()}"
    }

    private val taskProgressState = SingleLiveEvent<TaskProgressState>()
    /**
     * Each state is set on the main thread in a message of its own, so none replaces one that is
     * not yet delivered.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * An ArraySet stores each id once, so showing the same id twice and dismissing it once leaves
     * it untracked.
     */
    private val progressTaskIds = ArraySet<String>()

    fun taskProgressState(): LiveData<TaskProgressState> {
        return taskProgressState
    }

    fun showTaskProgress(taskId: String, cancelable: Boolean = false) {
        // Blank ids such as "" or "  " are ignored and never reach the observer.
        if (taskId.isBlank()) return
        mainHandler.post {
            taskProgressState.value = TaskProgressState(taskId, true, cancelable)
        }
        progressTaskIds.add(taskId)
    }

    fun dismissTaskProgress(taskId: String) {
        if (taskId.isBlank()) return
        mainHandler.post {
            taskProgressState.value = TaskProgressState(taskId, false)
        }
        progressTaskIds.remove(taskId)
    }

    protected open fun cancelAllProgressTask() {
        // Each id is cancelled first, then the whole set is emptied.
        progressTaskIds.forEach {
            cancelTask(it)
        }
        progressTaskIds.clear()
    }

    override fun onTaskProgressCancel(taskId: String) {
        if (taskId.isBlank()) return
        // Only an id that is still tracked is removed and cancelled, so a second cancel for the
        // same id does nothing.
        if (progressTaskIds.contains(taskId)) {
            progressTaskIds.remove(taskId)
            cancelTask(taskId)
        }
    }

    protected open fun showToast(
        context: Context,
        message: CharSequence? = "",
        @StringRes messageId: Int = 0,
        isLong: Boolean = false,
        customView: View? = null
    ) {
        // A non-zero resource id wins over the message text; 0 means no resource.
        val messageText = if (messageId != 0) {
            context.getString(messageId)
        } else {
            message
        }
        // A null or empty text shows no toast.
        if (messageText.isNullOrEmpty()) return
        // The text is put into the custom view only when that view is a ViewGroup whose first
        // child is a TextView.
        customView?.also { customView ->
            ((customView as? ViewGroup)?.getChildAt(0) as? TextView)?.also {
                it.text = messageText
            }

        }
        Toast.makeText(
            context, messageText, if (isLong) {
                Toast.LENGTH_LONG
            } else {
                Toast.LENGTH_SHORT
            }
        ).also {
            // A custom view is also centred on screen.
            if (customView != null) {
                it.setView(customView)
                it.setGravity(Gravity.CENTER, 0, 0)
            }
        }.show()
    }

    private fun cancelAllTasks() {
        cancelTask(tag)
        cancelAllProgressTask()
    }

    override fun onCleared() {
        super.onCleared()
        cancelAllTasks()
    }

    /**
     * Receives either this model's tag or a progress task id.
     */
    abstract fun cancelTask(tag: Any?)
    open fun retryLoadData() {

    }
}
