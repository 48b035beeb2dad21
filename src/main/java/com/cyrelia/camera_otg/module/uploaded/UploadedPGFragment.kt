/*
 * Shows the uploaded-photo list for one group, with a popup filter whose choice is written into
 * the view model's isOpen. Changing the filter or the group assigns new values to the view model,
 * whose setters reload the list. A group change can come from the global
 * changeGroupForUploadedEvent, which also refreshes the header's group name. A photo-view event
 * copies the current list into the shared preview cache and then opens the preview screen at the
 * tapped position.
 */
package com.cyrelia.camera_otg.module.uploaded

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.PopupMenu

import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.databinding.FragmentUploadedPgBinding
import com.cyrelia.camera_otg.global.ActionEvent
import com.cyrelia.camera_otg.global.CacheVariable
import com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment
import com.cyrelia.camera_otg.module.preview.PhotoObjectActivity
import com.cyrelia.framework.base.fragment.BaseBindFragment

class UploadedPGFragment :
    BaseBindFragment<FragmentUploadedPgBinding, UploadedPGViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_uploaded_pg
    }

    override fun initView(binding: FragmentUploadedPgBinding, viewModel: UploadedPGViewModel) {
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The menu is built here, so onSpinner only works after initView has run; before that the
        // lateinit property throws.
        popupMenu = PopupMenu(requireContext(), binding.tvSpinner).apply {
            menuInflater.inflate(R.menu.menu_photo_filter, menu)
            setOnMenuItemClickListener { item ->
                binding.tvSpinner.text = item.title
                // Mapping: all gives -1, open gives 0, any other item gives 1. Picking the item
                // already active leaves the value unchanged, so the setter does not reload.
                viewModel.isOpen =
                    when (item.itemId) {
                        R.id.m_all -> -1
                        R.id.m_open -> 0
                        else -> 1
                    }
                true
            }
        }
        updateGroupName()
    }

    private fun updateGroupName() {
        // Falls back to the fixed default-group label when no cached group has this id or its name
        // is null.
        binding.groupName =
            CacheVariable.instance().groupList.firstOrNull { it.id == viewModel.groupId }?.name
                ?: "默认分组"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservable()
    }

    private fun setupObservable() {
        observeTaskProgressState(viewModel)
        viewModel.onViewerPhotoEvent.observe(viewLifecycleOwner) { position ->
            CacheVariable.instance()
                .updatePreviewList(viewModel.resource.value?.data.orEmpty())
            val bundle = Bundle().apply {
                putInt("START_POSITION", position)
            }
            openPage(PhotoObjectActivity::class.java, bundle)
        }
        ActionEvent.changeGroupForUploadedEvent.observe(viewLifecycleOwner) { id ->
            viewModel.groupId = id
            updateGroupName()
        }
    }

    private lateinit var popupMenu: PopupMenu

    fun onChangeGroup() {
        ChangeGroupDialogFragment.newInstance(viewModel.groupId)
            .showNow(childFragmentManager, ChangeGroupDialogFragment.TAG)
    }

    fun onSpinner() {
        popupMenu.show()
    }
}
