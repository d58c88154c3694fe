/*
 * Function object that hands each received tab list state, unchanged, to the fragment's
 * updateTabList, so the fragment alone decides how the tabs are built.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel

/**
 * 接收 Tab 設定資料後進行與設定 UI 的 Lambda
 */
internal class ChannelPagerTabListFunction(private val fragment: ChannelPagerFragment) : (INewsChannelPagerViewModel.TabListState) -> Unit {

    override operator fun invoke(state: INewsChannelPagerViewModel.TabListState) {
        this.fragment.updateTabList(state)
    }
}
