/*
 * Smooth-scrolls a RecyclerView so that the target item's center lands on the list's center, by
 * replacing the distance LinearSmoothScroller computes to fit a view.
 */
package net.lantetix.module.common.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 平滑捲動到目標項目，並讓項目的中心對齊 RecyclerView 的中心
 */
class CenterLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // The result is the box center minus the view center, and snapPreference is ignored; for
        // example, a box of 0..1000 and a view of 100..300 give 500 - 200 = 300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
}
