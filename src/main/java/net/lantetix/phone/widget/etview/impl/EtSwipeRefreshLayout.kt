package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.phone.R

/**
 * Pull-to-refresh layout of the app's lists; the spinner takes the colours of the list's UI mode.
 */
class EtSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /**
     * Mode 1 (fans) spins in the fans blue on white; any other mode uses the brand colour on the
     * card background.
     */
    fun setProgressBgAndColorSchemeColor(uiMode: Int) {
        if (uiMode == 1) {
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.fans_white))
            setColorSchemeColors(ContextCompat.getColor(context, R.color.fans_deep_sky_blue))
        } else {
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.common_bg_card))
            setColorSchemeColors(ContextCompat.getColor(context, R.color.common_brand))
        }
    }
}
