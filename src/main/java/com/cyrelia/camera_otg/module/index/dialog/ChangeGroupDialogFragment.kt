/*
 * Bottom-anchored dialog that lists the cached album groups as tappable tags and reports which
 * group was picked. The starting group id comes from the arguments bundle written by newInstance
 * and is kept in an observable int bound to the layout. Tapping a tag updates that value and posts
 * the id to an ActionEvent value, chosen by the type of the parent fragment. It then dismisses,
 * and onDismiss runs any callback registered through dismissCallback.
 */
package com.cyrelia.camera_otg.module.index.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.ObservableInt
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.databinding.FragmentChangeGroupBinding
import com.cyrelia.camera_otg.databinding.ItemTagPhotoGroupBinding
import com.cyrelia.camera_otg.global.ActionEvent
import com.cyrelia.camera_otg.global.CacheVariable
import com.cyrelia.camera_otg.module.index.CameraOTGFragment
import com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment
import com.cyrelia.camera_otg.vo.AlbumGroupVo

class ChangeGroupDialogFragment : AppCompatDialogFragment() {

    private var _binding: FragmentChangeGroupBinding? = null

    /**
     * Read lazily from the arguments on first access; with no arguments or no key the id falls
     * back to 0.
     */
    val curGroupId by lazy {
        ObservableInt(arguments?.getInt("groupId") ?: 0)
    }

    private var _action: (() -> Unit)? = null

    companion object {

        val TAG: String = ChangeGroupDialogFragment::class.java.simpleName

        /**
         * The "groupId" key written here must match the key read by curGroupId.
         */
        fun newInstance(groupId: Int) =
            ChangeGroupDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("groupId", groupId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog_PushBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentChangeGroupBinding.inflate(inflater, container, false)
        _binding = binding
        binding.fragment = this
        // Setting a lifecycle owner lets the layout observe bound values such as curGroupId.
        binding.lifecycleOwner = this

        // One tag per group, in cache order; an empty group list leaves the tag container empty.
        for (vo in CacheVariable.instance().groupList) {
            createTag(binding.flTag, vo)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when there is no dialog or window; otherwise the window is pinned to the bottom
        // of the screen.
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    private fun createTag(parent: ViewGroup, item: AlbumGroupVo) {
        // Passing true attaches each tag straight to flTag, so the returned binding needs no
        // manual add.
        val tag = ItemTagPhotoGroupBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        tag.fragment = this
        tag.item = item
        tag.tvTag.setOnClickListener {
            curGroupId.set(item.id)
            // requireParentFragment throws IllegalStateException when the dialog was not shown
            // from a fragment's child manager. A parent of any other type only updates curGroupId
            // before dismissing.
            val fragmentHost = requireParentFragment()
            if (fragmentHost is CameraOTGFragment) {
                ActionEvent.changeGroupForUploadEvent.value = item.id
            }
            if (fragmentHost is UploadedPGFragment) {
                ActionEvent.changeGroupForUploadedEvent.value = item.id
            }
            // Allowing state loss keeps the dismiss from throwing if the host state was already
            // saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns this so the callback can be chained between newInstance and show.
     */
    fun dismissCallback(action: (() -> Unit)? = null): ChangeGroupDialogFragment {
        this._action = action
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // _action is a plain field, so a copy of this fragment recreated by the system has no
        // callback.
        _action?.invoke()
    }
}
