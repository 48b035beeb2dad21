/*
 * Dialog fragment showing a progress layout for one task id, set up from arguments holding the id,
 * cancelability and status bar font. On attach it collects cancel callbacks from the host context
 * and from each ancestor fragment that implements the interface. When the user cancels, it passes
 * its task id to all of them, and it drops them all on detach. Since BaseFragment implements the
 * interface, a dialog shown as its child reaches that fragment, and through it the registered view
 * models.
 */
package com.cyrelia.framework.base.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import com.cyrelia.framework.R
import com.gyf.immersionbar.ImmersionBar

class TaskProgressFragment : AppCompatDialogFragment() {

    private val _callbacks = arrayListOf<OnTaskProgressCancelCallback>()
    /**
     * Stays TAG until onCreate reads the arguments.
     */
    private var _taskId = TAG
    private var _statusDarkFont = true

    companion object {
        const val TAG = "TaskProgressFragment"
        private const val ARG_TASK_ID = "ARG_TASK_ID"
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"
        private const val STATUS_DARK_FONT = "STATUS_DARK_FONT"

        /**
         * @param statusDarkFont set dark font for status bar (using for light status bars)
         */
        @JvmStatic
        fun instance(
            taskId: String = TAG,
            cancelable: Boolean = true,
            statusDarkFont: Boolean = true
        ) = TaskProgressFragment().apply {
            arguments =
                Bundle().apply {
                    putString(ARG_TASK_ID, taskId)
                    putBoolean(ARG_CANCELABLE, cancelable)
                    putBoolean(STATUS_DARK_FONT, statusDarkFont)
                }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? OnTaskProgressCancelCallback)?.also {
            _callbacks.add(it)
        }
        // parentFragment is null for a dialog added straight to the activity, in which case only
        // the context can be a callback.
        addCallback(parentFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the id falls back to TAG and the dialog is cancelable; with
        // isCancelable false, back presses and outside touches do not cancel it, so onCancel is
        // not reached that way.
        _taskId = arguments?.getString(ARG_TASK_ID, TAG) ?: TAG
        isCancelable = arguments?.getBoolean(ARG_CANCELABLE, true) ?: true
        _statusDarkFont = arguments?.getBoolean(STATUS_DARK_FONT, true) ?: true
        // Set in onCreate because the style has to be in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.FProgressDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the status bar transparent with dark or light icons according to the flag, and
        // lets the content draw under it.
        ImmersionBar.with(this).statusBarDarkFont(_statusDarkFont).transparentStatusBar()
            .fitsSystemWindows(false).init()
    }

    /**
     * Walks up the chain: for a dialog in fragment B nested in A, B is checked, then A, and the
     * walk stops when A has no parent.
     */
    private fun addCallback(fragment: Fragment?) {
        (fragment as? OnTaskProgressCancelCallback)?.also {
            _callbacks.add(it)
        }
        fragment ?: return
        fragment.parentFragment?.also {
            addCallback(it)
        }
    }

    /**
     * Runs only on cancel, not on dismiss, so dismissTaskProgressDialog in BaseFragment does not
     * notify any callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        _callbacks.forEach {
            it.onTaskProgressCancel(_taskId)
        }
    }

    override fun onDetach() {
        // Cleared before detaching so no host or ancestor is held once the dialog is gone.
        _callbacks.clear()
        super.onDetach()
    }

}
