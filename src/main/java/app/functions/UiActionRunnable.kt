/*
 * RxJava Action that runs a completion step chosen by kind on a Koin component, casting the
 * receiver to the type that step needs. Kinds 0 to 7 each map to one repository or view model, and
 * any other value is treated as a VideoContentListViewModel. Most steps clear a loading indicator
 * or fire a one-shot event. Kind 1 instead logs the member out, starts a task-model logout where
 * supported and updates the crash reporter's user id.
 */
package app.functions

import io.reactivex.functions.Action
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IFavoriteChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.Loading
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.utils.CrashlyticsUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent

internal class UiActionRunnable(
    private val receiver: KoinComponent,
    private val kind: Int
) : Action {

    override fun run() {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (kind) {
            0 -> (receiver as MainPageRepository).loadingState.run {
                value = UiLoadingState.hide(value)
            }
            1 -> {
                val repository = receiver as MemberXRepository
                repository.etMemberX.logout()

                // The task-model logout is launched only when the task feature is supported, in a
                // new main-thread scope, so run returns without waiting for it.
                if (EtAppController.isEtTaskSupported()) {
                    MainScope().launch { TaskModelLogoutLambda(repository)() }
                }

                // Runs after logout, whether or not the task logout was launched, so the crash
                // reporter is given the member object in its logged-out state.
                CrashlyticsUtils.setUserId(repository.etMemberX)
            }
            2 -> (receiver as FavoriteChannelViewModel).run {
                isLoading.value = false
                // Loading is cleared and the state set to Uploaded before leaveState fires, so
                // anything that reacts to that event already sees both.
                uploadState = IFavoriteChannelViewModel.UploadState.Uploaded
                leaveState.call()
            }
            3 -> (receiver as GenericSettingsViewModel).finishLogoutRefresh()
            4 -> (receiver as HoroscopeChannelViewModel).hideLoadingDialog()
            5 -> (receiver as MainPageViewModel).memberInfoReady.call()
            6 -> (receiver as NewsChannelPagerViewModel).run {
                isLoading.value = false
                preloadMoodIcon.call()
            }
            7 -> (receiver as TarotChannelViewModel).loadingType.value = Loading.Dialog(false)
            else -> (receiver as VideoContentListViewModel).apply {
                frameUiEvent.value = ContentFrameUiEvent.LoadingDialog(false)
            }
        }
    }
}
