/*
 * Supplies Koin values for a VideoNewsFragment by mode. Mode 0 resolves NewsChannelPagerViewModel,
 * and modes 1, 2 and any other build parametersOf from the arguments, the channel extras or the
 * log tag.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.parametersOf

/**
 * mode 0：外層頁的 NewsChannelPagerViewModel；其他：Koin 參數
 **/
class VideoNewsKoinParams(
    private val fragment: VideoNewsFragment,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            // Resolving from the root fragment's viewModelStore and Koin scope shares one instance
            // among fragments that use that store. Without a root fragment the result is null.
            0 -> fragment.rootFragment?.let { rootFragment ->
                resolveViewModel(
                    NewsChannelPagerViewModel::class,
                    rootFragment.viewModelStore,
                    extras = rootFragment.defaultViewModelCreationExtras,
                    qualifier = null,
                    scope = rootFragment.getKoinScope(),
                    parameters = null
                )
            }
            1 -> parametersOf(fragment.arguments.getOrEmpty())
            2 -> {
                // A missing Bundle, bean or int falls back to an empty Bundle, the default
                // channel, position -1 and pager id 0, so this mode always yields parameters.
                val arguments = fragment.arguments ?: Bundle()
                val bean = arguments.getParcelable<SingleChannelBean>("net.lantetix.phone.SingleChannelBean")
                    ?: SingleChannelDefaultVo().toSingleChannel()
                parametersOf(
                    bean,
                    arguments.getInt("m2_position", -1),
                    arguments.getInt("net.lantetix.phone.ViewPagerId", 0)
                )
            }
            else -> parametersOf(fragment.logTag)
        }
    }
}
