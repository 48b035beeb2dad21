package com.cyrelia.framework.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * 工具类：用于处理不同单位之间的转换，主要是像素(px)、dp(dpi)、sp(scale-independent pixels)
 */
object DensityUtils {
    /**
     * 将dp值转换为像素值
     *
     * @param dp 待转换的dp值
     * @return 返回转换后的像素值
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // Density comes from Resources.getSystem(), so no Context is needed and every caller gets
        // the same system display metrics.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem()
                .getDisplayMetrics()
        )
    }

    /**
     * 将dp值转换为像素值
     *
     * @param dp 待转换的dp值
     * @return 返回转换后的像素值，为整数类型
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // The result is truncated, not rounded: 3 dp at density 2.75 gives 8.25, returned as 8.
        return dpToPx(dp.toFloat()).toInt()
    }

    /**
     * 将像素值转换为dp值
     *
     * @param px 待转换的像素值
     * @return 返回转换后的dp值
     */
    @JvmStatic
    fun pxToDp(px: Float): Float {
        return px / Resources.getSystem().getDisplayMetrics().density
    }

    /**
     * 将像素值转换为dp值
     *
     * @param px 待转换的像素值
     * @return 返回转换后的dp值，为整数类型
     */
    @JvmStatic
    fun pxToDp(px: Int): Int {
        return pxToDp(px.toFloat()).toInt()
    }

    /**
     * 将sp值转换为像素值
     *
     * @param context 上下文环境
     * @param spValue 待转换的sp值
     * @return 返回转换后的像素值
     */
    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Float {
        val fontScale =
            context.resources.displayMetrics.scaledDensity
        // The added 0.5 only rounds once a caller truncates to an integer; 14 sp at scaledDensity
        // 3.0 returns 42.5.
        return spValue * fontScale + 0.5f
    }
}
