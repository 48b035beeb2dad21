/*
 * Draws a divider above every item but the first: getItemOffsets reserves height pixels on top of
 * each such item, and onDraw paints that gap across the padded width less both margins.
 */
package com.cyrelia.camera_otg.common.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：相邻两行之间画一条高height、颜色color的线，左右分别缩进marginLeft、marginRight。
 */
class DividerItemDecoration(
    private val height: Int,
    color: Int,
    private val marginLeft: Int,
    private val marginRight: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no gap, and neither does a view with no adapter position (-1).
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = (parent.paddingLeft + marginLeft).toFloat()
        val right = (parent.width - parent.paddingRight - marginRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) > 0) {
                // The rectangle ends at child.top, filling exactly the reserved gap; for example,
                // height 2 and top 100 paint from 98 to 100.
                c.drawRect(left, (child.top - height).toFloat(), right, child.top.toFloat(), paint)
            }
        }
    }
}
