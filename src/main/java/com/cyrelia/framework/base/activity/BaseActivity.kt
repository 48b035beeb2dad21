/*
 * Logs each lifecycle step and the launching intent's extras, then applies a portrait lock and a
 * grayscale mourning filter when the subclass hooks ask for them. View models passed to
 * observeTaskProgressState are registered once. Their progress state shows or dismisses a
 * TaskProgressFragment tagged with the task id, and onTaskProgressCancel forwards a task id to
 * every registered model. The back key goes first to the first fragment in the manager's list, and
 * the registry is emptied in onDestroy.
 */
package com.cyrelia.framework.base.activity

import android.content.pm.ActivityInfo
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toolbar
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cyrelia.framework.base.fragment.BaseFragment
import com.cyrelia.framework.base.fragment.BaseViewModel
import com.cyrelia.framework.base.fragment.OnTaskProgressCancelCallback
import com.cyrelia.framework.base.fragment.TaskProgressFragment
import com.cyrelia.framework.utils.ToastUtils

abstract class BaseActivity : AppCompatActivity(),
        Toolbar.OnMenuItemClickListener, View.OnClickListener, OnTaskProgressCancelCallback {

    /**
     * Computed on first access; the hash code gives each instance of the same activity class its
     * own tag, such as MainActivity_12345.
     */
    val acTag: String by lazy {
        javaClass.simpleName + "_" + hashCode()
    }

    /**
     * Filled by observeTaskProgressState; every entry receives each cancelled task id.
     */
    private val taskProgressCancelCallbacks = mutableSetOf<OnTaskProgressCancelCallback>() //使用set防止相同的ViewModel被观察多次

    /**
     * 竖屏
     */
    protected abstract fun portraitScreen(): Boolean

    /**
     * 哀悼模式
     */
    protected abstract fun mournModel(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[Lifecycle]", "${javaClass.simpleName}#onCreate")
        val bundle = intent.extras
        // Example: extras id=3 append "id": 3, and removeSuffix drops the trailing comma before
        // logging.
        if (bundle != null && !(bundle.keySet() == null || bundle.keySet().isEmpty())) {
            val sb = StringBuilder()
            for (key in bundle.keySet()) {
                sb.append("\"${key}\": ${bundle[key]},")
            }
            Log.i("[Intent]", "$intent { ${sb.toString().removeSuffix(",")} }")
        }

        // Applied after super.onCreate, on every creation, so a recreated activity is locked
        // again.
        if (portraitScreen()) {
            //设置成竖屏显示
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        if (mournModel()) {
            setupMourn()
        }
    }

    private fun setupMourn() {
        window.decorView.apply {
            // A hardware layer drawn with a zero-saturation color filter renders the whole window
            // in grayscale.
            setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply {
                colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            })
        }
    }

    fun screenWidth() = resources.displayMetrics.widthPixels

    fun screenHeight() = resources.displayMetrics.heightPixels

    fun getColorById(id: Int) = ContextCompat.getColor(this, id)

    @CallSuper
    open fun showToast(text: CharSequence? = "", @StringRes strId: Int = 0, isLong: Boolean = false, customView: View? = null) {
        ToastUtils.show(this, text, strId, isLong, customView)
    }

    @CallSuper
    open fun observeTaskProgressState(viewModel: BaseViewModel) {
        // The check must come before observe; adding to the set alone would not stop a second
        // observer, which would repeat each show and dismiss.
        if (taskProgressCancelCallbacks.contains(viewModel)) return
        taskProgressCancelCallbacks.add(viewModel)
        // Bound to this activity's lifecycle, so the observer is removed when the activity is
        // destroyed.
        viewModel.taskProgressState().observe(this@BaseActivity, {
            if (it.show) {
                showTaskProgressDialog(it.taskId, it.cancelable)
            } else {
                dismissTaskProgressDialog(it.taskId)
            }
        })
    }

    @CallSuper
    final override fun onTaskProgressCancel(taskId: String) {
        // Every registered model is told, whether or not it started that task.
        taskProgressCancelCallbacks.forEach {
            it.onTaskProgressCancel(taskId)
        }
    }

    protected open fun showTaskProgressDialog(taskId: String, cancelable: Boolean) {
        // An existing dialog with this tag means repeated show states do not stack dialogs.
        val f = supportFragmentManager.findFragmentByTag(taskId)
        if (f != null && f is TaskProgressFragment) {
            return
        }
        try {
            // showNow commits at once, so the next lookup by tag finds this dialog; exceptions
            // such as a commit after state is saved are swallowed, leaving no dialog.
            TaskProgressFragment.instance(taskId, cancelable).showNow(supportFragmentManager, taskId)
        } catch (e: Exception) {
        }
    }

    protected open fun dismissTaskProgressDialog(taskId: String) {
        val f = supportFragmentManager.findFragmentByTag(taskId)
        if (f != null && f is TaskProgressFragment) {
            try {
                // Allowed after state is saved, so a late dismiss does not throw.
                f.dismissAllowingStateLoss()
                // The removal runs now, so a show of the same id right after finds no dialog.
                supportFragmentManager.executePendingTransactions()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 拦截返回键，若返回true则不交给Activity处理
     */
    override fun onBackPressed() {
        // Only the first fragment is asked; when it is a BaseFragment and returns true, the
        // activity skips its default back handling.
        supportFragmentManager.fragments.let {
            if (it.isNotEmpty()) {
                val fragment = it[0]
                if (fragment is BaseFragment && fragment.onBackPressed()) {
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {}

    override fun onStart() {
        super.onStart()
        Log.i("[Lifecycle]", "${javaClass.simpleName}#onStart")
    }

    /**
     * Returns false, so menu clicks count as unhandled unless a subclass overrides this.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        Log.i("[Lifecycle]", "${javaClass.simpleName}#onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.i("[Lifecycle]", "${javaClass.simpleName}#onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.i("[Lifecycle]", "${javaClass.simpleName}#onStop")
    }

    override fun onDestroy() {
        // Emptied before super.onDestroy so the destroyed activity no longer forwards cancels to
        // its view models.
        taskProgressCancelCallbacks.clear()
        super.onDestroy()
        Log.i("[Lifecycle]", "${javaClass.simpleName}#onDestroy")
    }
}
