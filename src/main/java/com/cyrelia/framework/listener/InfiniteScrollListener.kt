/*
 * Asks for the next page of a RecyclerView when the user scrolls down near the end of the list. On
 * each downward scroll it checks the subclass's enabled and loading flags and finds the first
 * visible position for linear or staggered layouts. It posts onLoadMore when few enough items
 * remain. Subclasses must report loading as true once a page starts. Otherwise every further
 * scroll event that meets the condition posts another request.
 */
package com.cyrelia.framework.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 无限滚动监听器
 * @param visibleThreshold 当剩余多少条时开始下一页
 */
abstract class InfiniteScrollListener(visibleThreshold: Int) : RecyclerView.OnScrollListener() {
    private var visibleThreshold = VISIBLE_THRESHOLD
    /**
     * One runnable is reused, so each post runs onLoadMore later from the view's queue instead of
     * inside the scroll callback.
     */
    private val loadMoreRunnable = Runnable {
        onLoadMore()
    }

    /**
     * A zero or negative argument keeps the default threshold of 5.
     */
    init {
        if (visibleThreshold > 0) {
            this.visibleThreshold = visibleThreshold
        }
    }

    /**
     * Returns the smallest position across the staggered spans; for example, [7, 4, 9] gives 4. An
     * empty array gives 0.
     */
    private fun getFirstVisibleItem(firstVisibleItemPositions: IntArray): Int {
        var firstVisibleItem = 0
        for (i in firstVisibleItemPositions.indices) {
            if (i == 0 || firstVisibleItemPositions[i] < firstVisibleItem) {
                firstVisibleItem = firstVisibleItemPositions[i]
            }
        }
        return firstVisibleItem
    }

    /**
     * 回调无限滚动下一页
     */
    abstract fun onLoadMore()

    /**
     * 是否可实现滚动翻页
     */
    abstract fun isLoadingMoreEnabled(): Boolean

    /**
     * 数据(下一页)加载入库中
     */
    abstract fun isDataLoading(): Boolean

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager: RecyclerView.LayoutManager = recyclerView.getLayoutManager() ?: return

        if (!isLoadingMoreEnabled()) {
            return
        }
        // Skip when scrolling up or while a page is already loading
        if (dy < 0 || isDataLoading()) {
            return
        }

        // childCount counts laid-out child views, which can include partly visible ones.
        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount

        val firstVisibleItem: Int
        if (layoutManager is LinearLayoutManager) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val firstVisibleItemPositions =
                layoutManager.findFirstVisibleItemPositions(null)
            firstVisibleItem = getFirstVisibleItem(firstVisibleItemPositions)
        } else {
            // Any other layout manager is treated as if the list starts at position 0.
            firstVisibleItem = 0
        }

        // Example: with 50 items, 10 children, first visible item 36 and threshold 5, the check is
        // 40 <= 41, so a page is requested. With first visible item 34, the check is 40 <= 39,
        // which fails.
        if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            recyclerView.post(loadMoreRunnable)
        }
    }

    companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
