/*
 * Bottom-anchored dialog that binds its layout to the activity-scoped CameraOTGViewModel. Any
 * change made through it is therefore seen by other fragments of the same activity that share that
 * view model. Clicking sbSony opens a non-cancelable tip dialog as a child of this one. When this
 * dialog closes, onDismiss runs the callback registered through dismissCallback.
 */
package com.cyrelia.camera_otg.module.index.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.activityViewModels
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.common.dialog.MessageDialogFragment
import com.cyrelia.camera_otg.databinding.FragmentUploadConfigBinding
import com.cyrelia.camera_otg.module.index.CameraOTGViewModel

class UploadConfigDialogFragment : AppCompatDialogFragment() {

    private var _binding: FragmentUploadConfigBinding? = null

    /**
     * activityViewModels returns the instance owned by the host activity, not a copy private to
     * this dialog.
     */
    private val cameraOTGViewModel: CameraOTGViewModel by activityViewModels()

    private var _action: (() -> Unit)? = null

    companion object {

        val TAG: String = UploadConfigDialogFragment::class.java.simpleName

        fun newInstance() = UploadConfigDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog_PushBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUploadConfigBinding.inflate(inflater, container, false)
        _binding = binding
        binding.fragment = this
        binding.viewModel = cameraOTGViewModel
        binding.lifecycleOwner = this

        // The listener only shows the tip; showNow commits at once, and the child manager ties the
        // tip to this dialog.
        binding.sbSony.setOnClickListener {
            MessageDialogFragment.newInstance()
                .cancelable(false)
                .title(getString(R.string.important_tips))
                .message(getString(R.string.change_and_reconnection_tips))
                .buttonText(getString(R.string.got_it))
                .showNow(childFragmentManager, MessageDialogFragment.TAG)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when there is no dialog or window; otherwise the window is moved to the bottom
        // edge.
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Returns this so the callback can be chained after newInstance.
     */
    fun dismissCallback(action: (() -> Unit)? = null): UploadConfigDialogFragment {
        this._action = action
        return this
    }

    /**
     * Runs on every dismissal, including back press or an outside tap, as well as explicit dismiss
     * calls.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _action?.invoke()
    }
}
