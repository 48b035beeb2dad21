/*
 * Callbacks for endless scrolling: load the next page, and report whether paging is enabled or a
 * page is loading.
 */
package com.cyrelia.framework.listener

interface InfiniteScrollCallBack {
    /**
     * 回调无限滚动下一页
     */
    fun onLoadMore();

    /**
     * 是否可实现滚动翻页
     */
    fun isLoadingMoreEnabled(): Boolean;

    /**
     * 数据(下一页)加载入库中
     */
    fun isDataLoading(): Boolean;

}
