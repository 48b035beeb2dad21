/*
 * Shows a one-button message dialog set up by chained setters that store the title, message,
 * button text, width, cancelability and a dismiss callback. onCreateView copies the stored texts
 * into the data binding together with this fragment, and onViewCreated sets the window width from
 * the stored dp value. Because of that, the setters must run before the dialog is shown. The
 * dismiss callback is invoked from onDismiss whenever the dialog goes away.
 */
package com.cyrelia.camera_otg.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.databinding.FragmentDialogMessageBinding
import com.cyrelia.framework.utils.DensityUtils

/**
 * 消息提示框
 */
class MessageDialogFragment : AppCompatDialogFragment() {

    companion object {

        val TAG: String = MessageDialogFragment::class.java.simpleName

        fun newInstance(): MessageDialogFragment {
            return MessageDialogFragment()
        }
    }

    ///////////////////////////////////////////////////////
    // 属性
    ///////////////////////////////////////////////////////
    private var _title = "提示"
    private var _message = "您的消息内容"
    private var _buttonText = "知道了"
    /**
     * Width in dp; converted with DensityUtils.dpToPx and applied to the window in onViewCreated.
     */
    private var _width = 300
    /**
     * Run from onDismiss; null means nothing extra happens on dismissal.
     */
    private var _action: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set here because it must be in place before the dialog is created.
        super.onCreate(savedInstanceState)
        // 调整主题
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //加载Dialog布局
        val binding = FragmentDialogMessageBinding.inflate(inflater, container, false)
        // These values are read once; later setter calls don't reach a dialog that is already
        // shown.
        binding.title = _title
        binding.message = _message
        binding.buttonText = _buttonText
        binding.fragment = this
        binding.lifecycleOwner = this
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置弹窗属性
        dialog?.window?.let {
            val layoutParams = it.attributes
            // Only the width is replaced; the other window attributes keep what the theme set.
            layoutParams.width = DensityUtils.dpToPx(_width)
            it.attributes = layoutParams
        }
    }

    /**
     * 设置标题
     */
    fun title(title: String): MessageDialogFragment {
        _title = title
        return this
    }

    /**
     * 设置消息内容
     */
    fun message(message: String): MessageDialogFragment {
        _message = message
        return this
    }

    /**
     * 设置按钮文本
     */
    fun buttonText(text: String): MessageDialogFragment {
        _buttonText = text
        return this
    }

    /**
     * 设置提示框宽度
     */
    fun width(width: Int): MessageDialogFragment {
        _width = width
        return this
    }

    /**
     * 设置是否可以取消
     */
    fun cancelable(cancelable: Boolean): MessageDialogFragment {
        // Takes effect immediately; false keeps back press and cancel from dismissing the dialog.
        setCancelable(cancelable)
        return this
    }

    /**
     * 设置提示框消失回调
     */
    fun dismissCallback(action: (() -> Unit)? = null): MessageDialogFragment {
        _action = action
        return this
    }

    /**
     * 提示框消失触发函数
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on each dismissal, whatever caused it, after the base class has handled it.
        _action?.invoke()
    }
}
