/*
 * Returns a value chosen by the fixed selector. Selectors 0 and 1 fetch Koin view models scoped to
 * the root fragment, and any other selector returns Koin parameters that wrap the fragment's log
 * tag.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ChannelViewModelProvider(private val fragment: ChannelFragment, private val selector: Int) : (() -> Any?) {
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                // Shared with the root fragment; null when there is no root fragment
                return fragment.rootFragment?.getViewModel<NewsChannelPagerViewModel>()
            }
            1 -> {
                // This is also null when there is no root fragment.
                return fragment.rootFragment?.getViewModel<TvNewsViewModel>()
            }
            else -> {
                return parametersOf(fragment.logTag)
            }
        }
    }
}
