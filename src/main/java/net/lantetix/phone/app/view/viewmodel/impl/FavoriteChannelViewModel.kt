/*
 * Loads the main-news tab's channels for the user to edit, then uploads their new order and the
 * hidden set. requestChannelList finds the first main-news entry in appData's menu list, fetches
 * its tab menu, and publishes the editable channels, or signals leaveState when there is no entry
 * or nothing to edit. updateChannelSubscription sends the sort and hidden id lists through
 * memberXApiModel, drives isLoading around the request, and sets uploadState to Uploaded when it
 * succeeds.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.common.menus.SubMenuDef
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.isMainNews
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.view.viewmodel.IFavoriteChannelViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.async
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * the default implementation of IFavoriteChannelViewModel
 */
@StabilityInferred(parameters = 0)
@KoinViewModel
class FavoriteChannelViewModel : ViewModel(), IFavoriteChannelViewModel, KoinComponent {

    /**
     * Passed as the injection parameter to both api models.
     */
    @JvmField val tag = javaClass.simpleName

    private val appData by inject<IEtAppData>()

    private val memberXApiModel by inject<IMemberXApiModel>(
        parameters = { parametersOf(tag) }
    )

    private val entryApiModel by inject<IEntryApiModel>(
        parameters = { parametersOf(tag) }
    )

    override val isLoading: SingleLiveData<Boolean> = SingleLiveData()
    override val channelList: SingleLiveData<List<FavoriteChannelBean>> = SingleLiveData()
    /**
     * Becomes Uploaded only in updateChannelSubscription, either on success or when both lists are
     * empty.
     */
    override var uploadState: IFavoriteChannelViewModel.UploadState =
        IFavoriteChannelViewModel.UploadState.NotUploaded
    override val leaveState: SingleCallLiveData = SingleCallLiveData()

    /**
     * Holds the upload in flight so that a later call can dispose it first.
     */
    private var subscription: Disposable? = null

    override fun requestChannelList() {
        val urlEntry = appData.menuList.orEmpty().firstOrNull { item ->
            item!!.isMainNews()
        }

        // Without a main-news entry there is no tab to edit, so the screen is told to leave.
        if (urlEntry == null) {
            leaveState.call()
            return
        }

        val url = urlEntry.url
        viewModelScope.launch {
            // A failed load publishes an empty channel list rather than signalling leaveState.
            entryApiModel.getTabMenuFlow(url).setupForLoading()
                .catch { channelList.value = emptyList() }
                .collect { tabMenu ->
                    val editableList = toEditableFavoriteChannelList(tabMenu.toTabMenu(true) { menuId -> if (menuId == SubMenuDef.Id.recNews) 10 else 1 })
                    // An empty list here means every channel was pinned on top, or none came back,
                    // so there is nothing to edit and the screen leaves.
                    if (editableList.isEmpty()) {
                        leaveState.call()
                    } else {
                        channelList.value = editableList
                    }
                }
        }
    }

    // Channels pinned on top are left out of the editable list
    private fun toEditableFavoriteChannelList(tabMenu: TabMenuBean): List<FavoriteChannelBean> {
        // Example: four sub-menus with one pinned on top give three beans, in the same order.
        return tabMenu.subMenu
            .filter { !it.isOnTop }
            .map { FavoriteChannelBean(it.id, Int.MIN_VALUE, it.title) }
    }

    override fun updateChannelSubscription(sortIdList: List<Long>, hiddenList: List<Long>) {

        // Disposing the earlier upload means only the latest request can change the state.
        subscription?.dispose()

        // Both lists empty means there is nothing to send; this path marks the upload done without
        // a request and without calling leaveState.
        if (sortIdList.isEmpty() && hiddenList.isEmpty()) {
            uploadState = IFavoriteChannelViewModel.UploadState.Uploaded
            return
        }

        // isLoading turns true on subscribe, and doFinally turns it false on success, on error or
        // on dispose.
        subscription = memberXApiModel.updateNewsChannelSubscription(sortIdList, hiddenList)
            .async()
            .doOnSubscribe { isLoading.value = true }
            .doFinally {
                isLoading.value = false
            }
            // A saved upload lets the screen leave, as 完成 expects of the Uploaded state.
            .subscribe({ uploadState = IFavoriteChannelViewModel.UploadState.Uploaded; leaveState.call() }, { })
    }
}
