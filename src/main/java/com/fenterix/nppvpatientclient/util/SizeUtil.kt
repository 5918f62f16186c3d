/*
 * Converts dp to pixels, rounding half up: 14 dp at density 2.625 gives 37.
 */
package com.fenterix.nppvpatientclient.util

import android.content.Context

object SizeUtil {
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
