package app.fragment

import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.repository.repositories.MainPageRequesting
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean

/**
 * Lambdas of several callers; [kind] selects which one runs.
 */
class MultiCaseLambda(val kind: Int) : (Any?) -> Any? {
    /**
     * Each kind expects one value type, and a wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0 to 3 only check the value's type and return Unit.
                value as Boolean
                Unit
            }
            1 -> {
                value as Int
                Unit
            }
            2 -> {
                value as Boolean
                Unit
            }
            3 -> {
                value as Float
                Unit
            }
            4 -> {
                (value as MemberLoginFragmentArgs.Builder).setCheckTaskState(false)
                Unit
            }
            5 -> {
                value as ListItemViewWrapper
                Unit
            }
            6 -> {
                (value as MemberLoginFragmentArgs.Builder).setCheckTaskState(false)
                Unit
            }
            7 -> (value as CampaignCellListBean).cellList
            8 -> {
                (value as MemberLoginFragmentArgs.Builder).setCheckTaskState(false)
                Unit
            }
            9 -> {
                val token = value as String?
                if (!token.isNullOrBlank()) {
                    CMPrefManager.registrationId = token
                }
                Unit
            }
            // castAs checks nothing itself, so a wrong type fails at the call site or later.
            10 -> BookmarkViewModel.toVideoBookmarks(value.castAs())
            11 -> BookmarkViewModel.toNewsBookmarks(value.castAs())
            12 -> ChannelViewModel.extractPagedList(value.castAs())
            13 -> ChannelViewModel.extractResponseState(value.castAs())
            14 -> ChannelViewModel.extractDataLoadState(value.castAs())
            15 -> FansNewsViewModel.toPagedList(value.castAs())
            16 -> FansNewsViewModel.toResponseState(value.castAs())
            17 -> {
                // The Long is only type-checked. The result is always 0, and kind 22 likewise
                // always gives 12.
                value as Long
                0
            }
            // A value that is not a PushChannelBean throws here before the title lookup.
            18 -> GenericSettingsViewModel.getPushChannelTitle(value as PushChannelBean)
            19 -> HoroscopeChannelViewModel.getPagedListLiveData(value.castAs())
            20 -> HoroscopeChannelViewModel.getResponseStateLiveData(value.castAs())
            21 -> LauncherViewModel.mapApiListBean(value as ApiListBean)
            22 -> {
                value as Long
                12
            }
            23 -> (value as MainPageRequesting).getTabMessage()
            24 -> (value as MainPageRequesting).getLoadingState()
            25 -> (value as MainPageRequesting).getPageSelector()
            26 -> (value as MainPageRequesting).getClickCampaign()
            27 -> (value as MainPageRequesting).getDeepLaunchMenuType()
            // Any kind not listed, including a negative one, falls through to the shortcut list.
            28 -> (value as MainPageRequesting).getMenuList()
            else -> (value as MainPageRequesting).getShortcutList()
        }
    }

    /** Unchecked cast whose target type is taken from the call site. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.castAs(): T = this as T
}
