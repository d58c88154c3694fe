/*
 * Returns a binder that sets a shadow view's alpha and loads its icon from a server URL at the
 * toolbar icon pixel size.
 */
package app.video.compose2

import net.lantetix.phone.R
import net.lantetix.phone.widget.etview.impl.EtShadowView

private fun IconViewBinder(alpha: Float, iconUrl: String): (EtShadowView) -> Unit = { view ->
    view.alpha = alpha
    val size = view.context.resources
        .getDimensionPixelSize(R.dimen.video_page_toolbar_icon_size)
    view.setIconServerUrl(iconUrl, size)
}
