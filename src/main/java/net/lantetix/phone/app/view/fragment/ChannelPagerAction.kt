/*
 * Runs one of several fragment-bound actions, picked by the type code fixed at construction;
 * side-effect branches yield Unit while others return a built value typed as Any.
 */
package net.lantetix.phone.app.view.fragment

import androidx.core.os.bundleOf
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import org.koin.core.parameter.parametersOf

internal class ChannelPagerAction(
    private val fragment: ChannelPagerFragment,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            FRAGMENT -> {
                val shortcut = fragment.shortcut
                // Restores the shortcut bar to the recorded shortcutWasShowing state: recorded
                // true but now hidden calls showShortcuts; matching states or a null shortcut do
                // nothing.
                if (shortcut != null && fragment.shortcutWasShowing != shortcut.isShowing) {
                    if (fragment.shortcutWasShowing) {
                        shortcut.showShortcuts()
                    } else {
                        shortcut.hideShortcuts()
                    }
                }
            }
            SHOW_TASK_LIST_PAGE -> {
                fragment.ga4ChannelPagerHelper
                        .logEventDailySign()
                // 連結到任務清單列表頁
                val bundle = bundleOf("net.lantetix.phone.ToTaskList" to true)
                fragment.mainPageViewModelLazy
                        .value
                        .enterPrimaryPage(4, bundle)
            }
            // Any code outside the three constants, e.g. 3, returns Koin parameters holding the
            // log tag.
            CHANNEL_PAGER_HIT_PV_API_MODEL -> return HitPvApiModel(fragment.logTag)
            else -> return parametersOf(fragment.logTag)
        }
        return Unit
    }

    companion object {
        const val FRAGMENT = 0
        const val SHOW_TASK_LIST_PAGE = 1
        const val CHANNEL_PAGER_HIT_PV_API_MODEL = 2
    }
}
