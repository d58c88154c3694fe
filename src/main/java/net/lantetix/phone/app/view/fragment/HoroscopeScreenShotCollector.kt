/*
 * Collector that turns each emitted screenshot Uri into a screenshot page. It builds entry
 * arguments from the Uri, plus the horoscope type name and current status taken from the
 * fragment's view model, then adds the page to the container.
 */
package net.lantetix.phone.app.view.fragment

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.phone.R

/**
 * 用於截圖後開啟截圖頁面的捕捉器
 */
internal class HoroscopeScreenShotCollector(private val fragment: HoroscopeChannelFragment) :
    FlowCollector<Uri> {

    override suspend fun emit(value: Uri) {
        val screenShotFragment = HoroscopeScreenShotFragment.newInstance(
            HoroscopeScreenShotFragment.EntryArgs(
                value,
                fragment.getHoroscopeTypeName(fragment.widgetChannelViewModel?.getHoroscopeType()),
                fragment.widgetChannelViewModel?.currentHoroscopeStatus
            )
        )
        // If fragmentManager is null, the page is built but never added.
        fragment.fragmentManager?.addContent(R.id.fragmentContainer, screenShotFragment)
    }
}
