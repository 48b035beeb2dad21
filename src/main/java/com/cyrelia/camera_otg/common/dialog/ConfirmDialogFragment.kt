/*
 * Shows a two-button confirm dialog whose title, message, button texts, width, cancelability and
 * callbacks are set by chained setters before it is shown. The setters only write private fields.
 * onCreateView then copies the texts into the data binding, and onViewCreated turns the width into
 * the window width, so setter calls made after that don't change a dialog already on screen. The
 * binding also receives the fragment itself, and each button click method dismisses the dialog
 * before calling its listener. The values live only in fields, not in arguments or saved state, so
 * a recreated fragment falls back to the defaults.
 */
package com.cyrelia.camera_otg.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.databinding.FragmentDialogConfirmBinding
import com.cyrelia.framework.utils.DensityUtils

/**
 * 确定取消操作框
 */
class ConfirmDialogFragment : AppCompatDialogFragment() {

    companion object {

        val TAG: String = ConfirmDialogFragment::class.java.simpleName

        fun newInstance(): ConfirmDialogFragment {
            return ConfirmDialogFragment()
        }
    }

    ///////////////////////////////////////////////////////
    // 属性
    ///////////////////////////////////////////////////////
    private var _title = "提示"
    private var _message = "您的消息内容"
    private var _negativeButton = "取消"
    private var _positiveButton = "确定"
    /**
     * Width in dp, passed through DensityUtils.dpToPx in onViewCreated; only the window width is
     * changed, the height is left alone.
     */
    private var _width = 300
    /**
     * Each listener gets the clicked view and this dialog; when it is null, the button only closes
     * the dialog.
     */
    private var _positiveButtonListener: ((view: View, dialog: DialogFragment) -> Unit)? = null
    private var _negativeButtonListener: ((view: View, dialog: DialogFragment) -> Unit)? = null
    /**
     * Called from onDismiss, so it runs on any dismissal, not only after a button click.
     */
    private var _dismissAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle only takes effect before the dialog is built, which happens after onCreate, so
        // it has to stay here.
        super.onCreate(savedInstanceState)
        // 调整主题
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //加载Dialog布局
        val binding = FragmentDialogConfirmBinding.inflate(inflater, container, false)
        // The texts are copied once here; a setter called after the view exists won't update them.
        binding.title = _title
        binding.message = _message
        binding.negativeButtonText = _negativeButton
        binding.positiveButtonText = _positiveButton
        binding.fragment = this
        binding.lifecycleOwner = this
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置弹窗属性
        dialog?.window?.let {
            // The attributes are read, changed and assigned back, because the window only applies
            // the new width on assignment.
            val layoutParams = it.attributes
            layoutParams.width = DensityUtils.dpToPx(_width)
            it.attributes = layoutParams
        }
    }

    /**
     * 设置标题
     */
    fun title(title: String): ConfirmDialogFragment {
        _title = title
        return this
    }

    /**
     * 设置消息内容
     */
    fun message(message: String): ConfirmDialogFragment {
        _message = message
        return this
    }

    /**
     * 设置取消按钮
     * @param text 按钮文本
     * @param listener 按钮点击回调
     */
    fun negativeButton(
        text: String = "取消",
        listener: ((view: View, dialog: DialogFragment) -> Unit)? = null
    ): ConfirmDialogFragment {
        // Calling this without a listener clears any earlier one, because the default is null.
        _negativeButton = text
        _negativeButtonListener = listener
        return this
    }

    /**
     * 设置确认按钮
     * @param text 按钮文本
     * @param listener 按钮点击函数
     */
    fun positiveButton(
        text: String = "确定",
        listener: ((view: View, dialog: DialogFragment) -> Unit)? = null
    ): ConfirmDialogFragment {
        _positiveButton = text
        _positiveButtonListener = listener
        return this
    }

    /**
     * 设置提示框宽度
     */
    fun width(width: Int): ConfirmDialogFragment {
        _width = width
        return this
    }

    /**
     * 设置是否可以取消
     */
    fun cancelable(cancelable: Boolean): ConfirmDialogFragment {
        // Applies at once through DialogFragment; false stops back-press and cancel dismissals,
        // but dismiss calls still close the dialog.
        setCancelable(cancelable)
        return this
    }

    /**
     * 设置提示框消失回调
     */
    fun dismissCallback(action: (() -> Unit)? = null): ConfirmDialogFragment {
        _dismissAction = action
        return this
    }

    /**
     * 取消按钮点击
     */
    fun onNegativeButton(view: View) {
        // 关闭提示框
        dismissAllowingStateLoss()
        // 触发回调
        _negativeButtonListener?.invoke(view, this)
    }

    /**
     * 确认按钮点击
     */
    fun onPositiveButton(view: View) {
        // 关闭提示框
        dismissAllowingStateLoss()
        // 触发回调
        _positiveButtonListener?.invoke(view, this)
    }

    /**
     * 提示框消失触发函数
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A null callback does nothing; otherwise it runs for every dismissal, whatever caused it.
        _dismissAction?.invoke()
    }
}
