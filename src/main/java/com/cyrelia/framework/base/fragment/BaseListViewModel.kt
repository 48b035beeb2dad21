/*
 * Holds a list of UIItem in a view model and publishes it as a Resource with a status. The add,
 * remove and clear methods change the list without publishing anything, and the next
 * setListResource call publishes the result. The infinite scroll callbacks read the last status:
 * loading counts as data loading, and both load-more and retry call the subclass's loadMoreData.
 */
package com.cyrelia.framework.base.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyrelia.framework.adapter.Resource
import com.cyrelia.framework.adapter.Status
import com.cyrelia.framework.listener.InfiniteScrollCallBack
import com.cyrelia.framework.vo.UIItem

abstract class BaseListViewModel(app: Application) : BaseViewModel(app), InfiniteScrollCallBack {

    private val _resource = MutableLiveData<Resource<List<UIItem>>>()
    val resource: LiveData<Resource<List<UIItem>>> = _resource
    private val uiItems: MutableList<UIItem> = ArrayList()
    /**
     * Null until the first setListResource call, so isLoading, isError and isSuccess all return
     * false before then.
     */
    private var status: Status? = null
    var isHasMoreData: Boolean = false

    fun setListResource(
        status: Status,
        items: List<UIItem>? = null,
        message: String = ""
    ) {
        this.status = status
        // A null list keeps the current items, so setListResource(Status.LOADING) republishes the
        // old items marked as loading; an empty list clears them.
        items?.also {
            this@BaseListViewModel.uiItems.clear()
            this@BaseListViewModel.uiItems.addAll(items)
        }
        _resource.value = when (status) {
            Status.SUCCESS -> {
                Resource.success(this.uiItems, message)
            }
            Status.ERROR -> {
                Resource.error(message, this.uiItems)
            }
            Status.LOADING -> {
                Resource.loading(this.uiItems)
            }
        }
    }

    /**
     * An index of -1 appends; any other index must lie in 0..size, otherwise the list throws
     * IndexOutOfBoundsException.
     */
    fun addUiItem(item: UIItem, index: Int = -1) {
        if (index != -1) {
            this.uiItems.add(index, item)
        } else {
            this.uiItems.add(item)
        }
    }

    fun addUiItems(items: List<UIItem>?) {
        items?.also {
            this.uiItems.addAll(it)
        }
    }

    fun removeUiItem(item: UIItem) {
        this.uiItems.remove(item)
    }

    fun clearUiItems() {
        this.uiItems.clear()
    }

    fun uiItemsCount(): Int {
        return uiItems.size
    }

    fun indexOf(item: UIItem): Int {
        return uiItems.indexOf(item)
    }

    /**
     * False while no resource has been published yet.
     */
    val haveData: Boolean
        get() = resource.value?.haveData() == true

    fun isLoading(): Boolean {
        return status == Status.LOADING
    }

    fun isError(): Boolean {
        return status == Status.ERROR
    }

    fun isSuccess(): Boolean {
        return status == Status.SUCCESS
    }

    override fun isDataLoading(): Boolean {
        return isLoading()
    }

    override fun isLoadingMoreEnabled(): Boolean {
        // After an error this is false even when isHasMoreData is true, so scrolling does not load
        // more until a retry or a new status.
        return if (isError()) false else isHasMoreData
    }

    override fun onLoadMore() {
        loadMoreData()
    }

    override fun retryLoadData() {
        loadMoreData()
    }

    abstract fun loadMoreData()
}
