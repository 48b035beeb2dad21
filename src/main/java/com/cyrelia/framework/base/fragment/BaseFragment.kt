/*
 * Base fragment that logs each lifecycle step, offers helpers for screen size, colours, toasts and
 * starting activities, and shows a progress dialog for each task id a view model reports.
 * observeTaskProgressState turns a view model's progress states into child TaskProgressFragment
 * dialogs tagged with the task id, and also registers that view model as a cancel target. When
 * such a child dialog is cancelled, it reaches this fragment as its parent, and
 * onTaskProgressCancel passes the id on to every registered view model. The registrations are
 * cleared in onDestroyView, so observation has to be set up again for each new view.
 */
package com.cyrelia.framework.base.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.cyrelia.framework.base.activity.BaseActivity

abstract class BaseFragment : Fragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener,
    OnTaskProgressCancelCallback {

    /**
     * Built once on first use from the class name and the instance hash code, so two instances of
     * the same class get different tags.
     */
    val frTag by lazy {
        "${this::class.java.simpleName}_${hashCode()}"
    }
    /**
     * A set, so each view model is registered and notified at most once per view.
     */
    private val taskProgressCancelCallbacks: MutableSet<OnTaskProgressCancelCallback> =
        mutableSetOf()

    fun screenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    fun screenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    fun getColorById(@ColorRes id: Int): Int {
        return ContextCompat.getColor(requireContext(), id)
    }

    /**
     * Does nothing when the host activity is not a BaseActivity; requireActivity throws when the
     * fragment is not attached.
     */
    fun showToast(
        message: CharSequence = "",
        @StringRes messageId: Int = 0,
        isLong: Boolean = false,
        customView: View? = null
    ) {
        (requireActivity() as? BaseActivity)?.showToast(message, messageId, isLong, customView)
    }

    fun <T> openPage(cls: Class<T>, bundle: Bundle? = null) {
        if (bundle != null) {
            startActivity(
                Intent(requireActivity(), cls)
                    .putExtras(bundle)
            )
        } else {
            startActivity(Intent(requireActivity(), cls))
        }
    }

    open fun observeTaskProgressState(viewModel: BaseViewModel) {
        // Returning early for a view model that is already registered keeps a second observer off
        // the same LiveData for this view.
        if (taskProgressCancelCallbacks.contains(viewModel)) return
        // The view lifecycle owner is null while there is no view, so a call made before the view
        // exists registers nothing.
        val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: return
        taskProgressCancelCallbacks.add(viewModel)
        viewModel.taskProgressState().observe(lifecycleOwner, Observer {
            if (it.show) {
                showTaskProgressDialog(it.taskId, it.cancelable)
            } else {
                dismissTaskProgressDialog(it.taskId)
            }
        })
    }

    /**
     * Final, so subclasses cannot stop the cancel from reaching every registered view model.
     */
    final override fun onTaskProgressCancel(taskId: String) {
        taskProgressCancelCallbacks.forEach {
            it.onTaskProgressCancel(taskId)
        }
    }

    protected open fun showTaskProgressDialog(taskId: String, cancelable: Boolean) {
        // The task id doubles as the fragment tag, so each id has at most one dialog, and a
        // repeated show for that id returns here.
        val fr = childFragmentManager.findFragmentByTag(taskId)
        if (fr != null && fr is TaskProgressFragment) return
        try {
            // showNow commits at once, so a dismiss right afterwards finds the dialog by its tag;
            // any exception is caught and no dialog is shown.
            TaskProgressFragment.instance(
                taskId, cancelable
            )
                .showNow(childFragmentManager, taskId)
        } catch (e: Exception) {
        }
    }

    /**
     * Only a TaskProgressFragment found under this id is dismissed; an unknown id does nothing.
     */
    protected open fun dismissTaskProgressDialog(taskId: String) {
        val fr = childFragmentManager.findFragmentByTag(taskId)
        if (fr != null && fr is TaskProgressFragment) {
            try {
                fr.dismissAllowingStateLoss()
                // The removal runs now, so a show of the same id right after finds no dialog.
                childFragmentManager.executePendingTransactions()
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onStop")
    }

    override fun onDestroyView() {
        // Cleared before the view goes away, so the next view's observeTaskProgressState calls
        // register the view models again instead of returning early.
        taskProgressCancelCallbacks.clear()
        super.onDestroyView()
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("[Lifecycle]", "${this::class.java.simpleName}#onDestroy")
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onClick(v: View) {

    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return false
    }
}
