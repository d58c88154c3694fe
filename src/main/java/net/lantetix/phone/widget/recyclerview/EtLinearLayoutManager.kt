package net.lantetix.phone.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager of the app's vertical lists (member center, channel lists, task lists).
 */
class EtLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout)
