/*
 * Data binding adapters that wire a RecyclerView to list adapters and an infinite-scroll listener
 * from XML attributes. The list binders create an adapter only when the view has none, applying
 * layout manager, decoration and size and scroll flags once. Later bindings only push fresh data
 * into that adapter through submitList, setResource or setItems. Shorter overloads fill in default
 * flags and delegate to the full ones. The scroll binder keeps its listener in a view tag so that
 * a rebind swaps it out rather than stacking another.
 */
package com.cyrelia.framework.binding

import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrelia.framework.R
import com.cyrelia.framework.adapter.QuickItemListAdapter
import com.cyrelia.framework.adapter.QuickListAdapter
import com.cyrelia.framework.adapter.Resource
import com.cyrelia.framework.base.fragment.BaseListViewModel
import com.cyrelia.framework.base.fragment.BaseViewModel
import com.cyrelia.framework.listener.InfiniteScrollListener
import com.cyrelia.framework.vo.UIItem

/**
 * BindingAdapter's requireAll defaults to true, so each adapter here applies only when every
 * attribute it lists is set in the layout.
 */
object RvBindingAdapters {

    @BindingAdapter(value = ["bindInfiniteScrollCallBack", "bindVisibleThreshold"])
    fun <P : BaseListViewModel> bindInfiniteScrollCallBack(
        view: RecyclerView,
        viewModel: P,
        visibleThreshold: Int = InfiniteScrollListener.VISIBLE_THRESHOLD
    ) {
        // Replace a listener attached by an earlier binding so only one stays active
        val onScrollListener = view.getTag(R.id.infinite_scroll_listener)
        // The cast holds as long as only this method writes this tag id.
        if (onScrollListener != null) {
            view.removeOnScrollListener(onScrollListener as InfiniteScrollListener)
        }

        // Each callback asks the view model when it fires, so loading state is read live, not
        // captured at bind time.
        val listener = object : InfiniteScrollListener(visibleThreshold) {
            override fun onLoadMore() {
                viewModel.onLoadMore()
            }

            override fun isDataLoading(): Boolean = viewModel.isDataLoading()

            override fun isLoadingMoreEnabled(): Boolean = viewModel.isLoadingMoreEnabled()

        }

        // Tagging lets the next call find and remove this listener; without it every rebind would
        // add one more listener, each calling onLoadMore.
        view.setTag(R.id.infinite_scroll_listener, listener)
        view.addOnScrollListener(listener)
    }

    @BindingAdapter(
        value = ["bindRvFragment", "bindRvViewModel", "bindRvLayoutManager", "bindRvItemDecoration", "bindRvList"]
    )
    fun <P : BaseViewModel> bindListAdapter(
        view: RecyclerView,
        fragment: Fragment,
        viewModel: P,
        layout: RecyclerView.LayoutManager?,
        decor: RecyclerView.ItemDecoration?,
        items: List<UIItem>?
    ): RecyclerView.Adapter<*>? {
        // Delegates with hasFixedSize false and nested scrolling on.
        return bindListAdapter(view, fragment, viewModel, layout, decor, false, true, items)
    }

    @BindingAdapter(
        value = [
            "bindRvFragment",
            "bindRvViewModel",
            "bindRvLayoutManager",
            "bindRvItemDecoration",
            "bindRvHasFixedSize",
            "bindRvNestedScrollingEnabled",
            "bindRvList"
        ]
    )
    fun <P : BaseViewModel> bindListAdapter(
        view: RecyclerView,
        fragment: Fragment,
        viewModel: P,
        layout: RecyclerView.LayoutManager?,
        decor: RecyclerView.ItemDecoration?,
        hasFixedSize: Boolean = false,
        nestedScrollingEnabled: Boolean = true,
        items: List<UIItem>?
    ): RecyclerView.Adapter<*>? {
        // Setup runs only on the first binding, so a changed layout manager, decoration or flag in
        // later bindings is ignored, and decorations are not added twice.
        if (view.adapter == null) {
            view.adapter = QuickListAdapter(fragment, viewModel)
            view.setHasFixedSize(hasFixedSize)
            view.isNestedScrollingEnabled = nestedScrollingEnabled
            layout?.apply {
                view.layoutManager = this
            }
            decor?.apply {
                view.addItemDecoration(this)
            }
        }

        // If the view already holds some other adapter type, no items are submitted, yet that
        // adapter is still returned.
        if (view.adapter is QuickListAdapter<*, *>) {
            (view.adapter as QuickListAdapter<*, *>).submitList(items)
        }
        return view.adapter
    }

    @BindingAdapter(
        value = [
            "bindRvFragment",
            "bindRvViewModel",
            "bindRvLayoutManager",
            "bindRvItemDecoration",
            "bindRvResource",
            "bindLifecycle"
        ]
    )
    fun <P : BaseViewModel> bindListAdapter(
        view: RecyclerView,
        fragment: Fragment,
        viewModel: P,
        layout: RecyclerView.LayoutManager?,
        decor: RecyclerView.ItemDecoration?,
        resource: Resource<List<UIItem>>?,
        bindLifecycle: Boolean = false
    ): RecyclerView.Adapter<*>? {
        // Same defaults as the items overload, with bindLifecycle passed through unchanged.
        return bindListAdapter(view, fragment, viewModel, layout, decor, false, true, resource, bindLifecycle)
    }

    @BindingAdapter(
        value = [
            "bindRvFragment",
            "bindRvViewModel",
            "bindRvLayoutManager",
            "bindRvItemDecoration",
            "bindRvHasFixedSize",
            "bindRvNestedScrollingEnabled",
            "bindRvResource",
            "bindLifecycle"
        ]
    )
    fun <P : BaseViewModel> bindListAdapter(
        view: RecyclerView,
        fragment: Fragment,
        viewModel: P,
        layout: RecyclerView.LayoutManager?,
        decor: RecyclerView.ItemDecoration?,
        hasFixedSize: Boolean = false,
        nestedScrollingEnabled: Boolean = true,
        resource: Resource<List<UIItem>>?,
        bindLifecycle: Boolean = false
    ): RecyclerView.Adapter<*>? {
        if (view.adapter == null) {
            val adapter = QuickListAdapter(fragment, viewModel)
            // Applied only when the adapter is created, so a later change to bindLifecycle does
            // not reach the existing adapter.
            adapter.setBindLifecycle(bindLifecycle)
            view.adapter = adapter
            view.setHasFixedSize(hasFixedSize)
            view.isNestedScrollingEnabled = nestedScrollingEnabled
            layout?.apply {
                view.layoutManager = this
            }
            decor?.apply {
                view.addItemDecoration(this)
            }
        }

        // The whole Resource wrapper, or null, is handed to the adapter.
        if (view.adapter is QuickListAdapter<*, *>) {
            (view.adapter as QuickListAdapter<*, *>).setResource(resource)
        }
        return view.adapter
    }

    @BindingAdapter(
        value = [
            "bindRvFragment",
            "bindRvViewModel",
            "bindRvLayoutManager",
            "bindRvItemDecoration",
            "bindRvItems",
        ]
    )
    fun <T : UIItem, P : BaseViewModel> bindItemListAdapter(
        view: RecyclerView,
        fragment: Fragment,
        viewModel: P,
        layout: RecyclerView.LayoutManager?,
        decor: RecyclerView.ItemDecoration?,
        items: List<T>?
    ): RecyclerView.Adapter<*>? {
        // Delegates with hasFixedSize false; this family has no nested-scrolling attribute.
        return bindItemListAdapter(view, fragment, viewModel, layout, decor, false, items)
    }

    @BindingAdapter(
        value = [
            "bindRvFragment",
            "bindRvViewModel",
            "bindRvLayoutManager",
            "bindRvItemDecoration",
            "bindRvHasFixedSize",
            "bindRvItems",
        ]
    )
    fun <T : UIItem, P : BaseViewModel> bindItemListAdapter(
        view: RecyclerView,
        fragment: Fragment,
        viewModel: P,
        layout: RecyclerView.LayoutManager?,
        decor: RecyclerView.ItemDecoration?,
        hasFixedSize: Boolean = false,
        items: List<T>?
    ): RecyclerView.Adapter<*>? {
        if (view.adapter == null) {
            view.adapter = QuickItemListAdapter<Fragment, P, T>(fragment, viewModel)
            view.setHasFixedSize(hasFixedSize)
            // Nested scrolling is always off here, whatever the attributes say.
            view.isNestedScrollingEnabled = false
            layout?.apply {
                view.layoutManager = this
            }
            decor?.apply {
                view.addItemDecoration(this)
            }
        }

        // Generic types are erased at runtime, so this check confirms only the adapter class, not
        // that its item type matches T.
        if (view.adapter is QuickItemListAdapter<*, *, *>) {
            (view.adapter as QuickItemListAdapter<*, *, T>).setItems(items)
        }
        return view.adapter
    }
}
