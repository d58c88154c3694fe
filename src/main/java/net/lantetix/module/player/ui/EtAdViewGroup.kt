/*
 * FrameLayout that acts as ExoPlayer's AdViewProvider, offering itself as the container for ad
 * views and returning a fresh empty list, so no overlay views are ever declared.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.ui.AdViewProvider

class EtAdViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdViewProvider {

    override fun getAdViewGroup(): ViewGroup = this

    override fun getAdOverlayInfos(): List<AdOverlayInfo> = ArrayList()
}
