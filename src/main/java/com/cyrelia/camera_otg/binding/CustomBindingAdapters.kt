/*
 * Data-binding adapters that turn integer status codes into a label, selected state, text colour
 * and visibility on TextViews, keep a RadioGroup in step with the view model's autoUpload flag,
 * and set up photo RecyclerViews. Both list binders build the same divider decoration and pass it,
 * with a vertical LinearLayoutManager, to RvBindingAdapters. Only the uploaded list also registers
 * infinite scrolling.
 */
package com.cyrelia.camera_otg.binding

import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.common.decoration.DividerItemDecoration
import com.cyrelia.camera_otg.module.index.CameraOTGViewModel
import com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel
import com.cyrelia.framework.adapter.Resource
import com.cyrelia.framework.binding.BindingAdapters
import com.cyrelia.framework.binding.RvBindingAdapters
import com.cyrelia.framework.utils.DensityUtils
import com.cyrelia.framework.vo.UIItem

@BindingAdapter("bindUploadStatus")
fun bindUploadStatus(view: TextView, status: Int) {
    // Statuses 0 and 6 get the same label. Any other code gets an empty string and is hidden
    // below.
    val statusDesc = when (status) {
        0 -> "未上传"
        5 -> "已上传"
        6 -> "未上传"
        else -> ""
    }
    view.text = statusDesc
    // Only status 5 sets the selected state, which is all that sets it apart from 0 and 6 apart
    // from the label.
    BindingAdapters.bindSelected(view, status == 5)
    // Visible for exactly the three codes that have a label.
    BindingAdapters.bindVisible(view, status == 0 || status == 5 || status == 6)
}

@BindingAdapter("bindUploadStatusDesc")
fun bindUploadStatusDesc(view: TextView, status: Int) {
    // Status 6 is labelled both here and in bindUploadStatus. Codes 0 and 5 get an empty label and
    // are hidden.
    val statusDesc = when (status) {
        1 -> "排队中"
        2 -> "压缩中"
        3 -> "等待上传"
        6 -> "上传失败"
        else -> ""
    }
    view.text = statusDesc
    // Only status 6 is drawn in the platform red; every other code uses R.color.color_999.
    view.setTextColor(view.context.getColor(if (status == 6) android.R.color.holo_red_dark else R.color.color_999))
    // For example, status 4 gets empty text and is hidden.
    BindingAdapters.bindVisible(view, status == 1 || status == 2 || status == 3 || status == 6)
}

@BindingAdapter("bindPhotoStatus")
fun bindPhotoStatus(view: TextView, status: Int) {
    val statusDesc = when (status) {
        0 -> "已公开"
        1 -> "未公开"
        else -> ""
    }
    view.text = statusDesc
    // Only status 0 is enabled; 1 and any unknown code leave the view disabled.
    view.isEnabled = status == 0
    // Selected is set for every status, so only isEnabled varies with the code.
    BindingAdapters.bindSelected(view, true)
}

@BindingAdapter("bindUploadMode")
fun bindUploadMode(view: RadioGroup, viewModel: CameraOTGViewModel) {
    // The listener is attached after this check, so the initial check is not written back to the
    // view model by this binding.
    view.check(if (viewModel.autoUpload) R.id.rb_auto_upload else R.id.rb_click_upload)
    // Any other id, including -1 when the group is cleared, sets autoUpload to false.
    view.setOnCheckedChangeListener { _, checkedId -> viewModel.autoUpload = checkedId == R.id.rb_auto_upload }
}

/**
 * 绑定主页图片条目
 */
@BindingAdapter(value = ["bindFragment", "bindUPhotoListViewModel", "bindUPhotoItems"])
fun bindPhotoItems(view: RecyclerView, fragment: Fragment, viewModel: CameraOTGViewModel, resource: Resource<List<UIItem>>?) {
    // The decoration gets dpToPx(1) and the colour black_8, plus dpToPx(16) passed twice. This
    // setup matches bindUdPhotoItems.
    val dividerColor = ContextCompat.getColor(view.context, R.color.black_8)
    val dividerHeight = DensityUtils.dpToPx(16)
    val dividerItemDecoration = DividerItemDecoration(DensityUtils.dpToPx(1), dividerColor, dividerHeight, dividerHeight)
    // A new layout manager and decoration are created on every binding call. A null resource is
    // passed on unchanged.
    RvBindingAdapters.bindListAdapter(
        view, fragment, viewModel, LinearLayoutManager(fragment.context),
        dividerItemDecoration, resource
    )
}

/**
 * 绑定已上传图片条目
 */
@BindingAdapter(value = ["bindFragment", "bindUdPhotoListViewModel", "bindUdPhotoItems"])
fun bindUdPhotoItems(view: RecyclerView, fragment: Fragment, viewModel: UploadedPGViewModel, resource: Resource<List<UIItem>>?) {
    val dividerColor = ContextCompat.getColor(view.context, R.color.black_8)
    val dividerHeight = DensityUtils.dpToPx(16)
    val dividerItemDecoration = DividerItemDecoration(DensityUtils.dpToPx(1), dividerColor, dividerHeight, dividerHeight)
    RvBindingAdapters.bindListAdapter(
        view, fragment, viewModel, LinearLayoutManager(fragment.context),
        dividerItemDecoration, resource
    )
    // Only the uploaded list registers infinite scrolling, so it pages through the view model
    // while the main list does not.
    RvBindingAdapters.bindInfiniteScrollCallBack(view, viewModel)
}
