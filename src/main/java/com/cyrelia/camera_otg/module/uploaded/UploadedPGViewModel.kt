/*
 * Loads uploaded photos page by page for the stored album, the current group and the open filter.
 * Changing groupId or isOpen restarts from page one, and load-more comes from the list or from the
 * global preview event. Each request is signed and asks for 20 items. On success the first page
 * replaces the items and later pages append, and the has-more flag is recomputed. The global
 * observer is removed when the view model is cleared.
 */
package com.cyrelia.camera_otg.module.uploaded

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.cyrelia.camera_otg.common.custom.CustomListViewModel
import com.cyrelia.camera_otg.global.ActionEvent
import com.cyrelia.camera_otg.global.Constant
import com.cyrelia.camera_otg.http.ApiGo
import com.cyrelia.camera_otg.http.ObservableCall
import com.cyrelia.camera_otg.http.api.ApiParam
import com.cyrelia.camera_otg.http.api.Apis
import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.framework.adapter.Status
import com.cyrelia.framework.utils.MMKVUtils
import com.cyrelia.framework.utils.SingleLiveEvent

class UploadedPGViewModel(app: Application) : CustomListViewModel<ItemPhotoList>(app) {

    /**
     * Starts from the stored groupId; the setter reloads from page one only when the value
     * actually changes.
     */
    var groupId = MMKVUtils.getMMKVInt("groupId")
        set(value) {
            if (field != value) {
                field = value
                loadData(true)
            }
        }

    var isOpen = -1
        set(value) {
            if (field != value) {
                field = value
                loadData(true)
            }
        }

    private val _sendViewerPhotoEvent = SingleLiveEvent<Int>()
    val onViewerPhotoEvent: LiveData<Int> = _sendViewerPhotoEvent

    /**
     * Kept in a field so onCleared can remove this exact instance, because observeForever is not
     * bound to any lifecycle.
     */
    private val loadMoreObserver: Observer<Boolean>

    init {
        loadMoreObserver = Observer {
            loadMoreData()
        }
        // The first load starts at construction, before any filter is set from the UI.
        loadMoreData()
        ActionEvent.loadMorePreviewPhotoEvent.observeForever(loadMoreObserver)
    }

    override fun loadMoreData() {
        loadData(false)
    }

    @Synchronized
    private fun loadData(isRefresh: Boolean) {
        // A call made while a request is in flight returns without loading, and this includes a
        // refresh.
        if (isLoading()) {
            return
        }
        if (isRefresh) {
            curPage = 0
        }
        setListResource(Status.LOADING)
        // A refresh resets curPage to 0 first, giving toPage 1. Otherwise, for example, curPage 3
        // requests page 4.
        val toPage = curPage + 1
        val params = ApiParam.toSign(
            mapOf(
                "albumId" to MMKVUtils.getMMKVInt("albumId"),
                "groupId" to groupId,
                "uploadSource" to 2,
                "isOpen" to isOpen,
                "toPage" to toPage,
                "limit" to 20
            ), Constant.API.GET_UPLOAD_PHOTO_LIST
        )
        ObservableCall.doHttp(
            ApiGo.create(Apis::class.java).getUploadPhotoList(params),
            tag,
            {
                // Reset before the checks, so it stays false after a failed response or an empty
                // page.
                isHasMoreData = false
                if (it.success) {
                    if (toPage == 1) {
                        clearUiItems()
                    }
                    val list = it.data?.map { item -> ItemPhotoList(false, item) }.orEmpty()
                    addUiItems(list)
                    if (list.isNotEmpty()) {
                        // The page counter advances only on a non-empty page, so an empty result
                        // is requested again next time.
                        curPage = toPage
                        // For example, 40 items with totalCount 45 allows more loads, while 45 of
                        // 45 stops them.
                        if (uiItemsCount() < it.totalCount)
                            isHasMoreData = true
                        if (ActionEvent.previewPhotoCount.hasObservers()) {
                            ActionEvent.previewPhotoCount.postValue(uiItemsCount())
                        }
                    }
                }
                // SUCCESS is set even when the response reports no success; only a call error sets
                // ERROR.
                setListResource(Status.SUCCESS)
            }, onApiError(tag) { setListResource(Status.ERROR) })
    }

    fun onViewerPhotoEvent(item: ItemPhotoList) {
        // Emits the item's index in the loaded list; SingleLiveEvent delivers each value once.
        _sendViewerPhotoEvent.value = indexOf(item)
    }

    override fun onCleared() {
        super.onCleared()
        ActionEvent.loadMorePreviewPhotoEvent.removeObserver(loadMoreObserver)
    }
}
