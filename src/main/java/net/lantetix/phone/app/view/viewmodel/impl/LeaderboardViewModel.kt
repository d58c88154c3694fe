/*
 * Exposes leaderboard banner and tab state as LiveData and starts loading on viewModelScope.
 * Banner layout requests become BannerBehavior values on bannerBehavior, while tab and banner
 * loading is handed to LeaderboardTabLoader and LeaderboardBannerCollector, each given this view
 * model. Values are assigned with setValue, so callers must be on the main thread.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.ILeaderboardApiModel
import net.lantetix.phone.app.view.viewmodel.BannerBehavior
import net.lantetix.phone.app.view.viewmodel.BannerState
import net.lantetix.phone.app.view.viewmodel.ILeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.TabListState
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class LeaderboardViewModel : ViewModel(), ILeaderboardViewModel, KoinComponent {

    @JvmField
    internal val logTag = "LeaderboardViewModel"

    /**
     * Both API models are resolved lazily on first access, and each gets logTag as its injection
     * parameter.
     */
    internal val entryApiModel: Lazy<IEntryApiModel> = inject(
        parameters = { parametersOf(logTag) }
    )
    internal val leaderboardApiModel: Lazy<ILeaderboardApiModel> = inject(
        parameters = { parametersOf(logTag) }
    )

    override val bannerState = MutableLiveData<BannerState>()
    override val tabBeanList = MutableLiveData<TabListState>()
    override val bannerBehavior = MutableLiveData<BannerBehavior>()

    override fun setCollapsingToolbarEnabled(enabled: Boolean) {
    }

    /**
     * Without an animate flag the banner snaps to the new state, because animate is passed as
     * false.
     */
    override fun setExpanded(expanded: Boolean) {
        setExpanded(expanded, false)
    }

    override fun setExpanded(expanded: Boolean, animate: Boolean) {
        bannerBehavior.value = BannerBehavior.Expanded(expanded, animate)
    }

    override fun setScrolling(turnOn: Boolean) {
        bannerBehavior.value = BannerBehavior.Scrolling(turnOn)
    }

    override fun requestTabList(url: String?) {
        // A null or empty url ends in InvalidUrlError and starts no coroutine.
        if (url.isNullOrEmpty()) {
            tabBeanList.value = TabListState.InvalidUrlError
            return
        }

        // Loading is set before the launch, so observers see it ahead of any result the loader
        // sets.
        tabBeanList.value = TabListState.Loading

        viewModelScope.launch(
            block = { LeaderboardTabLoader(
                viewModel = this@LeaderboardViewModel,
                tabId = url
            ).load() }
        )
    }

    override fun requestBanner() {
        viewModelScope.launch(
            block = { LeaderboardBannerCollector(
                viewModel = this@LeaderboardViewModel
            )() }
        )
    }
}
