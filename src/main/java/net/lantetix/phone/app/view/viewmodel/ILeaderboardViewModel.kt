/*
 * Leaderboard contract with toolbar behavior, exposing the tab list, banner state and banner
 * behavior. The tab list URL may be null.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.widget.interfaces.IToolbarBehavior

interface ILeaderboardViewModel : IToolbarBehavior {
    val tabBeanList: LiveData<TabListState>
    val bannerState: LiveData<BannerState>
    val bannerBehavior: LiveData<BannerBehavior>

    fun requestTabList(url: String?)
    fun requestBanner()
}
