/*
 * Shows the fragment's loading progress view when one exists; the argument is ignored.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View

internal class HoroscopeLoadingShower(private val fragment: HoroscopeChannelFragment) {
    suspend operator fun invoke(it: Any?) {
        fragment.loadingProgress?.visibility = View.VISIBLE
    }
}
