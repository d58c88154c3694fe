package net.lantetix.phone.widget.recyclerview

import android.content.Context
import android.util.AttributeSet

/**
 * Real-time news marquee: like the featured banner, it moves on by one item width every few
 * seconds between [start] and [stop], and a touch pauses it.
 */
class MarqueeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoFeaturedBannerRecyclerView(context, attrs)
